/*
 * Replaces the action bar with a search field, lists trending keywords fetched from a web service,
 * and posts keyword searches whose results it shows and opens. Once per fragment instance, the
 * trending keywords are requested and shown in one ListView. Typing a keyword, tapping the search
 * icon or tapping a trending row sets strKeyWord and runs callSearch, which empties the result
 * lists and posts the search. The response is parsed into artist, mixtape and single models kept
 * in public fields, and createMenuListview shows them in a second ListView; only one of the two
 * lists is visible at a time. Tapping a result opens a mixtape or artist fragment through
 * ActivityHome or hands the singles to its player, passing indexes and ids through
 * PreferenceConnector. Both requests share one progress dialog field.
 */
package com.renmeza.madness.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renmeza.madness.R;
import com.renmeza.madness.activity.ActivityHome;
import com.renmeza.madness.adapter.SearchAdapter;
import com.renmeza.madness.adapter.TrendingAdapter;
import com.renmeza.madness.audioplayer.util.MediaItem;
import com.renmeza.madness.model.ArtistModel;
import com.renmeza.madness.model.MixtapeModel;
import com.renmeza.madness.model.MixtapeSongModel;
import com.renmeza.madness.model.SinglesModel;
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
 * State is held in instance fields that outlive the view: the cached aiView, mAlreadyLoaded and
 * the result lists. A fragment brought back from the back stack therefore shows its earlier view
 * and results without sending a new request.
 */
public class FragSearch extends Fragment implements View.OnClickListener {
	private EditText edtSearch;
	private ImageView imgRemoveSearchText,imgClickSearch;
	private Button btnCancel;
	private Context aiContext;
	/**
	 * Inflated only once per instance. onCreateView returns this same view on later calls, so the
	 * list views keep their adapters and visibility.
	 */
	private View aiView = null;
	/**
	 * Set on the first onActivityCreated so that view lookups and the trending request are not
	 * repeated when the fragment is shown again.
	 */
	private boolean mAlreadyLoaded = false;
	private ActionBar actbar;
	private CustomeProgressDialog customeProgressDialog;
	/**
	 * Keyword sent by the next callSearch. It is set from the trimmed text field or from the
	 * tapped trending row just before callSearch runs.
	 */
	private String strKeyWord="";
	/**
	 * Static, so it is shared by all instances and outlives this fragment. It is written only by
	 * the keyboard search action, and searchActionBar copies it back into the new search field.
	 */
	public static String editTextxtValue ="";

	/**
	 * Keys inside the "data" object of a search reply. "Artists" and "Singles" are arrays there,
	 * "mixtapes" is an array inside each artist, and "songs" is an array inside each mixtape.
	 */
	public static final String TAG_ARTISTS = "Artists";
	public static final String TAG_MIXTAPES = "mixtapes";
	public static final String TAG_SINGLES = "Singles";
	public static final String TAG_SONGS = "songs";

	/**
	 * Result lists for the current search. callSearch gives each one a new instance, and the
	 * identity of featureSinglesList tells a request's callbacks whether they still belong to the
	 * latest search.
	 */
	public List<ArtistModel> featureArtistsList = new ArrayList<>();
	public List<SinglesModel> featureSinglesList = new ArrayList<>();
	public ArrayList<MixtapeModel> featureMixtapeList = new ArrayList<>();
	/**
	 * Player queue built from the singles when a single is tapped. It is rebuilt on each tap.
	 */
	public ArrayList<MediaItem> currentList = new ArrayList<>();

	//Trending list
	private ListView listViewTrendingData,listViewSearchData;
	/**
	 * Keywords from the trending response. Each successful trending response appends to this list
	 * and the shown code never clears it; the trending adapter is built directly on it.
	 */
	private ArrayList<String> listTrendingSearch=new ArrayList<>();

	//TAG Trending Search
	public static final String TAG_RESPONSE = "response";
	/**
	 * Envelope keys shared by both replies: "status" must equal "success" for "data" to be read,
	 * and "statusMessage" is shown as a toast otherwise.
	 */
	public static final String TAG_STATUS = "status";
	public static final String TAG_STATUSMESSAGE = "statusMessage";
	public static final String TAG_DATA = "data";
	public static final String TAG_SEARCH_KEYWORD = "search_keyword";

	//TAG ARTISTS
	public static final String TAG_UPDATED_DATETIME = "updated_datetime";
	public static final String TAG_OLD_ARTIST_ID = "old_artist_id";
	public static final String TAG_ARTIST_BIO = "artist_bio";
	public static final String TAG_IS_ACTIVE = "is_active";
	public static final String TAG_WEBSITE = "website";
	public static final String TAG_ARTIST_KNOWNAS = "artist_knownas";
	public static final String TAG_ARTIST_ID = "artist_id";
	public static final String TAG_TWITTER_URL = "twitter_url";
	public static final String TAG_ARTIST_CATID = "artist_catid";
	public static final String TAG_FB_URL = "fb_url";
	public static final String TAG_ARTIST_NAME = "artist_name";
	public static final String TAG_ARTIST_IMAGE = "artist_image";
	public static final String TAG_CREATED_DATETIME = "created_datetime";
	public static final String TAG_YOUTUBE = "youtube";
	public static final String TAG_YEAR_ACTIVE = "year_active";
	public static final String TAG_INSTAGRAM_URL = "instagram_url";
	public static final String TAG_ARTIST_BORN = "artist_born";
	public static final String TAG_RATING = "rating";

	//TAG Mixtapes
	public static final String TAG_DATA_OBJ_MIXTAPES = "Mixtapes";
	/**
	 * Keys read from each entry of the top-level "Mixtapes" array, which differs in case from the
	 * per-artist "mixtapes" key.
	 */
	public static final String TAG_DATA_OBJ_MIXTAPES_OBJ_ARTIST_ALBUMID = "artist_albumid";
	public static final String TAG_DATA_OBJ_MIXTAPES_OBJ_ALBUM_TITLE= "album_title";
	public static final String TAG_DATA_OBJ_MIXTAPES_OBJ_IS_DOWNLOAD = "is_download";
	public static final String TAG_DATA_OBJ_MIXTAPES_OBJ_GENRE_ID = "genre_id";
	public static final String TAG_DATA_OBJ_MIXTAPES_OBJ_TAGS = "tags";
	public static final String TAG_DATA_OBJ_MIXTAPES_OBJ_IS_ACTIVE = "is_active";
	public static final String TAG_DATA_OBJ_MIXTAPES_OBJ_ARTIST_ID = "artist_id";
	public static final String TAG_DATA_OBJ_MIXTAPES_OBJ_ARTIST_NAME = "artist_name";
	public static final String TAG_DATA_OBJ_MIXTAPES_OBJ_VIDEO_URL = "video_url";
	public static final String TAG_DATA_OBJ_MIXTAPES_OBJ_RELEASE_DATE = "release_date";
	public static final String TAG_DATA_OBJ_MIXTAPES_OBJ_IS_PLAYING = "is_playing";
	public static final String TAG_DATA_OBJ_MIXTAPES_OBJ_IS_EMBED = "is_embed";
	public static final String TAG_DATA_OBJ_MIXTAPES_OBJ_IMAGE = "image";
	public static final String TAG_OLD_ARTIST_ALBUMID = "old_artist_albumid";
	public static final String TAG_AVAILABLE_DATE = "available_date";
	public static final String TAG_IS_SINGLE_DOWNLOAD = "is_single_download";
	public static final String TAG_CREDITS = "credits";
	public static final String TAG_RECOMMENDED_MIXTAPE = "recommended_mixtape";
	public static final String TAG_INFO = "info";
	public static final String TAG_ITUNES_URL = "itunes_url";
	public static final String TAG_SHARE_URL = "share_url";
	public static final String TAG_CREATED_DATE = "created_date";
	public static final String TAG_VIEWS_COUNT = "views_count";
	public static final String TAG_GENRE_NAME = "genre_name";
	public static final String TAG_MAKE_AVAILABLE = "make_available";
	public static final String TAG_SCHEDULED_DATE = "scheduled_date";
	public static final String TAG_DOWNLOAD_COUNT = "download_count";
	public static final String TAG_LISTEN_COUNT = "listen_count";

	//TAG Singles
	public static final String TAG_SINGLES_OBJ_RELEASE_DATE = "release_date";
	public static final String TAG_SINGLES_OBJ_ALBUM_TITLE = "album_title";
	public static final String TAG_SINGLES_OBJ_SORTING_ORDER = "sorting_order";
	public static final String TAG_SINGLES_OBJ_VIDEO_URL = "video_url";
	public static final String TAG_SINGLES_OBJ_IS_DOWNLOAD = "is_download";
	public static final String TAG_SINGLES_OBJ_TAGS = "tags";
	public static final String TAG_SINGLES_OBJ_CREATED_DATETIME = "created_datetime";
	public static final String TAG_SINGLES_OBJ_DOWNLOAD_COUNT = "download_count";
	public static final String TAG_SINGLES_OBJ_FEATURED_ARTIST_NAME = "featured_artist_name";
	public static final String TAG_SINGLES_OBJ_IS_SIGNLE = "is_signle";
	public static final String TAG_SINGLES_OBJ_ARTIST_NAME = "artist_name";
	public static final String TAG_SINGLES_OBJ_TRACK_NUMBER = "track_number";
	public static final String TAG_SINGLES_OBJ_IMAGE = "image";
	public static final String TAG_SINGLES_OBJ_SHARE_URL = "share_url";
	public static final String TAG_SINGLES_OBJ_UPDATED_DATETIME = "updated_datetime";
	public static final String TAG_SINGLES_OBJ_CATEGORY_NAME = "category_name";
	public static final String TAG_SINGLES_OBJ_SONG_ID = "song_id";
	public static final String TAG_SINGLES_OBJ_SLUGS = "slugs";
	public static final String TAG_SINGLES_OBJ_OLD_SONG_ID = "old_song_id";
	public static final String TAG_SINGLES_OBJ_FILE_SIZE = "file_size";
	public static final String TAG_SINGLES_OBJ_RATINGS = "ratings";
	public static final String TAG_SINGLES_OBJ_ITUNE_URL = "itune_url";
	public static final String TAG_SINGLES_OBJ_FB_URL = "fb_url";
	public static final String TAG_SINGLES_OBJ_IS_ACTIVE = "is_active";
	public static final String TAG_SINGLES_OBJ_ARTIST_ALBUMID = "artist_albumid";
	public static final String TAG_SINGLES_OBJ_FEATURED_ARTIST_ID = "featured_artist_id";
	public static final String TAG_SINGLES_OBJ_GENRE_ID = "genre_id";
	public static final String TAG_SINGLES_OBJ_DURATION = "duration";
	public static final String TAG_SINGLES_OBJ_ADMIN_USER_ID = "admin_user_id";
	public static final String TAG_SINGLES_OBJ_IS_PLAYING = "is_playing";
	public static final String TAG_SINGLES_OBJ_GENRE_NAME = "genre_name";
	public static final String TAG_SINGLES_OBJ_ARTIST_ID = "artist_id";
	public static final String TAG_SINGLES_OBJ_TWITTER_URL = "twitter_url";
	public static final String TAG_SINGLES_OBJ_TRACK_FILE_NAME = "track_file_name";
	public static final String TAG_SINGLES_OBJ_MCAT_ID = "mcat_id";
	public static final String TAG_SINGLES_OBJ_YEAR = "year";
	public static final String TAG_SINGLES_OBJ_SONG_TITLE = "song_title";
	public static final String TAG_SINGLES_OBJ_IS_EMBED = "is_embed";
	public static final String TAG_SINGLES_OBJ_SONG_URL = "song_url";

	//Events
	public static final String TAG_EVENTS = "Events";

	//Songs
	public static final String TAG_SONGS_OBJ_CREATED_DATETIME = "created_datetime";
	public static final String TAG_SLUGS = "slugs";
	public static final String TAG_SONGS_OBJ_TWITTER_URL = "twitter_url";
	public static final String TAG_SONGS_OBJ_ARTIST_NAME = "artist_name";
	public static final String TAG_SONGS_OBJ_FB_URL = "fb_url";
	public static final String TAG_SONGS_OBJ_IS_ACTIVE = "is_active";
	public static final String TAG_SONGS_OBJ_ARTIST_ID = "artist_id";
	public static final String TAG_SONGS_OBJ_SLUGS = "slugs";
	public static final String TAG_SONG_ID = "song_id";
	public static final String TAG_OLD_SONG_ID = "old_song_id";
	public static final String TAG_SORTING_ORDER = "sorting_order";
	public static final String TAG_SONG_URL = "song_url";
	public static final String TAG_ITUNE_URL = "itune_url";
	public static final String TAG_FEATURED_ARTIST_NAME = "featured_artist_name";
	public static final String TAG_VIDEO_URL = "video_url";
	public static final String TAG_MCAT_ID = "mcat_id";
	public static final String TAG_YEAR = "year";
	public static final String TAG_ALBUM_TITLE = "album_title";
	public static final String TAG_IS_DOWNLOAD = "is_download";
	public static final String TAG_GENRE_ID = "genre_id";
	public static final String TAG_TAGS = "tags";
	public static final String TAG_ADMIN_USER_ID = "admin_user_id";
	public static final String TAG_FILE_SIZE = "file_size";
	/**
	 * The constant name differs from its key: the singles parse reads the play count through this
	 * constant, so it comes from "listen_count".
	 */
	public static final String TAG_PLAY_COUNT = "listen_count";
	public static final String TAG_IS_EMBED = "is_embed";
	public static final String TAG_ARTIST_ALBUMID = "artist_albumid";
	public static final String TAG_IMAGE = "image";
	public static final String TAG_FEATURED_ARTIST_ID = "featured_artist_id";
	public static final String TAG_IS_PLAYING = "is_playing";
	public static final String TAG_TRACK_NUMBER = "track_number";
	public static final String TAG_DURATION = "duration";
	public static final String TAG_CATEGORY_NAME = "category_name";
	public static final String TAG_TRACK_FILE_NAME = "track_file_name";
	public static final String TAG_SONG_TITLE = "song_title";
	public static final String TAG_RELEASE_DATE = "release_date";
	public static final String TAG_IS_SIGNLE = "is_signle";
	public static final String TAG_RATINGS = "ratings";
	public static final String TAG_VIEW_COUNT = "views_count";

	/**
	 * searchActionBar runs on every call, so the action bar gets a newly inflated search view and
	 * edtSearch and the buttons point to it, even when the cached aiView is returned unchanged.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		searchActionBar();
		if (aiView == null) {
			// attachToRoot is false because the fragment manager adds the returned view to the
			// container itself.
			aiView = inflater.inflate(R.layout.frag_search, container, false);
		}

		return aiView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views are looked up and trending keywords fetched once per fragment instance, including
		// one recreated with saved state. When the fragment returns from the back stack, the cached
		// aiView and its listeners are reused as they are.
		if (!mAlreadyLoaded) {
			mAlreadyLoaded = true;
			// The activity is kept as the context for requests, toasts, dialogs and preferences,
			// and later cast to ActivityHome for the player.
			aiContext = getActivity();
			aiView = getView();
			listViewTrendingData = (ListView) aiView.findViewById(R.id.listview_trending);
			listViewSearchData = (ListView) aiView.findViewById(R.id.listview_searchdata);

			if (CommonUtils.isConnectingToInternet(aiContext)) {

				// Both arrays are empty, so the loop adds nothing and the trending request is
				// posted with an empty parameter map.
				String[] keys = {};
				String[] value = {};
				HashMap<String, String> hash = new HashMap<String, String>();
				for (int i = 0; i < keys.length; i++) {
					System.out.println(keys[i] + "......." + value[i]);
					hash.put(keys[i], value[i]);
				}
				// The request runs asynchronously; its listener fills listTrendingSearch and calls
				// LoadListItems once the reply arrives.
				getTrendingSearchRequest(hash);

			} else {
				CommonUtils.showToast("Internet not available", aiContext);
			}
		}
	}
	/**
	 * Builds the parameter map from strKeyWord and starts a search. Callers must set strKeyWord
	 * first; all three callers in this class do so just before calling. Without a connection it
	 * only shows a toast and leaves the lists and views as they are.
	 */
	private void callSearch() {
		if (CommonUtils.isConnectingToInternet(aiContext)) {

			// keys and value are parallel arrays: entry i of one pairs with entry i of the other,
			// giving the single pair "keyword" to strKeyWord.
			String[] keys = {"keyword"};
			String[] value = {strKeyWord};
			HashMap<String, String> hash = new HashMap<String, String>();
			for (int i = 0; i < keys.length; i++) {
				System.out.println(keys[i] + "....callSearch..." + value[i]);
				hash.put(keys[i], value[i]);
			}
			// New list instances rather than clear(). The adapter built for the previous search
			// keeps its old lists, and a reply still pending for that search sees a different
			// featureSinglesList and is dropped.
			featureArtistsList = new ArrayList<>();
			featureSinglesList = new ArrayList<>();
			featureMixtapeList = new ArrayList<>();
			getSearchDataRequest(hash);

		} else {
			CommonUtils.showToast("Internet not available", aiContext);
		}
	}
	/**
	 * Posts params to the search endpoint, parses the reply into the three result lists and
	 * refreshes the list views. It only appends to the lists, so if it is called without
	 * callSearch first, the parsed entries are added to the results already held.
	 */
	public void getSearchDataRequest(HashMap<String, String> params) {
		// A new dialog is built only when none is showing. Both requests share this field, so
		// the reply to the latest search dismisses whatever dialog is on screen at that moment.
		if (customeProgressDialog == null || !customeProgressDialog.isShowing()) {
			// The dialog uses a custom layout, and its indeterminate progress bar is tinted with
			// the accent color using SRC_IN, which keeps the bar's shape and replaces its color.
			customeProgressDialog = new CustomeProgressDialog(aiContext, R.layout.custom_progess_dialog);
			ProgressBar progressBar = (ProgressBar) customeProgressDialog.findViewById(R.id.progressBarDialog);
			progressBar.getIndeterminateDrawable().setColorFilter(
					CommonUtils.getColor(aiContext, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
			// The dialog can be cancelled by the user, but that does not cancel the request. Its
			// response is still parsed and displayed, unless a later search has started since.
			customeProgressDialog.setCancelable(true);
			customeProgressDialog.show();
		}

		String requestQuery = "https://api.music-service.example/api/search";
		CommonUtils.print("SEARCH request url : " + requestQuery);
		// The lists this search fills. A later search replaces them, and the reply to this one is
		// then dropped rather than merged into the later results.
		final List<SinglesModel> searchSingles = featureSinglesList;

		// WebRequest receives the URL, the parameters, a success listener, an error listener and
		// the POST method; the listeners run when the queue delivers the result.
		WebRequest serverRequest = new WebRequest(requestQuery, params, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject json) {
				// This compares references, not contents. Each callSearch assigns a new list, so
				// two searches for the same keyword still count as different, and only the reply
				// to the latest one is used.
				if (featureSinglesList != searchSingles) {
					return;
				}

				// The dialog is dismissed before parsing, so a parse failure below does not leave
				// it on screen.
				if (customeProgressDialog != null && customeProgressDialog.isShowing()) {
					customeProgressDialog.dismiss();
				}

				CommonUtils.print("SEARCH Response : " + json.toString());

				try {
					// The expected shape is {"response": {"status", "statusMessage", "data"}}.
					// getString and getJSONObject throw on a missing key, so one absent field
					// stops the whole parse. The catch below then shows the partly filled lists
					// and an error message.
					JSONObject response_obj = json.getJSONObject(TAG_RESPONSE);
					String str_status = response_obj.getString(TAG_STATUS);
					String str_statusMessage = response_obj.getString(TAG_STATUSMESSAGE);
					// The comparison is exact and case-sensitive. Any other status shows the
					// server message, and because createMenuListview is not called on this path,
					// the list views keep whatever they showed before.
					if (str_status.equals("success")) {
						JSONObject data_obj = response_obj.getJSONObject(TAG_DATA);

						//Artist
						JSONArray Artists = data_obj.getJSONArray(TAG_ARTISTS);

						// Each artist is parsed field by field with getString, so every listed key
						// must be present in each artist object.
						for (int Artists_i = 0; Artists_i < Artists.length(); Artists_i++) {
							JSONObject Artists_obj = Artists.getJSONObject(Artists_i);
							String str_old_artist_id = Artists_obj.getString(TAG_OLD_ARTIST_ID);
							String str_artist_bio = Artists_obj.getString(TAG_ARTIST_BIO);
							String str_is_active = Artists_obj.getString(TAG_IS_ACTIVE);
							String str_website = Artists_obj.getString(TAG_WEBSITE);
							String str_artist_knownas = Artists_obj.getString(TAG_ARTIST_KNOWNAS);
							String str_artist_id = Artists_obj.getString(TAG_ARTIST_ID);
							String str_twitter_url = Artists_obj.getString(TAG_TWITTER_URL);
							String str_artist_catid = Artists_obj.getString(TAG_ARTIST_CATID);
							String str_fb_url = Artists_obj.getString(TAG_FB_URL);
							String str_artist_name = Artists_obj.getString(TAG_ARTIST_NAME);
							String str_artist_image = Artists_obj.getString(TAG_ARTIST_IMAGE);
							String str_created_datetime = Artists_obj.getString(TAG_CREATED_DATETIME);
							String str_youtube = Artists_obj.getString(TAG_YOUTUBE);
							String str_year_active = Artists_obj.getString(TAG_YEAR_ACTIVE);
							String str_instagram_url = Artists_obj.getString(TAG_INSTAGRAM_URL);
							String str_artist_born = Artists_obj.getString(TAG_ARTIST_BORN);
							String str_rating = Artists_obj.getString(TAG_RATING);

							// The artist is added before its "mixtapes" array is read. If that
							// array is missing, the artist stays in the list and the parse stops
							// in the catch block.
							featureArtistsList.add(new ArtistModel(str_old_artist_id, str_artist_bio, str_is_active, str_website, str_artist_knownas,
									str_artist_id,str_twitter_url,str_artist_catid,str_fb_url,str_artist_name,str_artist_image,
									str_created_datetime,str_youtube,str_year_active,str_instagram_url,str_artist_born,str_rating));

							//Artist mixtapes
							JSONArray mixtapes = Artists_obj.getJSONArray(TAG_MIXTAPES);

							for (int mixtapes_i = 0; mixtapes_i < mixtapes.length(); mixtapes_i++) {
								String mixtapes_arry = mixtapes.getString(mixtapes_i);

							}
						}
						//Mixtapes Object
						JSONArray data_obj_Mixtapes = data_obj.getJSONArray(TAG_DATA_OBJ_MIXTAPES);

						// A mixtape is added only after all its fields and songs parse. A song
						// missing a key therefore drops this mixtape and the rest of the reply,
						// but the artists and earlier mixtapes are kept.
						for (int Mixtapes_i = 0; Mixtapes_i < data_obj_Mixtapes.length(); Mixtapes_i++) {
							JSONObject data_obj_Mixtapes_obj = data_obj_Mixtapes.getJSONObject(Mixtapes_i);
							String str_old_artist_albumid = data_obj_Mixtapes_obj.getString("old_artist_albumid");
							String str_available_date = data_obj_Mixtapes_obj.getString("available_date");
							String str_slugs = data_obj_Mixtapes_obj.getString("slugs");
							String str_is_single_download = data_obj_Mixtapes_obj.getString("is_single_download");
							String str_credits = data_obj_Mixtapes_obj.getString("credits");
							String str_recommended_mixtape = data_obj_Mixtapes_obj.getString("recommended_mixtape");
							String str_info = data_obj_Mixtapes_obj.getString("info");
							String str_itunes_url = data_obj_Mixtapes_obj.getString("itunes_url");
							String str_data_obj_Mixtapes_obj_video_url = data_obj_Mixtapes_obj.getString(TAG_DATA_OBJ_MIXTAPES_OBJ_VIDEO_URL);
							String str_share_url = data_obj_Mixtapes_obj.getString("share_url");
							String str_data_obj_Mixtapes_obj_album_title = data_obj_Mixtapes_obj.getString(TAG_DATA_OBJ_MIXTAPES_OBJ_ALBUM_TITLE);
							String str_data_obj_Mixtapes_obj_is_download = data_obj_Mixtapes_obj.getString(TAG_DATA_OBJ_MIXTAPES_OBJ_IS_DOWNLOAD);
							String str_mixtapes_obj_genre_id = data_obj_Mixtapes_obj.getString(TAG_DATA_OBJ_MIXTAPES_OBJ_GENRE_ID);
							String str_created_date = data_obj_Mixtapes_obj.getString("created_date");
							String str_data_obj_Mixtapes_obj_tags = data_obj_Mixtapes_obj.getString(TAG_DATA_OBJ_MIXTAPES_OBJ_TAGS);
							String str_views_count = data_obj_Mixtapes_obj.getString("views_count");
							String str_mixtapes_obj_is_active = data_obj_Mixtapes_obj.getString(TAG_DATA_OBJ_MIXTAPES_OBJ_IS_ACTIVE);
							String str_mixtapes_obj_artist_albumid = data_obj_Mixtapes_obj.getString(TAG_DATA_OBJ_MIXTAPES_OBJ_ARTIST_ALBUMID);
							String str_data_obj_Mixtapes_obj_is_embed = data_obj_Mixtapes_obj.getString(TAG_DATA_OBJ_MIXTAPES_OBJ_IS_EMBED);
							String str_mixtapes_obj_genre_name = data_obj_Mixtapes_obj.getString("genre_name");
							String str_mixtapes_obj_image = data_obj_Mixtapes_obj.getString(TAG_DATA_OBJ_MIXTAPES_OBJ_IMAGE);
							String str_data_obj_Mixtapes_obj_artist_id = data_obj_Mixtapes_obj.getString(TAG_DATA_OBJ_MIXTAPES_OBJ_ARTIST_ID);
							String str_mixtapes_obj_is_playing = data_obj_Mixtapes_obj.getString(TAG_DATA_OBJ_MIXTAPES_OBJ_IS_PLAYING);
							String str_mixtapes_obj_artist_name = data_obj_Mixtapes_obj.getString(TAG_DATA_OBJ_MIXTAPES_OBJ_ARTIST_NAME);
							String str_make_available = data_obj_Mixtapes_obj.getString("make_available");
							String str_mixtapes_obj_release_date = data_obj_Mixtapes_obj.getString(TAG_DATA_OBJ_MIXTAPES_OBJ_RELEASE_DATE);
							String str_scheduled_date = data_obj_Mixtapes_obj.getString("scheduled_date");
							String str_download_count = data_obj_Mixtapes_obj.getString("download_count");
							String str_listen_count = data_obj_Mixtapes_obj.getString("listen_count");
							String str_artist_id = data_obj_Mixtapes_obj.getString(TAG_DATA_OBJ_MIXTAPES_OBJ_ARTIST_ID);
							String str_favouriteStatus = data_obj_Mixtapes_obj.getString("favorite_status");

							//SongModel
							JSONArray songs = data_obj_Mixtapes_obj.getJSONArray(TAG_SONGS);
							// A new song list is made for each mixtape and handed to its
							// MixtapeModel, so mixtapes do not share song lists.
							ArrayList<MixtapeSongModel> listSongMixtape=new ArrayList<>();
							for (int songs_i = 0; songs_i < songs.length(); songs_i++) {

								JSONObject songs_obj = songs.getJSONObject(songs_i);
								String mixtape_updated_datetime = songs_obj.getString("updated_datetime");
								String mixtape_song_id = songs_obj.getString(TAG_SONG_ID);
								String mixtape_slugs = songs_obj.getString(TAG_SLUGS);
								String mixtape_old_song_id = songs_obj.getString("old_song_id");
								String mixtape_sorting_order = songs_obj.getString("sorting_order");
								String mixtape_song_url = songs_obj.getString(TAG_SONG_URL);
								String mixtape_download_count = songs_obj.getString("download_count");
								String mixtape_itune_url = songs_obj.getString("itune_url");
								String mixtape_featured_artist_name = songs_obj.getString("featured_artist_name");
								String mixtape_songs_obj_fb_url = songs_obj.getString("fb_url");
								String mixtape_video_url = songs_obj.getString("video_url");
								String mixtape_mcat_id = songs_obj.getString("mcat_id");
								String mixtape_year = songs_obj.getString("year");
								String mixtape_album_title = songs_obj.getString("album_title");
								String mixtape_is_download = songs_obj.getString("is_download");
								String mixtape_genre_id = songs_obj.getString("genre_id");
								String mixtape_tags = songs_obj.getString("tags");
								String mixtape_admin_user_id = songs_obj.getString("admin_user_id");
								String mixtape_file_size = songs_obj.getString("file_size");
								String mixtape_play_count = songs_obj.getString("listen_count");
								String mixtape_is_active = songs_obj.getString("is_active");
								String mixtape_is_embed = songs_obj.getString("is_embed");
								String mixtape_artist_albumid = songs_obj.getString("artist_albumid");
								String mixtape_image = songs_obj.getString("image");
								String mixtape_featured_artist_id = songs_obj.getString("featured_artist_id");
								String mixtape_artist_id = songs_obj.getString("artist_id");
								String mixtape_is_playing = songs_obj.getString("is_playing");
								String mixtape_track_number = songs_obj.getString("track_number");
								String mixtape_duration = songs_obj.getString("duration");
								String mixtape_category_name = songs_obj.getString("category_name");
								String mixtape_track_file_name = songs_obj.getString("track_file_name");
								String mixtape_song_title = songs_obj.getString("song_title");
								String mixtape_release_date = songs_obj.getString("release_date");
								String mixtape_is_signle = songs_obj.getString("is_signle");
								String mixtape_ratings = songs_obj.getString("ratings");
								String mixtape_twitter_url = songs_obj.getString("twitter_url");
								String mixtape_artist_name = songs_obj.getString("artist_name");
								String mixtape_created_datetime = songs_obj.getString("created_datetime");
								String str_viewCount = songs_obj.getString("views_count");

								// Songs keep their order in the reply, so a song's index here
								// matches its position in the "songs" array.
								listSongMixtape.add(new MixtapeSongModel(mixtape_song_id,mixtape_old_song_id,
										mixtape_updated_datetime,mixtape_slugs,mixtape_sorting_order,mixtape_song_url,
										mixtape_download_count,mixtape_itune_url,mixtape_twitter_url,
										mixtape_featured_artist_name,mixtape_songs_obj_fb_url,mixtape_video_url,
										mixtape_mcat_id,mixtape_year,mixtape_album_title,mixtape_is_download,
										mixtape_genre_id,mixtape_tags,mixtape_admin_user_id,mixtape_play_count,
										mixtape_is_active,mixtape_is_embed,mixtape_artist_albumid,mixtape_image,
										mixtape_featured_artist_id,mixtape_artist_id,mixtape_is_playing,mixtape_track_number,
										mixtape_duration,mixtape_category_name,mixtape_artist_name,mixtape_track_file_name,
										mixtape_created_datetime,mixtape_song_title,mixtape_release_date,mixtape_is_signle,
										mixtape_ratings,str_viewCount));
							}
							// The model gets listSongMixtape itself, which fills its songs for the
							// player and album screens reached from a result click.
							featureMixtapeList.add(new MixtapeModel(str_artist_id,
									str_old_artist_albumid, str_available_date,str_slugs,str_is_single_download,
									str_credits,str_recommended_mixtape,str_info,str_itunes_url,str_data_obj_Mixtapes_obj_video_url,
									str_share_url,str_data_obj_Mixtapes_obj_album_title, str_data_obj_Mixtapes_obj_is_download,
									str_mixtapes_obj_genre_id,str_created_date,str_data_obj_Mixtapes_obj_tags,str_views_count,str_mixtapes_obj_is_active,
									str_mixtapes_obj_artist_albumid,str_data_obj_Mixtapes_obj_is_embed,str_mixtapes_obj_genre_name,
									str_mixtapes_obj_image,str_data_obj_Mixtapes_obj_artist_id,str_mixtapes_obj_is_playing,str_mixtapes_obj_artist_name,str_make_available,
									str_mixtapes_obj_release_date,str_scheduled_date,str_download_count,str_listen_count, listSongMixtape,str_favouriteStatus));

						}

						//Singles
						JSONArray Singles = data_obj.getJSONArray(TAG_SINGLES);

						// Singles are parsed last among the model lists. Their order here sets
						// both the rows after the artists and the index order of the player queue
						// built in onSelectSinglesSong.
						for (int Singles_i = 0; Singles_i < Singles.length(); Singles_i++) {

							JSONObject Singles_obj = Singles.getJSONObject(Singles_i);
							String str_Singles_obj_updated_datetime = Singles_obj.getString(TAG_SINGLES_OBJ_UPDATED_DATETIME);
							String str_Singles_obj_song_id = Singles_obj.getString(TAG_SINGLES_OBJ_SONG_ID);
							String str_Singles_obj_slugs = Singles_obj.getString(TAG_SINGLES_OBJ_SLUGS);
							String str_Singles_obj_old_song_id = Singles_obj.getString(TAG_SINGLES_OBJ_OLD_SONG_ID);
							String str_Singles_obj_sorting_order = Singles_obj.getString(TAG_SINGLES_OBJ_SORTING_ORDER);
							String str_Singles_obj_song_url = Singles_obj.getString(TAG_SINGLES_OBJ_SONG_URL);
							String str_Singles_obj_download_count = Singles_obj.getString(TAG_SINGLES_OBJ_DOWNLOAD_COUNT);
							String str_Singles_obj_itune_url = Singles_obj.getString(TAG_SINGLES_OBJ_ITUNE_URL);
							String str_Singles_obj_twitter_url = Singles_obj.getString(TAG_SINGLES_OBJ_TWITTER_URL);
							String str_Singles_obj_featured_artist_name = Singles_obj.getString(TAG_SINGLES_OBJ_FEATURED_ARTIST_NAME);
							String str_Singles_obj_fb_url = Singles_obj.getString(TAG_SINGLES_OBJ_FB_URL);
							String str_Singles_obj_video_url = Singles_obj.getString(TAG_SINGLES_OBJ_VIDEO_URL);
							String str_Singles_obj_share_url = Singles_obj.getString(TAG_SINGLES_OBJ_SHARE_URL);
							String str_Singles_obj_mcat_id = Singles_obj.getString(TAG_SINGLES_OBJ_MCAT_ID);
							String str_Singles_obj_year = Singles_obj.getString(TAG_SINGLES_OBJ_YEAR);
							String str_Singles_obj_album_title = Singles_obj.getString(TAG_SINGLES_OBJ_ALBUM_TITLE);
							String str_Singles_obj_is_download = Singles_obj.getString(TAG_SINGLES_OBJ_IS_DOWNLOAD);
							String str_Singles_obj_genre_id = Singles_obj.getString(TAG_SINGLES_OBJ_GENRE_ID);
							String str_Singles_obj_tags = Singles_obj.getString(TAG_SINGLES_OBJ_TAGS);
							String str_Singles_obj_admin_user_id = Singles_obj.getString(TAG_SINGLES_OBJ_ADMIN_USER_ID);
							String str_Singles_obj_file_size = Singles_obj.getString(TAG_SINGLES_OBJ_FILE_SIZE);
							String str_Singles_obj_play_count = Singles_obj.getString(TAG_PLAY_COUNT);
							String str_Singles_obj_is_active = Singles_obj.getString(TAG_SINGLES_OBJ_IS_ACTIVE);
							String str_Singles_obj_is_embed = Singles_obj.getString(TAG_SINGLES_OBJ_IS_EMBED);
							String str_Singles_obj_artist_albumid = Singles_obj.getString(TAG_SINGLES_OBJ_ARTIST_ALBUMID);
							String str_Singles_obj_genre_name = Singles_obj.getString(TAG_SINGLES_OBJ_GENRE_NAME);
							String str_Singles_obj_image = Singles_obj.getString(TAG_SINGLES_OBJ_IMAGE);
							String str_Singles_obj_featured_artist_id = Singles_obj.getString(TAG_SINGLES_OBJ_FEATURED_ARTIST_ID);
							String str_Singles_obj_artist_id = Singles_obj.getString(TAG_SINGLES_OBJ_ARTIST_ID);
							String str_Singles_obj_is_playing = Singles_obj.getString(TAG_SINGLES_OBJ_IS_PLAYING);
							String str_Singles_obj_track_number = Singles_obj.getString(TAG_SINGLES_OBJ_TRACK_NUMBER);
							String str_Singles_obj_duration = Singles_obj.getString(TAG_SINGLES_OBJ_DURATION);
							String str_Singles_obj_category_name = Singles_obj.getString(TAG_SINGLES_OBJ_CATEGORY_NAME);
							String str_Singles_obj_artist_name = Singles_obj.getString(TAG_SINGLES_OBJ_ARTIST_NAME);
							String str_Singles_obj_track_file_name = Singles_obj.getString(TAG_SINGLES_OBJ_TRACK_FILE_NAME);
							String str_Singles_obj_created_datetime = Singles_obj.getString(TAG_SINGLES_OBJ_CREATED_DATETIME);
							String str_Singles_obj_song_title = Singles_obj.getString(TAG_SINGLES_OBJ_SONG_TITLE);
							String str_Singles_obj_release_date = Singles_obj.getString(TAG_SINGLES_OBJ_RELEASE_DATE);
							String str_Singles_obj_is_signle = Singles_obj.getString(TAG_SINGLES_OBJ_IS_SIGNLE);
							String str_Singles_obj_ratings = Singles_obj.getString(TAG_SINGLES_OBJ_RATINGS);
							String str_viewCount = Singles_obj.getString("views_count");
							String str_favouriteStatus = Singles_obj.getString("favorite_status");

							featureSinglesList.add(new SinglesModel(str_Singles_obj_song_id, str_Singles_obj_updated_datetime,
									str_Singles_obj_slugs,str_Singles_obj_sorting_order,str_Singles_obj_old_song_id,str_Singles_obj_song_url,
									str_Singles_obj_song_url,str_Singles_obj_download_count,str_Singles_obj_twitter_url,
									str_Singles_obj_itune_url,str_Singles_obj_featured_artist_name,str_Singles_obj_fb_url,
									str_Singles_obj_video_url,str_Singles_obj_share_url,str_Singles_obj_year,str_Singles_obj_mcat_id,
									str_Singles_obj_album_title,str_Singles_obj_is_download, str_Singles_obj_genre_id,str_Singles_obj_tags,
									str_Singles_obj_admin_user_id,str_Singles_obj_play_count,str_Singles_obj_is_active,str_Singles_obj_is_embed,
									str_Singles_obj_artist_albumid,str_Singles_obj_image,str_Singles_obj_genre_name,"",
									str_Singles_obj_featured_artist_id,str_Singles_obj_artist_id,str_Singles_obj_is_playing,
									str_Singles_obj_track_number,str_Singles_obj_duration,str_Singles_obj_category_name,str_Singles_obj_artist_name,
									str_Singles_obj_created_datetime,str_Singles_obj_track_file_name,
									str_Singles_obj_song_title,str_Singles_obj_release_date,str_Singles_obj_is_signle,
									str_Singles_obj_ratings,str_viewCount,str_favouriteStatus));
						}
						//Events
						JSONArray Events = data_obj.getJSONArray(TAG_EVENTS);

						for (int Events_i = 0; Events_i < Events.length(); Events_i++) {
							String Events_arry_obj = Events.getString(Events_i);
						}

						// The views refresh only after every array, including "Events", has parsed
						// without an exception.
						createMenuListview();

					} else {
						// For a non-success status the lists stay as callSearch emptied them, and
						// the views are not refreshed.
						CommonUtils.showToast(str_statusMessage, aiContext);
					}

				} catch (JSONException e) {
					e.printStackTrace();
					// Whatever was parsed before the exception is still shown. For example, if
					// "Singles" is missing, the artists and mixtapes are listed together with the
					// error toast.
					CommonUtils.showToast("server error", aiContext);
					createMenuListview();
				}

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				error.printStackTrace();
				// The stack trace is printed before the check, so errors from earlier searches are
				// still logged, but they do not touch the dialog or the views.
				if (featureSinglesList != searchSingles) {
					return;
				}
				if (customeProgressDialog != null && customeProgressDialog.isShowing()) {
					customeProgressDialog.dismiss();
				}
				// callSearch already emptied the lists, so the list views are refreshed from them.
				CommonUtils.showToast("server error", aiContext);
				createMenuListview();
				NetworkResponse networkResponse = error.networkResponse;
				if (networkResponse != null && networkResponse.statusCode == 401) {

				}
			}
		}, Request.Method.POST);
		// The timeout starts at 40000 ms and the retry count is 0, so a slow or failed search is
		// not sent again; the error listener handles it.
		serverRequest.setRetryPolicy(new DefaultRetryPolicy(40 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// The request joins the queue held by the Network singleton, which sends it and calls one
		// of the two listeners.
		Network.getInstance(aiContext).addToRequestQueue(serverRequest);
	}
	/**
	 * Shows the results list when any results exist and otherwise the trending list, then installs
	 * the click handler for result rows.
	 */
	public void createMenuListview() {

		// For example, 3 artists, 0 singles and 2 mixtapes give 5, so the results list is shown; 0
		// of each gives 0, and only the trending list is visible.
		int totalSize= featureArtistsList.size()+featureSinglesList.size()+featureMixtapeList.size();
		// The trending list is made visible first as the default. When there are no results, the
		// old search adapter stays attached but is hidden.
		ShowTrendingList();
		if(totalSize>0){
			// The adapter gets the same list objects held in the fields, so the row count and the
			// index arithmetic in the click handler agree for this search.
			SearchAdapter menuAdapter = new SearchAdapter(aiContext, featureArtistsList,featureSinglesList,featureMixtapeList);
			listViewSearchData.setAdapter(menuAdapter);
			ShowSearchList();
		}

		// Rows are ordered mixtapes, then artists, then singles
		listViewSearchData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
									int position, long arg3) {

				// For example, with 2 mixtapes, 3 artists and 4 singles, positions 0–1 open a
				// mixtape, positions 2–4 map to artist index position − 2, and positions 5–8 give
				// single index position − 5. The fields are read when the row is clicked, not when
				// the handler is set.
				if(position<featureMixtapeList.size()){
					// The mixtape screen gets the whole mixtape list in its arguments, while the
					// tapped index is passed through the "itempos" preference.
					PreferenceConnector.writeInteger(aiContext, "itempos", position);
					FragMixtapeAlbum mixtapeAlbum = new FragMixtapeAlbum();
					Bundle bundleObj = new Bundle();
					bundleObj.putParcelableArrayList("all_mixtapes", featureMixtapeList);
					mixtapeAlbum.setArguments(bundleObj);
					switchMixtapeFragment(mixtapeAlbum, "FragMixtapeAlbumSearch");
				}else if(position<featureMixtapeList.size()+featureArtistsList.size() && position>=featureMixtapeList.size()){
					// The artist screen is not given arguments; it receives the artist id only
					// through the "artistid" preference written here.
					PreferenceConnector.writeString(aiContext, "artistid", featureArtistsList.get(position-featureMixtapeList.size()).getStr_artist_id());
					switchMixtapeFragment(new FragArtists(), "FragArtists");
				}else{
					// The "isplaysingle" flag and "itempos" are written before the player opens,
					// so the index refers to the queue that onSelectSinglesSong builds in the same
					// order.
					PreferenceConnector.writeBoolean(aiContext, "isplaysingle", true);
					PreferenceConnector.writeInteger(aiContext, "itempos", position-(featureMixtapeList.size()+featureArtistsList.size()));
					onSelectSinglesSong();
				}
			}
		});
	}

	/**
	 * Converts every single into a MediaItem of type "Single" and opens ActivityHome's player with
	 * the whole list. The cast of aiContext has no instanceof check, so the host activity must be
	 * ActivityHome for this to work.
	 */
	public void onSelectSinglesSong() {

		currentList=new ArrayList<>();
		// The queue keeps featureSinglesList order, which keeps the "itempos" written by the click
		// handler pointing at the tapped single.
		for(int i=0;i<featureSinglesList.size();i++){
			currentList.add(new MediaItem(featureSinglesList.get(i).getStr_artist_id(), featureSinglesList.get(i).getStr_song_id(), "Single", featureSinglesList.get(i).getStr_image(),
					featureSinglesList.get(i).getStr_song_title(), featureSinglesList.get(i).getStr_artist_name(),
					featureSinglesList.get(i).getStr_album_title(), featureSinglesList.get(i).getStr_song_url(), featureSinglesList.get(i).getStr_duration(),featureSinglesList.get(i).getStr_artist_albumid(),""
					,featureSinglesList.get(i).getStr_share_url(),featureSinglesList.get(i).getStr_itune_url(),featureSinglesList.get(i).getStr_release_date()
					,featureSinglesList.get(i).getStr_created_datetime(),featureSinglesList.get(i).getStr_play_count(),featureSinglesList.get(i).getStr_download_count()
					,featureSinglesList.get(i).getStr_viewCount(),featureSinglesList.get(i).getStr_favouriteStatus(),featureSinglesList.get(i).getStr_genre_name(),
					featureSinglesList.get(i).getStr_featured_artist_name(),featureSinglesList.get(i).getStr_slugs()));
		}

		((ActivityHome) aiContext).openPlayer(currentList);
	}

	/**
	 * Replaces the content through ActivityHome.switchContent. It returns without doing anything
	 * when the fragment is detached or hosted by another activity.
	 */
	private void switchFragment(Fragment fragment, String tag) {
		if (getActivity() == null || !(getActivity() instanceof ActivityHome)) {
			return;
		}
		ActivityHome mActivity = (ActivityHome) getActivity();
		mActivity.switchContent(fragment, tag);
	}
	/**
	 * Opens the fragment through ActivityHome.switchOnBackButtonFragment under the given tag. Like
	 * the other helpers, it does nothing when detached or hosted elsewhere.
	 */
	private void switchMixtapeFragment(Fragment fragment, String tag) {
		if (getActivity() == null || !(getActivity() instanceof ActivityHome))
			return;
		ActivityHome mActivity = (ActivityHome) getActivity();
		mActivity.switchOnBackButtonFragment(fragment, tag);
	}

	/**
	 * Asks ActivityHome to go back. The cancel button in the action bar uses this.
	 */
	private void switchBack(){
		if (getActivity() == null || !(getActivity() instanceof ActivityHome))
			return;
		ActivityHome mActivity = (ActivityHome) getActivity();
		mActivity.switchBack();
	}

	/**
	 * Posts params to the trending-keyword endpoint and appends each returned keyword to
	 * listTrendingSearch. It shares the progress dialog field with the search request.
	 */
	public void getTrendingSearchRequest(HashMap<String, String> params) {
		if (customeProgressDialog == null || !customeProgressDialog.isShowing()) {
			customeProgressDialog = new CustomeProgressDialog(aiContext, R.layout.custom_progess_dialog);
			ProgressBar progressBar = (ProgressBar) customeProgressDialog
					.findViewById(R.id.progressBarDialog);
			progressBar.getIndeterminateDrawable().setColorFilter(
					CommonUtils.getColor(aiContext, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
			customeProgressDialog.setCancelable(true);
			customeProgressDialog.show();
		}

		String requestQuery = "https://api.music-service.example/api/fetchTrendingSearchKeywords";

		// No retry policy is set on this request, unlike the search request.
		WebRequest serverRequest = new WebRequest(requestQuery, params, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject json) {
				// Unlike the search callbacks, there is no stale check here; each response
				// dismisses whatever dialog is showing.
				if (customeProgressDialog != null && customeProgressDialog.isShowing()) {
					customeProgressDialog.dismiss();
				}

				CommonUtils.print("TRENDINGSEARCH Response : " + json.toString());

				try {
					JSONObject response_obj = json.getJSONObject(TAG_RESPONSE);
					String str_status = response_obj.getString(TAG_STATUS);
					String str_statusMessage = response_obj.getString(TAG_STATUSMESSAGE);
					// "data" here is an array of objects, each holding one "search_keyword",
					// unlike the object returned by the search endpoint.
					if (str_status.equals("success")) {
						JSONArray data = response_obj.getJSONArray(TAG_DATA);
						for (int data_i = 0; data_i < data.length(); data_i++) {
							JSONObject data_obj = data.getJSONObject(data_i);
							String str_search_keyword = data_obj.getString(TAG_SEARCH_KEYWORD);
							// Keywords are appended, so if this request completes twice, earlier
							// keywords stay and the new ones follow them.
							listTrendingSearch.add(str_search_keyword);
						}
						// The adapter is attached only after every entry has parsed. If one entry
						// lacks its keyword, the exception skips this call and no trending list is
						// attached.
						LoadListItems();
					} else {
						CommonUtils.showToast(str_statusMessage, aiContext);
					}

				} catch (JSONException e) {
					// A malformed trending reply is only logged, with no toast and no list update.
					e.printStackTrace();
				}

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// On a network error only the dialog is dismissed; the trending list stays without
				// an adapter.
				if (customeProgressDialog != null && customeProgressDialog.isShowing()) {
					customeProgressDialog.dismiss();
				}
				NetworkResponse networkResponse = error.networkResponse;
				if (networkResponse != null && networkResponse.statusCode == 401) {
				}
			}
		}, Request.Method.POST);
		Network.getInstance(aiContext).addToRequestQueue(serverRequest);
	}
	/**
	 * Attaches the trending adapter, shows the trending list and makes a tapped keyword start a
	 * search.
	 */
	private void LoadListItems() {
		// The adapter wraps listTrendingSearch itself, not a copy, so later appends change its
		// data.
		TrendingAdapter songAdapter = new TrendingAdapter(aiContext, listTrendingSearch);
		listViewTrendingData.setAdapter(songAdapter);
		ShowTrendingList();
		listViewTrendingData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View vi, int pos,
									long arg3) {
				// The tapped keyword is written into the field and used as the search keyword, but
				// editTextxtValue is left unchanged.
				edtSearch.setText(listTrendingSearch.get(pos));
				strKeyWord=listTrendingSearch.get(pos);
				callSearch();
			}
		});

	}
	/**
	 * Exactly one of the two lists is visible after this call or ShowSearchList; GONE also frees
	 * the hidden list's layout space.
	 */
	private void ShowTrendingList(){
		listViewTrendingData.setVisibility(View.VISIBLE);
		listViewSearchData.setVisibility(View.GONE);
	}
	private void ShowSearchList(){
		listViewTrendingData.setVisibility(View.GONE);
		listViewSearchData.setVisibility(View.VISIBLE);
	}
	/**
	 * The cancel button and the other action bar controls get their own listeners in
	 * searchActionBar, and this switch takes no action for any id.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_cancel:

				break;
			default:
				break;
		}
	}

	/**
	 * Inflates the custom search view, binds its controls and listeners, and installs it as the
	 * action bar's custom view. It needs an attached AppCompatActivity with a support action bar,
	 * since getActivity and getSupportActionBar are used without null checks.
	 */
	public void searchActionBar() {
		LayoutInflater mInflater = LayoutInflater.from(getActivity());
		View customView = mInflater.inflate(R.layout.actionbar_search, null);
		btnCancel = (Button) customView.findViewById(R.id.btn_cancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View vi) {
				switchBack();
			}
		});

		edtSearch = (EditText) customView.findViewById(R.id.edtsearch);
		imgRemoveSearchText = (ImageView) customView.findViewById(R.id.imgremovetext);
		imgClickSearch=(ImageView)customView.findViewById(R.id.imgclicksearch);
		btnCancel = (Button) customView.findViewById(R.id.btn_cancel);
		// The field is restored from the static editTextxtValue, so text from an earlier keyboard
		// search reappears when the view is rebuilt.
		edtSearch.setText(editTextxtValue);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View vi) {
				switchBack();
			}
		});
		imgClickSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View vi) {
				// Input is trimmed before the check. For example, "  jazz " searches "jazz", while
				// "   " shows the prompt toast and sends nothing.
				if(edtSearch.getText().toString().trim().length()>0){
					strKeyWord=edtSearch.getText().toString().trim();
					callSearch();
				}else{
					CommonUtils.showToast("Please enter word you want to search",aiContext);
				}
			}
		});
		edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				// The search action is consumed even when the input is blank, so the keyboard does
				// not run its default action. Other actions return false and keep their default
				// handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					if(edtSearch.getText().toString().trim().length()>0){
						strKeyWord=edtSearch.getText().toString().trim();
						// Only this path stores the keyword in editTextxtValue; icon and trending
						// searches do not.
						editTextxtValue=strKeyWord;
						callSearch();
					}else{
						CommonUtils.showToast("Please enter word you want to search",aiContext);
					}
					handled = true;
				}
				return handled;
			}
		});
		// Clearing the text triggers afterTextChanged, which hides this icon. The trending list is
		// shown again, but the search results stay in the fields and the hidden adapter.
		imgRemoveSearchText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				edtSearch.setText("");
				ShowTrendingList();
			}
		});
		edtSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The length is not trimmed, so "  " still shows the clear icon. INVISIBLE rather
				// than GONE keeps the icon's space in the layout.
				if (s.toString().length() > 0) {
					imgRemoveSearchText.setVisibility(View.VISIBLE);
					System.out.println(s.toString()+"....text");
				} else {
					imgRemoveSearchText.setVisibility(View.INVISIBLE);
				}
			}
		});
		// The black background and disabled home and title make the custom search view the only
		// visible content of the bar.
		actbar =  ((AppCompatActivity)getActivity()).getSupportActionBar();
		actbar.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
		actbar.setDisplayShowHomeEnabled(false);
		actbar.setDisplayShowTitleEnabled(false);
		actbar.setDisplayShowCustomEnabled(true);
		actbar.setCustomView(customView);
		// MATCH_PARENT in both directions makes the custom view fill the bar instead of wrapping
		// its content.
		ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT);
		actbar.setCustomView(customView, layoutParams);
		// After setCustomView the view's parent is cast to Toolbar, which requires a
		// Toolbar-backed action bar. Zero content insets remove the toolbar's start and end
		// padding so the search field spans the full width.
		Toolbar parent =(Toolbar) customView.getParent();
		parent.setContentInsetsAbsolute(0,0);
	}

}
