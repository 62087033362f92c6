/*
 * ListView adapter that numbers and titles the songs of one playlist, reading each row from the
 * caller's list by position. The delete flag and the fragment are stored at construction, while
 * getView renders only the index and the title.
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
import com.renmeza.madness.fragment.FragPlaylistDetail;
import com.renmeza.madness.model.PlaylistSingleModel;

import java.util.List;

public class PlaylistSongAdapter extends BaseAdapter {

    private Context activity;
    private LayoutInflater inflater = null;
    private  List<PlaylistSingleModel> maindata;
    private String strSelectedSongId;
    private boolean isDelete;
    private FragPlaylistDetail frag;

    public PlaylistSongAdapter(Context a,  List<PlaylistSingleModel> d, boolean del, FragPlaylistDetail fragAct) {
        activity = a;
        this.maindata = d;
        isDelete = del;

        this.frag = fragAct;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Log.d("PlaylistSongAdapter","here"+ d.size());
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
     * Recycles convertView with its tagged holder when present. Both text views are rewritten on
     * every bind, so a reused row shows the current item.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        final ViewHolder holder;
        if (convertView == null) {
            vi = inflater.inflate(R.layout.listitem_playlistsongslist, parent,
                    false);
            holder = new ViewHolder();
            holder.txtCount = (TextView) vi.findViewById(R.id.txt_count);
            holder.txtSongName = (TextView) vi.findViewById(R.id.txt_songname);

            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }
        vi.setId(position);

        // Numbers are 1-based: int addition happens before string concatenation, so position 0
        // shows "1. " and position 4 shows "5. ".
        holder.txtCount.setText(position+1+". ");

        holder.txtSongName.setText(maindata.get(position).getStr_song_title());

        return vi;
    }

    /**
     * Row view cache, stored as the row's tag.
     */
    public static class ViewHolder {

        TextView txtSongName,txtCount;
        ImageView imgRemove;
    }

}
