/*
 * Implements a search screen: on start it fetches trending keywords and lists them, and when a
 * keyword is submitted or tapped it posts a search and lists the matching mixtapes, artists and
 * singles. Both requests go through Volley via WebRequest and the Network queue, share one
 * progress dialog field, and parse a reply envelope of response, status, statusMessage and data
 * with org.json. A search reply fills three model lists that createMenuListview hands to
 * SearchAdapter. Its click handler maps a row position onto those lists and opens a mixtape
 * fragment, an artist fragment or the player with every single. callSearch must replace the lists
 * before each request, because the reply checks list identity to drop stale results.
 */
package com.renmeza.madness.fragment;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renmeza.madness.R;
import com.renmeza.madness.activity.ActivityHome;
import com.renmeza.madness.adapter.SearchAdapter;
import com.renmeza.madness.adapter.TrendingAdapter;
import com.renmeza.madness.audioplayer.util.MediaItem;
import com.renmeza.madness.model.ArtistModel;
import com.renmeza.madness.model.MixtapeModel;
import com.renmeza.madness.model.MixtapeSongModel;
import com.renmeza.madness.model.SinglesModel;
import com.renmeza.madness.util.CommonUtils;
import com.renmeza.madness.util.CustomeProgressDialog;
import com.renmeza.madness.util.Network;
import com.renmeza.madness.util.PreferenceConnector;
import com.renmeza.madness.util.WebRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends ActivityHome, which supplies the switchBack, switchOnBackButtonFragment and openPlayer
 * calls used below. The cast of aiContext to ActivityHome in onSelectSinglesSong holds because
 * aiContext is this activity.
 */
public class FragSearchActivity extends ActivityHome implements View.OnClickListener {

    /**
     * Keys of the reply envelope used by both requests: the object under response carries status
     * and statusMessage and, on success, data.
     */
    public static final String TAG_RESPONSE = "response";

    public static final String TAG_STATUS = "status";
    public static final String TAG_STATUSMESSAGE = "statusMessage";
    public static final String TAG_INFO = "info";

    /**
     * TAG_VIEW_COUNT and TAG_VIEWS_COUNT below hold the same key, views_count; the first is read
     * for mixtape songs and singles, the second for mixtapes themselves.
     */
    public static final String TAG_VIEW_COUNT = "views_count";

    public static final String TAG_DATA = "data";
    /**
     * Name of the artist array inside data; the keys that follow are read from each of its
     * objects.
     */
    public static final String TAG_ARTISTS = "Artists";

    // Information keys (Artists)
    public static final String TAG_OLD_ARTIST_ID = "old_artist_id";
    public static final String TAG_ARTIST_BIO = "artist_bio";
    public static final String TAG_IS_ACTIVE = "is_active";
    public static final String TAG_WEBSITE = "website";
    public static final String TAG_ARTIST_KNOWNAS = "artist_knownas";
    public static final String TAG_ARTIST_ID = "artist_id";
    public static final String TAG_TWITTER_URL = "twitter_url";
    public static final String TAG_ARTIST_CATID = "artist_catid";
    public static final String TAG_FB_URL = "fb_url";
    public static final String TAG_ARTIST_NAME = "artist_name";
    public static final String TAG_ARTIST_IMAGE = "artist_image";
    public static final String TAG_CREATED_DATETIME = "created_datetime";
    public static final String TAG_YOUTUBE = "youtube";
    public static final String TAG_YEAR_ACTIVE = "year_active";
    public static final String TAG_INSTAGRAM_URL = "instagram_url";
    public static final String TAG_ARTIST_BORN = "artist_born";
    public static final String TAG_RATING = "rating";

    /**
     * Lower-case mixtapes names an array inside each artist object, while TAG_DATA_OBJ_MIXTAPES
     * below names the top-level Mixtapes array in data. The two keys differ only in case, and
     * JSONObject lookups are case-sensitive, so they cannot be swapped.
     */
    public static final String TAG_MIXTAPES = "mixtapes"; // Information keys (Mixtapes)

    public static final String TAG_DATA_OBJ_MIXTAPES = "Mixtapes";
    public static final String TAG_OLD_ARTIST_ALBUMID = "old_artist_albumid";
    public static final String TAG_AVAILABLE_DATE = "available_date";
    public static final String TAG_SLUGS = "slugs";
    public static final String TAG_IS_SINGLE_DOWNLOAD = "is_single_download";
    public static final String TAG_CREDITS = "credits";
    public static final String TAG_RECOMMENDED_MIXTAPE = "recommended_mixtape";
    public static final String TAG_ITUNES_URL = "itunes_url";
    public static final String TAG_DATA_OBJ_MIXTAPES_OBJ_VIDEO_URL = "video_url";
    public static final String TAG_SHARE_URL = "share_url";
    public static final String TAG_DATA_OBJ_MIXTAPES_OBJ_ALBUM_TITLE = "album_title";
    public static final String TAG_DATA_OBJ_MIXTAPES_OBJ_IS_DOWNLOAD = "is_download";
    public static final String TAG_DATA_OBJ_MIXTAPES_OBJ_GENRE_ID = "genre_id";
    public static final String TAG_CREATED_DATE = "created_date";
    public static final String TAG_DATA_OBJ_MIXTAPES_OBJ_TAGS = "tags";
    public static final String TAG_VIEWS_COUNT = "views_count";
    public static final String TAG_DATA_OBJ_MIXTAPES_OBJ_IS_ACTIVE = "is_active";
    public static final String TAG_DATA_OBJ_MIXTAPES_OBJ_ARTIST_ALBUMID = "artist_albumid";
    public static final String TAG_DATA_OBJ_MIXTAPES_OBJ_IS_EMBED = "is_embed";
    public static final String TAG_GENRE_NAME = "genre_name";
    public static final String TAG_DATA_OBJ_MIXTAPES_OBJ_IMAGE = "image";
    public static final String TAG_DATA_OBJ_MIXTAPES_OBJ_ARTIST_ID = "artist_id";
    public static final String TAG_DATA_OBJ_MIXTAPES_OBJ_IS_PLAYING = "is_playing";
    public static final String TAG_DATA_OBJ_MIXTAPES_OBJ_ARTIST_NAME = "artist_name";
    public static final String TAG_MAKE_AVAILABLE = "make_available";
    public static final String TAG_DATA_OBJ_MIXTAPES_OBJ_RELEASE_DATE = "release_date";
    public static final String TAG_SCHEDULED_DATE = "scheduled_date";
    public static final String TAG_DOWNLOAD_COUNT = "download_count";
    public static final String TAG_LISTEN_COUNT = "listen_count";
    /**
     * Array of song objects inside each top-level mixtape; each entry is parsed into a
     * MixtapeSongModel with the keys that follow.
     */
    public static final String TAG_SONGS = "songs";

    // Information keys (songs)
    public static final String TAG_UPDATED_DATETIME = "updated_datetime";
    public static final String TAG_SONG_ID = "song_id";
    public static final String TAG_OLD_SONG_ID = "old_song_id";
    public static final String TAG_SONGS_OBJ_SLUGS = "slugs";
    public static final String TAG_SORTING_ORDER = "sorting_order";
    public static final String TAG_SONG_URL = "song_url";
    public static final String TAG_ITUNE_URL = "itune_url";
    public static final String TAG_SONGS_OBJ_TWITTER_URL = "twitter_url";
    public static final String TAG_FEATURED_ARTIST_NAME = "featured_artist_name";
    public static final String TAG_SONGS_OBJ_FB_URL = "fb_url";
    public static final String TAG_VIDEO_URL = "video_url";
    public static final String TAG_MCAT_ID = "mcat_id";
    public static final String TAG_YEAR = "year";
    public static final String TAG_ALBUM_TITLE = "album_title";
    public static final String TAG_IS_DOWNLOAD = "is_download";
    public static final String TAG_GENRE_ID = "genre_id";
    public static final String TAG_TAGS = "tags";
    public static final String TAG_ADMIN_USER_ID = "admin_user_id";
    public static final String TAG_FILE_SIZE = "file_size";
    /**
     * Same key as TAG_LISTEN_COUNT, so the play count of a song or single is read from
     * listen_count.
     */
    public static final String TAG_PLAY_COUNT = "listen_count";
    public static final String TAG_SONGS_OBJ_IS_ACTIVE = "is_active";
    public static final String TAG_IS_EMBED = "is_embed";
    public static final String TAG_ARTIST_ALBUMID = "artist_albumid";
    public static final String TAG_IMAGE = "image";
    public static final String TAG_FEATURED_ARTIST_ID = "featured_artist_id";
    public static final String TAG_SONGS_OBJ_ARTIST_ID = "artist_id";
    public static final String TAG_IS_PLAYING = "is_playing";
    public static final String TAG_TRACK_NUMBER = "track_number";
    public static final String TAG_DURATION = "duration";
    public static final String TAG_CATEGORY_NAME = "category_name";
    public static final String TAG_SONGS_OBJ_ARTIST_NAME = "artist_name";
    public static final String TAG_TRACK_FILE_NAME = "track_file_name";
    public static final String TAG_SONGS_OBJ_CREATED_DATETIME = "created_datetime";
    public static final String TAG_SONG_TITLE = "song_title";
    public static final String TAG_RELEASE_DATE = "release_date";
    public static final String TAG_IS_SIGNLE = "is_signle";
    public static final String TAG_RATINGS = "ratings";

    public static final String TAG_SINGLES = "Singles"; // Information keys (Singles)

    public static final String TAG_SINGLES_OBJ_UPDATED_DATETIME = "updated_datetime";
    public static final String TAG_SINGLES_OBJ_SONG_ID = "song_id";
    public static final String TAG_SINGLES_OBJ_SLUGS = "slugs";
    public static final String TAG_SINGLES_OBJ_OLD_SONG_ID = "old_song_id";
    public static final String TAG_SINGLES_OBJ_SORTING_ORDER = "sorting_order";
    public static final String TAG_SINGLES_OBJ_SONG_URL= "song_url";
    public static final String TAG_SINGLES_OBJ_DOWNLOAD_COUNT = "download_count";
    public static final String TAG_SINGLES_OBJ_TWITTER_URL= "twitter_url";
    public static final String TAG_SINGLES_OBJ_ITUNE_URL = "itune_url";
    public static final String TAG_SINGLES_OBJ_FEATURED_ARTIST_NAME = "featured_artist_name";
    public static final String TAG_SINGLES_OBJ_FB_URL = "fb_url";
    public static final String TAG_SINGLES_OBJ_VIDEO_URL = "video_url";
    public static final String TAG_SINGLES_OBJ_SHARE_URL = "share_url";
    public static final String TAG_SINGLES_OBJ_YEAR = "year";
    public static final String TAG_SINGLES_OBJ_MCAT_ID = "mcat_id";
    public static final String TAG_SINGLES_OBJ_ALBUM_TITLE = "album_title";
    public static final String TAG_SINGLES_OBJ_IS_DOWNLOAD = "is_download";
    public static final String TAG_SINGLES_OBJ_GENRE_ID = "genre_id";
    public static final String TAG_SINGLES_OBJ_TAGS = "tags";
    public static final String TAG_SINGLES_OBJ_ADMIN_USER_ID = "admin_user_id";
    public static final String TAG_SINGLES_OBJ_FILE_SIZE = "file_size";
    public static final String TAG_SINGLES_OBJ_IS_ACTIVE = "is_active";
    public static final String TAG_SINGLES_OBJ_IS_EMBED = "is_embed";
    public static final String TAG_SINGLES_OBJ_ARTIST_ALBUMID = "artist_albumid";
    public static final String TAG_SINGLES_OBJ_IMAGE = "image";
    public static final String TAG_SINGLES_OBJ_GENRE_NAME = "genre_name";
    public static final String TAG_SINGLES_OBJ_FEATURED_ARTIST_ID = "featured_artist_id";
    public static final String TAG_SINGLES_OBJ_ARTIST_ID = "artist_id";
    public static final String TAG_SINGLES_OBJ_IS_PLAYING = "is_playing";
    public static final String TAG_SINGLES_OBJ_TRACK_NUMBER = "track_number";
    public static final String TAG_SINGLES_OBJ_DURATION = "duration";
    public static final String TAG_SINGLES_OBJ_CATEGORY_NAME = "category_name";
    public static final String TAG_SINGLES_OBJ_ARTIST_NAME = "artist_name";
    public static final String TAG_SINGLES_OBJ_TRACK_FILE_NAME = "track_file_name";
    public static final String TAG_SINGLES_OBJ_CREATED_DATETIME = "created_datetime";
    public static final String TAG_SINGLES_OBJ_SONG_TITLE = "song_title";
    public static final String TAG_SINGLES_OBJ_RELEASE_DATE = "release_date";
    public static final String TAG_SINGLES_OBJ_IS_SIGNLE = "is_signle";
    public static final String TAG_SINGLES_OBJ_RATINGS = "ratings";

    public static final String TAG_EVENTS = "Events"; // Information keys (Events)

    /**
     * Same string as the literal key the trending parser reads from each keyword object.
     */
    public static final String TAG_SEARCH_KEYWORD = "search_keyword";

    /**
     * Both lists sit in the same layout; ShowTrendingList and ShowSearchList make exactly one of
     * them visible at a time.
     */
    private ListView listViewTrendingData, listViewSearchData;
    private EditText edtSearch;
    private Button btnCancel;
    /**
     * imgRemoveSearchText is visible only while the search box holds text; imgClickSearch submits
     * the box contents.
     */
    private ImageView imgRemoveSearchText, imgClickSearch;
    /**
     * Set to this in onCreate and used as the Context for toasts, preferences, adapters, dialogs
     * and the request queue.
     */
    private Context aiContext;
    /**
     * One dialog reference shared by the trending and search requests; a new dialog is created
     * only when none is currently showing.
     */
    private CustomeProgressDialog customeProgressDialog;
    private boolean mAlreadyLoaded = false;
    /**
     * Keyword sent as the keyword parameter by callSearch. It is set from the trimmed box text or
     * from a tapped trending entry.
     */
    private String strKeyWord = "";
    /**
     * Results of the current search. callSearch swaps in new empty lists before each request and
     * the reply fills them. The reply compares featureSinglesList by reference to tell whether it
     * is still the current search.
     */
    public List<ArtistModel> featureArtistsList = new ArrayList<>();
    public List<SinglesModel> featureSinglesList = new ArrayList<>();
    /**
     * Declared as ArrayList because putParcelableArrayList needs one when the list is handed to
     * FragMixtapeAlbum.
     */
    public ArrayList<MixtapeModel> featureMixtapeList = new ArrayList<>();
    /**
     * Player queue built from every single when a single row is tapped.
     */
    public ArrayList<MediaItem> currentList = new ArrayList<>();

    /**
     * Keywords from the trending reply. Each successful reply appends to it, and positions in
     * listViewTrendingData index it directly.
     */
    private ArrayList<String> listTrendingSearch = new ArrayList<String>();

    /**
     * Binds the views and wires the three search triggers and the clear icon. It then starts the
     * trending request if a connection is reported; without one only a toast is shown and no
     * request is made.
     */
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_search);
        aiContext = this;

        listViewTrendingData = (ListView)findViewById(R.id.listview_trending);
        listViewSearchData = (ListView)findViewById(R.id.listview_searchdata);
        edtSearch = (EditText)findViewById(R.id.edtsearch);
        imgRemoveSearchText = (ImageView)findViewById(R.id.imgremovetext);
        imgClickSearch = (ImageView)findViewById(R.id.imgclicksearch);

        btnCancel = (Button)findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View vi){
                switchBack();
            }
        });

        imgClickSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View vi) {
                // The trimmed text must be non-empty: input of only spaces trims to length 0 and
                // just brings the toast, while "  jazz " is sent as "jazz".
                if(edtSearch.getText().toString().trim().length() > 0) {
                    strKeyWord = edtSearch.getText().toString().trim();
                    callSearch();
                } else {
                    CommonUtils.showToast("Please enter word you want to search", aiContext);
                }
            }
        });

        // Handles the keyboard's search action the same way imgClickSearch handles a tap.
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if(edtSearch.getText().toString().trim().length() > 0) {
                        strKeyWord = edtSearch.getText().toString().trim();
                        callSearch();
                    } else {
                        CommonUtils.showToast("Please enter word you want to search", aiContext);
                    }
                    // Returning true for the search action, even on empty input, consumes it so
                    // the default editor handling does not run. Other actions return false and
                    // keep their default behaviour.
                    handled = true;
                }
                return handled;
            }
        });

        imgRemoveSearchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires afterTextChanged, which hides this icon again.
                edtSearch.setText("");
                ShowTrendingList();
            }
        });

        edtSearch.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                // Length is checked untrimmed, so a box holding only spaces still shows the clear
                // icon. INVISIBLE, unlike GONE, keeps the icon's space in the layout so the row
                // does not shift.
                if (s.toString().length() > 0) {
                    imgRemoveSearchText.setVisibility(View.VISIBLE);
                    System.out.println(s.toString() + "....text");
                } else {
                    imgRemoveSearchText.setVisibility(View.INVISIBLE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        // The trending request sends no parameters: keys and value are empty, so the loop adds
        // nothing and hash stays empty. The loop pairs keys[i] with value[i], so value must be at
        // least as long as keys.
        if (CommonUtils.isConnectingToInternet(aiContext)) {
            //params Tag names
            String[] keys = new String[]{};
            //params Tag Values
            String[] value = new String[]{};

            HashMap<String, String> hash = new HashMap<String, String>();
            for (int i = 0; i < keys.length; i++) {
                System.out.println(keys[i] + "......." + value[i]);
                hash.put(keys[i], value[i]);
            }
            getTrendingSearchRequest(hash);

        } else {
            CommonUtils.showToast("Internet not available",aiContext);
        }
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    /**
     * Sends the single parameter keyword=strKeyWord. Without a connection only a toast is shown,
     * and the current lists and views are left untouched.
     */
    private void callSearch() {
        if (CommonUtils.isConnectingToInternet(aiContext)) {
            //params Tag names
            String[] keys = new String[]{"keyword"};
            //params Tag Values
            String[] value = new String[]{strKeyWord};

            HashMap<String, String> hash = new HashMap<String, String>();
            for (int i = 0; i < keys.length; i++) {
                System.out.println(keys[i] + "....callSearch..." + value[i]);
                hash.put(keys[i], value[i]);
            }
            // New lists rather than clear(). The pending reply of an earlier search keeps its own
            // reference to the old singles list. With clear() the identity would not change, and
            // that reply would be mixed into this search's results.
            featureArtistsList = new ArrayList<ArtistModel>();
            featureSinglesList = new ArrayList<SinglesModel>();
            featureMixtapeList = new ArrayList<MixtapeModel>();
            getSearchDataRequest(hash);
        } else {
            CommonUtils.showToast("Internet not available",aiContext);
        }
    }

    /**
     * Posts the search and appends the parsed reply to featureArtistsList, featureMixtapeList and
     * featureSinglesList, which createMenuListview then shows. Because parsing appends, a caller
     * must supply fresh lists first, as callSearch does.
     */
    public void getSearchDataRequest(HashMap<String, String> params) {
        // An existing dialog that is still showing is reused rather than stacked. If two requests
        // overlap, they share one dialog and the reply to the later one dismisses it.
        if (customeProgressDialog == null || !customeProgressDialog.isShowing()) {
            // The dialog is cancelable, so the user can close it with back. No cancel listener is
            // set, so the request keeps running and its reply is still handled.
            customeProgressDialog = new CustomeProgressDialog(aiContext, R.layout.custom_progess_dialog);
            ProgressBar progressBar = (ProgressBar) customeProgressDialog.findViewById(R.id.progressBarDialog);
            // Tints the indeterminate spinner with the accent colour; SRC_IN keeps the drawable's
            // shape and replaces only its colour.
            progressBar.getIndeterminateDrawable().setColorFilter(CommonUtils.getColor(aiContext, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            customeProgressDialog.setCancelable(true);
            customeProgressDialog.show();
        }
        // Search endpoint; the request is a POST whose form parameters are the map given to this
        // method.
        String requestQuery = "https://api.music-service.example/api/search";
        CommonUtils.print("SEARCH request url : " + requestQuery);
        // The lists this search fills. A later search replaces them, and the reply to this one is
        // then dropped rather than mixed into the later results.
        final List<SinglesModel> searchSingles = featureSinglesList;
        WebRequest serverRequest = new WebRequest(requestQuery, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject json) {
                // A reference comparison, not a content one, so even two empty lists count as
                // different. A stale reply returns before touching the dialog, which therefore
                // stays up for the current search.
                if (featureSinglesList != searchSingles) {
                    return;
                }
                if (customeProgressDialog != null && customeProgressDialog.isShowing()) {
                    customeProgressDialog.dismiss();
                }
                CommonUtils.print("SEARCH Response : " + json.toString());
                // Every getString and getJSONArray below requires its key. One missing key
                // anywhere throws JSONException, which stops parsing for the whole response. The
                // lists are then left partly filled; the catch shows them and an error message.
                try {
                    // The envelope must hold response, and response must hold status and
                    // statusMessage. Only the exact, case-sensitive string success leads to
                    // parsing data.
                    final JSONObject response_obj = json.getJSONObject(TAG_RESPONSE);
                    final String str_status = response_obj.getString(TAG_STATUS);
                    final String str_statusMessage = response_obj.getString(TAG_STATUSMESSAGE);

                    if (str_status.equals("success")) {
                        // The arrays in data are read in the order Artists, Mixtapes, Singles,
                        // Events. If, for example, the Singles key is missing, every artist and
                        // mixtape parsed before it is still in the lists when the catch shows
                        // them.
                        final JSONObject data_obj = response_obj.getJSONObject(TAG_DATA);

                        //Artists
                        final JSONArray Artists = data_obj.getJSONArray(TAG_ARTISTS);

                        // Each artist object becomes one ArtistModel, appended in reply order. Its
                        // values are kept as the strings getString returns.
                        for (int Artists_i = 0; Artists_i < Artists.length(); Artists_i++) {
                            final JSONObject Artists_obj = Artists.getJSONObject(Artists_i);
                            final String str_old_artist_id = Artists_obj.getString(TAG_OLD_ARTIST_ID);
                            final String str_artist_bio = Artists_obj.getString(TAG_ARTIST_BIO);
                            final String str_is_active = Artists_obj.getString(TAG_IS_ACTIVE);
                            final String str_website = Artists_obj.getString(TAG_WEBSITE);
                            final String str_artist_knownas = Artists_obj.getString(TAG_ARTIST_KNOWNAS);
                            final String str_artist_id = Artists_obj
                                    .getString(TAG_ARTIST_ID);
                            final String str_twitter_url = Artists_obj.getString(TAG_TWITTER_URL);
                            final String str_artist_catid = Artists_obj.getString(TAG_ARTIST_CATID);
                            final String str_fb_url = Artists_obj.getString(TAG_FB_URL);
                            final String str_artist_name = Artists_obj.getString(TAG_ARTIST_NAME);
                            final String str_artist_image = Artists_obj.getString(TAG_ARTIST_IMAGE);
                            final String str_created_datetime = Artists_obj.getString(TAG_CREATED_DATETIME);
                            final String str_youtube = Artists_obj.getString(TAG_YOUTUBE);
                            final String str_year_active = Artists_obj.getString(TAG_YEAR_ACTIVE);
                            final String str_instagram_url = Artists_obj.getString(TAG_INSTAGRAM_URL);
                            final String str_artist_born = Artists_obj.getString(TAG_ARTIST_BORN);
                            final String str_rating = Artists_obj.getString(TAG_RATING);

                            // Argument order must match the ArtistModel constructor. Every
                            // argument is a String, so a swapped pair still compiles.
                            featureArtistsList.add(new ArtistModel(str_old_artist_id, str_artist_bio, str_is_active, str_website,
                                    str_artist_knownas, str_artist_id, str_twitter_url, str_artist_catid, str_fb_url,
                                    str_artist_name, str_artist_image, str_created_datetime, str_youtube, str_year_active,
                                    str_instagram_url, str_artist_born, str_rating));

                            final JSONArray mixtapes = Artists_obj.getJSONArray(TAG_MIXTAPES);

                            for (int mixtapes_i = 0; mixtapes_i < mixtapes.length(); mixtapes_i++) {
                                mixtapes.getString(mixtapes_i);
                            }
                        }

                        //Mixtapes
                        final JSONArray data_obj_Mixtapes = data_obj.getJSONArray(TAG_DATA_OBJ_MIXTAPES);

                        // Each top-level mixtape becomes one MixtapeModel that owns the list of
                        // its own songs.
                        for (int Mixtapes_i = 0; Mixtapes_i < data_obj_Mixtapes.length(); Mixtapes_i++) {

                            final JSONObject data_obj_Mixtapes_obj = data_obj_Mixtapes.getJSONObject(Mixtapes_i);

                            final String str_old_artist_albumid = data_obj_Mixtapes_obj
                                    .getString(TAG_OLD_ARTIST_ALBUMID);
                            final String str_available_date = data_obj_Mixtapes_obj
                                    .getString(TAG_AVAILABLE_DATE);
                            final String str_slugs = data_obj_Mixtapes_obj.getString(TAG_SLUGS);
                            final String str_is_single_download = data_obj_Mixtapes_obj
                                    .getString(TAG_IS_SINGLE_DOWNLOAD);
                            final String str_credits = data_obj_Mixtapes_obj.getString(TAG_CREDITS);
                            final String str_recommended_mixtape = data_obj_Mixtapes_obj.getString(TAG_RECOMMENDED_MIXTAPE);
                            final String str_info = data_obj_Mixtapes_obj.getString(TAG_INFO);
                            final String str_itunes_url = data_obj_Mixtapes_obj.getString(TAG_ITUNES_URL);
                            final String str_data_obj_Mixtapes_obj_video_url = data_obj_Mixtapes_obj.getString(TAG_DATA_OBJ_MIXTAPES_OBJ_VIDEO_URL);
                            final String str_share_url = data_obj_Mixtapes_obj.getString(TAG_SHARE_URL);
                            final String str_data_obj_Mixtapes_obj_album_title = data_obj_Mixtapes_obj.getString(TAG_DATA_OBJ_MIXTAPES_OBJ_ALBUM_TITLE);
                            final String str_data_obj_Mixtapes_obj_is_download = data_obj_Mixtapes_obj.getString(TAG_DATA_OBJ_MIXTAPES_OBJ_IS_DOWNLOAD);
                            final String str_mixtapes_obj_genre_id = data_obj_Mixtapes_obj.getString(TAG_DATA_OBJ_MIXTAPES_OBJ_GENRE_ID);
                            final String str_created_date = data_obj_Mixtapes_obj.getString(TAG_CREATED_DATE);
                            final String str_data_obj_Mixtapes_obj_tags = data_obj_Mixtapes_obj.getString(TAG_DATA_OBJ_MIXTAPES_OBJ_TAGS);
                            final String str_views_count = data_obj_Mixtapes_obj.getString(TAG_VIEWS_COUNT);
                            final String str_mixtapes_obj_is_active = data_obj_Mixtapes_obj.getString(TAG_DATA_OBJ_MIXTAPES_OBJ_IS_ACTIVE);
                            final String str_mixtapes_obj_artist_albumid = data_obj_Mixtapes_obj.getString(TAG_DATA_OBJ_MIXTAPES_OBJ_ARTIST_ALBUMID);
                            final String str_data_obj_Mixtapes_obj_is_embed = data_obj_Mixtapes_obj.getString(TAG_DATA_OBJ_MIXTAPES_OBJ_IS_EMBED);
                            final String str_mixtapes_obj_genre_name = data_obj_Mixtapes_obj.getString(TAG_GENRE_NAME);
                            final String str_mixtapes_obj_image = data_obj_Mixtapes_obj.getString(TAG_DATA_OBJ_MIXTAPES_OBJ_IMAGE);
                            final String str_data_obj_Mixtapes_obj_artist_id = data_obj_Mixtapes_obj.getString(TAG_DATA_OBJ_MIXTAPES_OBJ_ARTIST_ID);
                            final String str_mixtapes_obj_is_playing = data_obj_Mixtapes_obj.getString(TAG_DATA_OBJ_MIXTAPES_OBJ_IS_PLAYING);
                            final String str_mixtapes_obj_artist_name = data_obj_Mixtapes_obj.getString(TAG_DATA_OBJ_MIXTAPES_OBJ_ARTIST_NAME);
                            final String str_make_available = data_obj_Mixtapes_obj.getString(TAG_MAKE_AVAILABLE);
                            final String str_mixtapes_obj_release_date = data_obj_Mixtapes_obj.getString(TAG_DATA_OBJ_MIXTAPES_OBJ_RELEASE_DATE);
                            final String str_scheduled_date = data_obj_Mixtapes_obj.getString(TAG_SCHEDULED_DATE);
                            final String str_download_count = data_obj_Mixtapes_obj.getString(TAG_DOWNLOAD_COUNT);
                            final String str_listen_count = data_obj_Mixtapes_obj.getString(TAG_LISTEN_COUNT);
                            final String str_artist_id = data_obj_Mixtapes_obj.getString(TAG_SONGS_OBJ_ARTIST_ID);
                            // favorite_status has no constant and is read by its literal key; it
                            // becomes the last argument of MixtapeModel.
                            final String str_favouriteStatus = data_obj_Mixtapes_obj.getString("favorite_status");

                            final JSONArray songs = data_obj_Mixtapes_obj
                                    .getJSONArray(TAG_SONGS);

                            // A fresh song list for each mixtape, so each MixtapeModel gets only
                            // its own songs, in the order of its songs array.
                            final ArrayList<MixtapeSongModel> listSongMixtape = new ArrayList<MixtapeSongModel>();

                            for (int songs_i = 0; songs_i < songs
                                    .length(); songs_i++) {
                                final JSONObject songs_obj = songs
                                        .getJSONObject(songs_i);

                                final String mixtape_updated_datetime = songs_obj
                                        .getString(TAG_UPDATED_DATETIME);
                                final String mixtape_song_id = songs_obj.getString(TAG_SONG_ID);
                                final String mixtape_slugs = songs_obj.getString(TAG_SONGS_OBJ_SLUGS);
                                final String mixtape_old_song_id = songs_obj.getString(TAG_OLD_SONG_ID);
                                final String mixtape_sorting_order = songs_obj.getString(TAG_SORTING_ORDER);
                                final String mixtape_song_url = songs_obj.getString(TAG_SONG_URL);
                                final String mixtape_download_count = songs_obj.getString(TAG_DOWNLOAD_COUNT);
                                final String mixtape_itune_url = songs_obj.getString(TAG_ITUNE_URL);
                                final String mixtape_featured_artist_name = songs_obj.getString(TAG_FEATURED_ARTIST_NAME);
                                final String mixtape_songs_obj_fb_url = songs_obj.getString(TAG_SONGS_OBJ_FB_URL);
                                final String mixtape_video_url = songs_obj.getString(TAG_VIDEO_URL);
                                final String mixtape_mcat_id = songs_obj.getString(TAG_MCAT_ID);
                                final String mixtape_year = songs_obj.getString(TAG_YEAR);
                                final String mixtape_album_title = songs_obj.getString(TAG_ALBUM_TITLE);
                                final String mixtape_is_download = songs_obj.getString(TAG_IS_DOWNLOAD);
                                final String mixtape_genre_id = songs_obj.getString(TAG_GENRE_ID);
                                final String mixtape_tags = songs_obj.getString(TAG_TAGS);
                                final String mixtape_admin_user_id = songs_obj.getString(TAG_ADMIN_USER_ID);
                                songs_obj.getString(TAG_FILE_SIZE);
                                final String mixtape_play_count = songs_obj.getString(TAG_PLAY_COUNT);
                                final String mixtape_is_active = songs_obj.getString(TAG_SONGS_OBJ_IS_ACTIVE);
                                final String mixtape_is_embed = songs_obj.getString(TAG_IS_EMBED);
                                final String mixtape_artist_albumid = songs_obj.getString(TAG_ARTIST_ALBUMID);
                                final String mixtape_image = songs_obj.getString(TAG_IMAGE);
                                final String mixtape_featured_artist_id = songs_obj.getString(TAG_FEATURED_ARTIST_ID);
                                final String mixtape_artist_id = songs_obj.getString(TAG_SONGS_OBJ_ARTIST_ID);
                                final String mixtape_is_playing = songs_obj.getString(TAG_IS_PLAYING);
                                final String mixtape_track_number = songs_obj.getString(TAG_TRACK_NUMBER);
                                final String mixtape_duration = songs_obj.getString(TAG_DURATION);
                                final String mixtape_category_name = songs_obj.getString(TAG_CATEGORY_NAME);
                                final String mixtape_track_file_name = songs_obj.getString(TAG_TRACK_FILE_NAME);
                                final String mixtape_song_title = songs_obj.getString(TAG_SONG_TITLE);
                                final String mixtape_release_date = songs_obj.getString(TAG_RELEASE_DATE);
                                final String mixtape_is_signle = songs_obj.getString(TAG_IS_SIGNLE);
                                final String mixtape_ratings = songs_obj.getString(TAG_RATINGS);
                                final String mixtape_twitter_url = songs_obj.getString("twitter_url");
                                final String mixtape_artist_name = songs_obj.getString(TAG_SONGS_OBJ_ARTIST_NAME);
                                final String mixtape_created_datetime = songs_obj.getString(TAG_SONGS_OBJ_CREATED_DATETIME);

                                // Read through TAG_VIEW_COUNT, that is views_count; it becomes the
                                // last MixtapeSongModel argument.
                                String str_viewCount = songs_obj.getString(TAG_VIEW_COUNT);

                                // All arguments are Strings in the order of the MixtapeSongModel
                                // constructor. A swap still compiles, so any change must be
                                // checked against that constructor.
                                listSongMixtape.add(new MixtapeSongModel(mixtape_song_id, mixtape_old_song_id, mixtape_updated_datetime,
                                        mixtape_slugs, mixtape_sorting_order, mixtape_song_url, mixtape_download_count, mixtape_itune_url,
                                        mixtape_twitter_url, mixtape_featured_artist_name, mixtape_songs_obj_fb_url, mixtape_video_url,
                                        mixtape_mcat_id, mixtape_year, mixtape_album_title, mixtape_is_download, mixtape_genre_id, mixtape_tags,
                                        mixtape_admin_user_id, mixtape_play_count, mixtape_is_active, mixtape_is_embed, mixtape_artist_albumid,
                                        mixtape_image, mixtape_featured_artist_id, mixtape_artist_id, mixtape_is_playing, mixtape_track_number,
                                        mixtape_duration, mixtape_category_name, mixtape_artist_name, mixtape_track_file_name,
                                        mixtape_created_datetime, mixtape_song_title, mixtape_release_date, mixtape_is_signle, mixtape_ratings, str_viewCount));
                            }

                            // Every argument except listSongMixtape is a String. The song list
                            // goes second to last and the favourite status goes last.
                            featureMixtapeList.add(new MixtapeModel(str_artist_id, str_old_artist_albumid, str_available_date, str_slugs,
                                    str_is_single_download, str_credits, str_recommended_mixtape, str_info, str_itunes_url,
                                    str_data_obj_Mixtapes_obj_video_url, str_share_url, str_data_obj_Mixtapes_obj_album_title,
                                    str_data_obj_Mixtapes_obj_is_download, str_mixtapes_obj_genre_id, str_created_date, str_data_obj_Mixtapes_obj_tags,
                                    str_views_count, str_mixtapes_obj_is_active, str_mixtapes_obj_artist_albumid, str_data_obj_Mixtapes_obj_is_embed,
                                    str_mixtapes_obj_genre_name, str_mixtapes_obj_image, str_data_obj_Mixtapes_obj_artist_id,
                                    str_mixtapes_obj_is_playing, str_mixtapes_obj_artist_name, str_make_available, str_mixtapes_obj_release_date,
                                    str_scheduled_date, str_download_count, str_listen_count, listSongMixtape, str_favouriteStatus));
                        }

                        //Singles
                        final JSONArray Singles = data_obj.getJSONArray(TAG_SINGLES);

                        // Each single becomes a SinglesModel. onSelectSinglesSong later turns this
                        // whole list into the player queue in the same order.
                        for (int Singles_i = 0; Singles_i < Singles.length(); Singles_i++) {
                            final JSONObject Singles_obj = Singles.getJSONObject(Singles_i);
                            final String str_Singles_obj_updated_datetime = Singles_obj.getString(TAG_SINGLES_OBJ_UPDATED_DATETIME);
                            final String str_Singles_obj_song_id = Singles_obj.getString(TAG_SINGLES_OBJ_SONG_ID);
                            final String str_Singles_obj_slugs = Singles_obj.getString(TAG_SINGLES_OBJ_SLUGS);
                            final String str_Singles_obj_old_song_id = Singles_obj.getString(TAG_SINGLES_OBJ_OLD_SONG_ID);
                            final String str_Singles_obj_sorting_order = Singles_obj.getString(TAG_SINGLES_OBJ_SORTING_ORDER);
                            final String str_Singles_obj_song_url = Singles_obj.getString(TAG_SINGLES_OBJ_SONG_URL);

                            final String str_Singles_obj_download_count = Singles_obj.getString(TAG_SINGLES_OBJ_DOWNLOAD_COUNT);
                            final String str_Singles_obj_itune_url = Singles_obj.getString(TAG_SINGLES_OBJ_ITUNE_URL);
                            final String str_Singles_obj_twitter_url = Singles_obj.getString(TAG_SINGLES_OBJ_TWITTER_URL);
                            final String str_Singles_obj_featured_artist_name = Singles_obj.getString(TAG_SINGLES_OBJ_FEATURED_ARTIST_NAME);
                            final String str_Singles_obj_fb_url = Singles_obj.getString(TAG_SINGLES_OBJ_FB_URL);
                            final String str_Singles_obj_video_url = Singles_obj.getString(TAG_SINGLES_OBJ_VIDEO_URL);
                            final String str_Singles_obj_share_url = Singles_obj.getString(TAG_SINGLES_OBJ_SHARE_URL);
                            final String str_Singles_obj_mcat_id = Singles_obj.getString(TAG_SINGLES_OBJ_MCAT_ID);
                            final String str_Singles_obj_year = Singles_obj.getString(TAG_SINGLES_OBJ_YEAR);
                            final String str_Singles_obj_album_title = Singles_obj.getString(TAG_SINGLES_OBJ_ALBUM_TITLE);
                            final String str_Singles_obj_is_download = Singles_obj.getString(TAG_SINGLES_OBJ_IS_DOWNLOAD);
                            final String str_Singles_obj_genre_id = Singles_obj.getString(TAG_SINGLES_OBJ_GENRE_ID);
                            final String str_Singles_obj_tags = Singles_obj.getString(TAG_SINGLES_OBJ_TAGS);
                            final String str_Singles_obj_admin_user_id = Singles_obj.getString(TAG_SINGLES_OBJ_ADMIN_USER_ID);
                            Singles_obj.getString(TAG_SINGLES_OBJ_FILE_SIZE);
                            final String str_Singles_obj_play_count = Singles_obj.getString(TAG_PLAY_COUNT);
                            final String str_Singles_obj_is_active = Singles_obj.getString(TAG_SINGLES_OBJ_IS_ACTIVE);
                            final String str_Singles_obj_is_embed = Singles_obj.getString(TAG_SINGLES_OBJ_IS_EMBED);
                            final String str_Singles_obj_artist_albumid = Singles_obj.getString(TAG_SINGLES_OBJ_ARTIST_ALBUMID);
                            final String str_Singles_obj_image = Singles_obj.getString(TAG_SINGLES_OBJ_IMAGE);
                            final String str_Singles_obj_genre_name = Singles_obj.getString(TAG_SINGLES_OBJ_GENRE_NAME);
                            final String str_Singles_obj_featured_artist_id = Singles_obj.getString(TAG_SINGLES_OBJ_FEATURED_ARTIST_ID);
                            final String str_Singles_obj_artist_id = Singles_obj
                                    .getString(TAG_SINGLES_OBJ_ARTIST_ID);
                            final String str_Singles_obj_is_playing = Singles_obj
                                    .getString(TAG_SINGLES_OBJ_IS_PLAYING);
                            final String str_Singles_obj_track_number = Singles_obj
                                    .getString(TAG_SINGLES_OBJ_TRACK_NUMBER);
                            final String str_Singles_obj_duration = Singles_obj.getString(TAG_SINGLES_OBJ_DURATION);
                            final String str_Singles_obj_category_name = Singles_obj.getString(TAG_SINGLES_OBJ_CATEGORY_NAME);
                            final String str_Singles_obj_artist_name = Singles_obj.getString(TAG_SINGLES_OBJ_ARTIST_NAME);

                            final String str_Singles_obj_created_datetime = Singles_obj.getString(TAG_SINGLES_OBJ_CREATED_DATETIME);
                            final String str_Singles_obj_track_file_name = Singles_obj.getString(TAG_SINGLES_OBJ_TRACK_FILE_NAME);
                            final String str_Singles_obj_song_title = Singles_obj.getString(TAG_SINGLES_OBJ_SONG_TITLE);
                            final String str_Singles_obj_release_date = Singles_obj
                                    .getString(TAG_SINGLES_OBJ_RELEASE_DATE);
                            final String str_Singles_obj_is_signle = Singles_obj
                                    .getString(TAG_SINGLES_OBJ_IS_SIGNLE);
                            final String str_Singles_obj_ratings = Singles_obj.getString(TAG_SINGLES_OBJ_RATINGS);

                            final String str_viewCount = Singles_obj.getString(TAG_VIEW_COUNT);

                            String str_favouriteStatus = Singles_obj.getString("favorite_status");
                            String str_fileSize = "";
                            // Argument order must match the SinglesModel constructor. All
                            // arguments are Strings, so the compiler does not catch a swap.
                            featureSinglesList.add(new SinglesModel(str_Singles_obj_song_id, str_Singles_obj_updated_datetime,
                                    str_Singles_obj_slugs, str_Singles_obj_sorting_order, str_Singles_obj_old_song_id,
                                    str_Singles_obj_song_url, str_Singles_obj_song_url, str_Singles_obj_download_count,
                                    str_Singles_obj_twitter_url, str_Singles_obj_itune_url, str_Singles_obj_featured_artist_name,
                                    str_Singles_obj_fb_url, str_Singles_obj_video_url, str_Singles_obj_share_url, str_Singles_obj_year,
                                    str_Singles_obj_mcat_id, str_Singles_obj_album_title, str_Singles_obj_is_download,
                                    str_Singles_obj_genre_id, str_Singles_obj_tags, str_Singles_obj_admin_user_id,
                                    str_Singles_obj_play_count, str_Singles_obj_is_active, str_Singles_obj_is_embed,
                                    str_Singles_obj_artist_albumid, str_Singles_obj_image, str_Singles_obj_genre_name, str_fileSize,
                                    str_Singles_obj_featured_artist_id, str_Singles_obj_artist_id, str_Singles_obj_is_playing,
                                    str_Singles_obj_track_number, str_Singles_obj_duration, str_Singles_obj_category_name,
                                    str_Singles_obj_artist_name, str_Singles_obj_created_datetime, str_Singles_obj_track_file_name,
                                    str_Singles_obj_song_title, str_Singles_obj_release_date, str_Singles_obj_is_signle,
                                    str_Singles_obj_ratings, str_viewCount, str_favouriteStatus));
                        }

                        //Events
                        final JSONArray Events = data_obj.getJSONArray(TAG_EVENTS);

                        for (int Events_i = 0; Events_i < Events.length(); Events_i++) {
                            Events.getString(Events_i);
                        }

                        // Reached only after all four arrays are read. If there are no results in
                        // total, it leaves the trending list showing.
                        createMenuListview();

                    } else {
                        // On a non-success status, createMenuListview is not called. The lists
                        // callSearch just emptied stay empty, and both list views keep their
                        // current state.
                        CommonUtils.showToast(str_statusMessage, aiContext);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    CommonUtils.showToast("server error", aiContext);
                    createMenuListview();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the dialog is closed and an error message shown. callSearch already
                // emptied the lists, so the list views are refreshed from them.
                error.printStackTrace();
                // Same staleness check as in onResponse. It runs after the stack trace is printed,
                // so a failed stale request is still logged.
                if (featureSinglesList != searchSingles) {
                    return;
                }
                if (customeProgressDialog != null && customeProgressDialog.isShowing()) {
                    customeProgressDialog.dismiss();
                }
                CommonUtils.showToast("server error", aiContext);
                // After callSearch the lists are empty, so the total in createMenuListview is 0
                // and only the trending list is shown.
                createMenuListview();
                final NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null && networkResponse.statusCode == 401) {
                }
            }
        }, Request.Method.POST);
        // 40 * 1000 gives a 40000 ms timeout with 0 retries, so the POST is sent once. The backoff
        // multiplier has no effect without retries.
        serverRequest.setRetryPolicy(new DefaultRetryPolicy(40 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request goes onto the queue from Network.getInstance, and the listeners above run
        // when that queue delivers the reply or the error.
        Network.getInstance(aiContext).addToRequestQueue(serverRequest);
    }

    /**
     * Always shows the trending list first, and switches to the results only when at least one
     * artist, single or mixtape exists. With no results, the search list keeps its previous
     * adapter but stays hidden.
     */
    public void createMenuListview() {
        int totalSize = featureArtistsList.size() + featureSinglesList.size() + featureMixtapeList.size();

        ShowTrendingList();
        if (totalSize > 0) {

            // A new adapter over the current lists on every call. SearchAdapter receives the lists
            // in the argument order artists, singles, mixtapes.
            SearchAdapter menuAdapter = new SearchAdapter(aiContext, featureArtistsList, featureSinglesList, featureMixtapeList);
            listViewSearchData.setAdapter(menuAdapter);

            ShowSearchList();
        }

        // Re-registered on every call; it reads the fields at click time and treats rows as
        // mixtapes, then artists, then singles. With 2 mixtapes, 3 artists and 4 singles,
        // positions 0-1 open a mixtape, 2-4 pick artist position-2, and 5-8 pick single
        // position-5.
        listViewSearchData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < featureMixtapeList.size()) {

                    // The mixtape index is written to preferences under itempos, and the full
                    // mixtape list goes to the fragment as the all_mixtapes argument.
                    PreferenceConnector.writeInteger(aiContext, "itempos", position);

                    FragMixtapeAlbum fragment = new FragMixtapeAlbum();
                    Bundle bundleObj = new Bundle();
                    bundleObj.putParcelableArrayList("all_mixtapes", featureMixtapeList);
                    fragment.setArguments(bundleObj);

                    switchOnBackButtonFragment(fragment, "FragMixtapeAlbumSearch");
                } else if (position < featureMixtapeList.size() + featureArtistsList.size() && position >= featureMixtapeList.size()) {
                    // The artist index is position minus the mixtape count. Only the artist id is
                    // handed over, through the artistid preference, before FragArtists is opened.
                    PreferenceConnector.writeString(aiContext, "artistid", featureArtistsList.get(position - featureMixtapeList.size()).getStr_artist_id());
                    switchOnBackButtonFragment(new FragArtists(), "FragArtists");
                } else {
                    // Sets isplaysingle and stores the index within featureSinglesList: position 6
                    // with 2 mixtapes and 3 artists stores 6 - 5 = 1. The player then receives
                    // every single, not only the tapped one.
                    PreferenceConnector.writeBoolean(aiContext, "isplaysingle", true);
                    PreferenceConnector.writeInteger(aiContext, "itempos", position - (featureMixtapeList.size() + featureArtistsList.size()));
                    onSelectSinglesSong();

                }
            }
        });

    }

    /**
     * Maps each SinglesModel to a MediaItem of type Single, in list order, and passes the whole
     * queue to openPlayer. The tapped single is identified only by the itempos preference written
     * before this call.
     */
    public void onSelectSinglesSong() {

        // A new list on each call, so the queue holds only the singles of the current results.
        currentList = new ArrayList<>();
        for (int i = 0; i < featureSinglesList.size(); i++) {
            currentList.add(new MediaItem(featureSinglesList.get(i).getStr_artist_id(), featureSinglesList.get(i).getStr_song_id(),
                    "Single", featureSinglesList.get(i).getStr_image(), featureSinglesList.get(i).getStr_song_title(), featureSinglesList.get(i).getStr_artist_name(),
                    featureSinglesList.get(i).getStr_album_title(), featureSinglesList.get(i).getStr_song_url(), featureSinglesList.get(i).getStr_duration(),
                    featureSinglesList.get(i).getStr_artist_albumid(), "", featureSinglesList.get(i).getStr_share_url(),
                    featureSinglesList.get(i).getStr_itune_url(), featureSinglesList.get(i).getStr_release_date(), featureSinglesList.get(i).getStr_created_datetime(),
                    featureSinglesList.get(i).getStr_play_count(), featureSinglesList.get(i).getStr_download_count(), featureSinglesList.get(i).getStr_viewCount(), featureSinglesList.get(i).getStr_favouriteStatus(),
                    featureSinglesList.get(i).getStr_genre_name(), featureSinglesList.get(i).getStr_featured_artist_name(), featureSinglesList.get(i).getStr_slugs()));
        }

        ((ActivityHome) aiContext).openPlayer(currentList);
    }

    /**
     * Fetches trending keywords and appends them to listTrendingSearch. A non-success status shows
     * statusMessage, but a JSON error only prints a stack trace and a network error only closes
     * the dialog; neither of these shows a toast.
     */
    public void getTrendingSearchRequest(HashMap<String, String> params) {
        // Uses the same dialog field as the search request. A search started while this request is
        // pending reuses the showing dialog, and whichever reply arrives first closes it.
        if (customeProgressDialog == null || !customeProgressDialog.isShowing()) {
            customeProgressDialog = new CustomeProgressDialog(aiContext, R.layout.custom_progess_dialog);
            ProgressBar progressBar = (ProgressBar) customeProgressDialog.findViewById(R.id.progressBarDialog);
            progressBar.getIndeterminateDrawable().setColorFilter(CommonUtils.getColor(aiContext, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            customeProgressDialog.setCancelable(true);
            customeProgressDialog.show();
        }
        String requestQuery = "https://api.music-service.example/api/fetchTrendingSearchKeywords";
        // No retry policy is set on this request, unlike the search, so it keeps the policy
        // WebRequest starts with.
        WebRequest serverRequest = new WebRequest(requestQuery, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject json) {
                if (customeProgressDialog != null && customeProgressDialog.isShowing()) {
                    customeProgressDialog.dismiss();
                }
                CommonUtils.print("TRENDINGSEARCH Response : " + json.toString());
                try {
                    final JSONObject response_obj = json.getJSONObject(TAG_RESPONSE);
                    final String str_status = response_obj.getString(TAG_STATUS);
                    final String str_statusMessage = response_obj.getString(TAG_STATUSMESSAGE);

                    if (str_status.equals("success")) {
                        // Here data is an array of objects, each holding a search_keyword string,
                        // unlike the search reply, where data is an object of arrays.
                        final JSONArray data = response_obj.getJSONArray(TAG_DATA);
                        for (int data_i = 0; data_i < data.length(); data_i++) {
                            final JSONObject data_obj = data.getJSONObject(data_i);
                            final String str_search_keyword = data_obj
                                    .getString("search_keyword");
                            listTrendingSearch.add(str_search_keyword);
                        }
                        // The adapter is rebuilt over the whole list once all keywords from this
                        // reply are appended.
                        LoadListItems();
                    } else {
                        CommonUtils.showToast(str_statusMessage, aiContext);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (customeProgressDialog != null && customeProgressDialog.isShowing()) {
                    customeProgressDialog.dismiss();
                }
                final NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null && networkResponse.statusCode == 401) {
                }
            }
        }, Request.Method.POST);
        Network.getInstance(aiContext).addToRequestQueue(serverRequest);
    }

    /**
     * Binds the trending keywords to their list and shows it. Tapping a keyword fills the box and
     * runs a search for it.
     */
    private void LoadListItems(){
        final TrendingAdapter songAdapter = new TrendingAdapter(aiContext, listTrendingSearch);
        listViewTrendingData.setAdapter(songAdapter);

        ShowTrendingList();

        listViewTrendingData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View vi, int pos, long id) {
                // The keyword is used as stored, without the trim and empty check that the box
                // triggers apply.
                edtSearch.setText(listTrendingSearch.get(pos));
                strKeyWord = listTrendingSearch.get(pos);
                callSearch();
            }
        });
    }

    private void ShowTrendingList(){
        listViewTrendingData.setVisibility(View.VISIBLE);
        // GONE, not INVISIBLE, so the hidden list takes no space and the visible one gets the full
        // area; ShowSearchList below does the reverse.
        listViewSearchData.setVisibility(View.GONE);
    }

    private void ShowSearchList(){
        listViewTrendingData.setVisibility(View.GONE);
        listViewSearchData.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
}
