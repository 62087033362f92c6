/*
 * GridView adapter for recently uploaded songs, showing the title and artist decoded from HTML
 * plus an image slot with a progress bar. Counts and rows come from the caller's list by position.
 * The constructor also copies the items into arraylist, and that copy does not follow later
 * changes to the caller's list. The image slot shows a placeholder when the path is empty and
 * otherwise shows the progress bar over a cleared image.
 */
package com.renmeza.madness.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renmeza.madness.R;
import com.renmeza.madness.model.RecentUploadedModel;

import java.util.ArrayList;
import java.util.List;

public class RecentUploadedGridAdapter extends BaseAdapter {

    private Context activity;
    private LayoutInflater inflater = null;
    private ArrayList<RecentUploadedModel> arraylist;

    private List<RecentUploadedModel> maindata;

    public RecentUploadedGridAdapter(Context a, List<RecentUploadedModel> d) {
        activity = a;

        maindata = d;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.arraylist = new ArrayList<>();
        this.arraylist.addAll(d);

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

    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        final ViewHolder holder;
        if (convertView == null) {
            vi = inflater.inflate(R.layout.griditem_product, parent,
                    false);
            holder = new ViewHolder();
            holder.imgPrdt = (ImageView) vi.findViewById(R.id.imgsong);
            holder.txtSongName=(TextView)vi.findViewById(R.id.txtsongname);
            holder.txtSongSinger=(TextView)vi.findViewById(R.id.txtsongsinger);


            holder.progress=(ProgressBar)vi.findViewById(R.id.progressbar);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }
        vi.setId(position);

        // Html.fromHtml turns markup and entities into styled text, so "&amp;" in a title displays
        // as "&".
        holder.txtSongName.setText(Html.fromHtml(maindata.get(position).getStr_song_title()));

        holder.txtSongSinger.setText(Html.fromHtml(maindata.get(position).getStr_artist_name()));

        holder.imgPrdt.setId(position);

        final String strImgPath = maindata.get(position).getStr_image();
        if(strImgPath.contains("//")){


                    }

        System.out.println(strImgPath + ".........imgpath............");


        // An empty path hides the progress bar and shows the no_image drawable. Any other path
        // shows the progress bar and clears the old drawable, so a recycled cell does not keep the
        // previous song's picture.
        if (strImgPath.equals("")) {

            holder.progress.setVisibility(View.GONE);
            holder.imgPrdt.setImageResource(R.drawable.no_image);
        } else {
            holder.progress.setVisibility(View.VISIBLE);
            holder.imgPrdt.setImageDrawable(null);
        }
        return vi;
    }


    /**
     * View cache kept as the cell's tag. Its fields are private but still usable from the outer
     * class, because Java lets an enclosing class reach a nested class's private members.
     */
    public static class ViewHolder {

        private ImageView imgPrdt;

        private TextView txtSongName,txtSongSinger;

        private ProgressBar progress;
    }


}
