package com.renmeza.madness.model;

/**
 * One row of the navigation drawer: an icon resource and its label.
 */
public class ObjectDrawerItem {
    public int icon;
    public String name;

    public ObjectDrawerItem(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }
}
