/*
 * Turns an array of ObjectDrawerItem into list rows. ArrayAdapter holds the array and answers
 * count and item lookups, and getView sets each row's icon and label from the item at that
 * position.
 */
package com.renmeza.madness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmeza.madness.R;
import com.renmeza.madness.model.ObjectDrawerItem;

/**
 * Drawer rows: each ObjectDrawerItem is shown with its icon (imageViewIcon) and name (textViewName)
 * in the given row layout.
 */
public class DrawerItemCustomAdapter extends ArrayAdapter<ObjectDrawerItem> {

    /**
     * getView needs this id to inflate new rows; the constructor also passes the same id to
     * ArrayAdapter.
     */
    private int layoutResourceId;

    public DrawerItemCustomAdapter(Context context, int layoutResourceId, ObjectDrawerItem[] data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            // A row is inflated only when the list has none to recycle. attachToRoot is false
            // because the list adds the row itself, while passing parent still lets the row's
            // layout params apply.
            row = LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
        }
        // The icon and name views are looked up again on every call, whether the row is new or
        // recycled.
        ObjectDrawerItem item = getItem(position);
        ((ImageView) row.findViewById(R.id.imageViewIcon)).setImageResource(item.icon);
        ((TextView) row.findViewById(R.id.textViewName)).setText(item.name);
        return row;
    }
}
