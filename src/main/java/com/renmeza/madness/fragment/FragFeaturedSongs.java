/*
 * Shows the recent uploads screen: one POST fetches singles and mixtapes, which are merged, sorted
 * newest first and shown as two large header cards above a three-column grid. onActivityCreated
 * starts the request once per instance, and the Volley success callback parses the JSON into
 * featureSinglesList and featureMixtapeList. ShowGridView then flattens both into
 * sortedRecentUploadModel, which the header, the adapter and both click handlers index into.
 * Tapping a single builds a one-item playlist, sends View and Listen stats and opens the player.
 * Tapping a mixtape stores its index in preferences and opens an album fragment with the whole
 * sorted list. The ad and player calls cast the host to ActivityHome.
 */
package com.renmeza.madness.fragment;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.renmeza.madness.R;
import com.renmeza.madness.activity.ActivityHome;
import com.renmeza.madness.adapter.SongsRecentUploadGridAdapter;
import com.renmeza.madness.audioplayer.util.MediaItem;
import com.renmeza.madness.model.MixtapeModel;
import com.renmeza.madness.model.MixtapeSongModel;
import com.renmeza.madness.model.RecentUploadModel;
import com.renmeza.madness.model.SinglesModel;
import com.renmeza.madness.util.CommonUtils;
import com.renmeza.madness.util.CustomeProgressDialog;
import com.renmeza.madness.util.Network;
import com.renmeza.madness.util.PreferenceConnector;
import com.renmeza.madness.util.WebRequest;
import com.plattysoft.ui.GridItemClickListener;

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
 * Acts as its own click listener twice: View.OnClickListener for the two header cards and
 * GridItemClickListener for the cells below them. Both paths turn a tap into an index into
 * sortedRecentUploadModel and branch on the media type stored there.
 */
public class FragFeaturedSongs extends Fragment implements View.OnClickListener, GridItemClickListener {
    /**
     * Keys of the JSON objects in the response. Several constants hold the same string, such as
     * TAG_VIEW_COUNT and TAG_VIEWS_COUNT, which are both views_count. Changing one constant does
     * not change its twins, so every constant that holds a renamed key has to be edited.
     */
    public static final String TAG_ARTIST_ALBUMID="artist_albumid";
    public static final String TAG_ALBUM_TITLE="album_title";
    public static final String TAG_IS_DOWNLOAD="is_download";
    public static final String TAG_GENRE_ID="genre_id";
    public static final String TAG_TAGS="tags";
    public static final String TAG_IS_ACTIVE="is_active";
    public static final String TAG_GENRE_NAME="genre_name";
    public static final String TAG_IMAGE="image";
    public static final String TAG_ARTIST_ID="artist_id";
    public static final String TAG_CREATED_DATE="created_date";
    public static final String TAG_RELEASE_DATE="release_date";
    public static final String TAG_DOWNLOAD_COUNT="download_count";
    public static final String TAG_PLAY_COUNT="play_count";
    public static final String TAG_VIEW_COUNT="views_count";
    public static final String TAG_FAVORITE_STATUS="favorite_status";
    public static final String TAG_FILE_SIZE="file_size";
    public static final String TAG_FEATURED_ARTIST_ID="featured_artist_id";
    public static final String TAG_ITUNE_URL="itune_url";
    public static final String TAG_DURATION="duration";
    public static final String TAG_IS_PLAYING="is_playing";
    public static final String TAG_SONG_TITLE="song_title";
    public static final String TAG_SONG_URL="song_url";
    public static final String TAG_OLD_ARTIST_ALBUMID="old_artist_albumid";
    public static final String TAG_SONG_ID="song_id";
    public static final String TAG_SHARE_URL="share_url";
    public static final String TAG_MCAT_ID="mcat_id";
    public static final String TAG_ADMIN_USER_ID="admin_user_id";
    public static final String TAG_LISTEN_COUNT="listen_count";
    public static final String TAG_MIXTAPES="mixtapes";
    public static final String TAG_UPDATED_DATETIME="updated_datetime";
    public static final String TAG_SLUGS="slugs";
    public static final String TAG_SORTING_ORDER="sorting_order";
    public static final String TAG_TWITTER_URL="twitter_url";
    public static final String TAG_FEATURED_ARTIST_NAME="featured_artist_name";
    public static final String TAG_FB_URL="fb_url";
    public static final String TAG_VIDEO_URL="video_url";
    public static final String TAG_YEAR="year";
    public static final String TAG_IS_EMBED="is_embed";
    public static final String TAG_OLD_SONG_ID="old_song_id";
    public static final String TAG_TRACK_FILE_NAME="track_file_name";
    public static final String TAG_TRACK_NUMBER="track_number";
    public static final String TAG_CATEGORY_ID="category_id";
    public static final String TAG_CATEGORY_NAME="category_name";
    public static final String TAG_ARTIST_NAME="artist_name";
    public static final String TAG_CREDITS = "credits";
    public static final String TAG_RECOMMENDED_MIXTAPE = "recommended_mixtape";
    public static final String TAG_INFO = "info";
    public static final String TAG_ITUNES_URL = "itunes_url";
    public static final String TAG_AVAILABLE_DATE = "available_date";
    public static final String TAG_IS_SINGLE_DOWNLOAD = "is_single_download";
    public static final String TAG_SCHEDULED_DATE = "scheduled_date";
    public static final String TAG_MAKE_AVAILABLE ="make_available";
    public static final String TAG_IS_SIGNLE = "is_signle";
    public static final String TAG_RATINGS = "ratings";
    public static final String TAG_CREATED_DATETIME = "created_datetime";
    public static final String TAG_DATA = "data";
    public static final String TAG_VIEWS_COUNT="views_count";

    /**
     * Keys for singles and for the songs nested in each mixtape. TAG_SONGS_OBJ_PLAY_COUNT maps to
     * listen_count, while TAG_SINGLES_OBJ_PLAY_COUNT maps to play_count. The singles loop takes
     * its play count from TAG_SINGLES_OBJ_LISTEN_COUNT.
     */
    public static final String TAG_SONGS = "songs";
    public static final String TAG_SINGLES = "singles";
    public static final String TAG_SONGS_OBJ_SONG_ID="song_id";
    public static final String TAG_SONGS_OBJ_UPDATED_DATETIME="updated_datetime";
    public static final String TAG_SONGS_OBJ_MCAT_ID="mcat_id";
    public static final String TAG_SONGS_OBJ_OLD_SONG_ID="old_song_id";
    public static final String TAG_SONGS_OBJ_SLUGS="slugs";
    public static final String TAG_SONGS_OBJ_SORTING_ORDER="sorting_order";
    public static final String TAG_SONGS_OBJ_ALBUM_TITLE="album_title";
    public static final String TAG_SONGS_OBJ_GENRE_ID="genre_id";
    public static final String TAG_SONGS_OBJ_YEAR="year";
    public static final String TAG_SONGS_OBJ_TAGS="tags";
    public static final String TAG_SONGS_OBJ_ADMIN_USER_ID="admin_user_id";
    public static final String TAG_SONGS_OBJ_LISTEN_COUNT="listen_count";
    public static final String TAG_SONGS_OBJ_IS_ACTIVE="is_active";
    public static final String TAG_SONGS_OBJ_IS_EMBED="is_embed";
    public static final String TAG_SONGS_OBJ_IS_DOWNLOAD="is_download";
    public static final String TAG_SONGS_OBJ_TRACK_FILE_NAME="track_file_name";
    public static final String TAG_SONGS_OBJ_IMAGE="image";
    public static final String TAG_SONGS_OBJ_FEATURED_ARTIST_ID="featured_artist_id";
    public static final String TAG_SONGS_OBJ_ARTIST_ID="artist_id";
    public static final String TAG_SONGS_OBJ_VIDEO_URL="video_url";
    public static final String TAG_SONGS_OBJ_IS_PLAYING="is_playing";
    public static final String TAG_SONGS_OBJ_TRACK_NUMBER="track_number";
    public static final String TAG_SONGS_OBJ_FB_URL="fb_url";
    public static final String TAG_SONGS_OBJ_DURATION="duration";
    public static final String TAG_SONGS_OBJ_CATEGORY_NAME="category_name";
    public static final String TAG_SONGS_OBJ_TWITTER_URL="twitter_url";
    public static final String TAG_SONGS_OBJ_FEATURED_ARTIST_NAME="featured_artist_name";
    public static final String TAG_SONGS_OBJ_CREATED_DATETIME="created_datetime";
    public static final String TAG_SONGS_OBJ_ITUNE_URL="itune_url";
    public static final String TAG_SONGS_OBJ_DOWNLOAD_COUNT="download_count";
    public static final String TAG_SONGS_OBJ_SONG_URL="song_url";
    public static final String TAG_SONGS_OBJ_SONG_TITLE="song_title";
    public static final String TAG_SONGS_OBJ_ARTIST_NAME="artist_name";
    public static final String TAG_SONGS_OBJ_RELEASE_DATE="release_date";
    public static final String TAG_SONGS_OBJ_IS_SIGNLE="is_signle";
    public static final String TAG_SONGS_OBJ_RATINGS="ratings";
    public static final String TAG_SONGS_OBJ_PLAY_COUNT = "listen_count";
    public static final String TAG_SONGS_OBJ_ARTIST_ALBUMID = "artist_albumid";
    /**
     * Keys for each entry of the singles array. The singles loop reads every field through this
     * group except category_id and views_count, which it takes from the general constants above.
     */
    public static final String TAG_SINGLES_OBJ_SONG_ID="song_id";
    public static final String TAG_SINGLES_OBJ_OLD_SONG_ID="old_song_id";
    public static final String TAG_SINGLES_OBJ_UPDATED_DATETIME="updated_datetime";
    public static final String TAG_SINGLES_OBJ_SLUGS="slugs";
    public static final String TAG_SINGLES_OBJ_SORTING_ORDER="sorting_order";
    public static final String TAG_SINGLES_OBJ_SONG_URL="song_url";
    public static final String TAG_SINGLES_OBJ_DOWNLOAD_COUNT="download_count";
    public static final String TAG_SINGLES_OBJ_ITUNE_URL="itune_url";
    public static final String TAG_SINGLES_OBJ_TWITTER_URL="twitter_url";
    public static final String TAG_SINGLES_OBJ_FEATURED_ARTIST_NAME="featured_artist_name";
    public static final String TAG_SINGLES_OBJ_FB_URL="fb_url";
    public static final String TAG_SINGLES_OBJ_VIDEO_URL="video_url";
    public static final String TAG_SINGLES_OBJ_SHARE_URL="share_url";
    public static final String TAG_SINGLES_OBJ_MCAT_ID="mcat_id";
    public static final String TAG_SINGLES_OBJ_YEAR = "year";
    public static final String TAG_SINGLES_OBJ_GENRE_ID="genre_id";
    public static final String TAG_SINGLES_OBJ_GENRE_NAME="genre_name";
    public static final String TAG_SINGLES_OBJ_TAGS = "tags";
    public static final String TAG_SINGLES_OBJ_ADMIN_USER_ID = "admin_user_id";
    public static final String TAG_SINGLES_OBJ_LISTEN_COUNT="listen_count";
    public static final String TAG_SINGLES_OBJ_IS_ACTIVE="is_active";
    public static final String TAG_SINGLES_OBJ_IS_EMBED="is_embed";
    public static final String TAG_SINGLES_OBJ_IS_DOWNLOAD="is_download";
    public static final String TAG_SINGLES_OBJ_ALBUM_TITLE="album_title";
    public static final String TAG_SINGLES_OBJ_ARTIST_ALBUMID="artist_albumid";
    public static final String TAG_SINGLES_OBJ_TRACK_NUMBER="track_number";
    public static final String TAG_SINGLES_OBJ_TRACK_FILE_NAME="track_file_name";
    public static final String TAG_SINGLES_OBJ_IMAGE="image";
    public static final String TAG_SINGLES_OBJ_CATEGORY_NAME="category_name";
    public static final String TAG_SINGLES_OBJ_FEATURED_ARTIST_ID="featured_artist_id";
    public static final String TAG_SINGLES_OBJ_ARTIST_ID="artist_id";
    public static final String TAG_SINGLES_OBJ_IS_PLAYING="is_playing";
    public static final String TAG_SINGLES_OBJ_ARTIST_NAME="artist_name";
    public static final String TAG_SINGLES_OBJ_SONG_TITLE="song_title";
    public static final String TAG_SINGLES_OBJ_CREATED_DATETIME="created_datetime";
    public static final String TAG_SINGLES_OBJ_DURATION="duration";
    public static final String TAG_SINGLES_OBJ_IS_SIGNLE = "is_signle";
    public static final String TAG_SINGLES_OBJ_RATINGS = "ratings";
    public static final String TAG_SINGLES_OBJ_RELEASE_DATE = "release_date";
    public static final String TAG_SINGLES_OBJ_PLAY_COUNT = "play_count";
    public static final String TAG_SINGLES_OBJ_VIEW_COUNT = "view_count";
    public static final String TAG_SINGLES_OBJ_FILE_SIZE = "file_size";
    public static final String TAG_SINGLES_OBJ_FAVORITE_STATUS = "favorite_status";

    /**
     * Keys for mixtape objects. The mixtape loop uses only the slugs and video_url constants from
     * this group. Its other fields come from the general constants, which hold the same strings.
     */
    public static final String TAG_MIXTAPES_OBJ_SLUGS = "slugs";
    public static final String TAG_MIXTAPES_OBJ_VIDEO_URL = "video_url";
    public static final String TAG_MIXTAPES_OBJ_RELEASE_DATE = "release_date";
    public static final String TAG_MIXTAPES_OBJ_SHARE_URL = "share_url";
    public static final String TAG_MIXTAPES_OBJ_IS_EMBED = "is_embed";
    public static final String TAG_MIXTAPES_OBJ_GENRE_ID = "genre_id";
    public static final String TAG_MIXTAPES_OBJ_TAGS = "tags";
    public static final String TAG_MIXTAPES_OBJ_VIEW_COUNT="view_count";
    public static final String TAG_MIXTAPES_OBJ_IS_ACTIVE = "is_active";
    public static final String TAG_MIXTAPES_OBJ_IS_DOWNLOAD = "is_download";
    public static final String TAG_MIXTAPES_OBJ_GENRE_NAME = "genre_name";
    public static final String TAG_MIXTAPES_OBJ_ALBUM_TITLE="album_title";
    public static final String TAG_MIXTAPES_OBJ_ARTIST_ALBUMID= "artist_albumid";
    public static final String TAG_MIXTAPES_OBJ_IMAGE = "image";
    public static final String TAG_MIXTAPES_OBJ_ARTIST_ID = "artist_id";
    public static final String TAG_MIXTAPES_OBJ_IS_PLAYING = "is_playing";
    public static final String TAG_MIXTAPES_OBJ_ARTIST_NAME = "artist_name";


    /**
     * Envelope keys: the payload sits under response, whose status has to be success before data
     * is read. If it is not, statusMessage is shown to the user.
     */
    public static final String TAG_STATUSMESSAGE = "statusMessage";
    public static final String TAG_STATUS = "status";
    public static final String TAG_RESPONSE = "response";

    /**
     * Inflated once and reused by onCreateView, so when the view is recreated the fragment gets
     * back the same hierarchy, with its header and adapter already attached.
     */
    private View rootView = null;
    /**
     * Set on the first onActivityCreated. It stops a later pass from sending the request again,
     * adding a second scroll listener or adding another header.
     */
    private boolean mAlreadyLoaded = false;
    /**
     * The host activity, taken in onActivityCreated. onSelectSinglesSong casts it to ActivityHome
     * to open the player.
     */
    private Context context;
    private ListView listView;
    private SongsRecentUploadGridAdapter productGridAdapter;
    /**
     * Views of the two header cards, bound by SetGridHeader: card one shows the newest upload and
     * card two the second newest.
     */
    private ImageView imgPrdt,imgPrdt2;
    private ProgressBar progress,progress2;
    private TextView txtSongName,txtSongName2;
    private TextView txtSongSinger,txtSongSinger2;
    private RelativeLayout llayOne,llayTwo;
    private  int currentPos=0;
    /**
     * Raw parse results, filled by the response callback and read only by ShowGridView.
     */
    public List<SinglesModel> featureSinglesList = new ArrayList<>();
    public ArrayList<MixtapeModel> featureMixtapeList = new ArrayList<>();
    /**
     * Blocking spinner shown while the request runs; either callback dismisses it.
     */
    private CustomeProgressDialog customeProgressDialog;

    /**
     * Playlist handed to the player. onSelectSinglesSong replaces it with a fresh one-item list on
     * every tap.
     */
    public ArrayList<MediaItem> currentList = new ArrayList<>();
    /**
     * Singles and mixtapes merged and sorted by ShowGridView. It backs the grid adapter, and
     * indexes 0 and 1 feed the header cards. Both click handlers read it by index and pass the
     * whole list to the album fragment.
     */
    public ArrayList<RecentUploadModel> sortedRecentUploadModel = new  ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates only on the first call. Later calls return the cached view, so the loaded grid
        // survives back navigation.
        if (rootView==null)
        {
            rootView = inflater.inflate(R.layout.frag_recently_uploaded,container, false);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads once per fragment instance, a restored one included: a second onActivityCreated
        // call returns before any request or listener is set up.
        if (mAlreadyLoaded){
            return;
        }
        mAlreadyLoaded = true;
        context = getActivity();
        // getView returns the view that onCreateView produced, so rootView keeps pointing at the
        // same hierarchy.
        rootView = getView();
        listView=(ListView)rootView.findViewById(R.id.listview);
        // When offline, no request is sent and the list stays empty, but the scroll listener below
        // is still attached.
        if (CommonUtils.isConnectingToInternet(context)) {
            // The request body carries one parameter, the stored USER_ID, or an empty string if
            // none has been saved.
            String[] keys = {"userId"};
            String[] value = {PreferenceConnector.readString(context, "USER_ID", "")};
            HashMap<String, String> hash = new HashMap<String, String>();
            // Copies the parallel key and value arrays into the map pair by pair, so both arrays
            // must have the same length. Each pair is also printed to stdout.
            for (int i = 0; i < keys.length; i++) {
                System.out.println(keys[i] + "......." + value[i]);
                hash.put(keys[i], value[i]);
            }
            // Singles start from an empty list before the response fills it.
            featureSinglesList =new ArrayList<>();

            getSongsFromServer(hash);
        }else{
            CommonUtils.showToast("Internet not available",context);
        }
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Reports how far down the list the user is, as a fraction: with 5 rows visible
                // from row 10 out of 30, (10 + 5) / 30 gives 0.5. The cast makes this float
                // division, so a list with no items yields NaN instead of throwing.
                showAdOnScroll((float) (firstVisibleItem + visibleItemCount )/ totalItemCount);
            }
        });

    }
    /**
     * Sends the recent uploads request as a POST with the given params. A modal spinner covers the
     * screen until one of the two callbacks runs. The success callback parses the payload and then
     * builds the grid.
     */
    public void getSongsFromServer(HashMap<String,String> parms)
    {
        // The spinner is tinted with the accent colour and made non-cancelable, so only a callback
        // can close it.
        customeProgressDialog = new CustomeProgressDialog(context, R.layout.custom_progess_dialog);
        ProgressBar progressBar = (ProgressBar) customeProgressDialog.findViewById(R.id.progressBarDialog);
        progressBar.getIndeterminateDrawable().setColorFilter(CommonUtils.getColor(context, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        customeProgressDialog.setCancelable(false);
        customeProgressDialog.show();
        // Endpoint for the recent uploads list.
        String rqust = "https://api.tracks-hub.example/api/recentuploads";

        // WebRequest takes the URL, params, success listener, error listener and HTTP method, in
        // that order.
        WebRequest webRequest = new WebRequest(rqust, parms, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Everything here, dismissing the spinner included, runs only while the fragment
                // is attached, because the code below uses context and views that need a live
                // activity.
                if (isAdded())
                {
                    // Checked so that a dialog that is already closed is not dismissed again.
                    if (customeProgressDialog != null && customeProgressDialog.isShowing())
                        customeProgressDialog.dismiss();
                    JSONObject data_obj, singles_obj, mixtapes_obj,songs_obj;
                    JSONArray singles,mixtapes,songs;
                    // Every field is read with getString, which throws JSONException when a key is
                    // missing. One missing key in any single, mixtape or song aborts the whole
                    // parse and the user is told. Items added up to that point stay in the lists,
                    // and the grid shows them.
                    try {
                        // The payload sits in response.data. Status and statusMessage are read
                        // first, so a response without either one goes straight to the catch
                        // block.
                        JSONObject response_obj = response.getJSONObject(TAG_RESPONSE);
                        String str_status = response_obj.getString(TAG_STATUS);
                        String str_statusMessage=response_obj.getString(TAG_STATUSMESSAGE);
                        // Only the exact string success is accepted. Any other status shows
                        // statusMessage and builds no grid.
                        if (str_status.equals("success")) {
                            data_obj = response_obj.getJSONObject(TAG_DATA);
                            // The singles array is logged in full under the tag GET SONGS before
                            // it is parsed.
                            singles = data_obj.getJSONArray(TAG_SINGLES);
                            Log.d("GET SONGS ", "onResponse: " + singles.toString());
                            // Each single's fields are kept as raw strings; counts and dates are
                            // not turned into numbers here.
                            for (int singles_i = 0; singles_i < singles.length(); singles_i++) {
                                singles_obj = singles.getJSONObject(singles_i);
                                String str_updated_datetime = singles_obj.getString(TAG_SINGLES_OBJ_UPDATED_DATETIME);
                                String str_song_id = singles_obj.getString(TAG_SINGLES_OBJ_SONG_ID);
                                String str_slugs = singles_obj.getString(TAG_SINGLES_OBJ_SLUGS);
                                String str_old_song_id = singles_obj.getString(TAG_SINGLES_OBJ_OLD_SONG_ID);
                                String str_sorting_order = singles_obj.getString(TAG_SINGLES_OBJ_SORTING_ORDER);
                                String str_song_url = singles_obj.getString(TAG_SINGLES_OBJ_SONG_URL);
                                String str_download_count = singles_obj.getString(TAG_SINGLES_OBJ_DOWNLOAD_COUNT);
                                String str_itune_url = singles_obj.getString(TAG_SINGLES_OBJ_ITUNE_URL);
                                String str_twitter_url = singles_obj.getString(TAG_SINGLES_OBJ_TWITTER_URL);
                                String str_featured_artist_name = singles_obj.getString(TAG_SINGLES_OBJ_FEATURED_ARTIST_NAME);
                                String str_fb_url = singles_obj.getString(TAG_SINGLES_OBJ_FB_URL);
                                String str_video_url = singles_obj.getString(TAG_SINGLES_OBJ_VIDEO_URL);
                                String str_share_url=singles_obj.getString(TAG_SINGLES_OBJ_SHARE_URL);
                                String str_mcat_id = singles_obj.getString(TAG_SINGLES_OBJ_MCAT_ID);
                                String str_year = singles_obj.getString(TAG_SINGLES_OBJ_YEAR);
                                String str_album_title = singles_obj.getString(TAG_SINGLES_OBJ_ALBUM_TITLE);
                                String str_is_download = singles_obj.getString(TAG_SINGLES_OBJ_IS_DOWNLOAD);
                                String str_genre_id = singles_obj.getString(TAG_SINGLES_OBJ_GENRE_ID);
                                String str_tags = singles_obj.getString(TAG_SINGLES_OBJ_TAGS);
                                String str_admin_user_id = singles_obj.getString(TAG_SINGLES_OBJ_ADMIN_USER_ID);
                                String str_play_count = singles_obj.getString(TAG_SINGLES_OBJ_LISTEN_COUNT);
                                String str_is_active = singles_obj.getString(TAG_SINGLES_OBJ_IS_ACTIVE);
                                String str_is_embed = singles_obj.getString(TAG_SINGLES_OBJ_IS_EMBED);
                                String str_artist_albumid = singles_obj.getString(TAG_SINGLES_OBJ_ARTIST_ALBUMID);
                                String str_category_id = singles_obj.getString(TAG_CATEGORY_ID);
                                String str_genre_name = singles_obj.getString(TAG_SINGLES_OBJ_GENRE_NAME);
                                String str_image = singles_obj.getString(TAG_SINGLES_OBJ_IMAGE);
                                String str_featured_artist_id = singles_obj.getString(TAG_SINGLES_OBJ_FEATURED_ARTIST_ID);
                                String str_artist_id = singles_obj.getString(TAG_SINGLES_OBJ_ARTIST_ID);
                                String str_is_playing = singles_obj.getString(TAG_SINGLES_OBJ_IS_PLAYING);
                                String str_track_number = singles_obj.getString(TAG_SINGLES_OBJ_TRACK_NUMBER);
                                String str_duration = singles_obj.getString(TAG_SINGLES_OBJ_DURATION);
                                String str_category_name = singles_obj.getString(TAG_SINGLES_OBJ_CATEGORY_NAME);
                                String str_artist_name = singles_obj.getString(TAG_SINGLES_OBJ_ARTIST_NAME);
                                String str_track_file_name = singles_obj.getString(TAG_SINGLES_OBJ_TRACK_FILE_NAME);
                                String str_created_datetime = singles_obj.getString(TAG_SINGLES_OBJ_CREATED_DATETIME);
                                String str_song_title = singles_obj.getString(TAG_SINGLES_OBJ_SONG_TITLE);
                                String str_release_date = singles_obj.getString(TAG_SINGLES_OBJ_RELEASE_DATE);
                                String str_is_signle= singles_obj.getString(TAG_SINGLES_OBJ_IS_SIGNLE);
                                String str_ratings = singles_obj.getString(TAG_SINGLES_OBJ_RATINGS);
                                String str_viewCount=singles_obj.getString(TAG_VIEWS_COUNT);
                                String str_favouriteStatus=singles_obj.getString(TAG_SINGLES_OBJ_FAVORITE_STATUS);

                                // The model takes about forty positional strings, so swapping two
                                // of them still compiles. The order must follow SinglesModel's
                                // constructor, not the order of the reads above.
                                featureSinglesList.add(new SinglesModel(str_song_id,str_updated_datetime, str_slugs, str_sorting_order, str_old_song_id,
                                        str_song_url, str_song_url, str_download_count, str_twitter_url, str_itune_url, str_featured_artist_name, str_fb_url, str_video_url, str_share_url, str_year, str_mcat_id, str_album_title, str_is_download, str_genre_id,
                                        str_tags, str_admin_user_id, str_play_count, str_is_active, str_is_embed, str_artist_albumid, str_image, str_genre_name, str_category_id, str_featured_artist_id, str_artist_id, str_is_playing,
                                        str_track_number, str_duration, str_category_name, str_artist_name, str_created_datetime, str_track_file_name, str_song_title, str_release_date, str_is_signle, str_ratings,str_viewCount,str_favouriteStatus));

                            }
                            // Mixtapes are parsed after singles, so a single with a missing key
                            // stops the parse before any mixtape is added.
                            mixtapes = data_obj.getJSONArray(TAG_MIXTAPES);
                            for (int mixtapes_i = 0; mixtapes_i < mixtapes.length(); mixtapes_i++) {
                                mixtapes_obj = mixtapes.getJSONObject(mixtapes_i);
                                String str_old_artist_albumid = mixtapes_obj.getString(TAG_OLD_ARTIST_ALBUMID);
                                String str_available_date = mixtapes_obj.getString(TAG_AVAILABLE_DATE);
                                String str_mixtapes_obj_slugs = mixtapes_obj.getString(TAG_MIXTAPES_OBJ_SLUGS);
                                String str_is_single_download = mixtapes_obj.getString(TAG_IS_SINGLE_DOWNLOAD);
                                String str_credits = mixtapes_obj.getString(TAG_CREDITS);
                                String str_recommended_mixtape = mixtapes_obj.getString(TAG_RECOMMENDED_MIXTAPE);
                                String str_info = mixtapes_obj.getString(TAG_INFO);
                                String str_itunes_url = mixtapes_obj.getString(TAG_ITUNES_URL);
                                String str_mixtapes_obj_video_url = mixtapes_obj.getString(TAG_MIXTAPES_OBJ_VIDEO_URL);
                                String str_mixtapes_obj_share_url = mixtapes_obj.getString(TAG_SHARE_URL);
                                String str_mixtapes_obj_album_title = mixtapes_obj.getString(TAG_ALBUM_TITLE);
                                String str_mixtapes_obj_is_download = mixtapes_obj.getString(TAG_IS_DOWNLOAD);
                                String str_mixtapes_obj_genre_id = mixtapes_obj.getString(TAG_GENRE_ID);
                                // Mixtapes supply created_date where singles supply
                                // created_datetime. Both end up as the merged entry's created
                                // date, which the sort in ShowGridView uses.
                                String str_created_date = mixtapes_obj.getString(TAG_CREATED_DATE);
                                String str_mixtapes_obj_tags = mixtapes_obj.getString(TAG_TAGS);
                                String str_views_count = mixtapes_obj.getString(TAG_VIEWS_COUNT);
                                String str_mixtapes_obj_is_active = mixtapes_obj.getString(TAG_IS_ACTIVE);
                                String str_mixtapes_obj_artist_albumid = mixtapes_obj.getString(TAG_ARTIST_ALBUMID);
                                String str_mixtapes_obj_is_embed = mixtapes_obj.getString(TAG_IS_EMBED);
                                String str_mixtapes_obj_genre_name = mixtapes_obj.getString(TAG_GENRE_NAME);
                                String str_mixtapes_obj_image = mixtapes_obj.getString(TAG_IMAGE);
                                String str_mixtapes_obj_artist_id = mixtapes_obj.getString(TAG_ARTIST_ID);
                                String str_mixtapes_obj_is_playing = mixtapes_obj.getString(TAG_IS_PLAYING);
                                String str_mixtapes_obj_artist_name = mixtapes_obj.getString(TAG_ARTIST_NAME);
                                String str_make_available = mixtapes_obj.getString(TAG_MAKE_AVAILABLE);
                                String str_mixtapes_obj_release_date = mixtapes_obj.getString(TAG_RELEASE_DATE);
                                String str_scheduled_date = mixtapes_obj.getString(TAG_SCHEDULED_DATE);
                                String str_download_count = mixtapes_obj.getString(TAG_DOWNLOAD_COUNT);
                                String str_listen_count = mixtapes_obj.getString(TAG_LISTEN_COUNT);
                                String str_artist_id = mixtapes_obj.getString(TAG_ARTIST_ID);
                                String str_favouriteStatus=mixtapes_obj.getString(TAG_FAVORITE_STATUS);
                                // Each mixtape carries its own songs array, parsed into a new list
                                // per mixtape so its tracks stay with it. An empty array gives an
                                // empty list, and the mixtape is still added.
                                songs = mixtapes_obj.getJSONArray(TAG_SONGS);
                                ArrayList<MixtapeSongModel> listSongMixtape = new ArrayList<>();
                                for (int songs_i = 0; songs_i < songs.length(); songs_i++) {
                                    songs_obj = songs.getJSONObject(songs_i);
                                    String mixtape_song_id=songs_obj.getString(TAG_SONG_ID);
                                    String mixtape_old_song_id=songs_obj.getString(TAG_OLD_SONG_ID);
                                    String mixtape_updated_datetime=songs_obj.getString(TAG_UPDATED_DATETIME);
                                    String mixtape_slugs=songs_obj.getString(TAG_SLUGS);
                                    String mixtape_sorting_order=songs_obj.getString(TAG_SORTING_ORDER);
                                    String mixtape_song_url=songs_obj.getString(TAG_SONG_URL);
                                    String mixtape_download_count=songs_obj.getString(TAG_DOWNLOAD_COUNT);
                                    String mixtape_itune_url=songs_obj.getString(TAG_ITUNE_URL);
                                    String mixtape_twitter_url=songs_obj.getString(TAG_TWITTER_URL);
                                    String mixtape_featured_artist_name=songs_obj.getString(TAG_FEATURED_ARTIST_NAME);
                                    String mixtape_fb_url=songs_obj.getString(TAG_FB_URL);
                                    String mixtape_video_url=songs_obj.getString(TAG_VIDEO_URL);
                                    String mixtape_mcat_id=songs_obj.getString(TAG_MCAT_ID);
                                    String mixtape_year=songs_obj.getString(TAG_YEAR);
                                    String mixtape_album_title=songs_obj.getString(TAG_ALBUM_TITLE);
                                    String mixtape_is_download=songs_obj.getString(TAG_IS_DOWNLOAD);
                                    String mixtape_genre_id=songs_obj.getString(TAG_GENRE_ID);
                                    String mixtape_tags=songs_obj.getString(TAG_TAGS);
                                    String mixtape_admin_user_id=songs_obj.getString(TAG_ADMIN_USER_ID);
                                    String mixtape_play_count=songs_obj.getString(TAG_LISTEN_COUNT);
                                    String mixtape_is_active=songs_obj.getString(TAG_IS_ACTIVE);
                                    String mixtape_is_embed=songs_obj.getString(TAG_IS_EMBED);
                                    String mixtape_artist_albumid=songs_obj.getString(TAG_ARTIST_ALBUMID);
                                    String mixtape_image=songs_obj.getString(TAG_IMAGE);
                                    String mixtape_featured_artist_id=songs_obj.getString(TAG_FEATURED_ARTIST_ID);
                                    String mixtape_artist_id=songs_obj.getString(TAG_ARTIST_ID);
                                    String mixtape_is_playing=songs_obj.getString(TAG_IS_PLAYING);
                                    String mixtape_track_number=songs_obj.getString(TAG_TRACK_NUMBER);
                                    String mixtape_duration=songs_obj.getString(TAG_DURATION);
                                    String mixtape_category_name=songs_obj.getString(TAG_CATEGORY_NAME);
                                    String mixtape_artist_name=songs_obj.getString(TAG_ARTIST_NAME);
                                    String mixtape_track_file_name=songs_obj.getString(TAG_TRACK_FILE_NAME);
                                    String mixtape_created_datetime=songs_obj.getString(TAG_CREATED_DATETIME);
                                    String mixtape_song_title=songs_obj.getString(TAG_SONG_TITLE);
                                    String mixtape_release_date=songs_obj.getString(TAG_RELEASE_DATE);
                                    String mixtape_is_signle=songs_obj.getString(TAG_IS_SIGNLE);
                                    String mixtape_ratings=songs_obj.getString(TAG_RATINGS);
                                    String str_viewCount=songs_obj.getString(TAG_VIEWS_COUNT);

                                    // MixtapeSongModel is also built from positional strings,
                                    // which must follow the order its constructor expects.
                                    MixtapeSongModel mixtape_item=new MixtapeSongModel(mixtape_song_id, mixtape_old_song_id, mixtape_updated_datetime, mixtape_slugs
                                            , mixtape_sorting_order, mixtape_song_url, mixtape_download_count
                                            , mixtape_itune_url, mixtape_twitter_url, mixtape_featured_artist_name, mixtape_fb_url, mixtape_video_url
                                            , mixtape_mcat_id, mixtape_year, mixtape_album_title, mixtape_is_download, mixtape_genre_id, mixtape_tags
                                            , mixtape_admin_user_id, mixtape_play_count, mixtape_is_active, mixtape_is_embed, mixtape_artist_albumid
                                            , mixtape_image, mixtape_featured_artist_id, mixtape_artist_id, mixtape_is_playing, mixtape_track_number,
                                            mixtape_duration, mixtape_category_name, mixtape_artist_name, mixtape_track_file_name, mixtape_created_datetime, mixtape_song_title,
                                            mixtape_release_date, mixtape_is_signle, mixtape_ratings,str_viewCount);
                                    listSongMixtape.add(mixtape_item);
                                }
                                // The nested track list goes into the model along with the
                                // mixtape's strings. ShowGridView later copies it onto the merged
                                // entry.
                                featureMixtapeList.add(new MixtapeModel(str_artist_id, str_old_artist_albumid, str_available_date, str_mixtapes_obj_slugs, str_is_single_download, str_credits, str_recommended_mixtape, str_info, str_itunes_url, str_mixtapes_obj_video_url, str_mixtapes_obj_share_url, str_mixtapes_obj_album_title, str_mixtapes_obj_is_download, str_mixtapes_obj_genre_id, str_created_date, str_mixtapes_obj_tags, str_views_count, str_mixtapes_obj_is_active, str_mixtapes_obj_artist_albumid, str_mixtapes_obj_is_embed, str_mixtapes_obj_genre_name, str_mixtapes_obj_image, str_mixtapes_obj_artist_id, str_mixtapes_obj_is_playing, str_mixtapes_obj_artist_name, str_make_available, str_mixtapes_obj_release_date, str_scheduled_date, str_download_count, str_listen_count,listSongMixtape,str_favouriteStatus));

                            }
                            // Runs only after both the singles and mixtapes arrays parse. The
                            // catch path also calls ShowGridView, so partly parsed data still
                            // reaches the screen.
                            ShowGridView();
                        } else {
                            // On a non-success status the server's own message is shown.
                            // ShowGridView is not called, so no header or adapter is attached.
                            CommonUtils.showToast(str_statusMessage, context);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        CommonUtils.showToast("Error occured.", context);
                        ShowGridView();
                    }
                }


            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Errors dismiss the dialog, log and tell the user. A 401 logs the same message,
                // and the list stays empty.
                if (customeProgressDialog != null && customeProgressDialog.isShowing())
                    customeProgressDialog.dismiss();
                // The toast needs an attached fragment. The spinner is dismissed and the log line
                // written either way.
                if (isAdded())
                    CommonUtils.showToast("Error occured.", context);
                CommonUtils.print("Error Occurred");
                // networkResponse is null when no HTTP response arrived, as on a timeout, so it is
                // checked before the status code is read.
                NetworkResponse networkResponse = volleyError.networkResponse;
                if (networkResponse != null && networkResponse.statusCode == 401) {
                    CommonUtils.print("Error Occurred");
                }

            }
        }, Request.Method.POST);
        // One attempt with a 40 second timeout. With zero retries the backoff multiplier never
        // applies, so a slow server reaches the error callback after 40 s.
        webRequest.setRetryPolicy(new DefaultRetryPolicy(
                40000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Queued on the app-wide request queue. Volley delivers both callbacks on the main thread,
        // and the dialog and view calls in them rely on that.
        Network.getInstance(context).addToRequestQueue(webRequest);
    }
    /**
     * Flattens both parsed lists into sortedRecentUploadModel and sorts it. It then fills the
     * header cards and attaches the header and the adapter. It appends without clearing the list,
     * so it runs once per load.
     */
    private void ShowGridView() {

        // Each single becomes an entry typed Single, the string both click handlers compare
        // against. The image is passed in two slots, and the track-list slot is null.
        for (int i = 0; i < featureSinglesList.size(); i++) {
            sortedRecentUploadModel.add(new RecentUploadModel(
                    featureSinglesList.get(i).getStr_artist_id(),
                    featureSinglesList.get(i).getStr_song_id(),
                    "Single",
                    featureSinglesList.get(i).getStr_image(),
                    featureSinglesList.get(i).getStr_song_title(),
                    featureSinglesList.get(i).getStr_artist_name(),
                    featureSinglesList.get(i).getStr_album_title(),
                    featureSinglesList.get(i).getStr_song_url(),
                    featureSinglesList.get(i).getStr_duration(),
                    featureSinglesList.get(i).getStr_artist_albumid(),
                    featureSinglesList.get(i).getStr_image(),
                    featureSinglesList.get(i).getStr_share_url(),
                    featureSinglesList.get(i).getStr_itune_url(),
                    featureSinglesList.get(i).getStr_created_datetime(),
                    featureSinglesList.get(i).getStr_release_date(),
                    featureSinglesList.get(i).getStr_download_count(),
                    featureSinglesList.get(i).getStr_play_count(),
                    featureSinglesList.get(i).getStr_viewCount(),
                    null,
                    featureSinglesList.get(i).getStr_favouriteStatus(),
                    featureSinglesList.get(i).getStr_genre_name(),
                    featureSinglesList.get(i).getStr_featured_artist_name(),
                    featureSinglesList.get(i).getStr_slugs(),
                    featureSinglesList.get(i).getStr_updated_datetime()));
        }
        // Each mixtape becomes an entry typed Mixtape that holds its track list. Song path,
        // duration, the second image slot and featured artist are empty strings, and the album id
        // also serves as the media id. The last slot gets the available date, where singles put
        // their updated time.
        for (int i = 0; i < featureMixtapeList.size(); i++) {
            sortedRecentUploadModel.add(new RecentUploadModel(
                    featureMixtapeList.get(i).getStr_mixtapes_obj_artist_id(),
                    featureMixtapeList.get(i).getStr_mixtapes_obj_artist_albumid(),
                    "Mixtape",
                    featureMixtapeList.get(i).getStr_mixtapes_obj_image(),
                    featureMixtapeList.get(i).getStr_mixtapes_obj_album_title(),
                    featureMixtapeList.get(i).getStr_mixtapes_obj_artist_name(),
                    featureMixtapeList.get(i).getStr_mixtapes_obj_album_title(),
                    "",
                    "",
                    featureMixtapeList.get(i).getStr_mixtapes_obj_artist_albumid(),
                    "",
                    featureMixtapeList.get(i).getStr_mixtapes_obj_share_url(),
                    featureMixtapeList.get(i).getStr_itunes_url(),
                    featureMixtapeList.get(i).getStr_created_date(),
                    featureMixtapeList.get(i).getStr_mixtapes_obj_release_date(),
                    featureMixtapeList.get(i).getStr_download_count(),
                    featureMixtapeList.get(i).getStr_listen_count(),
                    featureMixtapeList.get(i).getStr_views_count(),
                    featureMixtapeList.get(i).getListSongMixtape() ,
                    featureMixtapeList.get(i).getStr_favouriteStatus(),
                    featureMixtapeList.get(i).getStr_mixtapes_obj_genre_name(),
                    "",
                    featureMixtapeList.get(i).getStr_mixtapes_obj_slugs(),
                    featureMixtapeList.get(i).getStr_available_date()));
        }
        // Inflated with no parent. SetGridHeader binds it, and addHeaderView then places it above
        // the grid rows.
        View header = View.inflate(context, R.layout.gridheader_song, null);
        // Newest first, by created timestamp in seconds
        Collections.sort(sortedRecentUploadModel, new Comparator() {
            // The Comparator is raw, so each argument is cast to RecentUploadModel, the only type
            // the list holds.
            public int compare(Object o1, Object o2) {

                // Created dates are numeric strings of epoch seconds, multiplied by 1000 to get
                // milliseconds: "1500000000" becomes 1500000000000 ms. An empty or non-numeric
                // value counts as 0, so that upload sorts last.
                Date d1 = new Date(CommonUtils.seconds(((RecentUploadModel) o1).getCreatedDate()) * 1000);
                Date d2 = new Date(CommonUtils.seconds(((RecentUploadModel) o2).getCreatedDate()) * 1000);
                // Comparing d2 to d1 reverses the natural order. With o1 created at 1500000000 and
                // o2 at 1600000000, the result is positive and o2 moves ahead. Collections.sort is
                // stable, so uploads with equal timestamps keep singles ahead of mixtapes, as they
                // were appended.
                return d2.compareTo(d1);
            }
        });
        // The header is filled after sorting, so its two cards show the two newest entries.
        SetGridHeader(header);
        // The header is added before setAdapter, the order older Android releases require for
        // ListView header views.
        listView.addHeaderView(header);
        productGridAdapter = new SongsRecentUploadGridAdapter(context, sortedRecentUploadModel);
        // The adapter groups the list into rows of three cells inside the ListView.
        productGridAdapter.setNumColumns(3);
        // Cell taps come back to onGridItemClicked on this fragment.
        productGridAdapter.setOnGridClickListener(this);
        listView.setAdapter(productGridAdapter);


    }

    /**
     * Binds the header's views into fields and connects both cards to onClick. Both listeners are
     * set no matter how many uploads exist.
     */
    private void SetGridHeader(View view) {
        imgPrdt = (ImageView) view.findViewById(R.id.imgsong);
        txtSongName = (TextView) view.findViewById(R.id.txtsongname);
        txtSongSinger = (TextView) view.findViewById(R.id.txtsongsinger);
        progress = (ProgressBar) view.findViewById(R.id.progressbar);
        imgPrdt2 = (ImageView) view.findViewById(R.id.imgsong2);
        txtSongName2 = (TextView) view.findViewById(R.id.txtsongname2);
        txtSongSinger2 = (TextView) view.findViewById(R.id.txtsongsinger2);
        progress2 = (ProgressBar) view.findViewById(R.id.progressbar2);
        llayOne=(RelativeLayout)view.findViewById(R.id.lay_one);
        llayTwo=(RelativeLayout)view.findViewById(R.id.lay_two);
        llayOne.setOnClickListener(this);
        llayTwo.setOnClickListener(this);
        // The cards are filled only when at least one entry exists, because LoadTopGrid reads
        // index 0 without checking.
        if(sortedRecentUploadModel.size()!=0){
            LoadTopGrid();
        }
        else{
            // With no uploads, a snackbar anchored to the fragment's root view says so, and the
            // cards stay unfilled.
            CommonUtils.showSnackbar("No Mixtapes found",context,rootView);
        }
    }
    /**
     * Fills card one from index 0 and, when the list holds at least two entries, card two from
     * index 1. Callers must make sure the list is not empty.
     */
    private void LoadTopGrid() {
        // Both spinners stay visible until their image loads or fails. An empty image path hides
        // the spinner at once.
        progress.setVisibility(View.VISIBLE);
        progress2.setVisibility(View.VISIBLE);
        // The spinners get the same accent tint as the request dialog.
        progress.getIndeterminateDrawable().setColorFilter(CommonUtils.getColor(context, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        progress2.getIndeterminateDrawable().setColorFilter(CommonUtils.getColor(context, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        // Title and artist go through Html.fromHtml, so HTML entities in the server strings show
        // as characters.
        txtSongName.setText(Html.fromHtml(sortedRecentUploadModel.get(0).getTitle()));
        txtSongSinger.setText(Html.fromHtml(sortedRecentUploadModel.get(0).getArtist()));
        String imgpath = sortedRecentUploadModel.get(0).getImagePath();
        // With no image path, the placeholder is set directly and no load starts.
        if (imgpath.equals("")) {
            progress.setVisibility(View.GONE);
            imgPrdt.setImageResource(R.drawable.no_image);
        } else {
            // Glide.with is given the activity, so the load starts only while the fragment is
            // attached.
            if (isAdded()) {
                    Glide.with(context)
                        .load(imgpath)
                        .thumbnail(0.3f).listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                progress.setVisibility(View.GONE);
                                // Returning false lets Glide go on and show the error drawable set
                                // below.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                progress.setVisibility(View.GONE);
                                // Returning false lets Glide put the image into the view itself;
                                // the listener only hides the spinner.
                                return false;
                            }
                        })
                        .error(R.drawable.no_image)
                        .into(imgPrdt);

            }
        }
        // Card two is filled only when there is a second entry. With just one entry it keeps its
        // layout defaults.
        if(sortedRecentUploadModel.size()>1){
            txtSongName2.setText(Html.fromHtml(sortedRecentUploadModel.get(1).getTitle()));
            txtSongSinger2.setText(Html.fromHtml(sortedRecentUploadModel.get(1).getArtist()));
            // Same steps as card one, applied to index 1 and the second set of views.
            String imgpath2 = sortedRecentUploadModel.get(1).getImagePath();
            System.out.println(imgpath2+".........imgpath............");
            if (imgpath2.equals("")) {
                progress2.setVisibility(View.GONE);
                imgPrdt2.setImageResource(R.drawable.no_image);
            } else {
                if (isAdded()) {
                    Glide.with(context)
                            .load(imgpath2)
                            .thumbnail(0.3f).listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            progress2.setVisibility(View.GONE);
                            return false;
                               }
                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            progress2.setVisibility(View.GONE);
                            return false;
                            }
                      })
                            .error(R.drawable.no_image)
                            .into(imgPrdt2);
                }
            }
        }

    }
    @Override
    public void onGridItemClicked(View view, int position, long id) {

        // The position is shifted by two: cell 0 reads index 2, the third newest upload, because
        // indexes 0 and 1 belong to the header cards.
        int itmPos=(position+2);

        // A single plays at once; any other media type is handled as a mixtape.
        if(sortedRecentUploadModel.get(itmPos).getMediaType().equals("Single"))
        {
            // Singles store isplaysingle and an item position of 0, the single's index in the
            // one-item playlist built next.
            PreferenceConnector.writeBoolean(context, "isplaysingle",true);
            PreferenceConnector.writeInteger(context, "itempos",0);
            onSelectSinglesSong(itmPos);
        }
        else
        {
            // For a mixtape, itempos holds the entry's index in the full list. The album fragment
            // receives that full list under all_mixtapes, singles included, and uses the stored
            // index to pick the entry.
            PreferenceConnector.writeInteger(context, "itempos",itmPos);
            // A new album fragment is built for each tap and gets its data through its arguments.
            FragMixtapeAlbumRecentUpload fragAlbum= new FragMixtapeAlbumRecentUpload();
            Bundle args=new Bundle();
            // Passing the list as parcelables relies on RecentUploadModel implementing Parcelable.
            args.putParcelableArrayList("all_mixtapes",sortedRecentUploadModel);
            fragAlbum.setArguments(args);
            switchFragment(fragAlbum, "FragMixtapeAlbum");
            // The ad check runs after the fragment switch, using the mixtape-track click type.
            showAd();
        }
    }

    /**
     * Asks the host to show an ad, subject to its click checking. The cast requires an
     * ActivityHome host.
     */
    private void showAd() {
        ((ActivityHome) getActivity()).showAdWithClickChecking(ActivityHome.ClickType.MIXTAPE_TRACK);
    }

    /**
     * Like showAd, but keyed on the scrolled fraction that the scroll listener computes.
     */
    private void showAdOnScroll(float scrolledPercent) {
        ((ActivityHome) getActivity()).showAdWithClickChecking(scrolledPercent);
    }

    /**
     * Plays the entry at pos. It builds a one-item playlist, sends View and Listen stats when
     * online, and opens the player. The player opens whether or not the stats were sent.
     */
    public void onSelectSinglesSong(int pos)
    {
        currentList = new ArrayList<>();
        // MediaItem's argument order differs from RecentUploadModel's: release date comes before
        // created date, and listen count before download count.
        currentList.add(new MediaItem(
                sortedRecentUploadModel.get(pos).getArtistId(),
                sortedRecentUploadModel.get(pos).getMediaId(),
                "Single",
                sortedRecentUploadModel.get(pos).getImagePath(),
                sortedRecentUploadModel.get(pos).getTitle(),
                sortedRecentUploadModel.get(pos).getArtist(),
                sortedRecentUploadModel.get(pos).getAlbum(),
                sortedRecentUploadModel.get(pos).getSongPath(),
                sortedRecentUploadModel.get(pos).getDuration(),
                sortedRecentUploadModel.get(pos).getAlbumId(),
                sortedRecentUploadModel.get(pos).getComposer(),
                sortedRecentUploadModel.get(pos).getShareUrl(),
                sortedRecentUploadModel.get(pos).getItunesUrl(),
                sortedRecentUploadModel.get(pos).getReleaseDate(),
                sortedRecentUploadModel.get(pos).getCreatedDate(),
                sortedRecentUploadModel.get(pos).getListenCount(),
                sortedRecentUploadModel.get(pos).getDownloadCount(),
                sortedRecentUploadModel.get(pos).getViewCount(),
                sortedRecentUploadModel.get(pos).getStr_favouriteStatus(),
                sortedRecentUploadModel.get(pos).getStr_gene(),
                sortedRecentUploadModel.get(pos).getFeaturedArtistName(),
                sortedRecentUploadModel.get(pos).getStr_slugs()));

        /******* Statz Requests *******/

        if (CommonUtils.isConnectingToInternet(context)) {
            // Two stats updates go out for the same song, one with actionType View and one with
            // Listen. userId falls back to the string 0 when none is stored.
            String[] keys = {"userId", "elementId", "elementType", "actionType"};
            String[] value = {PreferenceConnector.readString(context, "USER_ID", "0"), sortedRecentUploadModel.get(pos).getMediaId(), "Song", "View"};
            HashMap<String, String> hash = new HashMap<String, String>();
            for (int i = 0; i < keys.length; i++) {
                System.out.println(keys[i] + "=" + value[i]);
                hash.put(keys[i], value[i]);
            }
            Log.d("hashmap", hash.toString());

            CommonUtils.updateStatzRequest(hash, context);


            String[] keys1 = {"userId", "elementId", "elementType", "actionType"};
            String[] value1 = {PreferenceConnector.readString(context, "USER_ID", "0"), sortedRecentUploadModel.get(pos).getMediaId(), "Song", "Listen"};
            HashMap<String, String> hash1 = new HashMap<String, String>();
            for (int i = 0; i < keys1.length; i++) {
                System.out.println(keys1[i] + "=" + value1[i]);
                hash1.put(keys1[i], value1[i]);
            }
            Log.d("hashmap listen", hash1.toString());

            CommonUtils.updateStatzRequest(hash1, context);
        }
        ((ActivityHome)context).openPlayer(currentList);
        }

    @Override
    public void onClick(View v) {
        // Header card taps: lay_one acts on index 0 and lay_two on index 1, with the same
        // single-or-mixtape branch as grid taps.
        switch (v.getId()) {
            case R.id.lay_one:
                // Same branch as onGridItemClicked, with index 0 in place of the shifted grid
                // position.
                if(sortedRecentUploadModel.get(0).getMediaType().equals("Single"))
                {
                    PreferenceConnector.writeBoolean(context, "isplaysingle",true);
                    PreferenceConnector.writeInteger(context, "itempos",0);
                    onSelectSinglesSong(0);
                }
                else
                {
                    PreferenceConnector.writeInteger(context, "itempos",0);
                    FragMixtapeAlbumRecentUpload fragAlbum= new FragMixtapeAlbumRecentUpload();
                    Bundle args=new Bundle();
                    args.putParcelableArrayList("all_mixtapes",sortedRecentUploadModel);
                    fragAlbum.setArguments(args);
                    switchFragment(fragAlbum, "FragMixtapeAlbum");
                    showAd();
                }

                break;

            case R.id.lay_two:
                // Reads index 1, which exists only when at least two uploads were loaded.
                if(sortedRecentUploadModel.get(1).getMediaType().equals("Single"))
                {
                    PreferenceConnector.writeBoolean(context, "isplaysingle",true);
                    PreferenceConnector.writeInteger(context, "itempos",0);
                    onSelectSinglesSong(1);
                }
                else
                {
                    // Stores the mixtape's own index, 1, in itempos, so the album screen opens
                    // this entry.
                    PreferenceConnector.writeInteger(context, "itempos",1);
                    FragMixtapeAlbumRecentUpload fragAlbum= new FragMixtapeAlbumRecentUpload();
                    Bundle args=new Bundle();
                    args.putParcelableArrayList("all_mixtapes",sortedRecentUploadModel);
                    fragAlbum.setArguments(args);
                    switchFragment(fragAlbum, "FragMixtapeAlbum");
                    showAd();
                }
                break;

        }
    }
    /**
     * Hands the fragment and its tag to ActivityHome.switchOnBackButtonFragment.
     */
    private void switchFragment(Fragment mFragment, String mTag) {
        // getActivity returns null once the fragment is detached, and then the switch is skipped.
        if (getActivity() == null)
            return;
        // Hosts other than ActivityHome ignore the request without any error.
        if (getActivity() instanceof ActivityHome) {
            ActivityHome mActivity = (ActivityHome) getActivity();
            mActivity.switchOnBackButtonFragment(mFragment, mTag);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
