/*
 * Base adapter that allows swiping on every row unless overridden.
 */
package com.renmeza.madness.swipemenulistview;

import android.widget.BaseAdapter;

/**
 * Simple Swipe just implement
 */
public abstract class BaseSwipListAdapter extends BaseAdapter {

    public boolean getSwipEnableByPosition(int position){
        return true;
    }

}
