/*
 * Shows one mixtape, picked from a list passed in the fragment arguments: its title, artist,
 * release and upload dates, genre, listen, download and view counts, and cover image. onCreateView
 * inflates the shared stats layout once. onActivityCreated reads the list, takes the position from
 * the "itempos" preference, and fills every view from that one entry. Tapping the artist name
 * stores the entry's artist id under "artistid" and asks the hosting ActivityHome to show
 * FragArtists.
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
import com.renmeza.madness.model.MixtapeModel;
import com.renmeza.madness.util.CommonUtils;
import com.renmeza.madness.util.PreferenceConnector;

import java.util.ArrayList;

public class FragmentStatzMixtape extends Fragment {
    private Context context;
    private View view = null;
    LinearLayout backButtonLayout;
    private ImageView imgSongImage;
    TextView txtArtistName, txtReleaseDate, txt_title, txt_createdate, txt_uploadeddate;
    TextView listenCountTextView, downloadsCountTextView, viewsCountTextView;
    /**
     * Replaced by the argument list when arguments exist. Bundle.getParcelableArrayList returns
     * null if the key is absent.
     */
    private ArrayList<MixtapeModel> currentMixtapeList = new ArrayList<MixtapeModel>();
    private ArrayList<MediaItem> currentList = new ArrayList<MediaItem>();
    int selectedAlbumIndex = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated only on the first call, so a fragment shown again from the back stack reuses
        // its view.
        if (view == null) {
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
            // Without arguments, currentMixtapeList stays empty, and each get(selectedAlbumIndex)
            // below throws IndexOutOfBoundsException.
            currentMixtapeList = bundle.getParcelableArrayList("currentMixtapeList");
            currentList = bundle.getParcelableArrayList("currentList");
        }


        // The index comes from preferences, not arguments. It must be valid in
        // currentMixtapeList, which is read at it.
        selectedAlbumIndex = PreferenceConnector.readInteger(context, "itempos", 0);


        imgSongImage = (ImageView) view.findViewById(R.id.img_songimage);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txtArtistName = (TextView) view.findViewById(R.id.txt_artistname);
        txtReleaseDate = (TextView) view.findViewById(R.id.txt_releasedate);
        txt_createdate = (TextView) view.findViewById(R.id.txt_createdate);
        txt_uploadeddate = (TextView) view.findViewById(R.id.txt_uploadeddate);
        backButtonLayout = (LinearLayout) view.findViewById(R.id.backButtonLayout);


        // Titles and names may carry HTML entities or tags. Html.fromHtml renders them, so "&amp;"
        // shows as "&".
        txt_title.setText(Html.fromHtml(currentMixtapeList.get(selectedAlbumIndex).getStr_mixtapes_obj_album_title()));
        txtArtistName.setText(Html.fromHtml(currentMixtapeList.get(selectedAlbumIndex).getStr_mixtapes_obj_artist_name()));
        // Dates are stored in seconds; convert to milliseconds for formatting
        txtReleaseDate.setText("Release date : " + CommonUtils.getDateWithFormat((Long.parseLong(currentMixtapeList.get(selectedAlbumIndex).getStr_mixtapes_obj_release_date()) * 1000), "dd MMM yyyy"));
        // Both date strings must be decimal seconds, or Long.parseLong throws
        // NumberFormatException. For example, "1500000000" becomes 1500000000000 ms before
        // formatting as "dd MMM yyyy".
        txt_uploadeddate.setText("Uploaded On : " + CommonUtils.getDateWithFormat((Long.parseLong(currentMixtapeList.get(selectedAlbumIndex).getStr_created_date()) * 1000), "dd MMM yyyy"));
        // The genre goes into the view named txt_createdate, because the layout is shared with the
        // other stats screens.
        txt_createdate.setText("Genre : " + currentMixtapeList.get(selectedAlbumIndex).getStr_mixtapes_obj_genre_name());

        listenCountTextView = (TextView) view.findViewById(R.id.listenCountTextView);
        downloadsCountTextView = (TextView) view.findViewById(R.id.downloadsCountTextView);
        viewsCountTextView = (TextView) view.findViewById(R.id.viewsCountTextView);

        // Counts are shown exactly as stored, with no parsing, so a non-numeric string appears as
        // is.
        listenCountTextView.setText(currentMixtapeList.get(selectedAlbumIndex).getStr_listen_count());
        downloadsCountTextView.setText(currentMixtapeList.get(selectedAlbumIndex).getStr_download_count());
        viewsCountTextView.setText(currentMixtapeList.get(selectedAlbumIndex).getStr_views_count());

        // An empty image address shows the bundled placeholder and makes no request.
        if (currentMixtapeList.get(selectedAlbumIndex).getStr_mixtapes_obj_image().equals("")) {
            imgSongImage.setImageResource(R.drawable.no_image);
        } else {
            // Glide.with(this) ties the request to this fragment's lifecycle. The thumbnail is 30%
            // of full size, and DiskCacheStrategy.NONE refetches the image on every visit.
            Glide.with(this)
                    .load(currentMixtapeList.get(selectedAlbumIndex).getStr_mixtapes_obj_image())
                    .thumbnail(0.3f)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            // Returning false from both callbacks keeps Glide's default handling:
                            // the error drawable on failure, the loaded image on success.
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


        txtArtistName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The artist id is the mixtape's. An empty id leaves the click with no effect. The
                // id is written to "artistid" before the switch.
                if (!currentMixtapeList.get(selectedAlbumIndex).getArtistId().equals("") ) {
                    // The id is saved before the switch, so it is already in preferences when
                    // FragArtists is created.
                    PreferenceConnector.writeString(context,"artistid",currentMixtapeList.get(selectedAlbumIndex).getArtistId());
                    switchFragment(new FragArtists(),"FragMixtapeAlbumStats");
                }
            }
        });
    }


    /**
     * Does nothing when the fragment is detached or its activity is not an ActivityHome. The name
     * is passed on with the fragment.
     */
    private void switchFragment(Fragment fragment,String name) {
        if (getActivity() == null)
            return;
        if (getActivity() instanceof ActivityHome) {
            ActivityHome mActivity = (ActivityHome) getActivity();
            mActivity.switchOnBackButtonFragment(fragment, name);
        }
    }

}
