/*
 * Lists trending search strings, one text row per string, reusing each row's holder from its view
 * tag.
 */
package com.renmeza.madness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renmeza.madness.R;

import java.util.List;

/**
 * Adapter for displaying the trending searches.
 */
public class TrendingAdapter extends BaseAdapter {

    private Context activity;
    /**
     * Static, so every adapter instance shares one inflater and each construction replaces it with
     * one from the newest context.
     */
    private static LayoutInflater inflater = null;
    private List<String> maindata;

    public TrendingAdapter(Context context, List<String> items) {
        this.activity = context;
        this.maindata = items;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return maindata.size();
    }

    public Object getItem(int position) {
        // Returns the position, not the search string.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final View vi;
        final ViewHolder holder;
        // The text view is looked up only when a row is first inflated.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.listitem_trendingsearch, parent, false);
            holder = new ViewHolder();
            holder.txtsearchdata = (TextView) vi.findViewById(R.id.txt_trendingname);
            vi.setTag(holder);
        } else {
            vi = convertView;
            holder = (ViewHolder) vi.getTag();
        }
        vi.setId(position);
        // Strings are shown as plain text, without HTML parsing.
        holder.txtsearchdata.setText(maindata.get(position));
        return vi;
    }


    /**
     * Caches a row's text view.
     */
    public static class ViewHolder {
        TextView txtsearchdata;
    }
}
