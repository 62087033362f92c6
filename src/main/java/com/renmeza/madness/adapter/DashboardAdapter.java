/*
 * RecyclerView adapter that shows recent uploads as grid cells, one per element of the caller's
 * list, with song title and artist name rendered from HTML. The adapter keeps the caller's list
 * reference rather than a copy, so getItemCount and onBindViewHolder both read that same list by
 * position, and changes to it appear only after the RecyclerView is notified.
 */
package com.renmeza.madness.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renmeza.madness.R;
import com.renmeza.madness.model.RecentUploadedModel;

import java.util.List;

public class DashboardAdapter   extends RecyclerView.Adapter<DashboardAdapter.MyViewHolder> {

    private List<RecentUploadedModel> dashboardRouteModels;

    /**
     * Caches the child views of one inflated griditem_product cell, so each bind reuses them
     * instead of calling findViewById again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgPrdt;

        private TextView txtSongName,txtSongSinger;

        private ProgressBar progress;

        public MyViewHolder(View vi) {
            super(vi);

            imgPrdt = (ImageView) vi.findViewById(R.id.imgsong);
            txtSongName=(TextView)vi.findViewById(R.id.txtsongname);
            txtSongSinger=(TextView)vi.findViewById(R.id.txtsongsinger);


            progress=(ProgressBar)vi.findViewById(R.id.progressbar);

        }
    }

    public DashboardAdapter(List<RecentUploadedModel> moviesList) {

        this.dashboardRouteModels = moviesList;



    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.griditem_product, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.txtSongName.setText(Html.fromHtml(dashboardRouteModels.get(position).getStr_song_title()));

        holder.txtSongSinger.setText(Html.fromHtml(dashboardRouteModels.get(position).getStr_artist_name()));

    }

    @Override
    public int getItemCount() {
        return dashboardRouteModels.size();
    }
}
