/*
 * Shows a row of category or genre titles in a top pager, with one list page per title in a second
 * pager underneath, and fills the visible page with mixtapes fetched from the server. Tab ids and
 * names come from preferences as "#:#"-joined strings. Both pagers are kept on the same page
 * index, and each page change posts that tab's id and the user id, parses the reply into mixture
 * models, sorts them newest first and rebuilds that page's header and grid. Each load replaces the
 * shared mixtape list, and a reply whose list is no longer the current one is ignored. Tapping one
 * of the two header cards or a grid item stores a position under "itempos" and hands the whole
 * sorted list to an album fragment through the host activity.
 */
package com.renmeza.madness.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.renmeza.madness.adapter.SongsGridAdapter;
import com.renmeza.madness.audioplayer.util.MediaItem;
import com.renmeza.madness.model.MixtapeModel;
import com.renmeza.madness.model.MixtapeSongModel;
import com.renmeza.madness.model.SinglesModel;
import com.renmeza.madness.util.CommonUtils;
import com.renmeza.madness.util.CustomeProgressDialog;
import com.renmeza.madness.util.HorizontalPager;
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
 * Covers, among other things, the one-argument Html.fromHtml used for tab titles and header text,
 * which newer Android releases mark deprecated.
 */
@SuppressWarnings({"deprecation", "StringConcatenationInLoop"})
public class FragTabMainPage extends Fragment implements View.OnClickListener, GridItemClickListener {

    // Keys read from each mixtape record in the server reply. Some constants name the same JSON
    // key as another: TAG_ARTIST_ID and TAG_MIXTAPES_OBJ_ARTIST_ID are both "artist_id", so the
    // two model fields built from them always hold one value.
    public static final String TAG_CREATED_DATETIME = "created_datetime";
    public static final String TAG_AVAILABLE_DATE = "available_date";
    public static final String TAG_OLD_ARTIST_ALBUMID = "old_artist_albumid";
    public static final String TAG_ARTIST_ID = "artist_id";
    public static final String TAG_IS_SINGLE_DOWNLOAD = "is_single_download";
    public static final String TAG_CREDITS = "credits";
    public static final String TAG_INFO = "info";
    public static final String TAG_MIXTAPES_OBJ_SLUGS = "slugs";
    public static final String TAG_MIXTAPES_OBJ_VIDEO_URL = "video_url";
    public static final String TAG_MIXTAPES_OBJ_SHARE_URL = "share_url";
    public static final String TAG_MIXTAPES_OBJ_ALBUM_TITLE = "album_title";
    public static final String TAG_MIXTAPES_OBJ_IS_DOWNLOAD = "is_download";
    public static final String TAG_MIXTAPES_OBJ_GENRE_ID = "genre_id";
    public static final String TAG_MIXTAPES_OBJ_TAGS = "tags";
    public static final String TAG_MIXTAPES_OBJ_IS_ACTIVE = "is_active";
    public static final String TAG_MIXTAPES_OBJ_ARTIST_ALBUMID = "artist_albumid";
    public static final String TAG_MIXTAPES_OBJ_IS_EMBED = "is_embed";
    public static final String TAG_MIXTAPES_OBJ_GENRE_NAME = "genre_name";
    public static final String TAG_MIXTAPES_OBJ_IMAGE = "image";
    public static final String TAG_MIXTAPES_OBJ_ARTIST_ID = "artist_id";
    public static final String TAG_MIXTAPES_OBJ_IS_PLAYING = "is_playing";
    public static final String TAG_MIXTAPES_OBJ_ARTIST_NAME = "artist_name";
    public static final String TAG_MIXTAPES_OBJ_RELEASE_DATE = "release_date";
    public static final String TAG_STATUSMESSAGE = "statusMessage";
    // ...................All Tags used for Json Object Parsing......................................//
    public static final String TAG_DATA = "data";
    // Keys read from each entry of a record's "songs" array. TAG_VIEWS_COUNT and TAG_VIEW_COUNT
    // below are the same "views_count" key: the first is read for songs, the second for mixtapes.
    public static final String TAG_SONGS_OBJ_ALBUM_TITLE = "album_title";
    public static final String TAG_SONGS_OBJ_DOWNLOAD_COUNT = "download_count";
    public static final String TAG_SONGS_OBJ_GENRE_ID = "genre_id";
    public static final String TAG_SONGS_OBJ_TAGS = "tags";
    public static final String TAG_SONGS_OBJ_IS_ACTIVE = "is_active";
    public static final String TAG_SONGS_OBJ_ARTIST_ALBUMID = "artist_albumid";
    public static final String TAG_SONGS_OBJ_IS_EMBED = "is_embed";
    public static final String TAG_SONGS_OBJ_IMAGE = "image";
    public static final String TAG_SONGS_OBJ_FEATURED_ARTIST_ID = "featured_artist_id";
    public static final String TAG_SONGS_OBJ_IS_PLAYING = "is_playing";
    public static final String TAG_SONGS_OBJ_CATEGORY_NAME = "category_name";
    public static final String TAG_SONGS_OBJ_ARTIST_NAME = "artist_name";
    public static final String TAG_SONGS_OBJ_TRACK_FILE_NAME = "track_file_name";
    public static final String TAG_SONGS_OBJ_RELEASE_DATE = "release_date";
    // The reply layout read here is response, holding status and statusMessage, and on success
    // data, holding a records array; each record in turn holds a songs array.
    public static final String TAG_RESPONSE = "response";
    public static final String TAG_SONGS_OBJ_TRACK_NUMBER = "track_number";
    public static final String TAG_SONGS_OBJ_DURATION = "duration";
    public static final String TAG_SONGS_OBJ_ARTIST_ID = "artist_id";
    public static final String TAG_SONGS_OBJ_SONG_URL = "song_url";
    public static final String TAG_SONGS_OBJ_ITUNE_URL = "itune_url";
    public static final String TAG_SONGS_OBJ_TWITTER_URL = "twitter_url";
    public static final String TAG_SONGS_OBJ_FB_URL = "fb_url";
    public static final String TAG_SONGS_OBJ_VIDEO_URL = "video_url";
    public static final String TAG_SONGS_OBJ_MCAT_ID = "mcat_id";
    public static final String TAG_SONGS_OBJ_YEAR = "year";
    public static final String TAG_SONGS_OBJ_IS_DOWNLOAD = "is_download";
    public static final String TAG_SONGS_OBJ_ADMIN_USER_ID = "admin_user_id";
    public static final String TAG_SONGS_OBJ_CREATED_DATETIME = "created_datetime";
    public static final String TAG_SONGS_OBJ_UPDATED_DATETIME = "updated_datetime";
    public static final String TAG_SONGS_OBJ_FEATURED_ARTIST_NAME = "featured_artist_name";
    public static final String TAG_SONGS_OBJ_OLD_SONG_ID = "old_song_id";
    public static final String TAG_SONGS_OBJ_SORTING_ORDER = "sorting_order";
    public static final String TAG_DOWNLOAD_COUNT = "download_count";
    public static final String TAG_MAKE_AVAILABLE = "make_available";
    public static final String TAG_SCHEDULED_DATE = "scheduled_date";
    // Read from both a mixtape record and each of its songs. For songs the value is passed to the
    // model in the play-count position.
    public static final String TAG_LISTEN_COUNT = "listen_count";
    public static final String TAG_RECOMMENDED_MIXTAPE = "recommended_mixtape";
    public static final String TAG_VIEW_COUNT = "views_count";
    public static final String TAG_SONGS_OBJ_SONG_ID = "song_id";
    public static final String TAG_SONGS_OBJ_SONG_TITLE = "song_title";
    public static final String TAG_SONGS_OBJ_IS_SIGNLE = "is_signle";
    public static final String TAG_SONGS_OBJ_RATINGS = "ratings";
    public static final String TAG_SONGS_OBJ_SLUGS = "slugs";
    public static final String TAG_VIEWS_COUNT = "views_count";
    public static final String TAG_SONGS = "songs";
    public static final String TAG_CREATED_DATE = "created_date";
    public static final String TAG_ITUNES_URL = "itunes_url";
    public static final String TAG_STATUS = "status";
    /************************* For Grid View *********************************************/
    private RelativeLayout llayOne, llayTwo;
    // Header card widgets. SetGridHeader repoints them at each newly inflated header, so they
    // refer to the header built last, whichever page it belongs to.
    private ImageView imgPrdt, imgPrdt2;
    private TextView txtSongName, txtSongSinger, txtSongName2, txtSongSinger2;
    private ProgressBar progress, progress2;
    // The host activity, set once in onActivityCreated and used afterwards for preferences,
    // requests, dialogs, toasts and Glide.
    private Context context;
    // Inflated layout, kept across view re-creation so the pagers added to it in code stay in
    // place.
    private View view = null;
    private boolean mAlreadyLoaded = false;
    // Read from the "selectedid" preference. It decides whether a request sends categoryId ("1")
    // or genreId ("2" or "3") next to userId.
    private String selectedTabId;
    // Parallel arrays from "tabids" and "tabnames": index i is the id and the title of pager page
    // i. They stay empty when the preference is empty.
    private String[] tabIdList = new String[0];
    private String[] tabNameList = new String[0];
    private int currentPos = 0;
    // Top pager holding one title view per tab; bottomRealViewSwitcher holds the matching list
    // page at the same index.
    private HorizontalPager realViewSwitcher;
    // Page shown in both pagers. It is also the index into arrListViewObj and arrListHeaderViewObj
    // that ShowGridView uses.
    private int selectedChildIndex;
    private LinearLayout pagerLayout, bottomPagerLayout;
    // Replaced by each request. The reply handlers dismiss whichever dialog this field names when
    // they run.
    private CustomeProgressDialog customeProgressDialog;
    private SongsGridAdapter productGridAdapter;
    /********************* below variable are used for Grid View....****************************/
    public List<SinglesModel> featureSinglesList = new ArrayList<>();
    // Declared as ArrayList because putParcelableArrayList needs one. Each load assigns a new
    // list, and a reply compares its captured list against this field to tell whether it is still
    // current. featureSinglesList above is reset together with it, but nothing here adds to it; it
    // reaches the adapter as it is.
    public ArrayList<MixtapeModel> featureMixtapeList = new ArrayList<>();
    private HorizontalPager bottomRealViewSwitcher;

    public ArrayList<MediaItem> currentList = new ArrayList<>();
    // One ListView per page, indexed like the pager pages. It is a raw list, so each use casts the
    // entry back to ListView.
    public ArrayList arrListViewObj = new ArrayList();
    // Header currently attached to each page's ListView, indexed the same way. It starts with an
    // unattached placeholder View per page, so the first removeHeaderView and set calls find an
    // entry at that index.
    public ArrayList arrListHeaderViewObj = new ArrayList();
    // Handles a swipe on the title pager: moves both pagers to the swiped page and loads that
    // page's data.
    private final HorizontalPager.OnScreenSwitchListener onScreenSwitchListener = new HorizontalPager.OnScreenSwitchListener() {
        @Override
        public void onScreenSwitched(int screen) {
            // Skips a switch to the page already shown. If moving the other pager reports back as
            // a switch, the index already matches, so no second request is made.
            if (screen != selectedChildIndex) {
                selectedChildIndex = screen;
                realViewSwitcher.setCurrentScreen(selectedChildIndex, false);
                bottomRealViewSwitcher.setCurrentScreen(selectedChildIndex, false);
                loadDataFromServer(screen);
            }


        }
    };
    // Same handling for a swipe on the list pager, so either pager drives the other.
    private final HorizontalPager.OnScreenSwitchListener onBottomScreenSwitchListener = new HorizontalPager.OnScreenSwitchListener() {
        @Override
        public void onScreenSwitched(int screen) {
            if (screen != selectedChildIndex) {
                selectedChildIndex = screen;
                realViewSwitcher.setCurrentScreen(selectedChildIndex, false);
                bottomRealViewSwitcher.setCurrentScreen(selectedChildIndex, false);
                loadDataFromServer(screen);
            }
        }
    };

    // Returns the same inflated view on every call after the first, so the pagers and lists built
    // into it survive a view re-creation.
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (view == null) {
            view = inflater.inflate(R.layout.frag_tab_main_page, container, false);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
            // Together with the cached view, this flag means the pagers, lists and first load are
            // set up once per fragment instance, a restored one included.
            if (!mAlreadyLoaded) {
                mAlreadyLoaded = true;
                // Kept because later callbacks (replies, clicks, Glide listeners) need a context
                // after this method returns.
                context = getActivity();
                // The same object onCreateView returned; it is kept for the snackbar shown when a
                // page has no mixtapes.
                view = getView();

                // Containers in the inflated layout that receive the two pagers built below.
                pagerLayout = (LinearLayout) view.findViewById(R.id.FragMain_pagerLayout);
                bottomPagerLayout = (LinearLayout) view.findViewById(R.id.FragMain_bottompagerLayout);
                // Both pagers are created in code with the application context and fill their
                // container.
                realViewSwitcher = new HorizontalPager(getActivity().getApplicationContext());
                pagerLayout.addView(realViewSwitcher,
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT));
                realViewSwitcher.setOnScreenSwitchListener(onScreenSwitchListener);

                bottomRealViewSwitcher = new HorizontalPager(getActivity().getApplicationContext());
                bottomPagerLayout.addView(bottomRealViewSwitcher,
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT));
                bottomRealViewSwitcher.setOnScreenSwitchListener(onBottomScreenSwitchListener);

                selectedTabId = PreferenceConnector.readString(context, "selectedid", "");


                // The length checks matter: "".split("#:#") returns one empty element, which would
                // build a page with no title. A stored "12#:#15#:#9" gives three ids.
                if (PreferenceConnector.readString(context, "tabids", "").length() != 0)
                    tabIdList = PreferenceConnector.readString(context, "tabids", "").split("#:#");
                if (PreferenceConnector.readString(context, "tabnames", "").length() != 0)
                    tabNameList = PreferenceConnector.readString(context, "tabnames", "").split("#:#");

                // One page pair per tab name, built in tab order so that page i matches
                // tabIdList[i].
                for (int i = 0; i < tabNameList.length; i++) {
                    ListView listView = new ListView(context);
                    LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                    View textViewGroup = layoutInflater.inflate(R.layout.category_header, pagerLayout, false);
                    TextView textView = (TextView) textViewGroup.findViewById(R.id.textView);
                    listView.setPadding(5, 5, 5, 5);

                    // Upper-cases the name and bolds its last word: "hip hop mixtapes" gives "HIP
                    // HOP " plus bold "MIXTAPES", and a single word is bolded whole. split(" ")
                    // drops trailing empty strings, so only a name made of spaces alone yields an
                    // empty array and takes the else branch.
                    if (tabNameList[i].split(" ").length > 0) {
                        String[] arr = tabNameList[i].split(" ");
                        StringBuilder text = new StringBuilder();
                        for (int j = 0; j < arr.length - 1; j++) {
                            text.append(arr[j]).append(" ");
                        }
                        textView.setText(Html.fromHtml(text.toString().toUpperCase() + "<b>" + arr[arr.length - 1].toUpperCase() + "</b>"));
                    } else {
                        textView.setText(tabNameList[i].toUpperCase());
                        textView.setTypeface(null, Typeface.BOLD);
                    }


                    textView.setTextColor(Color.BLACK);
                    textView.setGravity(Gravity.CENTER);
                    textView.setPadding(0, 0, 0, 0);
                    // Adding the title and the list in the same pass keeps the two pagers at the
                    // same page count.
                    realViewSwitcher.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    bottomRealViewSwitcher.addView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                    arrListHeaderViewObj.add(new View(context));
                    arrListViewObj.add(listView);
                }
                //set selected child index fro catering navigation item click
                selectedChildIndex = PreferenceConnector.readInteger(context, "childpos", 0);
                // Both pagers start on the stored page, which is then loaded directly. With no
                // tabs, loadDataFromServer returns without sending a request.
                realViewSwitcher.setCurrentScreen(selectedChildIndex, false);
                bottomRealViewSwitcher.setCurrentScreen(selectedChildIndex, false);
                loadDataFromServer(selectedChildIndex);
            }
    }

    // Builds the two request parameters for the given page and starts the request; when offline it
    // only shows a toast.
    private void loadDataFromServer(int position) {
        // A page without a stored id (an empty "tabids" or a stored position past the tabs) has
        // nothing to load.
        if (position >= tabIdList.length || position >= tabNameList.length) return;
        if (CommonUtils.isConnectingToInternet(context)) {
            currentPos = 0;
            // The key names depend on selectedTabId. For any other value, the empty default
            // included, both keys stay null. The map below then ends with a single null key
            // holding only the user id, since the second put overwrites the first.
            String[] keys = new String[2];
            if (selectedTabId.equals("1")) {
                keys[0] = "categoryId";
                keys[1] = "userId";
            } else if (selectedTabId.equals("2") || selectedTabId.equals("3")) {
                keys[0] = "genreId";
                keys[1] = "userId";
            }
            String[] value = new String[2];
            // position is a pager page index, and the pages were built from tabNameList.
            value[0] = tabIdList[position];
            // Empty when no "USER_ID" is stored, in which case the request carries an empty user
            // id.
            value[1] = PreferenceConnector.readString(context, "USER_ID", "");
            HashMap<String, String> hash = new HashMap<>();
            for (int i = 0; i < keys.length; i++) {
                System.out.println(keys[i] + "......." + value[i]);
                hash.put(keys[i], value[i]);
            }
            // New lists, not cleared ones: the reply handlers compare their captured list with
            // this field by identity, so starting a load here makes any earlier pending reply
            // stale.
            featureMixtapeList = new ArrayList<>();
            featureSinglesList = new ArrayList<>();
            getSongsFromServer(hash);
        } else {
            CommonUtils.showToast("Internet not available", context);
        }
    }

    public void getSongsFromServer(HashMap<String, String> params) {

        // A new dialog per request. The user can cancel it; that closes the dialog only, and the
        // request still delivers to the handlers below.
        customeProgressDialog = new CustomeProgressDialog(context, R.layout.custom_progess_dialog);
        ProgressBar progressBar = (ProgressBar) customeProgressDialog.findViewById(R.id.progressBarDialog);
        progressBar.getIndeterminateDrawable().
                setColorFilter(CommonUtils.getColor(context, R.color.colorAccent), PorterDuff.Mode.SRC_IN);

        customeProgressDialog.setCancelable(true);
        customeProgressDialog.show();
        // The list this request fills; a later tab change replaces it, and then this reply is dropped.
        final ArrayList<MixtapeModel> requestedList = featureMixtapeList;

        // Sent with POST, as the last WebRequest argument selects, carrying params.
        String requestQuery = "https://api.songhub.example/api/mixtapes";
        WebRequest serverRequest = new WebRequest(requestQuery, params,
                new Response.Listener<JSONObject>() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onResponse(JSONObject json) {

                        // A reply for a tab the user has since left is dropped.
                        if (requestedList != featureMixtapeList) return;
                        // The dialog is closed before the isAdded check, so it also goes away when
                        // the fragment was detached in the meantime.
                        if (customeProgressDialog != null && customeProgressDialog.isShowing()) {
                            customeProgressDialog.dismiss();
                        }
                        // A detached fragment ignores the reply: nothing is parsed and the page is
                        // not rebuilt.
                        if (isAdded()) {
                            try {
                                // Every field below is read with getJSONObject, getString or
                                // getJSONArray, which throw JSONException when a key is absent.
                                // One missing key in any record abandons the rest of the response:
                                // the user is told, and the grid shows the records read so far.
                                JSONObject response_obj = json.getJSONObject(TAG_RESPONSE);
                                // status must equal "success" exactly. Any other value shows
                                // statusMessage and leaves the page's ListView with whatever
                                // adapter it had before.
                                String str_status = response_obj.getString(TAG_STATUS);
                                String str_statusMessage = response_obj.getString(TAG_STATUSMESSAGE);
                                if (str_status.equals("success")) {
                                    JSONObject data_obj = response_obj.getJSONObject(TAG_DATA);
                                    // Records are parsed in server order; ShowGridView sorts them
                                    // afterwards.
                                    JSONArray mixtapes = data_obj.getJSONArray("records");

                                    for (int mixtapes_i = 0; mixtapes_i < mixtapes.length(); mixtapes_i++) {
                                        JSONObject mixtapes_obj = mixtapes.getJSONObject(mixtapes_i);
                                        String str_old_artist_albumid = mixtapes_obj.getString(TAG_OLD_ARTIST_ALBUMID);
                                        String str_available_date = mixtapes_obj.getString(TAG_AVAILABLE_DATE);
                                        String str_mixtapes_obj_slugs = mixtapes_obj.getString(TAG_MIXTAPES_OBJ_SLUGS);

                                        String str_is_single_download = mixtapes_obj.getString(TAG_IS_SINGLE_DOWNLOAD);
                                        String str_credits = mixtapes_obj.getString(TAG_CREDITS);
                                        String str_recommended_mixtape = mixtapes_obj.getString(TAG_RECOMMENDED_MIXTAPE);
                                        String str_info = mixtapes_obj.getString(TAG_INFO);
                                        String str_itunes_url = mixtapes_obj.getString(TAG_ITUNES_URL);
                                        String str_mixtapes_obj_video_url = mixtapes_obj.getString(TAG_MIXTAPES_OBJ_VIDEO_URL);
                                        String str_mixtapes_obj_share_url = mixtapes_obj.getString(TAG_MIXTAPES_OBJ_SHARE_URL);
                                        String str_mixtapes_obj_album_title = mixtapes_obj.getString(TAG_MIXTAPES_OBJ_ALBUM_TITLE);
                                        String str_mixtapes_obj_is_download = mixtapes_obj.getString(TAG_MIXTAPES_OBJ_IS_DOWNLOAD);
                                        String str_mixtapes_obj_genre_id = mixtapes_obj.getString(TAG_MIXTAPES_OBJ_GENRE_ID);
                                        String str_created_date = mixtapes_obj.getString(TAG_CREATED_DATE);
                                        String str_mixtapes_obj_tags = mixtapes_obj.getString(TAG_MIXTAPES_OBJ_TAGS);
                                        String str_views_count = mixtapes_obj.getString(TAG_VIEW_COUNT);
                                        String str_mixtapes_obj_is_active = mixtapes_obj.getString(TAG_MIXTAPES_OBJ_IS_ACTIVE);
                                        String str_mixtapes_obj_artist_albumid = mixtapes_obj.getString(TAG_MIXTAPES_OBJ_ARTIST_ALBUMID);
                                        String str_mixtapes_obj_is_embed = mixtapes_obj.getString(TAG_MIXTAPES_OBJ_IS_EMBED);
                                        String str_mixtapes_obj_genre_name = mixtapes_obj.getString(TAG_MIXTAPES_OBJ_GENRE_NAME);
                                        String str_mixtapes_obj_image = mixtapes_obj.getString(TAG_MIXTAPES_OBJ_IMAGE);
                                        String str_mixtapes_obj_artist_id = mixtapes_obj.getString(TAG_MIXTAPES_OBJ_ARTIST_ID);
                                        String str_mixtapes_obj_is_playing = mixtapes_obj.getString(TAG_MIXTAPES_OBJ_IS_PLAYING);
                                        String str_mixtapes_obj_artist_name = mixtapes_obj.getString(TAG_MIXTAPES_OBJ_ARTIST_NAME);
                                        String str_make_available = mixtapes_obj.getString(TAG_MAKE_AVAILABLE);
                                        String str_mixtapes_obj_release_date = mixtapes_obj.getString(TAG_MIXTAPES_OBJ_RELEASE_DATE);
                                        String str_scheduled_date = mixtapes_obj.getString(TAG_SCHEDULED_DATE);
                                        String str_download_count = mixtapes_obj.getString(TAG_DOWNLOAD_COUNT);
                                        String str_listen_count = mixtapes_obj.getString(TAG_LISTEN_COUNT);
                                        String str_artist_id = mixtapes_obj.getString(TAG_ARTIST_ID);
                                        // Read with a literal key rather than a constant.
                                        String str_favouriteStatus = mixtapes_obj.getString("favorite_status");

                                        // Each record needs a songs array; an empty array gives a
                                        // mixtape with no songs.
                                        JSONArray songs = mixtapes_obj.getJSONArray(TAG_SONGS);
                                        ArrayList<MixtapeSongModel> listSongMixtape = new ArrayList<>();
                                        for (int songs_i = 0; songs_i < songs.length(); songs_i++) {
                                            JSONObject songs_obj = songs.getJSONObject(songs_i);

                                            String mixtape_song_id = songs_obj.getString(TAG_SONGS_OBJ_SONG_ID);
                                            String mixtape_old_song_id = songs_obj.getString(TAG_SONGS_OBJ_OLD_SONG_ID);
                                            String mixtape_updated_datetime = songs_obj.getString(TAG_SONGS_OBJ_UPDATED_DATETIME);
                                            String mixtape_slugs = songs_obj.getString(TAG_SONGS_OBJ_SLUGS);
                                            String mixtape_sorting_order = songs_obj.getString(TAG_SONGS_OBJ_SORTING_ORDER);
                                            String mixtape_song_url = songs_obj.getString(TAG_SONGS_OBJ_SONG_URL);
                                            String mixtape_download_count = songs_obj.getString(TAG_SONGS_OBJ_DOWNLOAD_COUNT);
                                            String mixtape_itune_url = songs_obj.getString(TAG_SONGS_OBJ_ITUNE_URL);
                                            String mixtape_twitter_url = songs_obj.getString(TAG_SONGS_OBJ_TWITTER_URL);
                                            String mixtape_featured_artist_name = songs_obj.getString(TAG_SONGS_OBJ_FEATURED_ARTIST_NAME);
                                            String mixtape_fb_url = songs_obj.getString(TAG_SONGS_OBJ_FB_URL);
                                            String mixtape_video_url = songs_obj.getString(TAG_SONGS_OBJ_VIDEO_URL);
                                            String mixtape_mcat_id = songs_obj.getString(TAG_SONGS_OBJ_MCAT_ID);
                                            String mixtape_year = songs_obj.getString(TAG_SONGS_OBJ_YEAR);
                                            String mixtape_album_title = songs_obj.getString(TAG_SONGS_OBJ_ALBUM_TITLE);
                                            String mixtape_is_download = songs_obj.getString(TAG_SONGS_OBJ_IS_DOWNLOAD);
                                            String mixtape_genre_id = songs_obj.getString(TAG_SONGS_OBJ_GENRE_ID);
                                            String mixtape_tags = songs_obj.getString(TAG_SONGS_OBJ_TAGS);
                                            String mixtape_admin_user_id = songs_obj.getString(TAG_SONGS_OBJ_ADMIN_USER_ID);
                                            String mixtape_play_count = songs_obj.getString(TAG_LISTEN_COUNT);
                                            String mixtape_is_active = songs_obj.getString(TAG_SONGS_OBJ_IS_ACTIVE);
                                            String mixtape_is_embed = songs_obj.getString(TAG_SONGS_OBJ_IS_EMBED);
                                            String mixtape_artist_albumid = songs_obj.getString(TAG_SONGS_OBJ_ARTIST_ALBUMID);
                                            String mixtape_image = songs_obj.getString(TAG_SONGS_OBJ_IMAGE);
                                            String mixtape_featured_artist_id = songs_obj.getString(TAG_SONGS_OBJ_FEATURED_ARTIST_ID);
                                            String mixtape_artist_id = songs_obj.getString(TAG_SONGS_OBJ_ARTIST_ID);
                                            String mixtape_is_playing = songs_obj.getString(TAG_SONGS_OBJ_IS_PLAYING);
                                            String mixtape_track_number = songs_obj.getString(TAG_SONGS_OBJ_TRACK_NUMBER);
                                            String mixtape_duration = songs_obj.getString(TAG_SONGS_OBJ_DURATION);
                                            String mixtape_category_name = songs_obj.getString(TAG_SONGS_OBJ_CATEGORY_NAME);
                                            String mixtape_artist_name = songs_obj.getString(TAG_SONGS_OBJ_ARTIST_NAME);
                                            String mixtape_track_file_name = songs_obj.getString(TAG_SONGS_OBJ_TRACK_FILE_NAME);
                                            String mixtape_created_datetime = songs_obj.getString(TAG_SONGS_OBJ_CREATED_DATETIME);
                                            String mixtape_song_title = songs_obj.getString(TAG_SONGS_OBJ_SONG_TITLE);
                                            String mixtape_release_date = songs_obj.getString(TAG_SONGS_OBJ_RELEASE_DATE);
                                            String mixtape_is_signle = songs_obj.getString(TAG_SONGS_OBJ_IS_SIGNLE);
                                            String mixtape_ratings = songs_obj.getString(TAG_SONGS_OBJ_RATINGS);

                                            String str_viewCount = songs_obj.getString(TAG_VIEWS_COUNT);

                                            // Every argument is a String passed by position, so
                                            // the order must match the MixtapeSongModel
                                            // constructor: two swapped values still compile and
                                            // are stored silently in the wrong fields.
                                            MixtapeSongModel objInstanceSongModel = new MixtapeSongModel(mixtape_song_id, mixtape_old_song_id, mixtape_updated_datetime, mixtape_slugs, mixtape_sorting_order, mixtape_song_url, mixtape_download_count, mixtape_itune_url, mixtape_twitter_url, mixtape_featured_artist_name, mixtape_fb_url, mixtape_video_url, mixtape_mcat_id, mixtape_year, mixtape_album_title, mixtape_is_download, mixtape_genre_id, mixtape_tags, mixtape_admin_user_id, mixtape_play_count, mixtape_is_active, mixtape_is_embed, mixtape_artist_albumid, mixtape_image, mixtape_featured_artist_id, mixtape_artist_id, mixtape_is_playing, mixtape_track_number, mixtape_duration, mixtape_category_name, mixtape_artist_name, mixtape_track_file_name, mixtape_created_datetime, mixtape_song_title, mixtape_release_date, mixtape_is_signle, mixtape_ratings, str_viewCount);
                                            listSongMixtape.add(objInstanceSongModel);
                                        }
                                        // The same positional rule holds for MixtapeModel, with
                                        // the song list and favourite status as the last two
                                        // arguments.
                                        MixtapeModel objInstanceMixtapeModel = new MixtapeModel(str_artist_id, str_old_artist_albumid, str_available_date, str_mixtapes_obj_slugs, str_is_single_download, str_credits, str_recommended_mixtape, str_info, str_itunes_url, str_mixtapes_obj_video_url, str_mixtapes_obj_share_url, str_mixtapes_obj_album_title, str_mixtapes_obj_is_download, str_mixtapes_obj_genre_id, str_created_date, str_mixtapes_obj_tags, str_views_count, str_mixtapes_obj_is_active, str_mixtapes_obj_artist_albumid, str_mixtapes_obj_is_embed, str_mixtapes_obj_genre_name, str_mixtapes_obj_image, str_mixtapes_obj_artist_id, str_mixtapes_obj_is_playing, str_mixtapes_obj_artist_name, str_make_available, str_mixtapes_obj_release_date, str_scheduled_date, str_download_count, str_listen_count, listSongMixtape, str_favouriteStatus);
                                        // At this point the field still refers to requestedList,
                                        // because stale replies returned at the top of the
                                        // handler.
                                        featureMixtapeList.add(objInstanceMixtapeModel);
                                    }
                                    // The page is rebuilt only after every record has been parsed.
                                    ShowGridView();
                                } else {
                                    CommonUtils.showToast(str_statusMessage, context);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                CommonUtils.showToast("Error occured.", context);
                                // The grid is rebuilt from the records parsed before the failure;
                                // with none, ShowGridView drops the old header and shows its
                                // empty-list snackbar.
                                ShowGridView();
                            }
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The dialog is dismissed on any error, and the user is told. The tab's
                        // list is emptied, as its records were not received.
                        if (requestedList != featureMixtapeList) return;
                        if (customeProgressDialog != null && customeProgressDialog.isShowing()) {
                            customeProgressDialog.dismiss();
                        }
                        // Toast and rebuild happen only while attached. The list was emptied by
                        // loadDataFromServer, so ShowGridView removes the old header, shows the
                        // snackbar and sets an empty adapter.
                        if (isAdded()) {
                            CommonUtils.showToast("Error occured.", context);
                            ShowGridView();
                        }

                        // This logging runs even for a detached fragment.
                        CommonUtils.print("Error Occurred");
                        // networkResponse is null when no HTTP reply arrived, for example on a
                        // timeout or a lost connection, hence the check.
                        NetworkResponse networkResponse = error.networkResponse;
                        if (networkResponse != null) {
                            // A 401 is only logged; nothing here signs the user in again or
                            // retries.
                            if (networkResponse.statusCode == 401) {
                                CommonUtils.print("Error Occurred 21");
                            }

                        }
                    }
                }, Request.Method.POST);


        // Volley waits up to 40000 ms (40 seconds) for this request and does not retry it (0
        // retries, backoff multiplier 1.0). A timeout reaches the error listener above.
        serverRequest.setRetryPolicy(new DefaultRetryPolicy(
                40000,
                0,
                1.0f));

        // Adding request to request queue
        Network.getInstance(context).addToRequestQueue(serverRequest);
    }

    //---------------------------------------------GRID View------------------------------

    private void ShowGridView() {
        // Sorts the current list newest first before anything is shown, so indexes 0 and 1 are the
        // two newest mixtapes used by the header cards and by onClick.
        Collections.sort(featureMixtapeList, new Comparator<Object>() {
            @SuppressLint("LongLogTag")
            @Override
            public int compare(Object object1, Object object2) {
                // release_date is read as whole seconds since the epoch and multiplied by 1000 to
                // get milliseconds, e.g. "1500000000" becomes 1500000000000 ms. A value that is
                // not a plain integer counts as 0, so that mixtape sorts last.
                Date firstDate1 = new Date(CommonUtils.seconds(((MixtapeModel) object1).getStr_mixtapes_obj_release_date()) * 1000);
                Date firstDate2 = new Date(CommonUtils.seconds(((MixtapeModel) object2).getStr_mixtapes_obj_release_date()) * 1000);
                // Comparing the second date with the first gives descending order: a release date
                // of 1600000000 sorts before 1500000000. Collections.sort is stable, so equal
                // dates keep the server's order.
                return firstDate2.compareTo(firstDate1);
            }
        });

        // Removes the header left by this page's previous load so that reloading a page does not
        // stack headers. On the first load the entry is the unattached placeholder.
        if (arrListHeaderViewObj.get(selectedChildIndex) != null)
            ((ListView) arrListViewObj.get(selectedChildIndex)).removeHeaderView(((View) (arrListHeaderViewObj.get(selectedChildIndex))));

        // LoadTopGrid reads index 0, so the header is built only when the list has at least one
        // mixtape.
        if (featureMixtapeList.size() != 0) {
            View headerView = View.inflate(context, R.layout.gridheader_song, null);
            // Stored so that the next load of this page can remove it.
            arrListHeaderViewObj.set(selectedChildIndex, headerView);
            SetGridHeader(headerView);
            ((ListView) arrListViewObj.get(selectedChildIndex)).addHeaderView(headerView);
        } else
            CommonUtils.showSnackbar("No Mixtape found", context, view);

        // A new adapter per load, over the lists as they are now. The grid has three columns, and
        // its taps reach onGridItemClicked.
        productGridAdapter = new SongsGridAdapter(context, featureSinglesList, featureMixtapeList);
        productGridAdapter.setNumColumns(3);
        productGridAdapter.setOnGridClickListener(this);
        ((ListView) arrListViewObj.get(selectedChildIndex)).setAdapter(productGridAdapter);
    }

    // Points the card fields at the views of the header just inflated, sends both cards' taps to
    // onClick, then fills them.
    private void SetGridHeader(View headerView) {
        imgPrdt = (ImageView) headerView.findViewById(R.id.imgsong);
        txtSongName = (TextView) headerView.findViewById(R.id.txtsongname);
        txtSongSinger = (TextView) headerView.findViewById(R.id.txtsongsinger);
        progress = (ProgressBar) headerView.findViewById(R.id.progressbar);

        imgPrdt2 = (ImageView) headerView.findViewById(R.id.imgsong2);
        txtSongName2 = (TextView) headerView.findViewById(R.id.txtsongname2);
        txtSongSinger2 = (TextView) headerView.findViewById(R.id.txtsongsinger2);
        progress2 = (ProgressBar) headerView.findViewById(R.id.progressbar2);

        llayOne = (RelativeLayout) headerView.findViewById(R.id.lay_one);
        llayTwo = (RelativeLayout) headerView.findViewById(R.id.lay_two);

        llayOne.setOnClickListener(this);
        llayTwo.setOnClickListener(this);
        LoadTopGrid();
    }

    @SuppressLint("SetTextI18n")
    private void LoadTopGrid() {
        // Both spinners stay visible until Glide reports the image ready or failed. A spinner is
        // hidden at once when there is no image path.
        progress.setVisibility(View.VISIBLE);
        progress2.setVisibility(View.VISIBLE);

        progress.getIndeterminateDrawable().
                setColorFilter(CommonUtils.getColor(context, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        progress2.getIndeterminateDrawable().
                setColorFilter(CommonUtils.getColor(context, R.color.colorAccent), PorterDuff.Mode.SRC_IN);


        // Index 0 exists here because ShowGridView builds the header only for a non-empty list.
        // Titles and artist names go through Html.fromHtml, so HTML entities from the server show
        // as their characters.
        txtSongName.setText(Html.fromHtml(featureMixtapeList.get(0).getStr_mixtapes_obj_album_title()));
        txtSongSinger.setText(Html.fromHtml(featureMixtapeList.get(0).getStr_mixtapes_obj_artist_name()));


        String imgPath = featureMixtapeList.get(0).getStr_mixtapes_obj_image();
        System.out.println(imgPath + ".........imgpath............");
        // An empty image path skips Glide and shows the no_image drawable.
        if (imgPath.equals("")) {
            progress.setVisibility(View.GONE);
            imgPrdt.setImageResource(R.drawable.no_image);
        } else {
            // Skipped when the fragment is detached, which leaves the spinner showing.
            // thumbnail(0.3f) also loads a copy at 30% of the target size, shown until the full
            // image is ready.
            if (isAdded())
                Glide.with(context)
                        .load(imgPath)
                        .thumbnail(0.3f)
                        .listener(new RequestListener<String, GlideDrawable>() {
                            // Returning false in both callbacks lets Glide carry on as usual: it
                            // sets the image, or the no_image error drawable, on imgPrdt. The
                            // listener only hides the spinner.
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target,
                                                       boolean isFirstResource) {
                                progress.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model,
                                                           Target<GlideDrawable> target,
                                                           boolean isFromMemoryCache, boolean isFirstResource) {
                                progress.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .error(R.drawable.no_image)
                        .into(imgPrdt);

        }
        // The second card needs a second mixtape. Without one it is made INVISIBLE, which keeps
        // its space in the header, unlike GONE.
        if (featureMixtapeList.size() > 1) {


            txtSongName2.setText(Html.fromHtml(featureMixtapeList.get(1).getStr_mixtapes_obj_album_title()));
            txtSongSinger2.setText(Html.fromHtml(featureMixtapeList.get(1).getStr_mixtapes_obj_artist_name()));

            String imgPath2 = featureMixtapeList.get(1).getStr_mixtapes_obj_image();
            if (imgPath2.equals("")) {
                progress2.setVisibility(View.GONE);
                imgPrdt2.setImageResource(R.drawable.no_image);
            } else {
                // Same Glide handling as the first card, targeting imgPrdt2 and progress2.
                if (isAdded())
                    Glide.with(context)
                            .load(imgPath2)
                            .thumbnail(0.3f)
                            .listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target,
                                                           boolean isFirstResource) {
                                    progress2.setVisibility(View.GONE);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model,
                                                               Target<GlideDrawable> target,
                                                               boolean isFromMemoryCache, boolean isFirstResource) {
                                    progress2.setVisibility(View.GONE);
                                    return false;
                                }
                            })
                            .error(R.drawable.no_image)
                            .into(imgPrdt2);
            }

        } else {
            llayTwo.setVisibility(View.INVISIBLE);
        }
    }

    // The grid position plus 2 is stored, so grid position 0 stores 2, the entry right after the
    // two header mixtapes at 0 and 1. Unlike the header cards, this path does not write
    // "isplaysingle" and leaves whatever value is stored.
    @Override
    public void onGridItemClicked(View v, final int position, long itemId) {
        //+2 is used to set correct index value for all_mixtapes
        PreferenceConnector.writeInteger(context, "itempos", position + 2);
        FragMixtapeAlbum mixtapeAlbum = new FragMixtapeAlbum();
        Bundle bundleObj = new Bundle();
        // Passes the whole sorted list. FragMixtapeAlbum gets the chosen index through the
        // "itempos" preference, not through the bundle.
        bundleObj.putParcelableArrayList("all_mixtapes", featureMixtapeList);
        mixtapeAlbum.setArguments(bundleObj);
        switchFragment(mixtapeAlbum, "FragMixtapeAlbum");
    }

    @Override
    public void onClick(View v) {
        FragMixtapeAlbum mixtapeAlbum = new FragMixtapeAlbum();
        Bundle bundleObj = new Bundle();

        // Each header card clears "isplaysingle", stores its index (0 for the first card, 1 for
        // the second, matching the two newest mixtapes after sorting) and passes the whole list.
        switch (v.getId()) {
            case R.id.lay_one:
                PreferenceConnector.writeBoolean(context, "isplaysingle", false);
                PreferenceConnector.writeInteger(context, "itempos", 0);
                bundleObj.putParcelableArrayList("all_mixtapes", featureMixtapeList);
                mixtapeAlbum.setArguments(bundleObj);
                switchFragment(mixtapeAlbum, "FragMixtapeAlbum");
                break;
            case R.id.lay_two:
                PreferenceConnector.writeBoolean(context, "isplaysingle", false);
                PreferenceConnector.writeInteger(context, "itempos", 1);
                bundleObj.putParcelableArrayList("all_mixtapes", featureMixtapeList);
                mixtapeAlbum.setArguments(bundleObj);
                switchFragment(mixtapeAlbum, "FragMixtapeAlbum");
                break;
            default:
                break;
        }
    }

    // Only an attached ActivityHome can switch fragments. When the fragment is detached or the
    // host is another activity, the tap does nothing.
    private void switchFragment(Fragment fragment, String fragmentName) {
        if (getActivity() == null) {
            return;
        }
        if (getActivity() instanceof ActivityHome) {
            ActivityHome mActivity = (ActivityHome) getActivity();
            mActivity.switchOnBackButtonFragment(fragment, fragmentName);
        }
    }
}
