/*
 * Puts a swipe menu on every row of an ExpandableListView. setAdapter wraps the caller's adapter
 * in a BaseExpandableListAdapter that forwards all data, type and observer calls. It also wraps
 * each row view in a SwipeMenuLayout, adding the buttons that menuCreator puts in a fresh
 * SwipeMenu. Every touch goes to the shared tracker before the list handles it. A button click
 * reaches the listener with the row's group and child positions, and closes the row unless the
 * listener returns true.
 */
package com.renmeza.madness.allen.expandablelistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.HeterogeneousExpandableList;

import com.renmeza.madness.swipedelete.SwipeMenuLayout;
import com.renmeza.madness.swipemenulistview.SwipeMenu;
import com.renmeza.madness.swipemenulistview.SwipeMenuItem;

/**
 * An ExpandableListView whose group and child rows slide left on a horizontal swipe to show the
 * buttons the menu creator built for them. A row whose menu is empty doesn't swipe. Child taps
 * still reach the child click listener.
 */
public class SwipeMenuExpandableListView extends ExpandableListView {

    /**
     * A single tracker serves all the rows and is given every touch first; passing this lets it
     * find rows in this list.
     */
    private SwipeMenuLayout.Tracker tracker = new SwipeMenuLayout.Tracker(this);
    /**
     * Can be set after setAdapter, since the wrapper reads it each time a row view is built. With
     * no creator, every menu stays empty.
     */
    private SwipeMenuExpandableCreator menuCreator;
    /**
     * When null, any button click simply closes its row.
     */
    private OnMenuItemClickListenerForExpandable onMenuItemClickListener;

    public SwipeMenuExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMenuCreator(SwipeMenuExpandableCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListenerForExpandable onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the tracker returns true the event never reaches the list, so that event cannot
        // scroll the list or click a row.
        return tracker.onTouch(ev) || super.dispatchTouchEvent(ev);
    }

    /**
     * Shows the adapter's rows, each with the menu the creator builds for it. The menu's view type
     * is the row's group or child type in the adapter.
     */
    @Override
    public void setAdapter(final ExpandableListAdapter adapter) {
        // types is null when the adapter has no view types, and the wrapper then reports a single
        // type for groups and for children.
        final HeterogeneousExpandableList types = adapter instanceof HeterogeneousExpandableList
                ? (HeterogeneousExpandableList) adapter : null;
        super.setAdapter(new BaseExpandableListAdapter() {
            public int getGroupCount() {
                return adapter.getGroupCount();
            }

            public int getChildrenCount(int groupPosition) {
                return adapter.getChildrenCount(groupPosition);
            }

            public Object getGroup(int groupPosition) {
                return adapter.getGroup(groupPosition);
            }

            public Object getChild(int groupPosition, int childPosition) {
                return adapter.getChild(groupPosition, childPosition);
            }

            public long getGroupId(int groupPosition) {
                return adapter.getGroupId(groupPosition);
            }

            public long getChildId(int groupPosition, int childPosition) {
                return adapter.getChildId(groupPosition, childPosition);
            }

            public boolean hasStableIds() {
                return adapter.hasStableIds();
            }

            public boolean isChildSelectable(int groupPosition, int childPosition) {
                return adapter.isChildSelectable(groupPosition, childPosition);
            }

            @Override
            public int getGroupTypeCount() {
                // The inner adapter's type counts are passed on, so the list recycles rows by the
                // inner type; the content inside a recycled row then suits the adapter that reuses
                // it.
                return types == null ? 1 : types.getGroupTypeCount();
            }

            @Override
            public int getChildTypeCount() {
                return types == null ? 1 : types.getChildTypeCount();
            }

            @Override
            public int getGroupType(int groupPosition) {
                return types == null ? 0 : types.getGroupType(groupPosition);
            }

            @Override
            public int getChildType(int groupPosition, int childPosition) {
                return types == null ? 0 : types.getChildType(groupPosition, childPosition);
            }

            @Override
            public void registerDataSetObserver(DataSetObserver observer) {
                // Observers are registered on the inner adapter, so its notifyDataSetChanged
                // reaches the list directly.
                adapter.registerDataSetObserver(observer);
            }

            @Override
            public void unregisterDataSetObserver(DataSetObserver observer) {
                adapter.unregisterDataSetObserver(observer);
            }

            @Override
            public void onGroupExpanded(int groupPosition) {
                // Expand and collapse notices are passed on to the inner adapter.
                adapter.onGroupExpanded(groupPosition);
            }

            @Override
            public void onGroupCollapsed(int groupPosition) {
                adapter.onGroupCollapsed(groupPosition);
            }

            public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
                // The cast holds because this wrapper hands the list only SwipeMenuLayout rows.
                // The inner adapter receives the row's content view as its own convertView.
                SwipeMenuLayout row = convertView == null
                        ? new SwipeMenuLayout(getContext()) : (SwipeMenuLayout) convertView;
                // bind places whatever view the inner adapter returns as the row's content.
                row.bind(adapter.getGroupView(groupPosition, isExpanded, row.getContent(), parent));
                // Each call builds a new menu. Its type is the row's type from the wrapper, for
                // example getGroupType returns 0 when the adapter has no types. The creator can
                // read that type to give different rows different buttons.
                SwipeMenu menu = new SwipeMenu();
                menu.setViewType(getGroupType(groupPosition));
                if (menuCreator != null) {
                    menuCreator.createGroup(menu);
                }
                // -1 marks this as a group row for the click listener.
                return addMenuItems(row, menu, groupPosition, -1);
            }

            public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                     View convertView, ViewGroup parent) {
                SwipeMenuLayout row = convertView == null
                        ? new SwipeMenuLayout(getContext()) : (SwipeMenuLayout) convertView;
                row.bind(adapter.getChildView(groupPosition, childPosition, isLastChild,
                        row.getContent(), parent));
                SwipeMenu menu = new SwipeMenu();
                menu.setViewType(getChildType(groupPosition, childPosition));
                if (menuCreator != null) {
                    menuCreator.createChild(menu);
                }
                return addMenuItems(row, menu, groupPosition, childPosition);
            }
        });
    }

    // childPosition is -1 for a group row.
    private View addMenuItems(final SwipeMenuLayout row, final SwipeMenu menu,
                              final int groupPosition, final int childPosition) {
        // Each menu item becomes one button, in list order, using that item's background, width,
        // title, text size and color.
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            // A final copy of i, so each listener reports the position of its own button.
            final int index = i;
            SwipeMenuItem item = menu.getMenuItems().get(i);
            row.addMenuItem(item.getBackground(), item.getWidth(), item.getTitle(),
                    item.getTitleSize(), item.getTitleColor(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The row stays open only when the listener returns true.
                            if (onMenuItemClickListener == null || !onMenuItemClickListener
                                    .onMenuItemClick(groupPosition, childPosition, menu, index)) {
                                // Slides the row back to offset 0, which closes its menu.
                                row.slideTo(0);
                            }
                        }
                    });
        }
        // The same row object is returned whether it was newly made or recycled.
        return row;
    }

    public interface OnMenuItemClickListenerForExpandable {
        /** childPosition is -1 for a group row; return false to close the row. */
        boolean onMenuItemClick(int groupPosition, int childPosition, SwipeMenu menu, int index);
    }
}
