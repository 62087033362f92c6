package com.renmeza.madness.swipedelete;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * One row of a swipe-menu list: the adapter's row view, with the menu buttons laid out past its
 * right edge. The row opens by scrolling left by the menu width.
 */
public class SwipeMenuLayout extends ViewGroup {

    private View content;
    private LinearLayout menu;

    public SwipeMenuLayout(Context context) {
        super(context);
        menu = new LinearLayout(context);
        addView(menu);
    }

    public View getContent() {
        return content;
    }

    /** Shows view as the row's content, closed and with an empty menu. */
    public void bind(View view) {
        if (view != content) {
            removeView(content);
            content = view;
            addView(view);
        }
        menu.removeAllViews();
        scrollTo(0, 0);
    }

    public void addMenuItem(Drawable background, int width, String title, int titleSize,
                            int titleColor, OnClickListener listener) {
        TextView item = new TextView(getContext());
        item.setBackground(background);
        item.setText(title);
        item.setTextSize(titleSize);
        item.setTextColor(titleColor);
        item.setGravity(Gravity.CENTER);
        item.setOnClickListener(listener);
        menu.addView(item, new LinearLayout.LayoutParams(width, LayoutParams.MATCH_PARENT));
    }

    public int getMenuWidth() {
        return menu.getMeasuredWidth();
    }

    /** Slides the row to x: 0 is closed, getMenuWidth() open. */
    public void slideTo(int x) {
        ObjectAnimator.ofInt(this, "scrollX", x).setDuration(200).start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        menu.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(content.getMeasuredHeight(), MeasureSpec.EXACTLY));
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), content.getMeasuredHeight());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        menu.layout(r - l, 0, r - l + menu.getMeasuredWidth(), b - t);
    }

    /**
     * Follows the touches of one list and slides its rows. A drag that is horizontal before it is
     * vertical moves the row under it; on release the row snaps open or closed. At most one row is
     * open: a touch on any other row closes it.
     */
    public static class Tracker {

        private ListView list;
        private int touchSlop;
        private float downX, downY;
        private int startX;
        private SwipeMenuLayout row, opened;
        private boolean swiping;

        public Tracker(ListView list) {
            this.list = list;
            touchSlop = ViewConfiguration.get(list.getContext()).getScaledTouchSlop();
        }

        /** Returns true when the event belongs to a swipe, so the list must not get it. */
        public boolean onTouch(MotionEvent ev) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    View child = list.getChildAt(list.pointToPosition((int) downX, (int) downY)
                            - list.getFirstVisiblePosition());
                    row = child instanceof SwipeMenuLayout && ((SwipeMenuLayout) child).getMenuWidth() > 0
                            ? (SwipeMenuLayout) child : null;
                    if (opened != null && opened != row) {
                        opened.slideTo(0);
                        opened = null;
                    }
                    return false;
                case MotionEvent.ACTION_MOVE:
                    if (!swiping && row != null) {
                        if (Math.abs(ev.getY() - downY) > touchSlop) {
                            row = null;
                        } else if (Math.abs(ev.getX() - downX) > touchSlop) {
                            // The list and the row's views get a cancel, so no press or click is left.
                            MotionEvent cancel = MotionEvent.obtain(ev);
                            cancel.setAction(MotionEvent.ACTION_CANCEL);
                            list.dispatchTouchEvent(cancel);
                            cancel.recycle();
                            list.getParent().requestDisallowInterceptTouchEvent(true);
                            swiping = true;
                            downX = ev.getX();
                            startX = row.getScrollX();
                        }
                    }
                    if (swiping) {
                        int x = startX + (int) (downX - ev.getX());
                        row.scrollTo(Math.max(0, Math.min(row.getMenuWidth(), x)), 0);
                    }
                    return swiping;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (!swiping) {
                        return false;
                    }
                    swiping = false;
                    opened = row.getScrollX() > row.getMenuWidth() / 2 ? row : null;
                    row.slideTo(opened == null ? 0 : row.getMenuWidth());
                    return true;
                default:
                    return swiping;
            }
        }
    }
}
