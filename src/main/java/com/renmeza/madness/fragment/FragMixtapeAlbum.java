/*
 * Shows one mixtape album (cover, titles, dates, track list) picked from the list passed in the
 * "all_mixtapes" argument and lets the user play, download, share, buy, favourite or view stats
 * for it. onActivityCreated binds the views once, fills them from the chosen album, builds one
 * MediaItem per song and sets the favourite icon, then reports a "View" stat on every call while
 * online. Track taps hand the MediaItem list to ActivityHome's player; other taps go through
 * onClick. The album index and a tapped track position share the "itempos" preference, so the
 * album index is also kept in a field and saved state. A favourite toggle changes favStatus, the
 * icon and the album model only after sendFavouriteRequest gets a "success" status.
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
import com.renmeza.madness.model.MixtapeModel;
import com.renmeza.madness.model.MixtapeSongModel;
import com.renmeza.madness.util.CommonUtils;
import com.renmeza.madness.util.CustomeProgressDialog;
import com.renmeza.madness.util.Network;
import com.renmeza.madness.util.PreferenceConnector;
import com.renmeza.madness.util.WebRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FragMixtapeAlbum extends Fragment implements View.OnClickListener{

    private ImageView imgSongImage, buyAlbumImage;
    private ListView listViewSongs;
    private TextView txtAlbumName, txtArtistName, txtReleaseDate, txt_uploadeddate;
    private Context context;
    private LinearLayout layDownload, layBuyAlbum,layFavourite, layStats, layShare;
    private CustomeProgressDialog customeProgressDialog;

    /**
     * Kept across view recreations: onCreateView inflates only while this is null, so later calls
     * return the same view tree.
     */
    private View	rootView									= null;
    /**
     * Replaced by the "all_mixtapes" argument; every album lookup indexes it with
     * selectedAlbumIndex.
     */
    private ArrayList<MixtapeModel> currentMixtapeList = new ArrayList<>();
    private ArrayList<MixtapeSongModel> lstSongs					= new ArrayList<>();
    /**
     * Position of the shown album in currentMixtapeList, saved in onSaveInstanceState for
     * restores.
     */
    private int 			selectedAlbumIndex;
    /**
     * One MediaItem per song in lstSongs, in the same order, so a list row position also indexes
     * this list.
     */
    private ArrayList<MediaItem> currentList	= new ArrayList<>();
    /**
     * Guards the one-time binding in onActivityCreated; it stays true for the life of this
     * instance.
     */
    private boolean 		mAlreadyLoaded									= false;
    ImageView btn_fav;
    /**
     * "0" means not a favourite and "1" means a favourite; it is the base for the value the next
     * toggle sends.
     */
    String favStatus = "";
    Dialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragmixtapealbum, container, false);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved because "itempos" may hold a track position by then, so a restored page must not
        // read the album index from it.
        outState.putInt("selectedAlbumIndex", selectedAlbumIndex);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // Binding runs only once per instance, also for an instance restored from saved state. On a
        // return from the back stack the fields are already set and the list is not rebuilt.
        if (!mAlreadyLoaded) {

            mAlreadyLoaded				= true;
            context						= getActivity();
            rootView					= getView();
            imgSongImage				= (ImageView) rootView.findViewById(R.id.img_songimage);
            txtAlbumName			 	= (TextView) rootView.findViewById(R.id.txt_albumname);
            txtArtistName 			   	= (TextView) rootView.findViewById(R.id.txt_artistname);
            txtReleaseDate			   	= (TextView) rootView.findViewById(R.id.txt_releasedate);
            txt_uploadeddate			= (TextView) rootView.findViewById(R.id.txt_uploadeddate);
            layDownload				 	= (LinearLayout) rootView.findViewById(R.id.lay_download);
            layBuyAlbum 			 	= (LinearLayout) rootView.findViewById(R.id.lay_buyalbum);
            layStats				  	= (LinearLayout) rootView.findViewById(R.id.lay_stats_mixtape);
            layShare				 	= (LinearLayout) rootView.findViewById(R.id.lay_share);
            listViewSongs				= (ListView) rootView.findViewById(R.id.list_albumsongs);
            buyAlbumImage			 	= (ImageView) rootView.findViewById(R.id.buyAlbumImage);
            layFavourite            	= (LinearLayout) rootView.findViewById(R.id.lay_fav);
            btn_fav                 	= (ImageView) rootView.findViewById(R.id.btn_fav);

            layFavourite.setOnClickListener(this);
            layDownload.setOnClickListener(this);
            layBuyAlbum.setOnClickListener(this);
            layShare.setOnClickListener(this);
            layStats.setOnClickListener(this);
            txtArtistName.setOnClickListener(this);

            Bundle bundle = this.getArguments();
            if (bundle != null) {
                // The arguments must carry a non-empty list; otherwise the get(selectedPos) calls
                // below throw IndexOutOfBoundsException.
                currentMixtapeList = bundle.getParcelableArrayList("all_mixtapes");
            }
            // A restored page reads its album index from its saved state.
            int selectedPos = savedInstanceState != null ? savedInstanceState.getInt("selectedAlbumIndex")
                    : PreferenceConnector.readInteger(context, "itempos", 0);
            // Stored before any lookup so that the click handlers, the stats screen and saved
            // state all use this same index.
            this.selectedAlbumIndex = selectedPos;
            // An empty iTunes URL shows the plain album icon and a non-empty one shows the orange
            // variant; the lay_buyalbum case uses the same test to decide whether to open the URL.
            if (currentMixtapeList.get(selectedPos).getStr_itunes_url().equals("")) {
                buyAlbumImage.setImageResource(R.drawable.album);
            } else {
                buyAlbumImage.setImageResource(R.drawable.album_orange);
            }
            txtAlbumName.setText(currentMixtapeList.get(selectedPos).getStr_mixtapes_obj_album_title());
            txtArtistName.setText(currentMixtapeList.get(selectedPos).getStr_mixtapes_obj_artist_name());
            // Both dates are stored as seconds in strings and are multiplied by 1000 into
            // milliseconds on a long, so no int overflow occurs; a blank or non-numeric value
            // throws NumberFormatException from Long.parseLong.
            txtReleaseDate.setText("Release Date: "+CommonUtils.getDateWithFormat((Long.parseLong(currentMixtapeList.get(selectedPos).getStr_mixtapes_obj_release_date()) * 1000), "dd MMM yyyy"));
            txt_uploadeddate.setText("Uploaded On : "+CommonUtils.getDateWithFormat((Long.parseLong(currentMixtapeList.get(selectedPos).getStr_created_date()) * 1000), "dd MMM yyyy"));
            lstSongs = currentMixtapeList.get(selectedPos).getListSongMixtape();

            String imgPath = currentMixtapeList.get(selectedPos).getStr_mixtapes_obj_image();
            if (imgPath.equals("")) {
                imgSongImage.setImageResource(R.drawable.no_image);
            } else {
                // thumbnail(0.3f) shows a 30%-size version first, and DiskCacheStrategy.NONE skips
                // the disk cache, so each bind fetches the image again. Both listener methods
                // return false, so Glide still applies the error drawable or sets the loaded image
                // itself.
                Glide.with(context).load(imgPath).thumbnail(0.3f).diskCacheStrategy(DiskCacheStrategy.NONE).listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                }).error(R.drawable.no_image).into(imgSongImage);
            }


				/* Set Data In Model */
            currentList = new ArrayList<MediaItem>();

            // Each item joins album-level fields (artist id, cover, artist and album names, share
            // and iTunes URLs, favourite status, genre, slugs) with that song's own id, title,
            // URL, duration, dates and counts.
            for( int i = 0; i < lstSongs.size(); i++){
                currentList.add(new MediaItem(currentMixtapeList.get(selectedAlbumIndex).getArtistId(), lstSongs.get(i).getMixtape_song_id(), "Mixtape", currentMixtapeList.get(selectedAlbumIndex).getStr_mixtapes_obj_image(), lstSongs.get(i).getMixtape_song_title(), currentMixtapeList.get(selectedAlbumIndex).getStr_mixtapes_obj_artist_name(), currentMixtapeList.get(selectedAlbumIndex).getStr_mixtapes_obj_album_title(), lstSongs.get(i).getMixtape_song_url(), lstSongs.get(i).getMixtape_duration(), lstSongs.get(i).getMixtape_artist_albumid(), "", currentMixtapeList.get(selectedAlbumIndex).getStr_mixtapes_obj_share_url(), currentMixtapeList.get(selectedAlbumIndex).getStr_itunes_url(), lstSongs.get(i).getMixtape_release_date(), lstSongs.get(i).getMixtape_created_datetime(), lstSongs.get(i).getMixtape_play_count(), lstSongs.get(i).getMixtape_download_count(), lstSongs.get(i).getStr_viewCount(), currentMixtapeList.get(selectedAlbumIndex).getStr_favouriteStatus(), currentMixtapeList.get(selectedAlbumIndex).getStr_mixtapes_obj_genre_name(), "", currentMixtapeList.get(selectedAlbumIndex).getStr_mixtapes_obj_slugs()));
            }


            // Only the exact string "0" counts as not a favourite; any other value, including an
            // empty one, is shown and treated as "1".
            if(currentMixtapeList.get(selectedAlbumIndex).getStr_favouriteStatus().equals("0")) {
                favStatus = "0";
                btn_fav.setImageResource(R.drawable.ion_android_star_outline_50);
            }else {
                favStatus = "1";
                btn_fav.setImageResource(R.drawable.ion_android_star_50);
            }

            LoadListItems();
        }

        // Placed outside the one-time block, so a "View" stat goes out each time the activity is
        // created, including returns from the back stack. A missing USER_ID is sent as "0".
        if (CommonUtils.isConnectingToInternet(context)){
            String	keys[]  =	{"userId","elementId","elementType","actionType"};
            String value[]  =	{PreferenceConnector.readString(context, "USER_ID","0"),currentMixtapeList.get(selectedAlbumIndex).getStr_mixtapes_obj_artist_albumid(),"Mixtape","View"};

            HashMap<String, String> hash = new HashMap<String, String>();
            for(int i =0;i<keys.length;i++){
                System.out.println(keys[i]+"="+value[i]);
                hash.put(keys[i],value[i]);
            }
            Log.d("hashmap", hash.toString());
            CommonUtils.updateStatzRequest(hash,context);
        }

    }

    /**
     * Builds a new adapter over lstSongs and installs the row tap handler; it is called only from
     * the one-time binding.
     */
    private void LoadListItems() {

		/* set Songs adapter */
        SongsListAdapter songAdapter = new SongsListAdapter(context, lstSongs);
        listViewSongs.setAdapter(songAdapter);
        listViewSongs.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View vi,
                                    int pos, long arg3) {

                // Writes the tapped track position into "itempos", the key from which a fresh page
                // reads its album index; showStatsDialog writes the album index back before
                // opening stats.
                PreferenceConnector.writeInteger(context, "itempos", pos);
                PreferenceConnector.writeBoolean(context, "isplaysingle", false);
                onSelectSinglesSong();
            }
        });
    }

    /**
     * Casts the context to ActivityHome without a check, so a different host would throw
     * ClassCastException; the whole currentList is passed, not just the tapped item.
     */
    public void onSelectSinglesSong() {
        ((ActivityHome) context).openPlayer(currentList);
    }

    @Override
    public void onClick(View v) {

        // Six views have this listener, and the five named cases cover all of them except lay_fav,
        // so the default branch runs only for the favourite button.
        switch (v.getId()) {

            case R.id.txt_artistname:
                // The artist id goes into the "artistid" preference before the switch, so it is in
                // place when FragArtists is created.
                PreferenceConnector.writeString(context, "artistid", currentMixtapeList.get(selectedAlbumIndex).getArtistId());
                switchFragment(new FragArtists(), "FragArtists");
                break;
            case R.id.lay_share:
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "Sharing URL");
                intent.putExtra(Intent.EXTRA_TEXT, currentMixtapeList.get(selectedAlbumIndex).getStr_mixtapes_obj_share_url());
                // The chooser lets the user pick a target app for the plain-text share URL each
                // time.
                startActivity(Intent.createChooser(intent, "Share URL"));
                break;
            case R.id.lay_stats_mixtape:
                showStatsDialog();
                break;
            case R.id.lay_download:
                // Only the "Download" stat depends on the connection; the tracks below are queued
                // and the confirmation shown even while offline or for an album with no tracks.
                if (CommonUtils.isConnectingToInternet(context)){
                    String	keys[]  =	{"userId","elementId","elementType","actionType"};
                    String value[]  =	{PreferenceConnector.readString(context, "USER_ID","0"),currentMixtapeList.get(selectedAlbumIndex).getStr_mixtapes_obj_artist_albumid(),"Mixtape","Download"};

                    HashMap<String, String> hash = new HashMap<String, String>();
                    for(int i =0;i<keys.length;i++){
                        System.out.println(keys[i]+"="+value[i]);
                        hash.put(keys[i],value[i]);
                    }
                    Log.d("hashmap", hash.toString());
                    CommonUtils.updateStatzRequest(hash,context);

                }

                for (int i = 0; i < currentList.size(); i++) {
                    // Queues each track in list order, passing its metadata along with the whole
                    // currentList on each call.
                    CommonUtils.fileMixtapedownload(currentList.get(i).getImage(), currentList.get(i).getTitle(), currentList.get(i).getArtist(), currentList.get(i).getAlbum(), currentList.get(i).getPath(),currentList.get(i).getDuration(),currentList.get(i).getAlbumId(),currentList.get(i).getComposer(),currentList.get(i).getMediaId(),currentList.get(i).getMediaType(),currentList.get(i).getShareUrl(),currentList.get(i).getItunesUrl(),context,currentList,currentList.get(i).getArtistId(),currentList.get(i).getListenCount(),currentList.get(i).getViewCount(),currentList.get(i).getDownloadCount(),currentList.get(i).getReleaseDate(),currentList.get(i).getUploadedDate(),currentList.get(i).getFavouriteStatus(),currentList.get(i).getGenre(),currentList.get(i).getStr_slugs());
                }
                CommonUtils.showMaterialDialogWithOK(context, "Confirmation", "All tracks has been added to downloaded queue.", "OK");
                break;

            case R.id.lay_buyalbum:
                // An empty iTunes URL makes this tap do nothing.
                if (currentMixtapeList.get(selectedAlbumIndex).getStr_itunes_url().equals("")) {
                } else {
                    CommonUtils.openBuyAlbumURl(context, currentMixtapeList.get(selectedAlbumIndex).getStr_itunes_url());
                }
                break;
            default:
                // Favourite toggle
                if (currentList.size() > 0) {
                    // The toggle is ignored unless the album has songs.
                        if (CommonUtils.isConnectingToInternet(context)) {
                            // Here an absent USER_ID defaults to "", so a user who is not logged
                            // in is stopped with a toast instead of sending the "0" the stats
                            // calls use.
                            if (PreferenceConnector.readString(context, "USER_ID", "").equals("")){
                                CommonUtils.showToast("Please login first.",context);
                            }else {
                                String[] keys = {"userId", "elementId", "elementType", "favourite"};
                                // The value sent is the inverse of favStatus: "0" requests "1" and
                                // "1" requests "0". favStatus itself stays as it is until the
                                // server confirms.
                                String[] value = {PreferenceConnector.readString(context, "USER_ID", ""), currentMixtapeList.get(selectedAlbumIndex).getStr_mixtapes_obj_artist_albumid(), "Mixtape", favStatus.equals("0") ? "1" : "0"};

                                HashMap<String, String> hash = new HashMap<String, String>();
                                for (int i = 0; i < keys.length; i++) {
                                    System.out.println(keys[i] + "=" + value[i]);
                                    hash.put(keys[i], value[i]);
                                }
                                Log.d("hashmap", hash.toString());
                                sendFavouriteRequest(hash, selectedAlbumIndex);
                            }
                        } else {
                            CommonUtils.showToast("Internet not available", context);
                        }

                }
                break;
        }
    }

    /**
     * Does nothing when the fragment is detached or its host is not ActivityHome; otherwise
     * ActivityHome performs the switch.
     */
    private void switchFragment(Fragment fragment, String TAG) {
        if (getActivity() == null)
            return;

        if (getActivity() instanceof ActivityHome) {
            ActivityHome mActivity = (ActivityHome) getActivity();
            mActivity.switchContent(fragment, TAG);
        }

    }
    /**
     * Same guards as switchFragment, but it delegates to the activity's back-button-aware switch.
     */
    private void switchOnBackButtonFragment(Fragment fragment, String TAG) {
        if (getActivity() == null)
            return;

        if (getActivity() instanceof ActivityHome) {
            ActivityHome mActivity = (ActivityHome) getActivity();
            mActivity.switchOnBackButtonFragment(fragment, TAG);
        }

    }
    /**
     * Hands both lists to FragmentStatzMixtape through its arguments and opens it with the tag
     * "FragmentStatzSingles".
     */
    public void showStatsDialog(){

        FragmentStatzMixtape fragmentStatzMixtape = new FragmentStatzMixtape();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("currentList",currentList);
        bundle.putParcelableArrayList("currentMixtapeList",currentMixtapeList);
        // The stats screen reads the album index from "itempos", which a track tap overwrote.
        PreferenceConnector.writeInteger(context, "itempos", selectedAlbumIndex);
        fragmentStatzMixtape.setArguments(bundle);
        switchOnBackButtonFragment(fragmentStatzMixtape, "FragmentStatzSingles");
    }

    /**
     * The parameter shadows the field of the same name, so the response callbacks update the album
     * that was shown when the request started.
     */
    public void sendFavouriteRequest(final HashMap<String, String> params, final int selectedAlbumIndex) {
        // A new progress dialog is made only when none is showing; it is cancelable, so the user
        // can dismiss it and send a second toggle while the first is pending.
        if (customeProgressDialog == null || !customeProgressDialog.isShowing()) {
            customeProgressDialog = new CustomeProgressDialog(context, R.layout.custom_progess_dialog);
            final ProgressBar progressBar = (ProgressBar) customeProgressDialog.findViewById(R.id.progressBarDialog);
            progressBar.getIndeterminateDrawable().setColorFilter(CommonUtils.getColor(this.context, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            customeProgressDialog.setCancelable(true);
            customeProgressDialog.show();
        }

        String requestQuery = "https://api.music-service.example/api/favourite";
        WebRequest serverRequest = new WebRequest(requestQuery, params, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject json) {
                // The dialog is closed on both the success and the error path before the result is
                // handled.
                if (customeProgressDialog != null && customeProgressDialog.isShowing())
                    customeProgressDialog.dismiss();
                CommonUtils.print("fav Response : " + json.toString());
                try {

                    // Expects an object shaped like
                    // {"response":{"status":...,"statusMessage":...}}; a missing key throws
                    // JSONException, which is only printed, so favStatus, the icon and the model
                    // stay unchanged and no toast appears.
                    JSONObject response_obj = json.getJSONObject("response");
                    String str_status = response_obj.getString("status");
                    String str_statusMessage = response_obj.getString("statusMessage");

                    if (str_status.equals("success")) {
                        CommonUtils.showToast(str_statusMessage, context);

                        // The confirmed state is the value sent, so two overlapping successful
                        // requests with the same value leave it as the server has it.
                        favStatus = params.get("favourite");
                        btn_fav.setImageResource(favStatus.equals("0") ? R.drawable.ion_android_star_outline_50 : R.drawable.ion_android_star_50);
                        // Writes the new status into the album model as well, so the stats screen
                        // and any later binding from this list see it.
                        changeFavbutton(favStatus, selectedAlbumIndex);

                    } else {
                        CommonUtils.showToast(str_statusMessage, context);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (customeProgressDialog != null && customeProgressDialog.isShowing())
                    customeProgressDialog.dismiss();
                // A failed request leaves favStatus, the icon and the model as they were, so the
                // next tap requests the same change again.
                CommonUtils.showToast("server error", context);
                NetworkResponse response = error.networkResponse;
                if (response != null && response.statusCode == 401) {
                }
            }
        }, Request.Method.POST);
        // Add the request to the RequestQueue.
        Network.getInstance(context).addToRequestQueue(serverRequest);

    }

    /**
     * Normalises the status to "0" or "1" with the same rule as the binding: only "0" stays "0".
     */
    private void changeFavbutton(String favStatus, int selectedAlbumIndex) {
        currentMixtapeList.get(selectedAlbumIndex).setStr_favouriteStatus(favStatus.equals("0") ? "0" : "1");
    }
}
