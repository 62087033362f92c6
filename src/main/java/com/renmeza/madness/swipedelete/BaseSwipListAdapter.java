/*
 * Base adapter that leaves swiping enabled for every row by default.
 */
package com.renmeza.madness.swipedelete;

import android.widget.BaseAdapter;

/**
 * Simple Swipe implement
 */
public abstract class BaseSwipListAdapter extends BaseAdapter {

    public boolean getSwipEnableByPosition(int position){
        return true;
    }

}
