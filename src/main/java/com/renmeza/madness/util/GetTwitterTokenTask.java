/*
 * Signs a user in to Twitter through OAuth inside a WebView dialog and passes the resulting user
 * to the hosting ActivityLogin. The constructor loads keys from resources and, if both key and
 * secret are set, starts LoginTwitter, which shows a progress dialog and runs loginToTwitter on a
 * background thread. loginToTwitter gets a request token and starts TwitterTask, whose result
 * opens the dialog; when the WebView hits the callback URL, callBackDataFromAsyncTask exchanges
 * the verifier for an access token and stores it. The Twitter client and request token are static,
 * so all instances share them and the newest login replaces them.
 */
package com.renmeza.madness.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.renmeza.madness.R;
import com.renmeza.madness.activity.ActivityLogin;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.User;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

public class GetTwitterTokenTask {

    /**
     * Preference file and keys under which saveTwitterInfo stores the token, secret, login flag
     * and user name; loginToTwitter reads the flag back.
     */
    private static final String PREF_NAME = "sample_twitter_pref";
    private static final String PREF_KEY_OAUTH_TOKEN = "oauth_token";
    private static final String PREF_KEY_OAUTH_SECRET = "oauth_token_secret";
    private static final String PREF_KEY_TWITTER_LOGIN = "is_twitter_loggedin";
    private static final String PREF_USER_NAME = "twitter_user_name";
    /**
     * Static and set by loginToTwitter; callBackDataFromAsyncTask and saveTwitterInfo read it, so
     * they must run after a loginToTwitter that built the client, or twitter is still null.
     */
    private static Twitter twitter;
    /**
     * Public and static, so it outlives the instance; TwitterTask reads its authorization URL and
     * callBackDataFromAsyncTask passes it back with the verifier.
     */
    public static RequestToken requestToken;
    /**
     * Assigned only in the constructor when key and secret are present; otherwise it stays null or
     * keeps a previous instance's value.
     */
    private static SharedPreferences mSharedPreferences;
    private String consumerKey = null;
    private String consumerSecret = null;
    private String callbackUrl = null;
    private String oAuthVerifier = null;
    private LinearLayout shareLayout;
    private EditText mShareEditText;
    private Context mcontext;
    private CustomeProgressDialog customeProgressDialog;
    private String shareContent;
    private Dialog dialog;
    private String oauthURL;
    private WebView webView;
    private twitter4j.Status response;
    private String statusResponse = "";

    public GetTwitterTokenTask(Context context, String shareContent){

        this.mcontext = context;
        this.shareContent = shareContent;
        initTwitterConfigs();

        // Permits all operations on the calling thread; if built on the main thread, this lets the
        // network calls in callBackDataFromAsyncTask, reached from a WebView callback on that
        // thread, pass StrictMode.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);


        // A missing key or secret skips the whole flow and only shows a toast, so no dialog or
        // request is made.
        if (!TextUtils.isEmpty(consumerKey) && !TextUtils.isEmpty(consumerSecret)) {
            mSharedPreferences = mcontext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            new LoginTwitter().execute();
        }
        else
        {
            CommonUtils.showToast("Twitter key and secret not configured", mcontext);
        }

    }

    /**
     * Save Twitter info
     * */
    private void saveTwitterInfo(AccessToken accessToken){

        // The user is fetched again from the token's ID to get the display name; if that lookup
        // fails, nothing is written.
        long userID = accessToken.getUserId();
        User user;
        try {

            user = twitter.showUser(userID);
            String username = user.getName();

        	/* Storing oAuth tokens to shared preferences */
            SharedPreferences.Editor e = mSharedPreferences.edit();
            e.putString(PREF_KEY_OAUTH_TOKEN, accessToken.getToken());
            e.putString(PREF_KEY_OAUTH_SECRET, accessToken.getTokenSecret());
            e.putBoolean(PREF_KEY_TWITTER_LOGIN, false);
            e.putString(PREF_USER_NAME, username);
            e.commit();

        } catch (TwitterException e1) {
            e1.printStackTrace();
        }

    }

    private void initTwitterConfigs() {
       
    	consumerKey = mcontext.getString(R.string.twitter_consumer_key);
    	consumerSecret = mcontext.getString(R.string.twitter_consumer_secret);
    	callbackUrl = mcontext.getString(R.string.twitter_callback);
    	oAuthVerifier = mcontext.getString(R.string.twitter_oauth_verifier);
    	
    }

    public void callBackDataFromAsyncTask(String verifier) {

    		// Needs requestToken and twitter from loginToTwitter; any failure is caught below and
    		// only logged, so ActivityLogin then gets no callback.
    		try {
    			// Get the access token
    			AccessToken accessToken = twitter.getOAuthAccessToken(requestToken,verifier);

    			long userID = accessToken.getUserId();
    			final User user = twitter.showUser(userID);
    			String username = user.getName();
    			CommonUtils.print(username+"==========================");
    			// Shared Preferences
    			saveTwitterInfo(accessToken);
                ((ActivityLogin) mcontext).onTwitterResponse(user);
    		}catch (Exception e) {
    			// Check log for login errors
    			Log.e("Twitter Login Failed", e.getMessage());
    		}
    }


    /**
     * Function to login twitter
     * */
    private void loginToTwitter() {
        // Check if already logged in
        boolean isLoggedIn = mSharedPreferences.getBoolean(PREF_KEY_TWITTER_LOGIN, false);
        // A stored true flag skips the token request and opens the dialog in share mode; with no
        // connection, neither branch starts TwitterTask.
        if (!isLoggedIn) {

            if (CommonUtils.isConnectingToInternet(mcontext)) {

                System.out.println("=============loginToTwitter==============="+isLoggedIn);

                // A fresh client is built on each login with only the consumer key and secret; the
                // request token it returns is tied to callbackUrl.
                ConfigurationBuilder builder = new ConfigurationBuilder();
                builder.setOAuthConsumerKey(consumerKey);
                builder.setOAuthConsumerSecret(consumerSecret);

                Configuration configuration = builder.build();

                TwitterFactory factory = new TwitterFactory(configuration);
                twitter = factory.getInstance();
                try {

                    requestToken = twitter.getOAuthRequestToken(callbackUrl);
                    // The argument selects the mode in TwitterTask.doInBackground: "true" means
                    // return the authorization URL.
                    new TwitterTask().execute("true");
                    Log.i("Activity", "login");
                } catch (TwitterException e) {
                    e.printStackTrace();
                }
            }
        }
        else
        {

            if (CommonUtils.isConnectingToInternet(mcontext)) {

                System.out.println("=============loginToTwitter==============="+isLoggedIn);
                // "false" makes TwitterTask return the marker "share" instead of a URL.
                new TwitterTask().execute("false");
            }

        }
    }

    /**
     * Async task that shows a progress dialog and starts the Twitter login
     * */
    class LoginTwitter extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Kept in the field so TwitterTask.onPostExecute can dismiss it later;
            // setCancelable(false) stops the user closing it meanwhile.
            customeProgressDialog = new CustomeProgressDialog(mcontext, R.layout.custom_progess_dialog);
            ProgressBar progressBar = (ProgressBar) customeProgressDialog.findViewById(R.id.progressBarDialog);
            progressBar.getIndeterminateDrawable().setColorFilter(mcontext.getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            customeProgressDialog.setCancelable(false);
            customeProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            loginToTwitter();
            return null;
        }

        @Override
        protected void onPostExecute(String url) {
            super.onPostExecute(url);
        }
    }

    class TwitterTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg) {

            if(arg[0].equals("true")) {
                System.out.println("=============doInBackground======true=========");
                // The URL is built from requestToken, so this branch needs the token set by
                // loginToTwitter.
                oauthURL = requestToken.getAuthorizationURL();
                return oauthURL;
            }
            else
            {
                System.out.println("=============doInBackground======share=========");
                return "share";
            }
        }

        @Override
        protected void onPostExecute(String oauthurl) {


            // "share" is checked first so it is not treated as a URL; a null result falls through
            // to the network-error toast.
            if(oauthurl!=null && oauthurl.equals("share")) {
                showDialog(false,oauthurl);
                System.out.println("=============onPostExecute======false=========");

            }
            else if(oauthurl != null){
                System.out.println("=============onPostExecute=========true======");
                showDialog(true,oauthurl);
            }
            else {
               CommonUtils.showToast("Network Error!", mcontext);
            }

            // The LoginTwitter progress dialog is closed only here, whichever branch ran above.
            if(customeProgressDialog!=null && customeProgressDialog.isShowing()) {
                customeProgressDialog.dismiss();
            }
        }

        public void showDialog(final boolean login, String oauthurl){
            // A new Dialog is made on every call and stored in the field, so the WebViewClient and
            // buttons dismiss the latest one.
            dialog = new Dialog(mcontext);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.auth_dialog);

            dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    dialog.dismiss();
                }
            });

            webView = (WebView) dialog.findViewById(R.id.webv);
            // JavaScript is on for the sign-in page, while new windows and zoom are off so
            // navigation stays in this single WebView.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
            webView.getSettings().setSupportMultipleWindows(false);
            webView.getSettings().setSupportZoom(false);
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);

            webView.loadUrl(oauthurl);

            // The context must be an Activity for this cast; sizes are 99% of the window's width
            // and 95% of its height, truncated to int, so 1080 by 1920 gives 1069 by 1824.
            dialog.getWindow().setLayout((int) (((Activity)mcontext).getWindow().peekDecorView().getWidth() * 0.99f),
                    (int) (((Activity)mcontext).getWindow().peekDecorView().getHeight() * 0.95f));


            webView.setVisibility(View.VISIBLE);
            webView.setWebViewClient(new WebViewClient() {

                // Keeps the callback from being handled twice if the WebView reports the callback
                // URL again.
                boolean authComplete = false;

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, final String url){

                    super.onPageFinished(view, url);
                    // Matches any URL containing the configured callback string; the verifier is
                    // read from the query parameter named in resources.
                    if (url.contains(mcontext.getResources().getString(R.string.twitter_callback)) && !authComplete) {
                        System.out.println("=============shouldOverrideUrlLoading===============");

                        Uri uri = Uri.parse(url);
                        authComplete = true;

                        // oAuth verifier
                        String verifier = uri.getQueryParameter(mcontext.getString(R.string.twitter_oauth_verifier));

                        // Runs the token exchange and user lookup on the UI thread before the
                        // dialog closes.
                        callBackDataFromAsyncTask(verifier);
                        dialog.dismiss();
                        return true;

                    }else {
                        // Any other URL also closes the dialog, and returning false lets the
                        // WebView load that URL itself.
                        dialog.dismiss();
                        return false;
                    }

                }
            });

            ImageView closeButton = (ImageView) dialog.findViewById(R.id.closeButton);
            closeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    dialog.dismiss();
                }
            });

            // setCancelable(true) after show lets a back press or an outside tap close the dialog,
            // besides the two close buttons.
            dialog.show();
            dialog.setCancelable(true);

        }
    }
}
