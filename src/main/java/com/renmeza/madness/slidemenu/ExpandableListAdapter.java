/*
 * Supplies an ExpandableListView with header rows and child name rows from three parallel
 * structures: headers by group position, each header's child list found by using the header string
 * as the map key, and icons at the same index as the headers. Counts and items come straight from
 * those collections, ids are plain positions, and each row is a single TextView that is reused
 * when the list hands one back.
 */
package com.renmeza.madness.slidemenu;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * Side menu groups and their children. A group row shows its header, which may hold HTML such as
 * "ALL <b>MUSIC</b>", with the icon at the same index; children are listDataChild.get(header).
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<String> listDataHeader;
    private HashMap<String, List<String>> listDataChild;
    private List<Integer> listIcons;

    public ExpandableListAdapter(Context context, List<String> listDataHeader,
                                 HashMap<String, List<String>> listDataChild, List<Integer> listIcons) {
        this.context = context;
        this.listDataHeader = listDataHeader;
        this.listDataChild = listDataChild;
        this.listIcons = listIcons;
    }

    @Override
    public int getGroupCount() {
        return listDataHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The header string itself is the key, so two groups with identical header text would
        // share one child list.
        return listDataChild.get(listDataHeader.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return listDataHeader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only the child position is used, e.g. the first child of every group has id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; only a null convertView inflates a new one, whose root
        // in this platform layout is a TextView.
        TextView row = (TextView) convertView;
        if (row == null) {
            row = (TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        // Html.fromHtml turns tags such as <b> into styled spans, so "ALL <b>MUSIC</b>" shows
        // MUSIC in bold.
        row.setText(Html.fromHtml(listDataHeader.get(groupPosition)));
        row.setCompoundDrawablesWithIntrinsicBounds(listIcons.get(groupPosition), 0, 0, 0);
        // Converts 8dp to pixels, e.g. a density of 2 gives 16 px between icon and text.
        row.setCompoundDrawablePadding((int) (8 * context.getResources().getDisplayMetrics().density));
        return row;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView row = (TextView) convertView;
        if (row == null) {
            row = (TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
            // indent children past the group icon
            float dp = context.getResources().getDisplayMetrics().density;
            // Padding is set only when the row is inflated, and recycled rows keep it; at density
            // 1.5 this is 108 px on the left and 24 px on the right.
            row.setPadding((int) (72 * dp), 0, (int) (16 * dp), 0);
        }
        row.setText((String) getChild(groupPosition, childPosition));
        return row;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
