/*
 * Robolectric tests that drive the account screens through their views: login, registration,
 * forgotten password, Facebook and Twitter sign-in, and log out. Each test taps buttons and fills
 * fields, then checks toasts, error texts, saved preferences and the next started activity. The
 * server is the one named by the system property madness.api. Network rewrites the app's requests
 * to that server, and post queries it directly, so a test can compare what the app saved with what
 * the server holds. Errors the screen checks before sending are asserted at once; those that come
 * from the server are waited for with waitFor.
 */
package com.renmeza.madness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renmeza.madness.activity.ActivityForgotPassword;
import com.renmeza.madness.activity.ActivityHome;
import com.renmeza.madness.activity.ActivityLogin;
import com.renmeza.madness.activity.ActivityRegister;
import com.renmeza.madness.util.PreferenceConnector;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends AppTestSupport {

    /**
     * Reads through the same PreferenceConnector the app writes with. The default "" makes a
     * missing key and an empty value look the same, which the log-out test relies on.
     */
    private static String pref(String key) {
        return PreferenceConnector.readString(RuntimeEnvironment.getApplication(), key, "");
    }

    private static boolean loggedIn() {
        return PreferenceConnector.readBoolean(RuntimeEnvironment.getApplication(), "islogined", false);
    }

    /** The shown text view under root whose text is exactly text, or null. */
    private static TextView find(View root, String text) {
        // A view that is not VISIBLE ends the search of its whole subtree, so a visible TextView
        // inside a hidden parent is never found. The search is depth-first and returns the first
        // match in child order.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        // The ViewGroup check is part of the loop condition, so a leaf view runs no iterations.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens the side menu from the action bar and returns it. */
    private static View openMenu(ActivityHome home) {
        home.getSupportActionBar().getCustomView().findViewById(R.id.imgshowmenu).performClick();
        return home.findViewById(R.id.slideMenu);
    }

    /** Taps the side menu's group row with this text. */
    private static void tapMenuGroup(ActivityHome home, String text) {
        // Depends on the menu layout: the expandable list must be the second child of the menu's
        // first child, or the casts fail.
        ExpandableListView list = (ExpandableListView) ((ViewGroup) ((ViewGroup) openMenu(home)).getChildAt(0)).getChildAt(1);
        ListAdapter rows = list.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            // A fresh row is built from the adapter, rather than taken from the screen, to read
            // its texts. The click passes position i and the adapter's id, so the list's item
            // click listener sees the real row.
            View row = rows.getView(i, null, list);
            if (texts(row).contains(text)) {
                list.performItemClick(row, i, rows.getItemId(i));
                return;
            }
        }
        // Fails the test at once when no row carries the text, rather than leaving the menu
        // unchanged.
        throw new AssertionError("no menu row " + text);
    }

    /** The login screen, as the side menu's "log in" opens it from the launcher. */
    private static ActivityLogin loginScreen() {
        ActivityHome home = launchHome();
        // "LOG IN" must be shown in the menu; if it is not, find returns null and this line
        // throws.
        find(openMenu(home), "LOG IN").performClick();
        return startNext(ActivityLogin.class);
    }

    /** The view with this id once the screen shows it. */
    private static View shown(Activity screen, int id) {
        return waitFor(() -> {
            // The lambda returns null while the view is missing or not shown; isShown also
            // requires every ancestor to be visible.
            View view = screen.findViewById(id);
            return view != null && view.isShown() ? view : null;
        });
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String error(Activity screen) {
        TextView error = screen.findViewById(R.id.txt_error);
        // Gives null while txt_error is hidden, so waitFor(() -> error(x)) waits until some error
        // text appears.
        return error.getVisibility() == View.VISIBLE ? error.getText().toString() : null;
    }

    /** Taps the Twitter button and returns the sign-in dialog with its WebView. */
    private static Dialog twitterDialog(ActivityLogin login) {
        login.findViewById(R.id.twitter_layout).performClick();
        // The latest dialog counts only once it contains the webv view, which tells the sign-in
        // dialog apart from any other dialog.
        return waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.webv) != null
                ? ShadowDialog.getLatestDialog() : null);
    }

    /** A direct call to the server, to read what it holds. */
    private static JSONObject post(String endpoint, String body) throws Exception {
        // The body is sent as given, as URL-encoded form pairs. HttpURLConnection throws from
        // getInputStream on an HTTP error status, so a refused call fails the test instead of
        // returning JSON.
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("madness.api") + endpoint).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private static String status(JSONObject reply) throws Exception {
        // The server's reply text sits at response.statusMessage.
        return reply.getJSONObject("response").getString("statusMessage");
    }

    // J32

    @Test
    public void logInFromTheSideMenuSavesTheAccountAndOpensHome() throws Exception {
        registerAccount("j32-login@example.com", "secret12");
        ActivityLogin login = loginScreen();

        type(login, R.id.et_email, "j32-login@example.com");
        type(login, R.id.et_password, "secret12");
        login.findViewById(R.id.btn_login).performClick();

        startNext(ActivityHome.class);
        assertEquals("Login Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(loggedIn());
        // The user_id the server gives for the same credentials must equal the USER_ID the app
        // saved.
        assertEquals(post("/api/login", "email=j32-login@example.com&password=secret12")
                .getJSONObject("response").getJSONObject("data").getString("user_id"), pref("USER_ID"));
    }

    @Test
    public void logInShowsBlankMalformedAndRefusedAttemptsOnTheScreen() throws Exception {
        registerAccount("j32-refused@example.com", "secret12");
        ActivityLogin login = loginScreen();

        // A blank form is refused before anything is sent, so the error is already shown when the
        // click returns.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("Please enter your email and password.", error(login));

        type(login, R.id.et_email, "j32-refused.example.com");
        type(login, R.id.et_password, "secret12");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("Please enter valid email.", error(login));

        type(login, R.id.et_email, "j32-refused@example.com");
        type(login, R.id.et_password, "wrong-one");
        login.findViewById(R.id.btn_login).performClick();
        // A wrong password is only known after the server replies, so this waits for the error
        // text.
        assertEquals("Incorrect password.", waitFor(() -> error(login)));
        assertFalse(loggedIn());
        // A refused login starts no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    // J35

    @Test
    public void registerConfirmsThenReturnsToLoginWhereTheNewAccountLogsIn() {
        loginScreen().findViewById(R.id.lay_signup).performClick();
        ActivityRegister register = startNext(ActivityRegister.class);
        type(register, R.id.et_username, "j35listener");
        type(register, R.id.et_emailaddress, "j35-new@example.com");
        type(register, R.id.et_firstname, "Ada");
        type(register, R.id.et_lastname, "Okafor");
        type(register, R.id.et_password, "secret12");
        type(register, R.id.et_repassword, "secret12");
        register.findViewById(R.id.btn_register).performClick();

        // Waits until the latest dialog is a MaterialDialog, which is the confirmation rather than
        // a progress dialog.
        Dialog confirmation = waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog ? ShadowDialog.getLatestDialog() : null);
        assertTrue(texts(confirmation.getWindow().getDecorView()).contains("CONFIRMATION"));
        find(confirmation.getWindow().getDecorView(), "OK").performClick();

        logIn(startNext(ActivityLogin.class), "j35-new@example.com", "secret12");
        // The saved name joins the first and last name with a space.
        assertEquals("Ada Okafor", pref("login_username"));
    }

    @Test
    public void registerChecksItsFieldsBeforeSendingAndShowsTheServersRefusal() throws Exception {
        registerAccount("j35-taken@example.com", "secret12");
        loginScreen().findViewById(R.id.lay_signup).performClick();
        ActivityRegister register = startNext(ActivityRegister.class);
        type(register, R.id.et_username, "j35other");
        register.findViewById(R.id.btn_register).performClick();
        // With email empty, the email error is shown even though the other fields are blank too,
        // so email is checked first.
        assertEquals("Enter email", error(register));

        type(register, R.id.et_emailaddress, "j35-taken.example.com");
        type(register, R.id.et_firstname, "Ada");
        type(register, R.id.et_lastname, "Okafor");
        type(register, R.id.et_password, "secret12");
        type(register, R.id.et_repassword, "secret13");
        register.findViewById(R.id.btn_register).performClick();
        // Both the email and the repeated password are wrong here, and the email message wins, so
        // the email format is checked before the passwords are compared.
        assertEquals("Please enter valid email.", error(register));

        type(register, R.id.et_emailaddress, "j35-taken@example.com");
        register.findViewById(R.id.btn_register).performClick();
        assertEquals("Password not match", error(register));

        type(register, R.id.et_repassword, "secret12");
        register.findViewById(R.id.btn_register).performClick();
        // This error comes from the server, so it is waited for.
        assertEquals("This email address is already registered.", waitFor(() -> error(register)));
    }

    // J36

    @Test
    public void forgottenPasswordToastsTheServersAnswerAndClearsTheField() throws Exception {
        registerAccount("j36-known@example.com", "secret12");
        loginScreen().findViewById(R.id.txt_forgotpassword).performClick();
        ActivityForgotPassword forgot = startNext(ActivityForgotPassword.class);
        type(forgot, R.id.et_email, "j36-known@example.com");
        forgot.findViewById(R.id.forgotpassword).performClick();

        // The cleared field is the sign that the reply has arrived, and the toast is read only
        // after that.
        waitFor(() -> ((EditText) forgot.findViewById(R.id.et_email)).getText().length() == 0);
        assertEquals("Password reset instructions have been sent to j36-known@example.com.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgottenPasswordRefusesABlankFieldAndShowsTheServersRefusal() {
        loginScreen().findViewById(R.id.txt_forgotpassword).performClick();
        ActivityForgotPassword forgot = startNext(ActivityForgotPassword.class);
        forgot.findViewById(R.id.forgotpassword).performClick();
        assertEquals("Enter Email", error(forgot));

        type(forgot, R.id.et_email, "j36-nobody@example.com");
        forgot.findViewById(R.id.forgotpassword).performClick();
        assertEquals("No account is registered with this email address.", waitFor(() -> error(forgot)));
        // On a refusal the field keeps what the user typed.
        assertEquals("j36-nobody@example.com", ((EditText) forgot.findViewById(R.id.et_email)).getText().toString());
    }

    // J33

    @Test
    public void facebookFromThePlaylistsScreenLogsInAsAFacebookAccount() throws Exception {
        ActivityHome home = launchHome();
        tapMenuGroup(home, "PLAYLISTS");
        // Logged out, the playlists screen shows lay_notlogin with its own login button.
        shown(home, R.id.lay_notlogin).findViewById(R.id.btn_login).performClick();
        ActivityLogin login = startNext(ActivityLogin.class);

        // The later assertions need this one click to finish the Facebook login, with no further
        // input.
        login.findViewById(R.id.fb_frameLayout).performClick();

        startNext(ActivityHome.class);
        assertEquals("Login Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("Test User", pref("login_username"));
        // The login type is 1 for Facebook here and 2 for Twitter in the next test.
        assertEquals(1, PreferenceConnector.readInteger(RuntimeEnvironment.getApplication(), "USER_LOGIN_TYPE", 0));
        // The server reports the Facebook account as one that cannot log in with a password, so
        // the app created a Facebook-type account.
        assertEquals("This account signs in with Facebook.", status(post("/api/login", "email=test.user@example.com&password=x")));
    }

    // J34

    @Test
    public void twitterAuthorisedInTheDialogLogsInAsATwitterAccount() throws Exception {
        ActivityLogin login = loginScreen();
        Dialog auth = twitterDialog(login);
        WebView page = auth.findViewById(R.id.webv);
        // The browser's part: the user authorises as account_tester and is sent back to the app.
        HttpURLConnection authorize = (HttpURLConnection) new URL(shadowOf(page).getLastLoadedUrl() + "&screen_name=account_tester").openConnection();
        // Redirects are not followed, so the 302's Location callback can be handed to the dialog's
        // WebViewClient the way the browser would hand it over.
        authorize.setInstanceFollowRedirects(false);
        assertEquals(302, authorize.getResponseCode());
        // True means the client handled the callback URL itself instead of loading it.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, authorize.getHeaderField("Location")));

        startNext(ActivityHome.class);
        assertEquals("Account Tester", pref("login_username"));
        assertEquals(2, PreferenceConnector.readInteger(RuntimeEnvironment.getApplication(), "USER_LOGIN_TYPE", 0));
        String twitterId;
        // Reads the account's id_str from the server's /twitter/ users endpoint, to log in with it
        // directly.
        try (InputStream in = new URL(System.getProperty("madness.api") + "/twitter/1.1/users/show.json?screen_name=account_tester").openStream()) {
            twitterId = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getString("id_str");
        }
        JSONObject again = post("/api/login", "loginType=Twitter&accountIdentifier=" + twitterId);
        assertEquals("Login successful.", status(again));
        // Logging in again by Twitter identifier must give the same user_id the app saved, so the
        // app linked the account to that Twitter id.
        assertEquals(pref("USER_ID"), again.getJSONObject("response").getJSONObject("data").getString("user_id"));
    }

    @Test
    public void twitterDialogLeftForAnotherPageLogsNobodyIn() {
        ActivityLogin login = loginScreen();
        Dialog auth = twitterDialog(login);
        WebView page = auth.findViewById(R.id.webv);


        // Any URL other than the callback is left to the WebView (false), yet the dialog still
        // closes without a login.
        assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, System.getProperty("madness.api") + "/twitter/signup"));
        assertFalse(auth.isShowing());
        assertFalse(loggedIn());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    // J37

    @Test
    public void sideMenuShowsTheAccountAndLogOutClearsIt() throws Exception {
        View account = openMenu(launchHomeLoggedIn("j37-header@example.com"));
        // The header lists the account's name, its role text "user" and its follower count.
        assertTrue(texts(account).containsAll(Arrays.asList("Test Listener", "user", "0 followers")));
        find(account, "LOG OUT").performClick();
        ActivityHome home = startNext(ActivityHome.class);

        assertFalse(loggedIn());
        // Whether USER_ID was removed or set to "", pref returns "".
        assertEquals("", pref("USER_ID"));
        View menu = openMenu(home);
        assertFalse(texts(menu).contains("Test Listener"));
        assertTrue(texts(menu).contains("LOG IN"));
    }

    @Test
    public void afterLogOutFavouriteAndFollowAskForALogin() throws Exception {
        // Logs in and out before the checks below.
        find(openMenu(launchHomeLoggedIn("j37-gates@example.com")), "LOG OUT").performClick();
        ActivityHome home = startNext(ActivityHome.class);

        shown(home, R.id.lay_one).performClick();
        shown(home, R.id.lay_fav).performClick();
        // Each guarded action shows the same toast, so the latest toast is checked right after
        // each tap.
        assertEquals("Please login first.", ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.txt_artistname).performClick();
        shown(home, R.id.btn_follow).performClick();
        assertEquals("Please login first.", ShadowToast.getTextOfLatestToast());
    }

    // Password, failed requests and a reply after leaving

    private static ActivityRegister filledRegister(String email) {
        // Fills every field with valid values without submitting, so the caller decides when and
        // how to send.
        loginScreen().findViewById(R.id.lay_signup).performClick();
        ActivityRegister register = startNext(ActivityRegister.class);
        type(register, R.id.et_username, "listener");
        type(register, R.id.et_emailaddress, email);
        type(register, R.id.et_firstname, "Ada");
        type(register, R.id.et_lastname, "Okafor");
        type(register, R.id.et_password, "secret12");
        type(register, R.id.et_repassword, "secret12");
        return register;
    }

    @Test
    public void logInKeepsNoPasswordOnTheDevice() throws Exception {
        launchHomeLoggedIn("kept-password@example.com");
        // Checks every value in the app's preferences file, "madness_prefs", for the plain
        // password.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("madness_prefs", Context.MODE_PRIVATE)
                .getAll().containsValue("secret12"));
    }

    @Test
    public void registerSaysWhenTheServerCannotBeReached() throws Exception {
        ActivityRegister register = filledRegister("unreached-register@example.com");
        // The click and the wait both run inside serverUnreachable, so the request fails and the
        // error toast appears.
        serverUnreachable(() -> {
            register.findViewById(R.id.btn_register).performClick();
            waitFor(() -> "Error occured.".equals(ShadowToast.getTextOfLatestToast()));
        });
    }

    @Test
    public void forgottenPasswordSaysWhenTheServerCannotBeReached() throws Exception {
        loginScreen().findViewById(R.id.txt_forgotpassword).performClick();
        ActivityForgotPassword forgot = startNext(ActivityForgotPassword.class);
        type(forgot, R.id.et_email, "unreached-reset@example.com");
        serverUnreachable(() -> {
            forgot.findViewById(R.id.forgotpassword).performClick();
            waitFor(() -> "Error occured.".equals(ShadowToast.getTextOfLatestToast()));
        });
    }

    @Test
    public void registerLeftWithBackBeforeItsReplyShowsNoConfirmation() throws Exception {
        ActivityRegister register = filledRegister("left-register@example.com");
        register.findViewById(R.id.btn_register).performClick();
        // Right after the click, the latest dialog is the progress dialog; it is cancelled before
        // Back.
        Dialog progress = ShadowDialog.getLatestDialog();
        progress.cancel();
        register.onBackPressed();
        startNext(ActivityLogin.class);

        // A reset request succeeds only for a registered email, as the forgotten-password tests
        // show, so this waits until the registration has reached the server.
        waitFor(() -> status(post("/api/forgotpassword", "email=left-register@example.com")).startsWith("Password reset"));
        settle(300);
        // The latest dialog is still the cancelled progress dialog, so no confirmation was shown
        // for the reply that arrived after the screen was left.
        assertTrue(ShadowDialog.getLatestDialog() == progress);
    }
}
