package com.renmeza.madness.swipedelete;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu of one row; a button's index is its insertion order.
 */
public class SwipeMenu {

    private List<SwipeMenuItem> menuItems = new ArrayList<SwipeMenuItem>();

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }
}
