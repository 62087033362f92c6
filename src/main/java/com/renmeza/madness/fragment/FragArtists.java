/*
 * Shows one artist's profile and routes the user from it to related screens. onActivityCreated
 * binds the views, reads the artist id from shared preferences and posts it to the artist endpoint
 * through Volley. The response handler parses each data entry's mixtapes (with their songs) and
 * singles into model lists. It turns those into RecentUploadModel lists sorted newest first and
 * fills the name, picture and section icons. Along the way it adds listen, download and view
 * counts into string totals that the stats screen later receives in a Bundle. onClick sends each
 * tap to the bio, mixtape or singles list, a share chooser, the stats screen or a follow request.
 * Screen changes are passed to ActivityHome, which onCreateView already requires as the host by
 * casting to it.
 */
package com.renmeza.madness.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.renmeza.madness.R;
import com.renmeza.madness.activity.ActivityHome;
import com.renmeza.madness.model.MixtapeModel;
import com.renmeza.madness.model.MixtapeSongModel;
import com.renmeza.madness.model.RecentUploadModel;
import com.renmeza.madness.model.SinglesModel;
import com.renmeza.madness.util.CommonUtils;
import com.renmeza.madness.util.CustomeProgressDialog;
import com.renmeza.madness.util.Network;
import com.renmeza.madness.util.PreferenceConnector;
import com.renmeza.madness.util.WebRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for every tappable section, so all taps meet in one onClick
 * switch on view id. All loaded data lives in instance fields and is filled only by the profile
 * response.
 */
public class FragArtists extends Fragment implements View.OnClickListener {

    /**
     * Envelope keys: each reply is read as an object under "response" holding a status string, a
     * statusMessage for toasts and, on success, a data array.
     */
    public final static String TAG_RESPONSE = "response";
    public final static String TAG_DATA = "data";
    public final static String TAG_STATUS = "status";
    public final static String TAG_STATUSMESSAGE = "statusMessage";

    // ////////////////////////tag key data object value////////////////////
    public final static String TAG_MCAT_ID = "mcat_id";
    public final static String TAG_SONG_TITLE = "song_title";
    public final static String TAG_ITUNES_URL = "itunes_url";
    public final static String TAG_ITUNE_URL = "itune_url";
    public final static String TAG_FEATURED_ARTIST_NAME = "featured_artist_name";
    public final static String TAG_FEATURED_ARTIST_ID = "featured_artist_id";
    public final static String TAG_FB_URL = "fb_url";
    public final static String TAG_VIDEO_URL = "video_url";
    public final static String TAG_YEAR = "year";
    public final static String TAG_ALBUM_TITLE = "album_title";
    public final static String TAG_IS_DOWNLOAD = "is_download";
    public final static String TAG_GENRE_ID = "genre_id";
    public final static String TAG_GENRE_NAME = "genre_name";
    public final static String TAG_TAGS = "tags";
    public final static String TAG_ADMIN_USER_ID = "admin_user_id";
    public final static String TAG_IS_PLAYING = "is_playing";
    public final static String TAG_IS_EMBED = "is_embed";
    public final static String TAG_IMAGE = "image";
    public final static String TAG_ARTIST_ID = "artist_id";
    public final static String TAG_ARTIST_NAME = "artist_name";
    public final static String TAG_TRACK_NUMBER = "track_number";
    public final static String TAG_DURATION = "duration";
    public final static String TAG_CATEGORY_NAME = "category_name";
    public final static String TAG_LISTEN_COUNT = "listen_count";
    public final static String TAG_TRACK_FILE_NAME = "track_file_name";
    public final static String TAG_SONG_ID = "song_id";
    public final static String TAG_CREATED_DATETIME = "created_datetime";
    public final static String TAG_RATINGS = "ratings";
    public final static String TAG_VIEWS_COUNT = "views_count";
    public final static String TAG_VIEW_COUNT = "views_count";
    public final static String TAG_SLUGS = "slugs";
    public final static String TAG_INFO = "info";
    public final static String TAG_FAVORITE_STATUS = "favorite_status";
    public final static String TAG_RELEASE_DATE = "release_date";
    public final static String TAG_AVAILABLE_DATE = "available_date";
    public final static String TAG_SCHEDULED_DATE = "scheduled_date";
    public final static String TAG_RECOMMENDED_MIXTAPE = "recommended_mixtape";
    public final static String TAG_MAKE_AVAILABLE = "make_available";
    public final static String TAG_IS_ACTIVE = "is_active";
    public final static String TAG_IS_SIGNLE = "is_signle";
    public final static String TAG_DOWNLOAD_COUNT = "download_count";
    public final static String TAG_SONG_URL = "song_url";
    public final static String TAG_ARTIST_ALBUMID = "artist_albumid";
    public final static String TAG_CREDITS = "credits";
    public final static String TAG_FILE_SIZE = "file_size";
    public final static String TAG_IS_SINGLE_DOWNLOAD = "is_single_download";
    public final static String TAG_OLD_ARTIST_ALBUMID = "old_artist_albumid";
    public final static String TAG_OLD_SONG_ID = "old_song_id";

    /**
     * Key of the per-artist array of mixtapes; each mixtape object in it is read with inline
     * string literals rather than the constants below.
     */
    public final static String TAG_MIXTAPES = "mixtapes";
    public final static String TAG_MIXTAPES_OBJ_ARTIST_ID = "artist_id";
    public final static String TAG_MIXTAPES_OBJ_IS_ACTIVE = "is_active";
    public final static String TAG_MIXTAPES_OBJ_VIEW_COUNT = "views_count";
    public final static String TAG_MIXTAPES_OBJ_ALBUM_TITLE = "album_title";
    public final static String TAG_SHARE_URL = "share_url";
    public final static String TAG_CREATED_DATE = "created_date";

    /**
     * Key of the per-artist singles array, read with getJSONArray inside each data entry.
     */
    public final static String TAG_SINGLES = "singles";
    public final static String TAG_SINGLES_OBJ_CREATED_DATETIME = "created_datetime";
    public final static String TAG_SINGLES_OBJ_FB_URL = "fb_url";
    public final static String TAG_SINGLES_OBJ_ARTIST_ID = "artist_id";
    public final static String TAG_SINGLES_OBJ_ARTIST_NAME = "artist_name";
    public final static String TAG_SINGLES_OBJ_IS_ACTIVE = "is_active";

    /**
     * Key of the song array nested in each mixtape object.
     */
    public final static String TAG_SONGS = "songs";
    public final static String TAG_SONGS_OBJ_ARTIST_ALBUMID = "artist_albumid";
    public final static String TAG_SONGS_OBJ_ARTIST_ID = "artist_id";
    public final static String TAG_SONGS_OBJ_ARTIST_NAME = "artist_name";
    public final static String TAG_SONGS_OBJ_CREATED_DATETIME = "created_datetime";
    public final static String TAG_SONGS_OBJ_GENRE_ID = "genre_id";
    public final static String TAG_SONGS_OBJ_TAGS = "tags";
    public final static String TAG_SONGS_OBJ_SLUGS = "slugs";
    public final static String TAG_SONGS_OBJ_VIDEO_URL = "video_url";
    public final static String TAG_SONGS_OBJ_IS_PLAYING = "is_playing";
    public final static String TAG_SONGS_OBJ_RELEASE_DATE = "release_date";
    public final static String TAG_SONGS_OBJ_IS_DOWNLOAD = "is_download";
    public final static String TAG_SONGS_OBJ_FB_URL = "fb_url";
    public final static String TAG_SONGS_OBJ_IMAGE = "image";
    public final static String TAG_SONGS_OBJ_IS_EMBED = "is_embed";
    public final static String TAG_SONGS_OBJ_IS_ACTIVE = "is_active";
    public final static String TAG_SONGS_OBJ_DOWNLOAD_COUNT = "download_count";
    public final static String TAG_SONGS_OBJ_LISTEN_COUNT = "listen_count";
    public final static String TAG_SORTING_ORDER = "sorting_order";

    //////share and twitter url////////
    public final static String TAG_DATA_OBJ_SHARE_URL = "share_url";
    public final static String TAG_DATA_OBJ_TWITTER_URL = "twitter_url";

    // /////////////////Data response tag declare////////
    public final static String TAG_INSTAGRAM_URL = "instagram_url";
    public final static String TAG_YOUTUBE = "youtube";
    public final static String TAG_ARTIST_BIO = "artist_bio";
    public final static String TAG_ARTIST_KNOWNAS = "artist_knownas";
    public final static String TAG_WEBSITE = "website";
    public final static String TAG_ARTIST_IMAGE = "artist_image";
    public final static String TAG_ARTIST_BORN = "artist_born";
    public final static String TAG_YEAR_ACTIVE = "year_active";
    public final static String TAG_OLD_ARTIST_ID = "old_artist_id";
    public final static String TAG_ARTIST_CATID = "artist_catid";
    public final static String TAG_UPDATED_DATETIME = "updated_datetime";
    public final static String TAG_RATING = "rating";
    public final static String TAG_FOLLOW_STATUS = "follow_status";
    public final static String TAG_TWITTER_URL = "twitter_url";

    /**
     * Host activity, captured in onActivityCreated and used for preferences, toasts, Glide, the
     * progress dialog and the Volley queue; it is null before that callback runs.
     */
    private Context aiContext;
    private LinearLayout layBio, laySingles, layMixtape, layShare, layStats;
    private ImageView imgArtistImage;
    private ImageView imgSongImage;
    private TextView txtArtistName;
    private boolean mAlreadyLoaded = false;
    /**
     * Kept across view recreation so that onCreateView inflates the layout only once per instance
     * and hands back the same tree, with its bound widgets, afterwards.
     */
    private View aiView = null;
    /**
     * One dialog shared by both requests. A new one is built only when none is showing, so a
     * request started while another is in flight reuses the visible dialog, and whichever reply
     * comes first dismisses it.
     */
    private CustomeProgressDialog customeProgressDialog;
    /**
     * Text handed to the share chooser. It stays at its initial empty value until a profile
     * response sets it to the artist's fb_url.
     */
    private String shareURL = "";

    private Button btnFollow;
    /**
     * Artist id sent with both the profile and the follow request; read once from preferences in
     * onActivityCreated.
     */
    private String artistID;

    /**
     * Section icons that switch to the orange variant once the matching list has at least one
     * entry. This tells the user whether tapping the section will open anything.
     */
    private ImageView albumImageView, singlesImageView;


    /**
     * Made fresh for each data entry of a response, like featureMixtapeList.
     */
    public List<SinglesModel> featureSinglesList = new ArrayList<SinglesModel>();
    /**
     * Mixtapes of the current data entry, each MixtapeModel carrying its own list of
     * MixtapeSongModel rows; it feeds sortedRecentUploadModel after the loop.
     */
    public ArrayList<MixtapeModel> featureMixtapeList = new ArrayList<MixtapeModel>();
    /**
     * Mixtape rows shown by the mixtape section, sorted newest first after every data entry and
     * passed whole to FragArtistMixtapAndSinglesSongs. It is never cleared here, so rows from
     * earlier entries stay in it.
     */
    public ArrayList<RecentUploadModel> sortedRecentUploadModel = new ArrayList<RecentUploadModel>();
    /**
     * Singles counterpart of sortedRecentUploadModel, with the same sorting, accumulation and
     * hand-off.
     */
    public ArrayList<RecentUploadModel> singelsRecentUploadModel = new ArrayList<RecentUploadModel>();


    /**
     * Running totals held as decimal strings. Each is parsed with Integer.parseInt, summed and
     * stored back as a string. They are never reset, so every parsed response adds to them. An int
     * sum past Integer.MAX_VALUE wraps to a negative number. A stored count that isn't an integer
     * makes parseInt throw NumberFormatException.
     */
    String str_download_count_mixtape = "0", str_mixtapes_obj_view_count = "0", str_listen_count_mixtape = "0", str_download_count_single = "0", str_view_count_single = "0", str_listen_count_single = "0";
    /**
     * Set by the profile response and passed to the stats screen; before a response they stay
     * empty.
     */
    String str_artist_image = "", str_artist_name = "";

    Dialog dialog;

    /**
     * Calls mixtapeActionBar on the host every time the view is requested, but inflates only when
     * no view is cached. A fragment coming back from the back stack therefore shows the same
     * widgets and data it had before.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ActivityHome) getActivity()).mixtapeActionBar();
        if (aiView == null)
            aiView = inflater.inflate(R.layout.fragartists, container, false);
        return aiView;
    }

    /**
     * Binds widgets, clears three preference keys, wires listeners and starts the profile request.
     * The early return above keeps all of this to the first call per instance.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mAlreadyLoaded stops a second load when the fragment comes back from the back stack. In
        // that case onCreateView hands back the kept view, so the widgets, listeners and loaded
        // data bound the first time are still in place. A new instance restored from saved state
        // binds and loads as a fresh one does.
        if (mAlreadyLoaded)
            return;

        mAlreadyLoaded = true;
        aiContext = getActivity();
        // getView returns the tree onCreateView produced, so this reassignment keeps aiView
        // pointing at the same layout.
        aiView = getView();

        imgArtistImage = (ImageView) aiView.findViewById(R.id.img_songimage);
        layBio = (LinearLayout) aiView.findViewById(R.id.lay_bio);
        laySingles = (LinearLayout) aiView.findViewById(R.id.lay_singles);
        layMixtape = (LinearLayout) aiView.findViewById(R.id.lay_mixtape);
        layShare = (LinearLayout) aiView.findViewById(R.id.lay_share);
        layStats = (LinearLayout) aiView.findViewById(R.id.lay_stats_mixtape);
        txtArtistName = (TextView) aiView.findViewById(R.id.artist_name);
        albumImageView = (ImageView) aiView.findViewById(R.id.albumImageView);
        singlesImageView = (ImageView) aiView.findViewById(R.id.singlesImageView);

        btnFollow = (Button) aiView.findViewById(R.id.btn_follow);

        // Clears the artist name, bio and joined date shared through preferences. Until this
        // artist's reply stores fresh values, those keys hold nothing from an earlier artist.
        PreferenceConnector.writeString(aiContext, "ARTIST_NAME", "");
        PreferenceConnector.writeString(aiContext, "biodata", "");
        PreferenceConnector.writeString(aiContext, "ARTIST_JOINED", "");
        // -----------------SetOnClickListener-----------------//
        layBio.setOnClickListener(this);
        // Every registered view calls onClick, which tells them apart only by view id; a view
        // added here needs a matching case there.
        laySingles.setOnClickListener(this);
        layMixtape.setOnClickListener(this);
        layShare.setOnClickListener(this);
        layStats.setOnClickListener(this);
        btnFollow.setOnClickListener(this);
        imgArtistImage.setOnClickListener(this);

        // The artist id comes from shared preferences, not fragment arguments, so whoever opens
        // this screen must store it under "artistid" first. When it is missing, the empty default
        // is sent as the id.
        artistID = PreferenceConnector.readString(aiContext, "artistid", "");
        // With no connection the request is skipped and a toast is shown; the section icons keep
        // whatever the layout defines and both lists stay empty.
        if (CommonUtils.isConnectingToInternet(aiContext)) {
            String[] keysArray = {"artistId"};
            String[] ValueArray = {artistID};
            HashMap<String, String> hash_pstrings = new HashMap<String, String>();
            // Pairs keysArray[i] with ValueArray[i] into the POST parameters, so both arrays must
            // have the same length; each pair is also printed to standard output.
            for (int data_i = 0; data_i < keysArray.length; data_i++) {
                System.out.println(""
                        + (keysArray[data_i] + "....artistID..." + ValueArray[data_i]));
                hash_pstrings.put(keysArray[data_i], ValueArray[data_i]);
            }
            // Runs asynchronously; the widgets are filled later in the response listener, not on
            // return from this call.
            getArtistProfileRequest(hash_pstrings);

        } else {

            CommonUtils.showToast("Internet not available", aiContext);

        }

    }

    /**
     * Each case either navigates through ActivityHome, opens the system share chooser, or starts a
     * network request. Ids not listed fall to the default and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_follow:
                if (CommonUtils.isConnectingToInternet(aiContext)) {
                    // An empty USER_ID preference is taken as logged out, so no follow request is
                    // sent and only a toast appears.
                    if (PreferenceConnector.readString(aiContext, "USER_ID", "").equals("")) {
                        CommonUtils.showToast("Please login first.", aiContext);
                    } else {
                        // The follow flag is always "1", so this button only ever asks to follow,
                        // never to unfollow; the server's statusMessage is the only feedback.
                        String[] keysArray = {"userId", "artistId", "follow"};
                        String[] ValueArray = {PreferenceConnector.readString(aiContext, "USER_ID", ""), artistID, "1"};
                        HashMap<String, String> hash_pstrings = new HashMap<String, String>();
                        for (int data_i = 0; data_i < keysArray.length; data_i++) {
                            System.out.println(""
                                    + (keysArray[data_i] + "......." + ValueArray[data_i]));

                            hash_pstrings.put(keysArray[data_i], ValueArray[data_i]);
                        }
                        Log.d("hashmap", hash_pstrings.toString());
                        sendFollowRequest(hash_pstrings);

                    }

                } else {
                    CommonUtils.showToast("Internet not available", aiContext);
                }

                break;

            // The artist picture and the bio section open the same FragmentBio under the same tag;
            // FragmentBio gets no arguments, so it relies on the preferences written after the
            // profile loads.
            case R.id.img_songimage:
                switchFragment(new FragmentBio(), "FragBio");
                break;

            case R.id.lay_bio:
                switchFragment(new FragmentBio(), "FragBio");
                break;

            case R.id.lay_mixtape:

                // Tapping before the response arrives, or for an artist with no mixtapes, does
                // nothing, since the list is still empty.
                if (sortedRecentUploadModel.size() > 0) {
                    // Resets the shared "itempos" preference to the first row before the list
                    // screen opens.
                    PreferenceConnector.writeInteger(aiContext, "itempos", 0);
                    FragArtistMixtapAndSinglesSongs mixtapeAlbum = new FragArtistMixtapAndSinglesSongs();
                    Bundle bundleObj = new Bundle();
                    // Mixtapes and singles are passed under the same Bundle key, so the receiving
                    // fragment tells them apart only by the row type label set during conversion
                    // ("Mixtape" or "Single").
                    bundleObj.putParcelableArrayList("all_mixtapes_artists",
                            sortedRecentUploadModel);
                    mixtapeAlbum.setArguments(bundleObj);
                    switchFragment(mixtapeAlbum, "FragArtistMixtapAndSinglesSongs");
                }
                break;

            case R.id.lay_singles:

                // Same guard as the mixtape case: no singles means no navigation.
                if (singelsRecentUploadModel.size() > 0) {
                    PreferenceConnector.writeInteger(aiContext, "itempos", 0);
                    FragArtistMixtapAndSinglesSongs mixtapeAlbum = new FragArtistMixtapAndSinglesSongs();
                    Bundle bundleObj = new Bundle();
                    bundleObj.putParcelableArrayList("all_mixtapes_artists",
                            singelsRecentUploadModel);
                    mixtapeAlbum.setArguments(bundleObj);
                    switchFragment(mixtapeAlbum, "FragArtistMixtapAndSinglesSongs");
                }
                break;

            case R.id.lay_share:


                // Plain-text ACTION_SEND wrapped in a chooser, so the user picks the target app;
                // shareURL is sent as the body text.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Sharing URL");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareURL);
                startActivity(Intent.createChooser(sharingIntent, "Share URL"));

                break;

            case R.id.lay_stats_mixtape:

                // Opens the stats screen with whatever totals have been gathered so far; before
                // the response they are all "0".
                showStatsDialog();

                break;

            default:
                break;
        }
    }

    /*************************************
     * Switch the fragment to the requested Fragment
     ***********************************/
    private void switchFragment(Fragment fragment, String fragname) {

        // getActivity is null once the fragment is detached; returning here avoids a
        // NullPointerException on a late tap.
        if (getActivity() == null) {
            return;
        }
        // The fragment and tag go to ActivityHome.switchOnBackButtonFragment; under any other host
        // the request is silently dropped.
        if (getActivity() instanceof ActivityHome) {
            ActivityHome mActivity = (ActivityHome) getActivity();
            mActivity.switchOnBackButtonFragment(fragment, fragname);
        }

    }

    /*************************************
     * Send Request to the Server for the artist profile
     * @param requestStringParam
     *
     */
    public void getArtistProfileRequest(HashMap<String, String> requestStringParam) {

        // Reuses a dialog that is already visible rather than stacking a second one. The spinner
        // is tinted with colorAccent through SRC_IN, which replaces the drawable's colour while
        // keeping its shape.
        if (customeProgressDialog == null || !customeProgressDialog.isShowing()) {
            customeProgressDialog = new CustomeProgressDialog(aiContext, R.layout.custom_progess_dialog);
            ProgressBar progressBar = (ProgressBar) customeProgressDialog.findViewById(R.id.progressBarDialog);
            progressBar.getIndeterminateDrawable().setColorFilter(CommonUtils.getColor(aiContext, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            // Cancelable, so back dismisses only the dialog; the request keeps running and its
            // listener still fills the screen when the reply lands.
            customeProgressDialog.setCancelable(true);
            customeProgressDialog.show();
        }

        String url_artist = "https://api.catalog-host.example/api/artist";
        // Volley POST with the given map as parameters. WebRequest delivers a parsed JSONObject to
        // the success listener and any VolleyError to the error listener.
        WebRequest serverRequest = new WebRequest(url_artist,
                requestStringParam,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Dismissed before parsing, so a parse failure below still leaves the
                        // spinner closed.
                        if (customeProgressDialog != null
                                && customeProgressDialog.isShowing()) {
                            customeProgressDialog.dismiss();
                        }
                        CommonUtils.print("artist profile Response : "
                                + response.toString());
                        try {
                            // getJSONObject and getString throw JSONException for a missing key,
                            // which jumps to the catch at the end and leaves the screen unfilled.
                            JSONObject response_obj = response.getJSONObject(TAG_RESPONSE);
                            String str_status = response_obj.getString(TAG_STATUS);
                            String str_statusMessage = response_obj.getString(TAG_STATUSMESSAGE);
                            String str_fb_url, str_artist_id, str_is_active, str_artist_bio;
                            String str_makeavaible, str_scheduled_date, str_genre_id, str_download_count, str_availabledate;

                            // Only the exact string "success" counts as success; anything else
                            // goes to the else branch, which greys both icons and toasts the
                            // server's message.
                            if (str_status.equals("success")) {

                                JSONArray data = response_obj.getJSONArray(TAG_DATA);

                                // Each data entry overwrites the name, picture, preferences and
                                // shareURL, so with several entries the last one wins. Its
                                // mixtapes and singles are appended to the shared row lists.
                                for (int data_i = 0; data_i < data.length(); data_i++) {

                                    JSONObject data_obj = data.getJSONObject(data_i);
                                    str_artist_bio = data_obj.getString(TAG_ARTIST_BIO);
                                    // Values read and thrown away still act as presence checks:
                                    // getString throws when the key is absent, so each of these
                                    // keys must be in every entry or the whole response is
                                    // dropped.
                                    data_obj.getString(TAG_ARTIST_BORN);
                                    data_obj.getString(TAG_YOUTUBE);
                                    data_obj.getString(TAG_WEBSITE);
                                    str_is_active = data_obj.getString(TAG_IS_ACTIVE);
                                    // Written to the field, not a local, because showStatsDialog
                                    // and the singles models read it later.
                                    str_artist_name = data_obj.getString(TAG_ARTIST_NAME);
                                    data_obj.getString(TAG_RATING);
                                    data_obj.getString(TAG_FOLLOW_STATUS);
                                    str_fb_url = data_obj.getString(TAG_FB_URL);
                                    str_artist_id = data_obj.getString(TAG_ARTIST_ID);
                                    data_obj.getString(TAG_YEAR_ACTIVE);
                                    data_obj.getString(TAG_OLD_ARTIST_ID);
                                    data_obj.getString(TAG_ARTIST_CATID);
                                    // Kept per entry and stored as ARTIST_JOINED after the loops;
                                    // it is also the created date given to every song model of
                                    // this entry.
                                    String str_created_datetime = data_obj.getString(TAG_CREATED_DATETIME);


                                    // //// get mixtapes object data///////
                                    JSONArray mixtapes = data_obj.getJSONArray(TAG_MIXTAPES);
                                    // These lists are made fresh for each data entry. The two
                                    // RecentUploadModel lists are not recreated, so they keep
                                    // what earlier entries or calls added.
                                    featureMixtapeList = new ArrayList<MixtapeModel>();
                                    featureSinglesList = new ArrayList<SinglesModel>();
                                    // For each mixtape: read its fields, build its song list, add
                                    // its counts to the running totals, then append one
                                    // MixtapeModel.
                                    for (int mixtapes_i = 0; mixtapes_i < mixtapes.length(); mixtapes_i++) {

                                        JSONObject mixtapes_obj = mixtapes.getJSONObject(mixtapes_i);
                                        String str_is_single_download = mixtapes_obj.getString("is_single_download");
                                        String str_recommended_mixtape = mixtapes_obj.getString("recommended_mixtape");
                                        str_scheduled_date = mixtapes_obj.getString("scheduled_date");
                                        str_genre_id = mixtapes_obj.getString("genre_id");
                                        // Adds this mixtape's listen_count to the running total.
                                        // Example: the total "0" plus a listen_count of "12" gives
                                        // "12"; a next mixtape with "5" gives "17". An empty or
                                        // non-numeric count throws NumberFormatException, which
                                        // the JSONException catch does not handle.
                                        str_listen_count_mixtape = "" + (Integer.parseInt(str_listen_count_mixtape) + Integer.parseInt(mixtapes_obj.getString("listen_count")));
                                        String str_mixtapes_obj_video_url = mixtapes_obj.getString("video_url");
                                        String str_mixtapes_obj_credits = mixtapes_obj.getString("credits");
                                        String str_mixtapes_obj_is_playing = mixtapes_obj.getString("is_playing");
                                        String str_old_artist_albumid = mixtapes_obj.getString("old_artist_albumid");
                                        // Discarded reads again serve only as presence checks;
                                        // favorite_status is read a second time below for the
                                        // model.
                                        mixtapes_obj.getString("favorite_status");
                                        String str_views_count = mixtapes_obj.getString("views_count");
                                        String str_genre_name = mixtapes_obj.getString("genre_name");
                                        String str_info = mixtapes_obj.getString("info");
                                        String str_image = mixtapes_obj.getString("image");
                                        String str_is_embed = mixtapes_obj.getString("is_embed");
                                        mixtapes_obj.getString("is_active");
                                        str_availabledate = mixtapes_obj.getString("available_date");
                                        str_makeavaible = mixtapes_obj.getString("make_available");
                                        mixtapes_obj.getString("artist_id");
                                        String str_mixtapesTags = mixtapes_obj.getString("tags");
                                        String str_mixtapes_slugs = mixtapes_obj.getString("slugs");

                                        // This mixtape's own download count; it goes into the
                                        // MixtapeModel as is and is also added to the running
                                        // total.
                                        str_download_count = mixtapes_obj.getString("download_count");


                                        // Downloads follow the same rule. The MixtapeModel below
                                        // gets this mixtape's own download and listen counts, not
                                        // the running totals.
                                        str_download_count_mixtape = "" + (Integer.parseInt(str_download_count_mixtape) + Integer.parseInt(str_download_count));


                                        String str_itunes_url = mixtapes_obj.getString("itunes_url");
                                        String str_artist_albiumid = mixtapes_obj.getString("artist_albumid");
                                        String str_releasedate = mixtapes_obj.getString("release_date");

                                        String str_is_download = mixtapes_obj.getString("is_download");
                                        String str_favourite_status = mixtapes_obj.getString("favorite_status");
                                        // ///////get song object data///////
                                        JSONArray songs = mixtapes_obj.getJSONArray("songs");
                                        // Built fresh per mixtape and handed to that mixtape's
                                        // model, so songs never mix across mixtapes.
                                        ArrayList<MixtapeSongModel> listSongMixtape = new ArrayList<MixtapeSongModel>();

                                        // Each song must carry every key read below, even the ones
                                        // whose value is discarded; one missing key aborts the
                                        // whole response.
                                        for (int songs_i = 0; songs_i < songs.length(); songs_i++) {

                                            JSONObject songs_obj = songs.getJSONObject(songs_i);
                                            String str_category_name = songs_obj.getString("category_name");
                                            String str_artist_name_song = songs_obj.getString("artist_name");
                                            String str_year = songs_obj.getString("year");
                                            String str_featured_artist_name = songs_obj.getString("featured_artist_name");
                                            songs_obj.getString("fb_url");
                                            String str_song_url = songs_obj.getString("song_url");
                                            songs_obj.getString("genre_id");
                                            songs_obj.getString("created_datetime");
                                            String str_duration = songs_obj.getString("duration");
                                            String str_listen_count_song = songs_obj.getString("listen_count");
                                            String str_song_id = songs_obj.getString("song_id");
                                            String str_track_file_name = songs_obj.getString("track_file_name");
                                            String str_song_title = songs_obj.getString("song_title");
                                            songs_obj.getString("video_url");
                                            String str_mcat_id = songs_obj.getString("mcat_id");
                                            String str_itune_url = songs_obj.getString("itune_url");
                                            String str_ratings = songs_obj.getString("ratings");
                                            String str_updated_datetime = songs_obj.getString("updated_datetime");
                                            songs_obj.getString("is_playing");
                                            String str_twiterUrl = songs_obj.getString("twitter_url");
                                            songs_obj.getString("image");
                                            songs_obj.getString("is_embed");
                                            songs_obj.getString("is_active");
                                            String str_admin_user_id_song = songs_obj.getString("admin_user_id");
                                            String str_old_song_id = songs_obj.getString("old_song_id");
                                            songs_obj.getString("listen_count");
                                            songs_obj.getString("artist_id");
                                            songs_obj.getString("file_size");
                                            songs_obj.getString("tags");

                                            String str_download_count_song = songs_obj.getString("download_count");

                                            songs_obj.getString("slugs");
                                            songs_obj.getString("artist_albumid");
                                            String str_featured_artist_id_song = songs_obj.getString("featured_artist_id");
                                            songs_obj.getString("release_date");
                                            String str_is_single_song = songs_obj.getString("is_signle");
                                            songs_obj.getString("is_download");
                                            String str_sorting_order_song = songs_obj.getString("sorting_order");
                                            String str_track_number_song = songs_obj.getString("track_number");

                                            String str_view_counts_song = songs_obj.getString("views_count");
                                            String str_album_title_song = songs_obj.getString("album_title");

                                            // Positional constructor: the argument order must
                                            // match MixtapeSongModel's parameters. Several slots
                                            // take mixtape-level values (slugs, video URL,
                                            // is_download, genre, tags, is_embed, image, album id,
                                            // is_playing, release date) or artist-level ones
                                            // (fb_url, is_active, artist id, created date) rather
                                            // than the song's own.
                                            listSongMixtape.add(new MixtapeSongModel(str_song_id, str_old_song_id, str_updated_datetime, str_mixtapes_slugs, str_sorting_order_song, str_song_url,
                                                    str_download_count_song, str_itune_url, str_twiterUrl, str_featured_artist_name, str_fb_url, str_mixtapes_obj_video_url, str_mcat_id, str_year, str_album_title_song,
                                                    str_is_download, str_genre_id, str_mixtapesTags, str_admin_user_id_song, str_listen_count_song, str_is_active, str_is_embed,
                                                    str_artist_albiumid, str_image, str_featured_artist_id_song, str_artist_id, str_mixtapes_obj_is_playing, str_track_number_song, str_duration, str_category_name, str_artist_name_song, str_track_file_name, str_created_datetime, str_song_title, str_releasedate, str_is_single_song, str_ratings, str_view_counts_song));
                                        }

                                        String str_share_url = mixtapes_obj.getString("share_url");
                                        String str_created_date = mixtapes_obj.getString("created_date");

                                        // Same pattern for views. Example: a running "40" plus a
                                        // views_count of "7" gives "47". The model below gets this
                                        // mixtape's own views_count string.
                                        str_mixtapes_obj_view_count = "" + (Integer.parseInt(str_mixtapes_obj_view_count) + Integer.parseInt(mixtapes_obj.getString("views_count")));


                                        String str_album_title = mixtapes_obj.getString("album_title");
                                        // Positional as well. The artist id fills two slots,
                                        // is_active is the artist's value, and listen_count is
                                        // read again so the model gets this mixtape's own count,
                                        // not the total.
                                        featureMixtapeList.add(new MixtapeModel(str_artist_id, str_old_artist_albumid, str_availabledate, str_mixtapes_slugs, str_is_single_download, str_mixtapes_obj_credits, str_recommended_mixtape, str_info, str_itunes_url, str_mixtapes_obj_video_url, str_share_url, str_album_title, str_is_download, str_genre_id, str_created_date, str_mixtapesTags, str_views_count, str_is_active, str_artist_albiumid, str_is_embed, str_genre_name, str_image, str_artist_id, str_mixtapes_obj_is_playing, str_artist_name, str_makeavaible, str_releasedate, str_scheduled_date, str_download_count, mixtapes_obj.getString("listen_count"),
                                                listSongMixtape, str_favourite_status));

                                    }

                                    // Read only after all mixtapes are parsed, so if the key is
                                    // missing the models built above are dropped along with the
                                    // rest of the entry.
                                    str_artist_image = data_obj.getString(TAG_ARTIST_IMAGE);

                                    // ////// get single object data/////////
                                    JSONArray singles = data_obj.getJSONArray("singles");
                                    // Each single must carry every key read below; the running
                                    // single totals are updated as each one is read.
                                    for (int singles_i = 0; singles_i < singles.length(); singles_i++) {

                                        JSONObject singles_obj = singles.getJSONObject(singles_i);
                                        String str_category_name = singles_obj.getString("category_name");
                                        singles_obj.getString("artist_name");
                                        String str_year = singles_obj.getString("year");
                                        String str_featured_artist_name = singles_obj.getString("featured_artist_name");
                                        singles_obj.getString("fb_url");
                                        String str_song_url = singles_obj.getString("song_url");
                                        String str_genre_id_single = singles_obj.getString("genre_id");
                                        String str_created_datetime_single = singles_obj.getString("created_datetime");
                                        String str_duration = singles_obj.getString("duration");
                                        String str_song_id = singles_obj.getString("song_id");
                                        String str_track_file_name = singles_obj.getString("track_file_name");
                                        String str_song_title = singles_obj.getString("song_title");
                                        String str_videoUrl = singles_obj.getString("video_url");
                                        String str_mcat_id = singles_obj.getString("mcat_id");
                                        String str_itune_url = singles_obj.getString("itune_url");
                                        String str_rating_single = singles_obj.getString("ratings");
                                        String str_updated_datetime = singles_obj.getString("updated_datetime");
                                        String str_is_playing = singles_obj.getString("is_playing");
                                        String str_favouriteStatus = singles_obj.getString("favorite_status");
                                        String str_genre_name = singles_obj.getString("genre_name");
                                        String str_twiterUrl = singles_obj.getString("twitter_url");
                                        String str_image_single = singles_obj.getString("image");
                                        String str_is_embed = singles_obj.getString("is_embed");
                                        singles_obj.getString("is_active");
                                        String str_admin_user_id = singles_obj.getString("admin_user_id");
                                        String str_old_song_id = singles_obj.getString("old_song_id");

                                        // Singles are totalled the same way. Each SinglesModel
                                        // gets its own listen count, not the running total.
                                        str_listen_count_single = "" + (Integer.parseInt(str_listen_count_single) + Integer.parseInt(singles_obj.getString("listen_count")));


                                        singles_obj.getString("artist_id");
                                        singles_obj.getString("file_size");
                                        String str_tags_single = singles_obj.getString("tags");

                                        // The single's own download count, not the running
                                        // total, goes into its model.
                                        str_download_count_single = "" + (Integer.parseInt(str_download_count_single) + Integer.parseInt(singles_obj.getString("download_count")));

                                        String str_slugs_single = singles_obj.getString("slugs");
                                        String str_artist_albumid_single = singles_obj.getString("artist_albumid");
                                        String str_featured_artist_id_single = singles_obj.getString("featured_artist_id");
                                        String str_release_date_single = singles_obj.getString("release_date");
                                        String str_is_single_single = singles_obj.getString("is_signle");
                                        String str_is_download_single = singles_obj.getString("is_download");
                                        String str_shareUrl = singles_obj.getString("share_url");
                                        String str_sorting_order_single = singles_obj.getString("sorting_order");
                                        String str_track_number_single = singles_obj.getString("track_number");

                                        // Views are totalled in the same way; the model gets the
                                        // single's own count.
                                        str_view_count_single = "" + (Integer.parseInt(str_view_count_single) + Integer.parseInt(singles_obj.getString("views_count")));


                                        String str_album_title_single = singles_obj.getString("album_title");
                                        // Positional constructor: the order must match
                                        // SinglesModel's parameters. The song URL fills two slots
                                        // and one slot gets a literal "". The artist-level fb_url,
                                        // is_active, artist_id and name are passed instead of the
                                        // single's own values.
                                        featureSinglesList.add(new SinglesModel(str_song_id, str_updated_datetime, str_slugs_single, str_sorting_order_single, str_old_song_id, str_song_url, str_song_url,
                                                singles_obj.getString("download_count"), str_twiterUrl, str_itune_url, str_featured_artist_name, str_fb_url, str_videoUrl, str_shareUrl, str_year,
                                                str_mcat_id, str_album_title_single, str_is_download_single, str_genre_id_single, str_tags_single, str_admin_user_id, singles_obj.getString("listen_count"), str_is_active,
                                                str_is_embed, str_artist_albumid_single, str_image_single, str_genre_name, "", str_featured_artist_id_single, str_artist_id, str_is_playing, str_track_number_single,
                                                str_duration, str_category_name, str_artist_name, str_created_datetime_single, str_track_file_name, str_song_title, str_release_date_single,
                                                str_is_single_single, str_rating_single, singles_obj.getString("views_count"), str_favouriteStatus));
                                    }

                                    // Presence checks only; these artist-level values are not
                                    // kept.
                                    data_obj.getString(TAG_INSTAGRAM_URL);
                                    data_obj.getString(TAG_SHARE_URL);
                                    data_obj.getString(TAG_TWITTER_URL);
                                    data_obj.getString(TAG_ARTIST_KNOWNAS);

                                    // The widgets are updated inside the data loop, so for several
                                    // entries the last one's name and picture remain.
                                    txtArtistName.setText(str_artist_name);


                                    // An empty image string shows the local placeholder without
                                    // starting a Glide request.
                                    if (str_artist_image.equals("")) {
                                        imgArtistImage.setImageResource(R.drawable.no_image);
                                    } else {
                                        // thumbnail(0.3f) first shows a copy at 30% of the target
                                        // size while the full image loads. DiskCacheStrategy.NONE
                                        // keeps nothing on disk, so each load fetches the image
                                        // again. error swaps in the placeholder if loading fails.
                                        Glide.with(aiContext).load(str_artist_image)
                                                .thumbnail(0.3f)
                                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                .listener(new RequestListener<String, GlideDrawable>() {
                                                    @Override
                                                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                                        // Returning false lets Glide carry on with its
                                                        // default handling, so the error drawable is still
                                                        // applied.
                                                        return false;
                                                    }

                                                    @Override
                                                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                                        // False again, so Glide still sets the loaded
                                                        // drawable into the ImageView itself.
                                                        return false;
                                                    }
                                                })
                                                .error(R.drawable.no_image)
                                                .into(imgArtistImage);
                                    }

                                    // These three preferences are what the bio screen opened from
                                    // this fragment receives, since it gets no arguments.
                                    PreferenceConnector.writeString(aiContext, "biodata", str_artist_bio);
                                    PreferenceConnector.writeString(aiContext, "ARTIST_NAME", str_artist_name);
                                    PreferenceConnector.writeString(aiContext, "ARTIST_JOINED", str_created_datetime);

                                    // The artist's fb_url, not a per-mixtape share_url, becomes
                                    // the shared text.
                                    shareURL = str_fb_url;

                                    // Convert the singles and mixtapes into lists for sorting
                                    for (int i = 0; i < featureSinglesList.size(); i++) {
                                        // Converts each single into a "Single" row; the single's
                                        // image fills two slots and the slot that holds a song
                                        // list for mixtapes gets null.
                                        singelsRecentUploadModel.add(new RecentUploadModel(featureSinglesList.get(i).getStr_artist_id(), featureSinglesList.get(i).getStr_song_id(), "Single", featureSinglesList.get(i).getStr_image(), featureSinglesList.get(i).getStr_song_title(), featureSinglesList.get(i).getStr_artist_name(), featureSinglesList.get(i).getStr_album_title(), featureSinglesList.get(i).getStr_song_url(), featureSinglesList.get(i).getStr_duration(), featureSinglesList.get(i).getStr_artist_albumid(), featureSinglesList.get(i).getStr_image(), featureSinglesList.get(i).getStr_share_url(), featureSinglesList.get(i).getStr_itune_url(), featureSinglesList.get(i).getStr_created_datetime(), featureSinglesList.get(i).getStr_release_date(), featureSinglesList.get(i).getStr_download_count(), featureSinglesList.get(i).getStr_play_count(), featureSinglesList.get(i).getStr_viewCount(), null, featureSinglesList.get(i).getStr_favouriteStatus(), featureSinglesList.get(i).getStr_genre_name(), featureSinglesList.get(i).getStr_featured_artist_name(), featureSinglesList.get(i).getStr_slugs(), featureSinglesList.get(i).getStr_updated_datetime()));
                                    }

                                    // Converts each mixtape into a "Mixtape" row. Song URL,
                                    // duration and one image slot are empty strings, and the
                                    // mixtape's song list is attached instead. The last slot gets
                                    // the available date.
                                    for (int i = 0; i < featureMixtapeList.size(); i++) {
                                        sortedRecentUploadModel.add(new RecentUploadModel(featureMixtapeList.get(i).getStr_mixtapes_obj_artist_id(), featureMixtapeList.get(i).getStr_mixtapes_obj_artist_albumid(), "Mixtape", featureMixtapeList.get(i).getStr_mixtapes_obj_image(), featureMixtapeList.get(i).getStr_mixtapes_obj_album_title(), featureMixtapeList.get(i).getStr_mixtapes_obj_artist_name(), featureMixtapeList.get(i).getStr_mixtapes_obj_album_title(), "", "", featureMixtapeList.get(i).getStr_mixtapes_obj_artist_albumid(), "", featureMixtapeList.get(i).getStr_mixtapes_obj_share_url(), featureMixtapeList.get(i).getStr_itunes_url(), featureMixtapeList.get(i).getStr_created_date(), featureMixtapeList.get(i).getStr_mixtapes_obj_release_date(), featureMixtapeList.get(i).getStr_download_count(), featureMixtapeList.get(i).getStr_listen_count(), featureMixtapeList.get(i).getStr_views_count(), featureMixtapeList.get(i).getListSongMixtape(), featureMixtapeList.get(i).getStr_favouriteStatus(), featureMixtapeList.get(i).getStr_mixtapes_obj_genre_name(), "", featureMixtapeList.get(i).getStr_mixtapes_obj_slugs(), featureMixtapeList.get(i).getStr_available_date()));
                                    }

                                    // Sorts newest first. Because the list is never cleared, rows
                                    // from earlier entries are re-sorted together with the new
                                    // ones.
                                    Collections.sort(sortedRecentUploadModel,
                                            new Comparator() {
                                                @Override
                                                public int compare(Object m1,
                                                                   Object m2) {
                                                    // getCreatedDate is parsed as whole seconds and
                                                    // scaled to milliseconds. Example: "1600" and "1500"
                                                    // become Dates at 1,600,000 and 1,500,000 ms.
                                                    // compare(1500, 1600) then returns
                                                    // date2.compareTo(date1) > 0, so the "1600" row
                                                    // comes first. A non-integer value throws
                                                    // NumberFormatException out of the sort.
                                                    Date createdDate1 = new Date(Long.parseLong(((RecentUploadModel) m1).getCreatedDate()) * 1000);
                                                    Date createdDate2 = new Date(Long.parseLong(((RecentUploadModel) m2).getCreatedDate()) * 1000);
                                                    return createdDate2.compareTo(createdDate1);
                                                }
                                            });

                                    // Same descending order for the singles rows, with the same
                                    // parsing rule for created dates.
                                    Collections.sort(singelsRecentUploadModel,
                                            new Comparator() {
                                                @Override
                                                public int compare(Object m1,
                                                                   Object m2) {

                                                    Date createdDate1 = new Date(Long.parseLong(((RecentUploadModel) m1).getCreatedDate()) * 1000);
                                                    Date createdDate2 = new Date(Long.parseLong(((RecentUploadModel) m2).getCreatedDate()) * 1000);
                                                    return createdDate2.compareTo(createdDate1);
                                                }
                                            });

                                    // The icon tracks whether the list is empty, which matches the
                                    // guards in onClick: an orange icon means a tap opens a list.
                                    if (sortedRecentUploadModel.size() == 0) {
                                        albumImageView.setImageResource(R.drawable.album);
                                    } else {
                                        albumImageView.setImageResource(R.drawable.album_orange);
                                    }
                                    if (singelsRecentUploadModel.size() == 0) {
                                        singlesImageView.setImageResource(R.drawable.album);
                                    } else {
                                        singlesImageView.setImageResource(R.drawable.album_orange);
                                    }

                                }

                            } else {
                                // A non-success status greys both icons and shows the server's
                                // statusMessage; the lists and totals are left as they were.
                                albumImageView.setImageResource(R.drawable.album);
                                singlesImageView.setImageResource(R.drawable.album);
                                CommonUtils.showToast(str_statusMessage, aiContext);
                            }

                        } catch (JSONException e) {
                            // A JSON error only prints the stack trace. Anything already applied,
                            // such as the name or picture from an earlier entry or rows already
                            // added, stays on screen.
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any failure closes the spinner; no toast is shown, so the screen simply
                        // keeps its previous content.
                        if (customeProgressDialog != null
                                && customeProgressDialog.isShowing()) {
                            customeProgressDialog.dismiss();
                        }

                        // networkResponse is null when no HTTP reply arrived at all, such as on a
                        // timeout or no connection, so it is checked before reading the status
                        // code.
                        NetworkResponse networkResponse = error.networkResponse;
                        if (networkResponse != null
                                && networkResponse.statusCode == 401) {
                            // HTTP Status Code: 401 Unauthorized
                        }
                    }
                }, Request.Method.POST);

        // Adding request to request queue
        Network.getInstance(aiContext).addToRequestQueue(serverRequest);
    }

    /**
     * Posts the follow parameters built in onClick and shows the server's statusMessage. Nothing
     * on this screen changes afterwards, whatever the outcome.
     */
    public void sendFollowRequest(HashMap<String, String> requestStringParam) {

        // Shares the same dialog field as the profile request, so a follow tap while the profile
        // is still loading reuses the visible spinner.
        if (customeProgressDialog == null || !customeProgressDialog.isShowing()) {
            customeProgressDialog = new CustomeProgressDialog(aiContext, R.layout.custom_progess_dialog);
            ProgressBar progressBar = (ProgressBar) customeProgressDialog.findViewById(R.id.progressBarDialog);
            progressBar.getIndeterminateDrawable().setColorFilter(CommonUtils.getColor(aiContext, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            customeProgressDialog.setCancelable(true);
            customeProgressDialog.show();
        }
        String url_follow = "https://api.catalog-host.example/api/followUser";
        // Same POST pattern as the profile request, using WebRequest and the shared Volley queue.
        WebRequest serverRequest = new WebRequest(url_follow,
                requestStringParam,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (customeProgressDialog != null
                                && customeProgressDialog.isShowing()) {
                            customeProgressDialog.dismiss();
                        }
                        // The response must have the same envelope as the profile reply; a missing
                        // status or statusMessage key ends in the catch with no toast.
                        CommonUtils.print("fav Response : " + response.toString());
                        try {
                            JSONObject response_obj = response.getJSONObject(TAG_RESPONSE);
                            String str_status = response_obj.getString(TAG_STATUS);
                            String str_statusMessage = response_obj.getString(TAG_STATUSMESSAGE);

                            // Both branches show the server's message, so success and failure look
                            // the same to the user apart from the text.
                            if (str_status.equals("success")) {
                                CommonUtils.showToast(str_statusMessage, aiContext);

                            } else {
                                CommonUtils.showToast(str_statusMessage, aiContext);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // As with the profile request, failures only close the spinner.
                        if (customeProgressDialog != null
                                && customeProgressDialog.isShowing()) {
                            customeProgressDialog.dismiss();
                        }
                        NetworkResponse networkResponse = error.networkResponse;
                        if (networkResponse != null
                                && networkResponse.statusCode == 401) {
                            // HTTP Status Code: 401 Unauthorized
                        }
                    }
                }, Request.Method.POST);

        // Adding request to request queue
        Network.getInstance(aiContext).addToRequestQueue(serverRequest);
    }

    /**
     * Opens FragmentStatzArtist as a pushed screen, not a dialog, passing the artist and the
     * running totals as strings. Values gathered before any response are "0" for counts and empty
     * for name and image.
     */
    public void showStatsDialog() {
        FragmentStatzArtist statzArtist = new FragmentStatzArtist();
        Bundle bundleObj = new Bundle();
        bundleObj.putString("str_artist_name", str_artist_name);
        bundleObj.putString("str_artist_image", str_artist_image);
        bundleObj.putString("str_listen_count_single", str_listen_count_single);
        bundleObj.putString("str_download_count_single", str_download_count_single);
        bundleObj.putString("str_view_count_single", str_view_count_single);
        bundleObj.putString("str_listen_count_mixtape", str_listen_count_mixtape);
        bundleObj.putString("str_download_count_mixtape", str_download_count_mixtape);
        bundleObj.putString("str_mixtapes_obj_view_count", str_mixtapes_obj_view_count);
        statzArtist.setArguments(bundleObj);
        // Registered under the tag "FragmentStatzSingles", which is what ActivityHome receives for
        // this screen.
        switchOnBackButtonFragment(statzArtist, "FragmentStatzSingles");
    }

    /**
     * Does the same as switchFragment: skips when detached and passes the fragment and tag to
     * ActivityHome only when that is the host.
     */
    private void switchOnBackButtonFragment(Fragment fragment, String TAG) {
        if (getActivity() == null) {
            return;
        }
        if (getActivity() instanceof ActivityHome) {
            ActivityHome mActivity = (ActivityHome) getActivity();
            mActivity.switchOnBackButtonFragment(fragment, TAG);
        }

    }


}
