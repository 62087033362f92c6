/*
 * Collects sign-up details, checks them on the device and posts them to the register endpoint,
 * then shows the outcome. onClick either returns to ActivityLogin or, when a connection is
 * reported, calls onLoginAttempt. That method trims the fields into the str fields, stops at the
 * first failed check and otherwise builds the parameter map for sendRegisterRequst. The response
 * listeners dismiss the shared progress dialog, then either show a confirmation dialog whose
 * dismissal leads back to login through onBackPressed, or put the server's message in txtError.
 * txtError holds every validation and server message, so each new attempt hides it first.
 */
package com.renmeza.madness.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renmeza.madness.R;
import com.renmeza.madness.util.CommonUtils;
import com.renmeza.madness.util.CustomeProgressDialog;
import com.renmeza.madness.util.Network;
import com.renmeza.madness.util.WebRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityRegister extends FragmentActivity implements
		View.OnClickListener {
	private EditText edtUserName, edtEmail, edtFirstName, edtLastName,
			edtPassword, edtRePassword;
	private TextView  txtError;
	private Button btnRegister;
	private Context aiContext;
	/**
	 * Created anew on each register request; the listeners check it for null and for showing
	 * before dismissing, since the user may cancel it.
	 */
	private CustomeProgressDialog customeProgressDialog;
	/**
	 * Trimmed copies of the inputs, filled by onLoginAttempt before validation; the retyped
	 * password has no copy because it is only compared.
	 */
	private String strUserName, strEmail, strFirstName, strLastName,
			strPassword;
	private LinearLayout layLogin;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before setContentView, since window features must be set before content is
		// added.
		this.getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.act_register);
		aiContext = this;
		edtUserName = (EditText) findViewById(R.id.et_username);
		edtEmail = (EditText) findViewById(R.id.et_emailaddress);
		edtFirstName = (EditText) findViewById(R.id.et_firstname);
		edtLastName = (EditText) findViewById(R.id.et_lastname);
		edtPassword = (EditText) findViewById(R.id.et_password);
		edtRePassword = (EditText) findViewById(R.id.et_repassword);

		txtError = (TextView) findViewById(R.id.txt_error);

		btnRegister = (Button) findViewById(R.id.btn_register);
		layLogin = (LinearLayout) findViewById(R.id.lay_login);


		btnRegister.setOnClickListener(this);
		layLogin.setOnClickListener(this);

		// Starts hidden; it is shown only when a check or the server reports a problem.
		txtError.setVisibility(View.GONE);

		hideKeyboard();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lay_login:
			hideKeyboard();
			// Replaces this screen with login; finish() drops register from the back stack.
			Intent aiIntent = new Intent(aiContext, ActivityLogin.class);
			startActivity(aiIntent);
			finish();
			break;
		case R.id.btn_register:

			// Clears the previous message so a stale error does not stay visible during the new
			// attempt.
			txtError.setVisibility(View.GONE);
			hideKeyboard();
			if (CommonUtils.isConnectingToInternet(aiContext))
				onLoginAttempt();
			else
				CommonUtils.showToast("Internet not available", aiContext);

			break;
		}

	}

	private void onLoginAttempt() {

		// Values are trimmed, so input of only spaces counts as empty and surrounding spaces are
		// never sent.
		strUserName = edtUserName.getText().toString().trim();
		strEmail = edtEmail.getText().toString().trim();
		strFirstName = edtFirstName.getText().toString().trim();
		strLastName = edtLastName.getText().toString().trim();
		strPassword = edtPassword.getText().toString().trim();

		// Checks run in array order and only the first empty field is reported: with username
		// filled and email blank, txtError reads Enter email and flag becomes 1.
		int flag = EmptyEditTextError(new EditText[] { edtUserName, edtEmail,
				edtFirstName, edtLastName, edtPassword, edtRePassword },
				new String[] { "Enter username", "Enter email",
						"Enter First Name", "Enter Last Name",
						"Enter Password", "Enter Re-type Password" });

		// Each later check runs only while flag is still 0, so at most one message is shown per
		// attempt.
		if (flag == 0) {
			if (!CommonUtils.isEmailValid(strEmail)) {
				txtError.setText("Please enter valid email.");
				txtError.setVisibility(View.VISIBLE);
				flag++;
			}
		}
		if (flag == 0) {
			// Both sides are trimmed before comparing, so "abc " and "abc" count as matching.
			if (!edtPassword.getText().toString().trim()
					.equals(edtRePassword.getText().toString().trim())) {
				txtError.setText("Password not match");
				txtError.setVisibility(View.VISIBLE);
				flag++;
			}
		}
		if (flag == 0) {

			txtError.setVisibility(View.GONE);
			if (CommonUtils.isConnectingToInternet(aiContext)) {
				// key and value are parallel arrays whose index i forms one pair, so reordering
				// one without the other would send values under the wrong names.
				String[] key = { "userName", "email", "password", "firstName",
						"lastName" };
				String[] value = { strUserName, strEmail, strPassword,
						strFirstName, strLastName  };

				HashMap<String, String> hash = new HashMap<String, String>();
				for (int i = 0; i < key.length; i++) {
					// never print the password itself
					System.out.println(key[i] + "......."
							+ ("password".equals(key[i]) ? "***" : value[i]));
					hash.put(key[i], value[i]);
				}
				 sendRegisterRequst(hash);

			} else
				CommonUtils.showToast("Internet not available", aiContext);

		}

	}

	/**
	 * Returns 1 at the first field whose trimmed text is empty, after showing the message at the
	 * same index of error, or 0 when none is empty; error must be at least as long as str.
	 */
	public int EmptyEditTextError(EditText str[], String[] error) {
		int count = 0;

		for (int i = 0; i < str.length; i++) {
			if (str[i].getText().toString().trim().length() == 0) {
				txtError.setText(error[i]);
				txtError.setVisibility(View.VISIBLE);
				count++;
				break;
			}

		}
		return count;
	}

	@Override
	public void onBackPressed() {
		// Back always leads to login and closes this screen; the success dialog's dismissal also
		// comes through here.
		hideKeyboard();
		Intent aiIntent = new Intent(aiContext, ActivityLogin.class);
		startActivity(aiIntent);
		finish();

	}

	// ====================================== Register Received Response Start
	// ================================

	public final static String TAG_RESPONSE = "response";
	/**
	 * Only the response, status and statusMessage keys are read in this file.
	 */
	public final static String TAG_STATUS = "status";
	public final static String TAG_STATUSMESSAGE = "statusMessage";

	public final static String TAG_DATA = "data";
	public final static String TAG_USER_ID = "user_id";
	public final static String TAG_USER_EMAIL = "user_email";
	public final static String TAG_USER_PASSWORD = "user_password";
	public final static String TAG_FIRSTNAME = "firstname";
	public final static String TAG_LASTNAME = "lastname";
	public final static String TAG_ADDRESS = "address";
	public final static String TAG_USERNAME = "username";
	public final static String TAG_SUBSCRIBE = "subscribe";
	public final static String TAG_CREATED_DATETIME = "created_datetime";
	public final static String TAG_IS_ACTIVE = "is_active";

	/**
	 * Shows a cancelable progress dialog, queues a POST with the given map through the Network
	 * singleton and handles the reply later in the listeners.
	 */
	public void sendRegisterRequst(HashMap<String, String> hash) {


		customeProgressDialog = new CustomeProgressDialog(ActivityRegister.this,
				R.layout.custom_progess_dialog);

		ProgressBar progressBar = (ProgressBar) customeProgressDialog
				.findViewById(R.id.progressBarDialog);
		// Tints the spinner with the accent colour; SRC_IN keeps the drawable's shape but replaces
		// its colour.
		progressBar.getIndeterminateDrawable().setColorFilter(CommonUtils.getColor(ActivityRegister.this, R.color.colorAccent),
				PorterDuff.Mode.SRC_IN);
		customeProgressDialog.setCancelable(true);
		customeProgressDialog.show();

		String requestQuery = "https://api.music-site.example/api/register";

		WebRequest serverRequest = new WebRequest(requestQuery, hash,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject json) {
						if (customeProgressDialog != null && customeProgressDialog.isShowing())
							customeProgressDialog.dismiss();

						Log.d("Register ", "onResponse: " + json.toString());
						try {
							JSONObject response_obj = json
									.getJSONObject(TAG_RESPONSE);
							String str_status = response_obj
									.getString(TAG_STATUS);

							// statusMessage is read before the status is tested, so a reply
							// lacking it falls into the catch and shows nothing, even on success.
							String str_statusMessage = response_obj
									.getString(TAG_STATUSMESSAGE);

							if (str_status.equals("success")) {
								// Left with Back meanwhile: a finished screen has no window for the dialog.
								if (isFinishing())
									return;
								MaterialDialog materialDialog= new MaterialDialog.Builder(aiContext)
										.title("CONFIRMATION")
										.titleColorRes(R.color.colorAccent)
										.content("Confirmation email has been sent to your email address, please verify to activate your account.")
										.positiveText("OK")
										.backgroundColorRes(R.color.white_color)
										.positiveColorRes(R.color.colorAccent)
										.contentColor(Color.GRAY)
										.show();
								// Any dismissal, by OK or otherwise, goes to onBackPressed and so
								// to login.
								materialDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
									@Override public void onDismiss(DialogInterface dialog) {
										onBackPressed();
									}
								});

							} else
								{
								// Server rejections show the server's own message in the same view
								// as local validation errors.
								txtError.setText(str_statusMessage);
								txtError.setVisibility(View.VISIBLE);
							}



						} catch (JSONException e) {
							// A reply without the expected fields is only printed; the user sees
							// the progress dialog close and no message.
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						if (customeProgressDialog != null && customeProgressDialog.isShowing())
							customeProgressDialog.dismiss();

						// Checked for null because a failure with no HTTP reply, such as a
						// timeout, carries no response.
						NetworkResponse res = error.networkResponse;

						if(res != null) {
							if (res.statusCode == 401) {

							}
						}
						// Every failure gets the same toast whatever the status code.
						CommonUtils.showToast("Error occured.", aiContext);
					}
				},Request.Method.POST);

		Network.getInstance(this).addToRequestQueue(serverRequest);
	}

	// ====================================== Register Received Response ENDED
	// =================================

	private void hideKeyboard() {
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// check if no view has focus:
		View v = this.getCurrentFocus();
		// With nothing focused there is no window token to pass, so the method does nothing.
		if (v == null)
			return;
		inputManager.hideSoftInputFromWindow(v.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

}
