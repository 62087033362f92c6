/*
 * Drives the app under Robolectric from the launcher to album, artist, bio and stats pages, and
 * checks what those screens show against what the API server answers when asked directly over
 * HTTP. App helpers poll the main looper through waitFor until the fragment in content_frame has
 * the expected type and the wanted view or text exists. Server helpers post form bodies to
 * /api/<name> and pick mixtapes or singles by id out of the first artist in the artist reply. The
 * server keeps its counts between tests, so tests that check counts read the current values first
 * and expect them plus one rather than fixed numbers. The replying proxy and the offline network
 * setting change only the steps run inside them.
 */
package com.renmeza.madness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.renmeza.madness.activity.ActivityHome;
import com.renmeza.madness.adapter.SearchAdapter;
import com.renmeza.madness.fragment.FragArtistMixtapAndSinglesSongs;
import com.renmeza.madness.fragment.FragArtists;
import com.renmeza.madness.fragment.FragMixtapeAlbum;
import com.renmeza.madness.fragment.FragSearch;
import com.renmeza.madness.fragment.FragMixtapeAlbumRecentUpload;
import com.renmeza.madness.fragment.FragmentBio;
import com.renmeza.madness.fragment.FragmentStatzArtist;
import com.renmeza.madness.fragment.FragmentStatzMixtape;
import com.renmeza.madness.fragment.FragmentStatzMixtapeRecentUploads;
import com.renmeza.madness.fragment.FragmentStatzSingles;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Scanner;

/**
 * Browsing: a mixtape's page, an artist's page, bio, mixtapes and singles, share, buy and stats,
 * each reached from the launcher as the user would.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowsingJobsTest extends AppTestSupport {

    /** As Android would, binding the player's service hands back the service's own binder. */
    // ---- jobs ----

    @Test
    public void mixtapePageFromTheSideMenuShowsTheAlbumAndCountsAView() throws Exception {
        // Read from the server before the app opens the page, because the page posts a view; the
        // expected count is this value plus one, not a fixed number.
        JSONObject mixtape = mixtape("1", "101");
        ActivityHome home = launchHome();
        // In the New Releases tab, lay_one opens the same mixtape, 101 of artist 1, as home's
        // lay_one does, but in the FragMixtapeAlbum screen.
        View page = openFromNewReleases(home, R.id.lay_one, FragMixtapeAlbum.class);

        // This screen labels the release date "Release Date: ", while the home album uses "Release
        // Date : ", so the label is passed in and assertAlbumPage serves both.
        assertAlbumPage(page, mixtape, "Release Date: ");
        // The view is posted in the background, so waitFor asks the server again on every pass
        // until views_count is the earlier value plus one, for example 7 before and 8 after, and
        // fails after 20 s.
        waitFor(() -> count(mixtape("1", "101"), "views_count") == count(mixtape, "views_count") + 1);
    }

    @Test
    public void mixtapePageFromHomeShowsTheAlbumAndCountsAView() throws Exception {
        JSONObject mixtape = mixtape("1", "101");
        ActivityHome home = launchHome();
        View page = openFromHome(home, R.id.lay_one, FragMixtapeAlbumRecentUpload.class);

        assertAlbumPage(page, mixtape, "Release Date : ");
        waitFor(() -> count(mixtape("1", "101"), "views_count") == count(mixtape, "views_count") + 1);
    }

    @Test
    public void artistPageFromThePlayerShowsTheArtistWithBothListsLit() {
        ActivityHome home = launchHome();
        click(home, R.id.lay_two); // Open Windows, by Kai Morrow
        // Tapping the artist name in the player opens that artist's page, reached here without
        // going through an album.
        click(player(home), R.id.txt_songartist);
        View page = artistPage(home, "Kai Morrow");
        // Waits for Glide to put the header picture in place before the two list images are read.
        waitFor(() -> showsLoadedImage(page, R.id.img_songimage));

        // imageOf compares the resource each drawable was made from; album_orange is the lit image
        // and plain album is the unlit one, as the test without an iTunes URL shows.
        assertEquals(R.drawable.album_orange, imageOf(page, R.id.albumImageView));
        assertEquals(R.drawable.album_orange, imageOf(page, R.id.singlesImageView));
    }

    @Test
    public void bioFromTheAlbumsArtistShowsTextNameAndJoinDate() {
        ActivityHome home = launchHome();
        // The album's artist name opens the artist page, and the bio is one step further from
        // there.
        click(openFromNewReleases(home, R.id.lay_one, FragMixtapeAlbum.class), R.id.txt_artistname);
        click(artistPage(home, "Nova Reyes"), R.id.lay_bio);
        View bio = page(home, FragmentBio.class);

        assertEquals("Nova Reyes", text(bio, R.id.txt_artisttname));
        assertEquals("Songwriter and producer of late-night records.", text(bio, R.id.txtbiodata));
        // day formats the server's epoch seconds with the JVM's default zone and locale, so the
        // expected text is built the same way instead of being written out.
        assertEquals("Joined On : " + day("1711497600"), text(bio, R.id.txt_joindeDate));
    }

    @Test
    public void bioOfAnArtistWhoseJoinDateIsNotANumberShowsWithoutIt() throws Exception {
        ActivityHome home = launchHome();
        // The proxy passes every call to the real server but replaces created_datetime in the
        // first artist of each artist reply with a date string, which is not epoch seconds;
        // closing it puts the real address back.
        try (AutoCloseable server = replying("artist", r -> r.getJSONArray("data").getJSONObject(0).put("created_datetime", "2024-03-27"))) {
            click(openFromNewReleases(home, R.id.lay_one, FragMixtapeAlbum.class), R.id.txt_artistname);
            click(artistPage(home, "Nova Reyes"), R.id.lay_bio);
        }
        // Read after the proxy has closed: the bio already holds the text from the changed reply.
        View bio = page(home, FragmentBio.class);

        assertEquals("Nova Reyes", text(bio, R.id.txt_artisttname));
        // With a join date that does not parse, the field is empty, without even the "Joined On :
        // " label.
        assertEquals("", text(bio, R.id.txt_joindeDate));
    }

    @Test
    public void artistsMixtapesOpenTheirPageAndSinglesPlay() {
        ActivityHome home = launchHome();
        // Reaches Nova Reyes through the home album this time, not through the side menu.
        click(openFromHome(home, R.id.lay_one, FragMixtapeAlbumRecentUpload.class), R.id.txt_artistname);
        click(artistPage(home, "Nova Reyes"), R.id.lay_mixtape);
        View mixtapes = page(home, FragArtistMixtapAndSinglesSongs.class);
        assertEquals("Midnight Ledger", text(mixtapes, R.id.txtsongname));
        // clickCell looks for the cell by its title in the grid, whatever its position.
        clickCell(mixtapes, "Low Tide Sessions");
        assertEquals("Low Tide Sessions", text(page(home, FragMixtapeAlbumRecentUpload.class), R.id.txt_albumname));

        // Two backs leave the album page and then the mixtape list, which brings back the artist
        // page.
        home.onBackPressed();
        home.onBackPressed();
        click(page(home, FragArtists.class), R.id.lay_singles);
        // Mixtapes and singles use the same fragment class, so the wait holds off until the first
        // row reads "Night Bus"; otherwise the mixtape list still on screen would match.
        View singles = waitFor(() -> "Night Bus".equals(text(page(home, FragArtistMixtapAndSinglesSongs.class), R.id.txtsongname))
                ? page(home, FragArtistMixtapAndSinglesSongs.class) : null);
        // lay_one is the first single's row; tapping it plays that single in the player.
        click(singles, R.id.lay_one);
        assertEquals("Night Bus", text(player(home), R.id.txt_songname));
        assertEquals("Nova Reyes", text(player(home), R.id.txt_songartist));
    }

    @Test
    public void shareCarriesThePlayingTrackTheAlbumAndTheArtistUrl() throws Exception {
        // The artist's share_url is read first; sharing does not change it.
        JSONObject artist = artist("1");
        ActivityHome home = launchHome();
        click(home, R.id.lay_two);
        // Shares from the player while Open Windows, single 201 of artist 2, plays.
        click(player(home), R.id.lay_share);
        // sharedText takes the next started activity, so every share is checked just after it is
        // made.
        assertEquals(single("2", "201").getString("share_url"), sharedText());

        // Minimising the player brings the home content back under it, ready for the next tile.
        click(player(home), R.id.btn_minimise);
        View album = openFromHome(home, R.id.lay_one, FragMixtapeAlbumRecentUpload.class);
        click(album, R.id.lay_share);
        assertEquals(mixtape("1", "101").getString("share_url"), sharedText());

        click(album, R.id.txt_artistname);
        click(artistPage(home, "Nova Reyes"), R.id.lay_share);
        assertEquals(artist.getString("share_url"), sharedText());
    }

    @Test
    public void buyOpensTheItunesUrlFromThePlayerAndTheAlbum() throws Exception {
        ActivityHome home = launchHome();
        // The featured grid's Night Bus cell plays single 204 of artist 1.
        clickCell(page(home, com.renmeza.madness.fragment.FragFeaturedSongs.class), "Night Bus");
        click(player(home), R.id.lay_buyalbum);
        assertEquals(single("1", "204").getString("itune_url"), viewed());

        click(player(home), R.id.btn_minimise);
        View album = openFromNewReleases(home, R.id.lay_two, FragMixtapeAlbum.class);
        assertEquals("Harbour Lights", text(album, R.id.txt_albumname));
        // album_orange on the buy image marks an album that has an iTunes URL; compare the plain
        // album image where buying does nothing.
        assertEquals(R.drawable.album_orange, imageOf(album, R.id.buyAlbumImage));
        click(album, R.id.lay_buyalbum);
        // The mixtape reply names its link itunes_url, and the single reply names it itune_url.
        assertEquals(mixtape("4", "104").getString("itunes_url"), viewed());
    }

    @Test
    public void trackStatsShowTheServersCountsAndTheRaisedOnesAfterAReload() throws Exception {
        // Counts before the play; the first stats screen must still show these, although the play
        // posts a View and a Listen.
        JSONObject before = single("2", "201");
        ActivityHome home = launchHome();
        click(home, R.id.lay_two); // plays Open Windows: posts a View and a Listen
        click(player(home), R.id.lay_stats);
        assertCounts(page(home, FragmentStatzSingles.class), count(before, "listen_count"),
                count(before, "download_count"), count(before, "views_count"));
        // Waits for the Listen to reach the server before the app is reopened, so that the reload
        // reads the raised count.
        waitFor(() -> count(single("2", "201"), "listen_count") == count(before, "listen_count") + 1);

        // A new launcher and home load fresh data, which must now show listens and views each one
        // higher and downloads unchanged.
        ActivityHome reloaded = launchHome();
        click(reloaded, R.id.lay_two);
        click(player(reloaded), R.id.lay_stats);
        assertCounts(page(reloaded, FragmentStatzSingles.class), count(before, "listen_count") + 1,
                count(before, "download_count"), count(before, "views_count") + 1);
    }

    // ---- rules the jobs rest on ----

    @Test
    public void mixtapeStatsFromTheSideMenuStayOnTheAlbumAfterATrackPlaysAndShowRaisedViews() throws Exception {
        JSONObject before = mixtape("1", "101");
        ActivityHome home = launchHome();
        View album = openFromNewReleases(home, R.id.lay_one, FragMixtapeAlbum.class);
        // Row 2 is the third track; playing it changes the player's current song before the stats
        // are opened.
        playRow(album, 2);
        click(album, R.id.lay_stats_mixtape);
        View stats = page(home, FragmentStatzMixtape.class);
        assertEquals("Midnight Ledger", text(stats, R.id.txt_title));
        assertCounts(stats, count(before, "listen_count"), count(before, "download_count"), count(before, "views_count"));
        // The view from opening the album reaches the server in the background; the reload below
        // relies on it having arrived.
        waitFor(() -> count(mixtape("1", "101"), "views_count") == count(before, "views_count") + 1);

        ActivityHome reloaded = launchHome();
        click(openFromNewReleases(reloaded, R.id.lay_one, FragMixtapeAlbum.class), R.id.lay_stats_mixtape);
        // Only the views are checked after the reload; playing a row posts no change to the
        // mixtape's counts that this test expects.
        assertEquals(String.valueOf(count(before, "views_count") + 1),
                text(page(reloaded, FragmentStatzMixtape.class), R.id.viewsCountTextView));
    }

    @Test
    public void mixtapeStatsFromHomeStayOnTheAlbumAfterATrackPlays() throws Exception {
        JSONObject before = mixtape("1", "101");
        ActivityHome home = launchHome();
        View album = openFromHome(home, R.id.lay_one, FragMixtapeAlbumRecentUpload.class);
        playRow(album, 2);
        click(album, R.id.lay_stats_mixtape);
        View stats = page(home, FragmentStatzMixtapeRecentUploads.class);

        assertEquals("Midnight Ledger", text(stats, R.id.txt_title));
        // On this stats screen the txt_createdate field shows the genre.
        assertEquals("Genre : Hip Hop", text(stats, R.id.txt_createdate));
        assertCounts(stats, count(before, "listen_count"), count(before, "download_count"), count(before, "views_count"));
    }

    @Test
    public void artistStatsTotalTheCountsOfAllItsMixtapesAndSingles() throws Exception {
        ActivityHome home = launchHome();
        // Read before the album opens; the wait below needs the view count from before.
        JSONObject before = mixtape("1", "101");
        View album = openFromHome(home, R.id.lay_one, FragMixtapeAlbumRecentUpload.class);
        // Waiting for the album's view to reach the server first makes the artist record read next
        // include it, so the totals match what the stats screen loads.
        waitFor(() -> count(mixtape("1", "101"), "views_count") == count(before, "views_count") + 1);
        JSONObject artist = artist("1");
        click(album, R.id.txt_artistname);
        click(artistPage(home, "Nova Reyes"), R.id.lay_stats_mixtape);
        View stats = page(home, FragmentStatzArtist.class);

        assertEquals("Nova Reyes", text(stats, R.id.txt_title));
        // total adds one key over both lists; for example mixtapes with 3 and 5 views and one
        // single with 2 views give 10.
        assertCounts(stats, total(artist, "listen_count"), total(artist, "download_count"), total(artist, "views_count"));
    }

    @Test
    public void albumsArtistOpensWhileThePlayerIsPastTheAlbumsTrackCount() {
        ActivityHome home = launchHome();
        // Leaves the album page open with the player on the artist's fourth single.
        openAlbumWhileItsArtistsFourthSinglePlays(home);

        click(page(home, FragMixtapeAlbumRecentUpload.class), R.id.txt_artistname);
        // Passes once the artist page shows the name; artistPage fails after 20 s otherwise.
        artistPage(home, "Nova Reyes");
    }

    /**
     * Plays Nova Reyes's fourth single, found by a search, then opens the artist's first album
     * from the player: the player's song number is past the album's track count.
     */
    private static void openAlbumWhileItsArtistsFourthSinglePlays(ActivityHome home) {
        // Opens the search screen from the home toolbar.
        home.findViewById(R.id.search).performClick();
        // waitFor returns the search field as soon as it exists, and the query is typed into it.
        waitFor(() -> (EditText) home.findViewById(R.id.edtsearch)).setText("Nova Reyes");
        home.findViewById(R.id.imgclicksearch).performClick();
        // A SearchAdapter on the list means the results have arrived; before that the wait keeps
        // polling.
        ListView results = waitFor(() -> {
            ListView list = view(page(home, FragSearch.class), R.id.listview_searchdata);
            return list.getAdapter() instanceof SearchAdapter ? list : null;
        });
        // Every row whose texts contain "Fire Escape" is clicked, and the loop goes on to the last
        // row.
        for (int row = 0; row < results.getAdapter().getCount(); row++) {
            if (texts(results.getAdapter().getView(row, null, results)).contains("Fire Escape")) {
                results.performItemClick(null, row, row); // the fourth single found: the player is on song 4
            }
        }
        assertEquals("Fire Escape", text(player(home), R.id.txt_songname));
        // From the player's artist name to the artist page, its mixtape list, then the first
        // mixtape.
        click(player(home), R.id.txt_songartist);
        click(artistPage(home, "Nova Reyes"), R.id.lay_mixtape);
        click(page(home, FragArtistMixtapAndSinglesSongs.class), R.id.lay_one);
    }

    @Test
    public void statsOfAnAlbumPastTheTrackCountOpenItsArtist() {
        ActivityHome home = launchHome();
        // A tile of 0 makes openFromNewReleases stop at the tab and return its page without
        // tapping a tile.
        View tab = openFromNewReleases(home, 0, com.renmeza.madness.fragment.FragTabMainPage.class);
        clickCell(tab, "Copper Skies"); // the fourth album of its tab; albums hold three tracks
        click(page(home, FragMixtapeAlbum.class), R.id.lay_stats_mixtape);
        // The stats screen's artist name must open the artist page, checked by name below.
        click(page(home, FragmentStatzMixtape.class), R.id.txt_artistname);
        artistPage(home, "Kai Morrow");
    }

    @Test
    public void albumWithoutItunesUrlBuysNothing() {
        ActivityHome home = launchHome();
        View album = openFromHome(home, R.id.lay_one, FragMixtapeAlbumRecentUpload.class);
        // The plain album image marks an album that has no iTunes URL.
        assertEquals(R.drawable.album, imageOf(album, R.id.buyAlbumImage));
        click(album, R.id.lay_buyalbum);
        // Gives the tap time to start anything, so that the null below means nothing was started.
        settle(200);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void offlineTheAlbumStillShowsWithoutAViewAndItsArtistSaysInternetNotAvailable() throws Exception {
        JSONObject before = mixtape("1", "101");
        ActivityHome home = launchHome();
        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the app sees no connection from here on in this test.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        View album = openFromHome(home, R.id.lay_one, FragMixtapeAlbumRecentUpload.class);
        assertEquals("Midnight Ledger", text(album, R.id.txt_albumname));

        click(album, R.id.txt_artistname);
        // The artist page still opens; its data load is what reports the missing network in a
        // toast.
        page(home, FragArtists.class);
        assertEquals("Internet not available", ShadowToast.getTextOfLatestToast());
        settle(500);
        // After the settle, the server's count is unchanged: the offline album posted no view.
        assertEquals(count(before, "views_count"), count(mixtape("1", "101"), "views_count"));
    }

    // ---- helpers: the app ----

    /** Home's tile (lay_one or lay_two), opening the given album screen. */
    private static View openFromHome(ActivityHome home, int tile, Class<? extends Fragment> screen) {
        // The home screen's content fragment is FragFeaturedSongs; its tiles open the album
        // screens.
        click(page(home, com.renmeza.madness.fragment.FragFeaturedSongs.class), tile);
        return page(home, screen);
    }

    /** Side menu, ALL MUSIC, New Releases, then a tile of that tab. */
    private static View openFromNewReleases(ActivityHome home, int tile, Class<? extends Fragment> screen) {
        // Opens the side menu and finds its expandable list inside slideMenu.
        home.findViewById(R.id.imgshowmenu).performClick();
        ExpandableListView menu = find(home.findViewById(R.id.slideMenu), ExpandableListView.class);
        // Group 1 is ALL MUSIC and its child 0 is New Releases; the flat position counts the rows
        // shown while the group is open.
        menu.expandGroup(1);
        int child = menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0));
        menu.performItemClick(null, child, 0);
        // A tile of 0 stands for no tile, since 0 is not used as a view id here.
        if (tile != 0) {
            click(page(home, com.renmeza.madness.fragment.FragTabMainPage.class), tile);
        }
        return page(home, screen);
    }

    private static View page(ActivityHome home, Class<? extends Fragment> type) {
        // Returns the view of the content_frame fragment only when the fragment has the wanted
        // type; null keeps waitFor polling while a transaction or load is pending.
        return waitFor(() -> {
            Fragment f = home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
            return type.isInstance(f) ? f.getView() : null;
        });
    }

    private static View artistPage(ActivityHome home, String name) {
        // FragArtists can show before its data, so the wait holds until the page shows the given
        // name, then returns that page.
        return waitFor(() -> name.equals(text(page(home, FragArtists.class), R.id.artist_name)) ? page(home, FragArtists.class) : null);
    }

    /** The player overlay that ActivityHome lays over its content. */
    private static View player(ActivityHome home) {
        // Walks up from the player's minimise button until the parent also holds content_frame;
        // the view reached is the branch that holds the player beside the content.
        View v = home.findViewById(R.id.btn_minimise);
        while (((View) v.getParent()).findViewById(R.id.content_frame) == null) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static void playRow(View album, int row) {
        ListView list = album.findViewById(R.id.list_albumsongs);
        // performItemClick gets a row view built by the adapter, so the row's click handler finds
        // a view to use.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    private static void click(Object root, int id) {
        // An ActivityHome root means the current content page, since Fragment.class matches any
        // fragment; otherwise root is a view. Waits until the id is found.
        View view = waitFor(() -> view(root instanceof ActivityHome ? page((ActivityHome) root, Fragment.class) : (View) root, id));
        view.performClick();
        // Runs the work posted by the click now, so the next step sees its result.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Clicks the grid cell that shows the given title. */
    private static void clickCell(View page, String title) {
        // Waits until the page's first ListView has an adapter.
        ListView list = waitFor(() -> find(page, ListView.class).getAdapter() != null ? find(page, ListView.class) : null);
        // The grid's rows sit in a header-wrapping adapter; the rows are read from the wrapped
        // one, and each row is a group of cells.
        ListAdapter grid = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        for (int row = 0; row < grid.getCount(); row++) {
            ViewGroup cells = (ViewGroup) grid.getView(row, null, list);
            for (int i = 0; i < cells.getChildCount(); i++) {
                if (texts(cells.getChildAt(i)).contains(title)) {
                    cells.getChildAt(i).performClick();
                    // Runs the posted work of the cell's click before returning, as click does.
                    shadowOf(android.os.Looper.getMainLooper()).idle();
                    return;
                }
            }
        }
        // No cell carries the title in any row of the grid.
        throw new AssertionError("no cell " + title);
    }

    /** A view with that id under root, including the header views of its lists. */
    @SuppressWarnings("unchecked")
    private static <T extends View> T view(View root, int id) {
        // The null case ends the search without a match.
        if (root == null) {
            return null;
        }
        if (root.getId() == id) {
            return (T) root;
        }
        // Header views of a list are also searched by building them through its adapter, for
        // positions below the header count.
        if (root instanceof ListView && ((ListView) root).getAdapter() instanceof HeaderViewListAdapter) {
            ListView list = (ListView) root;
            for (int i = 0; i < list.getHeaderViewsCount(); i++) {
                T found = view(list.getAdapter().getView(i, null, list), id);
                if (found != null) {
                    return found;
                }
            }
        }
        // Depth-first over the children: the first match in layout order is returned.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = view(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // The root itself counts, and the first match found depth-first is returned; null means
        // there is no view of that type.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        // Null when the id is missing, so conditions such as "Night Bus".equals(text(...)) stay
        // false during waitFor instead of throwing.
        View v = view(root, id);
        return v == null ? null : ((TextView) v).getText().toString();
    }

    /** Glide has put the loaded picture in the image view (directly or as the end of a cross-fade). */
    private static boolean showsLoadedImage(View root, int id) {
        Drawable shown = ((ImageView) view(root, id)).getDrawable();
        // Glide's cross-fade keeps the new picture as layer 1 of a TransitionDrawable; a
        // placeholder shown on its own is not a GlideDrawable.
        return (shown instanceof TransitionDrawable ? ((TransitionDrawable) shown).getDrawable(1) : shown) instanceof GlideDrawable;
    }

    private static int imageOf(View root, int id) {
        // The shadow records the resource id the drawable was created from, which is compared with
        // R.drawable values.
        return shadowOf(((ImageView) view(root, id)).getDrawable()).getCreatedFromResId();
    }

    private static void assertAlbumPage(View page, JSONObject mixtape, String releaseLabel) throws Exception {
        assertEquals(mixtape.getString("album_title"), text(page, R.id.txt_albumname));
        waitFor(() -> showsLoadedImage(page, R.id.img_songimage));
        assertEquals("Nova Reyes", text(page, R.id.txt_artistname));
        assertEquals(releaseLabel + day(mixtape.getString("release_date")), text(page, R.id.txt_releasedate));
        assertEquals("Uploaded On : " + day(mixtape.getString("created_date")), text(page, R.id.txt_uploadeddate));
        ListView tracks = page.findViewById(R.id.list_albumsongs);
        // The album must list three tracks, each row showing its number with a dot and a space and
        // then its title.
        assertEquals(3, tracks.getAdapter().getCount());
        assertEquals(List.of("1. ", "Opening (Intro)"), texts(tracks.getAdapter().getView(0, null, tracks)));
        assertEquals(List.of("3. ", "Drift"), texts(tracks.getAdapter().getView(2, null, tracks)));
    }

    private static void assertCounts(View stats, long listens, long downloads, long views) {
        assertEquals(String.valueOf(listens), text(stats, R.id.listenCountTextView));
        assertEquals(String.valueOf(downloads), text(stats, R.id.downloadsCountTextView));
        assertEquals(String.valueOf(views), text(stats, R.id.viewsCountTextView));
    }

    /** The chooser's shared text, from the next started activity. */
    private static String sharedText() {
        // Takes and so removes the next started activity; that activity must be a chooser wrapping
        // a SEND intent.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    /** The URL the next started activity views. */
    private static String viewed() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Only https links pass as buy links.
        assertTrue(intent.getDataString().startsWith("https://"));
        return intent.getDataString();
    }

    private static String day(String epochSeconds) {
        // Epoch seconds times 1000 give the milliseconds Date needs, shown as day, short month and
        // year.
        return new SimpleDateFormat("dd MMM yyyy").format(new Date(Long.parseLong(epochSeconds) * 1000));
    }

    // ---- helpers: the server, asked directly ----

    private static JSONObject artist(String artistId) throws Exception {
        // The artist reply holds its record as the first item of response.data, with the lists
        // mixtapes and singles.
        JSONObject reply = new JSONObject(post("artist", "artistId=" + artistId));
        return reply.getJSONObject("response").getJSONArray("data").getJSONObject(0);
    }

    /**
     * A mixtape is matched by artist_albumid and a single, below, by song_id, both compared as
     * strings.
     */
    private static JSONObject mixtape(String artistId, String id) throws Exception {
        return byId(artist(artistId).getJSONArray("mixtapes"), "artist_albumid", id);
    }

    private static JSONObject single(String artistId, String id) throws Exception {
        return byId(artist(artistId).getJSONArray("singles"), "song_id", id);
    }

    private static long total(JSONObject artist, String key) throws Exception {
        long sum = 0;
        for (String list : new String[] {"mixtapes", "singles"}) {
            JSONArray items = artist.getJSONArray(list);
            for (int i = 0; i < items.length(); i++) {
                sum += count(items.getJSONObject(i), key);
            }
        }
        return sum;
    }

    private static long count(JSONObject item, String key) throws Exception {
        // The server sends counts as strings; a text that is not a number throws
        // NumberFormatException.
        return Long.parseLong(item.getString(key));
    }

    private static JSONObject byId(JSONArray items, String key, String id) throws Exception {
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getString(key).equals(id)) {
                return items.getJSONObject(i);
            }
        }
        // No item in the list has that id.
        throw new AssertionError("no " + id);
    }

    private static String post(String name, String body) throws Exception {
        // Posts a form body to /api/<name> on the address currently set in madness.api.
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("madness.api") + "/api/" + name).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            // The \A delimiter makes the whole reply a single token, so next() returns it in one
            // piece.
            return in.useDelimiter("\\A").next();
        }
    }

    // ---- an artist's pages and their stats ----

    @Test
    public void albumArtistAndArtistListPagesShowTheirDataAgainAfterARotation() {
        // The controller is kept so that recreate can destroy and rebuild the activity as a
        // rotation does; rotating.get() gives the new one after each recreate.
        ActivityController<ActivityHome> rotating = homeController();
        playRow(openFromNewReleases(rotating.get(), R.id.lay_one, FragMixtapeAlbum.class), 2); // a track tap stores its row
        // The rebuilt activity must show the same album again.
        rotating.recreate();
        assertEquals("Midnight Ledger", text(page(rotating.get(), FragMixtapeAlbum.class), R.id.txt_albumname));

        click(page(rotating.get(), FragMixtapeAlbum.class), R.id.txt_artistname);
        artistPage(rotating.get(), "Nova Reyes");
        // Recreated after each step so that every page has to restore its own data.
        rotating.recreate();
        click(artistPage(rotating.get(), "Nova Reyes"), R.id.lay_mixtape);
        rotating.recreate();
        assertEquals("Midnight Ledger", text(page(rotating.get(), FragArtistMixtapAndSinglesSongs.class), R.id.txtsongname));

        click(page(rotating.get(), FragArtistMixtapAndSinglesSongs.class), R.id.lay_one);
        // A track tap on the album reached through the artist's list, then another rotation.
        playRow(page(rotating.get(), FragMixtapeAlbumRecentUpload.class), 2);
        rotating.recreate();
        assertEquals("Midnight Ledger", text(page(rotating.get(), FragMixtapeAlbumRecentUpload.class), R.id.txt_albumname));
    }

    @Test
    public void anArtistsLaterMixtapeAndSingleShowTheirOwnCounts() throws Exception {
        // Raises counts of the artist's first mixtape and first single, so they differ from those
        // of mixtape 105 and single 208 opened below.
        post("updateStats", "userId=0&elementId=101&elementType=Mixtape&actionType=Download");
        post("updateStats", "userId=0&elementId=204&elementType=Single&actionType=Listen");
        // Read after the posts, so both records hold the counts the screens should show.
        JSONObject mixtape = mixtape("1", "105"), single = single("1", "208");
        ActivityHome home = launchHome();
        click(openFromHome(home, R.id.lay_one, FragMixtapeAlbumRecentUpload.class), R.id.txt_artistname);
        click(artistPage(home, "Nova Reyes"), R.id.lay_mixtape);
        click(page(home, FragArtistMixtapAndSinglesSongs.class), R.id.lay_two); // Concrete Gardens, after Midnight Ledger
        click(page(home, FragMixtapeAlbumRecentUpload.class), R.id.lay_stats_mixtape);
        assertCounts(page(home, FragmentStatzMixtapeRecentUploads.class), count(mixtape, "listen_count"),
                count(mixtape, "download_count"), count(mixtape, "views_count"));

        // Three backs leave the stats screen, the album and the mixtape list, back to the artist
        // page.
        home.onBackPressed();
        home.onBackPressed();
        home.onBackPressed();
        click(artistPage(home, "Nova Reyes"), R.id.lay_singles);
        // Waits for the singles list, since mixtapes and singles share a fragment class.
        View singles = waitFor(() -> "Night Bus".equals(text(page(home, FragArtistMixtapAndSinglesSongs.class), R.id.txtsongname))
                ? page(home, FragArtistMixtapAndSinglesSongs.class) : null);
        click(singles, R.id.lay_two); // Backstreet Echo, after Night Bus
        click(player(home), R.id.lay_stats);
        assertCounts(page(home, FragmentStatzSingles.class), count(single, "listen_count"),
                count(single, "download_count"), count(single, "views_count"));
    }

    @Test
    public void albumStatsShowTheAlbumWhileThePlayerIsPastItsTrackCount() {
        ActivityHome home = launchHome();
        // Leaves the album page open with the player on the fourth single, past the album's three
        // tracks.
        openAlbumWhileItsArtistsFourthSinglePlays(home);
        click(page(home, FragMixtapeAlbumRecentUpload.class), R.id.lay_stats_mixtape);

        // The stats screen must name the album, not the playing single.
        assertEquals("Midnight Ledger", text(page(home, FragmentStatzMixtapeRecentUploads.class), R.id.txt_title));
    }

    @Test
    public void trackStatsArtistTapAfterALongerListPlayedStaysOnTheStats() {
        ActivityHome home = launchHome();
        click(openFromHome(home, R.id.lay_one, FragMixtapeAlbumRecentUpload.class), R.id.txt_artistname);
        click(artistPage(home, "Nova Reyes"), R.id.lay_singles);
        // Waits for the singles list, then plays its first single from a list with one track.
        click(waitFor(() -> "Night Bus".equals(text(page(home, FragArtistMixtapAndSinglesSongs.class), R.id.txtsongname))
                ? page(home, FragArtistMixtapAndSinglesSongs.class) : null), R.id.lay_one); // a one-track list
        click(player(home), R.id.lay_stats);
        // The singles stats screen's artist name leads to the artist page and then to an album.
        click(page(home, FragmentStatzSingles.class), R.id.txt_artistname);
        click(artistPage(home, "Nova Reyes"), R.id.lay_mixtape);
        click(page(home, FragArtistMixtapAndSinglesSongs.class), R.id.lay_one);
        // A longer list now plays, with the player on its third track.
        playRow(page(home, FragMixtapeAlbumRecentUpload.class), 2); // the player is on track 3
        for (int i = 0; i < 4; i++) {
            home.onBackPressed(); // the player, the album, the artist's list, the artist
        }

        // Taps the artist name again on the singles stats screen reached by the backs.
        click(page(home, FragmentStatzSingles.class), R.id.txt_artistname);
        settle(200);
        // After the settle, content_frame must still hold the singles stats screen.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof FragmentStatzSingles);
    }
}
