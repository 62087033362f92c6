/*
 * Shows the signed-in user's favourite mixtapes and singles in a swipeable expandable list, with
 * one section per non-empty kind, and lets the user open an entry or remove it from favourites.
 * onActivityCreated wires the list's click, swipe-menu and delete handlers once, then callSearch
 * posts the stored user id. getSearchDataRequest parses the reply into model lists, parallel Child
 * lists and FavouriteGroup sections, and createSectionMenuListview binds them. A swipe Delete
 * posts favourite "0" through sendFavouriteRequest, and a successful reply reloads the whole list.
 * Taps depend on each Child list and its model list being filled in the same order, so one child
 * position addresses both.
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
import android.widget.ExpandableListView;
import android.widget.ProgressBar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renmeza.madness.R;
import com.renmeza.madness.activity.ActivityHome;
import com.renmeza.madness.adapter.FavouriteAdapter;
import com.renmeza.madness.adapter.FavouriteSectionHeaderAdapter;
import com.renmeza.madness.allen.expandablelistview.SwipeMenuExpandableCreator;
import com.renmeza.madness.allen.expandablelistview.SwipeMenuExpandableListView;
import com.renmeza.madness.audioplayer.util.MediaItem;
import com.renmeza.madness.model.ArtistModel;
import com.renmeza.madness.model.Child;
import com.renmeza.madness.model.FavouriteGroup;
import com.renmeza.madness.model.MixtapeModel;
import com.renmeza.madness.model.MixtapeSongModel;
import com.renmeza.madness.model.SinglesModel;
import com.renmeza.madness.swipemenulistview.SwipeMenu;
import com.renmeza.madness.swipemenulistview.SwipeMenuItem;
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
 * The host must be ActivityHome. onCreateView and onSelectSinglesSong cast to it without checking,
 * so any other host throws ClassCastException there. The two switch helpers check first and do
 * nothing otherwise.
 */
public class FragFavouriteList extends Fragment {
	/**
	 * Holds the root view across onCreateView calls, so a fragment that comes back reuses the same
	 * already-filled list instead of inflating a fresh, empty layout.
	 */
	private View view = null;
	/**
	 * Set on the first onActivityCreated. It guards listener setup and the initial load so they
	 * happen once per instance.
	 */
	private boolean mAlreadyLoaded = false;
	/**
	 * The activity, captured in onActivityCreated. Every request, toast, preference call and
	 * adapter here uses it, so none of them may run before that method.
	 */
	private Context context;
	/**
	 * One dialog is shared by both requests. A new one is built only when none is showing, and
	 * whichever reply comes back first dismisses it.
	 */
	private CustomeProgressDialog customeProgressDialog;
	private SwipeMenuExpandableListView listViewSearchData;
	public List<ArtistModel> featureArtistsList = new ArrayList<ArtistModel>();
	/**
	 * Filled from the "single" array in reply order. Index i matches child i of the SINGLES group
	 * and item i of the player queue built by onSelectSinglesSong.
	 */
	public List<SinglesModel> featureSinglesList = new ArrayList<SinglesModel>();
	/**
	 * Declared as ArrayList because Bundle.putParcelableArrayList takes an ArrayList when the list
	 * is handed to FragMixtapeAlbum. Index i matches child i of the MIXTAPES group.
	 */
	public ArrayList<MixtapeModel> featureMixtapeList = new ArrayList<MixtapeModel>();
	/**
	 * Rebuilt from featureSinglesList on every singles tap and passed to the player, so it holds
	 * every favourite single, not only the one tapped.
	 */
	public ArrayList<MediaItem> currentList = new ArrayList<>();
	/**
	 * Sections bound to the expandable adapter. It holds zero, one or two groups, mixtapes before
	 * singles, and only groups that have children.
	 */
	ArrayList<FavouriteGroup> list = new ArrayList<FavouriteGroup>();
	private ArrayList<String> listTrendingSearch = new ArrayList<String>();
	/**
	 * Row data for the MIXTAPES group. Each child's song id holds the mixtape's artist_albumid,
	 * which the delete handler sends as elementId.
	 */
	ArrayList<Child> mixtape_ch_list = new ArrayList<Child>();
	/**
	 * Row data for the SINGLES group. Each child's song id is the single's song_id, in the same
	 * order as featureSinglesList.
	 */
	ArrayList<Child> singles_ch_list = new ArrayList<Child>();

	/**
	 * Group names. The click and delete handlers compare a group's name with these to choose which
	 * lists the child position indexes.
	 */
	String SINGLES = "SINGLES";
	String MIXTAPES = "MIXTAPES";

	/**
	 * Keys of the reply envelope: an object under "response" that carries status, statusMessage
	 * and, on success, data.
	 */
	public static final String TAG_RESPONSE = "response";
	public static final String TAG_STATUS = "status";
	public static final String TAG_STATUSMESSAGE = "statusMessage";
	public static final String TAG_DATA = "data";

	/**
	 * Keys read from each mixtape, track and single object. Several constants share one value,
	 * such as the artist_name and is_active keys, so either constant reads the same field.
	 */
	public static final String TAG_MIXTAPES = "mixtapes";
	public static final String TAG_SINGLES = "single";
	public static final String TAG_SONGS = "songs";
	public static final String TAG_CREDITS = "credits";
	public static final String TAG_YEAR_ACTIVE = "year_active";
	public static final String TAG_WEBSITE = "website";
	public static final String TAG_INFO = "info";
	public static final String TAG_FB_URL = "fb_url";
	public static final String TAG_VIDEO_URL = "video_url";
	public static final String TAG_TWITTER_URL = "twitter_url";
	public static final String TAG_ARTIST_BORN = "artist_born";
	public static final String TAG_ARTIST_BIO = "artist_bio";
	public static final String TAG_DURATION = "duration";
	public static final String TAG_INSTAGRAM_URL = "instagram_url";
	public static final String TAG_EVENTS = "Events";
	public static final String TAG_CATEGORY_NAME = "category_name";
	public static final String TAG_AVAILABLE_DATE = "available_date";
	public static final String TAG_ARTIST_NAME = "artist_name";
	public static final String TAG_OLD_ARTIST_ID = "old_artist_id";
	public static final String TAG_ARTISTS = "Artists";
	public static final String TAG_PLAY_COUNT = "play_count";
	public static final String TAG_DOWNLOAD_COUNT = "download_count";
	public static final String TAG_LISTEN_COUNT = "listen_count";
	public static final String TAG_DATA_OBJ_MIXTAPES_OBJ_GENRE_ID = "genre_id";
	public static final String TAG_DATA_OBJ_MIXTAPES_OBJ_ARTIST_NAME = "artist_name";
	public static final String TAG_SHARE_URL = "share_url";
	public static final String TAG_DATA_OBJ_MIXTAPES_OBJ_VIDEO_URL = "video_url";
	public static final String TAG_DATA_OBJ_MIXTAPES_OBJ_ARTIST_ALBUMID = "artist_albumid";
	public static final String TAG_DATA_OBJ_MIXTAPES_OBJ_IS_ACTIVE = "is_active";
	public static final String TAG_DATA_OBJ_MIXTAPES_OBJ_IS_PLAYING = "is_playing";
	public static final String TAG_DATA_OBJ_MIXTAPES_OBJ_IS_DOWNLOAD = "is_download";
	public static final String TAG_DATA_OBJ_MIXTAPES_OBJ_IS_EMBED = "is_embed";
	public static final String TAG_DATA_OBJ_MIXTAPES_OBJ_ALBUM_TITLE = "album_title";
	public static final String TAG_RELEASE_DATE = "release_date";
	public static final String TAG_RATING = "rating";
	public static final String TAG_CREATED_DATE = "created_date";
	public static final String TAG_DATA_OBJ_MIXTAPES_OBJ_IMAGE = "image";
	public static final String TAG_DATA_OBJ_MIXTAPES_OBJ_ARTIST_ID = "artist_id";
	public static final String TAG_DATA_OBJ_MIXTAPES_OBJ_TAGS = "tags";
	public static final String TAG_SONG_ID = "song_id";
	public static final String TAG_SORTING_ORDER = "sorting_order";
	public static final String TAG_TAGS = "tags";
	public static final String TAG_OLD_SONG_ID = "old_song_id";
	public static final String TAG_TRACK_FILE_NAME = "track_file_name";
	public static final String TAG_YEAR = "year";
	public static final String TAG_SONG_TITLE = "song_title";
	public static final String TAG_UPDATED_DATETIME = "updated_datetime";
	public static final String TAG_SONG_URL = "song_url";
	public static final String TAG_TRACK_NUMBER = "track_number";
	public static final String TAG_ITUNE_URL = "itune_url";
	public static final String TAG_IS_SIGNLE = "is_signle";
	public static final String TAG_FILE_SIZE = "file_size";
	public static final String TAG_SLUGS = "slugs";
	public static final String TAG_IMAGE = "image";
	public static final String TAG_FEATURED_ARTIST_NAME = "featured_artist_name";
	public static final String TAG_MCAT_ID = "mcat_id";
	public static final String TAG_CREATED_DATETIME = "created_datetime";
	public static final String TAG_RATINGS = "ratings";
	public static final String TAG_IS_SINGLE_DOWNLOAD = "is_single_download";
	public static final String TAG_RECOMMENDED_MIXTAPE = "recommended_mixtape";
	public static final String TAG_SINGLES_OBJ_GENRE_NAME = "genre_name";
	public static final String TAG_SONGS_OBJ_CREATED_DATETIME = "created_datetime";
	public static final String TAG_SONGS_OBJ_TWITTER_URL = "twitter_url";
	public static final String TAG_SONGS_OBJ_IS_ACTIVE = "is_active";
	public static final String TAG_SONGS_OBJ_ARTIST_NAME = "artist_name";
	public static final String TAG_SONGS_OBJ_FB_URL = "fb_url";
	public static final String TAG_SONGS_OBJ_ARTIST_ID = "artist_id";
	public static final String TAG_SONGS_OBJ_SLUGS = "slugs";
	public static final String TAG_SINGLES_OBJ_ARTIST_NAME = "artist_name";
	public static final String TAG_SINGLES_OBJ_IS_SIGNLE = "is_signle";
	public static final String TAG_SINGLES_OBJ_YEAR = "year";
	public static final String TAG_SINGLES_OBJ_SONG_TITLE = "song_title";
	public static final String TAG_SINGLES_OBJ_IS_ACTIVE = "is_active";
	public static final String TAG_SINGLES_OBJ_TWITTER_URL = "twitter_url";
	public static final String TAG_SINGLES_OBJ_ITUNE_URL = "itune_url";
	public static final String TAG_SINGLES_OBJ_OLD_SONG_ID = "old_song_id";
	public static final String TAG_SINGLES_OBJ_ADMIN_USER_ID = "admin_user_id";
	public static final String TAG_SINGLES_OBJ_CATEGORY_NAME = "category_name";
	public static final String TAG_SINGLES_OBJ_FEATURED_ARTIST_ID = "featured_artist_id";
	public static final String TAG_SINGLES_OBJ_ARTIST_ID = "artist_id";
	public static final String TAG_SINGLES_OBJ_IS_PLAYING = "is_playing";
	public static final String TAG_SINGLES_OBJ_IMAGE = "image";
	public static final String TAG_SINGLES_OBJ_DURATION = "duration";
	public static final String TAG_SINGLES_OBJ_SLUGS = "slugs";
	public static final String TAG_SINGLES_OBJ_TRACK_NUMBER = "track_number";
	public static final String TAG_SINGLES_OBJ_ALBUM_TITLE = "album_title";
	public static final String TAG_SINGLES_OBJ_RATINGS = "ratings";
	public static final String TAG_SINGLES_OBJ_IS_DOWNLOAD = "is_download";
	public static final String TAG_SINGLES_OBJ_PLAY_COUNT = "play_count";
	public static final String TAG_SINGLES_OBJ_GENRE_ID = "genre_id";
	public static final String TAG_SINGLES_OBJ_IS_EMBED = "is_embed";
	public static final String TAG_SINGLES_OBJ_SONG_URL = "song_url";
	public static final String TAG_SINGLES_OBJ_SORTING_ORDER = "sorting_order";
	public static final String TAG_SINGLES_OBJ_TAGS = "tags";
	public static final String TAG_SINGLES_OBJ_UPDATED_DATETIME = "updated_datetime";
	public static final String TAG_SINGLES_OBJ_CREATED_DATETIME = "created_datetime";
	public static final String TAG_SINGLES_OBJ_ARTIST_ALBUMID = "artist_albumid";
	public static final String TAG_SINGLES_OBJ_SONG_ID = "song_id";
	public static final String TAG_SINGLES_OBJ_RELEASE_DATE = "release_date";
	public static final String TAG_SINGLES_OBJ_TRACK_FILE_NAME = "track_file_name";
	public static final String TAG_SINGLES_OBJ_SHARE_URL = "share_url";
	public static final String TAG_SINGLES_OBJ_MCAT_ID = "mcat_id";
	public static final String TAG_SINGLES_OBJ_DOWNLOAD_COUNT = "download_count";
	public static final String TAG_SINGLES_OBJ_FEATURED_ARTIST_NAME = "featured_artist_name";
	public static final String TAG_SINGLES_OBJ_FB_URL = "fb_url";
	public static final String TAG_SINGLES_OBJ_VIDEO_URL = "video_url";
	public static final String TAG_SINGLES_OBJ_FILE_SIZE = "file_size";
	/**
	 * In data, the mixtape array sits under this key and the singles array under TAG_SINGLES.
	 * TAG_MIXTAPES is not the key that is read.
	 */
	public static final String TAG_DATA_OBJ_MIXTAPES = "mixtape";

	public static final String TAG_ARTIST_IMAGE = "artist_image";
	public static final String TAG_ARTIST_KNOWNAS = "artist_knownas";

	public static final String TAG_ADMIN_USER_ID = "admin_user_id";

	public static final String TAG_ARTIST_ID = "artist_id";
	public static final String TAG_ARTIST_CATID = "artist_catid";
	public static final String TAG_ARTIST_ALBUMID = "artist_albumid";
	public static final String TAG_OLD_ARTIST_ALBUMID = "old_artist_albumid";
	public static final String TAG_IS_DOWNLOAD = "is_download";
	public static final String TAG_IS_ACTIVE = "is_active";
	public static final String TAG_IS_PLAYING = "is_playing";
	public static final String TAG_IS_EMBED = "is_embed";
	public static final String TAG_GENRE_NAME = "genre_name";
	public static final String TAG_GENRE_ID = "genre_id";
	public static final String TAG_MAKE_AVAILABLE = "make_available";
	public static final String TAG_VIEWS_COUNT = "views_count";
	public static final String TAG_ITUNES_URL = "itunes_url";
	public static final String TAG_ALBUM_TITLE = "album_title";
	public static final String TAG_SCHEDULED_DATE = "scheduled_date";
	public static final String TAG_DATA_OBJ_MIXTAPES_OBJ_RELEASE_DATE = "release_date";
	public static final String TAG_FEATURED_ARTIST_ID = "featured_artist_id";
	public static final String TAG_SEARCH_KEYWORD = "search_keyword";
	public static final String TAG_VIEW_COUNT = "views_count";
	public static final String TAG_YOUTUBE = "youtube";

	public FragFavouriteList() {
	}

	/**
	 * Inflates frag_favourite only on the first call; later calls return the cached view. The
	 * activity's mixtape action bar is applied on every call.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		((ActivityHome) getActivity()).mixtapeActionBar();

		if (view == null) {
			// attachToRoot is false, so the container only supplies layout parameters and the
			// fragment manager attaches the view itself.
			view = inflater.inflate(R.layout.frag_favourite, container, false);
		}
		return view;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		// Setup runs once per fragment instance, including one recreated with saved state.
		// Returning to the same instance keeps the data already shown.
			if (!mAlreadyLoaded) {
				// Set before any setup step, so a second onActivityCreated on this instance skips
				// everything below, even if the first load failed for lack of a connection.
				mAlreadyLoaded = true;

				context = getActivity();
				// This is the same root that onCreateView cached. The list view is looked up from
				// it.
				view = getView();
				listViewSearchData = (SwipeMenuExpandableListView) view
						.findViewById(R.id.listview_searchdata);
				// Returning true consumes group taps, so the list never collapses the groups that
				// createSectionMenuListview expands.
				listViewSearchData
						.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
							@Override
							public boolean onGroupClick(
									ExpandableListView parent, View v,
									int groupPosition, long id) {
								return true;
							}
						});
				listViewSearchData
						.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
							@Override
							public boolean onChildClick(
									ExpandableListView parent, View v,
									int groupPosition, int childPosition,
									long id) {

								// The branch is chosen by group name, not group position. Example:
								// with no favourite mixtapes, the SINGLES group is group 0, and a
								// tap there still takes the singles branch.
								if (list.get(groupPosition).getName()
										.equals(MIXTAPES)) {

									// The child index is stored under "itempos" and the whole
									// mixtape list goes into the arguments. Because children and
									// featureMixtapeList are appended in the same loop, that index
									// points at the tapped mixtape within the list passed on.
									PreferenceConnector.writeInteger(context,
											"itempos", childPosition);
									FragMixtapeAlbum mixtapeAlbum = new FragMixtapeAlbum();
									Bundle bundleObj = new Bundle();
									bundleObj.putParcelableArrayList(
											"all_mixtapes", featureMixtapeList);
									mixtapeAlbum.setArguments(bundleObj);
									// Goes through switchMixtapeFragment, which calls the
									// activity's switchOnBackButtonFragment rather than
									// switchContent. It does nothing if the fragment is detached.
									switchMixtapeFragment(mixtapeAlbum,
											"FragMixtapeAlbumSearch");

								} else if (list.get(groupPosition).getName()
										.equals(SINGLES)) {

									// The flag and the index are written before
									// onSelectSinglesSong builds the queue. childPosition indexes
									// featureSinglesList, and so the same item in the queue.
									// Example: tapping the second single stores itempos 1.
									PreferenceConnector.writeBoolean(context,
											"isplaysingle", true);
									PreferenceConnector.writeInteger(context,
											"itempos", childPosition);
									onSelectSinglesSong();
								}

								// Returning false reports the child click as not handled by this
								// listener.
								return false;
							}
						});

				// Builds the swipe menus. Children of view type 0 get one Delete button and groups
				// get none, so only entry rows can be swiped to remove them.
				SwipeMenuExpandableCreator creator = new SwipeMenuExpandableCreator() {

					private void createMenu1(SwipeMenu menu) {
						// A fresh item is created for each menu, so no button view is shared
						// between rows.
						SwipeMenuItem  deleteItem = new SwipeMenuItem(context);
						// add one action in top submenu
						// item
						deleteItem
								.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
						// 90 dp is converted to pixels so the button keeps the same physical width
						// across screen densities.
						deleteItem.setWidth(CommonUtils.dpToPx(90));
						deleteItem.setTitle("Delete");
						deleteItem.setTitleSize(18);
						deleteItem.setTitleColor(Color.WHITE);
						menu.addMenuItem(deleteItem );
					}

					@Override
					public void createChild(SwipeMenu menu) {
						// Only view type 0 gets a button. A child row reporting any other type
						// gets an empty menu.
						switch (menu.getViewType()) {
						case 0:
							createMenu1(menu);
							break;
						}
					}

					@Override
					public void createGroup(SwipeMenu menu) {
						switch (menu.getViewType()) {
						case 0:

							break;
						}

					}

				};
				// The creator has to be set before rows are shown so that each swiped row can
				// build its menu.
				listViewSearchData.setMenuCreator(creator);

				listViewSearchData
						.setOnMenuItemClickListener(new SwipeMenuExpandableListView.OnMenuItemClickListenerForExpandable() {

							@Override
							public boolean onMenuItemClick(int groupPostion,
									int childPostion, SwipeMenu menu, int index) {

								// Both values stay empty only when the group's name matches
								// neither section name. Every group added in getSearchDataRequest
								// has one of the two names.
								String mediaID = "";
								String mediaType = "";
								if (list.get(groupPostion).getName()
										.equals(MIXTAPES)) {
									// The child position indexes the Child list of the matching
									// group. For a mixtape, the id sent is the album id stored in
									// that child, not a track id.
									mediaID = mixtape_ch_list.get(childPostion)
											.getSongID();
									mediaType = "Mixtape";
								} else if (list.get(groupPostion).getName()
										.equals(SINGLES)) {
									mediaID = singles_ch_list.get(childPostion)
											.getSongID();
									mediaType = "Single";

								}

								// index is the button's position within the swipe menu. Delete is
								// the only button created, so only case 0 acts.
								switch (index) {
								case 0:

									// The checks run in order: connectivity first, then a stored
									// USER_ID. If either fails, a toast is shown and nothing is
									// sent.
									if (CommonUtils
											.isConnectingToInternet(context)) {
										if (PreferenceConnector.readString(
												context, "USER_ID", "").equals(
												"")) {
											CommonUtils
													.showToast(
															"Please login first.",
															context);
										} else {
											// Keys and values are paired by position. Example:
											// deleting a single sends userId set to the stored id,
											// elementId set to its song_id, elementType "Single"
											// and favourite "0".
											String[] keys = { "userId",
													"elementId", "elementType",
													"favourite" };
											String[] value = {
													PreferenceConnector
															.readString(
																	context,
																	"USER_ID",
																	""),
													mediaID, mediaType, "0" };
											HashMap<String, String> hash = new HashMap<String, String>();
											for (int i = 0; i < keys.length; i++) {
												System.out.println(keys[i]
														+ "=" + value[i]);
												hash.put(keys[i], value[i]);
											}
											Log.d("hashmap", hash.toString());
											// The list does not change here. Rows update only
											// after the server confirms and the reload in
											// sendFavouriteRequest completes.
											sendFavouriteRequest(hash);
										}
									} else {
										CommonUtils.showToast(
												"Internet not available",
												context);
									}

									break;

								default:
									break;
								}

								return false;
							}
						});

				// The first load happens only here, after every listener is set, so the reply
				// binds to a fully wired list.
				if (CommonUtils.isConnectingToInternet(context)) {
					callSearch();
				} else {
					CommonUtils.showToast("Internet not available", context);
				}
			}

	}

	// load the user's favourites
	private void callSearch() {
		// The three model lists are replaced when the reply arrives, so parsing appends into fresh
		// lists while the rows shown until then keep theirs. USER_ID is sent as stored, or "" when
		// none is stored.
		if (CommonUtils.isConnectingToInternet(context)) {

			// Only the user id is posted. The parallel key and value arrays mirror those in the
			// delete handler.
			String[] keys = { "userId" };
			String[] value = { PreferenceConnector.readString(context,
					"USER_ID", "") };
			HashMap<String, String> hash = new HashMap<String, String>();
			for (int i = 0; i < keys.length; i++) {
				System.out.println(keys[i] + "....fav..." + value[i]);
				hash.put(keys[i], value[i]);
			}

			getSearchDataRequest(hash);
		} else {
			CommonUtils.showToast("Internet not available", context);
		}
	}

	/**
	 * Posts params to the userFavourite endpoint, parses the reply into the model and Child lists
	 * and rebuilds the sections. Volley delivers both callbacks on the main thread, so the list
	 * view can be updated from them.
	 */
	public void getSearchDataRequest(HashMap<String, String> params) {

		// A dialog that is already showing is reused instead of being stacked. The dialog is
		// cancelable, so Back can close it while the request keeps running.
		if (customeProgressDialog == null || !customeProgressDialog.isShowing()) {
			customeProgressDialog = new CustomeProgressDialog(context,
					R.layout.custom_progess_dialog);
			ProgressBar progressBar = (ProgressBar) customeProgressDialog
					.findViewById(R.id.progressBarDialog);
			progressBar
					.getIndeterminateDrawable()
					.setColorFilter(
							CommonUtils.getColor(context, R.color.colorAccent),
							PorterDuff.Mode.SRC_IN);
			customeProgressDialog.setCancelable(true);
			customeProgressDialog.show();
		}

		String requestQuery = "https://api.music-service.example/api/userFavourite";

		CommonUtils.print("fav request url : " + requestQuery);

		// The two listeners are the only places the reply is handled. A success, a non-success
		// status, a parse failure and a network error each take a separate path below.
		WebRequest serverRequest = new WebRequest(requestQuery, params,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject json) {

						// Dismissed before parsing starts, so a parse failure cannot leave the
						// dialog on screen.
						if (customeProgressDialog != null
								&& customeProgressDialog.isShowing()) {
							customeProgressDialog.dismiss();
						}

						CommonUtils.print("fav Response : " + json.toString());

						try {

							// getJSONObject, getJSONArray and getString throw JSONException when a
							// key is missing, so any absent field ends parsing and jumps to the
							// catch below.
							JSONObject response_obj = json
									.getJSONObject(TAG_RESPONSE);
							String str_status = response_obj
									.getString(TAG_STATUS);
							String str_statusMessage = response_obj
									.getString(TAG_STATUSMESSAGE);

							// The group and model lists are replaced before the status is checked,
							// so a non-success status still reaches createSectionMenuListview below
							// and shows an empty list.
							list = new ArrayList<FavouriteGroup>();
							featureArtistsList = new ArrayList<ArtistModel>();
							featureSinglesList = new ArrayList<SinglesModel>();
							featureMixtapeList = new ArrayList<MixtapeModel>();

							// Only the exact string "success" leads into parsing. Any other status
							// leaves the freshly emptied lists in place.
							if (str_status.equals("success")) {

								JSONObject data_obj = response_obj
										.getJSONObject(TAG_DATA);

								// One group object is reused for mixtapes. A new one is created
								// for singles only when that array is non-empty.
								FavouriteGroup gru = new FavouriteGroup();

								// Read before the has check. When the key is missing, getJSONArray
								// throws, so control goes to the catch with no groups built.
								JSONArray data_obj_Mixtapes = data_obj
										.getJSONArray(TAG_DATA_OBJ_MIXTAPES);
								if (data_obj.has(TAG_DATA_OBJ_MIXTAPES)) {
									if (data_obj_Mixtapes.length() > 0) {
										// The group is named only when there is at least one
										// mixtape. An unnamed group is never added, because the
										// child list would then be empty.
										gru.setName(MIXTAPES);
									}

								}

								// A fresh list for each reply, so the delete handler indexes the
								// rows that are now shown.
								mixtape_ch_list = new ArrayList<Child>();
								for (int Mixtapes_i = 0; Mixtapes_i < data_obj_Mixtapes
										.length(); Mixtapes_i++) {
									JSONObject data_obj_Mixtapes_obj = data_obj_Mixtapes
											.getJSONObject(Mixtapes_i);

									String str_artist_albumid = data_obj_Mixtapes_obj
											.getString(TAG_DATA_OBJ_MIXTAPES_OBJ_ARTIST_ALBUMID);
									String str_old_artist_albumid = data_obj_Mixtapes_obj
											.getString(TAG_OLD_ARTIST_ALBUMID);
									String str_available_date = data_obj_Mixtapes_obj
											.getString(TAG_AVAILABLE_DATE);
									String str_slugs = data_obj_Mixtapes_obj
											.getString(TAG_SLUGS);
									String str_is_single_download = data_obj_Mixtapes_obj
											.getString(TAG_IS_SINGLE_DOWNLOAD);
									String str_credits = data_obj_Mixtapes_obj
											.getString(TAG_CREDITS);
									String str_recommended_mixtape = data_obj_Mixtapes_obj
											.getString(TAG_RECOMMENDED_MIXTAPE);
									String str_info = data_obj_Mixtapes_obj
											.getString(TAG_INFO);
									String str_itunes_url = data_obj_Mixtapes_obj
											.getString(TAG_ITUNES_URL);
									String str_data_obj_Mixtapes_obj_video_url = data_obj_Mixtapes_obj
											.getString(TAG_DATA_OBJ_MIXTAPES_OBJ_VIDEO_URL);
									String str_share_url = data_obj_Mixtapes_obj
											.getString(TAG_SHARE_URL);
									String str_data_obj_Mixtapes_obj_album_title = data_obj_Mixtapes_obj
											.getString(TAG_DATA_OBJ_MIXTAPES_OBJ_ALBUM_TITLE);
									String str_data_obj_Mixtapes_obj_is_download = data_obj_Mixtapes_obj
											.getString(TAG_DATA_OBJ_MIXTAPES_OBJ_IS_DOWNLOAD);
									String str_mixtapes_obj_genre_id = data_obj_Mixtapes_obj
											.getString(TAG_DATA_OBJ_MIXTAPES_OBJ_GENRE_ID);
									String str_created_date = data_obj_Mixtapes_obj
											.getString(TAG_CREATED_DATE);
									String str_data_obj_Mixtapes_obj_tags = data_obj_Mixtapes_obj
											.getString(TAG_DATA_OBJ_MIXTAPES_OBJ_TAGS);
									String str_views_count = data_obj_Mixtapes_obj
											.getString(TAG_VIEWS_COUNT);
									String str_mixtapes_obj_is_active = data_obj_Mixtapes_obj
											.getString(TAG_DATA_OBJ_MIXTAPES_OBJ_IS_ACTIVE);
									String str_mixtapes_obj_artist_albumid = data_obj_Mixtapes_obj
											.getString(TAG_ARTIST_ALBUMID);
									String str_data_obj_Mixtapes_obj_is_embed = data_obj_Mixtapes_obj
											.getString(TAG_DATA_OBJ_MIXTAPES_OBJ_IS_EMBED);
									String str_mixtapes_obj_genre_name = data_obj_Mixtapes_obj
											.getString(TAG_GENRE_NAME);
									String str_mixtapes_obj_image = data_obj_Mixtapes_obj
											.getString(TAG_IMAGE);
									String str_data_obj_Mixtapes_obj_artist_id = data_obj_Mixtapes_obj
											.getString(TAG_DATA_OBJ_MIXTAPES_OBJ_ARTIST_ID);
									String str_mixtapes_obj_is_playing = data_obj_Mixtapes_obj
											.getString(TAG_IS_PLAYING);
									String str_mixtapes_obj_artist_name = data_obj_Mixtapes_obj
											.getString(TAG_ARTIST_NAME);
									String str_make_available = data_obj_Mixtapes_obj
											.getString(TAG_MAKE_AVAILABLE);
									String str_mixtapes_obj_release_date = data_obj_Mixtapes_obj
											.getString(TAG_RELEASE_DATE);
									String str_scheduled_date = data_obj_Mixtapes_obj
											.getString(TAG_SCHEDULED_DATE);
									String str_download_count = data_obj_Mixtapes_obj
											.getString(TAG_DOWNLOAD_COUNT);
									String str_listen_count = data_obj_Mixtapes_obj
											.getString(TAG_LISTEN_COUNT);
									String str_artist_id = data_obj_Mixtapes_obj
											.getString(TAG_ARTIST_ID);
									String str_favouriteStatus = data_obj_Mixtapes_obj
											.getString("favorite_status");

									// Each mixtape carries its tracks. They are parsed into
									// MixtapeSongModel in array order and stored with their
									// mixtape.
									JSONArray songs = data_obj_Mixtapes_obj
											.getJSONArray(TAG_SONGS);

									// A new list for each mixtape, so tracks never carry over from
									// one mixtape to the next.
									ArrayList<MixtapeSongModel> listSongMixtape = new ArrayList<MixtapeSongModel>();

									for (int songs_i = 0; songs_i < songs
											.length(); songs_i++) {
										JSONObject songs_obj = songs
												.getJSONObject(songs_i);

										String mixtape_updated_datetime = songs_obj
												.getString(TAG_UPDATED_DATETIME);
										String mixtape_song_id = songs_obj
												.getString(TAG_SONG_ID);
										String mixtape_slugs = songs_obj
												.getString(TAG_SLUGS);
										String mixtape_old_song_id = songs_obj
												.getString(TAG_OLD_SONG_ID);
										String mixtape_sorting_order = songs_obj
												.getString(TAG_SORTING_ORDER);
										String mixtape_song_url = songs_obj
												.getString(TAG_SONG_URL);
										String mixtape_download_count = songs_obj
												.getString(TAG_DOWNLOAD_COUNT);
										String mixtape_itune_url = songs_obj
												.getString(TAG_ITUNE_URL);
										String mixtape_featured_artist_name = songs_obj
												.getString(TAG_FEATURED_ARTIST_NAME);
										String mixtape_songs_obj_fb_url = songs_obj
												.getString(TAG_FB_URL);
										String mixtape_video_url = songs_obj
												.getString(TAG_VIDEO_URL);
										String mixtape_mcat_id = songs_obj
												.getString(TAG_MCAT_ID);
										String mixtape_year = songs_obj
												.getString(TAG_YEAR);
										String mixtape_album_title = songs_obj
												.getString(TAG_ALBUM_TITLE);
										String mixtape_is_download = songs_obj
												.getString(TAG_IS_DOWNLOAD);
										String mixtape_genre_id = songs_obj
												.getString(TAG_GENRE_ID);
										String mixtape_tags = songs_obj
												.getString(TAG_TAGS);
										String mixtape_admin_user_id = songs_obj
												.getString(TAG_ADMIN_USER_ID);
										String mixtape_file_size = songs_obj
												.getString(TAG_FILE_SIZE);
										String mixtape_play_count = songs_obj
												.getString(TAG_PLAY_COUNT);
										String mixtape_is_active = songs_obj
												.getString(TAG_IS_ACTIVE);
										String mixtape_is_embed = songs_obj
												.getString(TAG_IS_EMBED);
										String mixtape_artist_albumid = songs_obj
												.getString(TAG_ARTIST_ALBUMID);
										String mixtape_image = songs_obj
												.getString(TAG_IMAGE);
										String mixtape_featured_artist_id = songs_obj
												.getString(TAG_FEATURED_ARTIST_ID);
										String mixtape_artist_id = songs_obj
												.getString(TAG_ARTIST_ID);
										String mixtape_is_playing = songs_obj
												.getString(TAG_IS_PLAYING);
										String mixtape_track_number = songs_obj
												.getString(TAG_TRACK_NUMBER);
										String mixtape_duration = songs_obj
												.getString(TAG_DURATION);
										String mixtape_category_name = songs_obj
												.getString(TAG_CATEGORY_NAME);
										String mixtape_track_file_name = songs_obj
												.getString(TAG_TRACK_FILE_NAME);
										String mixtape_song_title = songs_obj
												.getString(TAG_SONG_TITLE);
										String mixtape_release_date = songs_obj
												.getString(TAG_RELEASE_DATE);
										String mixtape_is_signle = songs_obj
												.getString(TAG_IS_SIGNLE);
										String mixtape_ratings = songs_obj
												.getString(TAG_RATINGS);
										String mixtape_twitter_url = songs_obj
												.getString(TAG_TWITTER_URL);
										String mixtape_artist_name = songs_obj
												.getString(TAG_ARTIST_NAME);
										String mixtape_created_datetime = songs_obj
												.getString(TAG_CREATED_DATETIME);

										// views_count is read with a literal key, which has the
										// same value as TAG_VIEWS_COUNT.
										String str_viewCount = songs_obj
												.getString("views_count");

										listSongMixtape
												.add(new MixtapeSongModel(
														mixtape_song_id,
														mixtape_old_song_id,
														mixtape_updated_datetime,
														mixtape_slugs,
														mixtape_sorting_order,
														mixtape_song_url,
														mixtape_download_count,
														mixtape_itune_url,
														mixtape_twitter_url,
														mixtape_featured_artist_name,
														mixtape_songs_obj_fb_url,
														mixtape_video_url,
														mixtape_mcat_id,
														mixtape_year,
														mixtape_album_title,
														mixtape_is_download,
														mixtape_genre_id,
														mixtape_tags,
														mixtape_admin_user_id,
														mixtape_play_count,
														mixtape_is_active,
														mixtape_is_embed,
														mixtape_artist_albumid,
														mixtape_image,
														mixtape_featured_artist_id,
														mixtape_artist_id,
														mixtape_is_playing,
														mixtape_track_number,
														mixtape_duration,
														mixtape_category_name,
														mixtape_artist_name,
														mixtape_track_file_name,
														mixtape_created_datetime,
														mixtape_song_title,
														mixtape_release_date,
														mixtape_is_signle,
														mixtape_ratings,
														str_viewCount));

									}

									// Added in the same iteration as the Child below, which keeps
									// featureMixtapeList and mixtape_ch_list index-aligned.
									featureMixtapeList
											.add(new MixtapeModel(
													str_artist_id,
													str_old_artist_albumid,
													str_available_date,
													str_slugs,
													str_is_single_download,
													str_credits,
													str_recommended_mixtape,
													str_info,
													str_itunes_url,
													str_data_obj_Mixtapes_obj_video_url,
													str_share_url,
													str_data_obj_Mixtapes_obj_album_title,
													str_data_obj_Mixtapes_obj_is_download,
													str_mixtapes_obj_genre_id,
													str_created_date,
													str_data_obj_Mixtapes_obj_tags,
													str_views_count,
													str_mixtapes_obj_is_active,
													str_mixtapes_obj_artist_albumid,
													str_data_obj_Mixtapes_obj_is_embed,
													str_mixtapes_obj_genre_name,
													str_mixtapes_obj_image,
													str_data_obj_Mixtapes_obj_artist_id,
													str_mixtapes_obj_is_playing,
													str_mixtapes_obj_artist_name,
													str_make_available,
													str_mixtapes_obj_release_date,
													str_scheduled_date,
													str_download_count,
													str_listen_count,
													listSongMixtape,
													str_favouriteStatus));

									Child ch = new Child();
									// The child id comes from artist_albumid, the same key that
									// str_mixtapes_obj_artist_albumid reads.
									ch.setSongID(str_artist_albumid);
									ch.setSongName(str_data_obj_Mixtapes_obj_album_title);
									ch.setArtistName(str_mixtapes_obj_artist_name);
									mixtape_ch_list.add(ch);
									// The same list object is set on every pass, so after the loop
									// the group holds all the children. With zero mixtapes this
									// line never runs.
									gru.setItems(mixtape_ch_list);

								}

								// Example: two favourite mixtapes give one MIXTAPES group of two
								// children. Zero mixtapes give no group, and singles then become
								// group 0.
								if (mixtape_ch_list.size() > 0)
									list.add(gru);

								// As with mixtapes, a missing "single" key throws here. The
								// mixtape group already added stays in list.
								JSONArray Singles = data_obj
										.getJSONArray(TAG_SINGLES);

								if (data_obj.has(TAG_SINGLES)) {
									if (Singles.length() > 0) {
										// A new group is created only for a non-empty array.
										// Otherwise gru still points at the mixtape group, which
										// is not added twice because singles_ch_list stays empty.
										gru = new FavouriteGroup();
										gru.setName(SINGLES);
									}

								}

								// Replaced for each reply, for the same reason as mixtape_ch_list:
								// the delete handler must index the rows currently shown.
								singles_ch_list = new ArrayList<Child>();
								for (int Singles_i = 0; Singles_i < Singles
										.length(); Singles_i++) {
									JSONObject Singles_obj = Singles
											.getJSONObject(Singles_i);

									String str_Singles_obj_updated_datetime = Singles_obj
											.getString(TAG_SINGLES_OBJ_UPDATED_DATETIME);
									String str_Singles_obj_song_id = Singles_obj
											.getString(TAG_SINGLES_OBJ_SONG_ID);
									String str_Singles_obj_slugs = Singles_obj
											.getString(TAG_SINGLES_OBJ_SLUGS);
									String str_Singles_obj_old_song_id = Singles_obj
											.getString(TAG_SINGLES_OBJ_OLD_SONG_ID);
									String str_Singles_obj_sorting_order = Singles_obj
											.getString(TAG_SINGLES_OBJ_SORTING_ORDER);
									String str_Singles_obj_song_url = Singles_obj
											.getString(TAG_SINGLES_OBJ_SONG_URL);
									String str_Singles_obj_download_count = Singles_obj
											.getString(TAG_SINGLES_OBJ_DOWNLOAD_COUNT);
									String str_Singles_obj_itune_url = Singles_obj
											.getString(TAG_SINGLES_OBJ_ITUNE_URL);
									String str_Singles_obj_twitter_url = Singles_obj
											.getString(TAG_SINGLES_OBJ_TWITTER_URL);
									String str_Singles_obj_featured_artist_name = Singles_obj
											.getString(TAG_SINGLES_OBJ_FEATURED_ARTIST_NAME);
									String str_Singles_obj_fb_url = Singles_obj
											.getString(TAG_SINGLES_OBJ_FB_URL);
									String str_Singles_obj_video_url = Singles_obj
											.getString(TAG_SINGLES_OBJ_VIDEO_URL);
									String str_Singles_obj_share_url = Singles_obj
											.getString(TAG_SINGLES_OBJ_SHARE_URL);
									String str_Singles_obj_mcat_id = Singles_obj
											.getString(TAG_SINGLES_OBJ_MCAT_ID);
									String str_Singles_obj_year = Singles_obj
											.getString(TAG_SINGLES_OBJ_YEAR);
									String str_Singles_obj_album_title = Singles_obj
											.getString(TAG_SINGLES_OBJ_ALBUM_TITLE);
									String str_Singles_obj_is_download = Singles_obj
											.getString(TAG_SINGLES_OBJ_IS_DOWNLOAD);
									String str_Singles_obj_genre_id = Singles_obj
											.getString(TAG_SINGLES_OBJ_GENRE_ID);
									String str_Singles_obj_tags = Singles_obj
											.getString(TAG_SINGLES_OBJ_TAGS);
									String str_Singles_obj_admin_user_id = Singles_obj
											.getString(TAG_SINGLES_OBJ_ADMIN_USER_ID);
									String str_Singles_obj_file_size = Singles_obj
											.getString(TAG_SINGLES_OBJ_FILE_SIZE);
									String str_Singles_obj_play_count = Singles_obj
											.getString(TAG_SINGLES_OBJ_PLAY_COUNT);
									String str_Singles_obj_is_active = Singles_obj
											.getString(TAG_SINGLES_OBJ_IS_ACTIVE);
									String str_Singles_obj_is_embed = Singles_obj
											.getString(TAG_SINGLES_OBJ_IS_EMBED);
									String str_Singles_obj_artist_albumid = Singles_obj
											.getString(TAG_SINGLES_OBJ_ARTIST_ALBUMID);
									String str_Singles_obj_genre_name = Singles_obj
											.getString(TAG_SINGLES_OBJ_GENRE_NAME);
									String str_Singles_obj_image = Singles_obj
											.getString(TAG_SINGLES_OBJ_IMAGE);
									String str_Singles_obj_featured_artist_id = Singles_obj
											.getString(TAG_SINGLES_OBJ_FEATURED_ARTIST_ID);
									String str_Singles_obj_artist_id = Singles_obj
											.getString(TAG_SINGLES_OBJ_ARTIST_ID);
									String str_Singles_obj_is_playing = Singles_obj
											.getString(TAG_SINGLES_OBJ_IS_PLAYING);
									String str_Singles_obj_track_number = Singles_obj
											.getString(TAG_SINGLES_OBJ_TRACK_NUMBER);
									String str_Singles_obj_duration = Singles_obj
											.getString(TAG_SINGLES_OBJ_DURATION);
									String str_Singles_obj_category_name = Singles_obj
											.getString(TAG_SINGLES_OBJ_CATEGORY_NAME);
									String str_Singles_obj_artist_name = Singles_obj
											.getString(TAG_SINGLES_OBJ_ARTIST_NAME);
									String str_Singles_obj_track_file_name = Singles_obj
											.getString(TAG_SINGLES_OBJ_TRACK_FILE_NAME);
									String str_Singles_obj_created_datetime = Singles_obj
											.getString(TAG_SINGLES_OBJ_CREATED_DATETIME);
									String str_Singles_obj_song_title = Singles_obj
											.getString(TAG_SINGLES_OBJ_SONG_TITLE);
									String str_Singles_obj_release_date = Singles_obj
											.getString(TAG_SINGLES_OBJ_RELEASE_DATE);
									String str_Singles_obj_is_signle = Singles_obj
											.getString(TAG_SINGLES_OBJ_IS_SIGNLE);
									String str_Singles_obj_ratings = Singles_obj
											.getString(TAG_SINGLES_OBJ_RATINGS);

									String str_viewCount = Singles_obj
											.getString("views_count");
									String str_favouriteStatus = Singles_obj
											.getString("favorite_status");

									// Argument order follows the SinglesModel constructor. The
									// model is added alongside the Child below, so both lists
									// share indices.
									featureSinglesList
											.add(new SinglesModel(
													str_Singles_obj_song_id,
													str_Singles_obj_updated_datetime,
													str_Singles_obj_slugs,
													str_Singles_obj_sorting_order,
													str_Singles_obj_old_song_id,
													str_Singles_obj_song_url,
													str_Singles_obj_song_url,
													str_Singles_obj_download_count,
													str_Singles_obj_twitter_url,
													str_Singles_obj_itune_url,
													str_Singles_obj_featured_artist_name,
													str_Singles_obj_fb_url,
													str_Singles_obj_video_url,
													str_Singles_obj_share_url,
													str_Singles_obj_year,
													str_Singles_obj_mcat_id,
													str_Singles_obj_album_title,
													str_Singles_obj_is_download,
													str_Singles_obj_genre_id,
													str_Singles_obj_tags,
													str_Singles_obj_admin_user_id,
													str_Singles_obj_play_count,
													str_Singles_obj_is_active,
													str_Singles_obj_is_embed,
													str_Singles_obj_artist_albumid,
													str_Singles_obj_image,
													str_Singles_obj_genre_name,
													"",
													str_Singles_obj_featured_artist_id,
													str_Singles_obj_artist_id,
													str_Singles_obj_is_playing,
													str_Singles_obj_track_number,
													str_Singles_obj_duration,
													str_Singles_obj_category_name,
													str_Singles_obj_artist_name,
													str_Singles_obj_created_datetime,
													str_Singles_obj_track_file_name,
													str_Singles_obj_song_title,
													str_Singles_obj_release_date,
													str_Singles_obj_is_signle,
													str_Singles_obj_ratings,
													str_viewCount,
													str_favouriteStatus));

									Child ch = new Child();
									ch.setSongID(str_Singles_obj_song_id);
									ch.setSongName(str_Singles_obj_song_title);
									ch.setArtistName(str_Singles_obj_artist_name);
									singles_ch_list.add(ch);
									gru.setItems(singles_ch_list);

								}

								// Singles are added after mixtapes, so when both exist MIXTAPES is
								// group 0 and SINGLES is group 1.
								if (singles_ch_list.size() > 0)
									list.add(gru);

							}

							// This runs for both success and non-success statuses. On a
							// JSONException the catch shows the groups parsed in full.
							createSectionMenuListview();

						} catch (JSONException e) {
							e.printStackTrace();
							CommonUtils.showToast("server error", context);
							createSectionMenuListview();
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// Network or HTTP failures leave every list untouched. The rows shown
						// before remain, and only a toast reports the failure.
						error.printStackTrace();
						if (customeProgressDialog != null
								&& customeProgressDialog.isShowing()) {
							customeProgressDialog.dismiss();
						}
						CommonUtils.showToast("server error", context);
						NetworkResponse networkResponse = error.networkResponse;
						if (networkResponse != null
								&& networkResponse.statusCode == 401) {
						}
					}
				}, Request.Method.POST);

		// 40-second timeout with zero retries, so a slow reply fails once instead of being sent
		// again.
		serverRequest.setRetryPolicy(new DefaultRetryPolicy(40000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		// Queued on the shared Network instance's request queue. The reply arrives through the
		// listeners above.
		Network.getInstance(context).addToRequestQueue(serverRequest);

	}

	// show the favourites grouped by section
	public void createSectionMenuListview() {
		int totalSize = featureArtistsList.size() + featureSinglesList.size()
				+ featureMixtapeList.size();

		FavouriteSectionHeaderAdapter menuAdapter = new FavouriteSectionHeaderAdapter(
				context, list);
		// A new adapter wraps list on every load, so the expandable list always shows the groups
		// from the latest parse.
		listViewSearchData.setAdapter(menuAdapter);

		// Expands every group. With an empty list the loop does not run and no rows are shown.
		for (int i = 0; i < menuAdapter.getGroupCount(); i++) {
			listViewSearchData.expandGroup(i);
		}
	}

	// show the favourites as a flat list
	public void createMenuListview() {
		int totalSize = featureArtistsList.size() + featureSinglesList.size()
				+ featureMixtapeList.size();
		// The adapter is replaced only when at least one item exists. With none, the previous
		// adapter stays.
		if (totalSize > 0) {
			FavouriteAdapter menuAdapter = new FavouriteAdapter(context,
					featureArtistsList, featureSinglesList, featureMixtapeList);
			listViewSearchData.setAdapter(menuAdapter);
		}
		listViewSearchData.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {

				// Flat positions run mixtapes first, then artists, then singles. Example: with 3
				// mixtapes and no artists, position 4 falls past both ranges and selects single 4
				// - 3 = 1.
				if (position < featureMixtapeList.size()) {
					PreferenceConnector.writeInteger(context, "itempos",
							position);
					FragMixtapeAlbum mixtapeAlbum = new FragMixtapeAlbum();
					Bundle bundleObj = new Bundle();
					bundleObj.putParcelableArrayList("all_mixtapes",
							featureMixtapeList);
					mixtapeAlbum.setArguments(bundleObj);
					switchMixtapeFragment(mixtapeAlbum, "FragMixtapeAlbumSearch");
				} else if (position < featureMixtapeList.size()
						+ featureArtistsList.size()) {
					if (position >= featureMixtapeList.size()) {
						PreferenceConnector.writeString(
								context,
								"artistid",
								featureMixtapeList
										.get(position
												- featureMixtapeList.size())
										.getStr_mixtapes_obj_artist_id());
						switchFragment(new FragArtists(), "FragArtists");
					}
				} else {
					PreferenceConnector.writeBoolean(context, "isplaysingle",
							true);
					PreferenceConnector
							.writeInteger(
									context,
									"itempos",
									position
											- (featureMixtapeList.size() + featureArtistsList
													.size()));
					onSelectSinglesSong();
				}
			}
		});
	}

	// click on singles
	public void onSelectSinglesSong() {
		// Builds the player queue from every favourite single in list order, so the stored itempos
		// selects the tapped single within it.
		currentList = new ArrayList<MediaItem>();
		for (int i = 0; i < featureSinglesList.size(); i++) {
			// The type "Single" and the empty argument are the same for every item. All other
			// values come from the getters of the matching SinglesModel.
			currentList.add(new MediaItem(featureSinglesList.get(i)
					.getStr_artist_id(), featureSinglesList.get(i)
					.getStr_song_id(), "Single", featureSinglesList.get(i)
					.getStr_image(), featureSinglesList.get(i)
					.getStr_song_title(), featureSinglesList.get(i)
					.getStr_artist_name(), featureSinglesList.get(i)
					.getStr_album_title(), featureSinglesList.get(i)
					.getStr_song_url(), featureSinglesList.get(i)
					.getStr_duration(), featureSinglesList.get(i)
					.getStr_artist_albumid(), "",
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
					featureSinglesList.get(i).getStr_slugs()));
		}
		((ActivityHome) context).openPlayer(currentList);

	}

	/**
	 * Switch Fragments
	 **/
	private void switchFragment(Fragment fragment, String tag) {
		// Does nothing when the fragment is detached or hosted by another activity, so a late
		// callback does not cast a null or foreign activity.
		if (getActivity() != null && getActivity() instanceof ActivityHome) {
			ActivityHome mActivity = (ActivityHome) getActivity();
			mActivity.switchContent(fragment, tag);
		}
	}

    /**
     * Switch Fragments
     **/
    private void switchMixtapeFragment(Fragment fragment, String tag) {
        // Same guard as switchFragment, but it calls switchOnBackButtonFragment.
        if (getActivity() != null && getActivity() instanceof ActivityHome) {
            ActivityHome mActivity = (ActivityHome) getActivity();
            mActivity.switchOnBackButtonFragment(fragment, tag);
        }
    }

	/**
	 * Posts params to the favourite endpoint. On success it shows the server's message and reloads
	 * the favourites so the rows match the server's list.
	 */
	public void sendFavouriteRequest(HashMap<String, String> params) {

		// Shares the dialog logic of getSearchDataRequest. The reply dismisses the dialog before
		// any reload, so the reload opens a new one.
		if (customeProgressDialog == null || !customeProgressDialog.isShowing()) {
			customeProgressDialog = new CustomeProgressDialog(context,
					R.layout.custom_progess_dialog);
			ProgressBar progressBar = (ProgressBar) customeProgressDialog
					.findViewById(R.id.progressBarDialog);
			progressBar
					.getIndeterminateDrawable()
					.setColorFilter(
							CommonUtils.getColor(context, R.color.colorAccent),
							PorterDuff.Mode.SRC_IN);
			customeProgressDialog.setCancelable(true);
			customeProgressDialog.show();
		}

		String requestQuery = "https://api.music-service.example/api/favourite";
		// Unlike the load request, this request sets no retry policy before it is queued.
		WebRequest serverRequest = new WebRequest(requestQuery, params,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject json) {

						if (customeProgressDialog != null
								&& customeProgressDialog.isShowing()) {
							customeProgressDialog.dismiss();
						}

						CommonUtils.print("fav Response : " + json.toString());

						try {

							JSONObject response_obj = json
									.getJSONObject(TAG_RESPONSE);
							String str_status = response_obj
									.getString(TAG_STATUS);
							String str_statusMessage = response_obj
									.getString(TAG_STATUSMESSAGE);

							// Both outcomes show statusMessage as a toast. Only success triggers
							// the reload.
							if (str_status.equals("success")) {
								CommonUtils.showToast(str_statusMessage,
										context);

								if (CommonUtils.isConnectingToInternet(context)) {
									callSearch();
								} else {
									CommonUtils.showToast(
											"Internet not available", context);
								}

							} else {
								CommonUtils.showToast(str_statusMessage,
										context);
							}

						} catch (JSONException e) {
							// A malformed reply is only logged. The dialog is already gone and the
							// list is left unchanged.
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// On a network error the dialog is closed and the list is left as it was.
						// Unlike the load request, no toast is shown here.
						if (customeProgressDialog != null
								&& customeProgressDialog.isShowing()) {
							customeProgressDialog.dismiss();
						}
						NetworkResponse networkResponse = error.networkResponse;
						if (networkResponse != null
								&& networkResponse.statusCode == 401) {
						}
					}
				}, Request.Method.POST);

		Network.getInstance(context).addToRequestQueue(serverRequest);

	}

}
