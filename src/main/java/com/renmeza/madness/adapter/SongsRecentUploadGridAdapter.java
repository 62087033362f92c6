/*
 * Fills a grid with recent uploads, leaving out the first two entries of the list it is given.
 * Each cell reuses a holder stored in its view tag and shows title and artist parsed as HTML. It
 * then either shows a placeholder for an empty image path or starts a Glide load whose listener
 * hides the spinner on success or failure. The item count and the position offset in getItemView
 * both depend on that skip of two.
 */
package com.renmeza.madness.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.renmeza.madness.R;
import com.renmeza.madness.model.RecentUploadModel;
import com.renmeza.madness.util.CommonUtils;
import com.plattysoft.ui.ListAsGridBaseAdapter;

import java.util.ArrayList;

/**
 * Adapter for displaying the recent uploads, skipping the first two entries.
 *
 */
public class SongsRecentUploadGridAdapter extends ListAsGridBaseAdapter {

    private Context activity;
    private LayoutInflater inflater = null;
    /**
     * Package-private and kept by reference; cells read it at position plus two.
     */
    ArrayList<RecentUploadModel> sortedRecentUploadModel;



    public SongsRecentUploadGridAdapter(Context context, ArrayList<RecentUploadModel> sortedRecentUploadModels) {
        super(context);
        this.activity = context;
        this.sortedRecentUploadModel = sortedRecentUploadModels;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getItemCount() {
        // Two entries are skipped, so a list of 5 gives 3 cells.
        return sortedRecentUploadModel.size() - 2;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the upload model.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        final View vi;
        final ViewHolder holder;
        // Holder lookups and the spinner tint happen only on first inflation; recycled cells reuse
        // the tagged holder.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.griditem_song, parent, false);
            holder = new ViewHolder();
            holder.imgPrdt = (ImageView) vi.findViewById(R.id.imgsong);
            holder.txtSongName = (TextView) vi.findViewById(R.id.txtsongname);
            holder.txtSongSinger = (TextView) vi.findViewById(R.id.txtsongsinger);
            holder.progress =
                    (ProgressBar) vi.findViewById(R.id.progressbar);
            holder.progress.getIndeterminateDrawable().setColorFilter(CommonUtils.getColor(activity, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            vi.setTag(holder);
        } else {
            vi = convertView;
            holder = (ViewHolder) vi.getTag();
        }

        // Strings start empty so that, with one or no entries in the list, the cell gets blank
        // text and the placeholder image without a request.
        String strTitle = "";
        String strArtistName = "";
        String strSongImage = "";
        if (sortedRecentUploadModel.size() > 1) {
            // Position maps to list index plus two: with 5 uploads, positions 0 to 2 read entries
            // 2 to 4.
            strTitle = sortedRecentUploadModel.get(position + 2).getTitle();
            strArtistName = sortedRecentUploadModel.get(position + 2).getArtist();
            strSongImage = sortedRecentUploadModel.get(position + 2).getImagePath();
        }
        holder.txtSongName.setText(Html.fromHtml(strTitle));
        holder.txtSongSinger.setText(Html.fromHtml(strArtistName));
        final String imgPath = strSongImage;

        // An empty path cancels any load still pending for a recycled cell, shows the placeholder
        // directly and hides the spinner without a request.
        if (imgPath.equals("")) {
            Glide.clear(holder.imgPrdt);
            holder.progress.setVisibility(View.GONE);
            holder.imgPrdt.setImageResource(R.drawable.no_image);
        } else {
            // The spinner shows until one of the listener callbacks hides it.
            holder.progress.setVisibility(View.VISIBLE);
            // Requests a 30 percent thumbnail first, caches the source data on disk, and uses the
            // placeholder as error image.
            Glide.with(
                    activity).load(imgPath).thumbnail(0.3f).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .listener(new RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFirstResource) {
                            holder.progress.setVisibility(View.GONE);
                            // Returning false leaves Glide to show the error drawable.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, String model, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            holder.progress.setVisibility(View.GONE);
                            // Returning false leaves Glide to set the loaded image into the view.
                            return false;
                        }
                    }).error(R.drawable.no_image)
                    .into(holder.imgPrdt);
        }

        return vi;
    }

    /**
     * Caches a cell's image, two texts and spinner so each is found once per inflated view.
     */
    public static class ViewHolder {
        private ImageView imgPrdt;
        private TextView txtSongName;
        private TextView txtSongSinger;
        private ProgressBar progress;

    }

}
