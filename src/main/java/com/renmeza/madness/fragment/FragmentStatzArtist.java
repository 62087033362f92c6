/*
 * Shows an artist's combined statistics: a title, an image, and three totals that each add a
 * single count to a mixtape count passed in the fragment arguments. onCreateView inflates the
 * shared stats layout once and keeps it in view. onActivityCreated then reads the arguments, binds
 * views from that layout and fills them, so it depends on view already being set. switchFragment
 * passes a fragment to the hosting ActivityHome for back-button navigation.
 */
package com.renmeza.madness.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

public class FragmentStatzArtist extends Fragment {
    private Context context;
    private View view = null;
    LinearLayout backButtonLayout;
    private ImageView imgSongImage;
    TextView txtArtistName, txtReleaseDate, txt_title, txt_createdate, txt_uploadeddate;
    TextView listenCountTextView, downloadsCountTextView, viewsCountTextView;

    /**
     * The six counts default to "0" so the sums below still work when no arguments bundle is
     * given.
     */
    String str_download_count_mixtape = "0";
    String str_mixtapes_obj_view_count = "0";
    String str_listen_count_mixtape = "0";

    String str_download_count_single = "0";
    String str_view_count_single = "0";
    String str_listen_count_single = "0";

    String str_artist_image = "";
    String str_artist_name = "";


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated only on the first call and reused afterwards, so a fragment shown again from
        // the back stack keeps its bound views.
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
        // With arguments, Bundle.getString returns null for any absent key and replaces the
        // default, so callers must supply every key read here.
        if (bundle != null) {
            str_artist_name = bundle.getString("str_artist_name");
            str_artist_image = bundle.getString("str_artist_image");

            str_listen_count_single = bundle.getString("str_listen_count_single");
            str_download_count_single = bundle.getString("str_download_count_single");
            str_view_count_single = bundle.getString("str_view_count_single");

            str_listen_count_mixtape = bundle.getString("str_listen_count_mixtape");
            str_download_count_mixtape = bundle.getString("str_download_count_mixtape");
            str_mixtapes_obj_view_count = bundle.getString("str_mixtapes_obj_view_count");


        }


        imgSongImage = (ImageView) view.findViewById(R.id.img_songimage);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txtArtistName = (TextView) view.findViewById(R.id.txt_artistname);
        txtReleaseDate = (TextView) view.findViewById(R.id.txt_releasedate);
        txt_createdate = (TextView) view.findViewById(R.id.txt_createdate);
        txt_uploadeddate = (TextView) view.findViewById(R.id.txt_uploadeddate);
        backButtonLayout = (LinearLayout) view.findViewById(R.id.backButtonLayout);
        listenCountTextView = (TextView) view.findViewById(R.id.listenCountTextView);
        downloadsCountTextView = (TextView) view.findViewById(R.id.downloadsCountTextView);
        viewsCountTextView = (TextView) view.findViewById(R.id.viewsCountTextView);


        txt_title.setText(str_artist_name);
        // The artist name goes into the title, and the per-release text lines of the shared layout
        // are blanked.
        txtArtistName.setText("");
        txtReleaseDate.setText("");
        txt_createdate.setText("");

        // Totals combine the single and mixtape counts
        listenCountTextView.setText(""+(Integer.parseInt(str_listen_count_single)+Integer.parseInt(str_listen_count_mixtape)));
        // Each string must parse as an int, or Integer.parseInt throws NumberFormatException. For
        // example, downloads "12" plus "3" shows "15". The ""+ turns the sum into text, so setText
        // gets a string rather than a resource id.
        downloadsCountTextView.setText(""+(Integer.parseInt(str_download_count_single)+Integer.parseInt(str_download_count_mixtape)));
        viewsCountTextView.setText(""+(Integer.parseInt(str_view_count_single)+Integer.parseInt(str_mixtapes_obj_view_count)));


        // An empty address shows the bundled placeholder with no request; str_artist_image must be
        // non-null here.
        if (str_artist_image.equals("")) {
            imgSongImage.setImageResource(R.drawable.no_image);
        } else {
            // thumbnail(0.3f) shows a 30%-size copy while the full image loads.
            // DiskCacheStrategy.NONE keeps nothing on disk, so each visit fetches the image again.
            Glide.with(this)
                    .load(str_artist_image)
                    .thumbnail(0.3f)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            // Returning false from both callbacks lets Glide carry on as usual:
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

            }
        });
    }


    /**
     * Does nothing when the fragment is detached or its activity is not an ActivityHome.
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
