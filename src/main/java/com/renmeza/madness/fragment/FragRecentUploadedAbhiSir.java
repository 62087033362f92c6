/*
 * Shows recently uploaded tracks. Once the activity exists, the fragment posts an empty parameter
 * map to the recent-uploads endpoint through a shared Volley queue, with a progress dialog on
 * screen while it waits. The response callback parses singles, then mixtapes, into
 * RecentUploadedModel objects. The currentPos counter sends the first two parsed items into
 * headerList and every later one into featureList. headerList fills the two header slots (title,
 * artist and a Glide-loaded image), and featureList feeds a three-column RecyclerView grid whose
 * first cell spans two columns. A GridView path sized from one measured cell, an AsyncTask that
 * drives it, and a grid spacing decoration are declared alongside.
 */
package com.renmeza.madness.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.renmeza.madness.R;
import com.renmeza.madness.adapter.DashboardAdapter;
import com.renmeza.madness.adapter.RecentUploadedGridAdapter;
import com.renmeza.madness.model.RecentUploadedModel;
import com.renmeza.madness.util.CommonUtils;
import com.renmeza.madness.util.CustomeProgressDialog;
import com.renmeza.madness.util.Network;
import com.renmeza.madness.util.WebRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragRecentUploadedAbhiSir extends Fragment implements View.OnClickListener {

    /**
     * Kept across onCreateView calls, so the same inflated tree is handed back when the framework
     * asks for the view again; onActivityCreated later reassigns it from getView().
     */
    private View rootView = null;
    /**
     * Set to true only in onActivityCreated and never cleared in this class, so the view binding
     * and the network request run once per fragment instance.
     */
    private boolean mAlreadyLoaded = false;
    private GridView gridView;
    private Context context;
    private ImageView imgPrdt, imgPrdt2;
    private TextView txtSongName, txtSongSinger, txtSongName2, txtSongSinger2;
    private ProgressBar progress, progress2;
    RelativeLayout llayOne, llayTwo;
    private RelativeLayout scroll;
    private DashboardAdapter myRecyclerViewAdapter;
    private CustomeProgressDialog customeProgressDialog;
    private RecyclerView myRecyclerView;
    private GridLayoutManager gridLayoutManagerVertical;
    private GridLayoutManager gridLayoutManagerHorizontal;
    private LinearLayoutManager linearLayoutManagerVertical;
    private LinearLayoutManager linearLayoutManagerHorizontal;
    /**
     * Counts the items placed in headerList. The header branch is taken only while it is 0 or 1,
     * and only that branch increments it, so it stops at 2. It is never reset, so any later parse
     * in the same instance sends every item to featureList.
     */
    private int currentPos = 0;
    /**
     * Holds the first two parsed items, singles first and then mixtapes; LoadTopGrid reads exactly
     * indexes 0 and 1.
     */
    public ArrayList<RecentUploadedModel> headerList = new ArrayList<RecentUploadedModel>();
    /**
     * Holds every parsed item after the first two, in response order; both loadGrid and
     * ShowGridView build their adapters over it.
     */
    public ArrayList<RecentUploadedModel> featureList = new ArrayList<RecentUploadedModel>();

    /**
     * JSON keys. The body nests as response, then data, then the singles and mixtapes arrays; the
     * keys below are read from each item in those arrays.
     */
    public static final String TAG_RESPONSE = "response";
    public static final String TAG_DATA = "data";
    public static final String TAG_SINGLES = "singles";
    public static final String TAG_MIXTAPES = "mixtapes";

    public static final String TAG_GENRE_ID = "genre_id";
    public static final String TAG_MCAT_ID = "mcat_id";

    public static final String TAG_IMAGE = "image";
    public static final String TAG_SLUGS = "slugs";
    public static final String TAG_OLD_SONG_ID = "old_song_id";
    public static final String TAG_IS_ACTIVE = "is_active";
    public static final String TAG_CATEGORY_ID = "category_id";
    public static final String TAG_TRACK_NUMBER = "track_number";
    public static final String TAG_CATEGORY_NAME = "category_name";
    public static final String TAG_TWITTER_URL = "twitter_url";
    public static final String TAG_FB_URL = "fb_url";
    public static final String TAG_ITUNE_URL = "itune_url";
    public static final String TAG_SHARE_URL = "share_url";
    public static final String TAG_ARTIST_ID = "artist_id";
    public static final String TAG_RELEASE_DATE = "release_date";
    public static final String TAG_ARTIST_ALBUMID = "artist_albumid";
    public static final String TAG_CREATED_DATETIME = "created_datetime";
    public static final String TAG_FEATURED_ARTIST_ID = "featured_artist_id";
    public static final String TAG_UPDATED_DATETIME = "updated_datetime";
    public static final String TAG_SORTING_ORDER = "sorting_order";
    public static final String TAG_ADMIN_USER_ID = "admin_user_id";
    public static final String TAG_GENRE_NAME = "genre_name";
    public static final String TAG_ALBUM_TITLE = "album_title";
    public static final String TAG_TRACK_FILE_NAME = "track_file_name";
    public static final String TAG_YEAR = "year";
    public static final String TAG_DOWNLOAD_COUNT = "download_count";
    public static final String TAG_SONG_ID = "song_id";
    public static final String TAG_SONG_TITLE = "song_title";
    public static final String TAG_SONG_URL = "song_url";
    public static final String TAG_FEATURED_ARTIST_NAME = "featured_artist_name";
    public static final String TAG_PLAY_COUNT = "play_count";
    public static final String TAG_VIDEO_URL = "video_url";
    public static final String TAG_TAGS = "tags";
    public static final String TAG_IS_SIGNLE = "is_signle";
    public static final String TAG_DURATION = "duration";
    public static final String TAG_ARTIST_NAME = "artist_name";
    public static final String TAG_RATINGS = "ratings";
    public static final String TAG_IS_PLAYING = "is_playing";
    public static final String TAG_IS_EMBED = "is_embed";
    public static final String TAG_IS_DOWNLOAD = "is_download";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.page_welcomescreen, container, false);
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binding views and sending the request happen once per fragment instance, a restored one
        // included; mAlreadyLoaded blocks a second request when the activity is re-created around
        // the same fragment.
        if (!mAlreadyLoaded) {
            // Do once-only initialisations here.
            mAlreadyLoaded = true;
            context = getActivity();
            rootView = getView();
            // The views are looked up here, not in onCreateView, using the root returned by
            // getView(); this is why every lookup sits inside the once-only block.
            gridView = (GridView) rootView.findViewById(R.id.gridview);
            scroll = (RelativeLayout) rootView.findViewById(R.id.scrollview);

            imgPrdt = (ImageView) rootView.findViewById(R.id.imgsong);
            txtSongName = (TextView) rootView.findViewById(R.id.txtsongname);
            txtSongSinger = (TextView) rootView.findViewById(R.id.txtsongsinger);
            progress = (ProgressBar) rootView.findViewById(R.id.progressbar);

            imgPrdt2 = (ImageView) rootView.findViewById(R.id.imgsong2);
            txtSongName2 = (TextView) rootView.findViewById(R.id.txtsongname2);
            txtSongSinger2 = (TextView) rootView.findViewById(R.id.txtsongsinger2);
            progress2 = (ProgressBar) rootView.findViewById(R.id.progressbar2);

            llayOne = (RelativeLayout) rootView.findViewById(R.id.lay_one);
            llayTwo = (RelativeLayout) rootView.findViewById(R.id.lay_two);

            // Both header spinners stay hidden until LoadTopGrid has data to load and shows them.
            progress.setVisibility(View.GONE);
            progress2.setVisibility(View.GONE);

            // The request carries no parameters; WebRequest receives an empty map as its POST body
            // parameters.
            HashMap<String, String> hash = new HashMap<>();
            sendRequst(hash);

        }
    }

    /**
     * Shows a progress dialog if none is already up, then queues a POST to the recent-uploads
     * endpoint. The success listener parses the lists and binds the header and grid; the error
     * listener only dismisses the dialog. Results arrive later on Volley's delivery thread, so
     * this method returns before any list is filled.
     */
    public void sendRequst(HashMap<String, String> map) {
        // A new dialog is created only when no dialog from an earlier call is still showing, so
        // overlapping calls never stack two dialogs.
        if (!(customeProgressDialog != null && customeProgressDialog.isShowing())) {

            customeProgressDialog = new CustomeProgressDialog(context,
                    R.layout.custom_progess_dialog);

            ProgressBar progressBar = (ProgressBar) customeProgressDialog.findViewById(R.id.progressBarDialog);

            // SRC_IN tints the indeterminate spinner with the accent colour while keeping the
            // drawable's own shape and alpha.
            progressBar.getIndeterminateDrawable().setColorFilter(CommonUtils.getColor(context, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            // The user can dismiss the dialog with back, but that does not stop the queued
            // request; its response is still parsed and bound.
            customeProgressDialog.setCancelable(true);

            customeProgressDialog.show();
        }

        String requestQuery = "https://api.music-service.example/api/recentuploads";

        // The third-from-last argument sets the HTTP method; the listeners below are the only
        // place the response is handled.
        WebRequest serverRequest = new WebRequest(requestQuery, map, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                // The dialog is dismissed before parsing, so it goes away whether or not the parse
                // below throws.
                if (customeProgressDialog != null && customeProgressDialog.isShowing()) {
                    customeProgressDialog.dismiss();
                }


                try {
                    // Each getJSONObject, getJSONArray and getString call throws JSONException
                    // when its key is missing. One missing field in any item ends the whole parse
                    // and tells the user; the header and grid then show the items added before
                    // that point.
                    JSONObject response_obj = response.getJSONObject(TAG_RESPONSE);

                    JSONObject data_obj = response_obj.getJSONObject(TAG_DATA);

                    JSONArray singles = data_obj.getJSONArray(TAG_SINGLES);
                    // Singles are read with getString, so every listed key must be present in each
                    // single; mixtapes below use optString instead.
                    for (int singles_i = 0; singles_i < singles.length(); singles_i++) {
                        JSONObject singles_obj = singles.getJSONObject(singles_i);

                        final String str_song_id = singles_obj.getString(TAG_SONG_ID);
                        final String str_updated_datetime = singles_obj.getString(TAG_UPDATED_DATETIME);
                        final String str_slugs = singles_obj.getString(TAG_SLUGS);
                        final String str_sorting_order = singles_obj.getString(TAG_SORTING_ORDER);
                        final String str_old_song_id = singles_obj.getString(TAG_OLD_SONG_ID);
                        final String str_song_url = singles_obj.getString(TAG_SONG_URL);
                        final String str_download_count = singles_obj.getString(TAG_DOWNLOAD_COUNT);
                        final String str_twitter_url = singles_obj.getString(TAG_TWITTER_URL);
                        final String str_itune_url = singles_obj.getString(TAG_ITUNE_URL);
                        final String str_featured_artist_name = singles_obj.getString(TAG_FEATURED_ARTIST_NAME);
                        final String str_fb_url = singles_obj.getString(TAG_FB_URL);
                        final String str_video_url = singles_obj.getString(TAG_VIDEO_URL);
                        final String str_share_url = singles_obj.getString(TAG_SHARE_URL);
                        final String str_year = singles_obj.getString(TAG_YEAR);
                        final String str_mcat_id = singles_obj.getString(TAG_MCAT_ID);
                        final String str_album_title = singles_obj.getString(TAG_ALBUM_TITLE);
                        final String str_is_download = singles_obj.getString(TAG_IS_DOWNLOAD);
                        final String str_genre_id = singles_obj.getString(TAG_GENRE_ID);
                        final String str_tags = singles_obj.getString(TAG_TAGS);
                        final String str_admin_user_id = singles_obj.getString(TAG_ADMIN_USER_ID);
                        final String str_play_count = singles_obj.getString(TAG_PLAY_COUNT);
                        final String str_is_active = singles_obj.getString(TAG_IS_ACTIVE);
                        final String str_is_embed = singles_obj.getString(TAG_IS_EMBED);
                        final String str_artist_albumid = singles_obj.getString(TAG_ARTIST_ALBUMID);
                        final String str_image = singles_obj.getString(TAG_IMAGE);
                        final String str_genre_name = singles_obj.getString(TAG_GENRE_NAME);
                        final String str_category_id = singles_obj.getString(TAG_CATEGORY_ID);
                        final String str_featured_artist_id = singles_obj.getString(TAG_FEATURED_ARTIST_ID);
                        final String str_artist_id = singles_obj.getString(TAG_ARTIST_ID);
                        final String str_is_playing = singles_obj.getString(TAG_IS_PLAYING);
                        final String str_track_number = singles_obj.getString(TAG_TRACK_NUMBER);
                        final String str_duration = singles_obj.getString(TAG_DURATION);
                        final String str_category_name = singles_obj.getString(TAG_CATEGORY_NAME);
                        final String str_artist_name = singles_obj.getString(TAG_ARTIST_NAME);
                        final String str_created_datetime = singles_obj.getString(TAG_CREATED_DATETIME);
                        final String str_track_file_name = singles_obj.getString(TAG_TRACK_FILE_NAME);
                        final String str_song_title = singles_obj.getString(TAG_SONG_TITLE);
                        final String str_release_date = singles_obj.getString(TAG_RELEASE_DATE);
                        final String str_is_signle = singles_obj.getString(TAG_IS_SIGNLE);
                        final String str_ratings = singles_obj.getString(TAG_RATINGS);

                        // Routing example: with three singles and two mixtapes, singles 0 and 1 go
                        // to headerList (currentPos 0 then 1). Single 2 and both mixtapes find
                        // currentPos at 2 and go to featureList.
                        if (currentPos != 0 && currentPos != 1) {
                            featureList.add(new RecentUploadedModel(str_song_id, str_updated_datetime, str_slugs, str_sorting_order, str_old_song_id, str_song_url,
                                    str_song_url, str_download_count, str_twitter_url, str_itune_url, str_featured_artist_name, str_fb_url,
                                    str_video_url, str_share_url, str_year, str_mcat_id, str_album_title, str_is_download, str_genre_id, str_tags, str_admin_user_id,
                                    str_play_count, str_is_active, str_is_embed, str_artist_albumid, str_image, str_genre_name, str_category_id, str_featured_artist_id,
                                    str_artist_id, str_is_playing, str_track_number, str_duration, str_category_name, str_artist_name, str_created_datetime,
                                    str_track_file_name, str_song_title, str_release_date, str_is_signle, str_ratings));
                        } else {

                            headerList.add(new RecentUploadedModel(str_song_id, str_updated_datetime, str_slugs, str_sorting_order, str_old_song_id, str_song_url,
                                    str_song_url, str_download_count, str_twitter_url, str_itune_url, str_featured_artist_name, str_fb_url,
                                    str_video_url, str_share_url, str_year, str_mcat_id, str_album_title, str_is_download, str_genre_id, str_tags, str_admin_user_id,
                                    str_play_count, str_is_active, str_is_embed, str_artist_albumid, str_image, str_genre_name, str_category_id, str_featured_artist_id,
                                    str_artist_id, str_is_playing, str_track_number, str_duration, str_category_name, str_artist_name, str_created_datetime, str_track_file_name,
                                    str_song_title, str_release_date, str_is_signle, str_ratings));
                            currentPos++;
                        }

                        // Debug print of each parsed single; its label reads mixtapes although
                        // this loop reads singles.
                        System.out.println(singles_i + "....////....mixtapes....." + str_artist_name + "...." + str_song_title);
                    }

                    // This loop routes the mixtapes through the same currentPos rule as the loop
                    // above. A mixtape has none of a song's own fields (song id, title, url, ...):
                    // those read as "", and its album title stands for the song title.
                    JSONArray mixtapes = data_obj.getJSONArray(TAG_MIXTAPES);
                    for (int mixtapes_i = 0; mixtapes_i < mixtapes.length(); mixtapes_i++) {
                        JSONObject mixtapes_obj = mixtapes.getJSONObject(mixtapes_i);


                        final String str_song_id = mixtapes_obj.optString(TAG_SONG_ID);
                        final String str_updated_datetime = mixtapes_obj.optString(TAG_UPDATED_DATETIME);
                        final String str_slugs = mixtapes_obj.optString(TAG_SLUGS);
                        final String str_sorting_order = mixtapes_obj.optString(TAG_SORTING_ORDER);
                        final String str_old_song_id = mixtapes_obj.optString(TAG_OLD_SONG_ID);
                        final String str_song_url = mixtapes_obj.optString(TAG_SONG_URL);
                        final String str_download_count = mixtapes_obj.optString(TAG_DOWNLOAD_COUNT);
                        final String str_twitter_url = mixtapes_obj.optString(TAG_TWITTER_URL);
                        final String str_itune_url = mixtapes_obj.optString(TAG_ITUNE_URL);
                        final String str_featured_artist_name = mixtapes_obj.optString(TAG_FEATURED_ARTIST_NAME);
                        final String str_fb_url = mixtapes_obj.optString(TAG_FB_URL);
                        final String str_video_url = mixtapes_obj.optString(TAG_VIDEO_URL);
                        final String str_share_url = mixtapes_obj.optString(TAG_SHARE_URL);
                        final String str_year = mixtapes_obj.optString(TAG_YEAR);
                        final String str_mcat_id = mixtapes_obj.optString(TAG_MCAT_ID);
                        final String str_album_title = mixtapes_obj.optString(TAG_ALBUM_TITLE);
                        final String str_is_download = mixtapes_obj.optString(TAG_IS_DOWNLOAD);
                        final String str_genre_id = mixtapes_obj.optString(TAG_GENRE_ID);
                        final String str_tags = mixtapes_obj.optString(TAG_TAGS);
                        final String str_admin_user_id = mixtapes_obj.optString(TAG_ADMIN_USER_ID);
                        final String str_play_count = mixtapes_obj.optString(TAG_PLAY_COUNT);
                        final String str_is_active = mixtapes_obj.optString(TAG_IS_ACTIVE);
                        final String str_is_embed = mixtapes_obj.optString(TAG_IS_EMBED);
                        final String str_artist_albumid = mixtapes_obj.optString(TAG_ARTIST_ALBUMID);
                        final String str_image = mixtapes_obj.optString(TAG_IMAGE);
                        final String str_genre_name = mixtapes_obj.optString(TAG_GENRE_NAME);
                        final String str_category_id = mixtapes_obj.optString(TAG_CATEGORY_ID);
                        final String str_featured_artist_id = mixtapes_obj.optString(TAG_FEATURED_ARTIST_ID);
                        final String str_artist_id = mixtapes_obj.optString(TAG_ARTIST_ID);
                        final String str_is_playing = mixtapes_obj.optString(TAG_IS_PLAYING);
                        final String str_track_number = mixtapes_obj.optString(TAG_TRACK_NUMBER);
                        final String str_duration = mixtapes_obj.optString(TAG_DURATION);
                        final String str_category_name = mixtapes_obj.optString(TAG_CATEGORY_NAME);
                        final String str_artist_name = mixtapes_obj.optString(TAG_ARTIST_NAME);
                        final String str_created_datetime = mixtapes_obj.optString(TAG_CREATED_DATETIME);
                        final String str_track_file_name = mixtapes_obj.optString(TAG_TRACK_FILE_NAME);
                        // The fallback applies only when song_title is absent: the album title is
                        // used instead, and if both are absent the title is "".
                        final String str_song_title = mixtapes_obj.optString(TAG_SONG_TITLE, mixtapes_obj.optString(TAG_ALBUM_TITLE));
                        final String str_release_date = mixtapes_obj.optString(TAG_RELEASE_DATE);
                        final String str_is_signle = mixtapes_obj.optString(TAG_IS_SIGNLE);
                        final String str_ratings = mixtapes_obj.optString(TAG_RATINGS);

                        if (currentPos != 0 && currentPos != 1) {
                            featureList.add(new RecentUploadedModel(str_song_id, str_updated_datetime, str_slugs, str_sorting_order, str_old_song_id, str_song_url,
                                    str_song_url, str_download_count, str_twitter_url, str_itune_url, str_featured_artist_name, str_fb_url,
                                    str_video_url, str_share_url, str_year, str_mcat_id, str_album_title, str_is_download, str_genre_id, str_tags, str_admin_user_id,
                                    str_play_count, str_is_active, str_is_embed, str_artist_albumid, str_image, str_genre_name, str_category_id, str_featured_artist_id,
                                    str_artist_id, str_is_playing, str_track_number, str_duration, str_category_name, str_artist_name, str_created_datetime,
                                    str_track_file_name, str_song_title, str_release_date, str_is_signle, str_ratings));
                        } else {
                            headerList.add(new RecentUploadedModel(str_song_id, str_updated_datetime, str_slugs, str_sorting_order, str_old_song_id, str_song_url,
                                    str_song_url, str_download_count, str_twitter_url, str_itune_url, str_featured_artist_name, str_fb_url,
                                    str_video_url, str_share_url, str_year, str_mcat_id, str_album_title, str_is_download, str_genre_id, str_tags, str_admin_user_id,
                                    str_play_count, str_is_active, str_is_embed, str_artist_albumid, str_image, str_genre_name, str_category_id, str_featured_artist_id,
                                    str_artist_id, str_is_playing, str_track_number, str_duration, str_category_name, str_artist_name, str_created_datetime, str_track_file_name,
                                    str_song_title, str_release_date, str_is_signle, str_ratings));
                            currentPos++;
                        }
                    }

                    // LoadTopGrid reads indexes 0 and 1, so it needs at least two header items.
                    // With zero or one item, the header views keep whatever the layout defines.
                    if (headerList.size() > 1)
                        LoadTopGrid();
                    // The grid is bound even when featureList is empty, which happens when the
                    // response has two or fewer items in all.
                    loadGrid();

                } catch (JSONException e) {
                    e.printStackTrace();
                    CommonUtils.showToast("Error occured.", context);
                    // Same binding as the success path, over whatever items were added before the
                    // exception.
                    if (headerList.size() > 1)
                        LoadTopGrid();
                    loadGrid();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP failure only the dialog is closed. Nothing is parsed and no
                // adapter is set, so the header and grid stay as inflated.
                if (customeProgressDialog != null && customeProgressDialog.isShowing())
                    customeProgressDialog.dismiss();
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null && networkResponse.statusCode == 401) {
                }
            }
        }, Request.Method.POST);

        // 40000 ms timeout with zero retries; with no retries the 1.0 backoff multiplier never
        // applies, so a timeout or failure goes straight to the error listener.
        serverRequest.setRetryPolicy(new DefaultRetryPolicy(40000, 0, 1.0f));

        // The request is added to the queue held by the Network singleton, which is obtained from
        // this fragment's activity context.
        Network.getInstance(context).addToRequestQueue(serverRequest);
    }

    /**
     * Fills the two header slots from headerList items 0 and 1. The caller must make sure both
     * exist, or get() throws IndexOutOfBoundsException.
     */
    private void LoadTopGrid() {

        // The spinners are made visible for the image loads. Only the empty-path branch hides them
        // again; when Glide is used, this method leaves them visible.
        progress.setVisibility(View.VISIBLE);
        progress2.setVisibility(View.VISIBLE);

        // Html.fromHtml renders markup or entities in the server text, so a title holding an
        // escaped ampersand, for example, shows as a plain ampersand.
        txtSongName.setText(Html.fromHtml(headerList.get(0).getStr_song_title()));
        txtSongSinger.setText(Html.fromHtml(headerList.get(0).getStr_artist_name()));

        String imgPath = headerList.get(0).getStr_image();

        if (imgPath.contains("//")) {
        }
        System.out.println(imgPath + ".........imgpath............");


        // An empty path shows the bundled no_image drawable and hides the spinner; any other path
        // is handed to Glide, which loads it asynchronously into imgPrdt.
        if (imgPath.equals("")) {
            progress.setVisibility(View.GONE);
            imgPrdt.setImageResource(R.drawable.no_image);
        } else {
            Glide.with(context).load(imgPath).into(imgPrdt);
        }

        // The second slot repeats the first slot's steps with headerList item 1 and the second set
        // of views.
        txtSongName2.setText(Html.fromHtml(headerList.get(1).getStr_song_title()));
        txtSongSinger2.setText(Html.fromHtml(headerList.get(1).getStr_artist_name()));

        String imgPath2 = headerList.get(1).getStr_image();

        System.out.println(imgPath2 + ".........imgpath............");

        if (imgPath2.contains("//")) {
        }

        if (imgPath2.equals("")) {
            progress2.setVisibility(View.GONE);
            imgPrdt2.setImageResource(R.drawable.no_image);
        } else {
            Glide.with(context).load(imgPath2).into(imgPrdt2);
        }


    }

    /**
     * Binds featureList to the GridView through RecentUploadedGridAdapter and sets the GridView's
     * height for three columns before revealing both header layouts. Within this file it is called
     * from GetSongs.onPostExecute, right after LoadTopGrid.
     */
    private void ShowGridView() {
        RecentUploadedGridAdapter productGridAdapter = new RecentUploadedGridAdapter(context, featureList);
        gridView.setAdapter(productGridAdapter);
        // The column count passed here must match the GridView's column count for the computed row
        // total to fit the items.
        setGridViewHeightBasedOnChildren(gridView, 3);
        llayOne.setVisibility(View.VISIBLE);
        llayTwo.setVisibility(View.VISIBLE);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            }
        });
    }

    /**
     * Sets the GridView's layout height to one measured cell height times a row count, computed
     * from the adapter's item count and the given column count. It returns without change when no
     * adapter is set.
     */
    public void setGridViewHeightBasedOnChildren(GridView gridView, int columns) {
        ListAdapter listAdapter = gridView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int items = listAdapter.getCount();
        int rows = 0;

        // The first cell is built and measured with 0, 0, meaning MeasureSpec.UNSPECIFIED in both
        // directions. Its natural height is then used as the height of every row, so cells taller
        // than the first are not accounted for.
        View listItem = listAdapter.getView(0, null, gridView);
        listItem.measure(0, 0);
        int totalHeight = listItem.getMeasuredHeight();

        float x = 1;
        // With items at or below the column count, the height stays one cell; for example, 2 items
        // in 3 columns give exactly one row.
        if (items > columns) {
            // items / columns is integer division done before widening to float. For example, 7
            // items in 3 columns give x = 2.0, rows = 3, and a height of three cell heights.
            x = items / columns;
            rows = (int) (x + 1);
            totalHeight *= rows;
        }
        // The height is written through the existing LayoutParams and re-applied with
        // setLayoutParams, which requests a new layout pass.
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight;
        gridView.setLayoutParams(params);

    }


    @Override
    public void onClick(final View v) {
        v.getId();
    }

    /**
     * Binds featureList to the RecyclerView in a 3-column vertical grid. It runs once a response
     * has been parsed, and after a JSONException with the items parsed before it.
     */
    private void loadGrid() {

        myRecyclerView = (RecyclerView) rootView.findViewById(R.id.myrecyclerview);
        linearLayoutManagerVertical = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        linearLayoutManagerHorizontal = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        gridLayoutManagerVertical = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
        gridLayoutManagerHorizontal = new GridLayoutManager(context, 3, GridLayoutManager.HORIZONTAL, false);
        Log.d("list size", featureList.size() + "");
        // In this three-column grid, MySpanSizeLookup makes position 0 two columns wide and every
        // other position one column wide.
        gridLayoutManagerVertical.setSpanSizeLookup(new MySpanSizeLookup(5, 1, 2));
        // A new adapter over featureList is created on every call, replacing any adapter set
        // earlier on the same RecyclerView.
        myRecyclerViewAdapter = new DashboardAdapter(featureList);
        myRecyclerView.setAdapter(myRecyclerViewAdapter);
        myRecyclerView.setLayoutManager(gridLayoutManagerVertical);
    }

    /**
     * getSpanSize returns spanCnt2 columns for position 0 and spanCnt1 columns for every other
     * position. With (5, 1, 2) in a 3-span grid, item 0 fills two columns, item 1 fills the third,
     * and items 2 onward sit three to a row.
     */
    public class MySpanSizeLookup
            extends GridLayoutManager.SpanSizeLookup {
        int spanPos, spanCnt1, spanCnt2;


        public MySpanSizeLookup(int spanPos, int spanCnt1, int spanCnt2) {
            this.spanPos = spanPos;
            this.spanCnt1 = spanCnt1;
            this.spanCnt2 = spanCnt2;
        }

        @Override
        public int getSpanSize(int position) {
            return position == 0 ? spanCnt2 : spanCnt1;
        }
    }


    /**
     * Shows a blank progress dialog on the UI thread and replaces featureList with an empty list
     * on a worker thread. Back on the UI thread, it fills the header and the GridView.
     */
    class GetSongs extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            // ProgressDialog.show with an empty title and message creates and displays the dialog
            // at once, before doInBackground starts.
            dialog = ProgressDialog.show(context, "", "");
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            fetchDataFromJSON();

            return null;
        }

        private void fetchDataFromJSON() {

            // This assignment runs on the AsyncTask worker thread, so featureList now points to a
            // new, empty list; adapters built before it keep the list they were given.
            featureList = new ArrayList<RecentUploadedModel>();
        }


        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The views are updated only if the dialog is still showing at this point. LoadTopGrid
            // then needs headerList to hold at least two items.
            if (dialog.isShowing()) {
                dialog.dismiss();
                LoadTopGrid();
                ShowGridView();
            }

        }
    }

    /**
     * Adds per-item offsets so that the gaps in a grid of spanCount columns come out equal. With
     * includeEdge, the outer edges also get a full spacing gap; without it, only the gaps between
     * items are padded.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {


        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The adapter position gives the column by modulo. This assumes every item spans one
            // column, so it does not fit a layout that uses MySpanSizeLookup.
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Example with spanCount 3 and spacing 30: the columns get left/right offsets of
                // 30/10, 20/20 and 10/30. Each edge gap and each gap between items then comes out
                // at 30, with integer division in each term.
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;

                // Only the first row gets a top offset; every item gets a bottom offset, so the
                // gap between rows is one spacing, not two.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Example with spanCount 3 and spacing 30: the columns get left/right offsets of
                // 0/20, 10/10 and 20/0. The outer edges get 0 and each inner gap gets 30.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                // Every row after the first gets a top offset, leaving no gap above the first row
                // or below the last.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }
}
