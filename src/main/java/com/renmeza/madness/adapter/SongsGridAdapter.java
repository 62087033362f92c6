/*
 * Feeds a grid with singles minus the first two, then every mixtape, one cell each. The count and
 * the position mapping in getItemView both subtract those two skipped singles, so they must change
 * together. Each cell reuses a holder built on first inflation and shows title and artist parsed
 * as HTML. It then either shows a placeholder or starts a Glide image load whose listener hides
 * the cell's spinner when the load finishes or fails.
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
import com.renmeza.madness.model.MixtapeModel;
import com.renmeza.madness.model.SinglesModel;
import com.renmeza.madness.util.CommonUtils;
import com.plattysoft.ui.ListAsGridBaseAdapter;

import java.util.List;

/**
 * Adapter for displaying singles followed by mixtapes in a grid, skipping the first two entries.
 */
public class SongsGridAdapter extends ListAsGridBaseAdapter {

    /**
     * Context used for the inflater, the accent colour and every Glide request.
     */
    private Context activity;
    private LayoutInflater inflater = null;
    private List<SinglesModel> mainDataSingles;
    private List<MixtapeModel> mainDataMixtapes;


    /**
     * Both lists are stored by reference, not copied.
     */
    public SongsGridAdapter(Context context, List<SinglesModel> singlesModels, List<MixtapeModel> mixtapeModels) {
        super(context);
        this.activity = context;
        mainDataSingles = singlesModels;
        mainDataMixtapes = mixtapeModels;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getItemCount() {
        // Two singles are left out, so 5 singles and 3 mixtapes give 6 cells; the count assumes
        // the lists hold at least two entries together.
        return mainDataSingles.size() + mainDataMixtapes.size() - 2;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not a model object.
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
        // Lookups and the spinner tint run only when a cell is first inflated; recycled cells take
        // their holder back from the view tag.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.griditem_song, parent, false);
            holder = new ViewHolder();
            holder.imgPrdt = (ImageView) vi.findViewById(R.id.imgsong);
            holder.txtSongName = (TextView) vi.findViewById(R.id.txtsongname);
            holder.txtSongSinger = (TextView) vi.findViewById(R.id.txtsongsinger);
            holder.progress =
                    (ProgressBar) vi.findViewById(R.id.progressbar);
            // Tints the indeterminate spinner with the accent colour, once per inflated cell.
            holder.progress.getIndeterminateDrawable().setColorFilter(CommonUtils.getColor(activity, R.color.colorAccent), PorterDuff.Mode.SRC_IN);

            vi.setTag(holder);
        } else {
            vi = convertView;
            holder = (ViewHolder) vi.getTag();
        }
        vi.setId(position);
        final String imgPath;
        String strTitle;
        String strArtistName;
        String strSongImage;
        // Positions below singles size minus two map to singles offset by two; the rest map to
        // mixtapes starting at index 0. With 5 singles and 3 mixtapes, positions 0 to 2 show
        // singles 2 to 4 and positions 3 to 5 show mixtapes 0 to 2.
        if (position < mainDataSingles.size() - 2) {
            strTitle = mainDataSingles.get(position + 2).getStr_song_title();
            strArtistName = mainDataSingles.get(position + 2).getStr_artist_name();
            strSongImage = mainDataSingles.get(position + 2).getStr_image();
        } else {
            strTitle = mainDataMixtapes.get(position - mainDataSingles.size() + 2).getStr_mixtapes_obj_album_title();
            strArtistName = mainDataMixtapes.get(position - mainDataSingles.size() + 2).getStr_mixtapes_obj_artist_name();
            strSongImage = mainDataMixtapes.get(position - mainDataSingles.size() + 2).getStr_mixtapes_obj_image();
        }
        // Title and artist are parsed as HTML so markup and entities render as text.
        holder.txtSongName.setText(Html.fromHtml(strTitle));
        holder.txtSongSinger.setText(Html.fromHtml(strArtistName));
        holder.imgPrdt.setId(position);
        imgPath = strSongImage;

        // An empty image path skips the network load, cancels any load still pending for a
        // recycled cell, shows the placeholder and hides the spinner.
        if (imgPath.equals("")) {
            Glide.clear(holder.imgPrdt);
            holder.progress.setVisibility(View.GONE);
            holder.imgPrdt.setImageResource(R.drawable.no_image);
        } else {
            // The spinner shows before the request; both listener callbacks hide it again.
            holder.progress.setVisibility(View.VISIBLE);
            // Loads a 30 percent thumbnail first, caches the source data on disk, and falls back
            // to the placeholder on error.
            Glide.with(
                    activity).load(imgPath).thumbnail(0.3f).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .listener(new RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFirstResource) {
                            holder.progress.setVisibility(View.GONE);
                            // Returning false lets Glide go on to show the error drawable.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, String model, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            holder.progress.setVisibility(View.GONE);
                            // Returning false lets Glide set the image into the view itself.
                            return false;
                        }
                    }).error(R.drawable.no_image)
                    .into(holder.imgPrdt);
        }
        return vi;
    }

    /**
     * Holds a cell's child views so they are looked up once per inflated view.
     */
    public static class ViewHolder {
        private ImageView imgPrdt;
        private TextView txtSongName;
        private TextView txtSongSinger;
        private ProgressBar progress;

    }

}
