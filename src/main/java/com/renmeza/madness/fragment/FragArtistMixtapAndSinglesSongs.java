/*
 * Shows a list of recent uploads, passed in through the fragment arguments, as two large header
 * cards above a three-column grid, and opens whichever entry the user taps. onCreateView inflates
 * and caches the root view. onActivityCreated then reads the list from the arguments and builds
 * the header and adapter a single time. The header shows list indices 0 and 1, and grid cell p
 * maps to index p + 2. A tap on an entry whose media type is "Single" writes preference flags and
 * hands a one-item MediaItem list to the host's player. Any other type stores its index under
 * "itempos" and opens FragMixtapeAlbumRecentUpload with the whole list.
 */
package com.renmeza.madness.fragment;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.renmeza.madness.R;
import com.renmeza.madness.activity.ActivityHome;
import com.renmeza.madness.adapter.SongsRecentUploadGridAdapter;
import com.renmeza.madness.audioplayer.util.MediaItem;
import com.renmeza.madness.model.MixtapeModel;
import com.renmeza.madness.model.RecentUploadModel;
import com.renmeza.madness.model.SinglesModel;
import com.renmeza.madness.util.CommonUtils;
import com.renmeza.madness.util.CustomeProgressDialog;
import com.renmeza.madness.util.PreferenceConnector;
import com.plattysoft.ui.GridItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for both kinds of entry: View.OnClickListener handles the two
 * header cards, told apart by view id, and GridItemClickListener handles the grid cells supplied
 * by the adapter.
 */
public class FragArtistMixtapAndSinglesSongs extends Fragment implements View.OnClickListener, GridItemClickListener {

    /**
     * Inflated on the first onCreateView call and returned as is on later calls, so the header and
     * adapter attached to its ListView are kept rather than rebuilt.
     */
    private View rootView = null;
    /**
     * Set to true in onActivityCreated and never reset in this class, so the setup block runs at
     * most once per instance.
     */
    private boolean mAlreadyLoaded = false;
    /**
     * Stays null until onActivityCreated assigns the host activity. Glide, the preference writes
     * and the cast in onSelectSinglesSong all read this field, so none of them can run before that
     * point.
     */
    private Context context;
    private CustomeProgressDialog customeProgressDialog;

    // Product grid list
    private ListView listView;

    // Grid Item
    private SongsRecentUploadGridAdapter productGridAdapter;

    // grid header
    private ImageView imgPrdt, imgPrdt2;
    /**
     * The first-card views hold index 0 and the "2" views hold index 1; each card's spinner stays
     * visible until its image load ends.
     */
    private TextView txtSongName, txtSongName2, txtSongSinger, txtSongSinger2;
    private ProgressBar progress, progress2;
    private RelativeLayout llayOne, llayTwo;

    private int currentPos = 0;

    public List<SinglesModel> featureSinglesList = new ArrayList<SinglesModel>();
    public ArrayList<MixtapeModel> featureMixtapeList = new ArrayList<MixtapeModel>();
    /**
     * Starts as an empty list and is replaced by the argument list when arguments exist. With no
     * arguments it stays empty, and the header shows its empty state. The header, both click paths
     * and the player item all index into this one list.
     */
    public ArrayList<RecentUploadModel> sortedRecentUploadModel = new ArrayList<RecentUploadModel>();
    /**
     * Plain string key constants. Several groups repeat the same value under different prefixes;
     * for example, TAG_ALBUM_TITLE, TAG_MIXTAPES_OBJ_ALBUM_TITLE and TAG_SINGLES_OBJ_ALBUM_TITLE
     * all equal album_title.
     */
    public static final String TAG_ADMIN_USER_ID = "admin_user_id";
    public static final String TAG_ALBUM_TITLE = "album_title";
    public static final String TAG_ARTIST_ALBUMID = "artist_albumid";
    public static final String TAG_ARTIST_ID = "artist_id";
    public static final String TAG_ARTIST_NAME = "artist_name";
    public static final String TAG_AVAILABLE_DATE = "available_date";
    public static final String TAG_CATEGORY_ID = "category_id";
    public static final String TAG_CATEGORY_NAME = "category_name";
    public static final String TAG_CREATED_DATE = "created_date";
    public static final String TAG_CREATED_DATETIME = "created_datetime";
    public static final String TAG_CREDITS = "credits";
    public static final String TAG_DATA = "data";
    public static final String TAG_DOWNLOAD_COUNT = "download_count";
    public static final String TAG_DURATION = "duration";
    public static final String TAG_FAVORITE_STATUS = "favorite_status";
    public static final String TAG_FB_URL = "fb_url";
    public static final String TAG_FEATURED_ARTIST_ID = "featured_artist_id";
    public static final String TAG_FEATURED_ARTIST_NAME = "featured_artist_name";
    public static final String TAG_FILE_SIZE = "file_size";
    public static final String TAG_GENRE_ID = "genre_id";
    public static final String TAG_GENRE_NAME = "genre_name";
    public static final String TAG_IMAGE = "image";
    public static final String TAG_INFO = "info";
    public static final String TAG_IS_ACTIVE = "is_active";
    public static final String TAG_IS_DOWNLOAD = "is_download";
    public static final String TAG_IS_EMBED = "is_embed";
    public static final String TAG_IS_PLAYING = "is_playing";
    public static final String TAG_IS_SIGNLE = "is_signle";
    public static final String TAG_IS_SINGLE_DOWNLOAD = "is_single_download";
    public static final String TAG_ITUNES_URL = "itunes_url";
    public static final String TAG_ITUNE_URL = "itune_url";
    public static final String TAG_LISTEN_COUNT = "listen_count";
    public static final String TAG_MAKE_AVAILABLE = "make_available";
    public static final String TAG_MCAT_ID = "mcat_id";
    public static final String TAG_MIXTAPES = "mixtapes";
    public static final String TAG_MIXTAPES_OBJ_ALBUM_TITLE = "album_title";
    public static final String TAG_MIXTAPES_OBJ_ARTIST_ALBUMID = "artist_albumid";
    public static final String TAG_MIXTAPES_OBJ_ARTIST_ID = "artist_id";
    public static final String TAG_MIXTAPES_OBJ_ARTIST_NAME = "artist_name";
    public static final String TAG_MIXTAPES_OBJ_GENRE_ID = "genre_id";
    public static final String TAG_MIXTAPES_OBJ_GENRE_NAME = "genre_name";
    public static final String TAG_MIXTAPES_OBJ_IMAGE = "image";
    public static final String TAG_MIXTAPES_OBJ_IS_ACTIVE = "is_active";
    public static final String TAG_MIXTAPES_OBJ_IS_DOWNLOAD = "is_download";
    public static final String TAG_MIXTAPES_OBJ_IS_EMBED = "is_embed";
    public static final String TAG_MIXTAPES_OBJ_IS_PLAYING = "is_playing";
    public static final String TAG_MIXTAPES_OBJ_RELEASE_DATE = "release_date";
    public static final String TAG_MIXTAPES_OBJ_SHARE_URL = "share_url";
    public static final String TAG_MIXTAPES_OBJ_SLUGS = "slugs";
    public static final String TAG_MIXTAPES_OBJ_TAGS = "tags";
    public static final String TAG_MIXTAPES_OBJ_VIDEO_URL = "video_url";
    public static final String TAG_MIXTAPES_OBJ_VIEW_COUNT = "view_count";
    public static final String TAG_OLD_ARTIST_ALBUMID = "old_artist_albumid";
    public static final String TAG_OLD_SONG_ID = "old_song_id";
    public static final String TAG_PLAY_COUNT = "play_count";
    public static final String TAG_RATINGS = "ratings";
    public static final String TAG_RECOMMENDED_MIXTAPE = "recommended_mixtape";
    public static final String TAG_RELEASE_DATE = "release_date";
    public static final String TAG_RESPONSE = "response";
    public static final String TAG_SCHEDULED_DATE = "scheduled_date";
    public static final String TAG_SHARE_URL = "share_url";
    public static final String TAG_SINGLES = "singles";
    public static final String TAG_SINGLES_OBJ_ADMIN_USER_ID = "admin_user_id";
    public static final String TAG_SINGLES_OBJ_ALBUM_TITLE = "album_title";
    public static final String TAG_SINGLES_OBJ_ARTIST_ALBUMID = "artist_albumid";
    public static final String TAG_SINGLES_OBJ_ARTIST_ID = "artist_id";
    public static final String TAG_SINGLES_OBJ_ARTIST_NAME = "artist_name";
    public static final String TAG_SINGLES_OBJ_CATEGORY_NAME = "category_name";
    public static final String TAG_SINGLES_OBJ_CREATED_DATETIME = "created_datetime";
    public static final String TAG_SINGLES_OBJ_DOWNLOAD_COUNT = "download_count";
    public static final String TAG_SINGLES_OBJ_DURATION = "duration";
    public static final String TAG_SINGLES_OBJ_FAVORITE_STATUS = "favorite_status";
    public static final String TAG_SINGLES_OBJ_FB_URL = "fb_url";
    public static final String TAG_SINGLES_OBJ_FEATURED_ARTIST_ID = "featured_artist_id";
    public static final String TAG_SINGLES_OBJ_FEATURED_ARTIST_NAME = "featured_artist_name";
    public static final String TAG_SINGLES_OBJ_FILE_SIZE = "file_size";
    public static final String TAG_SINGLES_OBJ_GENRE_ID = "genre_id";
    public static final String TAG_SINGLES_OBJ_GENRE_NAME = "genre_name";
    public static final String TAG_SINGLES_OBJ_IMAGE = "image";
    public static final String TAG_SINGLES_OBJ_IS_ACTIVE = "is_active";
    public static final String TAG_SINGLES_OBJ_IS_DOWNLOAD = "is_download";
    public static final String TAG_SINGLES_OBJ_IS_EMBED = "is_embed";
    public static final String TAG_SINGLES_OBJ_IS_PLAYING = "is_playing";
    public static final String TAG_SINGLES_OBJ_IS_SIGNLE = "is_signle";
    public static final String TAG_SINGLES_OBJ_ITUNE_URL = "itune_url";
    public static final String TAG_SINGLES_OBJ_LISTEN_COUNT = "listen_count";
    public static final String TAG_SINGLES_OBJ_MCAT_ID = "mcat_id";
    public static final String TAG_SINGLES_OBJ_OLD_SONG_ID = "old_song_id";
    public static final String TAG_SINGLES_OBJ_PLAY_COUNT = "play_count";
    public static final String TAG_SINGLES_OBJ_RATINGS = "ratings";
    public static final String TAG_SINGLES_OBJ_RELEASE_DATE = "release_date";
    public static final String TAG_SINGLES_OBJ_SHARE_URL = "share_url";
    public static final String TAG_SINGLES_OBJ_SLUGS = "slugs";
    public static final String TAG_SINGLES_OBJ_SONG_ID = "song_id";
    public static final String TAG_SINGLES_OBJ_SONG_TITLE = "song_title";
    public static final String TAG_SINGLES_OBJ_SONG_URL = "song_url";
    public static final String TAG_SINGLES_OBJ_SORTING_ORDER = "sorting_order";
    public static final String TAG_SINGLES_OBJ_TAGS = "tags";
    public static final String TAG_SINGLES_OBJ_TRACK_FILE_NAME = "track_file_name";
    public static final String TAG_SINGLES_OBJ_TRACK_NUMBER = "track_number";
    public static final String TAG_SINGLES_OBJ_TWITTER_URL = "twitter_url";
    public static final String TAG_SINGLES_OBJ_UPDATED_DATETIME = "updated_datetime";
    public static final String TAG_SINGLES_OBJ_VIDEO_URL = "video_url";
    public static final String TAG_SINGLES_OBJ_VIEW_COUNT = "view_count";
    public static final String TAG_SINGLES_OBJ_YEAR = "year";
    public static final String TAG_SLUGS = "slugs";
    public static final String TAG_SONGS = "songs";
    public static final String TAG_SONGS_OBJ_ADMIN_USER_ID = "admin_user_id";
    public static final String TAG_SONGS_OBJ_ALBUM_TITLE = "album_title";
    public static final String TAG_SONGS_OBJ_ARTIST_ALBUMID = "artist_albumid";
    public static final String TAG_SONGS_OBJ_ARTIST_ID = "artist_id";
    public static final String TAG_SONGS_OBJ_ARTIST_NAME = "artist_name";
    public static final String TAG_SONGS_OBJ_CATEGORY_NAME = "category_name";
    public static final String TAG_SONGS_OBJ_CREATED_DATETIME = "created_datetime";
    public static final String TAG_SONGS_OBJ_DOWNLOAD_COUNT = "download_count";
    public static final String TAG_SONGS_OBJ_DURATION = "duration";
    public static final String TAG_SONGS_OBJ_FB_URL = "fb_url";
    public static final String TAG_SONGS_OBJ_FEATURED_ARTIST_ID = "featured_artist_id";
    public static final String TAG_SONGS_OBJ_FEATURED_ARTIST_NAME = "featured_artist_name";
    public static final String TAG_SONGS_OBJ_GENRE_ID = "genre_id";
    public static final String TAG_SONGS_OBJ_IMAGE = "image";
    public static final String TAG_SONGS_OBJ_IS_ACTIVE = "is_active";
    public static final String TAG_SONGS_OBJ_IS_DOWNLOAD = "is_download";
    public static final String TAG_SONGS_OBJ_IS_EMBED = "is_embed";
    public static final String TAG_SONGS_OBJ_IS_PLAYING = "is_playing";
    public static final String TAG_SONGS_OBJ_IS_SIGNLE = "is_signle";
    public static final String TAG_SONGS_OBJ_ITUNE_URL = "itune_url";
    public static final String TAG_SONGS_OBJ_LISTEN_COUNT = "listen_count";
    public static final String TAG_SONGS_OBJ_MCAT_ID = "mcat_id";
    public static final String TAG_SONGS_OBJ_OLD_SONG_ID = "old_song_id";
    public static final String TAG_SONGS_OBJ_PLAY_COUNT = "listen_count";
    public static final String TAG_SONGS_OBJ_RATINGS = "ratings";
    public static final String TAG_SONGS_OBJ_RELEASE_DATE = "release_date";
    public static final String TAG_SONGS_OBJ_SLUGS = "slugs";
    public static final String TAG_SONGS_OBJ_SONG_ID = "song_id";
    public static final String TAG_SONGS_OBJ_SONG_TITLE = "song_title";
    public static final String TAG_SONGS_OBJ_SONG_URL = "song_url";
    public static final String TAG_SONGS_OBJ_SORTING_ORDER = "sorting_order";
    public static final String TAG_SONGS_OBJ_TAGS = "tags";
    public static final String TAG_SONGS_OBJ_TRACK_FILE_NAME = "track_file_name";
    public static final String TAG_SONGS_OBJ_TRACK_NUMBER = "track_number";
    public static final String TAG_SONGS_OBJ_TWITTER_URL = "twitter_url";
    public static final String TAG_SONGS_OBJ_UPDATED_DATETIME = "updated_datetime";
    public static final String TAG_SONGS_OBJ_VIDEO_URL = "video_url";
    public static final String TAG_SONGS_OBJ_YEAR = "year";
    public static final String TAG_SONG_ID = "song_id";
    public static final String TAG_SONG_TITLE = "song_title";
    public static final String TAG_SONG_URL = "song_url";
    public static final String TAG_SORTING_ORDER = "sorting_order";
    public static final String TAG_STATUS = "status";
    public static final String TAG_STATUSMESSAGE = "statusMessage";
    public static final String TAG_TAGS = "tags";
    public static final String TAG_TRACK_FILE_NAME = "track_file_name";
    public static final String TAG_TRACK_NUMBER = "track_number";
    public static final String TAG_TWITTER_URL = "twitter_url";
    public static final String TAG_UPDATED_DATETIME = "updated_datetime";
    public static final String TAG_VIDEO_URL = "video_url";
    public static final String TAG_VIEWS_COUNT = "views_count";
    public static final String TAG_VIEW_COUNT = "view_count";
    public static final String TAG_YEAR = "year";

    /**
     * Calls mixtapeActionBar on the host on every call, which requires the host to be
     * ActivityHome, or the cast throws. Only the first call inflates; later calls return the
     * cached view.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
      ((ActivityHome) getActivity()).mixtapeActionBar();
        if (rootView == null) {
            // Passing false for attachToRoot leaves adding the view to the container to the
            // fragment framework; passing true would attach it here as well.
            rootView = inflater.inflate(R.layout.frag_recently_uploaded, container, false);
        }
        return rootView;
    }

    /**
     * Runs after onCreateView, so getView() returns the cached root view and its ListView is
     * already inflated.
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This loads only once per instance, also for an instance restored from saved state.
        // mAlreadyLoaded stops a second header and adapter from being attached when the activity
        // is re-created over the cached view.
        if (!mAlreadyLoaded) {
            mAlreadyLoaded = true;
            // The context is captured here, before ShowGridView, because the header and adapter
            // setup need it for Glide, colours and the snackbar.
            context = getActivity();
            rootView = getView();
            listView = (ListView) rootView.findViewById(R.id.listview);
            Bundle arguments = getArguments();
            if (arguments != null) {
                // The key "all_mixtapes_artists" must match what the caller put in the bundle. The
                // same list object is later passed on under "all_mixtapes" when an album is
                // opened.
                this.sortedRecentUploadModel = arguments.getParcelableArrayList("all_mixtapes_artists");
            }

            // This call must come after the list is assigned, because building the header checks
            // its size and reads indices 0 and 1.
            ShowGridView();
        }
    }

    /**
     * Inflates the two-card header, fills it, and then attaches the grid adapter over the shared
     * list.
     */
    private void ShowGridView() {
        View v = View.inflate(context, R.layout.gridheader_song, null);
        SetGridHeader(v);
        // The header is added before setAdapter because older Android versions reject
        // addHeaderView on a ListView that already has an adapter.
        this.listView.addHeaderView(v);
        this.productGridAdapter = new SongsRecentUploadGridAdapter(this.context, this.sortedRecentUploadModel);
        // Asks the adapter for three cells per ListView row.
        this.productGridAdapter.setNumColumns(3);
        // Cell taps come back to onGridItemClicked, which turns the cell position into a list
        // index.
        this.productGridAdapter.setOnGridClickListener(this);
        this.listView.setAdapter(this.productGridAdapter);
    }

    /**
     * Looks up both cards' views inside the header and routes taps on either card to onClick. It
     * then fills the cards or shows the empty state.
     */
    private void SetGridHeader(View convertView) {
        this.imgPrdt = (ImageView) convertView.findViewById(R.id.imgsong);
        this.txtSongName = (TextView) convertView.findViewById(R.id.txtsongname);
        this.txtSongSinger = (TextView) convertView.findViewById(R.id.txtsongsinger);
        this.progress = (ProgressBar) convertView.findViewById(R.id.progressbar);
        this.imgPrdt2 = (ImageView) convertView.findViewById(R.id.imgsong2);
        this.txtSongName2 = (TextView) convertView.findViewById(R.id.txtsongname2);
        this.txtSongSinger2 = (TextView) convertView.findViewById(R.id.txtsongsinger2);
        this.progress2 = (ProgressBar) convertView.findViewById(R.id.progressbar2);
        llayOne = (RelativeLayout) convertView.findViewById(R.id.lay_one);
        llayTwo = (RelativeLayout) convertView.findViewById(R.id.lay_two);
        // Both cards share one listener, and onClick tells them apart by R.id.lay_one and
        // R.id.lay_two.
        llayOne.setOnClickListener(this);
        llayTwo.setOnClickListener(this);
        // On an empty list both cards are hidden and loadTopGrid is not called, so nothing reads
        // index 0 or 1 here.
        if (this.sortedRecentUploadModel.size() != 0) {
            loadTopGrid();
        } else {
            llayOne.setVisibility(View.INVISIBLE);
            llayTwo.setVisibility(View.INVISIBLE);
            CommonUtils.showSnackbar("No Mixtapes found", context, rootView);

        }

    }


    /**
     * Fills card one from index 0 and, when a second entry exists, card two from index 1. Titles
     * and artists go through Html.fromHtml, so markup or entities in them are rendered; for
     * example, "A &amp; B" shows as "A & B". Each image loads through Glide with its own spinner.
     */
    private void loadTopGrid() {

        this.progress.setVisibility(View.VISIBLE);
        this.progress2.setVisibility(View.VISIBLE);
        // SRC_IN keeps the spinner drawable's shape and alpha but paints it entirely in the accent
        // colour.
        this.progress.getIndeterminateDrawable().setColorFilter(CommonUtils.getColor(this.context, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        this.progress2.getIndeterminateDrawable().setColorFilter(CommonUtils.getColor(this.context, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        this.txtSongName.setText(Html.fromHtml(this.sortedRecentUploadModel.get(0).getTitle()));
        this.txtSongSinger.setText(Html.fromHtml(this.sortedRecentUploadModel.get(0).getArtist()));
        String imgpath = sortedRecentUploadModel.get(0).getImagePath();

        if (imgpath.contains("//")) {

        }
        System.out.println(imgpath + ".........imgpath............");
        // An empty path skips Glide. The spinner is hidden here directly, because no load listener
        // will run to hide it, and the placeholder image is shown instead.
        if (imgpath.equals("")) {
            this.progress.setVisibility(View.GONE);
            this.imgPrdt.setImageResource(R.drawable.no_image);
        } else {
            // No load starts while the fragment is not attached; in that case the spinner is left
            // visible.
            if (isAdded()) {
                // The 0.3f thumbnail first shows a copy at 30% of full size. Both listener
                // callbacks only hide the spinner and return false, so Glide still does its own
                // handling: it sets the image on success and shows the no_image error drawable on
                // failure.
                Glide.with(this.context).load(imgpath).thumbnail(0.3f).listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        FragArtistMixtapAndSinglesSongs.this.progress.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        FragArtistMixtapAndSinglesSongs.this.progress.setVisibility(View.GONE);
                        return false;
                    }
                }).error(R.drawable.no_image).into(this.imgPrdt);
            }
        }
        // The second card is filled only when there are at least two entries. With exactly one
        // entry, card one is filled and card two is hidden.
        if (sortedRecentUploadModel.size() > 1) {
            this.txtSongName2.setText(Html.fromHtml(this.sortedRecentUploadModel.get(1).getTitle()));
            this.txtSongSinger2.setText(Html.fromHtml(this.sortedRecentUploadModel.get(1).getArtist()));
            String imgpath2 = this.sortedRecentUploadModel.get(1).getImagePath();
            System.out.println(imgpath2 + ".........imgpath............");
            if (imgpath2.contains("//")) {

            }
            if (imgpath2.equals("")) {
                this.progress2.setVisibility(View.GONE);
                this.imgPrdt2.setImageResource(R.drawable.no_image);
            } else {
                if (isAdded()) {
                    Glide.with(this.context).load(imgpath2).thumbnail(0.3f).listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            FragArtistMixtapAndSinglesSongs.this.progress2.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            FragArtistMixtapAndSinglesSongs.this.progress2.setVisibility(View.GONE);
                            return false;
                        }
                    }).error(R.drawable.no_image).into(this.imgPrdt2);
                }
            }
        } else {
            // INVISIBLE keeps the card's space in the header, unlike GONE, and an invisible view
            // does not receive taps, so onClick never reads index 1 here.
            llayTwo.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Adds 2 because indices 0 and 1 belong to the header cards, so grid position 0 opens index 2
     * and position 4 opens index 6. The media type is compared to "Single" with exact,
     * case-sensitive equals. A match plays that one entry; any other type opens the album screen.
     */
    public void onGridItemClicked(View view, int position, long id) {
        int selectedPostion = position + 2;
        if (this.sortedRecentUploadModel.get(selectedPostion).getMediaType().equals("Single")) {
            // For a single, "itempos" is written as 0 rather than the list index, because the list
            // given to the player holds only this one item, at index 0.
            PreferenceConnector.writeBoolean(context, "isplaysingle", true);
            PreferenceConnector.writeInteger(context, "itempos", 0);
            onSelectSinglesSong(selectedPostion);

        } else {

            // For a mixtape, "itempos" is the entry's index in the full list that is passed on
            // under "all_mixtapes".
            PreferenceConnector.writeInteger(context, "itempos", selectedPostion);
            FragMixtapeAlbumRecentUpload mixtapeAlbum = new FragMixtapeAlbumRecentUpload();
            Bundle bundleObj = new Bundle();
            bundleObj.putParcelableArrayList("all_mixtapes", this.sortedRecentUploadModel);
            mixtapeAlbum.setArguments(bundleObj);
            // switchFragment delegates the transaction to ActivityHome under the tag
            // "FragMixtapeAlbum".
            switchFragment(mixtapeAlbum, "FragMixtapeAlbum");
        }
    }

    /**
     * Holds the list last handed to the player. onSelectSinglesSong replaces it with a fresh
     * one-item list on each call.
     */
    public ArrayList<MediaItem> currentList = new ArrayList<MediaItem>();

    /**
     * Builds one MediaItem from the entry at the given index, passing the literal "Single" as its
     * type, and hands the list to the host's openPlayer. The context must already have been set in
     * onActivityCreated and must be an ActivityHome for the cast to succeed.
     */
    public void onSelectSinglesSong(int selectedPostion) {

        //Play Single Song
        currentList = new ArrayList<MediaItem>();

        currentList = new ArrayList<MediaItem>();

        // The arguments are positional and many of them are strings, so swapping two getters would
        // still compile but would put values into the wrong MediaItem fields; their order must
        // follow the MediaItem constructor.
        currentList.add(new MediaItem(sortedRecentUploadModel.get(selectedPostion)
                .getArtistId(), sortedRecentUploadModel.get(selectedPostion)
                .getMediaId(), "Single", sortedRecentUploadModel.get(selectedPostion)
                .getImagePath(), sortedRecentUploadModel.get(selectedPostion).getTitle(), sortedRecentUploadModel.get(selectedPostion).getArtist(),
                sortedRecentUploadModel.get(selectedPostion).getAlbum(), sortedRecentUploadModel.get(selectedPostion).getSongPath(),
               sortedRecentUploadModel.get(selectedPostion)
                        .getDuration(), sortedRecentUploadModel.get(selectedPostion)
                .getAlbumId(), sortedRecentUploadModel.get(selectedPostion)
                .getComposer(), sortedRecentUploadModel.get(selectedPostion)
                .getShareUrl(), sortedRecentUploadModel.get(selectedPostion)
                .getItunesUrl(), sortedRecentUploadModel
                .get(selectedPostion).getReleaseDate(), sortedRecentUploadModel.get(selectedPostion)
                .getCreatedDate(), sortedRecentUploadModel.get(selectedPostion)
                .getListenCount(),sortedRecentUploadModel.get(selectedPostion)
                .getDownloadCount(),sortedRecentUploadModel.get(selectedPostion)
                .getViewCount(), sortedRecentUploadModel.get(selectedPostion).getStr_favouriteStatus(),sortedRecentUploadModel.get(selectedPostion).getStr_gene(),
                sortedRecentUploadModel.get(selectedPostion).getFeaturedArtistName(),sortedRecentUploadModel.get(selectedPostion).getStr_slugs()));
        ((ActivityHome) context).openPlayer(currentList);

    }

    /**
     * Handles taps on the two header cards: lay_one acts on index 0 and lay_two on index 1. Each
     * card follows the same rules as a grid cell. A single writes "isplaysingle" true, writes
     * "itempos" 0 and plays the entry. A mixtape writes the card's index and opens the album
     * screen.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_one:
                // This card is hidden when the list is empty, and hidden views receive no taps, so
                // get(0) is only reached when at least one entry exists.
                if (sortedRecentUploadModel.get(0).getMediaType().equals("Single")) {
                    PreferenceConnector.writeBoolean(context, "isplaysingle", true);
                    PreferenceConnector.writeInteger(context, "itempos", 0);
                    onSelectSinglesSong(0);
                } else {
                    PreferenceConnector.writeInteger(context, "itempos", 0);
                    FragMixtapeAlbumRecentUpload mixtapeAlbum = new FragMixtapeAlbumRecentUpload();
                    Bundle bundleObj = new Bundle();
                    bundleObj.putParcelableArrayList("all_mixtapes", sortedRecentUploadModel);
                    mixtapeAlbum.setArguments(bundleObj);
                    switchFragment(mixtapeAlbum, "FragMixtapeAlbum");
                }
                break;

            case R.id.lay_two:

                // This card is hidden with fewer than two entries, so a tap here means index 1
                // exists.
                if (sortedRecentUploadModel.get(1).getMediaType().equals("Single")) {
                    PreferenceConnector.writeBoolean(context, "isplaysingle", true);
                    PreferenceConnector.writeInteger(context, "itempos", 0);
                    onSelectSinglesSong(1);
                } else {
                    PreferenceConnector.writeInteger(context, "itempos", 1);
                    FragMixtapeAlbumRecentUpload mixtapeAlbum = new FragMixtapeAlbumRecentUpload();
                    Bundle bundleObj = new Bundle();
                    bundleObj.putParcelableArrayList("all_mixtapes", sortedRecentUploadModel);
                    mixtapeAlbum.setArguments(bundleObj);
                    switchFragment(mixtapeAlbum, "FragMixtapeAlbum");
                }
                break;
        }
    }

    /**
     * Does nothing when the fragment has no host or the host is not ActivityHome, so a tap
     * arriving after detachment is dropped without an error.
     */
    private void switchFragment(Fragment fragment, String tag) {
        if (getActivity() != null && getActivity() instanceof ActivityHome) {
            ActivityHome mActivity = (ActivityHome) getActivity();
            mActivity.switchOnBackButtonFragment(fragment, tag);
        }

    }

    /**
     * Adds no cleanup of its own; the cached root view and the list stay referenced by this
     * instance.
     */
    public void onDestroy() {
        super.onDestroy();
    }
}
