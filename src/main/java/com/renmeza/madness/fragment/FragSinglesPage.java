/*
 * Shows singles by category in two linked horizontal pagers: a top strip of category titles and,
 * under it, one list per category, both built from tab ids and names kept in preferences. Swiping
 * either pager moves the other to the same index and calls loadDataFromServer. That method posts
 * the tab's id and the user id through getSongsFromServer, which parses the reply into
 * SinglesModel objects in featureSinglesList. ShowGridView then shows the first two singles in a
 * header above a three-column grid adapter on that tab's list. Tapping a header slot or grid cell
 * stores the chosen index, hands every loaded single to the host activity's player and reports a
 * view statistic.
 */
package com.renmeza.madness.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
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
import com.renmeza.madness.model.SinglesModel;
import com.renmeza.madness.util.CommonUtils;
import com.renmeza.madness.util.CustomeProgressDialog;
import com.renmeza.madness.util.HorizontalPager;
import com.renmeza.madness.util.Network;
import com.renmeza.madness.util.PreferenceConnector;
import com.renmeza.madness.util.WebRequest;
import com.plattysoft.ui.GridItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragSinglesPage extends Fragment implements View.OnClickListener, GridItemClickListener {
    /**
     * Keys of the reply envelope read by getSongsFromServer: response holds status and
     * statusMessage, and on success data holds the records array.
     */
    public static final String TAG_RESPONSE = "response";
    public static final String TAG_STATUS = "status";
    public static final String TAG_STATUSMESSAGE = "statusMessage";
    public static final String TAG_DATA = "data";
    public static final String TAG_RECORDS = "records";

    public static final String TAG_RECOMMENDED_MIXTAPE = "recommended_mixtape";
    public static final String TAG_MIXTAPES = "mixtapes";
    public static final String TAG_MIXTAPES_OBJ_TAGS = "tags";
    public static final String TAG_MIXTAPES_OBJ_ALBUM_TITLE = "album_title";
    public static final String TAG_MIXTAPES_OBJ_ARTIST_ALBUMID = "artist_albumid";
    public static final String TAG_MIXTAPES_OBJ_ARTIST_ID = "artist_id";
    public static final String TAG_MIXTAPES_OBJ_IMAGE = "image";
    public static final String TAG_MIXTAPES_OBJ_GENRE_NAME = "genre_name";
    public static final String TAG_MIXTAPES_OBJ_GENRE_ID = "genre_id";
    public static final String TAG_MIXTAPES_OBJ_ARTIST_NAME = "artist_name";
    public static final String TAG_MIXTAPES_OBJ_RELEASE_DATE = "release_date";
    public static final String TAG_MIXTAPES_OBJ_VIDEO_URL = "video_url";
    public static final String TAG_MIXTAPES_OBJ_SLUGS = "slugs";
    public static final String TAG_MIXTAPES_OBJ_IS_ACTIVE = "is_active";
    public static final String TAG_MIXTAPES_OBJ_IS_EMBED = "is_embed";
    public static final String TAG_MIXTAPES_OBJ_SHARE_URL = "share_url";
    public static final String TAG_MIXTAPES_OBJ_IS_DOWNLOAD = "is_download";
    public static final String TAG_MIXTAPES_OBJ_IS_PLAYING = "is_playing";


    public static final String TAG_SONGS = "songs";

    /**
     * Keys for the fields of one single record; the parsing loop in getSongsFromServer reads most
     * fields through these, and the rest through the flat group below or literal strings.
     */
    public static final String TAG_SONGS_OBJ_SLUGS = "slugs";
    public static final String TAG_SONGS_OBJ_UPDATED_DATETIME = "updated_datetime";
    public static final String TAG_SONGS_OBJ_TAGS = "tags";
    public static final String TAG_SONGS_OBJ_CATEGORY_NAME = "category_name";
    public static final String TAG_SONGS_OBJ_RELEASE_DATE = "release_date";
    public static final String TAG_SONGS_OBJ_TWITTER_URL = "twitter_url";
    public static final String TAG_SONGS_OBJ_PLAY_COUNT = "play_count";
    public static final String TAG_SONGS_OBJ_ADMIN_USER_ID = "admin_user_id";
    public static final String TAG_SONGS_OBJ_DURATION = "duration";
    public static final String TAG_SONGS_OBJ_ARTIST_ALBUMID = "artist_albumid";
    public static final String TAG_SONGS_OBJ_ARTIST_ID = "artist_id";
    public static final String TAG_SONGS_OBJ_IS_ACTIVE = "is_active";
    public static final String TAG_SONGS_OBJ_IMAGE = "image";
    public static final String TAG_SONGS_OBJ_SONG_TITLE = "song_title";
    public static final String TAG_SONGS_OBJ_ARTIST_NAME = "artist_name";
    public static final String TAG_SONGS_OBJ_IS_SIGNLE = "is_signle";
    public static final String TAG_SONGS_OBJ_YEAR = "year";
    public static final String TAG_SONGS_OBJ_MCAT_ID = "mcat_id";
    public static final String TAG_SONGS_OBJ_IS_PLAYING = "is_playing";
    public static final String TAG_SONGS_OBJ_GENRE_ID = "genre_id";
    public static final String TAG_SONGS_OBJ_TRACK_FILE_NAME = "track_file_name";
    public static final String TAG_SONGS_OBJ_FB_URL = "fb_url";
    public static final String TAG_SONGS_OBJ_SORTING_ORDER = "sorting_order";
    public static final String TAG_SONGS_OBJ_ALBUM_TITLE = "album_title";
    public static final String TAG_SONGS_OBJ_IS_EMBED = "is_embed";
    public static final String TAG_SONGS_OBJ_SONG_ID = "song_id";
    public static final String TAG_SONGS_OBJ_FEATURED_ARTIST_NAME = "featured_artist_name";
    public static final String TAG_SONGS_OBJ_SONG_URL = "song_url";
    public static final String TAG_SONGS_OBJ_RATINGS = "ratings";
    public static final String TAG_SONGS_OBJ_TRACK_NUMBER = "track_number";
    public static final String TAG_SONGS_OBJ_ITUNE_URL = "itune_url";
    public static final String TAG_SONGS_OBJ_OLD_SONG_ID = "old_song_id";
    public static final String TAG_SONGS_OBJ_FEATURED_ARTIST_ID = "featured_artist_id";
    public static final String TAG_SONGS_OBJ_CREATED_DATETIME = "created_datetime";
    public static final String TAG_SONGS_OBJ_IS_DOWNLOAD = "is_download";
    public static final String TAG_SONGS_OBJ_DOWNLOAD_COUNT = "download_count";
    public static final String TAG_SONGS_OBJ_VIDEO_URL = "video_url";

    /**
     * Flat key set; the parser takes share_url, genre_name, artist_id, artist_name, is_signle and
     * views_count from here. TAG_VIEW_COUNT and TAG_VIEWS_COUNT hold the same string, and many
     * entries repeat strings from the groups above.
     */
    public static final String TAG_SONG_ID = "song_id";
    public static final String TAG_UPDATED_DATETIME = "updated_datetime";
    public static final String TAG_SLUGS = "slugs";
    public static final String TAG_SORTING_ORDER = "sorting_order";
    public static final String TAG_OLD_SONG_ID = "old_song_id";
    public static final String TAG_SONG_URL = "song_url";
    public static final String TAG_DOWNLOAD_COUNT = "download_count";
    public static final String TAG_ITUNE_URL = "itune_url";
    public static final String TAG_TWITTER_URL = "twitter_url";
    public static final String TAG_FEATURED_ARTIST_NAME = "featured_artist_name";
    public static final String TAG_SONG_TITLE = "song_title";
    public static final String TAG_FB_URL = "fb_url";
    public static final String TAG_VIDEO_URL = "video_url";
    public static final String TAG_SHARE_URL = "share_url";
    public static final String TAG_YEAR = "year";
    public static final String TAG_MCAT_ID = "mcat_id";
    public static final String TAG_ALBUM_TITLE = "album_title";
    public static final String TAG_IS_DOWNLOAD = "is_download";
    public static final String TAG_IS_SINGLE_DOWNLOAD = "is_single_download";
    public static final String TAG_GENRE_NAME = "genre_name";
    public static final String TAG_TAGS = "tags";
    public static final String TAG_ADMIN_USER_ID = "admin_user_id";
    public static final String TAG_PLAY_COUNT = "play_count";
    public static final String TAG_IS_ACTIVE = "is_active";
    public static final String TAG_IS_EMBED = "is_embed";
    public static final String TAG_ARTIST_ALBUMID = "artist_albumid";
    public static final String TAG_GENRE_ID = "genre_id";
    public static final String TAG_IMAGE = "image";
    public static final String TAG_FEATURED_ARTIST_ID = "featured_artist_id";
    public static final String TAG_ARTIST_ID = "artist_id";
    public static final String TAG_IS_PLAYING = "is_playing";
    public static final String TAG_TRACK_NUMBER = "track_number";
    public static final String TAG_DURATION = "duration";
    public static final String TAG_CATEGORY_NAME = "category_name";
    public static final String TAG_CATEGORY_ID = "category_id";
    public static final String TAG_ARTIST_NAME = "artist_name";
    public static final String TAG_CREATED_DATE = "created_date";
    public static final String TAG_TRACK_FILE_NAME = "track_file_name";
    public static final String TAG_CREATED_DATETIME = "created_datetime";
    public static final String TAG_AVAILABLE_DATE = "available_date";
    public static final String TAG_MAKE_AVAILABLE = "make_available";
    public static final String TAG_IS_SIGNLE = "is_signle";
    public static final String TAG_ITUNES_URL = "itunes_url";
    public static final String TAG_VIEW_COUNT = "views_count";
    public static final String TAG_INFO = "info";
    public static final String TAG_CREDITS = "credits";
    public static final String TAG_RATINGS = "ratings";
    public static final String TAG_RELEASE_DATE = "release_date";
    public static final String TAG_SCHEDULED_DATE = "scheduled_date";
    public static final String TAG_OLD_ARTIST_ALBUMID = "old_artist_albumid";
    public static final String TAG_VIEWS_COUNT = "views_count";


    /**
     * Root view, inflated once and returned by every later onCreateView, so the pagers added in
     * onActivityCreated stay inside it.
     */
    private View view = null;

    /**
     * Set on the first onActivityCreated so the pagers, title pages and lists are built only once
     * per fragment instance.
     */
    private boolean mAlreadyLoaded = false;
    private int currentPos = 0;


    /**
     * Singles of the tab being shown. loadDataFromServer swaps in a new list for each load, and
     * each request keeps the list that was current when it started; a reply is applied only while
     * that is still the same object.
     */
    public List<SinglesModel> featureSinglesList = new ArrayList<>();
    /**
     * This class only ever assigns it new empty lists; it is passed to the grid adapter next to
     * the singles.
     */
    public ArrayList<MixtapeModel> featureMixtapeList = new ArrayList<>();

    /**
     * Player queue built by onSelectSinglesSong with one MediaItem per single in the same order,
     * so queue index N is single N and the stored "itempos" indexes both.
     */
    public ArrayList<MediaItem> currentList = new ArrayList<>();

    /**
     * One ListView per tab, in tab order. It is a raw list, so each read casts back to ListView.
     */
    public ArrayList arrListViewObj = new ArrayList();
    /**
     * Parallel to arrListViewObj: the header currently attached to each tab's list. It starts with
     * a placeholder View per tab so ShowGridView can look up and replace any index.
     */
    public ArrayList arrListHeaderViewObj = new ArrayList();

    private String selectedTabId;
    /**
     * Index of the tab both pagers show. The two switch listeners, loadDataFromServer and
     * ShowGridView all rely on it; it is read once from the "childpos" preference and never
     * written back here.
     */
    private int selectedChildIndex;

    private LinearLayout pagerLayout, bottomPagerLayout;
    /**
     * The top pager holds the title pages and the bottom one the lists; the code keeps both on the
     * same index.
     */
    private HorizontalPager realViewSwitcher, bottomRealViewSwitcher;
    /**
     * Replaced with a new adapter on every ShowGridView call.
     */
    private SongsGridAdapter productGridAdapter;
    /**
     * Parallel arrays from the "tabids" and "tabnames" preferences; entry i of each describes tab
     * i. They default to empty so a missing preference gives no tabs instead of one blank tab.
     */
    private String[] tabIdList = {};
    private String[] tabNameList = {};

    /**
     * Dialog of the latest request; each getSongsFromServer call creates a new one and overwrites
     * this field.
     */
    private CustomeProgressDialog customeProgressDialog;

    /**
     * The host activity, set in onActivityCreated; onSelectSinglesSong casts it to ActivityHome,
     * so the fragment must sit in that activity.
     */
    private Context context;

    /**
     * Views of the most recent header, rebound by SetGridHeader. LoadTopGrid and its Glide
     * listeners write through these fields, so they always point to the header added last.
     */
    private ImageView imgPrdt, imgPrdt2;
    private TextView txtSongName, txtSongSinger, txtSongName2, txtSongSinger2;
    private ProgressBar progress, progress2;
    /**
     * The two clickable header slots; onClick tells them apart by view id.
     */
    private RelativeLayout llayOne, llayTwo;


    /**
     * Inflates frag_tab_main_page only on the first call; later calls return the same view, with
     * its pagers already attached.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (view == null) {
            view = inflater.inflate(R.layout.frag_tab_main_page, container, false);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Skipped on a second pass; the pagers already hold their pages in that case. A restored
        // fragment is a new instance and builds its pages here.
        if (!mAlreadyLoaded) {
            mAlreadyLoaded = true;

            context = getActivity();

            // getView returns the root that onCreateView returned, that is, the cached view.
            view = this.getView();
            pagerLayout = (LinearLayout) view.findViewById(R.id.FragMain_pagerLayout);

            bottomPagerLayout = (LinearLayout) view.findViewById(R.id.FragMain_bottompagerLayout);
            // The top pager fills pagerLayout; its pages are the category titles added in the loop
            // below.
            realViewSwitcher = new HorizontalPager(getActivity().getApplicationContext());
            pagerLayout.addView(realViewSwitcher, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            // Swiping the title strip moves the list pager along and loads the new tab.
            realViewSwitcher.setOnScreenSwitchListener(onScreenSwitchListener);


            bottomRealViewSwitcher = new HorizontalPager(getActivity().getApplicationContext());
            bottomPagerLayout.addView(bottomRealViewSwitcher, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));

            // Swiping the lists moves the title strip along and loads the new tab.
            bottomRealViewSwitcher.setOnScreenSwitchListener(onBottomScreenSwitchListener);

            selectedTabId = PreferenceConnector.readString(context, "selectedid", "");

            // Ids are stored as one string joined by "#:#", so "12#:#15" gives {"12","15"}. The
            // empty check matters because "".split returns one empty element, which would make a
            // phantom tab.
            if (!PreferenceConnector.readString(context, "tabids", "").equals("")) {
                tabIdList = PreferenceConnector.readString(context, "tabids", "").split("#:#");
            }

            // Names use the same separator. The loop below takes the tab count from this array,
            // and loadDataFromServer also checks that an id exists at the position.
            if (!PreferenceConnector.readString(context, "tabnames", "").equals("")) {
                tabNameList = PreferenceConnector.readString(context, "tabnames", "").split("#:#");
            }

            for (int i = 0; i < tabNameList.length; i++) {
                // Each tab gets one title page in the top pager and one ListView in the bottom
                // pager, both added at index i.
                View v = getActivity().getLayoutInflater().inflate(R.layout.category_header, pagerLayout, false);
                TextView txtCategoryHeader = (TextView) v.findViewById(R.id.textView);
                ListView lstMixtape = new ListView(context);
                lstMixtape.setPadding(5, 5, 5, 5);

                // the last word of the tab name is shown in bold
                if (tabNameList[i].split(" ").length > 0) {
                    // Example: "Hot new singles" splits to {"Hot","new","singles"}, the loop
                    // builds "Hot new ", and the markup becomes "HOT NEW  <b>SINGLES</b>". A
                    // one-word name gives " <b>WORD</b>".
                    String[] arr = tabNameList[i].split(" ");
                    StringBuilder text = new StringBuilder();
                    for (int index = 0; index < arr.length - 1; index++) {
                        text.append(arr[index] + " ");
                    }
                    // Html.fromHtml parses the whole name as markup, so the bold tag renders and
                    // entities in a name, such as &amp;, are decoded.
                    txtCategoryHeader.setText(Html.fromHtml(text.toString().toUpperCase() + " <b>" + arr[arr.length - 1].toUpperCase() + "</b>"));
                } else {
                    // Reached only for a name made only of spaces, which split turns into an empty
                    // array; an empty name still takes the branch above, with an empty bold tag.
                    txtCategoryHeader.setText(tabNameList[i].toUpperCase());
                    txtCategoryHeader.setTypeface(null, Typeface.BOLD);
                }
                txtCategoryHeader.setTextColor(Color.BLACK);
                txtCategoryHeader.setGravity(Gravity.CENTER);
                txtCategoryHeader.setPadding(0, 0, 0, 0);

                // Titles and lists go in at the same index of their pagers, which keeps tab i
                // aligned across both.
                realViewSwitcher.addView(txtCategoryHeader, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                bottomRealViewSwitcher.addView(lstMixtape, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                // Placeholder header for tab i. The list never has it attached, so the first
                // removeHeaderView in ShowGridView removes nothing before the real header goes in.
                arrListHeaderViewObj.add(new View(context));
                arrListViewObj.add(lstMixtape);
            }

            // A saved position past the tabs loads nothing.
            selectedChildIndex = PreferenceConnector.readInteger(context, "childpos", 0);
            // Both pagers open on the saved tab before the first load, so the position passed
            // below equals selectedChildIndex, which ShowGridView draws into.
            realViewSwitcher.setCurrentScreen(selectedChildIndex, false);
            bottomRealViewSwitcher.setCurrentScreen(selectedChildIndex, false);
            loadDataFromServer(selectedChildIndex);
        }
    }


    /**
     * Runs when the user swipes the title strip. The equality test skips a reload of the tab
     * already shown, and if moving the other pager makes it report the same screen, it stops a
     * second load.
     */
    private final HorizontalPager.OnScreenSwitchListener onScreenSwitchListener = new HorizontalPager.OnScreenSwitchListener() {

        @Override
        public void onScreenSwitched(final int screen) {
            if (screen != selectedChildIndex) {
                selectedChildIndex = screen;
                realViewSwitcher.setCurrentScreen(selectedChildIndex, false);
                bottomRealViewSwitcher.setCurrentScreen(selectedChildIndex, false);
                loadDataFromServer(screen);
            }
        }
    };
    /**
     * Same steps for swipes on the list pager, so either pager drives the other and both stay on
     * one index.
     */
    private final HorizontalPager.OnScreenSwitchListener onBottomScreenSwitchListener = new HorizontalPager.OnScreenSwitchListener() {

        @Override
        public void onScreenSwitched(final int screen) {
            if (screen != selectedChildIndex) {
                selectedChildIndex = screen;
                realViewSwitcher.setCurrentScreen(selectedChildIndex, false);
                bottomRealViewSwitcher.setCurrentScreen(selectedChildIndex, false);
                loadDataFromServer(screen);
            }
        }
    };

    /**
     * Builds the request for tab position: genreId is that tab's stored id and userId the stored
     * user id, or "" when none is saved.
     */
    private void loadDataFromServer(int position) {
        // A page without a stored id (an empty "tabids" or a stored position past the tabs) has
        // nothing to load.
        if (position >= tabIdList.length || position >= tabNameList.length) return;

        if (CommonUtils.isConnectingToInternet(context)) {
            currentPos = 0;
            String[] keys = {"genreId", "userId"};
            String[] value = {tabIdList[position], PreferenceConnector.readString(context, "USER_ID", "")};
            HashMap<String, String> hash = new HashMap<>();

            for (int i = 0; i < keys.length; i++) {
                System.out.println(keys[i] + "......." + value[i]);
                hash.put(keys[i], value[i]);
            }
            // New list objects rather than cleared ones: a pending reply compares its captured
            // list by identity, so clearing in place would let a stale reply through.
            featureMixtapeList = new ArrayList<>();
            featureSinglesList = new ArrayList<>();
            getSongsFromServer(hash);


        } else {
            // Offline: nothing is requested, and the lists keep their previous objects and
            // contents.
            CommonUtils.showToast("Internet not available", context);
        }
    }

    /**
     * Shows a progress dialog, posts params and, for a reply to the current load, fills
     * featureSinglesList and redraws the tab through ShowGridView. Volley delivers both listeners
     * on the main thread, so they can touch views directly.
     */
    public void getSongsFromServer(final HashMap<String, String> params) {

        customeProgressDialog = new CustomeProgressDialog(context, R.layout.custom_progess_dialog);
        ProgressBar pBar = (ProgressBar) customeProgressDialog.findViewById(R.id.progressBarDialog);
        pBar.getIndeterminateDrawable().setColorFilter(CommonUtils.getColor(context, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        // Back can dismiss the dialog; that only hides it, and the request keeps running and its
        // reply is still applied.
        customeProgressDialog.setCancelable(true);
        customeProgressDialog.show();
        // The list this request fills; a later tab change replaces it, and then this reply is dropped.
        final List<SinglesModel> requestedList = featureSinglesList;
        String requestQuery = "https://api.music-service.example/api/singles";
        WebRequest serverRequest = new WebRequest(requestQuery, params,

                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject json) {
                        // A reply for a tab the user has since left is ignored.
                        if (requestedList != featureSinglesList) return;
                        // A stale reply returns before this point, so it never dismisses the newer
                        // request's dialog.
                        if (customeProgressDialog != null) {
                            if (customeProgressDialog.isShowing()) {
                                customeProgressDialog.dismiss();
                            }
                        }
                        // After the fragment is detached the reply is dropped, apart from the
                        // dialog dismissal above.
                        if (isAdded()) {
                            try {

                                // getJSONObject and getString throw JSONException on a missing
                                // key, which lands in the catch at the end.
                                JSONObject response_obj = json
                                        .getJSONObject(TAG_RESPONSE);
                                String str_status = response_obj.getString(TAG_STATUS);
                                String str_statusMessage = response_obj.getString(TAG_STATUSMESSAGE);

                                // Only the exact string "success" counts; any other status shows
                                // statusMessage and leaves the tab's list as it was drawn before.
                                if (str_status.equals("success")) {

                                    JSONObject data_obj = response_obj
                                            .getJSONObject(TAG_DATA);

                                    JSONArray singles = data_obj.getJSONArray(TAG_RECORDS);
                                    Log.d("GET SONGS ", "onResponse: " + singles.toString());

                                    // An empty records array skips the loop but still reaches
                                    // ShowGridView, which shows the "No Mixtape found" snackbar
                                    // and an empty adapter.
                                    if (singles.length() > 0) {

                                        // Every field is read with getString. It turns numbers
                                        // into text and JSON null into "null", and it throws when
                                        // a key is absent. The catch below then drops the rest of
                                        // the response, tells the user and shows the singles
                                        // parsed before the failure.
                                        for (int singles_i = 0; singles_i < singles
                                                .length(); singles_i++) {
                                            JSONObject singles_obj = singles
                                                    .getJSONObject(singles_i);

                                            String str_updated_datetime = singles_obj
                                                    .getString(TAG_SONGS_OBJ_UPDATED_DATETIME);
                                            String str_song_id = singles_obj
                                                    .getString(TAG_SONGS_OBJ_SONG_ID);
                                            String str_slugs = singles_obj
                                                    .getString(TAG_SONGS_OBJ_SLUGS);
                                            String str_old_song_id = singles_obj
                                                    .getString(TAG_SONGS_OBJ_OLD_SONG_ID);
                                            String str_sorting_order = singles_obj
                                                    .getString(TAG_SONGS_OBJ_SORTING_ORDER);
                                            String str_song_url = singles_obj
                                                    .getString(TAG_SONGS_OBJ_SONG_URL);
                                            String str_download_count = singles_obj
                                                    .getString(TAG_SONGS_OBJ_DOWNLOAD_COUNT);
                                            String str_itune_url = singles_obj
                                                    .getString(TAG_SONGS_OBJ_ITUNE_URL);
                                            String str_twitter_url = singles_obj
                                                    .getString(TAG_SONGS_OBJ_TWITTER_URL);
                                            String str_featured_artist_name = singles_obj
                                                    .getString(TAG_SONGS_OBJ_FEATURED_ARTIST_NAME);
                                            String str_fb_url = singles_obj
                                                    .getString(TAG_SONGS_OBJ_FB_URL);
                                            String str_video_url = singles_obj
                                                    .getString(TAG_SONGS_OBJ_VIDEO_URL);
                                            String str_share_url = singles_obj
                                                    .getString(TAG_SHARE_URL);
                                            String str_mcat_id = singles_obj
                                                    .getString(TAG_SONGS_OBJ_MCAT_ID);
                                            String str_year = singles_obj
                                                    .getString(TAG_SONGS_OBJ_YEAR);
                                            String str_album_title = singles_obj
                                                    .getString(TAG_SONGS_OBJ_ALBUM_TITLE);
                                            String str_is_download = singles_obj
                                                    .getString(TAG_SONGS_OBJ_IS_DOWNLOAD);
                                            String str_genre_id = singles_obj
                                                    .getString(TAG_SONGS_OBJ_GENRE_ID);

                                            String str_tags = singles_obj
                                                    .getString(TAG_SONGS_OBJ_TAGS);
                                            String str_admin_user_id = singles_obj
                                                    .getString(TAG_SONGS_OBJ_ADMIN_USER_ID);
                                            // The play count is read from "listen_count", not from
                                            // the play_count key held in TAG_SONGS_OBJ_PLAY_COUNT.
                                            String str_play_count = singles_obj
                                                    .getString("listen_count");
                                            String str_is_active = singles_obj
                                                    .getString(TAG_SONGS_OBJ_IS_ACTIVE);
                                            String str_is_embed = singles_obj
                                                    .getString(TAG_SONGS_OBJ_IS_EMBED);
                                            String str_artist_albumid = singles_obj
                                                    .getString(TAG_SONGS_OBJ_ARTIST_ALBUMID);
                                            // genre_id is read a second time into its own
                                            // variable; the constructor takes both copies in
                                            // separate positions.
                                            String genre_id = singles_obj
                                                    .getString(TAG_SONGS_OBJ_GENRE_ID);
                                            String str_genre_name = singles_obj
                                                    .getString(TAG_GENRE_NAME);
                                            String str_image = singles_obj
                                                    .getString(TAG_SONGS_OBJ_IMAGE);
                                            String str_featured_artist_id = singles_obj
                                                    .getString(TAG_SONGS_OBJ_FEATURED_ARTIST_ID);
                                            String str_artist_id = singles_obj
                                                    .getString(TAG_ARTIST_ID);
                                            String str_is_playing = singles_obj
                                                    .getString(TAG_SONGS_OBJ_IS_PLAYING);
                                            String str_track_number = singles_obj
                                                    .getString(TAG_SONGS_OBJ_TRACK_NUMBER);
                                            String str_duration = singles_obj
                                                    .getString(TAG_SONGS_OBJ_DURATION);
                                            String str_category_name = singles_obj
                                                    .getString(TAG_SONGS_OBJ_CATEGORY_NAME);
                                            String str_artist_name = singles_obj
                                                    .getString(TAG_ARTIST_NAME);
                                            String str_track_file_name = singles_obj
                                                    .getString(TAG_SONGS_OBJ_TRACK_FILE_NAME);
                                            String str_created_datetime = singles_obj
                                                    .getString(TAG_SONGS_OBJ_CREATED_DATETIME);
                                            String str_song_title = singles_obj
                                                    .getString(TAG_SONGS_OBJ_SONG_TITLE);
                                            String str_release_date = singles_obj
                                                    .getString(TAG_SONGS_OBJ_RELEASE_DATE);
                                            String str_is_signle = singles_obj
                                                    .getString(TAG_IS_SIGNLE);
                                            String str_ratings = singles_obj
                                                    .getString(TAG_SONGS_OBJ_RATINGS);
                                            String str_viewCount = singles_obj
                                                    .getString(TAG_VIEWS_COUNT);
                                            String str_favouriteStatus = singles_obj
                                                    .getString("favorite_status");


                                            // All arguments are Strings passed by position, so the
                                            // compiler cannot catch a swap. Their order here
                                            // differs from the read order above: song_url is given
                                            // twice, sorting_order comes before old_song_id and
                                            // twitter before itune. It must match the SinglesModel
                                            // constructor.
                                            featureSinglesList
                                                    .add(new SinglesModel(str_song_id,
                                                            str_updated_datetime, str_slugs, str_sorting_order,
                                                            str_old_song_id, str_song_url, str_song_url,
                                                            str_download_count, str_twitter_url, str_itune_url,
                                                            str_featured_artist_name, str_fb_url, str_video_url,
                                                            str_share_url, str_year, str_mcat_id, str_album_title,
                                                            str_is_download, str_genre_id, str_tags, str_admin_user_id,
                                                            str_play_count, str_is_active, str_is_embed,
                                                            str_artist_albumid, str_image, str_genre_name, genre_id,
                                                            str_featured_artist_id, str_artist_id, str_is_playing,
                                                            str_track_number, str_duration, str_category_name,
                                                            str_artist_name, str_created_datetime, str_track_file_name,
                                                            str_song_title, str_release_date, str_is_signle,
                                                            str_ratings, str_viewCount, str_favouriteStatus));

                                        }
                                    }
                                    // Runs after the loop; featureSinglesList here is the list
                                    // this request captured, because the identity check above
                                    // passed.
                                    ShowGridView();

                                } else {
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

            // Dismisses the dialog, logs and tells the user. The tab's list is emptied, as its
            // singles were not received.
            @Override
            public void onErrorResponse(VolleyError error) {
                // Stale failures are dropped the same way as stale successes, leaving the newer
                // load alone.
                if (requestedList != featureSinglesList) return;
                if (customeProgressDialog != null) {
                    if (customeProgressDialog.isShowing()) {
                        customeProgressDialog.dismiss();
                    }
                }
                // The toast and redraw happen only while attached; the logging below runs either
                // way.
                if (isAdded()) {
                    CommonUtils.showToast("Error occured.", context);
                    ShowGridView();
                }
                CommonUtils.print("Error Occurred");
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null && networkResponse.statusCode == 401) {
                    // HTTP Status Code: 401 Unauthorized
                    CommonUtils.print("Error Occurred");
                }
            }
        }, Request.Method.POST);

        // Adding request to request queue
        serverRequest.setRetryPolicy(new DefaultRetryPolicy(40000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queuing returns at once; the listeners above run later, when Volley delivers the reply
        // or error.
        Network.getInstance(context).addToRequestQueue(serverRequest);


    }

    /**
     * Rebuilds the list of tab selectedChildIndex, the tab shown when the reply arrives. It drops
     * the old header, adds a fresh one for the first two singles when there are any, and sets a
     * new adapter.
     */
    private void ShowGridView() {
        // Removing first keeps repeated loads of a tab from stacking headers. On the first load
        // the stored object is the placeholder, so nothing is removed.
        if (arrListHeaderViewObj.get(selectedChildIndex) != null) {
            ((ListView) arrListViewObj.get(selectedChildIndex)).removeHeaderView((View) arrListHeaderViewObj.get(selectedChildIndex));
        }
        // The header needs at least one single, because LoadTopGrid reads index 0 without
        // checking.
        if (featureSinglesList.size() != 0) {

            View headerView = View.inflate(context, R.layout.gridheader_song, null);
            // Stored so the next reload of this tab can find and remove it.
            arrListHeaderViewObj.set(selectedChildIndex, headerView);
            SetGridHeader(headerView);
            ((ListView) arrListViewObj.get(selectedChildIndex)).addHeaderView(headerView);

        } else {
            CommonUtils.showSnackbar("No Mixtape found", context, view);
        }
        // A new adapter for each load, three columns, with cell taps sent to onGridItemClicked. It
        // is set last, after the header change.
        productGridAdapter = new SongsGridAdapter(context, featureSinglesList, featureMixtapeList);
        productGridAdapter.setNumColumns(3);
        productGridAdapter.setOnGridClickListener(this);

        ((ListView) arrListViewObj.get(selectedChildIndex)).setAdapter(productGridAdapter);

    }

    /**
     * Binds the header's widgets to the fields, routes taps on both slots to onClick and fills
     * them. Each call repoints the fields to the newest header.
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
        llayOne = (RelativeLayout) view.findViewById(R.id.lay_one);
        llayTwo = (RelativeLayout) view.findViewById(R.id.lay_two);

        llayOne.setOnClickListener(this);
        llayTwo.setOnClickListener(this);
        LoadTopGrid();
    }


    /**
     * Fills the header slots from singles 0 and 1. ShowGridView calls this only with at least one
     * single; slot two is hidden when there is just one.
     */
    private void LoadTopGrid() {

        // Both spinners show while images load. Each is hidden when its load finishes or fails, or
        // at once when the path is empty.
        progress.setVisibility(View.VISIBLE);
        progress2.setVisibility(View.VISIBLE);
        progress.getIndeterminateDrawable().setColorFilter(CommonUtils.getColor(context, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        progress2.getIndeterminateDrawable().setColorFilter(CommonUtils.getColor(context, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        // Html.fromHtml decodes markup and entities in titles and artist names, so "Rock &amp;
        // Roll" shows as "Rock & Roll".
        txtSongName.setText(Html.fromHtml(featureSinglesList.get(0).getStr_song_title()));
        txtSongSinger.setText(Html.fromHtml(featureSinglesList.get(0).getStr_artist_name()));
        String imgPath = featureSinglesList.get(0).getStr_image();
        System.out.println(imgPath + ".........imgpath............");

        // An empty path skips Glide and shows the no_image drawable directly.
        if (imgPath.equals("")) {
            progress.setVisibility(View.GONE);
            imgPrdt.setImageResource(R.drawable.no_image);
        } else {
            // Glide runs only while the fragment is attached; otherwise the spinner stays visible
            // and the image view keeps what it had.
            if (isAdded()) {
                // thumbnail(0.3f) shows a copy at 30% of the target size while the full image
                // loads, and error() puts no_image in place if the load fails.
                Glide.with(context).load(imgPath)
                        .thumbnail(0.3f)
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                progress.setVisibility(View.GONE);
                                // Returning false leaves Glide's own failure handling in place, so
                                // the error drawable is still shown.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                progress.setVisibility(View.GONE);
                                // Returning false lets Glide set the image into imgPrdt as usual;
                                // the listener only hides the spinner.
                                return false;
                            }
                        }).error(R.drawable.no_image).into(imgPrdt);
            }
        }
        // The second slot is filled only with two or more singles. Otherwise INVISIBLE hides it
        // but keeps its space, so the header keeps its size.
        if (featureSinglesList.size() > 1) {
            txtSongName2.setText(Html.fromHtml(featureSinglesList.get(1).getStr_song_title()));
            txtSongSinger2.setText(Html.fromHtml(featureSinglesList.get(1).getStr_artist_name()));
            String imgPath2 = featureSinglesList.get(1).getStr_image();
            // Same empty-path rule as the first slot: no Glide call and no_image shown at once.
            if (imgPath2.equals("")) {
                progress2.setVisibility(View.GONE);
                imgPrdt2.setImageResource(R.drawable.no_image);
            } else {
                if (isAdded()) {
                    Glide.with(context).load(imgPath2)
                            .thumbnail(0.3f)
                            .listener(new RequestListener<String, GlideDrawable>() {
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
                            }).error(R.drawable.no_image).into(imgPrdt2);
                }
            }
        } else {
            llayTwo.setVisibility(View.INVISIBLE);

        }

    }

    /**
     * Example: grid position 0 stores itempos 2 and reports the single at index 2, the third in
     * featureSinglesList. The index is written before openPlayer runs, and the statistic is sent
     * after.
     */
    @Override
    public void onGridItemClicked(View v, int position, long itemId) {
        // the first two singles are shown in the header, so grid positions are offset by two
        PreferenceConnector.writeBoolean(context, "isplaysingle", true);
        PreferenceConnector.writeInteger(context, "itempos", position + 2);
        onSelectSinglesSong();

        // The statistic goes out only when online; the player opens either way. Here userId falls
        // back to "0", unlike the "" used for the list request.
        if (CommonUtils.isConnectingToInternet(context)) {
            String[] keys = {"userId", "elementId", "elementType", "actionType"};
            // A position above size - 3 would make get(position + 2) throw, so the grid's
            // positions must map to singles from index 2 on.
            String[] value = {PreferenceConnector.readString(context, "USER_ID", "0"), featureSinglesList.get(position + 2).getStr_song_id(), "Song", "View"};
            HashMap<String, String> hash = new HashMap<>();
            for (int i = 0; i < keys.length; i++) {
                System.out.println(keys[i] + "=" + value[i]);
                hash.put(keys[i], value[i]);
            }
            Log.d("hashmap", hash.toString());
            CommonUtils.updateStatzRequest(hash, context);
        }

    }

    /**
     * Turns every loaded single into a MediaItem tagged "Single", keeping list order, and hands
     * the whole queue to the host's player. The "itempos" value written by the caller indexes into
     * it.
     */
    public void onSelectSinglesSong() {
        currentList = new ArrayList<>();
        for (int i = 0; i < featureSinglesList.size(); i++) {
            // MediaItem takes its arguments by position, so this order must match its constructor.
            currentList.add(new MediaItem(featureSinglesList.get(i).getStr_artist_id(),
                    featureSinglesList.get(i).getStr_song_id(),
                    "Single",
                    featureSinglesList.get(i).getStr_image(),
                    featureSinglesList.get(i).getStr_song_title(),
                    featureSinglesList.get(i).getStr_artist_name(),
                    featureSinglesList.get(i).getStr_album_title(),
                    featureSinglesList.get(i).getStr_song_url(),
                    featureSinglesList.get(i).getStr_duration(),
                    featureSinglesList.get(i).getStr_artist_albumid(),
                    "",
                    featureSinglesList.get(i).getStr_share_url(),
                    featureSinglesList.get(i).getStr_itune_url(),
                    featureSinglesList.get(i).getStr_release_date(),
                    featureSinglesList.get(i).getStr_created_datetime(),
                    featureSinglesList.get(i).getStr_play_count(),
                    featureSinglesList.get(i).getStr_download_count(),
                    featureSinglesList.get(i).getStr_viewCount(),
                    featureSinglesList.get(i).getStr_favouriteStatus(),
                    featureSinglesList.get(i).getStr_genre_name(),
                    featureSinglesList.get(i).getStr_featured_artist_name(),
                    featureSinglesList.get(i).getStr_slugs()

            ));
        }
        ((ActivityHome) context).openPlayer(currentList);
    }

    /**
     * Header taps: lay_one plays from single 0 and lay_two from single 1, and each then reports a
     * "Song"/"View" statistic the same way onGridItemClicked does.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_one:
                PreferenceConnector.writeBoolean(context, "isplaysingle", true);
                PreferenceConnector.writeInteger(context, "itempos", 0);
                onSelectSinglesSong();

                if (CommonUtils.isConnectingToInternet(context)) {
                    String[] keys = {"userId", "elementId", "elementType", "actionType"};
                    String[] value = {PreferenceConnector.readString(context, "USER_ID", "0"), featureSinglesList.get(0).getStr_song_id(), "Song", "View"};
                    HashMap<String, String> hash = new HashMap<>();
                    for (int i = 0; i < keys.length; i++) {
                        System.out.println(keys[i] + "=" + value[i]);
                        hash.put(keys[i], value[i]);
                    }
                    Log.d("hashmap", hash.toString());
                    CommonUtils.updateStatzRequest(hash, context);
                }
                break;

            // lay_two is visible only when a second single exists, and an INVISIBLE view takes no
            // taps, so get(1) below stays in range.
            case R.id.lay_two:
                PreferenceConnector.writeBoolean(context, "isplaysingle", true);
                PreferenceConnector.writeInteger(context, "itempos", 1);
                onSelectSinglesSong();

                if (CommonUtils.isConnectingToInternet(context)) {
                    String[] keys = {"userId", "elementId", "elementType", "actionType"};
                    String[] value = {PreferenceConnector.readString(context, "USER_ID", "0"), featureSinglesList.get(1).getStr_song_id(), "Song", "View"};
                    HashMap<String, String> hash = new HashMap<>();
                    for (int i = 0; i < keys.length; i++) {
                        System.out.println(keys[i] + "=" + value[i]);
                        hash.put(keys[i], value[i]);
                    }
                    Log.d("hashmap", hash.toString());
                    CommonUtils.updateStatzRequest(hash, context);
                }
                break;
            // Taps on other views do nothing.
            default:

                break;
        }
    }

}
