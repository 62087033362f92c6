/*
 * Robolectric tests drive the splash screen and the home activity through the side menu, the home
 * grid, the category and genre tabs and Back, checking which fragment sits in the content frame
 * and what its lists show. Several tests point the app's API base, the system property
 * madness.api, at a local HttpServer. againstStub serves fixed status and body pairs per call, and
 * slowFor forwards calls to the configured API and delays chosen ones; both restore the property
 * and stop the server in finally. Fixed bodies are mostly built with post() before the property is
 * switched, so they carry the configured server's data. Tests share static state: that property,
 * ShadowToast's record of toasts and PlayerConstants' song queue.
 */
package com.renmeza.madness;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renmeza.madness.activity.ActivityHome;
import com.renmeza.madness.activity.ActivitySplashScreen;
import com.renmeza.madness.adapter.SongsGridAdapter;
import com.renmeza.madness.adapter.SongsRecentUploadGridAdapter;
import com.renmeza.madness.audioplayer.service.SongService;
import com.renmeza.madness.audioplayer.util.MediaItem;
import com.renmeza.madness.audioplayer.util.PlayerConstants;
import com.renmeza.madness.fragment.FragDownloadList;
import com.renmeza.madness.fragment.FragFavouriteList;
import com.renmeza.madness.fragment.FragFeaturedSongs;
import com.renmeza.madness.fragment.FragMixtapeAlbumRecentUpload;
import com.renmeza.madness.fragment.FragPlaylists;
import com.renmeza.madness.fragment.FragSinglesPage;
import com.renmeza.madness.fragment.FragTabMainPage;
import com.renmeza.madness.model.RecentUploadModel;
import com.renmeza.madness.model.SinglesModel;
import com.renmeza.madness.slidemenu.SlideMenu;
import com.renmeza.madness.util.HorizontalPager;
import com.plattysoft.ui.ListAsGridBaseAdapter;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Opening the app, the side menu, home, the category and genre pages, and Back. The screen is a
 * phone's, tall enough for an album's three tracks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class NavigationJobsTest extends AppTestSupport {

    @Test
    public void launcherLoadsCategoriesAndGenresIntoTheMenuAndOpensHome() {
        ActivityHome home = launchHome();

        // waitFor is handed a condition or a value that may be null and keeps polling until it
        // holds; here it waits until the featured songs fragment fills the content frame. Menu
        // group 1 holds the categories, and groups 2 and 3 each hold the full genre list.
        waitFor(() -> current(home) instanceof FragFeaturedSongs);
        ExpandableListAdapter menu = menuList(home).getExpandableListAdapter();
        assertEquals(asList("New Releases", "Exclusives", "Classics"), children(menu, 1));
        assertEquals(asList("Hip Hop", "R&B", "Grime", "Afrobeats"), children(menu, 2));
        assertEquals(asList("Hip Hop", "R&B", "Grime", "Afrobeats"), children(menu, 3));
    }

    @Test
    public void aNonSuccessCategoriesOrGenresReplyKeepsTheSplashUpWithAToast() throws Exception {
        // The list is synchronized because the server's handler thread appends to it while the
        // test thread reads it.
        List<String> asked = Collections.synchronizedList(new ArrayList<>());
        // The categories reply is HTTP 200 but carries an error status in its body. The app must
        // toast, never ask for genres, start no activity and keep the splash open.
        againstStub(asked, new String[][] {{"categories", "200", failure()}}, () -> {
            ActivitySplashScreen splash = Robolectric.buildActivity(ActivitySplashScreen.class).setup().get();
            assertEquals("Error occured.", waitFor(ShadowToast::getTextOfLatestToast));
            // The pause gives any further request time to arrive, so the check on asked is
            // meaningful.
            settle(300);
            assertEquals(asList("/api/categories"), asked); // genres are never asked for
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertFalse(splash.isFinishing());
        });

        asked.clear();
        // This time categories succeed with a real body fetched before the server starts, and only
        // genres fail.
        againstStub(asked, new String[][] {{"categories", "200", post("categories", "")}, {"genres", "200", failure()}}, () -> {
            // The first round already left "Error occured." as the latest toast, so the wait is on
            // the toast count rising by one rather than on the text.
            int toasts = ShadowToast.shownToastCount();
            ActivitySplashScreen splash = Robolectric.buildActivity(ActivitySplashScreen.class).setup().get();
            waitFor(() -> ShadowToast.shownToastCount() == toasts + 1);
            assertEquals("Error occured.", ShadowToast.getTextOfLatestToast());
            settle(300);
            // The genres request carries the form numberOfRecords=50, recorded after the path.
            assertEquals(asList("/api/categories", "/api/genres?numberOfRecords=50"), asked);
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertFalse(splash.isFinishing());
        });
    }

    @Test
    public void aFailedCategoriesCallStillLoadsGenresAndOpensHome() throws Exception {
        List<String> asked = Collections.synchronizedList(new ArrayList<>());
        // An HTTP 500 with an empty body is handled apart from an error-status body: genres are
        // still requested and home opens, with the categories group left empty.
        againstStub(asked, new String[][] {{"categories", "500", ""}, {"genres", "200", post("genres", "numberOfRecords=50")}}, () -> {
            Robolectric.buildActivity(ActivitySplashScreen.class).setup();
            ActivityHome home = startNext(ActivityHome.class);
            // Only the first two calls are checked because home goes on to make more requests,
            // which the server answers with 404.
            assertEquals(asList("/api/categories", "/api/genres"), asked.subList(0, 2)); // genres without parameters
            ExpandableListAdapter menu = menuList(home).getExpandableListAdapter();
            assertEquals(asList(), children(menu, 1));
            assertEquals(asList("Hip Hop", "R&B", "Grime", "Afrobeats"), children(menu, 2));
        });
    }

    @Test
    public void sideMenuOpensPlaylistsDownloadsFavouritesAndRecentUploads() {
        ActivityHome home = launchHome();
        SlideMenu menu = home.findViewById(R.id.slideMenu);

        // The menu icon lives in the action bar's custom view, so it is reached through barView.
        barView(home, R.id.imgshowmenu).performClick();
        assertTrue(menu.menuIsShown);
        assertEquals(View.VISIBLE, menu.getVisibility());
        // Picking a row both opens its screen and hides the menu, as the next assertion checks.
        pick(home, "PLAYLISTS");
        waitFor(() -> current(home) instanceof FragPlaylists);
        assertFalse(menu.menuIsShown);

        barView(home, R.id.imgshowmenu).performClick();
        pick(home, "MY DOWNLOADS");
        waitFor(() -> current(home) instanceof FragDownloadList);

        barView(home, R.id.backButtonLayout).performClick(); // the menu cleared the playlists from Back's way
        waitFor(() -> current(home) instanceof FragFeaturedSongs);
        barView(home, R.id.imgshowmenu).performClick();
        pick(home, "MY FAVOURITES");
        waitFor(() -> current(home) instanceof FragFavouriteList);

        barView(home, R.id.backButtonLayout).performClick();
        barView(home, R.id.imgshowmenu).performClick();
        pick(home, "RECENT UPLOADS");
        // Recent uploads shows the featured songs fragment again, and the empty back stack
        // confirms the earlier screens were cleared.
        waitFor(() -> current(home) instanceof FragFeaturedSongs && home.getSupportFragmentManager().getBackStackEntryCount() == 0);
    }

    @Test
    public void homeShowsRecentUploadsNewestFirstAndATappedMixtapeOpensItsAlbum() {
        ActivityHome home = launchHome();
        ListView uploads = home.findViewById(R.id.listview);
        // More than one child means at least two grid rows are laid out, so both rows below can be
        // read.
        waitFor(() -> uploads.getChildCount() > 1);

        // Each grid row lists its cells' titles and artists in pairs, newest upload first.
        assertEquals(asList("Midnight Ledger", "Nova Reyes", "Open Windows", "Kai Morrow"), texts(uploads.getChildAt(0)));
        assertEquals(asList("Paper Lanterns", "Kai Morrow", "Red Light Thinking", "Juniper Vale", "Soft Landing", "Orin Blake"),
                texts(uploads.getChildAt(1)));

        // Row 1, column 0 is Paper Lanterns, a mixtape, so the tap opens its album page.
        cell(uploads, 1, 0).performClick();
        // The conditional returns the fragment only once it is the album page, so waitFor hands
        // back that fragment.
        Fragment album = waitFor(() -> current(home) instanceof FragMixtapeAlbumRecentUpload ? current(home) : null);
        assertEquals("Paper Lanterns", text(album.getView(), R.id.txt_albumname));
        waitFor(() -> texts(album.getView()).containsAll(asList("Echo", "Lantern", "Runway")));
    }

    @Test
    public void backReturnsToThePreviousScreenAndOnHomeLeavesTheAppAndStopsThePlayer() {
        ActivityHome home = launchHome();
        ListView uploads = home.findViewById(R.id.listview);
        waitFor(() -> uploads.getChildCount() > 1);
        cell(uploads, 1, 0).performClick();
        waitFor(() -> current(home) instanceof FragMixtapeAlbumRecentUpload);

        home.onBackPressed();
        waitFor(() -> current(home) instanceof FragFeaturedSongs);
        assertTrue(texts(current(home).getView()).contains("Midnight Ledger"));
        assertTrue(barView(home, R.id.imgshowmenu).isShown());

        // lay_two is the second cell of the first row.
        uploads.getChildAt(0).findViewById(R.id.lay_two).performClick(); // Open Windows, a single
        // The player's song name is looked up from the decor view because the player is not part
        // of the content fragment.
        assertEquals("Open Windows", waitFor(() -> text(home.getWindow().getDecorView(), R.id.txt_songname)));
        home.onBackPressed(); // closes the player first
        assertFalse(home.isFinishing());

        // With the menu and player closed, Back on home finishes the activity and stops the song
        // service, which the shadow application records as a stopped service.
        home.onBackPressed();
        assertTrue(home.isFinishing());
        assertEquals(SongService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void backClosesTheSideMenuBeforeLeavingHome() {
        ActivityHome home = launchHome();
        SlideMenu menu = home.findViewById(R.id.slideMenu);
        barView(home, R.id.imgshowmenu).performClick();

        // The first Back only hides the open menu; a second is needed to leave.
        home.onBackPressed();
        assertFalse(menu.menuIsShown);
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeOfflineSaysSoAndAsksNothing() throws Exception {
        List<String> asked = Collections.synchronizedList(new ArrayList<>());
        String[][] menus = {{"categories", "200", post("categories", "")}, {"genres", "200", post("genres", "numberOfRecords=50")}};
        againstStub(asked, menus, () -> {
            ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null active network makes the app see no connection; the splash calls for
            // categories and genres still reach the server.
            shadowOf(connectivity).setActiveNetworkInfo(null);
            launchHome();

            assertEquals("Internet not available", waitFor(ShadowToast::getTextOfLatestToast));
            settle(300);
            assertEquals(asList("/api/categories", "/api/genres?numberOfRecords=50"), asked); // no recent uploads asked for
        });
    }

    @Test
    public void allMusicCategoryOpensItsTabAndPagingOnLoadsTheNextCategory() {
        ActivityHome home = launchHome();
        barView(home, R.id.imgshowmenu).performClick();
        // Groups expand on the first pick, so the category row is visible to the second.
        pick(home, "ALL MUSIC", "Exclusives");

        FragTabMainPage page = waitFor(() -> current(home) instanceof FragTabMainPage ? (FragTabMainPage) current(home) : null);
        // The page has two pagers, one of titles and one of lists, whose child indexes line up:
        // list 1 belongs to EXCLUSIVES and list 2 to CLASSICS.
        HorizontalPager titles = pager(page, R.id.FragMain_pagerLayout);
        HorizontalPager lists = pager(page, R.id.FragMain_bottompagerLayout);
        assertEquals("EXCLUSIVES", shownTitle(titles));
        // loaded returns null until the list is filled, so waitFor polls until the tab's mixtapes
        // are shown.
        assertEquals(asList("Paper Lanterns", "Kai Morrow", "Concrete Gardens", "Nova Reyes", "Glass Avenue", "Orin Blake",
                "Second Draft", "Juniper Vale"), waitFor(() -> loaded(lists, 1)));

        // Swiping the title pager moves both the shown title and the list that gets loaded to the
        // next category.
        swipeLeft(titles);
        assertEquals("CLASSICS", shownTitle(titles));
        assertEquals(asList("Quiet Engines", "Juniper Vale", "Northbound", "Kai Morrow", "Low Tide Sessions", "Nova Reyes",
                "Long Way Round", "Orin Blake"), waitFor(() -> loaded(lists, 2)));
    }

    @Test
    public void browseMixtapesGenreOpensThatGenresTabWithItsMixtapes() {
        ActivityHome home = launchHome();
        barView(home, R.id.imgshowmenu).performClick();
        pick(home, "BROWSE MIXTAPES", "Grime");

        FragTabMainPage page = waitFor(() -> current(home) instanceof FragTabMainPage ? (FragTabMainPage) current(home) : null);
        // Grime is the third genre, so its title and list sit at index 2.
        assertEquals("GRIME", shownTitle(pager(page, R.id.FragMain_pagerLayout)));
        assertEquals(asList("Quiet Engines", "Juniper Vale", "Static Bloom", "Juniper Vale", "Second Draft", "Juniper Vale"),
                waitFor(() -> loaded(pager(page, R.id.FragMain_bottompagerLayout), 2)));
    }

    @Test
    public void browseSinglesGenreShowsItsSinglesAndATapPlaysTheListFromThatSingle() throws Exception {
        // The count is read straight from the configured API before the tap, so the later check
        // can look for an increase of one.
        long viewsBefore = views("2", "210");
        ActivityHome home = launchHome();
        barView(home, R.id.imgshowmenu).performClick();
        pick(home, "BROWSE SINGLES", "R&B");

        Fragment page = waitFor(() -> current(home) instanceof FragSinglesPage ? current(home) : null);
        HorizontalPager lists = pager(page, R.id.FragMain_bottompagerLayout);
        assertEquals(asList("Red Light Thinking", "Juniper Vale", "Rooftop Signal", "Juniper Vale", "Blue Line", "Juniper Vale"),
                waitFor(() -> loaded(lists, 1)));

        // The tap lands on the first cell of the second row in the R&B singles list.
        cell((ListView) lists.getChildAt(1), 1, 0).performClick(); // Blue Line
        assertEquals("Blue Line", waitFor(() -> text(home.getWindow().getDecorView(), R.id.txt_songname)));
        List<String> queue = new ArrayList<>();
        // Tapping one single queues the whole list shown, not just that song.
        for (MediaItem item : PlayerConstants.SONGS_LIST) {
            queue.add(item.getTitle());
        }
        assertEquals(asList("Red Light Thinking", "Rooftop Signal", "Blue Line"), queue);
        // SONG_NUMBER is the zero-based index of the tapped song in that queue, so Blue Line, the
        // third entry, gives 2.
        assertEquals(2, PlayerConstants.SONG_NUMBER);
        // Playback must register a view on the server, seen through the singles list's
        // views_count.
        waitFor(() -> views("2", "210") == viewsBefore + 1);
    }

    // ---- helpers ----

    private interface Steps {
        /**
         * Unlike Runnable, run may throw checked exceptions, so test lambdas can call post and
         * similar methods directly.
         */
        void run() throws Exception;
    }

    /**
     * Runs steps with the app pointed at a stand-in server that answers each named call with
     * {name, HTTP status, body} and any other call with a 404; asked gets each call's path and form.
     */
    private static void againstStub(List<String> asked, String[][] replies, Steps steps) throws Exception {
        // Port 0 lets the system pick a free port on the loopback address; the port is then read
        // back from getAddress.
        HttpServer stub = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The single context "/" receives every path, so calls the replies do not name still reach
        // the handler and get a 404.
        stub.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // The request body is read as the form, with one trailing ampersand removed, so
            // "numberOfRecords=50&" is recorded as "numberOfRecords=50".
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).replaceAll("&$", "");
            // A call with no form is recorded as its bare path, such as "/api/categories".
            asked.add(form.isEmpty() ? path : path + "?" + form);
            // The loop keeps the last match, so if a name appears twice the later reply wins.
            String[] reply = {"", "404", ""};
            for (String[] r : replies) {
                if (path.equals("/api/" + r[0])) {
                    reply = r;
                }
            }
            byte[] body = reply[2].getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpExchange there is no body, so an empty reply such as the
            // 500 test's sends none; writing the empty array afterwards adds nothing.
            exchange.sendResponseHeaders(Integer.parseInt(reply[1]), body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        stub.start();
        // The earlier base URL is saved so finally can restore it for later tests and for post
        // calls made after this one.
        String api = System.getProperty("madness.api");
        System.setProperty("madness.api", "http://127.0.0.1:" + stub.getAddress().getPort());
        try {
            steps.run();
        } finally {
            System.setProperty("madness.api", api);
            stub.stop(0);
        }
    }

    private static String failure() {
        // The body is HTTP-level success with an error status inside, for checking that the app
        // reads the response status field.
        return "{\"response\":{\"status\":\"error\",\"statusMessage\":\"Down for maintenance.\",\"data\":{}}}";
    }

    /** A call to the API replacement, as form-encoded POST; its reply body. */
    private static String post(String call, String form) throws Exception {
        // The base URL is read at call time, so post targets whichever server madness.api names at
        // that moment: the configured API before a swap, the local server inside one.
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("madness.api") + "/api/" + call).openConnection();
        // Enabling output makes HttpURLConnection send the form as a POST; the reply body is then
        // read in full.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static Fragment current(ActivityHome home) {
        // The fragment in the content frame is the screen the user sees; tests poll it to learn
        // when navigation has finished.
        return home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** A view of the action bar shown now. */
    private static View barView(ActivityHome home, int id) {
        // The custom view is fetched on each call, so a bar rebuilt by a screen change is still
        // found.
        return home.getSupportActionBar().getCustomView().findViewById(id);
    }

    private static ExpandableListView menuList(ActivityHome home) {
        // The menu's expandable list is found by searching the slide menu's view tree rather than
        // by id.
        return find(home.findViewById(R.id.slideMenu), ExpandableListView.class);
    }

    /**
     * Depth-first and pre-order: the root is tested first, then each child subtree in order; null
     * when nothing matches.
     */
    private static <V> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> children(ExpandableListAdapter adapter, int group) {
        List<String> out = new ArrayList<>();
        // Each child's toString gives the label the menu holds for it.
        for (int i = 0; i < adapter.getChildrenCount(group); i++) {
            out.add(adapter.getChild(group, i).toString());
        }
        return out;
    }

    /** Taps the side-menu rows with these labels in turn (a group, then one of its children), scrolling each into view. */
    private static void pick(ActivityHome home, String... labels) {
        // Each label is looked up afresh because expanding a group inserts its children and shifts
        // the positions of later rows.
        ExpandableListView list = menuList(home);
        for (String label : labels) {
            int position = -1;
            for (int i = 0; i < list.getCount() && position < 0; i++) {
                // Item strings may carry HTML, so they are rendered by Html.fromHtml before
                // comparing with the plain label.
                if (Html.fromHtml(list.getItemAtPosition(i).toString()).toString().equals(label)) {
                    position = i;
                }
            }
            final int at = position;
            list.setSelection(at);
            // The row view is the list child at the position minus the first visible one; for
            // position 7 with position 3 first visible, that is child 4.
            View row = waitFor(() -> list.getFirstVisiblePosition() <= at && at <= list.getLastVisiblePosition()
                    ? list.getChildAt(at - list.getFirstVisiblePosition()) : null);
            // The assertion checks that the visible row's text matches the label, confirming the
            // position mapping picked the right view.
            assertEquals(label, ((TextView) row).getText().toString());
            // Clicking a group row expands it, and clicking a child row opens that category or
            // genre.
            list.performItemClick(row, at, list.getItemIdAtPosition(at));
            // Running the main looper's pending work lets the expansion and any fragment change
            // finish before the next label is sought.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static View cell(ListView grid, int row, int column) {
        // Each list row is a ViewGroup whose children are the grid cells, so column indexes a cell
        // within its row.
        return ((ViewGroup) grid.getChildAt(row)).getChildAt(column);
    }

    private static String text(View root, int id) {
        TextView view = root.findViewById(id);
        // Missing views and empty text both give null, so waitFor keeps polling until a name is
        // actually shown.
        return view == null || view.getText().length() == 0 ? null : view.getText().toString();
    }

    private static HorizontalPager pager(Fragment page, int layoutId) {
        // The pager is the first child of the LinearLayout with the given id.
        return (HorizontalPager) ((LinearLayout) page.getView().findViewById(layoutId)).getChildAt(0);
    }

    private static String shownTitle(HorizontalPager titles) {
        // The page index is the horizontal scroll divided by the page width; with a width of 360
        // and a scroll of 720 the title at child 2 is read.
        return ((TextView) titles.getChildAt(titles.getScrollX() / titles.getWidth())).getText().toString();
    }

    /** The texts of a tab's list once its mixtapes or singles are in, else null. */
    private static List<String> loaded(HorizontalPager lists, int tab) {
        ListView list = (ListView) lists.getChildAt(tab);
        // Null while the list has no adapter or no laid-out children, so a tab still loading is
        // not mistaken for an empty one.
        return list.getAdapter() == null || list.getChildCount() == 0 ? null : texts(list);
    }

    /** A finger drag from right to left across the pager, then the snap to the next page. */
    private static void swipeLeft(HorizontalPager pager) {
        long down = SystemClock.uptimeMillis();
        // The drag starts at 90% of the width and makes ten moves of 8% each, ending at 10%; with
        // a width of 360 it goes from 324 to 36 in steps of 28.8.
        float y = pager.getHeight() / 2f, x = pager.getWidth() * 0.9f, step = pager.getWidth() * 0.08f;
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * i, MotionEvent.ACTION_MOVE, x - step * i, y, 0));
        }
        // The up event lands 120 ms after the down, making a fast leftward fling.
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, x - step * 10, y, 0));
        // A second of looper time lets the pager's snap scroll finish before the title is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The views the server counts for a single, as its singles list for the genre reports them. */
    private static long views(String genreId, String songId) throws Exception {
        // The singles list for the genre is fetched from the configured API, and the record with
        // the given song_id gives its views_count, parsed from a string.
        JSONArray records = new JSONObject(post("singles", "genreId=" + genreId)).getJSONObject("response").getJSONObject("data").getJSONArray("records");
        for (int i = 0; i < records.length(); i++) {
            if (records.getJSONObject(i).getString("song_id").equals(songId)) {
                return Long.parseLong(records.getJSONObject(i).getString("views_count"));
            }
        }
        // An absent song fails the test rather than returning a count.
        throw new AssertionError("no single " + songId);
    }

    @Test
    public void aRecreatedCategoryOrSinglesPageShowsItsTabAgain() {
        // The controller is kept because recreate replaces the activity; every lookup afterwards
        // goes through controller.get() to reach the new one.
        ActivityController<ActivityHome> controller = homeController();
        barView(controller.get(), R.id.imgshowmenu).performClick();
        pick(controller.get(), "ALL MUSIC", "Exclusives");
        waitFor(() -> current(controller.get()) instanceof FragTabMainPage);

        controller.recreate(); // as on a rotation
        Fragment page = waitFor(() -> current(controller.get()) instanceof FragTabMainPage ? current(controller.get()) : null);
        // After recreation the page must show the same tab's list again, not an empty or default
        // tab.
        assertEquals(asList("Paper Lanterns", "Kai Morrow", "Concrete Gardens", "Nova Reyes", "Glass Avenue", "Orin Blake",
                "Second Draft", "Juniper Vale"), waitFor(() -> loaded(pager(page, R.id.FragMain_bottompagerLayout), 1)));

        barView(controller.get(), R.id.imgshowmenu).performClick();
        pick(controller.get(), "BROWSE SINGLES", "R&B");
        waitFor(() -> current(controller.get()) instanceof FragSinglesPage);
        // The same rule is checked for the singles page, which is recreated the same way.
        controller.recreate();
        Fragment singles = waitFor(() -> current(controller.get()) instanceof FragSinglesPage ? current(controller.get()) : null);
        assertEquals(asList("Red Light Thinking", "Juniper Vale", "Rooftop Signal", "Juniper Vale", "Blue Line", "Juniper Vale"),
                waitFor(() -> loaded(pager(singles, R.id.FragMain_bottompagerLayout), 1)));
    }

    @Test
    public void aLateReplyForATabSwipedAwayFromIsNotShownUnderTheNextTab() throws Exception {
        // Only the Exclusives request is held back 3 s, so its reply arrives after the swipe to
        // Classics has loaded.
        slowFor("categoryId=2", () -> { // Exclusives
            ActivityHome home = launchHome();
            barView(home, R.id.imgshowmenu).performClick();
            pick(home, "ALL MUSIC", "Exclusives");
            FragTabMainPage page = waitFor(() -> current(home) instanceof FragTabMainPage ? (FragTabMainPage) current(home) : null);
            // The swipe's distances come from the pager's width, so the wait until it is laid out
            // with a nonzero width keeps the drag from having no length.
            HorizontalPager titles = waitFor(() -> pager(page, R.id.FragMain_pagerLayout).getWidth() > 0 ? pager(page, R.id.FragMain_pagerLayout) : null);
            swipeLeft(titles);
            HorizontalPager lists = pager(page, R.id.FragMain_bottompagerLayout);
            List<String> classics = asList("Quiet Engines", "Juniper Vale", "Northbound", "Kai Morrow", "Low Tide Sessions", "Nova Reyes",
                    "Long Way Round", "Orin Blake");
            assertEquals(classics, waitFor(() -> loaded(lists, 2)));
            // The wait is longer than the 3 s delay, so the late reply has been handled before the
            // list is checked again.
            settle(3500); // Exclusives' reply has come
            // The Classics list must be unchanged; the late Exclusives rows must not replace it.
            assertEquals(classics, loaded(lists, 2));
        });
        slowFor("genreId=2", () -> { // R&B singles
            ActivityHome home = launchHome();
            barView(home, R.id.imgshowmenu).performClick();
            pick(home, "BROWSE SINGLES", "R&B");
            Fragment page = waitFor(() -> current(home) instanceof FragSinglesPage ? current(home) : null);
            HorizontalPager titles = waitFor(() -> pager(page, R.id.FragMain_pagerLayout).getWidth() > 0 ? pager(page, R.id.FragMain_pagerLayout) : null);
            swipeLeft(titles);
            HorizontalPager lists = pager(page, R.id.FragMain_bottompagerLayout);
            // Grime follows R&B, so after the swipe tab 2 shows Grime's singles while the R&B
            // reply is still delayed.
            List<String> grime = asList("Soft Landing", "Orin Blake", "Slow Motion Sunday", "Orin Blake", "Tidal", "Orin Blake");
            assertEquals(grime, waitFor(() -> loaded(lists, 2)));
            settle(3500); // R&B's reply has come
            assertEquals(grime, loaded(lists, 2));
        });
    }

    @Test
    public void homeShowsTheUploadsWhenOneHasNoCreatedDate() throws Exception {
        // A real recent-uploads reply is fetched and its first single's created date blanked
        // before it is served through the local server.
        JSONObject reply = new JSONObject(post("recentuploads", "userId="));
        JSONObject single = reply.getJSONObject("response").getJSONObject("data").getJSONArray("singles").getJSONObject(0);
        single.put("created_datetime", "");
        String[][] replies = {{"categories", "200", post("categories", "")}, {"genres", "200", post("genres", "numberOfRecords=50")},
                {"recentuploads", "200", reply.toString()}};
        againstStub(Collections.synchronizedList(new ArrayList<>()), replies, () -> {
            ListView uploads = launchHome().findViewById(R.id.listview);
            waitFor(() -> uploads.getChildCount() > 1);
            // The undated single must not appear in the first row, which holds the newest uploads.
            assertFalse(texts(uploads.getChildAt(0)).contains(single.getString("song_title"))); // sorted last
        });
    }

    /** Runs steps with the app's calls passed on to the API replacement, those whose form contains slowForm 3 s late. */
    private static void slowFor(String slowForm, Steps steps) throws Exception {
        // The configured base is read before the swap, and the handler forwards to it rather than
        // to itself.
        String api = System.getProperty("madness.api");
        HttpServer proxy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // A cached thread pool lets each request run on its own thread, so one sleeping call does
        // not hold back the others.
        proxy.setExecutor(Executors.newCachedThreadPool());
        proxy.createContext("/", exchange -> {
            // The form is kept as raw bytes so it can be both tested for slowForm and forwarded
            // unchanged.
            byte[] form = exchange.getRequestBody().readAllBytes();
            if (new String(form, StandardCharsets.UTF_8).contains(slowForm)) {
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    // An interrupted sleep fails the exchange rather than letting the reply
                    // through early.
                    throw new AssertionError(e);
                }
            }
            // The request URI supplies the path and any query, which are appended to the
            // configured base.
            HttpURLConnection connection = (HttpURLConnection) new URL(api + exchange.getRequestURI()).openConnection();
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form);
            }
            byte[] body = connection.getInputStream().readAllBytes();
            // The forwarded status code and body length are copied back to the app.
            exchange.sendResponseHeaders(connection.getResponseCode(), body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        proxy.start();
        System.setProperty("madness.api", "http://127.0.0.1:" + proxy.getAddress().getPort());
        try {
            steps.run();
        } finally {
            System.setProperty("madness.api", api);
            proxy.stop(0);
        }
    }

    @Test
    public void aCategoriesOrGenresReplyMissingItsFieldsStillOpensHome() throws Exception {
        List<String> asked = Collections.synchronizedList(new ArrayList<>());
        // A success status with no data field must still open home, with the error toast shown.
        String noData = "{\"response\":{\"status\":\"success\",\"statusMessage\":\"Categories\"}}";
        againstStub(asked, new String[][] {{"categories", "200", noData}, {"genres", "200", post("genres", "numberOfRecords=50")}}, () -> {
            Robolectric.buildActivity(ActivitySplashScreen.class).setup();
            waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertEquals("Error occured.", ShadowToast.getTextOfLatestToast());
        });

        // A real genres reply keeps its status fields but has its data replaced by a bare, empty
        // records array, dropping any paging fields the data held.
        String noPaging = new JSONObject(post("genres", "numberOfRecords=50")).getJSONObject("response").put("data",
                new JSONObject().put("records", new JSONArray())).toString();
        // The altered response object is wrapped back under "response" to form the full body.
        againstStub(asked, new String[][] {{"categories", "200", post("categories", "")}, {"genres", "200", "{\"response\":" + noPaging + "}"}}, () -> {
            // Toasts are cleared so the check below sees only this round's toast.
            ShadowToast.reset();
            Robolectric.buildActivity(ActivitySplashScreen.class).setup();
            waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertEquals("Error occured.", ShadowToast.getTextOfLatestToast());
        });
    }

    @Test
    public void aGridCellRecycledForAnItemWithoutPictureKeepsThePlaceholder() {
        ActivityHome home = launchHome();
        // The picture URLs point at the configured API's media paths.
        String picture = System.getProperty("madness.api") + "/media/image/";
        ArrayList<RecentUploadModel> uploads = new ArrayList<>();
        ArrayList<SinglesModel> singles = new ArrayList<>();
        // With the first two items skipped, adapter position 0 binds the pictured item and
        // position 1 the unpictured one.
        for (boolean pictured : new boolean[] {false, false, true, false}) { // both grids skip the first two
            uploads.add(new RecentUploadModel("1", "301", "Single", pictured ? picture + "mixtape/112.png" : "", "Night Bus", "Nova Reyes",
                    "", "", "", "", "", "", "", "", "", "", "", "", null, "", "", "", "", ""));
            SinglesModel single = new SinglesModel();
            single.setStr_image(pictured ? picture + "single/212.png" : "");
            single.setStr_song_title("Night Bus");
            single.setStr_artist_name("Nova Reyes");
            singles.add(single);
        }

        // Both grid adapters must leave the no_image placeholder in a cell rebound to an item
        // without a picture.
        assertEquals(R.drawable.no_image, recycledCellImage(home, new SongsRecentUploadGridAdapter(home, uploads)));
        assertEquals(R.drawable.no_image, recycledCellImage(home, new SongsGridAdapter(home, singles, new ArrayList<>())));
    }

    /**
     * Binds a new grid cell to the first item (with a picture), then at once, as a scrolling grid
     * recycles it, to the second (without one); the picture the cell shows once loads are over.
     */
    private static int recycledCellImage(ActivityHome home, ListAsGridBaseAdapter grid) {
        FrameLayout parent = new FrameLayout(home);
        // The parent is added to the activity's content so the cell sits in a live hierarchy while
        // its image loads.
        home.addContentView(parent, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A null convertView makes the adapter build a new cell for position 0.
        View cell = grid.getItemView(0, null, parent);
        parent.addView(cell);
        // Passing the same cell as convertView rebinds it to position 1, as a scrolling grid
        // reuses a cell.
        grid.getItemView(1, cell, parent);
        // The pause lets the image load started for position 0 complete, so the check sees whether
        // that late result overwrote the placeholder.
        settle(2000);
        return shadowOf(find(cell, ImageView.class).getDrawable()).getCreatedFromResId(); // the cell renumbers its image's id
    }
}
