/*
 * Hosts the app's main screen: it swaps content fragments in one frame, drives a slide menu and
 * several action bar variants, and overlays a slide-up audio player on top of the window content.
 * A song list reaches the player through openPlayer, which stores it in currentList and in static
 * PlayerConstants fields. The first play binds and starts SongService, and later plays hand the
 * list to the bound service and post to SONG_CHANGE_HANDLER. Progress comes back through
 * PROGRESSBAR_HANDLER, seeks go out through SEEKSONG_HANDLER, and the service calls updateUI and
 * onPlayPause through ServiceCallbacks. setUpPlayer must run before any player method, since it
 * creates every player view.
 */
package com.renmeza.madness.activity;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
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
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.renmeza.madness.R;
import com.renmeza.madness.audioplayer.controls.Controls;
import com.renmeza.madness.audioplayer.controls.ServiceCallbacks;
import com.renmeza.madness.audioplayer.service.SongService;
import com.renmeza.madness.audioplayer.util.MediaItem;
import com.renmeza.madness.audioplayer.util.PlayerConstants;
import com.renmeza.madness.audioplayer.util.UtilFunctions;
import com.renmeza.madness.database.DownloadSongListDB;
import com.renmeza.madness.fragment.FragArtists;
import com.renmeza.madness.fragment.FragDownloadList;
import com.renmeza.madness.fragment.FragFavouriteList;
import com.renmeza.madness.fragment.FragFeaturedSongs;
import com.renmeza.madness.fragment.FragPlaylists;
import com.renmeza.madness.fragment.FragPlaylistsToAddSong;
import com.renmeza.madness.fragment.FragSearch;
import com.renmeza.madness.fragment.FragSinglesPage;
import com.renmeza.madness.fragment.FragTabMainPage;
import com.renmeza.madness.fragment.FragmentStatzSingles;
import com.renmeza.madness.model.MixtapeSongModel;
import com.renmeza.madness.model.PlaylistModel;
import com.renmeza.madness.model.PlaylistSongModel;
import com.renmeza.madness.model.SliderItemCategoryModel;
import com.renmeza.madness.slidemenu.SlideMenu;
import com.renmeza.madness.slidemenu.SlideMenuInterface;
import com.renmeza.madness.util.CommonUtils;
import com.renmeza.madness.util.CustomeProgressDialog;
import com.renmeza.madness.util.MixtapeMadnessApp;
import com.renmeza.madness.util.Network;
import com.renmeza.madness.util.PreferenceConnector;
import com.renmeza.madness.util.WebRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plays four listener roles at once: slide menu item clicks, a single View.OnClickListener that
 * switches on view id for every player control, ServiceCallbacks from the bound SongService, and
 * SeekBar events for the song timer.
 */
public class ActivityHome extends AppCompatActivity implements SlideMenuInterface.OnSlideMenuItemClickListener,View.OnClickListener,ServiceCallbacks,SeekBar.OnSeekBarChangeListener
{
    /**
     * Static so fragments can read the category lists without a reference to this activity;
     * onCreate fills them from intent extras or from the application's cached copies.
     */
    public static ArrayList<SliderItemCategoryModel> lstAllMusic = new ArrayList<SliderItemCategoryModel>();
    public static ArrayList<SliderItemCategoryModel> lstAllMixtapes = new ArrayList<SliderItemCategoryModel>();
    public static ArrayList<SliderItemCategoryModel> lstAllSingles = new ArrayList<SliderItemCategoryModel>();
    private ActionBar actbar;
    private SlideMenu slidemenu;
    private CustomeProgressDialog customeProgressDialog;
    /**
     * Replaced in setUpMenuBar by CommonUtils.getWidth and then passed to SlideMenu.init.
     */
    private int width = 320;
    private ArrayList<String> menuArrayList;
    private int menuIconListOff[] = { R.drawable.music_icon,
            R.drawable.music_icon, R.drawable.music_icon,
            R.drawable.music_icon,

    };
    /**
     * Indexed by menu position in setUpMenuBar, so it needs at least as many entries as
     * strSlideMenuItems; both the on and off icons of each menu item are taken from this array.
     */
    private int menuIconListOn[] = { R.drawable.music_icon,
            R.drawable.music_icon, R.drawable.music_icon,
            R.drawable.music_icon };

    /**
     * One slide menu item is built per label, with the label's index as its id.
     */
    private String strSlideMenuItems[] = { "First", "Second", "Third", "Forth" };
    /**
     * Keys of the server's JSON reply: a response object holding status, statusMessage and, on
     * success, a data array.
     */
    public static final String TAG_RESPONSE = "response";
    public static final String TAG_STATUS = "status";
    public static final String TAG_STATUSMESSAGE = "statusMessage";
    public static final String TAG_DATA = "data";
    /**
     * Each value except SCROLL has its own click counter in showAdWithClickChecking; SCROLL leaves
     * the count at 0, so it never shows an ad there, and scrolling goes through the float overload
     * instead.
     */
    public enum ClickType
    {
        SEARCH,
        CATEGORIES,
        SCROLL,
        MENU,
        MIXTAPE_TRACK
    }
    /**
     * Latch for the scroll overload: cleared when an ad is shown past 0.6 and set again only once
     * the fraction drops below 0.5.
     */
    private boolean readyForScroll=true;

    //audioplayer
    private Animation slide_down,slide_up;
    private LinearLayout playerLayoutObj;
    private RelativeLayout playerToggleBtnLayoutObj;
    private Button playerToggleButton;
    /**
     * isPlayerOpen is set by animatePlayer and cleared by closePlayer; the toggle button and
     * onBackPressed read it to decide whether to open or close the panel.
     */
    private boolean isPlayerOpen,isSongPlaying;
    private ImageView imgSongImage,btnPause,btnResume;
    private SeekBar seekTimer;
    private TextView txtSongName, txtSongAlbum,txtSongArtist,txtStartTime,txtEndTime;
    private ImageView btnPrevious, btnNext,btnMinimise,downloadImageView,albumImageView ;
    private ImageView btnShuffle,btn_fav;
    private LinearLayout layDownload,layBuyAlbum,layAddToPlaylist;
    private String strSongName,strArtistName,strAlbumTitle,strImagePath;
    /**
     * currentList is the order the player and the service use, and may be shuffled; oldCurrentList
     * keeps the order from openPlayer.
     */
    private ArrayList<MediaItem> currentList = new ArrayList<MediaItem>();
    private ArrayList<MediaItem> oldCurrentList = new ArrayList<MediaItem>();
    private List<MixtapeSongModel> mixtapeList = new ArrayList<>();
    /**
     * progressToMilliseconds scales this by the seek bar's fraction.
     */
    private int mTotalDuration;
    private SongService myService;
    /**
     * True from onServiceConnected until unbinding or disconnection; onDestroy and onBackPressed
     * only unbind when it is set.
     */
    protected boolean mBound = false;
    /**
     * mIgnoreTimer blocks timer updates during a drag; the two uppercase flags hold the shuffle
     * and repeat toggles set in onClick.
     */
    private boolean mIgnoreTimer = false, IS_SHUFFLE_SELECTED,IS_REPEAD_OPTION_ENABLED,mIsLargeLayout;
    private LinearLayout layShare,layFavourite,lay_stats;
    protected String mArtistSelectedName;
    private boolean mTwoPane=false;
    /**
     * Only the first openPlayer binds and starts SongService; every later call reuses myService.
     */
    private boolean IS_FIRST_TIME_PLAY = true;
    /**
     * Per-type click counters for showAdWithClickChecking; they are never reset, so an ad is
     * attempted on every second click of the same type.
     */
    private int clickcountSearch=0;
    private int clickcountCategories=0;
    private int clickcountMenu=0;
    private int clickcountMixTapeTrack=0;
    /**
     * Set by a fragment that wants the playlists created through addPlayListRequest.
     */
    private FragmentRefreshListener fragmentRefreshListener;
    /**
     * The add-playlist dialog; addPlayListRequest dismisses it on success, so it must have been
     * opened first.
     */
    Dialog dialog;
    private EditText edtPlaylistName,edtPlaylistDesc;
    private String strPlaylistName,strPlaylistDesc;
    /**
     * Queried for each song to pick the download icon and to skip starting a second download of
     * the same media id.
     */
    DownloadSongListDB downloadSongListDB;
    /**
     * Replaced by a fresh instance on every showAd call.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Carries the LOLLIPOP requirement because it calls setUpPlayer.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before any content is added, so this runs ahead of
        // setContentView.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homepage);

        // Created before setUpPlayer and any setDataOnPlayer call, both of which depend on it
        // being set.
        downloadSongListDB = new DownloadSongListDB(this);

        MixtapeMadnessApp application=(MixtapeMadnessApp)getApplication();
        Bundle bundle=getIntent().getExtras();
        // Extras from the launching screen win and are pushed into the application, so later
        // launches without extras can reuse them.
        if(bundle!=null)
        {
            lstAllMusic = bundle.getParcelableArrayList("all_music");
            lstAllMixtapes = bundle.getParcelableArrayList("all_mix_music");
            lstAllSingles = bundle.getParcelableArrayList("all_singles");
            application.setSideMenuData(lstAllMusic,lstAllMixtapes,lstAllSingles);
        }else if(application.getAllMixtapes()!=null && application.getAllMixtapes().size()>0)
        {
            lstAllMusic = application.getAllMusic();
            lstAllMixtapes = application.getAllMixtapes();
            lstAllSingles = application.getAllSingles();
        }
        hideKeyboard();
        // setUpMenuBar ends with customizeActionBar, so actbar is set before the player animations
        // call show or hide on it.
        setUpMenuBar();
        FragmentManager fragmentManager = getSupportFragmentManager();
        // commitAllowingStateLoss lets the transaction run even after the state has been saved.
        // The change may be lost if the activity is then recreated. A recreated activity keeps
        // the screen its fragment manager restored.
        if (savedInstanceState == null)
        fragmentManager
                .beginTransaction()
                .replace(R.id.content_frame,
                        new FragFeaturedSongs(), "FragFeaturedSongs")
                .commitAllowingStateLoss();

        // Runs after setContentView because it stacks the player layers on top of the existing
        // content with addContentView.
        setUpPlayer();

    }
    /**
     * Opens the screen for the selected slide menu group
     * @param groupPosition
     */
    public void callFromSlideMenu(int groupPosition) {
        if(groupPosition==0)
        {
            clearBackStack();
            if(isMyServiceRunning(SongService.class)){
                playerToggleBtnLayoutObj.setVisibility(View.VISIBLE);
            }
            customizeActionBar();
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager
                    .beginTransaction()
                    .replace(R.id.content_frame,
                            new FragFeaturedSongs(), "FragFeaturedSongs")
                    .commitAllowingStateLoss();
        }
        else if(groupPosition==1 || groupPosition==2)
        {
            clearBackStack();
            if(isMyServiceRunning(SongService.class)){
                playerToggleBtnLayoutObj.setVisibility(View.VISIBLE);
            }
            customizeActionBar();
            openTabFrag(groupPosition);

        }

        else if(groupPosition==3)
        {
            clearBackStack();
            if(isMyServiceRunning(SongService.class)){
                playerToggleBtnLayoutObj.setVisibility(View.VISIBLE);
            }
            customizeActionBar();
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager
                    .beginTransaction()
                    .replace(R.id.content_frame,
                            new FragSinglesPage(), "FragSinglesPage")
                    .commitAllowingStateLoss();

        }
        else if(groupPosition==4) //playlist
        {
            if(isMyServiceRunning(SongService.class)){
                playerToggleBtnLayoutObj.setVisibility(View.VISIBLE);
            }
            clearBackStack();
            switchPlayMainListFragment(new FragPlaylists(), "FragPlaylists");

        }
        else if(groupPosition==5) //download fragment
        {
            if(isMyServiceRunning(SongService.class)){
                playerToggleBtnLayoutObj.setVisibility(View.VISIBLE);
            }
            clearBackStack();
            // switchOnBackButtonFragment replaces this bar straight away, so the downloads screen
            // ends up with the back-only bar.
            customizeActionBar();
            switchOnBackButtonFragment(new FragDownloadList(), "FragDownloadList");

        }
        else if(groupPosition==6) //favourite
        {
            if(isMyServiceRunning(SongService.class)){
                playerToggleBtnLayoutObj.setVisibility(View.VISIBLE);
            }
            clearBackStack();
            switchOnBackButtonFragment(new FragFavouriteList(), "FragFavourite");

        }

    }
    /**
     * Empties the back stack one entry at a time.
     */
    private void clearBackStack() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // popBackStackImmediate pops synchronously, so the count drops on each pass; a queued pop
        // would leave the count unchanged inside the loop.
        while (fragmentManager.getBackStackEntryCount() != 0) {
            fragmentManager.popBackStackImmediate();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mBound && myService!=null && serviceConnection!=null) {
            myService.setCallbacks(null); // unregister
            unbindService(serviceConnection);
            mBound = false;
            Intent i=new Intent(this, SongService.class);
            stopService(i);
        }
        String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager nMgr = (NotificationManager) getApplicationContext().getSystemService(ns);
        nMgr.cancel(SongService.NOTIFICATION_ID);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try{
            if(UtilFunctions.isServiceRunning(SongService.class.getName(),getApplicationContext()))
                updateUI();
            PlayerConstants.PROGRESSBAR_HANDLER = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Each timer message carries three integers: elapsed time and total time, both
                    // shown through UtilFunctions.getDuration, and the seek bar position.
                    Integer[] timerValues = (Integer[]) msg.obj;
                    if (!mIgnoreTimer) {
                        txtStartTime.setText(UtilFunctions.getDuration(timerValues[0]));
                        txtEndTime.setText(UtilFunctions.getDuration(timerValues[1]));
                        seekTimer.setProgress(timerValues[2]);
                    }
                }
            };
        }catch(Exception e){

        }
    }

    /**
     * The tag matters: onBackPressed closes the app when the visible fragment is the one tagged
     * FragTabWithGrid.
     */
    public void openTabFrag(int groupPosition)
    {
        if (groupPosition == 2) {

            showAdWithClickChecking(ClickType.CATEGORIES);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager
                .beginTransaction()
                .replace(R.id.content_frame,
                        new FragTabMainPage(), "FragTabWithGrid")
                .commitAllowingStateLoss();
    }
    /**
     * setup player view
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void setUpPlayer()
    {
        LayoutInflater inflater = getLayoutInflater();

        // Inflated with no parent; the layout params come from addContentView below.
        playerToggleBtnLayoutObj = (RelativeLayout) inflater.inflate(R.layout.player_toggle_btn, null);
        playerToggleBtnLayoutObj.setBackgroundColor(Color.parseColor("#00000000"));
        playerToggleButton = (Button) playerToggleBtnLayoutObj.findViewById(R.id.playerToggleButton);

        playerToggleButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(isPlayerOpen)
                {
                    closePlayer();
                }
                else
                {
                    animatePlayer();
                }

            }
        });

        getWindow().addContentView(playerToggleBtnLayoutObj, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Hidden until a song plays; the slide_up animation end and the navigation methods make it
        // visible.
        playerToggleBtnLayoutObj.setVisibility(LinearLayout.GONE);

        playerLayoutObj = (LinearLayout) inflater.inflate(R.layout.fragaudioplayer, null);

        getWindow().addContentView(playerLayoutObj, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        playerLayoutObj.setVisibility(LinearLayout.GONE);

        // An empty click listener makes the panel clickable, so taps on its blank areas are
        // consumed and never reach the content beneath it.
        playerLayoutObj.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

            }
        });

        imgSongImage = (ImageView) playerLayoutObj.findViewById(R.id.img_songimage);
        seekTimer = (SeekBar) playerLayoutObj.findViewById(R.id.song_timer);
        txtSongName = (TextView) playerLayoutObj.findViewById(R.id.txt_songname);
        txtSongAlbum = (TextView) playerLayoutObj.findViewById(R.id.txt_songalbum);
        txtSongArtist = (TextView) playerLayoutObj.findViewById(R.id.txt_songartist);

        txtStartTime = (TextView) playerLayoutObj.findViewById(R.id.txt_starttime);
        txtEndTime = (TextView) playerLayoutObj.findViewById(R.id.txt_endtime);
        btnShuffle = (ImageView) playerLayoutObj.findViewById(R.id.btn_shuffle);
        btnResume = (ImageView) playerLayoutObj.findViewById(R.id.btn_resume);
        btnPrevious = (ImageView) playerLayoutObj.findViewById(R.id.btn_previous);
        btnPause = (ImageView) playerLayoutObj.findViewById(R.id.btn_pause);
        btnNext = (ImageView) playerLayoutObj.findViewById(R.id.btn_next);
        btnMinimise = (ImageView) playerLayoutObj.findViewById(R.id.btn_minimise);
        layDownload=(LinearLayout)playerLayoutObj.findViewById(R.id.lay_download);
        layBuyAlbum=(LinearLayout)playerLayoutObj.findViewById(R.id.lay_buyalbum);
        layAddToPlaylist=(LinearLayout)playerLayoutObj.findViewById(R.id.lay_addtoplaylist);
        layShare=(LinearLayout)playerLayoutObj.findViewById(R.id.lay_share);

        lay_stats=(LinearLayout)playerLayoutObj.findViewById(R.id.lay_stats);
        downloadImageView=(ImageView)playerLayoutObj.findViewById(R.id.downloadImageView);
        albumImageView=(ImageView)playerLayoutObj.findViewById(R.id.albumImageView);
        layFavourite=(LinearLayout)playerLayoutObj.findViewById(R.id.lay_fav);
        btn_fav=(ImageView)playerLayoutObj.findViewById(R.id.btn_fav);

        // Every player control shares this activity's onClick, which tells them apart by view id.
        btnShuffle.setOnClickListener(this);
        btnResume.setOnClickListener(this);
        btnPrevious.setOnClickListener(this);
        btnPause.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnMinimise.setOnClickListener(this);
        layDownload.setOnClickListener(this);
        layBuyAlbum.setOnClickListener(this);
        layAddToPlaylist.setOnClickListener(this);
        layShare.setOnClickListener(this);
        layFavourite.setOnClickListener(this);
        lay_stats.setOnClickListener(this);
        txtSongArtist.setOnClickListener(this);
        seekTimer.setOnSeekBarChangeListener(this);

        // setProgressTintList exists from API 21 on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            seekTimer.setProgressTintList(ColorStateList.valueOf(this.getResources().getColor(R.color.colorAccent)));
        }

        // Installed here as well as in onResume so progress messages have a receiver from the
        // first play on.
        PlayerConstants.PROGRESSBAR_HANDLER = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Integer[] timerValues = (Integer[]) msg.obj;
                if (!mIgnoreTimer) {
                    txtStartTime.setText(UtilFunctions.getDuration(timerValues[0]));
                    txtEndTime.setText(UtilFunctions.getDuration(timerValues[1]));
                    seekTimer.setProgress(timerValues[2]);
                }
            }
        };

        slide_down = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_down);
        slide_up = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_up);

        // When the panel finishes sliding up, the toggle button is shown and the action bar
        // hidden, so the player covers the screen.
        slide_up.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {

            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                playerToggleBtnLayoutObj.setVisibility(LinearLayout.VISIBLE);
                actbar.hide();
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }
        });

        // The action bar comes back as the slide down starts, but the panel is hidden only at the
        // end so the animation stays visible.
        slide_down.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {

                actbar.show();

            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                playerLayoutObj.setVisibility(LinearLayout.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }
        });


    }


    /**
     * Starts playback of list from the index saved under the "itempos" preference. It publishes
     * the list and index through PlayerConstants, starts or updates the service, sets the pause
     * icon, fills the panel and slides it up.
     */
    public void openPlayer(ArrayList<MediaItem> list) {
        int selectedPos = PreferenceConnector.readInteger(this, "itempos", 0);

        if (PreferenceConnector.readBoolean(this, "isplaysingle", false)) {
            currentList = list;

        } else {
            currentList = list;
        }
        // oldCurrentList keeps the unshuffled order that shuffle-off restores.
        oldCurrentList = new ArrayList<MediaItem>(currentList);
        // These static fields are how the song list, paused state and index are shared with the
        // player code outside this activity.
        PlayerConstants.SONGS_LIST = currentList;
        PlayerConstants.SONG_PAUSED = false;
        PlayerConstants.SONG_NUMBER = selectedPos;

        if (IS_FIRST_TIME_PLAY) {
            IS_FIRST_TIME_PLAY = false;
            Intent intent = new Intent(getApplicationContext(), SongService.class);
            // The extra is added after bindService, so only the startService call below carries
            // the song list.
            bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            intent.putParcelableArrayListExtra("songs_list", currentList);
            startService(intent);
        } else {
            // Calls myService directly, which relies on onServiceConnected having run after the
            // first play.
            myService.changeList(currentList);
            PlayerConstants.SONG_CHANGE_HANDLER.sendMessage(PlayerConstants.SONG_CHANGE_HANDLER.obtainMessage());
        }
        // SONG_PAUSED was just cleared, so this shows the pause icon.
        onPlayPause();
        setDataOnPlayer(selectedPos);
        animatePlayer();
    }
    /**
     * On connection it stores the service and registers this activity for updateUI and onPlayPause
     * callbacks; disconnection only clears mBound.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            SongService.LocalBinder binder = (SongService.LocalBinder) service;
            myService = binder.getService();
            mBound = true;
            myService.setCallbacks(ActivityHome.this); // register


        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            mBound = false;
        }
    };
    /**
     * The panel is made visible before the animation starts, since an animation on a GONE view is
     * not drawn.
     */
    public void animatePlayer()
    {
        isPlayerOpen=true;
        playerLayoutObj.setVisibility(LinearLayout.VISIBLE);
        playerLayoutObj.startAnimation(slide_up);
    }
    /**
     * Holds "0" or "1" for the song on screen; the favourite click sends the opposite value, and a
     * successful reply updates it.
     */
    String favStatus="";

    /**
     * Shows song selectedPos of currentList: the download icon from the local database, the album
     * icon from whether an iTunes URL exists, the favourite star, the titles and the artwork.
     */
    public void setDataOnPlayer(int selectedPos)
    {
        // Nothing is shown unless selectedPos is a valid index into a non-empty list.
        if(currentList.size()>0 && selectedPos<currentList.size()) {
            if(downloadSongListDB.checkDownloadSongById(currentList.get(selectedPos).getMediaId())){
                downloadImageView.setImageResource(R.drawable.download_grey);
            }else {
                downloadImageView.setImageResource(R.drawable.download);
            }
            if(currentList.get(selectedPos).getItunesUrl().equals("")){
                albumImageView.setImageResource(R.drawable.album);
            }else {
                albumImageView.setImageResource(R.drawable.album_orange);
            }
            // Only the exact string "0" counts as not a favourite; any other value shows the
            // filled star.
            if(currentList.get(selectedPos).getFavouriteStatus().equals("0")){
                favStatus="0";
                btn_fav.setImageResource(R.drawable.ion_android_star_outline_50);
            }else {
                favStatus="1";
                btn_fav.setImageResource(R.drawable.ion_android_star_50);
            }

        strSongName=currentList.get(selectedPos).getTitle();
        strArtistName=currentList.get(selectedPos).getArtist();
        strAlbumTitle=currentList.get(selectedPos).getFeaturedArtistName();
        strImagePath=currentList.get(selectedPos).getImage();
        // Example: mediaType "Single" keeps getFeaturedArtistName as the second line, while any
        // other type, such as "Mixtape", shows getAlbum instead.
        if(!currentList.get(selectedPos).getMediaType().equalsIgnoreCase("Single")){
            strAlbumTitle=currentList.get(selectedPos).getAlbum();
        }
        // Html.fromHtml renders any markup or entities in the titles.
        txtSongName.setText(Html.fromHtml(strSongName));
        txtSongAlbum.setText(Html.fromHtml(strAlbumTitle));
        txtSongArtist.setText(Html.fromHtml(strArtistName));
        Log.d("Image playe",strImagePath);
        // An empty path shows the placeholder without starting a Glide load.
        if(strImagePath.equals("")){
            imgSongImage.setImageResource(R.drawable.no_image);
        }else {
            Glide.with(this).load(strImagePath)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .listener(new RequestListener<String, GlideDrawable>() {

                        // Both callbacks return false, so Glide goes on with its normal handling:
                        // it sets the image on success and the error drawable on failure.
                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, com.bumptech.glide.request.target.Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .error(R.drawable.no_image)
                    .into(imgSongImage);
        }
        }
    }

    /**
     * The panel is set GONE by the slide_down listener when the animation ends, not here.
     */
    public void closePlayer()
    {
        isPlayerOpen=false;
        playerLayoutObj.startAnimation(slide_down);
    }

    /**
     * Example: fraction 0.7 shows an ad and clears the latch, 0.8 then shows nothing, 0.4 re-arms
     * it, and the next value above 0.6 shows another. Values from 0.5 to 0.6 leave the latch as it
     * is.
     */
    public void showAdWithClickChecking(float scrollFraction) {
        if (readyForScroll && scrollFraction>0.6)
        {
            readyForScroll=false;
            showAd();
        }
        if(scrollFraction<0.5)
        {
            readyForScroll=true;
        }
    }

    /**
     * Bumps the counter for clickType and attempts an ad on every even count: for CATEGORIES,
     * clicks 1 and 3 show nothing while 2 and 4 call showAd.
     */
    public void showAdWithClickChecking(ClickType clickType)
    {
        int clickcount=0;
        switch (clickType)
        {
            case CATEGORIES:
                clickcount=++clickcountCategories;
                break;
            case SEARCH:
                clickcount=++clickcountSearch;
                break;
            case MENU:
                clickcount=++clickcountMenu;
                break;
            case MIXTAPE_TRACK:
                clickcount=++clickcountMixTapeTrack;
                break;
            default:break;
        }

        if(clickcount!=0 && clickcount%2==0)
        {
            showAd();
        }
    }
    /**
     * Builds a new interstitial, starts loading it and shows it from onAdLoaded once loading
     * completes; nothing is shown if loading fails.
     */
    private void showAd() {

        mInterstitialAd = new InterstitialAd(getApplicationContext());
        mInterstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");

        AdRequest adRequest = new AdRequest.Builder()

                .build();

        mInterstitialAd.loadAd(adRequest);

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }

            }
        });
    }

    /**
     * Setup up sliding menu view
     */

    public void setUpMenuBar() {
        width = CommonUtils.getWidth(this);
        slidemenu = (SlideMenu) findViewById(R.id.slideMenu);
        slidemenu.setSelected(0);
        menuArrayList = new ArrayList<String>();
        slidemenu.init(this, R.menu.slide, this, 333, width);
        for (int i = 0; i < strSlideMenuItems.length; i++) {
            menuArrayList.add(strSlideMenuItems[i]);
        }

        for (int i = 0; i < menuArrayList.size(); i++) {

            SlideMenu.SlideMenuItem menuItem = new SlideMenu.SlideMenuItem();
            menuItem.id = i;
            menuItem.label = menuArrayList.get(i);
            menuItem.icon = ContextCompat.getDrawable(this, menuIconListOn[i]);
            menuItem.iconOff = ContextCompat.getDrawable(this, menuIconListOn[i]);
            slidemenu.addMenuItem(menuItem);


        }
        customizeActionBar();

    }
    /**
     * check fragment on back
     */
    private void setTopHeader() {
        // Sets the bar for the screen that remains after a pop, so callers run it before popping.
        // With 2 entries it picks the back-only bar, since one pushed screen stays; with 1 entry
        // it restores the main bar, since the root comes back. With 0 entries nothing changes.
        Log.d("top header", "selectedTag="+getSupportFragmentManager().getBackStackEntryCount());

        if(getSupportFragmentManager().getBackStackEntryCount()>0){
            if(getSupportFragmentManager().getBackStackEntryCount()==1){
                customizeActionBar();
            }else {
                mixtapeActionBar();
                Log.d("last list ", "" + getSupportFragmentManager().getBackStackEntryCount());
            }
        }
    }
    /**
     * setup action bar with menu
     */
    public void customizeActionBar() {

        actbar = getSupportActionBar();
        actbar.setBackgroundDrawable(new ColorDrawable(Color.BLACK));

        actbar.setDisplayShowHomeEnabled(false);
        actbar.setDisplayShowTitleEnabled(false);
        actbar.setDisplayShowCustomEnabled(true);

        View customView = LayoutInflater.from(this).inflate(R.layout.actionbar,
                null);
        ImageView im = (ImageView) customView
                .findViewById(R.id.imgshowmenu);
        im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slidemenu.show();
                showAdWithClickChecking(ClickType.MENU);


            }
        });
        ImageView search=(ImageView) customView.findViewById(R.id.search);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showAdWithClickChecking(ClickType.SEARCH);
                FragSearch.editTextxtValue = "";

                    ActivityHome.this.switchContent(new FragSearch(), "FragSearch");
                }
        });

        actbar.setCustomView(customView);
        // MATCH_PARENT params and zero content insets let the custom view fill the whole toolbar
        // width.
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);
        actbar.setCustomView(customView, layoutParams);
        Toolbar parent = (Toolbar) customView.getParent();
        parent.setContentInsetsAbsolute(0, 0);

    }

    /**
     * setup action bar with add playlist icon
     */
    public void playListActionBar() {

        View customView = LayoutInflater.from(this).inflate(R.layout.actionbar_playlist,
                null);
        ImageView im = (ImageView) customView
                .findViewById(R.id.imgshowmenu);
        im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slidemenu.show();
                showAdWithClickChecking(ClickType.MENU);


            }
        });
        ImageView addPlayListImageView=(ImageView)customView.findViewById(R.id.addPlayListImageView);
        addPlayListImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAddPlayListDialog();
            }
        });
        // setClickable(false) has to come after setOnClickListener, which marks the view
        // clickable; logged-out users get a grey icon that does not respond to taps.
        if(PreferenceConnector.readBoolean(this, "islogined", false)) {
            addPlayListImageView.setImageResource(R.drawable.add_song_white);
        }else {
            addPlayListImageView.setImageResource(R.drawable.add_song_grey);
            addPlayListImageView.setClickable(false);
        }

        actbar = getSupportActionBar();
        actbar.setBackgroundDrawable(new ColorDrawable(Color.BLACK));

        actbar.setDisplayShowHomeEnabled(false);
        actbar.setDisplayShowTitleEnabled(false);
        actbar.setDisplayShowCustomEnabled(true);


        actbar.setCustomView(customView);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);
        actbar.setCustomView(customView, layoutParams);
        Toolbar parent = (Toolbar) customView.getParent();
        parent.setContentInsetsAbsolute(0, 0);


    }
    /**
     * setup action bar without search thumbnail
     */
    public void playListDetailActionBar() {

        View customView = LayoutInflater.from(this).inflate(R.layout.actionbar_playlist_details,
                null);
        LinearLayout backButtonLayout=(LinearLayout)customView.findViewById(R.id.backButtonLayout);

        backButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playListActionBar();
                switchBack();
            }
        });


        actbar = getSupportActionBar();
        actbar.setBackgroundDrawable(new ColorDrawable(Color.BLACK));

        actbar.setDisplayShowHomeEnabled(false);
        actbar.setDisplayShowTitleEnabled(false);
        actbar.setDisplayShowCustomEnabled(true);


        actbar.setCustomView(customView);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);
        actbar.setCustomView(customView, layoutParams);
        Toolbar parent = (Toolbar) customView.getParent();
        parent.setContentInsetsAbsolute(0, 0);

    }
    /**
     * setup action bar without menu and thumbnail, only back button
     */
    public void mixtapeActionBar() {

        View customView = LayoutInflater.from(this).inflate(R.layout.actionbar_with_back,
                null);
        LinearLayout backButtonLayout=(LinearLayout)customView.findViewById(R.id.backButtonLayout);

        backButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setTopHeader();
                switchBack();
            }
        });


        actbar = getSupportActionBar();
        actbar.setBackgroundDrawable(new ColorDrawable(Color.BLACK));

        actbar.setDisplayShowHomeEnabled(false);
        actbar.setDisplayShowTitleEnabled(false);
        actbar.setDisplayShowCustomEnabled(true);


        actbar.setCustomView(customView);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);
        actbar.setCustomView(customView, layoutParams);
        Toolbar parent = (Toolbar) customView.getParent();
        parent.setContentInsetsAbsolute(0, 0);

    }


    @Override
    public void onSlideMenuItemClick(int itemId, int position, String lable)
    {
        slidemenu.setSelected(position);
        slidemenu.refreshDrawableState();
    }

    /**
     * Walks the view tree depth first and applies font to every TextView, including EditText and
     * Button, which are TextView subclasses. A ViewGroup inside group is searched recursively, so
     * labels nested two layouts deep also change.
     */
    public static void setFont(ViewGroup group, Typeface font)
    {
        int count = group.getChildCount();
        View v;
        for (int i = 0; i < count; i++) {
            v = group.getChildAt(i);
            if (v instanceof TextView || v instanceof EditText
                    || v instanceof Button) {
                ((TextView) v).setTypeface(font);
            } else if (v instanceof ViewGroup)
                setFont((ViewGroup) v, font);
        }
    }

    /**
     * The keyboard is closed through the focused view's window token; with nothing focused there
     * is no token and no keyboard to hide.
     */
    private void hideKeyboard()
    {
        InputMethodManager inputManager =
                (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // check if no view has focus:
        View v = this.getCurrentFocus();
        if (v == null) {
            return;
        }
        inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Compares class names against the system's running services list; Integer.MAX_VALUE asks for
     * every entry so none is cut off.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass)
    {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE))
        {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed()
    {
        hideKeyboard();
        FragmentManager fragmentManager = getSupportFragmentManager();
        if(slidemenu.menuIsShown)
        {
            slidemenu.hide();
        }
        else if(isPlayerOpen)
        {
            closePlayer();
        }
        else
        {
            setTopHeader();

            if(isMyServiceRunning(SongService.class)){
                playerToggleBtnLayoutObj.setVisibility(View.VISIBLE);
            }
            // When no fragment is visible and neither tag is found, both sides are null and the
            // app also closes.
            if (fragmentManager.findFragmentByTag("FragFeaturedSongs") == getVisibleFragment() ||
                    fragmentManager.findFragmentByTag("FragTabWithGrid") == getVisibleFragment())
            {
                /**
                 * close app on back button
                 */
                finish();
                // Stops the service and then unbinds, as in onDestroy.
                Intent i=new Intent(this, SongService.class);
                stopService(i);

                if(mBound && myService!=null && serviceConnection!=null) {
                    myService.setCallbacks(null); // unregister
                    unbindService(serviceConnection);
                    mBound = false;
                }
                String ns = Context.NOTIFICATION_SERVICE;
                NotificationManager nMgr = (NotificationManager) getApplicationContext().getSystemService(ns);
                nMgr.cancel(SongService.NOTIFICATION_ID);
            } else{
                Log.d("final ", "onBackPressed");
                super.onBackPressed();
            }
        }

    }
    /**
     * Returns the first visible fragment in the manager's list order, or null when the list is
     * null or none is visible.
     */
    public Fragment getVisibleFragment(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        if(fragments != null){
            for(Fragment fragment : fragments){
                if(fragment != null && fragment.isVisible()) {
                    if(fragment.getTag()!=null){
                        Log.d("FragmentTAG=",fragment.getTag());
                    }
                    return fragment;
                }
            }
        }
        return null;
    }

    /**
     * Pushes fragment onto the back stack and keeps the current action bar. FragmentTAG names the
     * back stack entry, not the fragment, so findFragmentByTag does not find it.
     */
    public void switchContent(Fragment fragment,String FragmentTAG)
    {
        hideKeyboard();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, fragment).addToBackStack(FragmentTAG).commitAllowingStateLoss();
    }
    /**
     * As switchContent, after switching to the playlist detail bar.
     */
    public void switchPlayListDetailFragment(Fragment fragment,String FragmentTAG)
    {
        playListDetailActionBar();
        hideKeyboard();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, fragment).addToBackStack(FragmentTAG).commitAllowingStateLoss();
    }
    /**
     * As switchContent, after switching to the back-only bar.
     */
    public void switchOnBackButtonFragment(Fragment fragment,String FragmentTAG)
    {
        Log.d("next with back ", "switchOnBackButtonFragment");
        mixtapeActionBar();
        hideKeyboard();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, fragment).addToBackStack(FragmentTAG).commitAllowingStateLoss();
    }
    /**
     * As switchContent, after switching to the bar with the add-playlist icon.
     */
    public void switchPlayMainListFragment(Fragment fragment,String FragmentTAG)
    {
        playListActionBar();
        hideKeyboard();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, fragment).addToBackStack(FragmentTAG).commitAllowingStateLoss();
    }
    @Override
    public void onSlideBack()
    {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_share:
                // Shares the current song's share URL through the system chooser, only when
                // SONG_NUMBER is inside currentList.
                if (currentList.size() > 0 && PlayerConstants.SONG_NUMBER < currentList.size()) {
                    Intent i = new Intent(android.content.Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(android.content.Intent.EXTRA_SUBJECT, "Sharing URL");
                    i.putExtra(android.content.Intent.EXTRA_TEXT, currentList.get(PlayerConstants.SONG_NUMBER).getShareUrl());
                    startActivity(Intent.createChooser(i, "Share URL"));
                }
                break;
            case R.id.txt_songartist:
                // An empty artist id means there is no artist page; otherwise the id is saved
                // under "artistid" and the artist screen is pushed.
                if(!currentList.get(PlayerConstants.SONG_NUMBER).getArtistId().equals("")){
                    closePlayer();
                    PreferenceConnector.writeString(ActivityHome.this, "artistid", currentList.get(PlayerConstants.SONG_NUMBER).getArtistId());
                    switchOnBackButtonFragment(new FragArtists(), "FragMixtapeAlbum");
                }
                break;
            // Turning shuffle on or off also turns repeat off and restarts from index 0 of the new
            // order. Example: A, B, C shuffled might become C, A, B and play C next; turning it
            // off copies A, B, C back into the same list object.
            case R.id.btn_shuffle:
                seekTimer.setProgress(0);
                IS_REPEAD_OPTION_ENABLED=false;
                btnResume.setImageResource(R.drawable.reload);
                if (IS_SHUFFLE_SELECTED) {
                    IS_SHUFFLE_SELECTED = false;
                    currentList.clear();
                    currentList.addAll(oldCurrentList);
                    btnShuffle.setImageResource(R.drawable.shuffle);

                } else {
                    IS_SHUFFLE_SELECTED = true;
                    long seed = System.nanoTime();
                    // Shuffles a fresh copy, so the list handed to openPlayer, which SONGS_LIST
                    // also pointed at, keeps its order.
                    currentList = new ArrayList<MediaItem>(currentList);
                    Collections.shuffle(currentList, new Random(seed));
                    btnShuffle.setImageResource(R.drawable.shuffle_sel);
                }
                PlayerConstants.SONGS_LIST = currentList;
                PlayerConstants.SONG_PAUSED = false;
                PlayerConstants.SONG_NUMBER = 0;
                // myService must already be bound here, as in the later branch of openPlayer.
                myService.changeList(currentList);
                PlayerConstants.SONG_CHANGE_HANDLER.sendMessage(PlayerConstants.SONG_CHANGE_HANDLER.obtainMessage());

                break;
            case R.id.btn_resume:
                // The icon shows the new state: enabled gets reload_sel. onProgressChanged reads
                // the flag.
                if (IS_REPEAD_OPTION_ENABLED) {
                    btnResume.setImageResource(R.drawable.reload);
                } else {
                    btnResume.setImageResource(R.drawable.reload_sel);
                }
                IS_REPEAD_OPTION_ENABLED = !(IS_REPEAD_OPTION_ENABLED);
                break;
            case R.id.btn_previous:

                previousSong();
                break;
            case R.id.btn_pause:
                playSong();
                break;
            case R.id.btn_next:
                nextSong();
                break;
            // Needs a song on screen, a connection and a stored USER_ID. Example: favStatus "0"
            // sends favourite "1", asking the server to mark the song.
            case R.id.lay_fav:
                if (currentList.size() > 0 && PlayerConstants.SONG_NUMBER < currentList.size()) {

                    if (CommonUtils.isConnectingToInternet(ActivityHome.this)) {

                        String userID = PreferenceConnector.readString(ActivityHome.this, "USER_ID", "");
                        if (!userID.equals("")) {
                            String[] keys = {"userId", "elementId", "elementType", "favourite"};
                            String[] value = {PreferenceConnector.readString(ActivityHome.this, "USER_ID", ""),
                                    currentList.get(PlayerConstants.SONG_NUMBER).getMediaId(),
                                    currentList.get(PlayerConstants.SONG_NUMBER).getMediaType(),
                                    favStatus.equals("0") ? "1" : "0"};
                            HashMap<String, String> hash = new HashMap<>();
                            for (int i = 0; i < keys.length; i++) {
                                System.out.println(keys[i] + "=" + value[i]);
                                hash.put(keys[i], value[i]);
                            }
                            Log.d("hashmap", hash.toString());
                            sendFavouriteRequest(hash, PlayerConstants.SONG_NUMBER);

                        } else {
                            CommonUtils.showToast("Please login first.", ActivityHome.this);

                        }
                    } else {
                        CommonUtils.showToast("Internet not available", this);
                    }
                }

                break;
            case R.id.lay_download:
                // Runs only for songs not yet in the download database. It starts the file
                // download, reports a Download action for statistics when online (user id defaults
                // to "0"), and greys the icon.
                if(!downloadSongListDB.checkDownloadSongById(currentList.get(PlayerConstants.SONG_NUMBER).getMediaId())){
                    if (currentList.size() > 0 && PlayerConstants.SONG_NUMBER < currentList.size()) {
                        CommonUtils.file_download(currentList.get(PlayerConstants.SONG_NUMBER).getTitle(),
                                currentList.get(PlayerConstants.SONG_NUMBER).getAlbum(), currentList.get(PlayerConstants.SONG_NUMBER).getPath(), ActivityHome.this, currentList);
                    }
                    if (CommonUtils.isConnectingToInternet(ActivityHome.this)) {
                        String[] keys = {"userId", "elementId", "elementType", "actionType"};
                        String[] value = {PreferenceConnector.readString(ActivityHome.this, "USER_ID", "0"),
                                currentList.get(PlayerConstants.SONG_NUMBER).getMediaId(),
                                "Song",
                                "Download"
                        };
                        HashMap<String, String> hash = new HashMap<String, String>();
                        for (int i = 0; i < keys.length; i++) {
                            System.out.println(keys[i] + "=" + value[i]);
                            hash.put(keys[i], value[i]);
                        }
                        Log.d("hashmap", hash.toString());

                        CommonUtils.updateStatzRequest(hash, ActivityHome.this);
                    }
                    downloadImageView.setImageResource(R.drawable.download_grey);
                }

                break;
            case R.id.lay_buyalbum:
                if (currentList.size() > 0 && PlayerConstants.SONG_NUMBER < currentList.size()) {
                    CommonUtils.openBuyAlbumURl(ActivityHome.this, currentList.get(PlayerConstants.SONG_NUMBER).getItunesUrl());
                }
                break;
            // Closes the player and hides its toggle. Logged-in users get the playlist picker,
            // with the song id saved under "ADD_SONG_PLAYLIST_ID"; others get the playlists
            // screen.
            case R.id.lay_addtoplaylist:
                closePlayer();
                playerToggleBtnLayoutObj.setVisibility(LinearLayout.GONE);

                if (PreferenceConnector.readBoolean(ActivityHome.this, "islogined", false)) {
                    PreferenceConnector.writeString(ActivityHome.this, "ADD_SONG_PLAYLIST_ID", currentList.get(PlayerConstants.SONG_NUMBER).getMediaId());
                    switchContent(new FragPlaylistsToAddSong(), "FragPlaylistsToAddSong");
                } else {

                    switchContent(new FragPlaylists(), "FragPlaylists");
                }

                break;
            case R.id.lay_stats:
                showStatsDialog();
                break;
            case R.id.btn_minimise:
                closePlayer();
                break;
            default:
                break;
        }
    }

    /**
     * Asks Controls to play or pause based on SONG_PAUSED; the button icon is left to onPlayPause.
     */
    public void playSong()
    {
        if(PlayerConstants.SONG_PAUSED)
        {
            Controls.playControl(getApplicationContext());
        }
        else
        {
            Controls.pauseControl(getApplicationContext());
        }
    }

    /**
     * Does nothing offline. setDataOnPlayer then shows whichever index SONG_NUMBER holds once the
     * control call returns.
     */
    public void nextSong()
    {
        if(CommonUtils.isConnectingToInternet(ActivityHome.this))
        {
            Controls.nextControl(getApplicationContext());
            setDataOnPlayer(PlayerConstants.SONG_NUMBER);
        }

    }

    public void previousSong()
    {
        if(CommonUtils.isConnectingToInternet(ActivityHome.this))
        {
            Controls.previousControl(getApplicationContext());
            setDataOnPlayer(PlayerConstants.SONG_NUMBER);
        }
    }

    @Override
    public void updateUI() {
        setDataOnPlayer(PlayerConstants.SONG_NUMBER);
    }

    @Override
    public void onPlayPause() {
        if(PlayerConstants.SONG_PAUSED)
        {
            btnPause.setImageResource(R.drawable.play);
        }
        else
        {
            btnPause.setImageResource(R.drawable.pause);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        if (!fromUser)
        {
            CommonUtils.print(seekBar.getProgress()+"================="+progress);
            if(IS_REPEAD_OPTION_ENABLED && (seekBar.getMax() == progress || progress==99))
            {
                try{
                    seekTimer.setProgress(0);
                    PlayerConstants.SEEKSONG_HANDLER.sendMessage(PlayerConstants.SEEKSONG_HANDLER.obtainMessage(0, String.valueOf(0)));
                }catch (Exception ex){}
            }

        }
    }

    /**
     * Example: progress 25 of max 100 with mTotalDuration 200000 gives 0.25 × 200000 = 50000
     * milliseconds.
     */
    public int progressToMilliseconds()
    {
        double val=(double) seekTimer.getProgress() / (double) seekTimer.getMax();
        return (int) (mTotalDuration * val);
    }
    @Override
    public void onStartTrackingTouch(SeekBar seekBar){
        // Stops timer messages from moving the thumb while the user drags it. The handlers
        // installed in setUpPlayer and onResume both check this flag.
        mIgnoreTimer = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (PlayerConstants.SEEKSONG_HANDLER != null)
        {
            try{
                PlayerConstants.SEEKSONG_HANDLER.sendMessage(PlayerConstants.SEEKSONG_HANDLER.obtainMessage(0, String.valueOf(seekBar.getProgress())));
            }catch (Exception ex){}

        }
        mIgnoreTimer = false;
    }
    /**
     * Toggles the favourite status of a song on the server
     */
    public void sendFavouriteRequest(HashMap<String, String> params, final int songNumber) {

        if (customeProgressDialog == null || !customeProgressDialog.isShowing()) {
            customeProgressDialog = new CustomeProgressDialog(this, R.layout.custom_progess_dialog);
            ProgressBar progressBar = (ProgressBar) customeProgressDialog.findViewById(R.id.progressBarDialog);
            progressBar.getIndeterminateDrawable().setColorFilter(CommonUtils.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);

            customeProgressDialog.setCancelable(true);
            customeProgressDialog.show();
        }
        String requestQuery = "https://api.music-service.example/api/favourite";
        WebRequest serverRequest = new WebRequest(requestQuery, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject json) {
                        if (ActivityHome.this.customeProgressDialog != null && customeProgressDialog.isShowing())
                            customeProgressDialog.dismiss();
                        CommonUtils.print("fav Response : " + json.toString());
                        try {
                            JSONObject response_obj = json.getJSONObject(TAG_RESPONSE);
                            String str_status = response_obj.getString(TAG_STATUS);
                            String str_statusMessage = response_obj.getString(TAG_STATUSMESSAGE);

                            if (str_status.equals("success")) {
                                CommonUtils.showToast(str_statusMessage, ActivityHome.this);
                                // Success writes the value sent into the list item at songNumber,
                                // the index captured when the request was sent, and redraws the
                                // star only while that song is still the one on screen.
                                if (songNumber == PlayerConstants.SONG_NUMBER) {
                                    favStatus = params.get("favourite");
                                    btn_fav.setImageResource(favStatus.equals("0") ?
                                            R.drawable.ion_android_star_outline_50 : R.drawable.ion_android_star_50);
                                }

                                // Stored in the list so the star is still right when
                                // setDataOnPlayer shows this song again.
                                changeFavbutton(params.get("favourite"),songNumber);
                            } else {
                                CommonUtils.showToast(str_statusMessage, ActivityHome.this);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (ActivityHome.this.customeProgressDialog != null && customeProgressDialog.isShowing())
                            customeProgressDialog.dismiss();
                        NetworkResponse response = error.networkResponse;

                    }
                }, Request.Method.POST);
        Network.getInstance(this).
                addToRequestQueue(serverRequest);
    }

    /**
     * Any value other than "0" is stored as "1"; songNumber must still index currentList.
     */
    private void changeFavbutton(String favStatus, int songNumber) {
            currentList.get(songNumber).setFavouriteStatus(favStatus.equals("0") ? "0" : "1");
    }
    /**
     * Shows the player toggle while the service runs, updates the bar for the screen that will
     * remain and pops one entry. popBackStack is queued, so the pop happens after this returns.
     */
    public void switchBack(){

        if(isMyServiceRunning(SongService.class)){
            playerToggleBtnLayoutObj.setVisibility(View.VISIBLE);
        }
        hideKeyboard();
        setTopHeader();
        if(isMyServiceRunning(SongService.class)){
            playerToggleBtnLayoutObj.setVisibility(View.VISIBLE);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        if(fragmentManager.getBackStackEntryCount()>0){
            fragmentManager.popBackStack();
        }

    }

    /**
     * A fragment registers here to be handed the playlists returned after one is created.
     */
    public FragmentRefreshListener getFragmentRefreshListener() {
        return fragmentRefreshListener;
    }

    public void setFragmentRefreshListener(FragmentRefreshListener fragmentRefreshListener) {
        this.fragmentRefreshListener = fragmentRefreshListener;
    }
    public interface FragmentRefreshListener {
        void onRefresh(List<PlaylistModel> lstPlaylists);
    }
    /**
     * Opens a full-screen dialog for a new playlist's name and description. Post looks enabled
     * only once the name has at least 4 characters, and sending also needs a connection and a
     * trimmed name of at least 4.
     */
    public void openAddPlayListDialog()
    {
        CommonUtils.hideKeyboard(this);
        dialog = new Dialog(this, R.style.AppTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.frag_addplaylist);

        dialog.getWindow().setWindowAnimations(R.style.DialogNoAnimation);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);

        edtPlaylistName=(EditText)dialog.findViewById(R.id.edit_playlistname);
        edtPlaylistDesc=(EditText)dialog.findViewById(R.id.edit_description);
        TextView textViewPost=(TextView)dialog.findViewById(R.id.textViewPost);
        TextView textViewCancel=(TextView)dialog.findViewById(R.id.textViewCancel);

        edtPlaylistName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the raw text: "  ab " enables Post at length 5, but its trimmed length of
                // 2 stops the request in the click handler.
                if(edtPlaylistName.getText().length() >=4){
                    textViewPost.setClickable(true);
                    textViewPost.setTextColor(getResources().getColor(R.color.white_color));
                }else {
                    textViewPost.setClickable(false);
                    textViewPost.setTextColor(getResources().getColor(R.color.disabledTextColor));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        textViewPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if(CommonUtils.isConnectingToInternet(ActivityHome.this)){
                    strPlaylistName=edtPlaylistName.getText().toString().trim();
                    strPlaylistDesc=edtPlaylistDesc.getText().toString().trim();

                    if(strPlaylistName.length()>=4){
                        String[] keys={"userId","playlistName", "playlistDescription"};
                        String[] value={PreferenceConnector.readString(ActivityHome.this,"USER_ID",""),
                                strPlaylistName,
                                strPlaylistDesc};
                        HashMap<String, String> hash = new HashMap<String, String>();
                        for(int i=0;i<keys.length;i++){
                            System.out.println(keys[i]+"......."+value[i]);
                            hash.put(keys[i],value[i]);
                        }
                        addPlayListRequest(hash);
                    }
                }
                else {
                    CommonUtils.showToast("Internet not available", ActivityHome.this);
                }
            }
        });
        textViewCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The dismiss and cancel listeners set below do nothing.
        dialog.show();

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
    }
    /**
     * Posts the new playlist. On success it turns each data entry into a PlaylistModel whose songs
     * come from the entry's string array, closes the dialog and hands the list to the refresh
     * listener if one is set. Failure replies show the server's message; network errors only close
     * the progress dialog.
     */
    public void addPlayListRequest(HashMap<String, String>params)
    {

        // Final so the response callback can fill it; it is built fresh for each request.
        final List<PlaylistModel> listPlaylists=new ArrayList<>();
        if (customeProgressDialog==null || !customeProgressDialog.isShowing())
        {
            customeProgressDialog = new CustomeProgressDialog(this, R.layout.custom_progess_dialog);
            ProgressBar progressBar=(ProgressBar)customeProgressDialog.findViewById(R.id.progressBarDialog);
            progressBar.getIndeterminateDrawable().setColorFilter(CommonUtils.getColor(this,R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            customeProgressDialog.setCancelable(true);
            customeProgressDialog.show();
        }
        String requestQuery = "https://api.music-service.example/api/addplaylist";
        WebRequest serverRequest=new WebRequest(requestQuery,params,
                new Response.Listener<JSONObject>()
                {
                    @Override
                    public void onResponse(JSONObject json)
                    {
                        if(ActivityHome.this.customeProgressDialog!=null && customeProgressDialog.isShowing())
                            customeProgressDialog.dismiss();
                        CommonUtils.print("Response : "+json.toString());
                        try
                        {
                            JSONObject response_obj=json.getJSONObject(TAG_RESPONSE);
                            String str_status=response_obj.getString(TAG_STATUS);
                            String str_statusMessage=response_obj.getString(TAG_STATUSMESSAGE);

                            if(str_status.equals("success"))
                            {
                                JSONArray data=response_obj.getJSONArray(TAG_DATA);

                                for(int data_i=0;data_i<data.length();data_i++)
                                {
                                    JSONObject data_obj=data.getJSONObject(data_i);
                                    String str_updated_datetime=data_obj.getString("updated_datetime");
                                    String str_playlist_dec=data_obj.getString("playlist_dec");
                                    String str_created_datetime=data_obj.getString("created_datetime");
                                    String str_user_id=data_obj.getString("user_id");
                                    String str_playlist_id=data_obj.getString("playlist_id");
                                    String str_playlist_name=data_obj.getString("playlist_name");

                                    JSONArray songs=data_obj.getJSONArray("songs");

                                    List<PlaylistSongModel> listSongs=new ArrayList<>();
                                    for(int songs_i=0;songs_i<songs.length();songs_i++)
                                    {
                                        String str_songs=songs.getString(songs_i);
                                        listSongs.add(new PlaylistSongModel(str_songs));
                                    }
                                    listPlaylists.add(new PlaylistModel(str_playlist_id,str_user_id,str_playlist_name,str_created_datetime,str_updated_datetime,str_playlist_dec,listSongs,false));
                                }
                                dialog.dismiss();
                                /**
                                 * Refresh PlayList Fragment
                                 */
                                if(ActivityHome.this.getFragmentRefreshListener()!=null) {
                                    ActivityHome.this.getFragmentRefreshListener().onRefresh(listPlaylists);
                                }
                            }
                            else
                            {
                                CommonUtils.showToast(str_statusMessage,ActivityHome.this);
                            }

                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if(ActivityHome.this.customeProgressDialog!=null && customeProgressDialog.isShowing())
                            customeProgressDialog.dismiss();
                        NetworkResponse response = error.networkResponse;
                        if(response != null && response.statusCode == 401) {
                        }
                    }
                }, Request.Method.POST);
        Network.getInstance(ActivityHome.this).
                addToRequestQueue(serverRequest);
    }

    /**
     * Closes the player and pushes the statistics fragment, passing currentList in its arguments
     * under "currentList".
     */
    public void showStatsDialog() {

        closePlayer();;
        FragmentStatzSingles fragmentStatzSingles=new FragmentStatzSingles();
        Bundle bundleObj=new Bundle();

        bundleObj.putParcelableArrayList("currentList", currentList);
        fragmentStatzSingles.setArguments(bundleObj);

        switchOnBackButtonFragment(fragmentStatzSingles, "FragmentStatzSingles");
    }


}
