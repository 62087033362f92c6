/*
 * Robolectric tests of search and downloads on ActivityHome, driven through the custom action bar,
 * the fragment in content_frame and the player overlay. Helpers poll with waitFor until a
 * fragment, list or tile is ready and no dialog is showing; tapRow and rowTexts read rows from the
 * list adapter. Download checks compare three sources: rows in DownloadSongListDB, requests
 * recorded by the shadow DownloadManager, and counters read back from the server through direct
 * HTTP POSTs. Server counts are read before an action and polled afterwards, so each test checks
 * only its own increment.
 */
package com.renmeza.madness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renmeza.madness.activity.ActivityHome;
import com.renmeza.madness.activity.ActivitySplashScreen;
import com.renmeza.madness.audioplayer.service.SongService;
import com.renmeza.madness.audioplayer.util.MediaItem;
import com.renmeza.madness.audioplayer.util.PlayerConstants;
import com.renmeza.madness.database.DownloadSongFields;
import com.renmeza.madness.database.DownloadSongListDB;
import com.renmeza.madness.fragment.FragArtists;
import com.renmeza.madness.fragment.FragDownloadList;
import com.renmeza.madness.fragment.FragMixtapeAlbum;
import com.renmeza.madness.fragment.FragMixtapeAlbumRecentUpload;
import com.renmeza.madness.fragment.FragSearch;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

/** Search (typed and trending) and downloads (track, mixtape, list, delete), from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class SearchDownloadJobsTest extends AppTestSupport {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Android creates SongService and hands its binder to the player on the first play. */
    // ---- J20: typed search ----

    @Test
    public void typedKeywordShowsMatchesAndAMixtapeOpensItsPage() {
        ActivityHome home = launchHome();
        openSearch(home);
        // A keyword matching several kinds of item gives one list with a header row before each
        // group.
        ListView results = search(home, "Nova");

        // rowTexts gathers every text of every adapter row, so headers appear as their own entries
        // among the titles.
        assertEquals(Arrays.asList("MIXTAPES", "Midnight Ledger", "Concrete Gardens", "Low Tide Sessions", "ARTISTS", "Nova Reyes",
                "SINGLES", "Night Bus", "Slow Motion Sunday", "Backstreet Echo", "Fire Escape"), rowTexts(results));
        tapRow(results, "Concrete Gardens");
        View page = page(home, FragMixtapeAlbum.class);
        // The opened mixtape page shows its title, its artist and its first track.
        assertTrue(texts(page).containsAll(Arrays.asList("Concrete Gardens", "Nova Reyes", "Pulse")));
    }

    @Test
    public void artistAndSingleRowsOpenThoseAfterTheMixtapes() {
        ActivityHome home = launchHome();
        openSearch(home);
        EditText field = (EditText) bar(home).findViewById(R.id.edtsearch);
        field.setText("Nova");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        tapRow(shownResults(home), "Nova Reyes");
        // An artist row opens the artist page instead of playing anything.
        waitFor(() -> screen(home) instanceof FragArtists && texts(screen(home).getView()).contains("Nova Reyes"));

        home.onBackPressed();
        ListView results = waitFor(() -> screen(home) instanceof FragSearch ? shownResults(home) : null);
        // Going back keeps the typed keyword in the search field.
        assertEquals("Nova", ((EditText) bar(home).findViewById(R.id.edtsearch)).getText().toString());
        tapRow(results, "Backstreet Echo");
        assertEquals("Backstreet Echo", playerText(home, R.id.txt_songname));
        // Tapping a single queues every single in the results, in list order; Backstreet Echo is
        // third, so the current index is 2.
        assertEquals(Arrays.asList("Night Bus", "Slow Motion Sunday", "Backstreet Echo", "Fire Escape"), titles(PlayerConstants.SONGS_LIST));
        assertEquals(2, PlayerConstants.SONG_NUMBER);
    }

    @Test
    public void emptyBlankAndUnmatchedKeywordsLeaveTheTrendingList() {
        ActivityHome home = launchHome();
        openSearch(home);
        ListView trending = (ListView) home.findViewById(R.id.listview_trending);

        bar(home).findViewById(R.id.imgclicksearch).performClick();
        // An empty field gives the prompt toast and no search.
        assertEquals("Please enter word you want to search", ShadowToast.getTextOfLatestToast());

        ((EditText) bar(home).findViewById(R.id.edtsearch)).setText("   ");
        bar(home).findViewById(R.id.imgclicksearch).performClick();
        assertEquals("Please enter word you want to search", ShadowToast.getTextOfLatestToast());
        // Whitespace only counts as empty: a second prompt, bringing the toast count to 2.
        assertEquals(2, ShadowToast.shownToastCount());

        ((EditText) bar(home).findViewById(R.id.edtsearch)).setText("Zyxw");
        bar(home).findViewById(R.id.imgclicksearch).performClick();
        waitFor(() -> !dialogShowing());
        // A keyword with no matches shows no further toast and keeps the trending list in place of
        // the result list.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(View.VISIBLE, trending.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.listview_searchdata).getVisibility());
    }

    @Test
    public void offlineSearchScreenSaysSoAndSearchesNothing() {
        ActivityHome home = launchHome();
        // A null active network is the offline case; it is set before the search screen opens, so
        // opening it already shows the toast.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        openSearch(home);
        assertEquals("Internet not available", ShadowToast.getTextOfLatestToast());

        // Clearing the toasts makes the next check come only from the search tap.
        ShadowToast.reset();
        ((EditText) bar(home).findViewById(R.id.edtsearch)).setText("Nova");
        bar(home).findViewById(R.id.imgclicksearch).performClick();
        assertEquals("Internet not available", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, home.findViewById(R.id.listview_searchdata).getVisibility());
    }

    // ---- J21: trending keywords ----

    @Test
    public void trendingKeywordsComeFromTheServerAndATapSearchesOne() throws Exception {
        // Searched often enough to rank among the ten trending keywords, whatever else was searched.
        for (int i = 0; i < 12; i++) {
            api("search", "keyword=Copper+Skies");
        }
        // Read after the twelve API searches, so the later check compares against the count the
        // app saw on opening.
        long searched = trendingCount("Copper Skies");
        ActivityHome home = launchHome();
        openSearch(home);
        ListView trending = (ListView) home.findViewById(R.id.listview_trending);
        waitFor(() -> rowTexts(trending).contains("Copper Skies"));

        // A trending row fills the field with its keyword and runs the search.
        tapRow(trending, "Copper Skies");
        assertEquals("Copper Skies", ((EditText) bar(home).findViewById(R.id.edtsearch)).getText().toString());
        assertEquals(Arrays.asList("MIXTAPES", "Copper Skies"), rowTexts(shownResults(home)));
        // The tap posts a real search: the server count rises by exactly one.
        assertEquals(searched + 1, trendingCount("Copper Skies"));
    }

    // ---- J22: download the playing track ----

    @Test
    public void playerDownloadQueuesTheTrackStoresItsRowAndGreysTheIcon() throws Exception {
        // The single's download_count before the tap, to compare with after the download.
        long before = count("201", "download_count");
        ActivityHome home = launchHome();
        tile(home, R.id.lay_two).performClick(); // the newest single, Open Windows
        assertEquals("Open Windows", playerText(home, R.id.txt_songname));

        player(home).findViewById(R.id.lay_download).performClick();
        // The download writes exactly one row, holding the song id, title and artist.
        DownloadSongFields row = single(downloads());
        assertEquals("201", row.songID);
        assertEquals("Open Windows", row.title);
        assertEquals("Kai Morrow", row.artist);
        // The row's downId is the id of the DownloadManager request, which fetches the audio file
        // into the row's song_path.
        DownloadManager.Request request = downloadManager().getRequest(row.downId);
        assertTrue(shadowOf(request).getUri().toString().endsWith("/media/audio/201.wav"));
        assertEquals(row.song_path, shadowOf(request).getDestination().getPath());
        // Once queued, the download icon turns grey.
        assertEquals(R.drawable.download_grey, iconOf(player(home).findViewById(R.id.downloadImageView)));
        waitFor(() -> count("201", "download_count") == before + 1);
    }

    @Test
    public void aDownloadedTrackIsNotQueuedAgainAndReopensGrey() throws Exception {
        ActivityHome home = launchHome();
        openSearch(home);
        ListView results = search(home, "Nova");
        tapRow(results, "Night Bus");
        player(home).findViewById(R.id.lay_download).performClick();
        // A second tap on the same track adds neither a row nor a request.
        player(home).findViewById(R.id.lay_download).performClick();
        assertEquals(1, downloads().size());
        assertEquals(1, downloadManager().getRequestCount());

        tapRow(results, "Fire Escape");
        // The icon is chosen per track on each play: normal for one not downloaded, grey again for
        // Night Bus.
        assertEquals(R.drawable.download, iconOf(player(home).findViewById(R.id.downloadImageView)));
        tapRow(results, "Night Bus");
        assertEquals(R.drawable.download_grey, iconOf(player(home).findViewById(R.id.downloadImageView)));
    }

    // ---- J23: download a whole mixtape ----

    @Test
    public void mixtapePageDownloadQueuesEveryTrackAndPostsADownload() throws Exception {
        long downloaded = count("101", "download_count");
        long viewed = count("101", "views_count");
        ActivityHome home = launchHome();
        tile(home, R.id.lay_one).performClick(); // the newest upload, the mixtape Midnight Ledger
        // The download button on the recent-upload mixtape page queues every track at once.
        page(home, FragMixtapeAlbumRecentUpload.class).findViewById(R.id.lay_download).performClick();

        List<DownloadSongFields> rows = downloads();
        // One row per track, in album order, each with the mixtape's artist and album and its own
        // request.
        assertEquals(Arrays.asList("Opening (Intro)", "Signal", "Drift"), songTitles(rows));
        for (DownloadSongFields row : rows) {
            assertEquals("Nova Reyes", row.artist);
            assertEquals("Midnight Ledger", row.album);
            assertNotNull(downloadManager().getRequest(row.downId));
        }
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .containsAll(Arrays.asList("Confirmation", "All tracks has been added to downloaded queue.")));
        // A mixtape download raises both its download and view counts by one on the server.
        waitFor(() -> count("101", "download_count") == downloaded + 1 && count("101", "views_count") == viewed + 1);
    }

    @Test
    public void searchedMixtapePageDownloadsEveryTrackToo() throws Exception {
        long downloaded = count("105", "download_count");
        ActivityHome home = launchHome();
        openSearch(home);
        tapRow(search(home, "Concrete"), "Concrete Gardens");
        // A mixtape opened from search uses FragMixtapeAlbum rather than the recent-upload page,
        // and its download must behave the same.
        page(home, FragMixtapeAlbum.class).findViewById(R.id.lay_download).performClick();

        List<DownloadSongFields> rows = downloads();
        assertEquals(Arrays.asList("Pulse", "Harbor", "Tremor"), songTitles(rows));
        assertEquals("Nova Reyes", rows.get(0).artist);
        assertEquals("Concrete Gardens", rows.get(0).album);
        // Three tracks, three requests.
        assertEquals(3, downloadManager().getRequestCount());
        waitFor(() -> count("105", "download_count") == downloaded + 1);
    }

    // ---- J24, J25: the downloads screen ----

    @Test
    public void downloadsScreenListsTheTracksAndPlaysFromTheTappedOne() {
        ActivityHome home = launchHome();
        downloadNewestMixtape(home);
        ListView list = openDownloads(home);

        // Download rows show the stored titles of the mixtape downloaded just before.
        assertTrue(rowTexts(list).containsAll(Arrays.asList("Opening (Intro)", "Signal", "Drift")));
        tapRow(list, "Signal");
        assertEquals("Signal", playerText(home, R.id.txt_songname));
        assertEquals("Nova Reyes", playerText(home, R.id.txt_songartist));
        assertEquals("Midnight Ledger", playerText(home, R.id.txt_songalbum));
        // Signal is the second downloaded row, so the queue index is 1 and the queue holds all
        // downloads in list order.
        assertEquals(1, PlayerConstants.SONG_NUMBER);
        assertEquals(Arrays.asList("Opening (Intro)", "Signal", "Drift"), titles(PlayerConstants.SONGS_LIST));
        // The queued path is the row's local song_path, so the track plays from the downloaded
        // file.
        assertEquals(downloads().get(1).song_path, PlayerConstants.SONGS_LIST.get(1).getPath());
    }

    @Test
    public void aDownloadedSinglePlaysWithItsFeaturedArtist() {
        ActivityHome home = launchHome();
        tile(home, R.id.lay_two).performClick(); // the newest single, Open Windows featuring Juniper Vale
        player(home).findViewById(R.id.lay_download).performClick();
        // Back closes the player overlay here, leaving the slide menu reachable.
        home.onBackPressed(); // closes the player
        tapRow(openDownloads(home), "Open Windows");
        assertEquals("Open Windows", playerText(home, R.id.txt_songname));
        // The featured artist stored with a downloaded single shows in the album slot, as for a
        // streamed single.
        assertEquals("Juniper Vale", playerText(home, R.id.txt_songalbum));
    }

    @Test
    public void deletingADownloadRemovesItsFileRowAndQueueEntry() throws Exception {
        ActivityHome home = launchHome();
        downloadNewestMixtape(home);
        DownloadSongFields signal = downloads().get(1);
        // The shadow DownloadManager writes no file, so the test creates one at the stored path
        // for the delete to find.
        File file = new File(signal.song_path); // as DownloadManager would have written it
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());
        ListView list = openDownloads(home);

        // rowView returns the laid-out row, whose delete button is the one wired to a click
        // handler.
        rowView(list, "Signal").findViewById(R.id.imageViewDelete).performClick();
        assertEquals("Deleted successfully.", ShadowToast.getTextOfLatestToast());
        assertFalse(file.exists());
        assertEquals(Arrays.asList("Opening (Intro)", "Drift"), songTitles(downloads()));
        // Deleting removes the file, the database row and the DownloadManager request; the other
        // two requests stay.
        assertNull(downloadManager().getRequest(signal.downId));
        assertEquals(2, downloadManager().getRequestCount());
        // The list refreshes through posted work, so the looper must idle before the shown rows
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Opening (Intro)", "Drift"), titlesShown(list));
    }

    @Test
    public void aDownloadWhoseFileIsMissingStaysListed() {
        ActivityHome home = launchHome();
        downloadNewestMixtape(home);
        ListView list = openDownloads(home);

        // Drift has no file on disk, so the delete stops with a toast and removes nothing.
        rowView(list, "Drift").findViewById(R.id.imageViewDelete).performClick();
        assertEquals("Song path doesn't exists.", ShadowToast.getTextOfLatestToast());
        assertEquals(3, downloads().size());
        assertEquals(3, downloadManager().getRequestCount());
        assertTrue(titlesShown(list).contains("Drift"));
    }

    // ---- the search screen after a rotation, and a failed search ----

    @Test
    public void searchBarLeftByARotationClearsAndSearchesWithoutACrash() {
        ActivityController<ActivityHome> controller = homeController();
        openSearch(controller.get());
        // recreate rebuilds the activity as a rotation would; the search bar left in the action
        // bar must still work.
        ActivityHome home = controller.recreate().get();

        // Clearing the text and searching again must finish with no dialog left showing and no
        // exception.
        bar(home).findViewById(R.id.imgremovetext).performClick();
        ((EditText) bar(home).findViewById(R.id.edtsearch)).setText("Nova");
        bar(home).findViewById(R.id.imgclicksearch).performClick();
        waitFor(() -> !dialogShowing());
    }

    @Test
    public void aFailedSearchSaysSoAndHidesTheEarlierResults() throws Exception {
        ActivityHome home = launchHome();
        openSearch(home);
        // A successful search first, so the results list is visible before the failure.
        search(home, "Nova");
        serverUnreachable(() -> {
            ((EditText) bar(home).findViewById(R.id.edtsearch)).setText("Concrete");
            bar(home).findViewById(R.id.imgclicksearch).performClick();
            // With the server unreachable the search ends with the server error toast, polled
            // since the request fails asynchronously.
            waitFor(() -> "server error".equals(ShadowToast.getTextOfLatestToast()));
        });
        // After the failure the earlier Nova results are hidden, not left on screen.
        assertEquals(View.GONE, home.findViewById(R.id.listview_searchdata).getVisibility());
    }

    // ---- helpers ----

    private static View bar(ActivityHome home) {
        // The custom action bar view holds the search field, its icons and the menu button.
        return home.getSupportActionBar().getCustomView();
    }

    private static Fragment screen(ActivityHome home) {
        // Whichever fragment currently fills content_frame; screen checks depend on its type.
        return home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** A home tile, once the recent uploads have loaded. */
    private static View tile(ActivityHome home, int id) {
        // Tiles exist only after the recent uploads load, so the lookup is polled until it finds
        // the view.
        return waitFor(() -> home.findViewById(id));
    }

    private static View page(ActivityHome home, Class<? extends Fragment> type) {
        // Waits until the current fragment is of the given type, then returns its view.
        return waitFor(() -> type.isInstance(screen(home)) ? screen(home).getView() : null);
    }

    private static void openSearch(ActivityHome home) {
        bar(home).findViewById(R.id.search).performClick();
        // Waits for the search fragment and for any dialog to close before the field is used.
        waitFor(() -> screen(home) instanceof FragSearch && !dialogShowing());
    }

    /** Types the keyword, taps the search icon and returns the result list once shown. */
    private static ListView search(ActivityHome home, String keyword) {
        ((EditText) bar(home).findViewById(R.id.edtsearch)).setText(keyword);
        bar(home).findViewById(R.id.imgclicksearch).performClick();
        return shownResults(home);
    }

    private static ListView shownResults(ActivityHome home) {
        return waitFor(() -> {
            ListView list = (ListView) home.findViewById(R.id.listview_searchdata);
            // Ready only when the result list is visible and no dialog is showing, so a list left
            // from an earlier search is not returned while a new one runs.
            return list.getVisibility() == View.VISIBLE && !dialogShowing() ? list : null;
        });
    }

    private static boolean dialogShowing() {
        // Only the most recent dialog is checked; an earlier one still open would be missed.
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    /** Opens MY DOWNLOADS from the side menu and returns its list. */
    private static ListView openDownloads(ActivityHome home) {
        bar(home).findViewById(R.id.imgshowmenu).performClick();
        // The slide menu's first ExpandableListView, found depth-first, holds the MY DOWNLOADS
        // entry.
        ExpandableListView menu = find(home.findViewById(R.id.slideMenu), ExpandableListView.class);
        tapRow(menu, "MY DOWNLOADS");
        // The downloads fragment reuses the list_albumsongs id for its list.
        return waitFor(() -> screen(home) instanceof FragDownloadList ? (ListView) screen(home).getView().findViewById(R.id.list_albumsongs) : null);
    }

    /** From home: the newest upload's page (Midnight Ledger), then its download. */
    private static void downloadNewestMixtape(ActivityHome home) {
        tile(home, R.id.lay_one).performClick();
        page(home, FragMixtapeAlbumRecentUpload.class).findViewById(R.id.lay_download).performClick();
        // The confirmation dialog is dismissed so later dialog checks see none showing.
        ShadowDialog.getLatestDialog().dismiss();
        home.onBackPressed();
        // Waits for the home tile again, so the caller resumes on a loaded home screen.
        tile(home, R.id.lay_one);
    }

    /** The texts of every row the adapter gives, in order. */
    private static List<String> rowTexts(ListView list) {
        List<String> out = new ArrayList<>();
        // Each position gets a fresh view from the adapter, so rows not laid out count too; a null
        // adapter gives an empty list.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            out.addAll(texts(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }

    /** The titles of the download rows laid out on screen. */
    private static List<String> titlesShown(ListView list) {
        List<String> out = new ArrayList<>();
        // Unlike rowTexts this reads laid-out children only, so it shows the list as drawn after
        // the last layout.
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.txt_name)).getText().toString());
        }
        return out;
    }

    private static View rowView(ListView list, String text) {
        // Only laid-out children are searched; a row off screen gives the AssertionError.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Taps the row that shows the text, once the screen has settled as a user would see it. */
    private static void tapRow(android.widget.AbsListView list, String text) {
        // Idling first lets pending adapter updates land before the rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(text)) {
                // The click carries the adapter's item id, as a real tap would, so listeners that
                // use the id see the right one.
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static <V extends View> V find(View root, Class<V> type) {
        // Depth-first: the root itself first, then each child subtree in order; null when no view
        // of that type exists.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            V found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The player overlay: the window layer that holds the play controls. */
    private static View player(ActivityHome home) {
        // Starts from the seek bar, which only the player has, and climbs until the next parent
        // also contains content_frame.
        View view = home.findViewById(R.id.song_timer);
        // The view returned is the player's top layer, a sibling of the content frame under a
        // shared parent.
        while (((View) view.getParent()).findViewById(R.id.content_frame) == null) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static String playerText(ActivityHome home, int id) {
        return ((TextView) player(home).findViewById(id)).getText().toString();
    }

    private static int iconOf(View imageView) {
        // The resource the shadow drawable was created from, comparable with R.drawable ids.
        return shadowOf(((ImageView) imageView).getDrawable()).getCreatedFromResId();
    }

    private static List<String> titles(List<MediaItem> items) {
        List<String> out = new ArrayList<>();
        for (MediaItem item : items) {
            out.add(item.getTitle());
        }
        return out;
    }

    private List<DownloadSongFields> downloads() {
        // Each call opens the database helper and reads all rows afresh, so results reflect the
        // latest writes.
        return new DownloadSongListDB(app).getDownloadSongList();
    }

    private static List<String> songTitles(List<DownloadSongFields> rows) {
        List<String> out = new ArrayList<>();
        for (DownloadSongFields row : rows) {
            out.add(row.title);
        }
        return out;
    }

    private static <T> T single(List<T> items) {
        // Fails unless the list holds exactly one item, then returns it.
        assertEquals(1, items.size());
        return items.get(0);
    }

    private ShadowDownloadManager downloadManager() {
        // The shadow of the app's DownloadManager, which keeps the enqueued requests by id.
        return shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    /** Posts straight to the server and returns its data. */
    private static Object api(String name, String body) throws Exception {
        // Every API call is a POST to /api/<name> under the madness.api base, with a form-encoded
        // body.
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("madness.api") + "/api/" + name).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            // data is returned untyped: an object with records for mixtapes and singles, an array
            // for trending keywords.
            return new JSONObject(in.next()).getJSONObject("response").get("data");
        }
    }

    /** A count the server keeps for a mixtape, one of its tracks, or a single. */
    private static long count(String id, String field) throws Exception {
        // Mixtapes are matched on artist_albumid first; if none matches, the singles are searched
        // by song_id.
        JSONArray mixtapes = ((JSONObject) api("mixtapes", "")).getJSONArray("records");
        for (int i = 0; i < mixtapes.length(); i++) {
            JSONObject mixtape = mixtapes.getJSONObject(i);
            if (mixtape.getString("artist_albumid").equals(id)) {
                return mixtape.getLong(field);
            }
        }
        JSONArray singles = ((JSONObject) api("singles", "")).getJSONArray("records");
        for (int i = 0; i < singles.length(); i++) {
            if (singles.getJSONObject(i).getString("song_id").equals(id)) {
                return singles.getJSONObject(i).getLong(field);
            }
        }
        throw new AssertionError("no element " + id);
    }

    private static long trendingCount(String keyword) throws Exception {
        JSONArray trending = (JSONArray) api("fetchTrendingSearchKeywords", "");
        for (int i = 0; i < trending.length(); i++) {
            if (trending.getJSONObject(i).getString("search_keyword").equals(keyword)) {
                return trending.getJSONObject(i).getLong("search_count");
            }
        }
        // A keyword not in the trending list counts as 0.
        return 0;
    }

    @Test
    public void downloadsStayListedAfterAnUpgradeFromAVersionWhoseTableHadTheDownloadId() {
        ActivityHome home = launchHome();
        downloadNewestMixtape(home);
        // Opens the same database file the app writes its download rows to.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("mmtapes.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // With the stored user_version lowered, the app's database helper starts from version 6
        // when it next opens the file, with the three download rows already in place.
        db.setVersion(6); // as the previous version left it, its table already holding downId
        db.close();

        // The downloads screen and a fresh read must still show all three tracks after that open.
        assertTrue(rowTexts(openDownloads(home)).containsAll(Arrays.asList("Opening (Intro)", "Signal", "Drift")));
        assertEquals(3, downloads().size());
    }
}
