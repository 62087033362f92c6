/*
 * Shows the user's playlists in a swipeable list, loads them from a server with a POST, and
 * deletes one when its row is swiped to a Delete button. The playlists response fills
 * listPlaylists, which LoadListItems binds to a new adapter. A removal response replaces that list
 * with the playlists the server returns. The host ActivityHome can also push playlists in through
 * a refresh listener, which appends them and rebinds. Tapping a row saves its id in preferences
 * and asks the host to show the detail fragment; the login button opens the login screen after
 * noting in preferences that it came from here.
 */
package com.renmeza.madness.fragment;

import android.content.Context;
import android.content.Intent;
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renmeza.madness.R;
import com.renmeza.madness.activity.ActivityHome;
import com.renmeza.madness.activity.ActivityLogin;
import com.renmeza.madness.adapter.PlaylistsAdapter;
import com.renmeza.madness.model.PlaylistModel;
import com.renmeza.madness.model.PlaylistSongModel;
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
 * Implements OnClickListener itself so the login button can use this fragment as its listener,
 * with onClick choosing by view id.
 */
public class FragPlaylists extends Fragment implements View.OnClickListener {

    /**
     * Rows come from listPlaylists through songAdapter, and each row can be swiped open to show
     * the Delete item built in onActivityCreated.
     */
    private SwipeMenuListView listView;
    /**
     * Rebuilt on every LoadListItems call; it stays null until the first bind, which is why the
     * clear in onActivityCreated checks it.
     */
    PlaylistsAdapter songAdapter;
    private Context context;
    private Button btnLogin;
    /**
     * Keeps the inflated layout across onCreateView calls, so the layout is inflated only once per
     * fragment instance.
     */
    private View view = null;
    private LinearLayout layInternetNot;

    private CustomeProgressDialog customeProgressDialog;
    /**
     * Holds the id of the playlist most recently sent for removal.
     */
    private String strPlaylistId;
    /**
     * Backing list for the adapter. The fetch and the refresh listener append to it; a successful
     * removal swaps in a new list object.
     */
    private List<PlaylistModel> listPlaylists = new ArrayList<PlaylistModel>();

    /**
     * JSON keys read from both endpoints' responses: a "response" object with status and
     * statusMessage, and a "data" array of playlist objects.
     */
    public static final String TAG_RESPONSE = "response";
    public static final String TAG_STATUS = "status";
    public static final String TAG_STATUSMESSAGE = "statusMessage";
    public static final String TAG_DATA = "data";
    public static final String TAG_UPDATED_DATETIME = "updated_datetime";
    public static final String TAG_CREATED_DATETIME = "created_datetime";
    public static final String TAG_USER_ID = "user_id";
    public static final String TAG_PLAYLIST_ID = "playlist_id";
    public static final String TAG_PLAYLIST_NAME = "playlist_name";
    public static final String TAG_PLAYLIST_DEC = "playlist_dec";
    public static final String TAG_SONGS = "songs";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (view == null) {
            view = inflater.inflate(R.layout.frag_playlist, container, false);
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        view = getView();
        // These lookups assume the cached view is the one inflated from frag_playlist; a missing
        // id would give null and fail on the next call.
        listView = (SwipeMenuListView) view.findViewById(R.id.listview);
        layInternetNot = (LinearLayout) view.findViewById(R.id.lay_notlogin);
        btnLogin = (Button) view.findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(this);
        // If the login flag is false, no fetch runs and this method leaves visibility alone, but
        // the swipe menu and refresh listener below are still installed.
        if (PreferenceConnector.readBoolean(context, "islogined", false)) {
            listView.setVisibility(View.VISIBLE);
            layInternetNot.setVisibility(View.INVISIBLE);
            if (CommonUtils.isConnectingToInternet(context)) {
                // The fetch appends to listPlaylists, so it starts from an empty list here to
                // avoid stacking on earlier results. The list is emptied in place and a shown
                // adapter told, so rows kept from an earlier visit don't outlive their entries.
                listPlaylists.clear();
                if (songAdapter != null) songAdapter.notifyDataSetChanged();
                // keys[i] is paired with value[i], so both arrays must keep the same length. The
                // user id comes from the "USER_ID" preference.
                String[] keys = {"userId"};
                String[] value = {PreferenceConnector.readString(context, "USER_ID", "")};
                HashMap<String, String> hash = new HashMap<>();
                for (int i = 0; i < keys.length; i++) {
                    System.out.println(keys[i] + "......." + value[i]);
                    hash.put(keys[i], value[i]);
                }
                getPlayListSongRequest(hash);
            } else {
                // Offline, the list is hidden with GONE and the lay_notlogin layout is shown
                // instead; nothing is fetched.
                listView.setVisibility(View.GONE);
                layInternetNot.setVisibility(View.VISIBLE);
            }

        }

        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // Builds a single Delete item for every row, so each swipe shows that one button.
                SwipeMenuItem deleteItem = new SwipeMenuItem(context);
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                deleteItem.setWidth(CommonUtils.dpToPx(90));
                deleteItem.setTitle("Delete");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);

            }
        };


        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the only menu item the creator adds, so this case handles every press
                // of Delete.
                switch (index) {
                    case 0:
                        // position indexes listPlaylists, the list the current adapter was built
                        // over, so the swiped row and the entry whose id is sent line up.
                        strPlaylistId = listPlaylists.get(position).getStr_playlist_id();
                        Log.d("id..", "" + strPlaylistId);
                        RemovePlaylist(strPlaylistId);

                        break;
                }

                return false;
            }
        });

        ((ActivityHome) getActivity()).setFragmentRefreshListener(new ActivityHome.FragmentRefreshListener() {
            // Received playlists are appended without clearing, so passing the same playlists
            // twice shows them twice; LoadListItems then binds a new adapter. The cast above
            // requires the host to be ActivityHome, else it throws ClassCastException.
            @Override
            public void onRefresh(List<PlaylistModel> playlistModels) {
                Log.d("size", "" + playlistModels.size());
                for (PlaylistModel playlistModel : playlistModels) {
                    listPlaylists.add(playlistModel);
                }
                LoadListItems();

            }
        });

    }


    /**
     * Binds a new adapter over the current listPlaylists object. This matters after a removal,
     * where the field points at a new list that the old adapter does not hold.
     */
    private void LoadListItems() {
        songAdapter = new PlaylistsAdapter(context, listPlaylists, this);
        listView.setAdapter(songAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View vi, int pos,
                                    long arg3) {
                // FragPlaylistDetail is created with no arguments, so this preference is the only
                // value passed along here, and it is written before the switch.
                PreferenceConnector.writeString(context, "selectedplaylist", listPlaylists.get(pos).getStr_playlist_id());
                switchFragment(new FragPlaylistDetail(), "FragPlaylistDetail");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_login:
                // Marks in preferences that the login screen was opened from this fragment, then
                // starts ActivityLogin.
                PreferenceConnector.writeBoolean(context, "isfromplaylist", true);
                Intent intent = new Intent(context, ActivityLogin.class);
                startActivity(intent);
                break;

            default:
                break;

        }
    }

    private void switchFragment(Fragment fragment, String tag) {
        // Does nothing when the fragment is detached (no activity) or when the host is not
        // ActivityHome, so a tap arriving then is dropped.
        if (getActivity() == null)
            return;

        if (getActivity() instanceof ActivityHome) {
            ActivityHome mActivity = (ActivityHome) getActivity();
            mActivity.switchPlayListDetailFragment(fragment, tag);
        }
    }

    public void getPlayListSongRequest(HashMap<String, String> params) {
        // A new dialog is made only if none is showing. Fetch and removal share this field, so
        // with both in flight the first response to arrive closes the one dialog while the other
        // request still runs.
        if (customeProgressDialog == null || !customeProgressDialog.isShowing()) {
            customeProgressDialog = new CustomeProgressDialog(context, R.layout.custom_progess_dialog);
            ProgressBar progressBar = (ProgressBar) customeProgressDialog.findViewById(R.id.progressBarDialog);
            progressBar.getIndeterminateDrawable().setColorFilter(CommonUtils.getColor(context, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            customeProgressDialog.setCancelable(true);
            customeProgressDialog.show();

        }

        String requestQuery = "https://api.music-app.example/api/playlists";

        // Sends params as a POST through the shared Network request queue; exactly one of the two
        // listeners below runs for the request.
        WebRequest serverRequest = new WebRequest(requestQuery, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject json) {
                // Dismissed before parsing so the dialog closes whatever the outcome.
                if (customeProgressDialog != null && customeProgressDialog.isShowing()) {
                    customeProgressDialog.dismiss();
                }
                CommonUtils.print("Response : " + json.toString());
                try {
                    JSONObject response_obj = json.getJSONObject(TAG_RESPONSE);
                    // response status
                    String str_status = response_obj.getString(TAG_STATUS);
                    String str_statusMessage = response_obj.getString(TAG_STATUSMESSAGE);

                    // Compared case-sensitively with "success"; any other value shows the server's
                    // statusMessage as a toast and adds nothing.
                    if (str_status.equals("success")) {
                        JSONArray data = response_obj.getJSONArray(TAG_DATA);

                        // Every field is read with getString/getJSONArray, so a missing key throws
                        // JSONException. Entries added before it stay in the list, and are bound
                        // with an error message.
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
                            // Each entry of songs is read as a string and wrapped in a
                            // PlaylistSongModel, keeping the array's order. For example, an array
                            // of three strings gives a listSongs of three.
                            for (int songs_i = 0; songs_i < songs.length(); songs_i++) {
                                String str_songs = songs.getString(songs_i);
                                listSongs.add(new PlaylistSongModel(str_songs));
                            }

                            // Appended, not replaced: with two data entries and an empty list from
                            // onActivityCreated, the list ends with those two playlists.
                            listPlaylists.add(new PlaylistModel(str_playlist_id, str_user_id, str_playlist_name, str_created_datetime, str_updated_datetime, str_playlist_dec, listSongs, false));
                        }
                    } else {
                        CommonUtils.showToast(str_statusMessage, context);
                    }
                    // Runs after both branches, so with a non-success status the rows are rebound
                    // to whatever the list already held.
                    LoadListItems();


                } catch (JSONException e) {
                    e.printStackTrace();
                    CommonUtils.showToast("server error", context);
                    LoadListItems();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (customeProgressDialog != null && customeProgressDialog.isShowing()) {
                    customeProgressDialog.dismiss();
                }
                // Any Volley failure shows the same toast, and the list is not rebound, so rows
                // stay as they were.
                NetworkResponse networkResponse = error.networkResponse;
                CommonUtils.showToast("server error", context);
                if (networkResponse != null && networkResponse.statusCode == 401) {
                    // HTTP Status Code: 401 Unauthorized


                }
            }
        }
                , Request.Method.POST
        );
        Network.getInstance(context).addToRequestQueue(serverRequest);
    }

    public void RemovePlaylist(String removeId) {
        // Keeps the id in the field as well, matching what the swipe handler has already stored.
        strPlaylistId = removeId;
        // Offline, only a toast is shown; no request is sent and the list is unchanged.
        if (CommonUtils.isConnectingToInternet(context)) {
            String[] keys = {"userId", "playlistId"};
            // Sends the user id with the playlist id; the two arrays must stay paired by index.
            String[] value = {PreferenceConnector.readString(context, "USER_ID", ""), strPlaylistId};
            HashMap<String, String> hash = new HashMap<>();
            for (int i = 0; i < keys.length; i++) {
                System.out.println(keys[i] + "=" + value[i]);
                hash.put(keys[i], value[i]);
            }
            sendRemovePlayListSongRequest(hash);
        } else {
            CommonUtils.showToast("Internet not available", context);
        }
    }

    public void sendRemovePlayListSongRequest(HashMap<String, String> params) {
        // Same guard as in getPlayListSongRequest: a dialog already showing is reused, not
        // stacked.
        if (customeProgressDialog == null || !customeProgressDialog.isShowing()) {
            customeProgressDialog = new CustomeProgressDialog(context, R.layout.custom_progess_dialog);
            ProgressBar progressBar = (ProgressBar) customeProgressDialog.findViewById(R.id.progressBarDialog);
            progressBar.getIndeterminateDrawable().setColorFilter(CommonUtils.getColor(context, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            customeProgressDialog.setCancelable(true);
            customeProgressDialog.show();

        }
        // Posted to the removal endpoint; the success reply is parsed as the full set of remaining
        // playlists.
        String requestQuery = "https://api.music-app.example/api/removeplaylist";
        WebRequest serverRequest = new WebRequest(requestQuery, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject json) {
                if (customeProgressDialog != null && customeProgressDialog.isShowing()) {
                    customeProgressDialog.dismiss();
                }
                CommonUtils.print("Response : " + json.toString());
                try {
                    JSONObject response_obj = json.getJSONObject(TAG_RESPONSE);
                    // response status
                    String str_status = response_obj.getString(TAG_STATUS);

                    String str_statusMessage = response_obj.getString(TAG_STATUSMESSAGE);


                    if (str_status.equals("success")) {
                        // The list is replaced rather than appended to, so data is taken as the
                        // whole remaining set. If three playlists were shown and data holds two
                        // entries, the list ends with exactly those two.
                        listPlaylists = new ArrayList<PlaylistModel>();
                        JSONArray data = response_obj.getJSONArray(TAG_DATA);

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
                                String str_songs = songs.getString(songs_i);
                                listSongs.add(new PlaylistSongModel(str_songs));
                            }

                            listPlaylists.add(new PlaylistModel(str_playlist_id, str_user_id, str_playlist_name, str_created_datetime, str_updated_datetime, str_playlist_dec, listSongs, false));
                        }
                        // The rebind happens only on success; a non-success status shows the
                        // message and keeps the current rows and list.
                        LoadListItems();

                    } else {
                        // The removed playlist stays in the list here, because the list is rebuilt
                        // only from a success reply.
                        CommonUtils.showToast(str_statusMessage, context);

                    }


                } catch (JSONException e) {
                    // The entries read before the error are bound, so the rows match the list.
                    e.printStackTrace();
                    CommonUtils.showToast("server error", context);
                    LoadListItems();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Dismissed first, as in the success path, so the dialog closes even though
                // nothing else changes.
                if (customeProgressDialog != null && customeProgressDialog.isShowing()) {
                    customeProgressDialog.dismiss();
                }
                NetworkResponse networkResponse = error.networkResponse;
                // Uses getActivity() for the toast where the other handlers use context.
                CommonUtils.showToast("server error", getActivity());
                if (networkResponse != null && networkResponse.statusCode == 401) {
                    // HTTP Status Code: 401 Unauthorized


                }
            }
        }
                , Request.Method.POST
        );
        // The request is queued asynchronously, so this method returns before either listener
        // runs.
        Network.getInstance(context).addToRequestQueue(serverRequest);
    }
}
