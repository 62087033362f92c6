package com.renmeza.madness.util;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Full-width pages side by side, in the order they are added. A clearly horizontal drag moves the
 * pages, a vertical one is left to the page; on release the pager snaps to the nearest page and
 * then tells the listener which page is shown.
 */
public class HorizontalPager extends ViewGroup {

    private Scroller scroller;
    private int touchSlop;
    private int currentScreen;
    private float downX, downY, lastX;
    private boolean dragging;
    private OnScreenSwitchListener onScreenSwitchListener;

    public HorizontalPager(Context context) {
        super(context);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnScreenSwitchListener(OnScreenSwitchListener onScreenSwitchListener) {
        this.onScreenSwitchListener = onScreenSwitchListener;
    }

    /** Shows page screen. Before the first layout it is kept and shown by onLayout. */
    public void setCurrentScreen(int screen, boolean animate) {
        if (animate) {
            snapTo(screen);
        } else {
            scroller.forceFinished(true);
            currentScreen = screen;
            scrollTo(screen * getWidth(), 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
        }
        if (changed) {
            scrollTo(currentScreen * width, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        track(ev);
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        return true;
    }

    private void track(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                // Only a drag at least twice as wide as it is tall moves the pages.
                if (!dragging && dx > touchSlop && dx > 2 * Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    lastX = ev.getX();
                    scroller.forceFinished(true);
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    int x = getScrollX() + (int) (lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min((getChildCount() - 1) * getWidth(), x)), 0);
                    lastX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    snapTo((getScrollX() + getWidth() / 2) / getWidth());
                }
                break;
        }
    }

    private void snapTo(int screen) {
        currentScreen = screen;
        scroller.startScroll(getScrollX(), 0, screen * getWidth() - getScrollX(), 0);
        postOnAnimation(snap);
    }

    // Moves the pages one frame towards the snap target and tells the listener once it is reached.
    private Runnable snap = new Runnable() {
        @Override
        public void run() {
            if (!scroller.computeScrollOffset()) {
                return;
            }
            scrollTo(scroller.getCurrX(), 0);
            if (!scroller.isFinished()) {
                postOnAnimation(this);
            } else if (onScreenSwitchListener != null) {
                onScreenSwitchListener.onScreenSwitched(currentScreen);
            }
        }
    };

    public interface OnScreenSwitchListener {
        /** screen is the index of the page shown after a swipe. */
        void onScreenSwitched(int screen);
    }
}
