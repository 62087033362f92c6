/*
 * Wraps any list adapter so each row is a SwipeMenuLayout holding the adapter's own view plus the
 * buttons built by the menu creator, and sends every touch through a Tracker first. A row whose
 * button list ends up empty measures a menu of zero width, which the tracker does not swipe. A
 * button tap calls the menu item listener with the row position, the menu and the button index,
 * and closes the row unless the listener returns true.
 */
package com.renmeza.madness.swipedelete;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose rows slide left on a horizontal swipe to show the buttons the menu creator
 * built for them. Row taps still reach the item click listener.
 */
public class SwipeMenuListView extends ListView {

    /**
     * Field initializers run after the ListView constructor, so the Tracker can already read this
     * list's context.
     */
    private SwipeMenuLayout.Tracker tracker = new SwipeMenuLayout.Tracker(this);
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the tracker claims an event the list never sees it, so a swipe neither scrolls nor
        // clicks; otherwise the list handles the event normally.
        return tracker.onTouch(ev) || super.dispatchTouchEvent(ev);
    }

    /**
     * Shows the adapter's rows, each with the menu the creator builds for its position. A
     * BaseSwipListAdapter can turn the menu off per position.
     */
    @Override
    public void setAdapter(final ListAdapter adapter) {
        super.setAdapter(new BaseAdapter() {
            public int getCount() {
                return adapter.getCount();
            }

            public Object getItem(int position) {
                return adapter.getItem(position);
            }

            public long getItemId(int position) {
                return adapter.getItemId(position);
            }

            @Override
            public boolean hasStableIds() {
                return adapter.hasStableIds();
            }

            @Override
            public int getItemViewType(int position) {
                return adapter.getItemViewType(position);
            }

            @Override
            public int getViewTypeCount() {
                return adapter.getViewTypeCount();
            }

            @Override
            public boolean areAllItemsEnabled() {
                return adapter.areAllItemsEnabled();
            }

            @Override
            public boolean isEnabled(int position) {
                return adapter.isEnabled(position);
            }

            @Override
            public void registerDataSetObserver(DataSetObserver observer) {
                // Observers are registered on the wrapped adapter, so its notifyDataSetChanged
                // refreshes this list directly.
                adapter.registerDataSetObserver(observer);
            }

            @Override
            public void unregisterDataSetObserver(DataSetObserver observer) {
                adapter.unregisterDataSetObserver(observer);
            }

            public View getView(final int position, View convertView, ViewGroup parent) {
                final SwipeMenuLayout row = convertView == null
                        ? new SwipeMenuLayout(getContext()) : (SwipeMenuLayout) convertView;
                // The old content is offered back to the wrapped adapter for reuse; bind closes
                // the row and clears its buttons before new ones are added.
                row.bind(adapter.getView(position, row.getContent(), parent));
                // A new menu is built on every getView, so the creator runs each time a row is
                // bound.
                final SwipeMenu menu = new SwipeMenu();
                // Adapters other than BaseSwipListAdapter always get a menu; that subclass can
                // return false to leave a position without buttons.
                boolean swipe = !(adapter instanceof BaseSwipListAdapter)
                        || ((BaseSwipListAdapter) adapter).getSwipEnableByPosition(position);
                if (menuCreator != null && swipe) {
                    menuCreator.create(menu);
                }
                for (int i = 0; i < menu.getMenuItems().size(); i++) {
                    final int index = i;
                    SwipeMenuItem item = menu.getMenuItems().get(i);
                    row.addMenuItem(item.getBackground(), item.getWidth(), item.getTitle(),
                            item.getTitleSize(), item.getTitleColor(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The row stays open only when the listener returns true.
                                    if (onMenuItemClickListener == null
                                            || !onMenuItemClickListener.onMenuItemClick(position, menu, index)) {
                                        row.slideTo(0);
                                    }
                                }
                            });
                }
                return row;
            }
        });
    }

    public interface OnMenuItemClickListener {
        /** position is the row's adapter position, index the button's; return false to close the row. */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }
}
