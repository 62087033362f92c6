/*
 * Loads the signed-in user's playlists from the server, shows them newest first with checkboxes,
 * and when Done is tapped sends one add-song request for each checked playlist. onCreateView
 * installs a custom action bar with Done and Cancel. onActivityCreated then posts the stored user
 * id, and the response is parsed into listPlaylists before LoadListItems sorts it and binds the
 * adapter. Row clicks toggle selection and enable or disable Done. After Done, isSelectedCount
 * tracks unanswered add requests and isSongAdded records any success, and a confirmation dialog
 * whose dismissal calls switchBack appears once the count reaches zero.
 */
package com.renmeza.madness.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renmeza.madness.R;
import com.renmeza.madness.activity.ActivityHome;
import com.renmeza.madness.activity.ActivityLogin;
import com.renmeza.madness.adapter.PlaylistsAdapterForAdd;
import com.renmeza.madness.model.PlaylistModel;
import com.renmeza.madness.model.PlaylistSongModel;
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

public class FragPlaylistsToAddSong extends Fragment implements
        View.OnClickListener {

    private ListView listView;
    private Context aiContext;
    /**
     * Kept across view re-creation so onCreateView inflates the layout only once;
     * onActivityCreated later reassigns it from getView().
     */
    private View aiView = null;
    TextView textViewDone, textViewCancel;
    private ActionBar actbar;

    /**
     * Positions in this list match adapter and row-click positions, so selection flags set on row
     * clicks are the ones the Done loop reads.
     */
    private List<PlaylistModel> listPlaylists = new ArrayList<PlaylistModel>();
    /**
     * Keys of the response envelope returned by both endpoints used here.
     */
    public static final String TAG_RESPONSE = "response";
    public static final String TAG_STATUS = "status";
    public static final String TAG_STATUSMESSAGE = "statusMessage";


    PlaylistsAdapterForAdd albumsAdapterPlaylist;

    boolean shouldShowDialog = false;

    /**
     * Holds the number of checked rows while the user is selecting, then the number of add
     * requests still unanswered after Done; with 3 checked rows it starts at 3 and each response
     * lowers it by one.
     */
    int isSelectedCount = 0;
    /**
     * True once any add request in the current Done round has succeeded; it decides whether a
     * final failure still shows the confirmation.
     */
    boolean isSongAdded = false;
    /**
     * Keys of each playlist object inside the data array of the playlists response.
     */
    public static final String TAG_DATA = "data";
    public static final String TAG_UPDATED_DATETIME = "updated_datetime";
    public static final String TAG_PLAYLIST_DEC = "playlist_dec";
    public static final String TAG_CREATED_DATETIME = "created_datetime";
    public static final String TAG_USER_ID = "user_id";
    public static final String TAG_PLAYLIST_ID = "playlist_id";
    public static final String TAG_PLAYLIST_NAME = "playlist_name";
    public static final String TAG_SONGS = "songs";
    private CustomeProgressDialog customeProgressDialog;
    private String strPlaylistId;

    /**
     * The action bar is set up before inflation, so Done and Cancel are wired before any list data
     * exists.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar();
        if (aiView == null)
            aiView = inflater.inflate(R.layout.frag_playlist_add_song, container, false);
        return aiView;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        aiContext = getActivity();
        aiView = getView();

        // Widget intialization
        listView = (ListView) aiView.findViewById(R.id.listview);


        // When the flag is false, no request is sent and the list keeps its layout visibility.
        boolean isLogined = PreferenceConnector.readBoolean(aiContext, "islogined", false);

        if (isLogined) {
            listView.setVisibility(View.VISIBLE);
            if (CommonUtils.isConnectingToInternet(aiContext)) {
                // A fresh list keeps a repeated callback from appending a second copy of the
                // playlists to earlier results.
                listPlaylists = new ArrayList<PlaylistModel>();

                // Keys and values are parallel arrays copied pairwise into the request parameters;
                // the user id is "" if it was never stored.
                String keys[] = {"userId"};
                String value[] = {PreferenceConnector.readString(aiContext, "USER_ID", "")};
                final HashMap<String, String> hash = new HashMap<String, String>();

                for (int i = 0; i < keys.length; i++) {
                    System.out.println(keys[i] + "......." + value[i]);
                    hash.put(keys[i], value[i]);
                }

                getPlayListSongRequest(hash);

            } else {
                // When offline the list is hidden and no message is shown.
                listView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Replaces the action bar's contents with a black bar holding Done and Cancel, both handled by
     * this fragment's onClick.
     */
    public void actionBar() {
        View mCustomView = LayoutInflater.from(getActivity()).inflate(R.layout.actionbar_add_song, null);
        textViewDone =  (TextView) mCustomView.findViewById(R.id.textViewDone);
        textViewCancel = (TextView) mCustomView.findViewById(R.id.textViewCancel);

        textViewDone.setOnClickListener(this);
        textViewCancel.setOnClickListener(this);

        actbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actbar.setBackgroundDrawable(new ColorDrawable(
                Color.BLACK));
        actbar.setDisplayShowHomeEnabled(false);
        actbar.setDisplayShowTitleEnabled(false);
        actbar.setDisplayShowCustomEnabled(true);
        actbar.setCustomView(mCustomView);

        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);
        // The second setCustomView call applies MATCH_PARENT params, so the custom bar fills the
        // action bar's width and height.
        actbar.setCustomView(mCustomView, layout);
        // The cast assumes the support action bar hosts the custom view inside a Toolbar, and
        // throws ClassCastException otherwise; zero insets remove the Toolbar's default start
        // padding.
        Toolbar parent = (Toolbar) mCustomView.getParent();
        parent.setContentInsetsAbsolute(0, 0);
    }

    /**
     * Called after a successful parse, after a non-success status and after a JSONException, so
     * the list is bound even when empty or only partly filled.
     */
    private void LoadListItems() {

        // Newest playlists first; created_datetime is in seconds
        Collections.sort(listPlaylists, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                // A value of "1500000000" seconds becomes 1500000000000 ms; comparing date2 to
                // date1 gives descending order, so the newest playlist comes first.
                Date date1 = new Date(Long.parseLong(((PlaylistModel) o1).getStr_created_datetime()) * 1000);
                Date date2 = new Date(Long.parseLong(((PlaylistModel) o2).getStr_created_datetime()) * 1000);
                return date2.compareTo(date1);
            }
        });

        albumsAdapterPlaylist = new PlaylistsAdapterForAdd(aiContext, listPlaylists, FragPlaylistsToAddSong.this);
        listView.setAdapter(albumsAdapterPlaylist);
        // A row tap flips the row's checkbox and copies its new state into the model at the same
        // position.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                CheckBox checkbox = (CheckBox) view.findViewById(R.id.checkBox);
                checkbox.setChecked(!checkbox.isChecked());

                listPlaylists.get(position).setSelected(checkbox.isChecked());

                // The count is rebuilt from every row on each tap, so checking A and B then
                // unchecking A gives 1. Before the first tap, Done keeps the clickable state set
                // by setOnClickListener.
                isSelectedCount = 0;

                for (int i = 0; i < listPlaylists.size(); i++) {

                    PlaylistModel playlistModel = listPlaylists.get(i);
                    if (playlistModel.isSelected()) {
                        shouldShowDialog = true;
                        isSelectedCount++;

                    }
                }

                if(isSelectedCount > 0){
                    textViewDone.setClickable(true);
                    textViewDone.setTextColor(getResources().getColor(R.color.white_color));
                }else {
                    textViewDone.setClickable(false);
                    textViewDone.setTextColor(getResources().getColor(R.color.disabledTextColor));
                }
            }
        });
    }


    /**
     * Done and Cancel come from the custom action bar view set up in actionBar.
     */
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // The flag is written before the login screen opens.
                PreferenceConnector.writeBoolean(aiContext, "isfromplaylist", true);
                Intent aiIntent = new Intent(aiContext, ActivityLogin.class);
                startActivity(aiIntent);
                break;

            case R.id.textViewDone:


                if (CommonUtils.isConnectingToInternet(aiContext)) {
                    // Counts the adds still to answer in this round.
                    isSelectedCount = 0;
                    // Reset so a success from an earlier round cannot trigger this round's
                    // confirmation.
                    isSongAdded = false;
                    for (int i = 0; i < listPlaylists.size(); i++) {

                        PlaylistModel playlistModel = listPlaylists.get(i);
                        if (playlistModel.isSelected()) {
                            shouldShowDialog = true;
                            // The count goes up before each send, so while later playlists are
                            // still being queued it cannot reach zero, provided responses arrive
                            // after this handler returns.
                            isSelectedCount++;
                            addSongToPlaylist(playlistModel.getStr_playlist_id(),i);
                        }
                    }
                } else {
                    CommonUtils.showToast("Internet not available", aiContext);
                }

                break;

            case R.id.textViewCancel:
                switchBack();
                break;

            default:
                break;
        }
    }

    /**
     * Does nothing unless the fragment is attached to an ActivityHome.
     */
    private void switchFragment(Fragment newFragment, String tag) {

        if (getActivity() != null && getActivity() instanceof ActivityHome) {
            ActivityHome mActivity = (ActivityHome) getActivity();

            mActivity.switchContent(newFragment, tag);

        }
    }

    /**
     * Delegates to ActivityHome; does nothing when the fragment is detached or hosted elsewhere.
     */
    private void switchBack() {

        if (getActivity() != null && getActivity() instanceof ActivityHome) {
            ActivityHome mActivity = (ActivityHome) getActivity();
            mActivity.switchBack();
        }
    }


    /**
     * Shows a progress dialog, posts the parameters, and on a reply fills listPlaylists before
     * calling LoadListItems.
     */
    public void getPlayListSongRequest(HashMap<String, String> params) {

        // A dialog that is already showing is reused rather than stacked with a second one.
        if (customeProgressDialog == null || !customeProgressDialog.isShowing()) {

            customeProgressDialog = new CustomeProgressDialog(aiContext, R.layout.custom_progess_dialog);
            ProgressBar progressBarDialog = (ProgressBar) customeProgressDialog.findViewById(R.id.progressBarDialog);
            progressBarDialog.getIndeterminateDrawable().setColorFilter(CommonUtils.getColor(aiContext, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            customeProgressDialog.setCancelable(true);
            customeProgressDialog.show();
        }

        String URL = "https://api.music-service.example/api/playlists";
        WebRequest serverRequest = new WebRequest(URL, params, new Response.Listener<JSONObject>() {
            //If the request was successful

            @Override
            public void onResponse(JSONObject json) {

                // The dialog is dismissed before parsing, so it closes even when the reply is
                // malformed.
                if (customeProgressDialog != null && customeProgressDialog.isShowing())
                    customeProgressDialog.dismiss();

                CommonUtils.print("Response : " + json.toString());

                try {
                    JSONObject response_obj = json.getJSONObject(TAG_RESPONSE);

                    String str_status = response_obj.getString(TAG_STATUS);

                    String str_statusMessage = response_obj.getString(TAG_STATUSMESSAGE);


                    // Only the exact status "success" is parsed; any other status shows the
                    // server's message and loads the list as it stands.
                    if (str_status.equals("success")) {


                        JSONArray data = response_obj.getJSONArray(TAG_DATA);

                        // Each field is read with getString, so a missing key throws
                        // JSONException; the catch then loads the playlists parsed before the bad
                        // entry.
                        for (int data_i = 0; data_i < data.length(); data_i++) {

                            JSONObject data_obj = data.getJSONObject(data_i);

                            String str_updated_datetime = data_obj.getString(TAG_UPDATED_DATETIME);
                            String str_playlist_dec = data_obj.getString(TAG_PLAYLIST_DEC);
                            String str_created_datetime = data_obj.getString(TAG_CREATED_DATETIME);
                            String str_user_id = data_obj.getString(TAG_USER_ID);
                            String str_playlist_id = data_obj.getString(TAG_PLAYLIST_ID);
                            String str_playlist_name = data_obj.getString(TAG_PLAYLIST_NAME);


                            JSONArray songs = data_obj.getJSONArray(TAG_SONGS);

                            List<PlaylistSongModel> listSongs = new ArrayList<PlaylistSongModel>();
                            for (int songs_i = 0; songs_i < songs.length(); songs_i++) {


                                // Each element of the songs array is read as a string and wrapped
                                // in its own PlaylistSongModel.
                                String str_songs = songs.getString(songs_i);

                                PlaylistSongModel playlistSongModel = new PlaylistSongModel(str_songs);

                                listSongs.add(playlistSongModel);

                            }

                            // Every playlist starts unselected.
                            PlaylistModel playlistModel = new PlaylistModel(str_playlist_id, str_user_id, str_playlist_name, str_created_datetime, str_updated_datetime, str_playlist_dec, listSongs, false);

                            listPlaylists.add(playlistModel);

                        }


                    } else {
                        CommonUtils.showToast(str_statusMessage, aiContext);
                    }

                    LoadListItems();
                } catch (JSONException e) {
                    e.printStackTrace();
                    CommonUtils.showToast("server error", aiContext);
                    LoadListItems();
                }
            }

        },
                new Response.ErrorListener() {

                    //If there is an error
                    @Override
                    public void onErrorResponse(final VolleyError error) {

                        if (customeProgressDialog != null && customeProgressDialog.isShowing())
                            customeProgressDialog.dismiss();

                        // LoadListItems is not called on this path, so after a network failure the
                        // list gets no adapter.
                        final NetworkResponse response = error.networkResponse;
                        CommonUtils.showToast("server error", aiContext);
                        if (response != null && response.statusCode == 401) {
                        }


                    }
                }
                , com.android.volley.Request.Method.POST);
        Network.getInstance(aiContext).addToRequestQueue(serverRequest);
    }



    // add song to playlist

    public void addSongToPlaylist(String strPlaylistId, int pos) {
        // The song id is read from the "ADD_SONG_PLAYLIST_ID" preference for each playlist, so
        // every request in a round carries the same song; it defaults to "".
        String keys[] = {"userId", "playlistId", "songId"};
        String value[] = {PreferenceConnector.readString(aiContext, "USER_ID", ""), strPlaylistId, PreferenceConnector.readString(aiContext, "ADD_SONG_PLAYLIST_ID", "")};
        final HashMap<String, String> hash = new HashMap<String, String>();

        for (int i = 0; i < keys.length; i++) {
            System.out.println(keys[i] + "......." + value[i]);
            hash.put(keys[i], value[i]);
        }

        addSongToPlaylistRequest(hash,pos);
    }

    /**
     * In one Done round, the first request creates the progress dialog and later ones find it
     * showing and reuse it.
     */
    public void addSongToPlaylistRequest(HashMap<String, String> params, final int pos) {

        if (customeProgressDialog == null || !customeProgressDialog.isShowing()) {

            customeProgressDialog = new CustomeProgressDialog(aiContext, R.layout.custom_progess_dialog);
            ProgressBar progressBarDialog = (ProgressBar) customeProgressDialog.findViewById(R.id.progressBarDialog);
            progressBarDialog.getIndeterminateDrawable().setColorFilter(CommonUtils.getColor(aiContext, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            customeProgressDialog.setCancelable(true);
            customeProgressDialog.show();
        }

        String URL = "https://api.music-service.example/api/addplaylistsong";
        WebRequest serverRequest = new WebRequest(URL, params, new Response.Listener<JSONObject>() {
            //If the request was successful

            @Override
            public void onResponse(JSONObject json) {


                CommonUtils.print("Response : " + json.toString());

                try {
                    JSONObject response_obj = json.getJSONObject(TAG_RESPONSE);

                    String str_status = response_obj.getString(TAG_STATUS);

                    String str_statusMessage = response_obj.getString(TAG_STATUSMESSAGE);


                    // With 3 playlists, two successes lower the count to 1 without a dialog; the
                    // third brings it to 0, closes the progress dialog and shows the confirmation.
                    if (str_status.equals("success")) {


                        // Show the confirmation once every selected playlist has answered
                        isSelectedCount--;
                        isSongAdded = true;

                        if(isSelectedCount == 0) {

                            if (customeProgressDialog != null && customeProgressDialog.isShowing())
                                customeProgressDialog.dismiss();

                            showMaterialDialogWithOK(aiContext, "Alert", "Song track has been added to playlist.", "OK");
                        }

                    } else {

                        // A failure closes the progress dialog at once, even if other requests are
                        // pending. With 2 playlists where the first succeeded, a failing second
                        // brings the count to 0 and the confirmation still appears. If every
                        // request fails, no confirmation appears and the screen stays open.
                        isSelectedCount--;
                        if (customeProgressDialog != null && customeProgressDialog.isShowing())
                            customeProgressDialog.dismiss();

                        CommonUtils.showToast(str_statusMessage, aiContext);
                        if (isSelectedCount == 0 && isSongAdded)
                            showMaterialDialogWithOK(aiContext, "Alert", "Song track has been added to playlist.", "OK");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        },
                new Response.ErrorListener() {

                    //If there is an error
                    @Override
                    public void onErrorResponse(final VolleyError error) {

                        // A network error counts as an answered request, with the same zero-count
                        // and isSongAdded check as a failed status.
                        isSelectedCount--;
                        if (customeProgressDialog != null && customeProgressDialog.isShowing())
                            customeProgressDialog.dismiss();

                        final NetworkResponse response = error.networkResponse;
                        CommonUtils.showToast("server error", aiContext);
                        if (isSelectedCount == 0 && isSongAdded)
                            showMaterialDialogWithOK(aiContext, "Alert", "Song track has been added to playlist.", "OK");
                        if (response != null && response.statusCode == 401) {
                        }


                    }
                }
                , com.android.volley.Request.Method.POST);
        Network.getInstance(aiContext).addToRequestQueue(serverRequest);
    }


    /**
     * The dialog cannot be cancelled, so only the button closes it; the dismiss listener then
     * calls switchBack, so confirming always leaves this screen.
     */
    public void showMaterialDialogWithOK(Context aiContext, String title, String message, String strButtonText) {

        MaterialDialog materialDialog = new MaterialDialog.Builder(aiContext)
                .title(title)
                .cancelable(false)
                .titleColorRes(R.color.colorAccent)
                .content(message)
                .positiveText(strButtonText)
                .backgroundColorRes(R.color.white_color)
                .positiveColorRes(R.color.colorAccent)
                .contentColor(Color.GRAY)
                .show();

        materialDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                switchBack();
            }
        });
    }
}
