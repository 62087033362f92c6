/*
 * Callback that receives a SwipeMenu and fills it through create.
 */
package com.renmeza.madness.swipemenulistview;

/**
 * SwipeMenuCreator
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
