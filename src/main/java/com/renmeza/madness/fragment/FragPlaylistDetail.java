/*
 * Shows one playlist's songs, fetched from a remote API, and lets the user play them or swipe a
 * row to remove a song. onActivityCreated binds the views once, reads the user and playlist ids
 * from preferences and posts them through getPlayListSongRequest. The reply is parsed into
 * featureSongDetail, and LoadListItems fills the header and binds a new adapter. A swipe delete
 * goes through RemoveSong to sendRemovePlayListSongRequest, whose reply carries the playlist again
 * and replaces the list before the same rebind. Both requests share one progress dialog field and
 * the header strings, so the latest reply decides what is shown.
 */
package com.renmeza.madness.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renmeza.madness.R;
import com.renmeza.madness.activity.ActivityHome;
import com.renmeza.madness.adapter.PlaylistSongAdapter;
import com.renmeza.madness.audioplayer.util.MediaItem;
import com.renmeza.madness.model.PlaylistSingleModel;
import com.renmeza.madness.swipedelete.SwipeMenu;
import com.renmeza.madness.swipedelete.SwipeMenuCreator;
import com.renmeza.madness.swipedelete.SwipeMenuItem;
import com.renmeza.madness.swipedelete.SwipeMenuListView;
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
 * Fragment that also acts as the click listener for the edit icon; it casts its host to
 * ActivityHome in onCreateView and onSelectSinglesSong, so it has to be hosted by that activity.
 */
public class FragPlaylistDetail extends Fragment implements View.OnClickListener {

    /**
     * Root view kept across onCreateView calls, so a recreated view hierarchy reuses the first
     * inflation and the widgets bound in onActivityCreated stay attached to what is on screen.
     */
    private View aiView = null;
    /**
     * Host activity, set in onActivityCreated; every request, toast and preference access goes
     * through it, so none of them may run before that method has done its setup.
     */
    private Context aiContext;
    /**
     * One dialog shared by both requests; a new one is made only when none is showing, so
     * overlapping requests show a single spinner and the first reply to arrive dismisses it.
     */
    private CustomeProgressDialog customeProgressDialog;
    /**
     * Set on first setup so that view binding, the load request and the swipe menu happen once per
     * fragment instance, even if onActivityCreated is called again.
     */
    private boolean mAlreadyLoaded = false;
    private SwipeMenuListView listView;
    /**
     * Rebuilt on every LoadListItems call from the current list and delete flag.
     */
    PlaylistSongAdapter songAdapter;
    private TextView txtPlaylistName, txtPlaylistDesc, txtPlaylistDetail;
    private ImageView imgEditPlaylist;
    private LinearLayout layTop;
    /**
     * Rows of the list in display order; the swipe handler indexes it by row position, so it must
     * match the list the adapter was built from. The load reply appends to it, the remove reply
     * replaces it.
     */
    public List<PlaylistSingleModel> featureSongDetail = new ArrayList<>();
    /**
     * Toggled by the edit icon and passed to each new adapter; a change only takes effect once
     * LoadListItems rebuilds the adapter.
     */
    private boolean isDelete = false;
    /**
     * These header strings are copied from the last entry of a reply's data array; they start
     * empty so the header has something to show before any entry arrives.
     */
    private String str_user_id = "";
    private String str_data_obj_playlist_id = "";
    private String str_playlist_name = "";
    /**
     * Expected to be whole seconds since the epoch; LoadListItems converts it only when it is all
     * digits.
     */
    private String str_updated_datetime = "";
    private String str_playlist_dec = "";
    private String str_data_obj_created_datetime = "";

    /**
     * Switches the host's action bar to the playlist-detail layout on every view creation,
     * including when the cached view is returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ActivityHome) getActivity()).playListDetailActionBar();
        // Inflating only once means a return to this fragment shows the old widgets and rows
        // rather than an empty layout; onActivityCreated then does nothing, because mAlreadyLoaded
        // is already true.
        if (aiView == null) {
            aiView = inflater.inflate(R.layout.frag_playlistdetail, container, false);
        }
        return aiView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When the fragment comes back with saved state, none of this runs, so views are not bound
        // and no load request is made on that path.
        if (savedInstanceState == null && !mAlreadyLoaded) {
            mAlreadyLoaded = true;
            aiContext = getActivity();
            // getView returns the view that onCreateView produced, which is the cached aiView.
            aiView = getView();

            listView = (SwipeMenuListView) aiView.findViewById(R.id.listview);
            txtPlaylistName = (TextView) aiView.findViewById(R.id.txt_playlistname);
            txtPlaylistDesc = (TextView) aiView.findViewById(R.id.txt_playlistdesc);
            txtPlaylistDetail = (TextView) aiView.findViewById(R.id.txt_playlistdetail);
            imgEditPlaylist = (ImageView) aiView.findViewById(R.id.img_editplaylist);
            layTop = (LinearLayout) aiView.findViewById(R.id.toplay);
            // Kept invisible until LoadListItems fills it, so the blank header is not shown while
            // the first request is pending.
            layTop.setVisibility(View.INVISIBLE);
            imgEditPlaylist.setOnClickListener(this);

            // Without a connection only a toast appears: the header stays hidden and the list
            // empty, though the swipe menu below is still installed.
            if (CommonUtils.isConnectingToInternet(aiContext)) {
                // A new list matters here because the load reply appends to featureSongDetail
                // rather than replacing it.
                featureSongDetail = new ArrayList<PlaylistSingleModel>();
                // keys and value pair up by index: userId gets the saved USER_ID and playlistId
                // gets the saved selectedplaylist. A missing preference falls back to an empty
                // string, which is still sent.
                String[] keys = {"userId","playlistId"};
                String[] value = {PreferenceConnector.readString(aiContext, "USER_ID", ""),PreferenceConnector.readString(aiContext, "selectedplaylist", "")};
                HashMap<String, String> hash = new HashMap<String, String>();
                for (int i = 0; i < keys.length; i++) {
                    // Prints each parameter pair to standard output before it is added to the map.
                    System.out.println(keys[i] + "=" + value[i]);
                    hash.put(keys[i], value[i]);
                }
                getPlayListSongRequest(hash);
            } else {
                CommonUtils.showToast("Internet not available", aiContext);
            }

            // Adds exactly one item, a red Delete button, so 0 is the only menu index the click
            // handler can receive.
            SwipeMenuCreator creator = new SwipeMenuCreator() {
                @Override
                public void create(SwipeMenu menu) {
                    SwipeMenuItem deleteItem = new SwipeMenuItem(aiContext);
                    deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                            0x3F, 0x25)));
                    // The width is converted from 90 dp to pixels, so the button keeps the same
                    // physical size across screen densities.
                    deleteItem.setWidth(CommonUtils.dpToPx(90));
                    deleteItem.setTitle("Delete");
                    deleteItem.setTitleSize(18);
                    deleteItem.setTitleColor(Color.WHITE);
                    menu.addMenuItem(deleteItem);
                }
            };

            // The creator is installed before any data arrives, so the menu is ready by the time
            // the adapter is bound.
            listView.setMenuCreator(creator);

            // swipe menu item click removes the song from the playlist
            listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                    // position is the row's index in featureSongDetail, which holds only while the
                    // adapter is built from that same list.
                    switch (index) {
                        case 0: // Delete
                            // The field is set here and then set again to the same value inside
                            // RemoveSong.
                            strSelectedSongId = featureSongDetail.get(position).getStr_song_id();
                            RemoveSong(strSelectedSongId);
                            break;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Id of the song last chosen for removal; written by the swipe handler and by RemoveSong,
     * which is public and can be called from elsewhere.
     */
    private String strSelectedSongId;

    /**
     * Builds a player queue from every row, not just the tapped one; the tapped index is not
     * passed here, because the item-click handler writes it to the itempos preference just before
     * this call.
     */
    public void onSelectSinglesSong() {
        // A new list on each call, so a queue already handed to the player is not modified by a
        // later rebuild.
        currentList = new ArrayList<>();
        for (int i = 0; i < featureSongDetail.size(); i++) {
            // Each MediaItem is tagged "Single" and given fixed "0" and empty-string values for
            // the remaining fields; arguments are positional, so reordering the getters would
            // place values in the wrong fields without any error.
            currentList.add(new MediaItem(featureSongDetail.get(i).getStr_artist_id(), featureSongDetail.get(i).getStr_song_id(), "Single", featureSongDetail.get(i).getStr_image(), featureSongDetail.get(i).getStr_song_title(), featureSongDetail.get(i).getStr_artist_name(), featureSongDetail.get(i).getStr_album_title(), featureSongDetail.get(i).getStr_song_url(), featureSongDetail.get(i).getStr_duration(), featureSongDetail.get(i).getStr_artist_albumid(), "",featureSongDetail.get(i).getStr_share_url(),featureSongDetail.get(i).getStr_itune_url(),featureSongDetail.get(i).getStr_release_date(),featureSongDetail.get(i).getStr_created_datetime(),featureSongDetail.get(i).getStr_play_count(),featureSongDetail.get(i).getStr_download_count(),"0","0","","",""));
        }

        ((ActivityHome) aiContext).openPlayer(currentList);
    }

    /**
     * Posts params to the playlist endpoint and, on success, appends every song of every data
     * entry to featureSongDetail before calling LoadListItems. The caller resets the list first,
     * as onActivityCreated does; otherwise the earlier rows stay and the new ones follow them.
     */
    public void getPlayListSongRequest(HashMap<String, String> params) {

        // A dialog that is already showing is reused rather than stacked. Being cancelable, it can
        // be dismissed with back, and nothing here cancels the queued request when that happens.
        if (customeProgressDialog == null || !customeProgressDialog.isShowing()) {
            customeProgressDialog = new CustomeProgressDialog(aiContext, R.layout.custom_progess_dialog);
            ProgressBar pBar = (ProgressBar) customeProgressDialog.findViewById(R.id.progressBarDialog);
            // Tints the spinner with the accent colour; SRC_IN keeps the drawable's shape and
            // replaces only its colour.
            pBar.getIndeterminateDrawable().setColorFilter(CommonUtils.getColor(aiContext, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            customeProgressDialog.setCancelable(true);
            customeProgressDialog.show();
        }

        String requestQuery = "https://api.music-service.example/api/playlist";
        // The success and error listeners run only once the queue has a reply, never before this
        // method returns.
        WebRequest serverRequest = new WebRequest(
                requestQuery,
                params,
                new Response.Listener<JSONObject>() {

                    public void onResponse(JSONObject json) {
                        // The dialog is dismissed before parsing, so a parse error below still
                        // removes the spinner.
                        if (customeProgressDialog != null && customeProgressDialog.isShowing()) {
                            customeProgressDialog.dismiss();
                        }
                        CommonUtils.print("Response : " + json.toString());
                        try {
                            // Parsing json object response
                            // response will be a json object
                            JSONObject response_obj = json.getJSONObject(TAG_RESPONSE);
                            // getString throws when status or statusMessage is missing, which
                            // sends control to the catch below.
                            String str_status = response_obj.getString(TAG_STATUS);
                            String str_statusMessage = response_obj.getString(TAG_STATUSMESSAGE);
                            // Any status other than the exact, case-sensitive "success" only shows
                            // the server's statusMessage and leaves the list and header as they
                            // were.
                            if (str_status.equals("success")) {

                                // getJSONArray throws when data is missing or is not an array.
                                JSONArray data = response_obj.getJSONArray(TAG_DATA);
                                // With several entries the header fields are overwritten each
                                // time, so the last entry wins, while songs from all entries are
                                // appended in order. For example, entries with 2 and 3 songs give
                                // 5 rows under the second entry's name.
                                for (int data_i = 0; data_i < data.length(); data_i++) {
                                    JSONObject data_obj = data.getJSONObject(data_i);

                                    str_updated_datetime = data_obj.getString(TAG_UPDATED_DATETIME);
                                    str_playlist_dec = data_obj.getString(TAG_PLAYLIST_DEC);
                                    str_data_obj_created_datetime = data_obj.getString(TAG_DATA_OBJ_CREATED_DATETIME);
                                    str_user_id = data_obj.getString(TAG_USER_ID);
                                    str_data_obj_playlist_id = data_obj.getString(TAG_DATA_OBJ_PLAYLIST_ID);
                                    str_playlist_name = data_obj.getString(TAG_PLAYLIST_NAME);


                                    JSONArray songs = data_obj.getJSONArray(TAG_SONGS);
                                    for (int songs_i = 0; songs_i < songs.length(); songs_i++) {
                                        JSONObject songs_obj = songs.getJSONObject(songs_i);

                                        // getString throws JSONException on a missing key. That
                                        // abandons the remaining songs, while songs already added
                                        // stay in featureSongDetail and are bound.
                                        String str_song_id = songs_obj.getString(TAG_SONG_ID);
                                        String str_slugs = songs_obj.getString(TAG_SLUGS);
                                        String str_old_song_id = songs_obj.getString(TAG_OLD_SONG_ID);
                                        String str_sorting_order = songs_obj.getString(TAG_SORTING_ORDER);
                                        String str_song_url = songs_obj.getString(TAG_SONG_URL);
                                        String str_download_count = songs_obj.getString(TAG_DOWNLOAD_COUNT);
                                        String str_itune_url = songs_obj.getString(TAG_ITUNE_URL);
                                        String str_twitter_url = songs_obj.getString(TAG_TWITTER_URL);
                                        String str_fb_url = songs_obj.getString(TAG_FB_URL);
                                        String str_video_url = songs_obj.getString(TAG_VIDEO_URL);
                                        String str_share_url = songs_obj.getString(TAG_SHARE_URL);
                                        String str_mcat_id = songs_obj.getString(TAG_MCAT_ID);
                                        String str_year = songs_obj.getString(TAG_YEAR);
                                        String str_album_title = songs_obj.getString(TAG_ALBUM_TITLE);
                                        String str_is_download = songs_obj.getString(TAG_IS_DOWNLOAD);
                                        String str_genre_id = songs_obj.getString(TAG_GENRE_ID);
                                        String str_tags = songs_obj.getString(TAG_TAGS);
                                        String str_admin_user_id = songs_obj.getString(TAG_ADMIN_USER_ID);
                                        String str_play_count = songs_obj.getString(TAG_PLAY_COUNT);
                                        String str_is_active = songs_obj.getString(TAG_IS_ACTIVE);
                                        String str_is_embed = songs_obj.getString(TAG_IS_EMBED);
                                        String str_artist_albumid = songs_obj.getString(TAG_ARTIST_ALBUMID);
                                        String str_image = songs_obj.getString(TAG_IMAGE);
                                        String str_artist_id = songs_obj.getString(TAG_ARTIST_ID);
                                        String str_is_playing = songs_obj.getString(TAG_IS_PLAYING);
                                        String str_track_number = songs_obj.getString(TAG_TRACK_NUMBER);
                                        String str_duration = songs_obj.getString(TAG_DURATION);
                                        String str_category_name = songs_obj.getString(TAG_CATEGORY_NAME);
                                        String str_artist_name = songs_obj.getString(TAG_ARTIST_NAME);
                                        String str_track_file_name = songs_obj.getString(TAG_TRACK_FILE_NAME);
                                        String str_playlist_created_datetime = songs_obj.getString(TAG_CREATED_DATETIME);
                                        String str_is_signle = songs_obj.getString(TAG_IS_SIGNLE);
                                        String str_song_title = songs_obj.getString(TAG_SONG_TITLE);
                                        String str_release_date = songs_obj.getString(TAG_RELEASE_DATE);
                                        String str_playlist_playlist_id = songs_obj.getString(TAG_PLAYLIST_ID);
                                        String str_ratings = songs_obj.getString(TAG_RATINGS);
                                        String str_featured_artist_id = songs_obj.getString(TAG_FEATURED_ARTIST_ID);
                                        String str_playlist_track_id = songs_obj.getString(TAG_PLAYLIST_TRACK_ID);
                                        String str_playlist_updated_datetime = songs_obj.getString(TAG_SONGS_OBJ_UPDATED_DATETIME);
                                        String str_featured_artist_name = songs_obj.getString(TAG_FEATURED_ARTIST_NAME);

                                        // The second argument is the data entry's updated time,
                                        // not the song's; the song's own updated time is passed
                                        // last.
                                        featureSongDetail.add(new PlaylistSingleModel(str_song_id, str_updated_datetime, str_slugs, str_sorting_order, str_old_song_id, str_song_url, str_song_url, str_download_count, str_twitter_url, str_itune_url, str_featured_artist_name, str_fb_url, str_video_url, str_share_url, str_year, str_mcat_id, str_album_title, str_is_download, str_genre_id, str_tags, str_admin_user_id, str_play_count, str_is_active, str_is_embed, str_artist_albumid, str_image, str_featured_artist_id, str_artist_id, str_is_playing, str_track_number, str_duration, str_category_name, str_artist_name, str_playlist_created_datetime, str_track_file_name, str_song_title, str_release_date, str_is_signle, str_ratings, str_playlist_track_id, str_playlist_playlist_id, str_playlist_updated_datetime));
                                    }
                                }
                                // This runs even when the data array is empty. The header then
                                // shows no date unless str_updated_datetime holds a number.
                                LoadListItems();
                            } else {
                                CommonUtils.showToast(str_statusMessage, aiContext);
                            }

                        } catch (JSONException e) {
                            // On a parse error the dialog is already gone. Any songs parsed before
                            // the failure remain in the list, and are bound with an error message.
                            e.printStackTrace();
                            CommonUtils.showToast("server error", aiContext);
                            LoadListItems();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (customeProgressDialog != null && customeProgressDialog.isShowing()) {
                            customeProgressDialog.dismiss();
                        }
                        NetworkResponse responce = error.networkResponse;
                        // Every transport or HTTP failure gets the same toast. The list and header
                        // keep what they showed, and the top layout stays hidden if nothing had
                        // loaded before.
                        CommonUtils.showToast("server error", aiContext);
                        if (responce != null && responce.statusCode == 401) {
                        }
                    }
                }, Request.Method.POST);

        // The request is only queued here; neither listener above runs until a reply or error
        // arrives.
        Network.getInstance(aiContext).addToRequestQueue(serverRequest);
    }

    /**
     * Renders the header and list from the current fields. It is called after every reply,
     * including parse errors, and after each edit-icon toggle, so it has to cope with an empty
     * list and empty header strings.
     */
    private void LoadListItems() {
        layTop.setVisibility(View.VISIBLE);
        txtPlaylistName.setText(str_playlist_name);
        txtPlaylistDesc.setText(str_playlist_dec);

        // The date is shown only when str_updated_datetime holds a whole number of seconds; other
        // text, such as the initial empty value when no data entry has arrived, shows none. The
        // product is a long, so it does not overflow: 1500000000 s × 1000 = 1500000000000 ms.
        String strUpdated = str_updated_datetime.matches("\\d+") ? " | Updated " + CommonUtils.getDateWithFormat(Long.parseLong(str_updated_datetime) * 1000, "dd MMM yyyy") : "";
        // With 3 rows this reads "by " plus the stored login_username, then " | 3 Track", then the
        // optional update part. The word stays "Track" whatever the count, including 0.
        txtPlaylistDetail.setText("by " + PreferenceConnector.readString(aiContext, "login_username", "") + " | " + featureSongDetail.size() + " Track" + strUpdated);
        if (featureSongDetail.size() == 0) {
            imgEditPlaylist.setVisibility(View.GONE);
        } else {
            imgEditPlaylist.setVisibility(View.GONE);
        }
        // Each call builds a new adapter carrying the current isDelete value and a reference to
        // this fragment.
        songAdapter = new PlaylistSongAdapter(aiContext, featureSongDetail, isDelete, this);
        listView.setAdapter(songAdapter);

        // setOnItemClickListener replaces the previous listener, so repeated calls do not stack
        // handlers.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View vi, int pos, long arg3) {
                // Written before onSelectSinglesSong, so both preferences hold the play mode and
                // tapped position by the time openPlayer is called.
                PreferenceConnector.writeBoolean(aiContext, "isplaysingle", true);
                PreferenceConnector.writeInteger(aiContext, "itempos", pos);
                onSelectSinglesSong();
            }
        });
    }

    /**
     * Last queue built by onSelectSinglesSong; public, and replaced rather than cleared on each
     * build.
     */
    public ArrayList<MediaItem> currentList = new ArrayList<>();

    /**
     * Builds the userId, playlistId and songId parameters and starts the removal request. Offline,
     * it only shows a toast and changes nothing.
     */
    public void RemoveSong(String songId) {
        strSelectedSongId = songId;
        if (CommonUtils.isConnectingToInternet(aiContext)) {
            String[] keys = {"userId","playlistId","songId"};
            // songId is whatever the caller passed, such as the swiped row's song id; an empty
            // preference value is still sent as an empty string.
            String[] value = {PreferenceConnector.readString(aiContext, "USER_ID", ""),PreferenceConnector.readString(aiContext, "selectedplaylist", ""),strSelectedSongId};
            HashMap<String, String> hash = new HashMap<String, String>();
            for (int i = 0; i < keys.length; i++) {
                System.out.println(keys[i] + "=" + value[i]);
                hash.put(keys[i], value[i]);
            }
            sendRemovePlayListSongRequest(hash);
        } else {
            CommonUtils.showToast("Internet not available", aiContext);
        }
    }

    /**
     * Follows the same dialog and parsing flow as getPlayListSongRequest, but its success branch
     * replaces featureSongDetail with the playlist the server returns. A removed song disappears
     * from the screen only when the reply leaves it out.
     */
    public void sendRemovePlayListSongRequest(HashMap<String, String> params) {

        if (customeProgressDialog == null || !customeProgressDialog.isShowing()) {
            customeProgressDialog = new CustomeProgressDialog(aiContext, R.layout.custom_progess_dialog);
            ProgressBar pBar = (ProgressBar) customeProgressDialog.findViewById(R.id.progressBarDialog);
            pBar.getIndeterminateDrawable().setColorFilter(CommonUtils.getColor(aiContext, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            customeProgressDialog.setCancelable(true);
            customeProgressDialog.show();
        }

        String requestQuery = "https://api.music-service.example/api/removeplaylistsong";
        WebRequest serverRequest = new WebRequest(
                requestQuery,
                params,
                new Response.Listener<JSONObject>() {

                    public void onResponse(JSONObject json) {
                        if (customeProgressDialog != null && customeProgressDialog.isShowing()) {
                            customeProgressDialog.dismiss();
                        }
                        CommonUtils.print("Response : " + json.toString());
                        try {
                            // Parsing json object response
                            // response will be a json object
                            JSONObject response_obj = json.getJSONObject(TAG_RESPONSE);
                            String str_status = response_obj.getString(TAG_STATUS);
                            String str_statusMessage = response_obj.getString(TAG_STATUSMESSAGE);
                            if (str_status.equals("success")) {
                                // Reset only on success, so a rejected removal or a transport
                                // error keeps the current rows.
                                featureSongDetail = new ArrayList<PlaylistSingleModel>();
                                JSONArray data = response_obj.getJSONArray(TAG_DATA);
                                for (int data_i = 0; data_i < data.length(); data_i++) {
                                    JSONObject data_obj = data.getJSONObject(data_i);

                                    str_updated_datetime = data_obj.getString(TAG_UPDATED_DATETIME);
                                    str_playlist_dec = data_obj.getString(TAG_PLAYLIST_DEC);
                                    str_data_obj_created_datetime = data_obj.getString(TAG_DATA_OBJ_CREATED_DATETIME);
                                    str_user_id = data_obj.getString(TAG_USER_ID);
                                    str_data_obj_playlist_id = data_obj.getString(TAG_DATA_OBJ_PLAYLIST_ID);
                                    str_playlist_name = data_obj.getString(TAG_PLAYLIST_NAME);


                                    JSONArray songs = data_obj.getJSONArray(TAG_SONGS);
                                    for (int songs_i = 0; songs_i < songs.length(); songs_i++) {
                                        JSONObject songs_obj = songs.getJSONObject(songs_i);

                                        // Reads the same keys as the load parser in a different
                                        // order. The order only decides which missing key stops
                                        // parsing first.
                                        String str_playlist_updated_datetime = songs_obj.getString(TAG_SONGS_OBJ_UPDATED_DATETIME);
                                        String str_song_id = songs_obj.getString(TAG_SONG_ID);
                                        String str_slugs = songs_obj.getString(TAG_SLUGS);
                                        String str_old_song_id = songs_obj.getString(TAG_OLD_SONG_ID);
                                        String str_sorting_order = songs_obj.getString(TAG_SORTING_ORDER);
                                        String str_song_url = songs_obj.getString(TAG_SONG_URL);
                                        String str_download_count = songs_obj.getString(TAG_DOWNLOAD_COUNT);
                                        String str_itune_url = songs_obj.getString(TAG_ITUNE_URL);
                                        String str_twitter_url = songs_obj.getString(TAG_TWITTER_URL);
                                        String str_featured_artist_name = songs_obj.getString(TAG_FEATURED_ARTIST_NAME);
                                        String str_fb_url = songs_obj.getString(TAG_FB_URL);
                                        String str_video_url = songs_obj.getString(TAG_VIDEO_URL);
                                        String str_share_url = songs_obj.getString(TAG_SHARE_URL);
                                        String str_mcat_id = songs_obj.getString(TAG_MCAT_ID);
                                        String str_year = songs_obj.getString(TAG_YEAR);
                                        String str_album_title = songs_obj.getString(TAG_ALBUM_TITLE);
                                        String str_is_download = songs_obj.getString(TAG_IS_DOWNLOAD);
                                        String str_genre_id = songs_obj.getString(TAG_GENRE_ID);
                                        String str_tags = songs_obj.getString(TAG_TAGS);
                                        String str_admin_user_id = songs_obj.getString(TAG_ADMIN_USER_ID);
                                        String str_play_count = songs_obj.getString(TAG_PLAY_COUNT);
                                        String str_is_active = songs_obj.getString(TAG_IS_ACTIVE);
                                        String str_is_embed = songs_obj.getString(TAG_IS_EMBED);
                                        String str_artist_albumid = songs_obj.getString(TAG_ARTIST_ALBUMID);
                                        String str_image = songs_obj.getString(TAG_IMAGE);
                                        String str_featured_artist_id = songs_obj.getString(TAG_FEATURED_ARTIST_ID);
                                        String str_artist_id = songs_obj.getString(TAG_ARTIST_ID);
                                        String str_is_playing = songs_obj.getString(TAG_IS_PLAYING);
                                        String str_track_number = songs_obj.getString(TAG_TRACK_NUMBER);
                                        String str_playlist_track_id = songs_obj.getString(TAG_PLAYLIST_TRACK_ID);
                                        String str_duration = songs_obj.getString(TAG_DURATION);
                                        String str_category_name = songs_obj.getString(TAG_CATEGORY_NAME);
                                        String str_artist_name = songs_obj.getString(TAG_ARTIST_NAME);
                                        String str_track_file_name = songs_obj.getString(TAG_TRACK_FILE_NAME);
                                        String str_playlist_created_datetime = songs_obj.getString(TAG_CREATED_DATETIME);
                                        String str_is_signle = songs_obj.getString(TAG_IS_SIGNLE);
                                        String str_song_title = songs_obj.getString(TAG_SONG_TITLE);
                                        String str_release_date = songs_obj.getString(TAG_RELEASE_DATE);
                                        String str_playlist_playlist_id = songs_obj.getString(TAG_PLAYLIST_ID);
                                        String str_ratings = songs_obj.getString(TAG_RATINGS);

                                        featureSongDetail.add(new PlaylistSingleModel(str_song_id, str_updated_datetime, str_slugs, str_sorting_order, str_old_song_id, str_song_url, str_song_url, str_download_count, str_twitter_url, str_itune_url, str_featured_artist_name, str_fb_url, str_video_url, str_share_url, str_year, str_mcat_id, str_album_title, str_is_download, str_genre_id, str_tags, str_admin_user_id, str_play_count, str_is_active, str_is_embed, str_artist_albumid, str_image, str_featured_artist_id, str_artist_id, str_is_playing, str_track_number, str_duration, str_category_name, str_artist_name, str_playlist_created_datetime, str_track_file_name, str_song_title, str_release_date, str_is_signle, str_ratings, str_playlist_track_id, str_playlist_playlist_id, str_playlist_updated_datetime));
                                    }
                                }
                                // Logs the new row count under the adapter's tag.
                                Log.d("PlaylistSongAdapter",featureSongDetail.size()+"..size");
                                LoadListItems();
                            } else {
                                CommonUtils.showToast(str_statusMessage, aiContext);
                            }

                        } catch (JSONException e) {
                            // The songs read before the error are bound, so the rows match the list.
                            e.printStackTrace();
                            CommonUtils.showToast("server error", aiContext);
                            LoadListItems();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (customeProgressDialog != null && customeProgressDialog.isShowing()) {
                            customeProgressDialog.dismiss();
                        }
                        NetworkResponse responce = error.networkResponse;
                        CommonUtils.showToast("server error", aiContext);
                        if (responce != null && responce.statusCode == 401) {
                        }
                    }
                }, Request.Method.POST);

        // Each swipe queues its own request, so two quick removals produce two replies, and each
        // reply rebinds the list in the order it arrives.
        Network.getInstance(aiContext).addToRequestQueue(serverRequest);
    }

    @Override
    public void onClick(View v) {
        // In this class setOnClickListener(this) is called only for the edit icon.
        switch (v.getId()) {
            case R.id.backButtonLayout:
                switchBack();
                break;

            // Each tap flips isDelete, for example false to true and back to false over two taps,
            // and LoadListItems rebuilds the adapter so the rows reflect the new value.
            case R.id.img_editplaylist:
                if (isDelete) {
                    isDelete = false;
                } else {
                    isDelete = true;
                }
                LoadListItems();
                break;

            default:
                break;
        }
    }

    /**
     * Asks the host to replace the content with the given fragment and tag. Does nothing when the
     * fragment is detached (getActivity is null) or the host is another activity.
     */
    private void switchFragment(Fragment fragment, String tag) {
        if (getActivity() == null)
            return;

        if (getActivity() instanceof ActivityHome) {
            ActivityHome mActivity = (ActivityHome) getActivity();
            mActivity.switchContent(fragment, tag);
        }
    }

    /**
     * Uses the same guards as switchFragment, then hands navigation back to ActivityHome.
     */
    private void switchBack() {
        if (getActivity() == null)
            return;

        if (getActivity() instanceof ActivityHome) {
            ActivityHome mActivity = (ActivityHome) getActivity();
            mActivity.switchBack();
        }
    }

    // JSON Node names
    public static final String TAG_RESPONSE = "response";
    /**
     * status and statusMessage are read from the response object; the data array sits beside them.
     */
    public static final String TAG_STATUS = "status";
    public static final String TAG_STATUSMESSAGE = "statusMessage";
    /**
     * Each element of data is read as a playlist entry holding the header fields and a songs
     * array.
     */
    public static final String TAG_DATA = "data";
    public static final String TAG_USER_ID = "user_id";
    public static final String TAG_PLAYLIST_NAME = "playlist_name";
    public static final String TAG_PLAYLIST_ID = "playlist_id";
    public static final String TAG_PLAYLIST_DEC = "playlist_dec";
    /**
     * created_datetime, playlist_id and updated_datetime each have two constants with the same key
     * string, one used at the data-entry level and one at the song level. Editing one constant
     * does not change the other.
     */
    public static final String TAG_CREATED_DATETIME = "created_datetime";
    public static final String TAG_UPDATED_DATETIME = "updated_datetime";
    public static final String TAG_SONGS = "songs";
    public static final String TAG_OLD_SONG_ID = "old_song_id";
    public static final String TAG_SLUGS = "slugs";
    public static final String TAG_SONG_ID = "song_id";
    public static final String TAG_SORTING_ORDER = "sorting_order";
    public static final String TAG_DATA_OBJ_CREATED_DATETIME = "created_datetime";
    public static final String TAG_DATA_OBJ_PLAYLIST_ID = "playlist_id";
    public static final String TAG_SONG_URL = "song_url";
    public static final String TAG_DOWNLOAD_COUNT = "download_count";
    public static final String TAG_ITUNE_URL = "itune_url";
    public static final String TAG_TWITTER_URL = "twitter_url";
    public static final String TAG_FB_URL = "fb_url";
    public static final String TAG_VIDEO_URL = "video_url";
    public static final String TAG_SHARE_URL = "share_url";
    public static final String TAG_MCAT_ID = "mcat_id";
    public static final String TAG_YEAR = "year";
    public static final String TAG_ALBUM_TITLE = "album_title";
    public static final String TAG_IS_DOWNLOAD = "is_download";
    public static final String TAG_GENRE_ID = "genre_id";
    public static final String TAG_TAGS = "tags";
    public static final String TAG_ADMIN_USER_ID = "admin_user_id";
    /**
     * The model's play count is read from the listen_count key.
     */
    public static final String TAG_PLAY_COUNT = "listen_count";
    public static final String TAG_IS_ACTIVE = "is_active";
    public static final String TAG_IS_EMBED = "is_embed";
    public static final String TAG_ARTIST_ALBUMID = "artist_albumid";
    public static final String TAG_IMAGE = "image";
    public static final String TAG_ARTIST_ID = "artist_id";
    public static final String TAG_IS_PLAYING = "is_playing";
    public static final String TAG_TRACK_NUMBER = "track_number";
    public static final String TAG_PLAYLIST_TRACK_ID = "playlist_track_id";
    public static final String TAG_DURATION = "duration";
    public static final String TAG_CATEGORY_NAME = "category_name";
    public static final String TAG_ARTIST_NAME = "artist_name";
    public static final String TAG_TRACK_FILE_NAME = "track_file_name";
    /**
     * The key is matched exactly as spelled, so it has to equal the field name in the server's
     * reply.
     */
    public static final String TAG_IS_SIGNLE = "is_signle";
    public static final String TAG_FEATURED_ARTIST_ID = "featured_artist_id";
    public static final String TAG_FEATURED_ARTIST_NAME = "featured_artist_name";
    public static final String TAG_SONG_TITLE = "song_title";
    public static final String TAG_RELEASE_DATE = "release_date";
    public static final String TAG_RATINGS = "ratings";
    /**
     * Song-level twin of TAG_UPDATED_DATETIME; its value becomes the model's last constructor
     * argument.
     */
    public static final String TAG_SONGS_OBJ_UPDATED_DATETIME = "updated_datetime";
}
