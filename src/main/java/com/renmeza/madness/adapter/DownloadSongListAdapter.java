/*
 * ListView adapter for downloaded songs, where each row shows a title, the added date and a delete
 * icon. Tapping the icon looks up the file path for the row's ai_ID in DownloadSongListDB and
 * deletes the file. Only if that succeeds does it remove the database record, the list entry and
 * the DownloadManager download, and then refresh the list. The adapter removes from the caller's
 * ArrayList directly, so the owner's list shrinks too.
 */
package com.renmeza.madness.adapter;

import android.app.DownloadManager;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmeza.madness.R;
import com.renmeza.madness.database.DownloadSongFields;
import com.renmeza.madness.database.DownloadSongListDB;
import com.renmeza.madness.util.CommonUtils;

import java.io.File;
import java.util.ArrayList;

public class DownloadSongListAdapter extends BaseAdapter {

    private Context activity;
    private LayoutInflater inflater = null;
    private ArrayList<DownloadSongFields> maindata;
    private long downid;

    public DownloadSongListAdapter(Context a, ArrayList<DownloadSongFields> d) {
        activity = a;

        maindata = d;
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
     * Reuses convertView and its tagged ViewHolder when the ListView supplies one, and otherwise
     * inflates a row and caches its views. Every field is rebound on each call because a recycled
     * row still carries the previous item's values.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        final ViewHolder holder;
        if (convertView == null) {
            vi = inflater.inflate(R.layout.listitem_downloadsongslist, parent,
                    false);
            holder = new ViewHolder();
            holder.txt_name = (TextView) vi.findViewById(R.id.txt_name);
            holder.txt_date = (TextView) vi.findViewById(R.id.txt_date);
            holder.imageViewDelete = (ImageView) vi.findViewById(R.id.imageViewDelete);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }
        vi.setId(position);
        holder.downloadId = maindata.get(position).downId;
        holder.txt_name.setText(maindata.get(position).title);
        holder.txt_date.setText(maindata.get(position).added_date);

        // Stores the record's ai_ID on the delete icon, keyed by the icon's own id, so the click
        // handler reads it back from the clicked view.
        holder.imageViewDelete.setTag(holder.imageViewDelete.getId(), maindata.get(position).ai_ID);

        holder.imageViewDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // toString then parseInt turns the stored tag into an int, and a non-numeric tag
                // would throw NumberFormatException.
                int ai_ID = Integer.parseInt(v.getTag(v.getId()).toString());
                DownloadSongListDB downloadSongListDB = new DownloadSongListDB(activity);

                Log.d("downid", "this is the end");


                Log.d("downid", maindata.toString());


                File file = new File(downloadSongListDB.getSongPathById(ai_ID));
                // The file is deleted first, and the record, list entry and download are removed
                // only when File.delete returns true. Otherwise everything stays in place and a
                // toast is shown.
                boolean deleted = file.delete();
                if (deleted) {
                    downloadSongListDB.delete(ai_ID);
                    maindata.remove(position);
                    DownloadManager mgr = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
                    // downloadId is read from the holder at click time, so it is the downId last
                    // bound to this row view.
                    mgr.remove(holder.downloadId);
                    Log.d("downid", maindata.toString());
                    CommonUtils.showToast("Deleted successfully.", activity);

                    notifyDataSetChanged();

                } else {
                    CommonUtils.showToast("Song path doesn't exists.", activity);

                }
            }
        });


        return vi;
    }


    public static class ViewHolder {


        ImageView imageViewDelete;
        TextView txt_name, txt_date;

        long downloadId;


    }


}
