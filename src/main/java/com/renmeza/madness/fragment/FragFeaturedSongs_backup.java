/*
 * Fetches recently uploaded singles and mixtapes from the server once per fragment instance and
 * shows them as a two-tile header above a three-column grid. onActivityCreated checks connectivity
 * and calls getSongsFromServer. Its POST response fills featureSinglesList, headerList and
 * featureMixtapeList, and then ShowGridView builds the header and the adapter. The first two
 * singles sit in both headerList and featureSinglesList, so grid positions are shifted by two.
 * Taps on header tiles and grid singles store isplaysingle and itempos in preferences before
 * opening the player through ActivityHome, while grid mixtapes open FragMixtapeAlbum with the
 * whole mixtape list.
 */
package com.renmeza.madness.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

/**
 * Acts as its own click handler twice over: View.OnClickListener serves the two header tiles, and
 * GridItemClickListener serves the adapter's grid cells.
 */
public class FragFeaturedSongs_backup extends Fragment implements
		View.OnClickListener, GridItemClickListener {
	/**
	 * A new dialog is built for each request, and either the response listener or the error
	 * listener dismisses it.
	 */
	private CustomeProgressDialog customeProgressDialog;
	private Context context;
	/**
	 * Kept across onCreateView calls, so a second call on the same instance returns the already
	 * inflated view instead of inflating again.
	 */
	private View rootView = null;

	/**
	 * Bound in onActivityCreated, and used by ShowGridView for both the header row and the
	 * adapter.
	 */
	private ListView listView;
	/**
	 * Created only after a successful response, so it stays null until the first load finishes.
	 */
	private SongsGridAdapter productGridAdapter;

	// Grid TopProduct
	private ImageView imgPrdt, imgPrdt2;
	private TextView txtSongName, txtSongSinger, txtSongName2, txtSongSinger2;
	private ProgressBar progress, progress2;
	private RelativeLayout llayOne, llayTwo;
	/**
	 * Receives at most two singles, the first two in response order, and is never cleared, so the
	 * header always shows the first load's singles.
	 */
	public List<SinglesModel> headerList = new ArrayList<SinglesModel>();
	/**
	 * Holds every parsed single, including the two that also appear in headerList. A new empty
	 * list replaces it just before the request goes out.
	 */
	public List<SinglesModel> featureSinglesList = new ArrayList<SinglesModel>();
	/**
	 * Filled in response order, one MixtapeModel per mixtape object. It is never replaced, and it
	 * is handed in full to the mixtape album screen.
	 */
	public ArrayList<MixtapeModel> featureMixtapeList = new ArrayList<MixtapeModel>();
	private boolean mAlreadyLoaded = false;

	private int currentPos = 0;
	/**
	 * Replaced with a new list on each onSelectSinglesSong call and handed to the player.
	 */
	public ArrayList<MediaItem> currentList = new ArrayList<MediaItem>();

	/**
	 * Keys of the response envelope: response wraps status, statusMessage and data.
	 */
	public static final String TAG_RESPONSE = "response";
	public static final String TAG_STATUS = "status";
	public static final String TAG_STATUSMESSAGE = "statusMessage";
	public static final String TAG_DATA = "data";

	/**
	 * Arrays inside data: singles are song objects, and each mixtape carries its own songs array.
	 */
	public static final String TAG_SINGLES = "singles";
	public static final String TAG_MIXTAPES = "mixtapes";
	/**
	 * The TAG_MIXTAPES_OBJ_ and plain TAG_ names in each pair hold the same key text, so either
	 * constant reads the same field.
	 */
	public static final String TAG_MIXTAPES_OBJ_ARTIST_ALBUMID = "artist_albumid";
	public static final String TAG_MIXTAPES_OBJ_ARTIST_ID = "artist_id";
	public static final String TAG_MIXTAPES_OBJ_ARTIST_NAME = "artist_name";
	public static final String TAG_ARTIST_ALBUMID = "artist_albumid";
	public static final String TAG_ARTIST_ID = "artist_id";
	public static final String TAG_ARTIST_NAME = "artist_name";
	public static final String TAG_ALBUM_TITLE = "album_title";
	public static final String TAG_MIXTAPES_OBJ_ALBUM_TITLE = "album_title";
	public static final String TAG_RELEASE_DATE = "release_date";
	public static final String TAG_MIXTAPES_OBJ_RELEASE_DATE = "release_date";
	public static final String TAG_MIXTAPES_OBJ_SHARE_URL = "share_url";
	public static final String TAG_MIXTAPES_OBJ_TAGS = "tags";
	public static final String TAG_TAGS = "tags";
	public static final String TAG_MIXTAPES_OBJ_SLUGS = "slugs";
	public static final String TAG_SLUGS = "slugs";
	public static final String TAG_MIXTAPES_OBJ_GENRE_NAME = "genre_name";
	public static final String TAG_GENRE_NAME = "genre_name";
	public static final String TAG_MIXTAPES_OBJ_IS_DOWNLOAD = "is_download";
	public static final String TAG_MIXTAPES_OBJ_IS_ACTIVE = "is_active";
	public static final String TAG_IS_ACTIVE = "is_active";
	public static final String TAG_MIXTAPES_OBJ_IS_EMBED = "is_embed";
	public static final String TAG_IS_EMBED = "is_embed";
	public static final String TAG_MIXTAPES_OBJ_GENRE_ID = "genre_id";
	public static final String TAG_GENRE_ID = "genre_id";
	public static final String TAG_MIXTAPES_OBJ_IMAGE = "image";
	public static final String TAG_CREDITS = "credits";
	public static final String TAG_MIXTAPES_OBJ_IS_PLAYING = "is_playing";
	public static final String TAG_IS_PLAYING = "is_playing";
	public static final String TAG_MIXTAPES_OBJ_VIDEO_URL = "video_url";
	public static final String TAG_VIDEO_URL = "video_url";

	/**
	 * Keys for a song object, used for top-level singles and for the songs nested in each mixtape.
	 * The TAG_SONGS_OBJ_ names match their plain twins.
	 */
	public static final String TAG_SONGS = "songs";
	public static final String TAG_SONGS_OBJ_SONG_ID = "song_id";
	public static final String TAG_SONG_ID = "song_id";
	public static final String TAG_SONGS_OBJ_OLD_SONG_ID = "old_song_id";
	public static final String TAG_OLD_SONG_ID = "old_song_id";
	public static final String TAG_OLD_ARTIST_ALBUMID = "old_artist_albumid";
	public static final String TAG_SONGS_OBJ_UPDATED_DATETIME = "updated_datetime";
	public static final String TAG_UPDATED_DATETIME = "updated_datetime";
	public static final String TAG_SONGS_OBJ_SLUGS = "slugs";
	public static final String TAG_SONGS_OBJ_SORTING_ORDER = "sorting_order";
	public static final String TAG_SORTING_ORDER = "sorting_order";
	public static final String TAG_SONGS_OBJ_SONG_URL = "song_url";
	public static final String TAG_SONG_URL = "song_url";
	public static final String TAG_SONGS_OBJ_DOWNLOAD_COUNT = "download_count";
	public static final String TAG_DOWNLOAD_COUNT = "download_count";
	public static final String TAG_SONGS_OBJ_ITUNE_URL = "itune_url";
	public static final String TAG_ITUNE_URL = "itune_url";
	/**
	 * Mixtape objects are read with itunes_url, while singles and nested songs use itune_url from
	 * TAG_ITUNE_URL.
	 */
	public static final String TAG_ITUNES_URL = "itunes_url";
	public static final String TAG_SONGS_OBJ_TWITTER_URL = "twitter_url";
	public static final String TAG_TWITTER_URL = "twitter_url";
	public static final String TAG_SONGS_OBJ_FEATURED_ARTIST_NAME = "featured_artist_name";
	public static final String TAG_FEATURED_ARTIST_NAME = "featured_artist_name";
	public static final String TAG_SHARE_URL = "share_url";
	public static final String TAG_FEATURED_ARTIST_ID = "featured_artist_id";
	public static final String TAG_SONGS_OBJ_FB_URL = "fb_url";
	public static final String TAG_FB_URL = "fb_url";
	public static final String TAG_SONGS_OBJ_VIDEO_URL = "video_url";

	public static final String TAG_SONGS_OBJ_MCAT_ID = "mcat_id";
	public static final String TAG_MCAT_ID = "mcat_id";
	public static final String TAG_SONGS_OBJ_CATEGORY_NAME = "category_name";
	public static final String TAG_CATEGORY_NAME = "category_name";
	public static final String TAG_CATEGORY_ID = "category_id";
	public static final String TAG_SONGS_OBJ_TRACK_NUMBER = "track_number";
	public static final String TAG_TRACK_NUMBER = "track_number";
	public static final String TAG_SONGS_OBJ_YEAR = "year";
	public static final String TAG_YEAR = "year";
	public static final String TAG_SONGS_OBJ_IS_DOWNLOAD = "is_download";
	public static final String TAG_IS_DOWNLOAD = "is_download";
	public static final String TAG_INFO = "info";
	public static final String TAG_SONGS_OBJ_TAGS = "tags";
	public static final String TAG_SONGS_OBJ_ADMIN_USER_ID = "admin_user_id";
	public static final String TAG_ADMIN_USER_ID = "admin_user_id";
	public static final String TAG_SONGS_OBJ_PLAY_COUNT = "play_count";
	public static final String TAG_PLAY_COUNT = "play_count";
	/**
	 * Mixtapes are read with views_count, while singles and nested songs use view_count from
	 * TAG_VIEW_COUNT.
	 */
	public static final String TAG_VIEWS_COUNT = "views_count";
	public static final String TAG_SONGS_OBJ_IS_SIGNLE = "is_signle";
	public static final String TAG_IS_SINGLE_DOWNLOAD = "is_single_download";
	public static final String TAG_IS_SIGNLE = "is_signle";
	public static final String TAG_AVAILABLE_DATE = "available_date";
	public static final String TAG_MAKE_AVAILABLE = "make_available";
	public static final String TAG_SCHEDULED_DATE = "scheduled_date";
	public static final String TAG_RECOMMENDED_MIXTAPE = "recommended_mixtape";
	public static final String TAG_SONGS_OBJ_IS_ACTIVE = "is_active";
	public static final String TAG_SONGS_OBJ_RATINGS = "ratings";
	public static final String TAG_RATINGS = "ratings";
	public static final String TAG_SONGS_OBJ_IMAGE = "image";
	public static final String TAG_IMAGE = "image";
	public static final String TAG_SONGS_OBJ_IS_EMBED = "is_embed";
	public static final String TAG_SONGS_OBJ_CREATED_DATETIME = "created_datetime";
	public static final String TAG_CREATED_DATETIME = "created_datetime";
	public static final String TAG_VIEW_COUNT = "view_count";
	public static final String TAG_SONGS_OBJ_IS_PLAYING = "is_playing";
	public static final String TAG_SONGS_OBJ_TRACK_FILE_NAME = "track_file_name";
	public static final String TAG_TRACK_FILE_NAME = "track_file_name";
	public static final String TAG_SONGS_OBJ_FEATURED_ARTIST_ID = "featured_artist_id";
	public static final String TAG_SONGS_OBJ_DURATION = "duration";
	public static final String TAG_DURATION = "duration";
	public static final String TAG_SONGS_OBJ_ARTIST_NAME = "artist_name";
	/**
	 * Mixtapes are read with created_date, while songs use created_datetime.
	 */
	public static final String TAG_CREATED_DATE = "created_date";
	public static final String TAG_SONGS_OBJ_ARTIST_ALBUMID = "artist_albumid";
	public static final String TAG_SONGS_OBJ_SONG_TITLE = "song_title";
	public static final String TAG_SONG_TITLE = "song_title";
	public static final String TAG_SONGS_OBJ_GENRE_ID = "genre_id";
	public static final String TAG_SONGS_OBJ_ALBUM_TITLE = "album_title";
	public static final String TAG_SONGS_OBJ_RELEASE_DATE = "release_date";
	public static final String TAG_SONGS_OBJ_ARTIST_ID = "artist_id";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout must contain the listview id, because onActivityCreated looks it up on this
		// view.
		super.onCreate(savedInstanceState);

		if (rootView == null) {
			rootView = inflater.inflate(R.layout.frag_recently_uploaded,
					container, false);
		}
		return rootView;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Loading runs once per fragment instance, a restored one included. A repeat call after the
		// first load returns here without building a second header or sending a second request.
		if (mAlreadyLoaded)
			return;
		mAlreadyLoaded = true;
		// Kept in a field because the network listeners and click handlers run later and need it
		// for toasts, preferences and the player.
		context = getActivity();
		rootView = getView();
		listView = (ListView) rootView.findViewById(R.id.listview);

		// When there is no connection, a toast appears and nothing is fetched. The flag above is
		// already set, so this instance never tries again.
		if (CommonUtils.isConnectingToInternet(context)) {

			// Both arrays are empty, so the loop adds nothing and the request goes out with an
			// empty parameter map.
			String keys[] = {};
			String value[] = {};
			HashMap<String, String> hash = new HashMap<String, String>();
			for (int j = 0; j < keys.length; j++) {
				System.out.println(keys[j] + "......." + value[j]);
				hash.put(keys[j], value[j]);
			}

			// A fresh list here means the response loop appends to an empty singles list.
			featureSinglesList = new ArrayList<SinglesModel>();

			getSongsFromServer(hash);

		} else {
			CommonUtils.showToast("Internet not available", context);

		}

	}

	// RecentlyUploads
	public void getSongsFromServer(HashMap<String, String> postParams) {
		// Shows a progress dialog, then queues a POST whose success listener parses the singles
		// and mixtapes and builds the grid. The error listener only closes the dialog and logs.
		customeProgressDialog = new CustomeProgressDialog(context,
				R.layout.custom_progess_dialog);
		ProgressBar progressBar = (ProgressBar) customeProgressDialog
				.findViewById(R.id.progressBarDialog);
		// Tints the dialog's spinner with the accent colour; SRC_IN keeps the drawable's shape and
		// replaces its colour.
		Drawable draw = progressBar.getIndeterminateDrawable();
		draw.setColorFilter(CommonUtils.getColor(context, R.color.colorAccent),
				android.graphics.PorterDuff.Mode.SRC_IN);
		// The user can dismiss the dialog; the request still runs, and its listener checks
		// isShowing before dismissing.
		customeProgressDialog.setCancelable(true);

		customeProgressDialog.show();

		// The service name is appended to the base API path to form the endpoint.
		String webServiceName = "recentuploads";
		String path = "https://api.songs.example/api/" + webServiceName;
		WebRequest serverRequest = new WebRequest(path, postParams,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {

						// If the fragment is no longer attached, the response is dropped before
						// the dialog, context or views are touched.
						if (!isAdded()) {
							return;
						}
						if (customeProgressDialog != null
								&& customeProgressDialog.isShowing()) {
							customeProgressDialog.dismiss();
						}

						// getString and getJSONArray throw JSONException when a key is missing. A
						// single absent field stops the parse, leaves any items already appended
						// in the lists, and skips ShowGridView.
						try {
							// Parsing json object response
							// response will be a json object
							
							JSONObject response_obj = response
									.getJSONObject(TAG_RESPONSE);

							String str_status = response_obj
									.getString(TAG_STATUS);
							// statusMessage is read before status is checked, so it must be
							// present even in a successful response.
							String str_statusMessage = response_obj
									.getString(TAG_STATUSMESSAGE);
							// Only the exact text "success" counts. Any other status shows the
							// server's message as a toast.
							if (str_status.equals("success")) {
								JSONObject data_obj = response_obj
										.getJSONObject(TAG_DATA);

								JSONArray singles = data_obj
										.getJSONArray(TAG_SINGLES);
								
								Log.d("GET SONGS ", "onResponse: "
										+ singles.toString());

								// Storing each json item in variable
								for (int i = 0; i < singles.length(); i++) {

									JSONObject singles_obj = singles
											.getJSONObject(i);
									String single_updated_datetime = singles_obj
											.getString(TAG_UPDATED_DATETIME);
									String single_song_id = singles_obj
											.getString(TAG_SONG_ID);
									String single_slugs = singles_obj
											.getString(TAG_SLUGS);
									String single_old_song_id = singles_obj
											.getString(TAG_OLD_SONG_ID);
									String single_sorting_order = singles_obj
											.getString(TAG_SORTING_ORDER);
									String single_song_url = singles_obj
											.getString(TAG_SONG_URL);
									String single_download_count = singles_obj
											.getString(TAG_DOWNLOAD_COUNT);
									String single_itunes_url = singles_obj
											.getString(TAG_ITUNE_URL);
									String single_twitter_url = singles_obj
											.getString(TAG_TWITTER_URL);
									String single_featured_artist_name = singles_obj
											.getString(TAG_FEATURED_ARTIST_NAME);
									String single_fb_url = singles_obj
											.getString(TAG_FB_URL);
									String single_video_url = singles_obj
											.getString(TAG_VIDEO_URL);
									String single_share_url = singles_obj
											.getString(TAG_SHARE_URL);
									String single_mcat_id = singles_obj
											.getString(TAG_MCAT_ID);
									String single_year = singles_obj
											.getString(TAG_YEAR);
									String single_album_title = singles_obj
											.getString(TAG_ALBUM_TITLE);
									String single_is_download = singles_obj
											.getString(TAG_IS_DOWNLOAD);
									String single_genre_id = singles_obj
											.getString(TAG_GENRE_ID);
									String single_tags = singles_obj
											.getString(TAG_TAGS);
									String single_admin_user_id = singles_obj
											.getString(TAG_ADMIN_USER_ID);
									String single_play_count = singles_obj
											.getString(TAG_PLAY_COUNT);
									String single_is_active = singles_obj
											.getString(TAG_IS_ACTIVE);
									String single_is_embed = singles_obj
											.getString(TAG_IS_EMBED);
									String single_artist_albumid = singles_obj
											.getString(TAG_ARTIST_ALBUMID);
									String single_category_id = singles_obj
											.getString(TAG_CATEGORY_ID);
									String single_genre_name = singles_obj
											.getString(TAG_GENRE_NAME);
									String single_img = singles_obj
											.getString(TAG_IMAGE);
									String single_featured_artist_id = singles_obj
											.getString(TAG_FEATURED_ARTIST_ID);
									String single_artist_id = singles_obj
											.getString(TAG_ARTIST_ID);
									String single_is_playing = singles_obj
											.getString(TAG_IS_PLAYING);
									String single_track_number = singles_obj
											.getString(TAG_TRACK_NUMBER);
									String single_duration = singles_obj
											.getString(TAG_DURATION);
									String single_category_name = singles_obj
											.getString(TAG_CATEGORY_NAME);
									String single_artist_name = singles_obj
											.getString(TAG_ARTIST_NAME);
									String single_track_file_name = singles_obj
											.getString(TAG_TRACK_FILE_NAME);
									String single_created_datetime = singles_obj
											.getString(TAG_CREATED_DATETIME);
									String single_title = singles_obj
											.getString(TAG_SONG_TITLE);
									String single_release_date = singles_obj
											.getString(TAG_RELEASE_DATE);
									String single_is_signle = singles_obj
											.getString(TAG_IS_SIGNLE);
									String single_ratings = singles_obj
											.getString(TAG_RATINGS);
									String str_viewCount = singles_obj
											.getString(TAG_VIEW_COUNT);

									// The first two singles also fill the header tiles; the grid's adapter
									// skips them in the whole list.
									SinglesModel single = new SinglesModel(single_song_id, single_updated_datetime, single_slugs, single_sorting_order, single_old_song_id, single_song_url, single_song_url, single_download_count, single_twitter_url, single_itunes_url, single_featured_artist_name, single_fb_url, single_video_url, single_share_url, single_year, single_mcat_id, single_album_title, single_is_download, single_genre_id, single_tags, single_admin_user_id, single_play_count, single_is_active, single_is_embed, single_artist_albumid, single_img, single_genre_name, single_category_id, single_featured_artist_id, single_artist_id, single_is_playing, single_track_number, single_duration, single_category_name, single_artist_name, single_created_datetime, single_track_file_name, single_title, single_release_date, single_is_signle, single_ratings, str_viewCount, "0");
									// For example, with 5 singles, indexes 0 and 1 go into
									// headerList, and all 5 go into featureSinglesList.
									if (headerList.size() < 2)
										headerList.add(single);
									featureSinglesList.add(single);

								}

								// Read only after every single has been added. A missing mixtapes
								// array throws at this point and leaves the singles list filled
								// but no grid shown.
								JSONArray mixtapes = data_obj
										.getJSONArray(TAG_MIXTAPES);

								// Storing each json item in variable
								for (int i = 0; i < mixtapes.length(); i++) {

									JSONObject mixtapes_obj = mixtapes
											.getJSONObject(i);
									String mixtape_old_artist_albumid = mixtapes_obj
											.getString(TAG_OLD_ARTIST_ALBUMID);
									String mixtape_available_date = mixtapes_obj
											.getString(TAG_AVAILABLE_DATE);
									String mixtape_slugs = mixtapes_obj
											.getString(TAG_SLUGS);

									String mixtape_is_single_download = mixtapes_obj
											.getString(TAG_IS_SINGLE_DOWNLOAD);
									String mixtape_credits = mixtapes_obj
											.getString(TAG_CREDITS);
									String mixtape_recommended_mixtape = mixtapes_obj
											.getString(TAG_RECOMMENDED_MIXTAPE);

									String mixtape_info = mixtapes_obj
											.getString(TAG_INFO);
									String mixtape_itunes_url = mixtapes_obj
											.getString(TAG_ITUNES_URL);
									String mixtape_video_url = mixtapes_obj
											.getString(TAG_MIXTAPES_OBJ_VIDEO_URL);
									String mixtape_share_url = mixtapes_obj
											.getString(TAG_SHARE_URL);
									String mixtape_album_title = mixtapes_obj
											.getString(TAG_ALBUM_TITLE);
									String mixtape_is_download = mixtapes_obj
											.getString(TAG_MIXTAPES_OBJ_IS_DOWNLOAD);

									String mixtape_genre_id = mixtapes_obj
											.getString(TAG_MIXTAPES_OBJ_GENRE_ID);
									String mixtape_created_date = mixtapes_obj
											.getString(TAG_CREATED_DATE);
									String mixtape_tags = mixtapes_obj
											.getString(TAG_TAGS);
									String mixtape_views_count = mixtapes_obj
											.getString(TAG_VIEWS_COUNT);
									String mixtape_is_active = mixtapes_obj
											.getString(TAG_IS_ACTIVE);
									String mixtape_artist_albumid = mixtapes_obj
											.getString(TAG_ARTIST_ALBUMID);
									String mixtape_is_embed = mixtapes_obj
											.getString(TAG_IS_EMBED);
									String mixtape_genre_name = mixtapes_obj
											.getString(TAG_MIXTAPES_OBJ_GENRE_NAME);
									String mixtape_img = mixtapes_obj
											.getString(TAG_IMAGE);
									String mixtape_artist_id = mixtapes_obj
											.getString(TAG_ARTIST_ID);
									String mixtape_is_playing = mixtapes_obj
											.getString(TAG_MIXTAPES_OBJ_IS_PLAYING);
									String mixtape_artist_name = mixtapes_obj
											.getString(TAG_ARTIST_NAME);
									String mixtape_make_available = mixtapes_obj
											.getString(TAG_MAKE_AVAILABLE);
									String mixtape_release_date = mixtapes_obj
											.getString(TAG_RELEASE_DATE);
									String mixtape_scheduled_date = mixtapes_obj
											.getString(TAG_SCHEDULED_DATE);

									// Each mixtape needs its own songs array. An empty array
									// yields a mixtape with an empty song list.
									JSONArray songs = mixtapes_obj.getJSONArray(TAG_SONGS);

									// A new list for each mixtape keeps its songs apart from those
									// of the other mixtapes.
									ArrayList<MixtapeSongModel> listSongMixtape = new ArrayList<MixtapeSongModel>();
									
									for (int j = 0; j < songs.length(); j++) {

										JSONObject songs_obj = songs
												.getJSONObject(j);
										String mixtape_song_id = songs_obj
												.getString(TAG_SONGS_OBJ_SONG_ID);
										String mixtape_old_song_id = songs_obj
												.getString(TAG_SONGS_OBJ_OLD_SONG_ID);
										String mixtape_updated_datetime = songs_obj
												.getString(TAG_UPDATED_DATETIME);
										String mixtape_slugs_object = songs_obj
												.getString(TAG_SONGS_OBJ_SLUGS);
										String mixtape_sorting_order = songs_obj
												.getString(TAG_SONGS_OBJ_SORTING_ORDER);
										String mixtape_song_url = songs_obj
												.getString(TAG_SONGS_OBJ_SONG_URL);
										String mixtape_download_count = songs_obj
												.getString(TAG_SONGS_OBJ_DOWNLOAD_COUNT);
										String mixtape_itune_url = songs_obj
												.getString(TAG_SONGS_OBJ_ITUNE_URL);
										String mixtape_twitter_url = songs_obj
												.getString(TAG_SONGS_OBJ_TWITTER_URL);
										String mixtape_featured_artist_name_object = songs_obj
												.getString(TAG_SONGS_OBJ_FEATURED_ARTIST_NAME);
										String mixtape_fb_url = songs_obj
												.getString(TAG_SONGS_OBJ_FB_URL);
										String mixtape_video_url_object = songs_obj
												.getString(TAG_SONGS_OBJ_VIDEO_URL);
										String mixtape_mcat_id = songs_obj
												.getString(TAG_SONGS_OBJ_MCAT_ID);
										String mixtape_year = songs_obj
												.getString(TAG_SONGS_OBJ_YEAR);
										String mixtape_album_title_object = songs_obj
												.getString(TAG_SONGS_OBJ_ALBUM_TITLE);
										String mixtape_is_download_object = songs_obj
												.getString(TAG_SONGS_OBJ_IS_DOWNLOAD);
										String mixtape_genre_id_object = songs_obj
												.getString(TAG_SONGS_OBJ_GENRE_ID);
										String mixtape_tags_object = songs_obj
												.getString(TAG_SONGS_OBJ_TAGS);
										String mixtape_admin_user_id_object = songs_obj
												.getString(TAG_SONGS_OBJ_ADMIN_USER_ID);
										String mixtape_play_count_object = songs_obj
												.getString(TAG_SONGS_OBJ_PLAY_COUNT);
										String mixtape_is_active_object = songs_obj
												.getString(TAG_SONGS_OBJ_IS_ACTIVE);
										String mixtape_is_embed_object = songs_obj
												.getString(TAG_SONGS_OBJ_IS_EMBED);
										String mixtape_artist_albumid_object = songs_obj
												.getString(TAG_SONGS_OBJ_ARTIST_ALBUMID);
										String mixtape_img_object = songs_obj
												.getString(TAG_SONGS_OBJ_IMAGE);
										String mixtape_featured_artist_id_object = songs_obj
												.getString(TAG_SONGS_OBJ_FEATURED_ARTIST_ID);
										String mixtape_artist_id_object = songs_obj
												.getString(TAG_SONGS_OBJ_ARTIST_ID);
										String mixtape_is_playing_object = songs_obj
												.getString(TAG_SONGS_OBJ_IS_PLAYING);
										String mixtape_track_number = songs_obj
												.getString(TAG_SONGS_OBJ_TRACK_NUMBER);
										String mixtape_duration = songs_obj
												.getString(TAG_SONGS_OBJ_DURATION);
										String mixtape_category_name_object = songs_obj
												.getString(TAG_SONGS_OBJ_CATEGORY_NAME);
										String mixtape_artist_name_object = songs_obj
												.getString(TAG_SONGS_OBJ_ARTIST_NAME);
										String mixtape_track_file_name = songs_obj
												.getString(TAG_SONGS_OBJ_TRACK_FILE_NAME);
										String mixtape_created_datetime = songs_obj
												.getString(TAG_SONGS_OBJ_CREATED_DATETIME);
										String mixtape_song_title = songs_obj
												.getString(TAG_SONGS_OBJ_SONG_TITLE);
										String mixtape_release_date_object = songs_obj
												.getString(TAG_SONGS_OBJ_RELEASE_DATE);
										String mixtape_is_signle_object = songs_obj
												.getString(TAG_SONGS_OBJ_IS_SIGNLE);
										String mixtape_ratings = songs_obj
												.getString(TAG_SONGS_OBJ_RATINGS);
										String str_viewCount_object = songs_obj
												.getString(TAG_VIEW_COUNT);

										listSongMixtape
												.add(new MixtapeSongModel(
														mixtape_song_id,
														mixtape_old_song_id,
														mixtape_updated_datetime,
														mixtape_slugs_object,
														mixtape_sorting_order,
														mixtape_song_url,
														mixtape_download_count,
														mixtape_itune_url,
														mixtape_twitter_url,
														mixtape_featured_artist_name_object,
														mixtape_fb_url,
														mixtape_video_url_object,
														mixtape_mcat_id,
														mixtape_year,
														mixtape_album_title_object,
														mixtape_is_download_object,
														mixtape_genre_id_object,
														mixtape_tags_object,
														mixtape_admin_user_id_object,
														mixtape_play_count_object,
														mixtape_is_active_object,
														mixtape_is_embed_object,
														mixtape_artist_albumid_object,
														mixtape_img_object,
														mixtape_featured_artist_id_object,
														mixtape_artist_id_object,
														mixtape_is_playing_object,
														mixtape_track_number,
														mixtape_duration,
														mixtape_category_name_object,
														mixtape_artist_name_object,
														mixtape_track_file_name,
														mixtape_created_datetime,
														mixtape_song_title,
														mixtape_release_date_object,
														mixtape_is_signle_object,
														mixtape_ratings,
														str_viewCount_object));

									}

									// Counts and favourite status are not read here, so they start at "0".
									featureMixtapeList.add(new MixtapeModel(mixtape_artist_id, mixtape_old_artist_albumid, mixtape_available_date, mixtape_slugs, mixtape_is_single_download, mixtape_credits, mixtape_recommended_mixtape, mixtape_info, mixtape_itunes_url, mixtape_video_url, mixtape_share_url, mixtape_album_title, mixtape_is_download, mixtape_genre_id, mixtape_created_date, mixtape_tags, mixtape_views_count, mixtape_is_active, mixtape_artist_albumid, mixtape_is_embed, mixtape_genre_name, mixtape_img, mixtape_artist_id, mixtape_is_playing, mixtape_artist_name, mixtape_make_available, mixtape_release_date, mixtape_scheduled_date, "0", "0", listSongMixtape, "0"));
								}

								// Runs only after both arrays parse in full, so the grid and
								// header never see a partly parsed response.
								ShowGridView();
							} else {
								CommonUtils.showToast(str_statusMessage, context);
							}

						} catch (JSONException e) {
							// A parse failure is only printed. The dialog was already dismissed,
							// and the screen stays empty.
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// This path does not check isAdded, and no toast is shown. Only the dialog
						// is closed and messages are logged.
						if (customeProgressDialog != null
								&& customeProgressDialog.isShowing()) {
							customeProgressDialog.dismiss();
						}

						CommonUtils.print("Error Occurred");

						NetworkResponse response = error.networkResponse;

						// networkResponse is null for failures with no HTTP reply, such as a
						// timeout. That is why the status code is only read after the null check.
						if (response != null && response.statusCode == 401) {
							CommonUtils.print("Error Occurred 21");
						}

					}
				}, Request.Method.POST);
		// 40 * 1000 = 40000 ms per attempt, 0 retries and a backoff multiplier of 1.0, so one
		// attempt waits at most about 40 seconds.
		serverRequest.setRetryPolicy(new DefaultRetryPolicy(
				40 * (int) DateUtils.SECOND_IN_MILLIS, 0, 1.0f));

		// The request starts only once it is handed to the queue from Network.getInstance.
		Network.getInstance(context).addToRequestQueue(serverRequest);

	}

	/**
	 * Builds the header row from headerList, then sets a grid adapter over all singles and
	 * mixtapes. It must run after parsing, because it reads those lists at creation.
	 */
	private void ShowGridView() {
		View header = View.inflate(context, R.layout.gridheader_song, null);
		SetGridHeader(header);
		// The header is added before setAdapter, an order ListView required on older platform
		// releases.
		listView.addHeaderView(header);

		productGridAdapter = new SongsGridAdapter(context, featureSinglesList,
				featureMixtapeList);
		// With 3 columns, the adapter groups its items into rows of three cells each.
		productGridAdapter.setNumColumns(3);
		// Grid cell taps arrive at onGridItemClicked with the adapter's own position, which does
		// not count the header row.
		productGridAdapter.setOnGridClickListener(this);

		listView.setAdapter(productGridAdapter);
	}

	/**
	 * Binds the header's views into the fields that LoadTopGrid fills, so it must run before
	 * LoadTopGrid. The header layout must contain all of these ids.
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

		// Click listeners are attached even when fewer than two singles arrived, in which case the
		// tiles stay unfilled.
		llayOne.setOnClickListener(this);
		llayTwo.setOnClickListener(this);
		// The header tiles need two singles.
		if (headerList.size() > 1)
			LoadTopGrid();
	}

	/**
	 * Fills both header tiles from headerList indexes 0 and 1. Each tile's spinner shows until its
	 * image request ends either way.
	 */
	private void LoadTopGrid() {
		progress.setVisibility(View.VISIBLE);
		progress2.setVisibility(View.VISIBLE);

		Drawable draw = progress.getIndeterminateDrawable();
		draw.setColorFilter(CommonUtils.getColor(context, R.color.colorAccent),
				android.graphics.PorterDuff.Mode.SRC_IN);
		Drawable draw2 = progress2.getIndeterminateDrawable();
		draw2.setColorFilter(
				CommonUtils.getColor(context, R.color.colorAccent),
				android.graphics.PorterDuff.Mode.SRC_IN);

		// Html.fromHtml renders any markup or entities in the title and artist text as styled
		// text.
		txtSongName.setText(Html.fromHtml(headerList.get(0).getStr_song_title()));
		txtSongSinger
				.setText(Html.fromHtml(headerList.get(0).getStr_artist_name()));
		String imgpath = headerList.get(0).getStr_image();
		if (imgpath.contains("//")) {

		}
		System.out.println(imgpath + ".........imgpath............");

		// An empty path skips Glide and shows the placeholder at once, hiding the spinner itself
		// because no listener will fire.
		if (imgpath.equals("")) {
			progress.setVisibility(View.GONE);
			imgPrdt.setImageResource(R.drawable.no_image);
		} else {
			// The image request is started only while the fragment is attached.
			if (isAdded()) {
				// thumbnail(0.3f) first shows a copy at 30 percent of the full size, and error
				// puts no_image in the view if the load fails.
				Glide.with(context).load(imgpath).thumbnail(0.3f)
						.listener(new RequestListener<String, GlideDrawable>() {
							@Override
							public boolean onException(
									Exception e,
									String model,
									Target<GlideDrawable> target,
									boolean isFirstResource) {
								progress.setVisibility(View.GONE);
								// Returning false lets Glide go on and set the error drawable on
								// its own; the listener only hides the spinner.
								return false;
							}

							@Override
							public boolean onResourceReady(
									GlideDrawable resource, String model,
									Target<GlideDrawable> target,
									boolean isFromMemoryCache,
									boolean isFirstResource) {
								progress.setVisibility(View.GONE);
								// Returning false lets Glide put the loaded drawable into the view
								// itself.
								return false;
							}
						}).error(R.drawable.no_image).into(imgPrdt);
			}
		}

		// The second tile repeats the same steps for headerList index 1 with the suffixed views.
		txtSongName2
				.setText(Html.fromHtml(headerList.get(1).getStr_song_title()));
		txtSongSinger2.setText(Html.fromHtml(headerList.get(1)
				.getStr_artist_name()));
		String imgpath2 = headerList.get(1).getStr_image();
		System.out.println(imgpath2 + ".........imgpath............");
		if (imgpath2.contains("//")) {

		}
		if (imgpath2.equals("")) {
			progress2.setVisibility(View.GONE);
			imgPrdt2.setImageResource(R.drawable.no_image);
		} else {
			if (isAdded()) {
				Glide.with(context).load(imgpath2).thumbnail(0.3f)
						.listener(new RequestListener<String, GlideDrawable>() {
							@Override
							public boolean onException(
									Exception e,
									String model,
									Target<GlideDrawable> target,
									boolean isFirstResource) {
								progress2.setVisibility(View.GONE);
								return false;
							}

							@Override
							public boolean onResourceReady(
									GlideDrawable resource, String model,
									Target<GlideDrawable> target,
									boolean isFromMemoryCache,
									boolean isFirstResource) {
								progress2.setVisibility(View.GONE);
								return false;
							}
						}).error(R.drawable.no_image).into(imgPrdt2);
			}
		}

	}

	/**
	 * Positions cover the singles after the two header ones first and then the mixtapes. With 5
	 * singles, pos 2 is the fifth single and pos 5 is the mixtape at index 2.
	 */
	@Override
	public void onGridItemClicked(View view, int pos, long rowId) {
		// featureSinglesList.size() - 2 is the number of singles the grid shows. For example, with
		// 4 singles, pos 0 and 1 are singles, and pos 2 is mixtape 0.
		if (pos < featureSinglesList.size() - 2) {
			PreferenceConnector.writeBoolean(context, "isplaysingle", true);
			// Adding 2 makes itempos an index into featureSinglesList. pos 1 with 4 singles gives
			// 3, the same scale the header taps use for 0 and 1.
			PreferenceConnector.writeInteger(context, "itempos", pos + 2);

			onSelectSinglesSong();
		} else {
			// The position is turned into an index into featureMixtapeList. For example, pos 5 - 3
			// grid singles = 2.
			pos = pos - featureSinglesList.size() + 2;
			// On this branch itempos holds a mixtape index, and isplaysingle is not written, so it
			// keeps its last stored value.
			PreferenceConnector.writeInteger(context, "itempos", pos);
			FragMixtapeAlbum fragDesProduct = new FragMixtapeAlbum();
			Bundle arg = new Bundle();
			// The whole mixtape list is passed, so the album screen gets every mixtape along with
			// the chosen index stored in itempos.
			arg.putParcelableArrayList("all_mixtapes", featureMixtapeList);

			fragDesProduct.setArguments(arg);
			// The new screen is shown through the host activity under the tag FragMixtapeAlbum;
			// nothing happens if the host is not ActivityHome.
			switchFragment(fragDesProduct, "FragMixtapeAlbum");
		}

	}

	/**
	 * Every caller in this class writes isplaysingle and itempos to preferences before calling
	 * this. It builds a new currentList and passes it to the host's player.
	 */
	public void onSelectSinglesSong() {

		currentList = new ArrayList<MediaItem>();

		for (int j = 0; j < headerList.size(); j++) {

		}

		for (int i = 0; i < featureSinglesList.size(); i++) {

		}

		ActivityHome mActivity = null;
		// The cast needs an ActivityHome host; any other activity throws ClassCastException here.
		mActivity = (ActivityHome) context;
		mActivity.openPlayer(currentList);

	}

	@Override
	public void onClick(View v) {
		// The tiles map to itempos 0 and 1, which are also indexes 0 and 1 of featureSinglesList,
		// because the header singles are that list's first two items.
		switch (v.getId()) {
		case R.id.lay_one:

			PreferenceConnector.writeBoolean(context, "isplaysingle", true);
			PreferenceConnector.writeInteger(context, "itempos", 0);
			onSelectSinglesSong();
			break;

		case R.id.lay_two:

			PreferenceConnector.writeBoolean(context, "isplaysingle", true);
			PreferenceConnector.writeInteger(context, "itempos", 1);
			onSelectSinglesSong();
			break;

		default:
			break;

		}

	}

	/**
	 * Returns without action when the fragment is detached or the host is not ActivityHome, so the
	 * caller gets no signal that nothing was shown.
	 */
	private void switchFragment(Fragment fragment, String TAG) {
		if (getActivity() == null)
			return;

		if (getActivity() instanceof ActivityHome) {
			ActivityHome mActivity = (ActivityHome) getActivity();
			mActivity.switchContent(fragment, TAG);
		}
	}

	@Override
	public void onDestroy() {
		// Nothing is cancelled here. A response that arrives later reaches onResponse, whose
		// isAdded check stops it.
		super.onDestroy();
	}

}
