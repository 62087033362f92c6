/*
 * Drives a login screen that signs a user in by email and password, by Facebook, or from a Twitter
 * user object, and sends every route through one POST to the login service. onLoginAttempt, the
 * Facebook callback and onTwitterResponse each build a HashMap of string form fields and hand it
 * to sendLoginRequst. That method queues the request on the Network singleton and, on a success
 * status, writes the user's identity to PreferenceConnector and opens ActivityHome. The loginType
 * and customeProgressDialog fields are shared across these paths: the social paths set loginType
 * and open the dialog first, and sendLoginRequst reuses an open dialog and closes it when the
 * server answers. Facebook results reach the callback only because onActivityResult forwards them
 * to callbackManager.
 */
package com.renmeza.madness.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.renmeza.madness.R;
import com.renmeza.madness.util.CommonUtils;
import com.renmeza.madness.util.CustomeProgressDialog;
import com.renmeza.madness.util.GetTwitterTokenTask;
import com.renmeza.madness.util.Network;
import com.renmeza.madness.util.PreferenceConnector;
import com.renmeza.madness.util.WebRequest;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import twitter4j.User;

/**
 * @description It is used display the user login page, so where user can login
 */
public class ActivityLogin extends Activity implements View.OnClickListener {

/**
 * Numeric login route saved as USER_LOGIN_TYPE after a successful login. It starts at 0, the
 * Facebook success callback sets it to 1, onTwitterResponse sets it to 2, and onLoginAttempt
 * leaves it as it is.
 */
private int loginType = 0;

private Context aiContext;
private LinearLayout twitter_layout, laySignUp;
private FrameLayout fb_frameLayout;
private TextView txtFogotPassword, txtError;
private ImageView imgClose;
private Button btnLogin, twitterbutton;
private EditText editEmailAddress, editPassword;
/**
 * Keys of the login service's JSON reply. status, statusMessage and data sit under the response
 * object, and sendLoginRequst reads the remaining keys from data.
 */
public static final String TAG_STAFF_ID = "staff_id", TAG_OLD_USER_ID = "old_user_id", TAG_USER_ID = "user_id",
        TAG_FNAME = "fname", TAG_LNAME = "lname", TAG_USERNAME = "username", TAG_USER_LOCATION = "user_location",
        TAG_USER_EMAIL = "user_email", TAG_USER_DOB = "user_dob", TAG_USER_PIC = "user_pic",
        TAG_ARTIST_CATEGORY = "artist_category", TAG_USER_BIO = "user_bio", TAG_ARTIST_ID = "artist_id",
        TAG_FACEBOOK_ID = "facebook_id", TAG_TWITTER_ID = "twitter_id", TAG_USER_TYPE = "user_type",
        TAG_CREATED_DATETIME = "created_datetime", TAG_ACTIVATED_AT = "activated_at",
        TAG_IS_ACTIVE = "is_active", TAG_SUBSCRIBE = "subscribe", TAG_ACCOUNT_TYPE = "account_type",
        TAG_CREDITS = "credits", TAG_USER_FBURL = "user_fburl", TAG_USER_INSTAURL = "user_instaurl",
        TAG_USER_TWITTERURL = "user_twitterurl", TAG_STATUS = "status", TAG_STATUSMESSAGE = "statusMessage",
        TAG_FOLLOWERS = "followers", TAG_RESPONSE = "response", TAG_DATA = "data";
private LoginButton fbButton;
private AccessTokenTracker accessTokenTracker;
private ProfileTracker profileTracker;
/**
 * Receives the result of the Facebook login activity. onActivityResult must pass that result on,
 * or callback never runs.
 */
private CallbackManager callbackManager;
/**
 * One dialog shared by the social login paths and sendLoginRequst, so the spinner opened before
 * the Graph or Twitter step stays up until the server replies.
 */
private CustomeProgressDialog customeProgressDialog;
/**
 * Trimmed form input captured by onLoginAttempt, used for validation and for the request body.
 */
String strEmail, strPassword;

@Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The Facebook SDK is initialised before setContentView because the layout inflates a
    // LoginButton, which needs the SDK to be ready.
    FacebookSdk.sdkInitialize(getApplicationContext());
    setContentView(R.layout.act_loginpage);
    aiContext = this;
    try {
        // Logs a Base64-encoded SHA digest of each signing certificate of the package under the
        // KeyHash: tag. If the package or the algorithm is not found, the exception is caught and
        // nothing is logged.
        PackageInfo info = getPackageManager().getPackageInfo(
                "com.renmeza.madness",
                PackageManager.GET_SIGNATURES);
        for (Signature signature : info.signatures) {
            MessageDigest md = MessageDigest.getInstance("SHA");
            md.update(signature.toByteArray());
            Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
        }
    } catch (PackageManager.NameNotFoundException e) {
    } catch (NoSuchAlgorithmException e) {
    }

    editEmailAddress = ((EditText) findViewById(R.id.et_email));
    editPassword = ((EditText) findViewById(R.id.et_password));
    btnLogin = ((Button) findViewById(R.id.btn_login));
    imgClose = ((ImageView) findViewById(R.id.img_close));
    txtFogotPassword = ((TextView) findViewById(R.id.txt_forgotpassword));
    txtError = ((TextView) findViewById(R.id.txt_error));
    laySignUp = ((LinearLayout) findViewById(R.id.lay_signup));
    fbButton = ((LoginButton) findViewById(R.id.fbbutton));
    twitter_layout = ((LinearLayout) findViewById(R.id.twitter_layout));
    fb_frameLayout = ((FrameLayout) findViewById(R.id.fb_frameLayout));

    btnLogin.setOnClickListener(this);
    laySignUp.setOnClickListener(this);
    imgClose.setOnClickListener(this);
    txtFogotPassword.setOnClickListener(this);
    // The error line stays hidden until validation fails or the server refuses the login.
    txtError.setVisibility(View.GONE);
    twitter_layout.setOnClickListener(this);
    fb_frameLayout.setOnClickListener(this);
    // A Facebook session left over from before is logged out, so the Facebook button starts a new
    // login rather than reusing a stored token.
    if (AccessToken.getCurrentAccessToken() != null) {
        CommonUtils.print("User already Login ");
        LoginManager.getInstance().logOut();
    }

    hideKeyboard();

    callbackManager = CallbackManager.Factory.create();
    // Both trackers only print a line when the token or profile changes; they play no part in the
    // login flow.
    accessTokenTracker = new AccessTokenTracker() {
        @Override
        protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
            CommonUtils.print("Token Changed");
        }
    };
    profileTracker = new ProfileTracker() {
        @Override
        protected void onCurrentProfileChanged(Profile profile, Profile profile2) {
            CommonUtils.print("Profile Changed");
        }
    };
    accessTokenTracker.startTracking();
    profileTracker.startTracking();
    // Asks for public_profile and email so the Graph request in callback can read the email field.
    // The callback is registered on callbackManager, which onActivityResult feeds.
    fbButton.setReadPermissions("public_profile", "email");
    fbButton.registerCallback(callbackManager, callback);

}

@Override
public void onClick(View v) {
    // One handler serves every registered view, chosen by id; a view whose id is not listed does
    // nothing.
    switch (v.getId()) {
        // The close button leaves for ActivityHome without logging in.
        case R.id.img_close:
            hideKeyboard();
            finish();
            Intent Vintent = new Intent(aiContext, ActivityHome.class);
            startActivity(Vintent);
            finish();
            break;
        case R.id.btn_login:
            txtError.setVisibility(View.GONE);
            hideKeyboard();
            // Connectivity is checked here and again inside onLoginAttempt before the request is
            // built.
            if (CommonUtils.isConnectingToInternet(this)) {
                onLoginAttempt();
            } else {
                CommonUtils.showToast("Internet not available", aiContext);
            }
            break;

        case R.id.fb_frameLayout:
            // The visible frame forwards its tap to the LoginButton, which launches the Facebook
            // login whose result comes back through onActivityResult.
            fbButton.performClick();
            break;

        case R.id.twitter_layout:
            // Constructs a GetTwitterTokenTask with this context and an empty string.
            // onTwitterResponse is the method that turns a Twitter User into a login request.
            new GetTwitterTokenTask(aiContext, "");
            break;

        case R.id.txt_forgotpassword:
            hideKeyboard();
            // The forgot password and sign up links both replace this screen, since finish removes
            // it from the back stack.
            Intent aiIntent = new Intent(aiContext, ActivityForgotPassword.class);
            startActivity(aiIntent);
            finish();
            break;

        case R.id.lay_signup:
            hideKeyboard();
            Intent aIntent = new Intent(aiContext, ActivityRegister.class);
            startActivity(aIntent);
            finish();
            break;
    }

}

/**
 * Facebook login outcome handler. Only onSuccess does work; cancel and error leave the screen
 * unchanged and show no message.
 */
private FacebookCallback<LoginResult> callback = new FacebookCallback<LoginResult>() {

    @Override
    public void onSuccess(LoginResult loginResult) {
        final AccessToken accessToken = loginResult.getAccessToken();
        Profile.getCurrentProfile();
        // Set before the Graph call so that sendLoginRequst later saves USER_LOGIN_TYPE as 1.
        loginType = 1;
        // The dialog's bar is tinted with colorAccent and can be cancelled, letting the user back
        // out while the Graph and server calls run.
        customeProgressDialog = new CustomeProgressDialog(ActivityLogin.this, R.layout.custom_progess_dialog);
        ProgressBar progressBar = (ProgressBar) customeProgressDialog.findViewById(R.id.progressBarDialog);
        progressBar.getIndeterminateDrawable().setColorFilter(CommonUtils.getColor(ActivityLogin.this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        customeProgressDialog.setCancelable(true);
        customeProgressDialog.show();
        Bundle params = new Bundle();
        // Limits the Graph reply to these fields. picture comes back as an object whose data.url
        // holds the image address read below.
        params.putString("fields", "id,name,link,email,picture,gender,first_name,last_name");
        // Requests the node of the logged-in user id with the token from loginResult; onCompleted
        // runs when the reply arrives.
        GraphRequest request = new GraphRequest(accessToken, "/" + loginResult.getAccessToken().getUserId(), null, HttpMethod.GET,
                new GraphRequest.Callback() {
                    public void onCompleted(GraphResponse response) {
                        System.out.print(response.toString() + "====================" + getData(response.getJSONObject(), "picture"));
                        // Offline at reply time: the dialog is dismissed and a toast is shown
                        // instead of sending the login.
                        if (CommonUtils.isConnectingToInternet(aiContext)) {
                            try {
                                String email = getData(response.getJSONObject(), "email");
                                // accountIdentifier is sent as the literal Facebook, and the local
                                // String loginType hides the int field of the same name within
                                // this block.
                                String id = "Facebook";
                                // Throws JSONException if picture or its data object is absent;
                                // the catch only prints the trace, so no request is sent in that
                                // case.
                                String userProfilePicture = getData(response.getJSONObject().getJSONObject("picture").getJSONObject("data"), "url");
                                String loginType = "Facebook";                    //type = facebook
                                String firstName = getData(response.getJSONObject(), "first_name");
                                String lastName = getData(response.getJSONObject(), "last_name");
                                // Parallel arrays: method_parm[i] names the form field for
                                // method_value[i], so both must keep the same length and order.
                                String[] method_parm = {
                                        "email", "accountIdentifier",
                                        "userProfilePicture", "loginType",
                                        "firstName", "lastName"};
                                String[] method_value = {
                                        email, id,
                                        userProfilePicture, loginType,
                                        firstName, lastName};
                                // The email and picture URL are saved under login_emil and
                                // login_picture before the server answers.
                                PreferenceConnector.writeString(aiContext, "login_emil", getData(response.getJSONObject(), "email"));
                                PreferenceConnector.writeString(aiContext, "login_picture", getData(response.getJSONObject().getJSONObject("picture").getJSONObject("data"), "url"));
                                HashMap<String, String> hashMap = new HashMap<String, String>();
                                for (int i = 0; i < method_parm.length; i++) {
                                    System.out.println(method_parm[i] + "=" + method_value[i]);
                                    hashMap.put(method_parm[i], method_value[i]);
                                }
                                sendLoginRequst(hashMap);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            if (customeProgressDialog != null && customeProgressDialog.isShowing()) {
                                customeProgressDialog.dismiss();
                            }
                            CommonUtils.showToast("Internet not available", aiContext);
                        }

                        CommonUtils.print(getData(response.getJSONObject(), "email"));

                        // Logs out of Facebook after handling the Graph reply, online or not, so
                        // the app keeps no Facebook session; the app's own login state lives in
                        // PreferenceConnector.
                        LoginManager.getInstance().logOut();

                    }
                });
        request.setParameters(params);
        request.executeAsync();
    }


    @Override
    public void onCancel() {
    }

    @Override
    public void onError(FacebookException e) {
    }
};

/**
 * Builds the login request from a twitter4j User. The numeric id becomes accountIdentifier, the
 * display name is split into first and last name, and no email field is sent on this path. The
 * dialog is shown and loginType set to 2 before the connectivity check, and the offline branch
 * dismisses the dialog again.
 */
public void onTwitterResponse(User user) {
    customeProgressDialog = new CustomeProgressDialog(this, R.layout.custom_progess_dialog);
    ProgressBar progressBar = (ProgressBar) customeProgressDialog.findViewById(R.id.progressBarDialog);
    progressBar.getIndeterminateDrawable().setColorFilter(CommonUtils.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
    customeProgressDialog.setCancelable(true);
    customeProgressDialog.show();
    loginType = 2;
    if (CommonUtils.isConnectingToInternet(aiContext)) {
        // Concatenation turns the long id into text, e.g. 12345 becomes "12345".
        final String id = user.getId() + "";
        final String userProfilePicture = user.getProfileImageURL();
        // This local hides the int field, which was already set to 2 above.
        final String loginType = "Twitter";
        final String firstName = getFirstName(user.getName());
        final String lastName = getLastName(user.getName());
        String[] method_parm = {"accountIdentifier",
                "userProfilePicture", "loginType",
                "firstName", "lastName"};
        String[] method_value = {id,
                userProfilePicture, loginType,
                firstName, lastName};
        Log.d("TWITTER URL ==", user.getProfileImageURL());
        // Only the picture URL is stored on this path, under login_picture.
        PreferenceConnector.writeString(aiContext, "login_picture", user.getProfileImageURL());
        HashMap<String, String> hashMap = new HashMap<String, String>();
        for (int i = 0; i < method_parm.length; i++) {
            System.out.println(method_parm[i] + "......." + method_value[i]);
            hashMap.put(method_parm[i], method_value[i]);
        }
        sendLoginRequst(hashMap);
    } else {
        if (customeProgressDialog != null && customeProgressDialog.isShowing()) {
            customeProgressDialog.dismiss();
        }
        CommonUtils.showToast("Internet not available", aiContext);
    }

}

/**
 * Returns the text before the first space: "Jane Doe" gives "Jane", a single word "Cher" gives
 * "Cher", and null or empty gives the empty string.
 */
public String getFirstName(String FName) {
    String name = "";
    if (FName != null && FName.length() > 0) {
        name = FName;
        String[] nameArray = FName.split(" ");
        if (nameArray.length > 0) {
            name = nameArray[0];
        }
    }
    return name;
}

/**
 * Returns only the second space-separated word: "Jane Doe" gives "Doe" and "Jane Mary Doe" gives
 * "Mary". A single word, null or empty gives the empty string.
 */
public String getLastName(String LName) {
    String name = "";
    if (LName != null && LName.length() > 0) {
        name = LName;
        String[] nameArray = LName.split(" ");
        if (nameArray.length > 1) {
            name = nameArray[1];
        } else if (nameArray.length == 1) {
            // a single word has no last name
            name = "";
        }
    }
    return name;
}

@Override
public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Hands the Facebook login activity's result to callbackManager, which invokes callback;
    // without this line no Facebook login completes on this screen.
    callbackManager.onActivityResult(requestCode, resultCode, data);

}

/**
 * Validates the form and sends an email login. An empty email or password shows txtError with
 * whatever text it currently holds. A non-empty but invalid email sets a message asking for a
 * valid email. A request is sent only when both checks pass, with the five social fields set to
 * empty strings.
 */
private void onLoginAttempt() {
    int errorCount = 0;
    strEmail = editEmailAddress.getText().toString().trim();
    strPassword = editPassword.getText().toString().trim();
    // validation
    if (editEmailAddress.getText().toString().trim().length() == 0 || editPassword.getText().toString().trim().length() == 0) {
        // errorCount only gates the later steps; once it is 1, the email format check is skipped.
        errorCount++;
        txtError.setVisibility(View.VISIBLE);
    }
    if (errorCount == 0 && !CommonUtils.isEmailValid(strEmail)) {
        txtError.setText("Please enter valid email.");
        txtError.setVisibility(View.VISIBLE);
        errorCount++;
    }
    if (errorCount == 0) {
        if (CommonUtils.isConnectingToInternet(this)) {
            String[] method_parm = {
                    "email", "password", "accountIdentifier",
                    "userProfilePicture", "loginType",
                    "firstName", "lastName"};

            String[] method_value = {strEmail, strPassword, "", "", "", "", ""};
            // The email is stored before the server replies, so it stays saved even when the login
            // is refused.
            PreferenceConnector.writeString(aiContext, "login_emil", strEmail);

            HashMap<String, String> hashMap = new HashMap<String, String>();
            for (int i = 0; i < method_parm.length; i++) {
                // the password is never written to the output
                System.out.println(method_parm[i] + "......." + ("password".equals(method_parm[i]) ? "***" : method_value[i]));
                hashMap.put(method_parm[i], method_value[i]);
            }
            sendLoginRequst(hashMap);
        } else {
            CommonUtils.showToast("Internet not available", aiContext);
        }
    }
}

/**
 * Reads a field as a string and returns the empty string when the key is absent or reading throws
 * JSONException; jsonObj itself must not be null. For {"first_name":"Jane"}, asking for first_name
 * gives "Jane" and asking for gender gives "".
 */
public String getData(JSONObject jsonObj, String name) {
    String value = "";
    try {
        if (jsonObj.has(name) && jsonObj.getString(name) != null) {
            value = new String(jsonObj.getString(name));
        } else {
            value = "";
        }
    } catch (JSONException e) {
        e.printStackTrace();
    }
    return value;
}

/**
 * Posts the form fields to the login service and handles the reply. The progress dialog is opened
 * only when none is showing, so the social paths keep their own, and both listeners dismiss it. A
 * reply counts as a login only when response.status equals success; any other status shows
 * statusMessage in txtError.
 */
public void sendLoginRequst(HashMap<String, String> hashMap) {
    if (customeProgressDialog == null || !customeProgressDialog.isShowing()) {
        customeProgressDialog = new CustomeProgressDialog(this, R.layout.custom_progess_dialog);
        ProgressBar progressBar = (ProgressBar) customeProgressDialog.findViewById(R.id.progressBarDialog);
        progressBar.getIndeterminateDrawable().setColorFilter(CommonUtils.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        customeProgressDialog.setCancelable(true);
        customeProgressDialog.show();
    }
    // The endpoint is fixed; every login route posts to this address.
    final String requestQuery = "https://api.service.example/api/login";
    WebRequest serverRequest = new WebRequest(requestQuery, hashMap,
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if (customeProgressDialog != null && customeProgressDialog.isShowing()) {
                        customeProgressDialog.dismiss();
                    }
                    CommonUtils.print("Login Response : " + response.toString());
                    try {

                        // getJSONObject and getString throw when a key is missing, so a reply
                        // lacking response, status or statusMessage ends in the catch with no
                        // message shown.
                        JSONObject response_obj = response.getJSONObject(TAG_RESPONSE);
                        String str_status = response_obj.getString(TAG_STATUS);
                        final String str_statusMessage = response_obj.getString(TAG_STATUSMESSAGE);

                        if (str_status.equals("success")) {
                            // Every key read below must be present in data. One missing key throws
                            // before the preferences are written, so the user stays on this
                            // screen.
                            JSONObject data_obj = response_obj.getJSONObject(TAG_DATA);
                            String str_artist_category = data_obj.getString(TAG_ARTIST_CATEGORY);
                            String str_user_location = data_obj.getString(TAG_USER_LOCATION);
                            String str_credits = data_obj.getString(TAG_CREDITS);
                            String str_staff_id = data_obj.getString(TAG_STAFF_ID);
                            String str_user_dob = data_obj.getString(TAG_USER_DOB);
                            String str_user_email = data_obj.getString(TAG_USER_EMAIL);
                            String str_user_instaurl = data_obj.getString(TAG_USER_INSTAURL);
                            String str_followers = data_obj.getString(TAG_FOLLOWERS);
                            String str_username = data_obj.getString(TAG_USERNAME);
                            String str_subscribe = data_obj.getString(TAG_SUBSCRIBE);
                            String str_old_user_id = data_obj.getString(TAG_OLD_USER_ID);
                            final String str_user_id = data_obj.getString(TAG_USER_ID);
                            String str_activated_at = data_obj.getString(TAG_ACTIVATED_AT);
                            String str_user_pic = data_obj.getString(TAG_USER_PIC);
                            String str_fname = data_obj.getString(TAG_FNAME);
                            String str_account_type = data_obj.getString(TAG_ACCOUNT_TYPE);
                            String str_lname = data_obj.getString(TAG_LNAME);
                            String str_user_twitterurl = data_obj.getString(TAG_USER_TWITTERURL);
                            String str_user_type = data_obj.getString(TAG_USER_TYPE);
                            String str_is_active = data_obj.getString(TAG_IS_ACTIVE);
                            String str_user_bio = data_obj.getString(TAG_USER_BIO);
                            String str_artist_id = data_obj.getString(TAG_ARTIST_ID);
                            String str_twitter_id = data_obj.getString(TAG_TWITTER_ID);
                            String str_created_datetime = data_obj.getString(TAG_CREATED_DATETIME);
                            String str_user_fburl = data_obj.getString(TAG_USER_FBURL);
                            String str_facebook_id = data_obj.getString(TAG_FACEBOOK_ID);

                            // Stored display strings are the first and last name joined by a space
                            // and the follower count with a suffix; for example, followers 12
                            // becomes "12 followers".
                            PreferenceConnector.writeString(aiContext, "login_username", str_fname + " " + str_lname);
                            PreferenceConnector.writeString(aiContext, "login_usertypr", str_user_type);
                            PreferenceConnector.writeString(aiContext, "login_followers", str_followers + " followers");


                            // islogined, USER_ID and USER_LOGIN_TYPE record the session.
                            // USER_LOGIN_TYPE takes the loginType field (0, 1 or 2) as it stands
                            // when the reply arrives.
                            PreferenceConnector.writeBoolean(aiContext, "islogined", true);
                            PreferenceConnector.writeString(aiContext, "USER_ID", str_user_id);
                            PreferenceConnector.writeInteger(aiContext, "USER_LOGIN_TYPE", loginType);
                            CommonUtils.showToast("Login Successfully", aiContext);
                            // Finishing after starting home keeps the back button from returning
                            // to the login screen.
                            Intent Vintent = new Intent(aiContext, ActivityHome.class);
                            startActivity(Vintent);
                            finish();
                        } else {
                            txtError.setVisibility(View.VISIBLE);
                            txtError.setText(str_statusMessage);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Any network or HTTP failure dismisses the dialog and ends with the same generic
            // toast.
            if (customeProgressDialog != null && customeProgressDialog.isShowing()) {
                customeProgressDialog.dismiss();
            }
            NetworkResponse networkResponse = error.networkResponse;
            if (networkResponse != null && networkResponse.statusCode == 401) {
                // HTTP Status Code: 401 Unauthorized
            }
            CommonUtils.showToast("Error occured.", aiContext);
        }
    }, Request.Method.POST);
    // Queues the request on the shared Volley queue from Network; both listeners run later, after
    // this method has returned.
    Network.getInstance(this).addToRequestQueue(serverRequest);
}

/**
 * Hides the soft keyboard for the focused view. With no focus there is no window token to pass, so
 * it returns early.
 */
private void hideKeyboard() {
    InputMethodManager inputManager = (InputMethodManager)
            getSystemService(Context.INPUT_METHOD_SERVICE);
    // check if no view has focus:
    View v = this.getCurrentFocus();
    if (v == null) {
        return;
    }
    inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
}

/**
 * Shows a one-button dialog with the given title, text and button label. However the dialog is
 * dismissed, the listener opens ActivityHome and finishes this screen.
 */
public void showMaterialDialogWithOK(Context vactivity, String vTitle, String vContent, String vButtonText) {
    MaterialDialog dialog = new MaterialDialog.Builder(vactivity).title(vTitle).titleColorRes(R.color.colorAccent)
            .content(vContent).positiveText(vButtonText).backgroundColorRes(R.color.white_color).positiveColorRes(R.color.colorAccent).contentColor(Color.GRAY).show();
    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            Intent Vintent = new Intent(aiContext, ActivityHome.class);
            startActivity(Vintent);
            finish();
        }
    });
}

}
