/*
 * Feeds an ExpandableListView from a list of FavouriteGroup: each group becomes a header row, with
 * one row for each Child in its items. Both kinds of row come from one layout. getRow inflates it,
 * hides the part that kind doesn't use and stores a ViewHolder in the view's tag, so getGroupView
 * and getChildView only set text. Ids are plain positions, and the adapter reports them as
 * unstable.
 */
package com.renmeza.madness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.renmeza.madness.R;
import com.renmeza.madness.model.Child;
import com.renmeza.madness.model.FavouriteGroup;

import java.util.ArrayList;

/**
 * The favourites by section: a header row per group, then one row per favourite with its song or
 * album name and artist name.
 */
public class FavouriteSectionHeaderAdapter extends BaseExpandableListAdapter {

    private LayoutInflater inflater;
    /**
     * This list is kept by reference. Any later change the caller makes to it, or to a group's
     * items, is what the adapter reads on its next call.
     */
    private ArrayList<FavouriteGroup> groups;

    public FavouriteSectionHeaderAdapter(Context context, ArrayList<FavouriteGroup> groups) {
        this.groups = groups;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getGroupCount() {
        return groups.size();
    }

    public int getChildrenCount(int groupPosition) {
        // Throws if a group's items list was never set, because getItems then returns null.
        return groups.get(groupPosition).getItems().size();
    }

    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getItems().get(childPosition);
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in every group, so they are not unique across the whole list;
        // hasStableIds returns false to match.
        return childPosition;
    }

    public boolean hasStableIds() {
        return false;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Header rows set only txtHeader; the name views are already hidden in these rows.
        View vi = getRow(convertView, parent, true);
        ((ViewHolder) vi.getTag()).txtHeader.setText(groups.get(groupPosition).getName());
        return vi;
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        View vi = getRow(convertView, parent, false);
        ViewHolder holder = (ViewHolder) vi.getTag();
        Child child = groups.get(groupPosition).getItems().get(childPosition);
        // Child rows set only the two names; lay_header is already gone in these rows.
        holder.txtSongName.setText(child.getSongName());
        holder.txtArtistName.setText(child.getArtistName());
        return vi;
    }

    // Group and child rows are recycled apart, so a header row shows only lay_header and a child
    // row only the names.
    private View getRow(View convertView, ViewGroup parent, boolean header) {
        // The reused row is returned untouched, so it keeps the visibilities and holder it got
        // when it was first inflated.
        if (convertView != null) {
            return convertView;
        }
        View vi = inflater.inflate(R.layout.listitem_favresult, parent, false);
        ViewHolder holder = new ViewHolder();
        holder.txtSongName = (TextView) vi.findViewById(R.id.txt_songname);
        holder.txtArtistName = (TextView) vi.findViewById(R.id.txt_artistname);
        holder.txtHeader = (TextView) vi.findViewById(R.id.txt_header);
        // Only the header flag decides which part is visible. Nothing here resets it, so a row
        // keeps its kind for its whole life.
        vi.findViewById(R.id.lay_header).setVisibility(header ? View.VISIBLE : View.GONE);
        holder.txtSongName.setVisibility(header ? View.GONE : View.VISIBLE);
        holder.txtArtistName.setVisibility(header ? View.GONE : View.VISIBLE);
        // getGroupView and getChildView cast this tag back to ViewHolder, so every row they get
        // must have been made here.
        vi.setTag(holder);
        return vi;
    }

    public static class ViewHolder {

        TextView txtSongName, txtArtistName, txtHeader;

    }
}
