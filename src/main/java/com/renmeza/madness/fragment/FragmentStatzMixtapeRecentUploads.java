/*
 * Shows one recent upload, picked from a list of RecentUploadModel passed in the fragment
 * arguments: title, artist, release and upload dates, genre, counts and cover image. onCreateView
 * inflates the shared stats layout once. onActivityCreated reads the list, takes the position from
 * the "itempos" preference, and fills the views only when that position is inside the list.
 * Tapping the artist name stores the entry's artist id under "artistid" and asks the hosting
 * ActivityHome to show FragArtists.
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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.renmeza.madness.R;
import com.renmeza.madness.activity.ActivityHome;
import com.renmeza.madness.audioplayer.util.MediaItem;
import com.renmeza.madness.model.RecentUploadModel;
import com.renmeza.madness.util.CommonUtils;
import com.renmeza.madness.util.PreferenceConnector;

import java.util.ArrayList;

public class FragmentStatzMixtapeRecentUploads extends Fragment {
    private Context context;
    private View view = null;
    LinearLayout backButtonLayout;
    private ImageView imgSongImage;
    TextView txtArtistName, txtReleaseDate, txt_title, txt_createdate, txt_uploadeddate;
    TextView listenCountTextView, downloadsCountTextView, viewsCountTextView;


    /**
     * Starts empty so the size checks below have a list to test when no arguments are given. With
     * arguments, it is whatever getParcelableArrayList returns for the key.
     */
    private ArrayList<RecentUploadModel> currentMixtapeList = new ArrayList<RecentUploadModel>();
    private ArrayList<MediaItem> currentList = new ArrayList<MediaItem>();
    int selectedAlbumIndex = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (view == null) {
            // Inflated only on the first call, so a fragment shown again from the back stack
            // reuses its view and contents.
            view = inflater.inflate(R.layout.frag_stats_singles, container, false);
        }


        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getParcelableArrayList returns null when a key is absent, so callers must put
            // "currentMixtapeList" in the arguments.
            currentMixtapeList = bundle.getParcelableArrayList("currentMixtapeList");
            currentList = bundle.getParcelableArrayList("currentList");
        }


        // This index must be in range for currentMixtapeList, which is read at it.
        selectedAlbumIndex = PreferenceConnector.readInteger(context, "itempos", 0);

        imgSongImage = (ImageView) view.findViewById(R.id.img_songimage);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txtArtistName = (TextView) view.findViewById(R.id.txt_artistname);
        txtReleaseDate = (TextView) view.findViewById(R.id.txt_releasedate);
        txt_createdate = (TextView) view.findViewById(R.id.txt_createdate);
        txt_uploadeddate = (TextView) view.findViewById(R.id.txt_uploadeddate);
        backButtonLayout = (LinearLayout) view.findViewById(R.id.backButtonLayout);


        // These views are bound before the range check, so they are found even when the check
        // skips filling them.
        listenCountTextView = (TextView) view.findViewById(R.id.listenCountTextView);
        downloadsCountTextView = (TextView) view.findViewById(R.id.downloadsCountTextView);
        viewsCountTextView = (TextView) view.findViewById(R.id.viewsCountTextView);


        // Fields are filled only when selectedAlbumIndex is inside currentMixtapeList, whatever
        // the player plays. Otherwise the layout keeps its default contents.
        if(selectedAlbumIndex<currentMixtapeList.size()) {

            // Html.fromHtml renders entities and tags in album and artist names, e.g. "&amp;" as
            // "&".
            txt_title.setText(Html.fromHtml(currentMixtapeList.get(selectedAlbumIndex).getAlbum()));
            // Html.fromHtml also drops markup tags, so only their text is shown.
            txtArtistName.setText(Html.fromHtml(currentMixtapeList.get(selectedAlbumIndex).getArtist()));
            // Dates are stored in seconds; convert to milliseconds for formatting
            txtReleaseDate.setText("Release date : " + CommonUtils.getDateWithFormat((Long.parseLong(currentMixtapeList.get(selectedAlbumIndex).getReleaseDate()) * 1000), "dd MMM yyyy"));
            // Both dates must be decimal seconds, or Long.parseLong throws NumberFormatException.
            // For example, "1500000000" times 1000 gives 1500000000000 ms, which is then formatted
            // as "dd MMM yyyy".
            txt_uploadeddate.setText("Uploaded On : " + CommonUtils.getDateWithFormat((Long.parseLong(currentMixtapeList.get(selectedAlbumIndex).getCreatedDate()) * 1000), "dd MMM yyyy"));
            // The genre, read through getStr_gene, goes into the view named txt_createdate of the
            // shared layout.
            txt_createdate.setText("Genre : " + currentMixtapeList.get(selectedAlbumIndex).getStr_gene());


            // Counts are set as the stored strings with no parsing, so any text in them shows
            // unchanged.
            listenCountTextView.setText(currentMixtapeList.get(selectedAlbumIndex).getListenCount());
            downloadsCountTextView.setText(currentMixtapeList.get(selectedAlbumIndex).getDownloadCount());
            viewsCountTextView.setText(currentMixtapeList.get(selectedAlbumIndex).getViewCount());

            // An empty image path shows the bundled placeholder and makes no network request.
            if (currentMixtapeList.get(selectedAlbumIndex).getImagePath().equals("")) {
                imgSongImage.setImageResource(R.drawable.no_image);
            } else {
                // thumbnail(0.3f) shows a 30%-size copy first. DiskCacheStrategy.NONE keeps
                // nothing on disk, so the image is fetched again on each visit.
                Glide.with(this)
                        .load(currentMixtapeList.get(selectedAlbumIndex).getImagePath())
                        .thumbnail(0.3f)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                // Returning false from both callbacks leaves Glide to show the
                                // error drawable on failure or the image on success.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .error(R.drawable.no_image)
                        .into(imgSongImage);

            }
        }


        // The listener is attached even when the guard above skipped filling the fields. It reads
        // currentMixtapeList at selectedAlbumIndex only when that index is inside the list.
        txtArtistName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The range test comes first, so && skips getArtistId when the index is outside
                // the list. An empty artist id also leaves the tap with no effect.
                if (selectedAlbumIndex < currentMixtapeList.size() && !currentMixtapeList.get(selectedAlbumIndex).getArtistId().equals("")) {
                    // Saved before the switch, so the id is already in preferences when
                    // FragArtists is created.
                    PreferenceConnector.writeString(context, "artistid", currentMixtapeList.get(selectedAlbumIndex).getArtistId());
                    switchFragment(new FragArtists(), "FragMixtapeAlbumStats");
                }
            }
        });
    }


    /**
     * Does nothing when the fragment is detached or its activity is not an ActivityHome. The name
     * is passed on with the fragment.
     */
    private void switchFragment(Fragment fragment, String name) {
        if (getActivity() == null)
            return;
        if (getActivity() instanceof ActivityHome) {
            ActivityHome mActivity = (ActivityHome) getActivity();
            mActivity.switchOnBackButtonFragment(fragment, name);
        }
    }


}
