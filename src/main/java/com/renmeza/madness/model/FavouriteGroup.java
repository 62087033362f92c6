package com.renmeza.madness.model;

import java.util.ArrayList;

/**
 * One section of the favourites list ("MIXTAPES" or "SINGLES") and its rows. The list is kept by
 * reference.
 */
public class FavouriteGroup {
    String name;
    ArrayList<Child> items;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<Child> getItems() {
        return items;
    }

    public void setItems(ArrayList<Child> items) {
        this.items = items;
    }
}
