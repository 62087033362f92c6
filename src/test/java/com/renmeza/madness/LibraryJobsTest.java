/*
 * Robolectric tests that drive ActivityHome through following an artist, favouriting tracks and
 * mixtapes, and managing playlists, checking each result both on screen and on the server. Each
 * test launches the home screen, either logged in with a fresh email or logged out. It seeds state
 * straight on the server through api(), then works the real views with clicks, finger swipes and
 * the side menu. It then reads toasts, star drawables, list row texts and PlayerConstants, and
 * asks the server again for what it holds. Some tests wrap one step in replying(...) inside
 * try-with-resources, which changes a single endpoint's reply until the block closes. The
 * logged-in account's USER_ID preference links the screens to the server-side checks.
 */
package com.renmeza.madness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renmeza.madness.activity.ActivityHome;
import com.renmeza.madness.activity.ActivityLogin;
import com.renmeza.madness.audioplayer.service.SongService;
import com.renmeza.madness.audioplayer.util.PlayerConstants;
import com.renmeza.madness.fragment.FragArtists;
import com.renmeza.madness.fragment.FragFavouriteList;
import com.renmeza.madness.fragment.FragMixtapeAlbum;
import com.renmeza.madness.fragment.FragMixtapeAlbumRecentUpload;
import com.renmeza.madness.fragment.FragPlaylistDetail;
import com.renmeza.madness.fragment.FragPlaylists;
import com.renmeza.madness.fragment.FragPlaylistsToAddSong;
import com.renmeza.madness.slidemenu.SlideMenu;
import com.renmeza.madness.swipedelete.SwipeMenuLayout;
import com.renmeza.madness.util.PreferenceConnector;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicInteger;

/** The library jobs: follows, favourites and playlists, each driven from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class LibraryJobsTest extends AppTestSupport {

    /**
     * Joined with System.nanoTime() in email(), this counter gives every login its own account, so
     * favourites and playlists start empty for each test; the first call yields an address
     * beginning "library1-".
     */
    private static final AtomicInteger ACCOUNTS = new AtomicInteger();

    /** As Android would, a bind to the player service reaches a created SongService. */
    // ---- J11: follow an artist ----

    @Test
    public void followFromArtistPageShowsServerMessageAndCountsTheFollower() throws Exception {
        ActivityHome home = launchHomeLoggedIn(email());
        // The count is read before the click so the check is relative: it holds whatever followers
        // artist "2" already has from other runs.
        int before = followers("2");
        FragArtists artist = openArtistOfPlayingSingle(home);

        artist.getView().findViewById(R.id.btn_follow).performClick();

        // Logging in leaves "Login Successfully" as the latest toast, so the test waits until a
        // different toast replaces it and takes that text as the server's reply.
        assertEquals("You are now following Kai Morrow.", waitFor(() -> toastOtherThan("Login Successfully")));
        assertEquals(before + 1, followers("2"));
    }

    @Test
    public void followWithoutLoginAsksToLogIn() throws Exception {
        ActivityHome home = launchHome();
        int before = followers("2");
        FragArtists artist = openArtistOfPlayingSingle(home);

        artist.getView().findViewById(R.id.btn_follow).performClick();

        // The refusal is expected at once, without a network round trip, so the toast is read with
        // no waiting.
        assertEquals("Please login first.", ShadowToast.getTextOfLatestToast());
        // The pause gives any request the click might have sent time to land, so a follow made
        // without login would change the count checked next.
        settle(300);
        assertEquals(before, followers("2"));
    }

    // ---- J17: favourite a track or a mixtape ----

    @Test
    public void playerStarFollowsTheFavouriteTheServerConfirmed() throws Exception {
        ActivityHome home = launchHomeLoggedIn(email());
        View player = playSingleFromHome(home);
        ImageView star = player.findViewById(R.id.btn_fav);

        // lay_fav is the tap target and btn_fav the image inside it; star() compares the resource
        // the drawable was built from, not the view's state.
        player.findViewById(R.id.lay_fav).performClick();
        // The test waits on the drawable, so the star only counts as filled once the app has had
        // the server's reply.
        waitFor(() -> star(star) == R.drawable.ion_android_star_50);
        assertEquals("Added to your favourites.", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("201"), favourites("single"));

        // A second tap on the same control is expected to remove the favourite the first tap
        // added.
        player.findViewById(R.id.lay_fav).performClick();
        waitFor(() -> star(star) == R.drawable.ion_android_star_outline_50);
        assertEquals(List.of(), favourites("single"));
    }

    @Test
    public void recentUploadAlbumStarFillsOnceTheServerTookTheFavouriteAndStaysWhenOpenedAgain() throws Exception {
        ActivityHome home = launchHomeLoggedIn(email());
        View album = openFirstRecentUpload(home);
        ImageView star = album.findViewById(R.id.btn_fav);
        // A fresh account holds no favourites, so the album opens with the outline star.
        assertEquals(R.drawable.ion_android_star_outline_50, star(star));

        album.findViewById(R.id.lay_fav).performClick();

        // Here the toast is awaited first and the star checked straight after, so the star must
        // already be filled by the time the confirmation shows.
        waitFor(() -> "Added to your favourites.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of("101"), favourites("mixtape"));
        assertEquals(R.drawable.ion_android_star_50, star(star));

        // Going back and reopening builds a new page, so the filled star must come from what the
        // server holds, not from the earlier view.
        home.onBackPressed();
        View again = openFirstRecentUpload(home);
        ImageView starAgain = again.findViewById(R.id.btn_fav);
        assertEquals(R.drawable.ion_android_star_50, star(starAgain));
        again.findViewById(R.id.lay_fav).performClick();
        waitFor(() -> star(starAgain) == R.drawable.ion_android_star_outline_50);
        assertEquals(List.of(), favourites("mixtape"));
    }

    @Test
    public void favouriteWithoutLoginAsksToLogInOnPlayerAndAlbum() throws Exception {
        ActivityHome home = launchHome();
        View player = playSingleFromHome(home);
        player.findViewById(R.id.lay_fav).performClick();
        assertEquals("Please login first.", ShadowToast.getTextOfLatestToast());
        // The star stays an outline because a logged-out tap sends nothing.
        assertEquals(R.drawable.ion_android_star_outline_50, star(player.findViewById(R.id.btn_fav)));

        // Clearing the toasts keeps the album check below from passing on the player's earlier
        // "Please login first." toast.
        ShadowToast.reset();
        player.findViewById(R.id.btn_minimise).performClick();
        View album = openFirstRecentUpload(home);
        album.findViewById(R.id.lay_fav).performClick();
        assertEquals("Please login first.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void albumPageStarTurnsOffOnceTheServerDroppedTheFavouriteWhateverThePlayerPlays() throws Exception {
        ActivityHome home = launchHomeLoggedIn(email());
        // The favourites are made straight on the server, one mixtape and four singles, so the
        // screen has to load them all.
        favourite("102", "Mixtape");
        for (String single : List.of("201", "202", "203", "204")) {
            favourite(single, "Single");
        }
        ExpandableListView list = openFavourites(home);
        clickRow(list, "Open Windows"); // the fourth single: the player is past the album's three tracks
        // SONG_NUMBER is the index into the played list, so the fourth single gives 3; the album's
        // star must then follow the server whatever that index is.
        assertEquals(3, PlayerConstants.SONG_NUMBER);
        clickRow(list, "Paper Lanterns");
        View album = shown(home, FragMixtapeAlbum.class).getView();
        ImageView star = album.findViewById(R.id.btn_fav);
        assertEquals(R.drawable.ion_android_star_50, star(star));

        album.findViewById(R.id.lay_fav).performClick();

        // Waiting on the outline drawable shows the star turned off only after the server's reply.
        waitFor(() -> star(star) == R.drawable.ion_android_star_outline_50);
        assertEquals("Removed from your favourites.", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), favourites("mixtape"));
    }

    // ---- J18: the favourites screen ----

    @Test
    public void favouritesShowMixtapesAndSinglesAndAMixtapeOpensItsPage() throws Exception {
        ActivityHome home = launchHomeLoggedIn(email());
        favourite("102", "Mixtape");
        favourite("201", "Single");
        favourite("202", "Single");

        ExpandableListView list = openFavourites(home);

        // rowTexts reads the shown rows in order: each group header, then each favourite's title
        // and artist, for example "SINGLES" then "Red Light Thinking", "Juniper Vale".
        assertEquals(List.of("MIXTAPES", "Paper Lanterns", "Kai Morrow", "SINGLES", "Red Light Thinking", "Juniper Vale",
                "Open Windows", "Kai Morrow"), rowTexts(list));
        clickRow(list, "Paper Lanterns");
        TextView title = shown(home, FragMixtapeAlbum.class).getView().findViewById(R.id.txt_albumname);
        assertEquals("Paper Lanterns", title.getText().toString());
    }

    @Test
    public void aFavouriteSinglePlaysTheFavouriteSinglesFromIt() throws Exception {
        ActivityHome home = launchHomeLoggedIn(email());
        // Two singles are favourited, so the player's list should hold exactly those two.
        favourite("201", "Single");
        favourite("202", "Single");
        ExpandableListView list = openFavourites(home);

        clickRow(list, "Open Windows");

        View player = player(home);
        waitFor(() -> player.getVisibility() == View.VISIBLE);
        assertEquals(2, PlayerConstants.SONGS_LIST.size());
        // Open Windows is the second single row in the list, so playback starts at index 1 of a
        // two-song list.
        assertEquals(1, PlayerConstants.SONG_NUMBER);
        assertEquals("Open Windows", ((TextView) player.findViewById(R.id.txt_songname)).getText().toString());
        assertEquals("Kai Morrow", ((TextView) player.findViewById(R.id.txt_songartist)).getText().toString());
    }

    // ---- J19: remove a favourite ----

    @Test
    public void swipeDeleteRemovesAFavouriteFromTheListAndTheServer() throws Exception {
        ActivityHome home = launchHomeLoggedIn(email());
        favourite("102", "Mixtape");
        favourite("201", "Single");
        ExpandableListView list = openFavourites(home);

        // Each delete is checked twice: the row leaves the screen, and the server's list of that
        // kind is empty.
        swipeAndDelete(list, row(list, "Open Windows"));
        waitFor(() -> !texts(list).contains("Open Windows"));
        assertEquals(List.of(), favourites("single"));

        swipeAndDelete(list, row(list, "Paper Lanterns"));
        // After both deletes no text is left, group headers included.
        waitFor(() -> texts(list).isEmpty());
        assertEquals(List.of(), favourites("mixtape"));
    }

    // ---- J26: the playlists screen ----

    @Test
    public void playlistsScreenListsTheUsersPlaylists() throws Exception {
        ActivityHome home = launchHomeLoggedIn(email());
        createPlaylist("Road Trip", "Songs for the motorway");
        createPlaylist("Late Night", "After hours");

        ListView list = openPlaylists(home);

        // The expected dates come from the server's own timestamps, so the test fixes no clock;
        // the server's order is taken to match the row order.
        JSONArray held = api("playlists", "userId", userId()).getJSONArray("data");
        String trip = updated(held.getJSONObject(0)), night = updated(held.getJSONObject(1));
        assertEquals(List.of("Road Trip", "Songs for the motorway", trip, "Late Night", "After hours", night), rowTexts(list));
    }

    @Test
    public void playlistsScreenLoggedOutOffersLoginInstead() throws Exception {
        ActivityHome home = launchHome();
        openMenu(home, "PLAYLISTS");
        View screen = shown(home, FragPlaylists.class).getView();

        assertEquals(View.VISIBLE, screen.findViewById(R.id.lay_notlogin).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.listview).getVisibility());
        // Logged out, the action bar's add-playlist button must not take taps.
        assertFalse(home.getSupportActionBar().getCustomView().findViewById(R.id.addPlayListImageView).isClickable());
        screen.findViewById(R.id.btn_login).performClick();
        // Robolectric records started activities, so the login tap is checked by the component of
        // the next recorded intent.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityLogin.class.getName(), started.getComponent().getClassName());
    }

    // ---- J27: create a playlist ----

    @Test
    public void plusOfThePlaylistsBarCreatesAPlaylist() throws Exception {
        ActivityHome home = launchHomeLoggedIn(email());
        ListView list = openPlaylists(home);
        Dialog dialog = openAddPlaylistDialog(home);

        ((EditText) dialog.findViewById(R.id.edit_playlistname)).setText("Sunday Mix");
        ((EditText) dialog.findViewById(R.id.edit_description)).setText("Slow songs");
        dialog.findViewById(R.id.textViewPost).performClick();

        // The dialog closing marks the end of the post; the server and the list are checked after
        // it.
        waitFor(() -> !dialog.isShowing());
        assertEquals(List.of("Sunday Mix"), playlistNames());
        // The list refreshes after the server takes the post, so the test waits for the new row
        // before reading its description.
        waitFor(() -> rowTexts(list).contains("Sunday Mix"));
        assertTrue(rowTexts(list).contains("Slow songs"));
    }

    @Test
    public void aPlaylistNameUnderFourCharactersIsRefused() throws Exception {
        ActivityHome home = launchHomeLoggedIn(email());
        openPlaylists(home);
        Dialog dialog = openAddPlaylistDialog(home);
        EditText name = dialog.findViewById(R.id.edit_playlistname);
        View post = dialog.findViewById(R.id.textViewPost);

        // "abc" has three characters, so the Post button stays disabled.
        name.setText("abc");
        assertFalse(post.isClickable());
        // "  ab  " is six characters raw, so the button enables, yet the test expects the post to
        // be dropped silently: the dialog stays open, no playlist is made and no toast appears.
        name.setText("  ab  ");
        assertTrue(post.isClickable());
        ShadowToast.reset();
        post.performClick();

        // The pause leaves room for any request to reach the server before the empty list is
        // checked.
        settle(500);
        assertTrue(dialog.isShowing());
        assertEquals(List.of(), playlistNames());
        assertNull(ShadowToast.getTextOfLatestToast());

        name.setText("Road Trip");
        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, a valid name must be refused with a toast instead of a
        // request.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        post.performClick();
        assertEquals("Internet not available", ShadowToast.getTextOfLatestToast());
    }

    // ---- J28: delete a playlist ----

    @Test
    public void swipeDeleteRemovesAPlaylist() throws Exception {
        ActivityHome home = launchHomeLoggedIn(email());
        createPlaylist("Road Trip", "");
        createPlaylist("Late Night", "");
        ListView list = openPlaylists(home);

        // Only the swiped row goes; the other playlist stays on screen and on the server.
        swipeAndDelete(list, row(list, "Road Trip"));

        waitFor(() -> !rowTexts(list).contains("Road Trip"));
        assertTrue(rowTexts(list).contains("Late Night"));
        assertEquals(List.of("Late Night"), playlistNames());
    }

    @Test
    public void deletingAPlaylistAlreadyGoneShowsTheServerMessageAndKeepsTheList() throws Exception {
        ActivityHome home = launchHomeLoggedIn(email());
        String trip = createPlaylist("Road Trip", "");
        ListView list = openPlaylists(home);
        // The playlist is removed straight on the server, so the screen's own delete then asks for
        // one that no longer exists.
        api("removeplaylist", "userId", userId(), "playlistId", trip);

        swipeAndDelete(list, row(list, "Road Trip"));

        assertEquals("Playlist not found.", waitFor(() -> toastOtherThan("Login Successfully")));
        // On the server's refusal the row stays in the list.
        assertTrue(rowTexts(list).contains("Road Trip"));
    }

    // ---- J29: open a playlist and play it ----

    @Test
    public void aPlaylistShowsItsTracksAndATapPlaysItFromThere() throws Exception {
        ActivityHome home = launchHomeLoggedIn(email());
        String id = createPlaylist("Road Trip", "Songs for the motorway");
        // Songs are added in this order, and the detail rows show them numbered in the same order:
        // "1. " Open Windows, "2. " Signal, "3. " Red Light Thinking.
        addSong(id, "201");
        addSong(id, "10102");
        addSong(id, "202");
        ListView list = openPlaylist(home, "Road Trip");

        assertEquals(List.of("1. ", "Open Windows", "2. ", "Signal", "3. ", "Red Light Thinking"), rowTexts(list));
        clickRow(list, "Signal");

        View player = player(home);
        waitFor(() -> player.getVisibility() == View.VISIBLE);
        // Tapping the second row plays the whole three-track playlist from index 1, so the player
        // shows Signal and its artist.
        assertEquals(3, PlayerConstants.SONGS_LIST.size());
        assertEquals(1, PlayerConstants.SONG_NUMBER);
        assertEquals("Signal", ((TextView) player.findViewById(R.id.txt_songname)).getText().toString());
        assertEquals("Nova Reyes", ((TextView) player.findViewById(R.id.txt_songartist)).getText().toString());
    }

    // ---- J30: remove a track from a playlist ----

    @Test
    public void swipeDeleteRemovesATrackFromAPlaylist() throws Exception {
        ActivityHome home = launchHomeLoggedIn(email());
        String id = createPlaylist("Road Trip", "");
        addSong(id, "201");
        addSong(id, "10102");
        ListView list = openPlaylist(home, "Road Trip");

        swipeAndDelete(list, row(list, "Signal"));

        waitFor(() -> !rowTexts(list).contains("Signal"));
        TextView detail = shown(home, FragPlaylistDetail.class).getView().findViewById(R.id.txt_playlistdetail);
        // The message argument prints the detail text if the check fails; after one of two tracks
        // goes it should read "| 1 Track |".
        assertTrue(detail.getText().toString(), detail.getText().toString().contains("| 1 Track |"));
        assertEquals(List.of("201"), songsOf(id));
    }

    // ---- J31: add the playing track to playlists ----

    @Test
    public void playingTrackGoesIntoTheTickedPlaylists() throws Exception {
        ActivityHome home = launchHomeLoggedIn(email());
        String trip = createPlaylist("Road Trip", "");
        String night = createPlaylist("Late Night", "");
        String gym = createPlaylist("Gym", "");
        // The player's add-to-playlist control opens a list of the user's playlists to tick.
        playSingleFromHome(home).findViewById(R.id.lay_addtoplaylist).performClick();
        ListView list = shown(home, FragPlaylistsToAddSong.class).getView().findViewById(R.id.listview);

        // Two of the three playlists are ticked; Done then sends the playing single, "201", to
        // each of them.
        clickRow(list, "Road Trip");
        clickRow(list, "Late Night");
        home.getSupportActionBar().getCustomView().findViewById(R.id.textViewDone).performClick();

        // The lambda returns the dialog only when it is showing and holds the confirmation text,
        // and null otherwise, so the wait yields that dialog.
        Dialog confirmation = waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && texts(d.getWindow().getDecorView()).contains("Song track has been added to playlist.") ? d : null;
        });
        assertTrue(texts(confirmation.getWindow().getDecorView()).contains("Alert"));
        assertEquals(List.of("201"), songsOf(trip));
        assertEquals(List.of("201"), songsOf(night));
        // The unticked playlist must stay empty on the server.
        assertEquals(List.of(), songsOf(gym));
    }

    @Test
    public void addToPlaylistLoggedOutLeadsToThePlaylistsLogin() throws Exception {
        ActivityHome home = launchHome();
        playSingleFromHome(home).findViewById(R.id.lay_addtoplaylist).performClick();

        // Logged out, the add-to-playlist control leads to the playlists screen's login panel
        // instead of the tick list.
        View screen = shown(home, FragPlaylists.class).getView();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lay_notlogin).getVisibility());
    }

    @Test
    public void favouritesShowAgainAfterARotation() throws Exception {
        launchHomeLoggedIn(email());
        favourite("201", "Single");
        // The controller drives a home activity that can be recreated, as on a rotation, after the
        // favourites are opened in it.
        ActivityController<ActivityHome> rotating = homeController();
        openFavourites(rotating.get());

        rotating.recreate();
        // After recreate() the test looks up the favourites fragment in the new activity and
        // expects the single to load again.
        ExpandableListView list = shown(rotating.get(), FragFavouriteList.class).getView().findViewById(R.id.listview_searchdata);
        waitFor(() -> rowTexts(list).contains("Open Windows"));
    }

    // ---- the favourites reload after a delete, when it fails ----

    @Test
    public void aFailedReloadAfterADeleteKeepsTheShownSinglesPlayable() throws Exception {
        ActivityHome home = launchHomeLoggedIn(email());
        favourite("201", "Single");
        favourite("202", "Single");
        ExpandableListView list = openFavourites(home);

        // The stub makes the favourites reload throw, so the delete goes through but the list
        // refresh after it ends in the "server error" toast.
        try (AutoCloseable server = replying("userFavourite", r -> { throw new IOException("failed"); })) {
            swipeAndDelete(list, row(list, "Open Windows"));
            waitFor(() -> "server error".equals(ShadowToast.getTextOfLatestToast()));
        }
        // With the reload failed, the rows shown before stay, and playing from them uses those two
        // singles as the play list.
        clickRow(list, "Red Light Thinking");
        assertEquals(2, PlayerConstants.SONGS_LIST.size());
        assertEquals("Red Light Thinking", ((TextView) player(home).findViewById(R.id.txt_songname)).getText().toString());
    }

    @Test
    public void aReloadWithAFavouriteLackingAFieldShowsWhatItParsed() throws Exception {
        ActivityHome home = launchHomeLoggedIn(email());
        favourite("102", "Mixtape");
        favourite("201", "Single");
        favourite("202", "Single");
        ExpandableListView list = openFavourites(home);

        try (AutoCloseable server = replying("userFavourite", r -> {
            // Dropping views_count from every single gives a reload the singles part cannot be
            // read from.
            JSONArray singles = r.getJSONObject("data").getJSONArray("single");
            for (int i = 0; i < singles.length(); i++) {
                singles.getJSONObject(i).remove("views_count");
            }
        })) {
            swipeAndDelete(list, row(list, "Open Windows"));
            waitFor(() -> "server error".equals(ShadowToast.getTextOfLatestToast()));
        }
        // Only the mixtape group that parsed before the gap is expected to remain on screen.
        assertEquals(List.of("MIXTAPES", "Paper Lanterns", "Kai Morrow"), rowTexts(list));
    }

    // ---- helpers ----

    private static String email() {
        // The counter and the nanosecond clock together give each call an address no earlier call
        // used.
        return "library" + ACCOUNTS.incrementAndGet() + "-" + System.nanoTime() + "@example.com";
    }

    private static String userId() {
        // The USER_ID preference is the logged-in account's id; it defaults to "" when no one is
        // logged in.
        return PreferenceConnector.readString(RuntimeEnvironment.getApplication(), "USER_ID", "");
    }

    /** Asks the server directly, as another client would, to see what it holds. */
    private static JSONObject api(String name, String... keyValues) throws Exception {
        // keyValues holds name, value pairs; each value is URL-encoded and the pairs are joined
        // with '&', so "userId","7" gives "userId=7". An odd count fails at keyValues[i + 1].
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        // The base address comes from the madness.api system property, with "/api/" and the
        // endpoint name after it.
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("madness.api") + "/api/" + name).openConnection();
        // setDoOutput(true) makes HttpURLConnection send the body as a POST.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // The "\A" delimiter makes next() return the whole reply as one token; only its "response"
        // object is handed back.
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return new JSONObject(in.next()).getJSONObject("response");
        }
    }

    private static int followers(String artistId) throws Exception {
        // The artist endpoint's first data entry carries the follower count.
        return api("artist", "artistId", artistId).getJSONArray("data").getJSONObject(0).getInt("followers");
    }

    private static String toastOtherThan(String text) {
        String latest = ShadowToast.getTextOfLatestToast();
        // Null while there is no toast or the latest is still the given text, so a wait on this
        // keeps going until a new message shows.
        return latest == null || latest.equals(text) ? null : latest;
    }

    private static int star(View image) {
        // Robolectric's shadow records the resource the drawable was created from, so stars are
        // compared by that resource id.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    /** The ids of the user's favourites of one kind ("mixtape" or "single"), as the server holds them. */
    private static List<String> favourites(String kind) throws Exception {
        JSONArray items = api("userFavourite", "userId", userId()).getJSONObject("data").getJSONArray(kind);
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            // Singles are identified by song_id and mixtapes by artist_albumid, so the kind picks
            // the field to read.
            ids.add(items.getJSONObject(i).getString(kind.equals("single") ? "song_id" : "artist_albumid"));
        }
        return ids;
    }

    /** Opens the newest recent upload, the mixtape Midnight Ledger, from its header tile. */
    private static View openFirstRecentUpload(ActivityHome home) {
        // The tile's content may fill in after the home screen shows, so the test waits until it
        // holds the mixtape's title before tapping it.
        View tile = waitFor(() -> {
            View v = home.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView().findViewById(R.id.lay_one);
            return v != null && texts(v).contains("Midnight Ledger") ? v : null;
        });
        tile.performClick();
        return shown(home, FragMixtapeAlbumRecentUpload.class).getView();
    }

    /** Marks an element a favourite of the logged-in user straight on the server. */
    private static void favourite(String elementId, String elementType) throws Exception {
        // Asserting "success" stops the test at once if seeding fails, rather than later with a
        // less clear failure.
        assertEquals("success", api("favourite", "userId", userId(), "elementId", elementId, "elementType", elementType,
                "favourite", "1").getString("status"));
    }

    /** Creates a playlist for the logged-in user straight on the server; returns its id. */
    private static String createPlaylist(String name, String description) throws Exception {
        // The new playlist's id is read from the first entry of the reply's data array.
        return api("addplaylist", "userId", userId(), "playlistName", name, "playlistDescription", description)
                .getJSONArray("data").getJSONObject(0).getString("playlist_id");
    }

    /** A playlist row's date line for a playlist as the server holds it. */
    private static String updated(JSONObject playlist) throws Exception {
        // updated_datetime is in seconds, so it is multiplied by 1000 for Date; 86400 gives
        // "Updated 02 Jan 1970" in UTC, formatted in the default time zone and locale.
        return "Updated " + new SimpleDateFormat("dd MMM yyyy").format(new Date(playlist.getLong("updated_datetime") * 1000));
    }

    private static void addSong(String playlistId, String songId) throws Exception {
        // A failed add stops the test here, before any screen check.
        assertEquals("success", api("addplaylistsong", "userId", userId(), "playlistId", playlistId, "songId", songId)
                .getString("status"));
    }

    /** The names of the user's playlists, as the server holds them. */
    private static List<String> playlistNames() throws Exception {
        JSONArray data = api("playlists", "userId", userId()).getJSONArray("data");
        List<String> names = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            // Names come back in the server's order.
            names.add(data.getJSONObject(i).getString("playlist_name"));
        }
        return names;
    }

    /** The song ids in one of the user's playlists, as the server holds them. */
    private static List<String> songsOf(String playlistId) throws Exception {
        JSONArray data = api("playlists", "userId", userId()).getJSONArray("data");
        for (int i = 0; i < data.length(); i++) {
            if (data.getJSONObject(i).getString("playlist_id").equals(playlistId)) {
                // A playlist's songs array holds the song ids as plain strings.
                JSONArray songs = data.getJSONObject(i).getJSONArray("songs");
                List<String> ids = new ArrayList<>();
                for (int j = 0; j < songs.length(); j++) {
                    ids.add(songs.getString(j));
                }
                return ids;
            }
        }
        // An id the server does not list is a test failure, not an empty list.
        throw new AssertionError("no playlist " + playlistId);
    }

    /** Opens the playlists from the side menu and waits for the user's list to load. */
    private static ListView openPlaylists(ActivityHome home) {
        openMenu(home, "PLAYLISTS");
        ListView list = shown(home, FragPlaylists.class).getView().findViewById(R.id.listview);
        // The test waits until the screen has set an adapter, so the rows exist before callers
        // search them.
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    private static ListView openPlaylist(ActivityHome home, String name) {
        // The playlist is opened by a tap on its row, as a user would.
        clickRow(openPlaylists(home), name);
        ListView list = shown(home, FragPlaylistDetail.class).getView().findViewById(R.id.listview);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    private static Dialog openAddPlaylistDialog(ActivityHome home) {
        home.getSupportActionBar().getCustomView().findViewById(R.id.addPlayListImageView).performClick();
        // The plus tap is expected to show a dialog, taken as the latest one Robolectric has seen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Opens the side menu from the action bar and taps the row with that label. */
    private static void openMenu(ActivityHome home, String label) {
        home.getSupportActionBar().getCustomView().findViewById(R.id.imgshowmenu).performClick();
        SlideMenu menu = home.findViewById(R.id.slideMenu);
        // The menu labels live in the first ExpandableListView found inside the slide menu.
        clickRow(first(menu, ExpandableListView.class), label);
    }

    private static ExpandableListView openFavourites(ActivityHome home) {
        openMenu(home, "MY FAVOURITES");
        ExpandableListView list = shown(home, FragFavouriteList.class).getView().findViewById(R.id.listview_searchdata);
        // Any text in the list means at least one row or header has been bound.
        waitFor(() -> !texts(list).isEmpty());
        return list;
    }

    /** The row of a list whose texts include text, scrolled to as a user would. */
    private static View row(ListView list, String text) {
        return waitFor(() -> {
            // Only the rows built for the screen are searched, so a row off screen is not yet a
            // child.
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) {
                    return list.getChildAt(i);
                }
            }
            // If the text is not shown, the list scrolls one past the last visible row and wraps
            // to the top at the end; with 10 rows and row 9 last visible, next is 10, so it goes
            // back to 0.
            int next = list.getLastVisiblePosition() + 1;
            list.setSelection(next < list.getCount() ? next : 0);
            return null;
        });
    }

    /** The texts of a list's shown rows, without the swipe buttons waiting past their right edge. */
    private static List<String> rowTexts(ListView list) {
        List<String> seen = texts(list);
        // removeAll drops every "Delete" entry, one per row, leaving only the row contents.
        seen.removeAll(List.of("Delete"));
        return seen;
    }

    /** Taps the row of a list whose texts include text. */
    private static void clickRow(ListView list, String text) {
        View row = row(list, text);
        // getPositionForView maps the child view to its adapter position, so the click reports the
        // same position and id a real tap would.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** Swipes the row to the left with a finger, as a user would, then taps the Delete it reveals. */
    private static void swipeAndDelete(ListView list, View row) {
        // The finger lands 20 pixels inside the list's right edge, halfway down the row.
        float x = list.getWidth() - 20, y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Six moves of 50 pixels, 10 ms apart, carry the finger from x - 50 to x - 300, a steady
        // leftward drag.
        for (int step = 1; step <= 6; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * step, MotionEvent.ACTION_MOVE, x - 50 * step, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 70, MotionEvent.ACTION_UP, x - 300, y, 0));
        // Advancing the main looper by 300 ms lets the row's opening scroll finish before its
        // position is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        SwipeMenuLayout opened = (SwipeMenuLayout) row;
        // The row counts as open only when it has scrolled by exactly the width of its menu.
        assertEquals("row open", opened.getMenuWidth(), opened.getScrollX());
        // The Delete button is searched inside the opened row only, so another row's button is
        // never tapped.
        find(opened, "Delete").performClick();
    }

    private static View find(View root, String text) {
        // contentEquals compares against any CharSequence, such as styled text, and the search is
        // depth-first, returning null when no view matches.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <V extends View> V first(View root, Class<V> type) {
        // The root itself is checked first, then its children depth-first; the first match wins.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <F extends Fragment> F shown(ActivityHome home, Class<F> type) {
        return waitFor(() -> {
            Fragment f = home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
            // A fragment counts only once it is of the asked type and has created its view, so
            // callers can read views from it straight away.
            return type.isInstance(f) && f.getView() != null ? type.cast(f) : null;
        });
    }

    /** The player overlay: the layer over the screens that holds the seek bar. */
    private static View player(ActivityHome home) {
        // song_timer is a view inside the player; the loop climbs from it until the parent also
        // holds content_frame, and returns the child of that shared parent: the player layer.
        View view = home.findViewById(R.id.song_timer);
        while (((View) view.getParent()).findViewById(R.id.content_frame) == null) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Plays the second recent upload, the single Open Windows by Kai Morrow, from its header tile. */
    private static View playSingleFromHome(ActivityHome home) {
        View tile = waitFor(() -> {
            // The second header tile is waited on until it shows the single's title, then tapped
            // to start playback.
            View v = home.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView().findViewById(R.id.lay_two);
            return v != null && texts(v).contains("Open Windows") ? v : null;
        });
        tile.performClick();
        View player = player(home);
        // The player is returned only once it is visible, so callers can tap its controls.
        waitFor(() -> player.getVisibility() == View.VISIBLE);
        return player;
    }

    private static FragArtists openArtistOfPlayingSingle(ActivityHome home) {
        // Tapping the artist name in the playing single's player opens that artist's page.
        playSingleFromHome(home).findViewById(R.id.txt_songartist).performClick();
        return shown(home, FragArtists.class);
    }

    // ---- playlist replies that the screens must bind as given ----

    @Test
    public void aDeleteReplyWithAnIncompletePlaylistShowsTheErrorAndTheRowsMatchTheTaps() throws Exception {
        ActivityHome home = launchHomeLoggedIn(email());
        createPlaylist("Road Trip", "");
        String night = createPlaylist("Late Night", "");
        createPlaylist("Gym", "");
        ListView list = openPlaylists(home);

        // The delete reply carries the playlists that are left; removing playlist_dec from its
        // second entry makes that entry unreadable, so the screen shows "server error" and keeps
        // only what parsed.
        try (AutoCloseable server = replying("removeplaylist", r -> r.getJSONArray("data").getJSONObject(1).remove("playlist_dec"))) {
            swipeAndDelete(list, row(list, "Road Trip"));
            waitFor(() -> "server error".equals(ShadowToast.getTextOfLatestToast()));
        }

        waitFor(() -> !rowTexts(list).contains("Road Trip"));
        // Three playlists less the deleted one leaves two in the reply; the unreadable second
        // leaves one row.
        assertEquals(1, list.getCount());
        clickRow(list, "Late Night");
        shown(home, FragPlaylistDetail.class);
        // The selectedplaylist preference holds the id of the playlist the tap opened, so the
        // shown row must map to Late Night's own id.
        assertEquals(night, PreferenceConnector.readString(home, "selectedplaylist", ""));
    }

    @Test
    public void playlistsShownAgainTakeNoTapOnTheOldRowsBeforeTheFetchReplies() throws Exception {
        ActivityHome home = launchHomeLoggedIn(email());
        createPlaylist("Road Trip", "");
        String night = createPlaylist("Late Night", "");
        ListView list = openPlaylists(home);
        clickRow(list, "Road Trip");
        shown(home, FragPlaylistDetail.class);

        // The playlists reply is held back 1.5 s, so the screen shown on return still has the rows
        // from before the fetch.
        try (AutoCloseable server = replying("playlists", r -> Thread.sleep(1500))) {
            home.onBackPressed();
            // The pause lets the back navigation complete before any tap.
            settle(300);
            for (int i = 0; i < list.getChildCount(); i++) {
                // Each visible row is tapped at its adapter position (first visible plus i); none
                // of these taps may open a playlist before the fetch replies.
                list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, i);
            }
            clickRow(list, "Late Night");
        }

        // After the fetch, the playlist opened must be Late Night, the one tapped through
        // clickRow.
        shown(home, FragPlaylistDetail.class);
        assertEquals(night, PreferenceConnector.readString(home, "selectedplaylist", ""));
    }

    @Test
    public void aPlaylistWithoutAnUpdateTimeOpensWithItsTracks() throws Exception {
        ActivityHome home = launchHomeLoggedIn(email());
        String id = createPlaylist("Road Trip", "");
        addSong(id, "201");

        // A blank updated_datetime in the single-playlist reply must not stop the screen from
        // showing its tracks and name.
        try (AutoCloseable server = replying("playlist", r -> r.getJSONArray("data").getJSONObject(0).put("updated_datetime", ""))) {
            ListView list = openPlaylist(home, "Road Trip");
            assertEquals(List.of("1. ", "Open Windows"), rowTexts(list));
        }
        TextView name = shown(home, FragPlaylistDetail.class).getView().findViewById(R.id.txt_playlistname);
        assertEquals("Road Trip", name.getText().toString());
    }
}
