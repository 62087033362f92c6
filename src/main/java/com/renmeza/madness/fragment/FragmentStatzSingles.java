/*
 * Shows the statistics screen for one item of a media list passed in the fragment arguments,
 * picking the item by the shared static index PlayerConstants.SONG_NUMBER. onCreateView inflates
 * the layout once and keeps it, then onActivityCreated reads the list, fills the title, artist,
 * dates, genre and counts, and loads the artwork with Glide. Tapping the artist name saves that
 * item's artist id in preferences and asks the hosting ActivityHome, through switchFragment, to
 * show an artist fragment.
 */
package com.renmeza.madness.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.renmeza.madness.R;
import com.renmeza.madness.activity.ActivityHome;
import com.renmeza.madness.audioplayer.util.MediaItem;
import com.renmeza.madness.audioplayer.util.PlayerConstants;
import com.renmeza.madness.util.CommonUtils;
import com.renmeza.madness.util.PreferenceConnector;

import java.util.ArrayList;

public class FragmentStatzSingles extends Fragment {
    /**
     * Inflated only once and kept, so when the fragment's view is recreated, for example on return
     * from the back stack, the same view with its filled-in text is handed back instead of a fresh
     * layout.
     */
    private View view=null;
    private Context context;
    private ImageView statsImageView;
    /**
     * Starts empty, so the size checks below skip filling the screen when no arguments are
     * supplied.
     */
    private ArrayList<MediaItem> currentList=new ArrayList<>();
    TextView txt_title,txt_artistname,txt_releasedate,txt_createdate,txt_uploadeddate,listenCountTextView,downloadsCountTextView,viewsCountTextView;
    LinearLayout backButtonLayout;
    RelativeLayout lay_views;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(view==null)
        view=inflater.inflate(R.layout.frag_stats_singles, container, false);
        return view;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context=getActivity();
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            currentList=bundle.getParcelableArrayList("currentList");
        }
        statsImageView=(ImageView)view.findViewById(R.id.img_songimage);
        txt_title=(TextView)view.findViewById(R.id.txt_title);
        txt_artistname=(TextView)view.findViewById(R.id.txt_artistname);
        txt_releasedate=(TextView)view.findViewById(R.id.txt_releasedate);
        txt_createdate=(TextView)view.findViewById(R.id.txt_createdate);
        txt_uploadeddate=(TextView)view.findViewById(R.id.txt_uploadeddate);
        backButtonLayout=(LinearLayout)view.findViewById(R.id.backButtonLayout);
        // Mixtapes have no view statistics, so that section is hidden
        if(PlayerConstants.SONG_NUMBER<currentList.size()&&currentList.get(PlayerConstants.SONG_NUMBER).getMediaType().equals("Mixtape"))
        {
            lay_views=(RelativeLayout)view.findViewById(R.id.mainView);
            lay_views.setVisibility(View.GONE);
        }
        listenCountTextView=(TextView)view.findViewById(R.id.listenCountTextView);
        downloadsCountTextView=(TextView)view.findViewById(R.id.downloadsCountTextView);
        viewsCountTextView=(TextView)view.findViewById(R.id.viewsCountTextView);
        // Every read below indexes the list with SONG_NUMBER, so it runs only when that index
        // falls inside the list; with an empty list, or an index of 5 on a 3-item list, nothing is
        // filled and the layout keeps its defaults.
        if(currentList.size()>0&&PlayerConstants.SONG_NUMBER<currentList.size())
        {
            txt_title.setText(Html.fromHtml(currentList.get(PlayerConstants.SONG_NUMBER).getTitle()));
            txt_artistname.setText(Html.fromHtml(currentList.get(PlayerConstants.SONG_NUMBER).getArtist()));
            // Dates are held as seconds and multiplied by 1000 into milliseconds before
            // formatting, so "1500" becomes 1500000; a value that is not a whole number makes
            // Long.parseLong throw NumberFormatException.
            txt_releasedate.setText("Release Date : "+ CommonUtils.getDateWithFormat(Long.parseLong(currentList.get(PlayerConstants.SONG_NUMBER).getReleaseDate())*1000, "dd MMM yyyy"));
            txt_uploadeddate.setText("Uploaded On : "+CommonUtils.getDateWithFormat(Long.parseLong(currentList.get(PlayerConstants.SONG_NUMBER).getUploadedDate())*1000,"dd MMM yyyy"));
            txt_createdate.setText("Genre : "+currentList.get(PlayerConstants.SONG_NUMBER).getGenre());
            listenCountTextView.setText(currentList.get(PlayerConstants.SONG_NUMBER).getListenCount());
            downloadsCountTextView.setText(currentList.get(PlayerConstants.SONG_NUMBER).getDownloadCount());
            viewsCountTextView.setText(currentList.get(PlayerConstants.SONG_NUMBER).getViewCount());
            // An empty path shows the bundled placeholder without starting any load; otherwise the
            // item's image is requested.
            if(currentList.get(PlayerConstants.SONG_NUMBER).getPath().equals(""))
            {
                statsImageView.setImageResource(R.drawable.no_image);
            }else{
            // A thumbnail at 30% of full size shows first, nothing is written to the disk cache,
            // and the same placeholder appears if loading fails.
            Glide.with(this)
                    .load(currentList.get(PlayerConstants.SONG_NUMBER).getImage())
                    .thumbnail(0.3f)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        // Returning false from both callbacks leaves Glide's normal handling in
                        // place, so the loaded image or the error drawable is still set on the
                        // view.
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .error(R.drawable.no_image)

                    .into(statsImageView);

            }
        }



        txt_artistname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty artist id, or a song number outside this list, means there is no artist
                // page to open, so the tap does nothing.
                if(PlayerConstants.SONG_NUMBER<currentList.size()&&!currentList.get(PlayerConstants.SONG_NUMBER).getArtistId().equals(""))
                {
                    // The id is written under the "artistid" preference key before the switch, so
                    // it is already stored when the new fragment is shown.
                    PreferenceConnector.writeString(context,"artistid",currentList.get(PlayerConstants.SONG_NUMBER).getArtistId());
                    FragArtists frag=new FragArtists();
                    switchFragment(frag,"FragMixtapeAlbum");
                }
            }
        });
    }
    /**
     * Returns without doing anything when the fragment has no activity or its host is not an
     * ActivityHome; otherwise the host performs the switch under the given tag.
     */
    private void switchFragment(Fragment fragment, String tag) {
        if (getActivity() == null)
            return;

        if (getActivity() instanceof ActivityHome) {

            ActivityHome mActivity = (ActivityHome) getActivity();
            mActivity.switchOnBackButtonFragment(fragment, tag);

        }

    }
}
