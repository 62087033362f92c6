/*
 * Loads category and genre lists from the server while the splash layout shows, then opens
 * ActivityHome with them. The requests run as a chain: onCreate cancels the song notification and
 * calls getCategoriesFromServer, whose listeners start getAllMixtapes, whose listeners call
 * nextPage. Categories fill lstAllMusic, and each genre record fills both lstAllMixtapes and
 * lstAllSingles. Network and parse failures still move the chain on, so home opens with whatever
 * lists were filled, but a reply whose status is not success only shows a toast and ends the chain
 * on the splash screen.
 */
package com.renmeza.madness.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renmeza.madness.R;
import com.renmeza.madness.audioplayer.service.SongService;
import com.renmeza.madness.model.SliderItemCategoryModel;
import com.renmeza.madness.util.CommonUtils;
import com.renmeza.madness.util.Network;
import com.renmeza.madness.util.WebRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivitySplashScreen extends Activity {

	/**
	 * Filled by the response listeners and handed to home by nextPage; they are never cleared, so
	 * they hold only what one run of the chain added.
	 */
	private ArrayList<SliderItemCategoryModel> lstAllMusic = new ArrayList<>();
	private ArrayList<SliderItemCategoryModel> lstAllMixtapes = new ArrayList<>();
	private ArrayList<SliderItemCategoryModel> lstAllSingles = new ArrayList<>();


	CountDownTimer ct;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_splash);

		NotificationManager notif = (NotificationManager) getApplicationContext()
				.getSystemService(Service.NOTIFICATION_SERVICE);

		// Removes the player notification left by SongService, using the ID that service exports.
		notif.cancel(SongService.NOTIFICATION_ID);

		//calling to get categories from server

		String[] key = {};
		// Both arrays are empty, so the loop adds nothing and categories are requested with an
		// empty parameter map.
		String[] value = {};

		HashMap<String, String> hash = new HashMap<String, String>();
		for (int i = 0; i < key.length; i++) {
			System.out.println(key[i] + "......." + value[i]);
			hash.put(key[i], value[i]);
		}
		getCategoriesFromServer(hash);
	}

	/**
	 * Posts for categories; every outcome except a non-success status leads on to getAllMixtapes.
	 */
	public void getCategoriesFromServer(HashMap<String, String> hash) {

		String requestQuery = "https://api.music-site.example/api/categories";

		WebRequest serverRequest = new WebRequest(requestQuery, hash,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject json) {
						Log.d("Register ", "onResponse: " + json.toString());
						try {
							JSONObject response_obj = json
									.getJSONObject(TAG_RESPONSE);
							String str_status = response_obj
									.getString(TAG_STATUS);

							// data is read before status is tested, so a reply without it goes to
							// the catch and still continues to genres.
							JSONObject data_obj = response_obj
									.getJSONObject(TAG_DATA);

							if (str_status.equals("success")) {

								JSONArray records = data_obj
										.getJSONArray(TAG_RECORDS);

								for (int records_i = 0; records_i < records
										.length(); records_i++) {
									JSONObject records_obj = records
											.getJSONObject(records_i);
									String str_old_category_id = records_obj
											.getString(TAG_OLD_CATEGORY_ID);
									String str_update_datetime = records_obj
											.getString(TAG_UPDATE_DATETIME);
									String str_category_name = records_obj
											.getString(TAG_CATEGORY_NAME);
									String str_is_active = records_obj
											.getString(TAG_IS_ACTIVE);
									String str_created_datetime = records_obj
											.getString(TAG_CREATED_DATETIME);
									String str_category_id = records_obj
											.getString(TAG_CATEGORY_ID);


									// Records keep the server's order; a field missing from any
									// record throws and ends the loop, leaving the records before
									// it in lstAllMusic.
									lstAllMusic
											.add(new SliderItemCategoryModel(
													str_category_id,
													str_old_category_id,
													str_update_datetime,
													str_category_name,
													str_is_active,
													str_created_datetime));
								}

								// Genres are requested with numberOfRecords set to 50.
								String[] key = {"numberOfRecords"};
								String[] value = {"50"};
								HashMap<String, String> hash = new HashMap<String, String>();
								for (int i = 0; i < key.length; i++) {
									hash.put(key[i], value[i]);
								}

								getAllMixtapes(hash);

							} else {
								// A non-success status starts no further request, so nextPage is
								// not reached from this path.
								CommonUtils.showToast("Error occured.", ActivitySplashScreen.this);
							}


						} catch (JSONException e) {
							e.printStackTrace();
							// A reply without data or a record field goes on to genres, as a
							// failed request does.
							CommonUtils.showToast("Error occured.", ActivitySplashScreen.this);
							getAllMixtapes(new HashMap<String, String>());
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

						HashMap<String, String> hash = new HashMap<String, String>();
						// A failed category request still moves on to genres with an empty
						// parameter map, leaving lstAllMusic empty.
						getAllMixtapes(hash);

						NetworkResponse res = error.networkResponse;

						if(res != null) {
							if (res.statusCode == 401) {

							}
						}
					}
				},Request.Method.POST);
		Network.getInstance(this).addToRequestQueue(serverRequest);

	}

	/**
	 * Passes the three lists as parcelable extras under fixed names, and finishes so that back
	 * from home does not return to the splash screen.
	 */
	private void nextPage() {
		Intent Vintent = new Intent(this, ActivityHome.class);
		Vintent.putParcelableArrayListExtra("all_music",lstAllMusic);
		Vintent.putParcelableArrayListExtra("all_mix_music",lstAllMixtapes);
		Vintent.putParcelableArrayListExtra("all_singles",lstAllSingles);
		startActivity(Vintent);
		finish();

	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
		// The timer is cancelled only when it was set; super.onBackPressed has already finished
		// the activity by default.
		if (ct != null)
			ct.cancel();
	}

	public final static String TAG_RESPONSE = "response";
	public final static String TAG_STATUS = "status";
	public final static String TAG_STATUSMESSAGE = "statusMessage";
	public final static String TAG_DATA = "data";
	public final static String TAG_RECORDS = "records";

	public final static String TAG_OLD_CATEGORY_ID = "old_category_id";
	public final static String TAG_CATEGORY_ID = "category_id";
	public final static String TAG_CATEGORY_NAME = "category_name";
	public final static String TAG_CREATED_DATETIME = "created_datetime";
	public final static String TAG_IS_ACTIVE = "is_active";
	public final static String TAG_UPDATE_DATETIME = "update_datetime";

	/**
	 * Genre record keys; TAG_CURRENTPAGE and the two after it are paging keys of the data object.
	 */
	public final static String TAG_TOP_NAV_STATUS = "top_nav_status";
	public final static String TAG_GENRE_DESC = "genre_desc";
	public final static String TAG_GENRE_ID = "genre_id";
	public final static String TAG_GENRE_NAME = "genre_name";

	public final static String TAG_OLD_GENRE_ID = "old_genre_id";

	public final static String TAG_CURRENTPAGE = "currentpage";
	public final static String TAG_TOTALPAGES = "totalpages";
	public final static String TAG_TOTALRECORDS = "totalrecords";

	/**
	 * Posts for genres and turns each record into two separate model objects with the same values,
	 * one for mixtapes and one for singles.
	 */
	public void getAllMixtapes(HashMap<String, String> hash) {

		String requestQuery = "https://api.music-site.example/api/genres";

		WebRequest serverRequest = new WebRequest(requestQuery, hash,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject json) {
						Log.d("Register ", "onResponse: " + json.toString());
						try {
							JSONObject response_obj = json
									.getJSONObject(TAG_RESPONSE);
							String str_status = response_obj
									.getString(TAG_STATUS);

							JSONObject data_obj = response_obj
									.getJSONObject(TAG_DATA);

							if (str_status.equals("success")) {

								JSONArray records = data_obj
										.getJSONArray(TAG_RECORDS);

								for (int records_i = 0; records_i < records
										.length(); records_i++) {
									JSONObject records_obj = records
											.getJSONObject(records_i);
									String str_top_nav_status = records_obj
											.getString(TAG_TOP_NAV_STATUS);
									String str_is_active = records_obj
											.getString(TAG_IS_ACTIVE);
									String str_update_datetime = records_obj
											.getString(TAG_UPDATE_DATETIME);
									String str_genre_desc = records_obj
											.getString(TAG_GENRE_DESC);
									String str_genre_name = records_obj
											.getString(TAG_GENRE_NAME);
									String str_genre_id = records_obj
											.getString(TAG_GENRE_ID);
									String str_created_datetime = records_obj
											.getString(TAG_CREATED_DATETIME);
									String str_old_genre_id = records_obj
											.getString(TAG_OLD_GENRE_ID);


									lstAllMixtapes
											.add(new SliderItemCategoryModel(
													str_genre_id,
													str_old_genre_id,
													str_update_datetime,
													str_genre_name,
													str_is_active,
													str_created_datetime));

									lstAllSingles
											.add(new SliderItemCategoryModel(
													str_genre_id,
													str_old_genre_id,
													str_update_datetime,
													str_genre_name,
													str_is_active,
													str_created_datetime));

								}

								// If any paging field or statusMessage is missing, the catch runs
								// and still opens home with all records already added.
								String str_currentpage = data_obj
										.getString(TAG_CURRENTPAGE);
								String str_totalpages = data_obj
										.getString(TAG_TOTALPAGES);
								String str_totalrecords = data_obj
										.getString(TAG_TOTALRECORDS);

								String str_statusMessage = response_obj
										.getString(TAG_STATUSMESSAGE);

								nextPage();

							} else {
								// As with categories, a non-success status only shows a toast and
								// leaves the splash screen open.
								CommonUtils.showToast("Error occured.", ActivitySplashScreen.this);
							}

						} catch (JSONException e) {
							e.printStackTrace();
							// A reply without a record or paging field opens home with the genres
							// read so far, as a failed request does.
							CommonUtils.showToast("Error occured.", ActivitySplashScreen.this);
							nextPage();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

						// Home opens even when the genre request fails, carrying whatever the
						// category step gathered.
						nextPage();

						NetworkResponse res = error.networkResponse;

						if(res != null) {
							if (res.statusCode == 401) {

							}
						}
					}
				},Request.Method.POST);
		Network.getInstance(this).addToRequestQueue(serverRequest);

	}

}
