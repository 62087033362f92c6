/*
 * Shows one mixtape album chosen from a list passed in as arguments: its cover, titles, dates and
 * track list, with actions to download, buy, share, open stats, toggle the favourite and open the
 * artist. onCreateView keeps the inflated view across back-stack returns, and onActivityCreated
 * binds the widgets once and builds one MediaItem per track into currentList. The player, the
 * download queue and the stats screen all receive currentList. The album index is shared with
 * other screens through the "itempos" preference and is also kept in saved instance state. While
 * online, each display of the page sends a "View" stat, and the download and favourite taps send
 * their own key maps to the server.
 */
package com.renmeza.madness.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.renmeza.madness.adapter.SongsListAdapter;
import com.renmeza.madness.audioplayer.util.MediaItem;
import com.renmeza.madness.audioplayer.util.PlayerConstants;
import com.renmeza.madness.model.MixtapeSongModel;
import com.renmeza.madness.model.RecentUploadModel;
import com.renmeza.madness.util.CommonUtils;
import com.renmeza.madness.util.CustomeProgressDialog;
import com.renmeza.madness.util.Network;
import com.renmeza.madness.util.PreferenceConnector;
import com.renmeza.madness.util.WebRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles every button tap itself through onClick, which dispatches on the clicked view's id.
 */
public class FragMixtapeAlbumRecentUpload extends Fragment implements View.OnClickListener {
    private Context context;
    private View view = null;
    private LinearLayout layDownload;
    private LinearLayout layBuyAlbum;
    private LinearLayout layShare, layStats;
    private TextView txtAlbumName, txtArtistName, txtReleaseDate, txt_uploadeddate;
    private ListView listViewSongs;
    private ImageView imgSongImage;
    /**
     * Holds the whole list received in the arguments, but only the entry at selectedAlbumIndex is
     * read or changed; the list is passed on to the stats screen.
     */
    private ArrayList<RecentUploadModel> currentMixtapeList = new ArrayList<>();
    /**
     * Tracks of the selected album, in the order the list view shows them.
     */
    private ArrayList<MixtapeSongModel> lstSongs = new ArrayList<>();
    /**
     * One MediaItem per entry of lstSongs, in the same order, so list row i and item i describe
     * the same track.
     */
    private ArrayList<MediaItem> currentList = new ArrayList<>();
    private ImageView buyAlbumImage;
    /**
     * Index into currentMixtapeList, not into the track list.
     */
    private int selectedAlbumIndex;
    private CustomeProgressDialog customeProgressDialog;
    /**
     * Kept on the fragment instance, so setup runs again only when a new instance is created.
     */
    private boolean mAlreadyLoaded = false;
    LinearLayout layFavourite;
    ImageView btn_fav;
    /**
     * Holds "0" for not favourite and "1" otherwise; it decides which value the favourite tap
     * sends.
     */
    String favStatus = "";
    Dialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ActivityHome) getActivity()).mixtapeActionBar();

        // Reusing the cached view keeps the bound widgets and listeners when the fragment comes
        // back from the back stack; the first call inflates without attaching to the container.
        if (view == null) {
            view = inflater.inflate(R.layout.fragmixtapealbum, container, false);
        }
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onActivityCreated ahead of the shared preference value, which other screens
        // may overwrite.
        outState.putInt("selectedAlbumIndex", selectedAlbumIndex);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setup runs once per fragment instance, also for an instance restored from saved state.
        // On a return from the back stack the cached view already has its widgets and listeners
        // bound, so only the stats request below runs again.
            if (!mAlreadyLoaded) {
                mAlreadyLoaded = true;
                context = getActivity();

                // Returns the view created by onCreateView, so the widget lookups below search the
                // cached layout.
                view = getView();

                //Initialize all the required UI component
                imgSongImage = (ImageView) view.findViewById(R.id.img_songimage);
                txtAlbumName = (TextView) view.findViewById(R.id.txt_albumname);
                txtArtistName = (TextView) view.findViewById(R.id.txt_artistname);
                txtReleaseDate = (TextView) view.findViewById(R.id.txt_releasedate);
                txt_uploadeddate = (TextView) view.findViewById(R.id.txt_uploadeddate);
                layDownload = (LinearLayout) view.findViewById(R.id.lay_download);
                layBuyAlbum = (LinearLayout) view.findViewById(R.id.lay_buyalbum);
                layShare = (LinearLayout) view.findViewById(R.id.lay_share);
                listViewSongs = (ListView) view.findViewById(R.id.list_albumsongs);
                layStats = (LinearLayout) view.findViewById(R.id.lay_stats_mixtape);
                buyAlbumImage = (ImageView) view.findViewById(R.id.buyAlbumImage);
                layFavourite = (LinearLayout) view.findViewById(R.id.lay_fav);
                btn_fav = (ImageView) view.findViewById(R.id.btn_fav);

                layFavourite.setOnClickListener(this);
                layDownload.setOnClickListener(this);
                layBuyAlbum.setOnClickListener(this);
                layShare.setOnClickListener(this);
                layStats.setOnClickListener(this);
                txtArtistName.setOnClickListener(this);

                Bundle bundle = getArguments();
                if (bundle != null) {
                    // Without arguments the list stays empty, and the first get below fails.
                    currentMixtapeList = bundle.getParcelableArrayList("all_mixtapes");
                }

                // "itempos" must hold the album's index in the "all_mixtapes" argument list, or
                // the get calls below throw. The row click handler later writes a song position
                // under the same key, so a restored page takes the index from its saved state.
                selectedAlbumIndex = savedInstanceState != null ? savedInstanceState.getInt("selectedAlbumIndex")
                        : PreferenceConnector.readInteger(context, "itempos", 0);
                Log.d("mixtape inside album", currentMixtapeList.get(selectedAlbumIndex).getAlbum() + ".." + currentMixtapeList.get(selectedAlbumIndex).getArtist());
                // An empty iTunes URL gets the plain album icon and an orange one otherwise, which
                // matches the buy tap doing nothing when the URL is empty.
                if (currentMixtapeList.get(selectedAlbumIndex).getItunesUrl().equals(""))
                    buyAlbumImage.setImageResource(R.drawable.album);
                else
                    buyAlbumImage.setImageResource(R.drawable.album_orange);

                //Set the all the data of selected album
                txtAlbumName.setText(Html.fromHtml(currentMixtapeList.get(selectedAlbumIndex).getAlbum()));
                txtArtistName.setText(Html.fromHtml(currentMixtapeList.get(selectedAlbumIndex).getArtist()));
                // The dates are stored as strings of seconds and are multiplied by 1000 for
                // milliseconds, for example "1500000000" gives 1500000000000. An empty or
                // non-numeric string makes Long.parseLong throw.
                txtReleaseDate.setText("Release Date : " + CommonUtils.getDateWithFormat(Long.parseLong(currentMixtapeList.get(selectedAlbumIndex).getReleaseDate()) * 1000L, "dd MMM yyyy"));
                txt_uploadeddate.setText("Uploaded On : " + CommonUtils.getDateWithFormat(Long.parseLong(currentMixtapeList.get(selectedAlbumIndex).getCreatedDate()) * 1000L, "dd MMM yyyy"));
                lstSongs = currentMixtapeList.get(selectedAlbumIndex).getListSongMixtape();

                String img_image = currentMixtapeList.get(selectedAlbumIndex).getImagePath();
                if (img_image.contains("//")) {
                }
                // An empty image path shows the placeholder. Otherwise Glide first shows a
                // thumbnail at 30% size, skips the disk cache and falls back to no_image on
                // failure.
                if (img_image.equals("")) {
                    imgSongImage.setImageResource(R.drawable.no_image);
                } else {
                    Glide.with(context).load(img_image).thumbnail(0.3f).diskCacheStrategy(DiskCacheStrategy.NONE).listener(new RequestListener<String, GlideDrawable>() {
                        // Returning false lets Glide go on with its own handling, here the error
                        // drawable.
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        // Returning false lets Glide place the image into imgSongImage as usual.
                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    }).error(R.drawable.no_image).into(imgSongImage);
                }
                // Built fresh, so the list holds only this album's tracks. Each item mixes track
                // fields (id, title, url, counts) with album fields (artist, cover, dates, share
                // and iTunes URLs) and the fixed media type "Mixtape".
                currentList = new ArrayList<>();
                for (int i = 0; i < lstSongs.size(); i++) {
                    Log.d("lstSongs=", selectedAlbumIndex + ".." + lstSongs.size() + "..." + currentMixtapeList.size());
                    currentList.add(new MediaItem(currentMixtapeList.get(selectedAlbumIndex).getArtistId(), lstSongs.get(i).getMixtape_song_id(), "Mixtape", currentMixtapeList.get(selectedAlbumIndex).getImagePath(), lstSongs.get(i).getMixtape_song_title(), currentMixtapeList.get(selectedAlbumIndex).getArtist(),
                            currentMixtapeList.get(selectedAlbumIndex).getAlbum(), lstSongs.get(i).getMixtape_song_url(), lstSongs.get(i).getMixtape_duration(), currentMixtapeList.get(selectedAlbumIndex).getAlbumId(),
                            currentMixtapeList.get(selectedAlbumIndex).getComposer(), currentMixtapeList.get(selectedAlbumIndex).getShareUrl(),
                            currentMixtapeList.get(selectedAlbumIndex).getItunesUrl(), currentMixtapeList.get(selectedAlbumIndex).getReleaseDate(), currentMixtapeList.get(selectedAlbumIndex).getCreatedDate(), lstSongs.get(i).getMixtape_play_count(), lstSongs.get(i).getMixtape_download_count(), lstSongs.get(i).getStr_viewCount(),
                            currentMixtapeList.get(selectedAlbumIndex).getStr_favouriteStatus(), currentMixtapeList.get(selectedAlbumIndex).getStr_gene(), currentMixtapeList.get(selectedAlbumIndex).getFeaturedArtistName(), currentMixtapeList.get(selectedAlbumIndex).getStr_slugs()));
                }

                // Only "0" counts as not favourite and gets the outline star. Any other value sets
                // favStatus to "1" and leaves btn_fav as it is.
                if (currentMixtapeList.get(selectedAlbumIndex).getStr_favouriteStatus().equals("0")) {
                    favStatus = "0";
                    btn_fav.setImageResource(R.drawable.ion_android_star_outline_50);
                } else
                    favStatus = "1";
                //Load all songs of the album in the list view
                LoadListItems();
            }

        //Send server request for updating status
        if (CommonUtils.isConnectingToInternet(context)) {
            // Keys and values pair up by index. A missing USER_ID is sent as "0" here, while the
            // favourite tap uses "" to detect that nobody is logged in.
            String[] keys = {"userId", "elementId", "elementType", "actionType"};
            String[] value = {PreferenceConnector.readString(context, "USER_ID", "0"), currentMixtapeList.get(selectedAlbumIndex).getAlbumId(), "Mixtape", "View"};
            HashMap<String, String> hash = new HashMap<>();
            for (int i = 0; i < keys.length; i++) {
                System.out.println(keys[i] + "=" + value[i]);
                hash.put(keys[i], value[i]);
            }
            Log.d("hashmap", hash.toString());
            // This runs on every onActivityCreated, including back-stack returns, so each visit is
            // counted as a view.
            CommonUtils.updateStatzRequest(hash, context);
        }
    }

    /**
     * Initialize the songs list view
     */
    private void LoadListItems() {
        //Create Object for SongsListAdapter
        SongsListAdapter songAdapter = new SongsListAdapter(context, lstSongs);
        // The adapter reads lstSongs, the same list currentList was built from, so row positions
        // line up with the player list.
        listViewSongs.setAdapter(songAdapter);

        //Set on click listener to list view and call activity
        listViewSongs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped row position goes into the shared "itempos" preference before the
                // player opens; this is why the album index must be saved elsewhere.
                PreferenceConnector.writeInteger(context, "itempos", i);
                PreferenceConnector.writeBoolean(context, "isplaysingle", false);
                onSelectSinglesSong();
            }
        });
    }

    /**
     * Select any single to play from list
     */
    public void onSelectSinglesSong() {
        // The whole album list goes to the player, and the tapped track is known only through the
        // "itempos" value written just before.
        Log.d("mixtape inside album", currentMixtapeList.get(selectedAlbumIndex).getAlbum() + ".." + currentMixtapeList.get(selectedAlbumIndex).getArtist());
        ((ActivityHome) context).openPlayer(currentList);
    }

    @Override
    public void onClick(View view) {
        String shareBody;
        Intent sharingIntent;
        switch (view.getId()) {
            case R.id.txt_artistname:
                // The artist id is handed to FragArtists through a preference and not through
                // arguments.
                PreferenceConnector.writeString(context, "artistid", currentMixtapeList.get(selectedAlbumIndex).getArtistId());
                switchFragment(new FragArtists(), "FragArtists");
                break;
            // Only the stat request depends on connectivity. Every track is queued and the
            // confirmation is shown in either case.
            case R.id.lay_download:
                if (CommonUtils.isConnectingToInternet(context)) {
                    //Send server request for updating status
                    String[] keys = {"userId", "elementId", "elementType", "actionType"};
                    String[] value = {PreferenceConnector.readString(context, "USER_ID", "0"), currentMixtapeList.get(selectedAlbumIndex).getAlbumId(), "Mixtape", "Download"};
                    HashMap<String, String> hash = new HashMap<>();
                    for (int i = 0; i < keys.length; i++) {
                        System.out.println(keys[i] + "=" + value[i]);
                        hash.put(keys[i], value[i]);
                    }
                    Log.d("hashmap", hash.toString());
                    CommonUtils.updateStatzRequest(hash, context);
                }

                for (int i = 0; i < currentList.size(); i++) {
                    // Queues one download per track, passing that track's fields and also the full
                    // currentList with each call.
                    CommonUtils.fileMixtapedownload(currentList.get(i).getImage(), currentList.get(i).getTitle(), currentList.get(i).getArtist(), currentList.get(i).getAlbum(),
                            currentList.get(i).getPath(), currentList.get(i).getDuration(), currentList.get(i).getAlbumId(), currentList.get(i).getComposer(),
                            currentList.get(i).getMediaId(), currentList.get(i).getMediaType(), currentList.get(i).getShareUrl(), currentList.get(i).getItunesUrl(),
                            context, currentList, currentList.get(i).getArtistId(), currentList.get(i).getListenCount(), currentList.get(i).getViewCount(), currentList.get(i).getDownloadCount(),
                            currentList.get(i).getReleaseDate(), currentList.get(i).getUploadedDate(), currentList.get(i).getFavouriteStatus(), currentList.get(i).getGenre(),currentList.get(i).getStr_slugs());
                }
                CommonUtils.showMaterialDialogWithOK(context, "Confirmation", "All tracks has been added to downloaded queue.", "OK");
                break;
            case R.id.lay_buyalbum:
                // With an empty iTunes URL the tap does nothing.
                if (!currentMixtapeList.get(selectedAlbumIndex).getItunesUrl().equals("")) {
                    CommonUtils.openBuyAlbumURl(context, currentMixtapeList.get(selectedAlbumIndex).getItunesUrl());
                }
                break;
            case R.id.lay_stats_mixtape:
                showStatsDialog();
                break;
            case R.id.lay_share:
                // Shares only the album's share URL, as plain text, through the system chooser.
                sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                shareBody = currentMixtapeList.get(selectedAlbumIndex).getShareUrl();
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Sharing URL");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share URL"));
                break;
            case R.id.lay_fav:
                if (CommonUtils.isConnectingToInternet(context)) {
                    // An empty USER_ID means no one is logged in, and then no request is sent.
                    if (PreferenceConnector.readString(context, "USER_ID", "").equals("")) {
                        CommonUtils.showToast("Please login first.", context);
                    } else {
                        String[] keys = {"userId", "elementId", "elementType", "favourite"};
                        // Sends the opposite of the current state, for example favStatus "0" sends
                        // "1" and "1" sends "0". It uses the item's media id and type, while the
                        // stat requests use the album id.
                        String[] value = {PreferenceConnector.readString(context, "USER_ID", ""), currentMixtapeList.get(selectedAlbumIndex).getMediaId(), currentMixtapeList.get(selectedAlbumIndex).getMediaType(), favStatus.equals("0") ? "1" : "0"};
                        HashMap<String, String> hash = new HashMap<>();
                        for (int i = 0; i < keys.length; i++) {
                            System.out.println(keys[i] + "=" + value[i]);
                            hash.put(keys[i], value[i]);
                        }
                        Log.d("hashmap", hash.toString());
                        sendFavouriteRequest(hash);
                    }
                } else {
                    CommonUtils.showToast("Internet not available", context);
                }
                break;
        }
    }

    /**
     * Does nothing when the fragment is detached or the host is not ActivityHome; otherwise
     * ActivityHome replaces this page and keeps it on the back stack.
     */
    private void switchFragment(Fragment fragment, String tag) {
        if (getActivity() == null) {
            return;
        }
        if (getActivity() instanceof ActivityHome) {
            ActivityHome mActivity = (ActivityHome) getActivity();
            mActivity.switchOnBackButtonFragment(fragment, tag);
        }
    }

    /**
     * Open the statistics screen for this mixtape
     */
    public void showStatsDialog() {
        FragmentStatzMixtapeRecentUploads fragmentStatzMixtape = new FragmentStatzMixtapeRecentUploads();
        Bundle bundleObj = new Bundle();
        // The stats screen gets both the track items and the full album list.
        bundleObj.putParcelableArrayList("currentList", currentList);
        bundleObj.putParcelableArrayList("currentMixtapeList", currentMixtapeList);
        // The stats screen reads the album index from "itempos", which a track tap overwrote.
        PreferenceConnector.writeInteger(context, "itempos", selectedAlbumIndex);
        fragmentStatzMixtape.setArguments(bundleObj);
        switchOnBackButtonFragment(fragmentStatzMixtape, "FragmentStatzSingles");
    }

    /**
     * Same checks as switchFragment: returns when detached, and the call is skipped silently for
     * any other host activity.
     */
    private void switchOnBackButtonFragment(Fragment fragment, String tag) {
        if (getActivity() == null) {
            return;
        }
        if (getActivity() instanceof ActivityHome) {
            ActivityHome mActivity = (ActivityHome) getActivity();
            mActivity.switchOnBackButtonFragment(fragment, tag);
        }

    }

    public void sendFavouriteRequest(final HashMap<String, String> params) {
        // A new spinner is made only when none is showing, so a quick second tap reuses the
        // visible one. The spinner is cancelable, and closing it does not stop the request.
        if (customeProgressDialog == null || !customeProgressDialog.isShowing()) {
            customeProgressDialog = new CustomeProgressDialog(context, R.layout.custom_progess_dialog);
            ProgressBar progressBar = (ProgressBar) customeProgressDialog.findViewById(R.id.progressBarDialog);
            progressBar.getIndeterminateDrawable().setColorFilter(CommonUtils.getColor(context, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            customeProgressDialog.setCancelable(true);
            customeProgressDialog.show();
        }
        String requestQuery = "https://api.music-service.example/api/favourite";
        // Posts the key map as a request; the last argument selects the POST method, and the two
        // listeners handle success and failure.
        WebRequest serverRequest = new WebRequest(requestQuery, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject json) {
                // The spinner closes before parsing, so it goes away even when the JSON turns out
                // malformed.
                if (customeProgressDialog != null && customeProgressDialog.isShowing()) {
                    customeProgressDialog.dismiss();
                }
                CommonUtils.print("fav Response : " + json.toString());
                JSONObject response_obj = null;
                try {
                    // Expects a "response" object with "status" and "statusMessage". A missing key
                    // throws a JSONException that is caught below, and no toast appears.
                    response_obj = json.getJSONObject("response");
                    String str_status = response_obj.getString("status");
                    String str_statusMessage = response_obj.getString("statusMessage");
                    if (str_status.equals("success")) {
                        CommonUtils.showToast(str_statusMessage, context);
                        // Local state takes the value sent only after the server reports success.
                        // A failure status or malformed JSON leaves favStatus as it was, so the
                        // next tap sends the same toggle again.
                        favStatus = params.get("favourite");
                        btn_fav.setImageResource(favStatus.equals("0") ? R.drawable.ion_android_star_outline_50 : R.drawable.ion_android_star_50);
                        // Written back to the list item, so the page opened again from that list shows it.
                        currentMixtapeList.get(selectedAlbumIndex).setStr_favouriteStatus(favStatus);
                    } else {
                        CommonUtils.showToast(str_statusMessage, context);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network or HTTP error the spinner closes and a generic toast shows, and
                // favStatus and the star stay as they were.
                if (customeProgressDialog != null && customeProgressDialog.isShowing()) {
                    customeProgressDialog.dismiss();
                }
                CommonUtils.showToast("server error", context);
                NetworkResponse networkResponse = volleyError.networkResponse;
            }
        }, Request.Method.POST);
        // Added to the shared request queue from Network; Volley calls the listeners above on the
        // main thread, so they can touch the views directly.
        Network.getInstance(context).addToRequestQueue(serverRequest);
    }
}
