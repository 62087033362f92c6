/*
 * ListView adapter listing playlists in the row layout named listitem_playlist_with_checkbox. Each
 * row shows the playlist's name, description and a date line. Apart from the layout it binds the
 * same way as PlaylistsAdapter, using the updated time when present and otherwise the created
 * time, with rows read from the caller's list by position.
 */
package com.renmeza.madness.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmeza.madness.R;
import com.renmeza.madness.fragment.FragPlaylistsToAddSong;
import com.renmeza.madness.model.PlaylistModel;
import com.renmeza.madness.util.CommonUtils;

import java.util.List;

public class PlaylistsAdapterForAdd extends BaseAdapter {

    private Context activity;
    private LayoutInflater inflater = null;
    private List<PlaylistModel> maindata;
    private String strPlaylistId;
    private FragPlaylistsToAddSong fragPlay;
    public PlaylistsAdapterForAdd(Context a, List<PlaylistModel> d, FragPlaylistsToAddSong fragPlay) {
        activity = a;
        this.maindata = d;
        this.fragPlay = fragPlay;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return maindata.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Only the three text views are cached and bound, and nothing in this method reads or sets any
     * checkbox in the row.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        final ViewHolder holder;
        if (convertView == null) {
            vi = inflater.inflate(R.layout.listitem_playlist_with_checkbox, parent,
                    false);
            holder = new ViewHolder();
            holder.txtPlaylistName = (TextView) vi.findViewById(R.id.txt_playlistname);
            holder.txtPlaylistDesc = (TextView) vi.findViewById(R.id.txt_playlistdesc);
            holder.txtPlaylistUpdatedDate = (TextView) vi.findViewById(R.id.txt_playlistupdatedate);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }
        vi.setId(position);

        holder.txtPlaylistName.setText(maindata.get(position).getStr_playlist_name());
        holder.txtPlaylistDesc.setText(maindata.get(position).getStr_playlist_dec());

        // Either timestamp string is parsed as a long and scaled by 1000, so "7" becomes 7000. An
        // empty updated string switches to "Added" with the created value, and parseLong throws on
        // text that is not a number.
        if (!maindata.get(position).getStr_updated_datetime().equals(""))
            holder.txtPlaylistUpdatedDate.setText("Updated " + CommonUtils.getDateWithFormat(Long.parseLong(maindata.get(position).getStr_updated_datetime()) * 1000, "dd MMM yyyy"));
        else
            holder.txtPlaylistUpdatedDate.setText("Added " + CommonUtils.getDateWithFormat(Long.parseLong(maindata.get(position).getStr_created_datetime()) * 1000, "dd MMM yyyy"));

        Log.d("name ",maindata.get(position).getStr_playlist_name());

        return vi;
    }


    public static class ViewHolder {

        TextView txtPlaylistName,txtPlaylistDesc,txtPlaylistUpdatedDate;
        ImageView imgRemovePlaylist;

    }


}
