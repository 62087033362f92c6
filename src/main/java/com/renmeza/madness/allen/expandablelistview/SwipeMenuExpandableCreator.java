package com.renmeza.madness.allen.expandablelistview;

import com.renmeza.madness.swipemenulistview.SwipeMenu;

/**
 * Builds the swipe menu of a group row and of a child row; a menu left empty doesn't swipe.
 */
public interface SwipeMenuExpandableCreator {

    void createGroup(SwipeMenu menu);

    void createChild(SwipeMenu menu);
}
