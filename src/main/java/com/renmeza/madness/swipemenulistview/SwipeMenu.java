package com.renmeza.madness.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu of one row; a button's index is its insertion order. The view type is the row's type
 * in its adapter, set before the menu is built.
 */
public class SwipeMenu {

    private List<SwipeMenuItem> menuItems = new ArrayList<SwipeMenuItem>();
    private int viewType;

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
