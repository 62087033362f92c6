/*
 * Lists a mixtape's songs, one row each, showing a 1-based number beside the title parsed as HTML;
 * rows are recycled through a holder stored in the view tag.
 */
package com.renmeza.madness.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renmeza.madness.R;
import com.renmeza.madness.model.MixtapeSongModel;

import java.util.ArrayList;

/**
 * Adapter for displaying the numbered songs of a mixtape.
 */
public class SongsListAdapter extends BaseAdapter {

    private Context activity;
    /**
     * Each adapter has its own inflater, from the context it was built with.
     */
    private LayoutInflater inflater = null;
    private ArrayList<MixtapeSongModel> maindata;

    public SongsListAdapter(Context context, ArrayList<MixtapeSongModel> items) {
        this.activity = context;
        // The list is stored by reference, not copied.
        this.maindata = items;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        // One row per song; an empty list shows no rows.
        return maindata.size();
    }

    public Object getItem(int position) {
        // Returns the position, not the song model.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final View vi;
        final ViewHolder holder;
        // Child views are looked up only on first inflation; a recycled row reuses the holder from
        // its tag.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.listitem_songslist, parent, false);
            holder = new ViewHolder();
            holder.txtCount = (TextView) vi.findViewById(R.id.txt_count);
            holder.txtSongName = (TextView) vi.findViewById(R.id.txt_songname);
            vi.setTag(holder);
        } else {
            vi = convertView;
            holder = (ViewHolder) vi.getTag();
        }
        vi.setId(position);
        // Numbering starts at one: position 0 shows "1. " and position 4 shows "5. ".
        holder.txtCount.setText((position + 1) + ". ");
        holder.txtSongName.setText(Html.fromHtml(maindata.get(position).getMixtape_song_title()));
        return vi;
    }


    /**
     * Caches a row's two text views.
     */
    public static class ViewHolder {
        TextView txtSongName;
        TextView txtCount;
    }
}
