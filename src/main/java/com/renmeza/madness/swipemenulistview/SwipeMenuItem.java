package com.renmeza.madness.swipemenulistview;

import android.content.Context;

/**
 * One button of a row's swipe menu; the same button as the swipedelete list's.
 */
public class SwipeMenuItem extends com.renmeza.madness.swipedelete.SwipeMenuItem {

    public SwipeMenuItem(Context context) {
        super(context);
    }
}
