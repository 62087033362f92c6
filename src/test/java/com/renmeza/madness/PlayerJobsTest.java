/*
 * Robolectric tests of the player overlay on ActivityHome, driven by a real SongService that the
 * test builds itself. Before each test the service is created and its binder registered for
 * bindService, so the home screen binds to it. serviceStarts then hands over the start intent the
 * app issued and waits for playback. Tests tap home tiles or album rows and act on overlay
 * controls through helpers that search only inside the overlay layer. They check shown texts,
 * drawable resources, the shadow MediaPlayer's data source and state, and listen and view counts
 * read straight from the server.
 */
package com.renmeza.madness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.renmeza.madness.activity.ActivityHome;
import com.renmeza.madness.audioplayer.service.SongService;
import com.renmeza.madness.audioplayer.util.MediaItem;
import com.renmeza.madness.audioplayer.util.PlayerConstants;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class PlayerJobsTest extends AppTestSupport {

    /**
     * Midnight Ledger's track titles in album order, which is the unshuffled queue order; shuffle
     * and wrap-around checks compare against it by index.
     */
    private static final List<String> LEDGER = Arrays.asList("Opening (Intro)", "Signal", "Drift");

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controller for the service built in setup; serviceStarts delivers start commands through it,
     * so every test shares this one service instance.
     */
    private ServiceController<SongService> service;
    /**
     * The MediaPlayer the service created during onCreate, captured through the shadow create
     * listener; playback assertions read its shadow.
     */
    private MediaPlayer player;

    /** As Android would: binding creates SongService and hands its binder to the player screen. */
    @Before
    public void serviceAsAndroidWould() {
        // Every MediaPlayer constructed while the service is created is recorded; the last one is
        // taken as the service's player.
        List<MediaPlayer> created = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> created.add(mediaPlayer));
        service = Robolectric.buildService(SongService.class).create();
        player = created.get(created.size() - 1);
        // Without this registration, bindService from the activity would not reach this service
        // instance, and the overlay would not get its binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SongService.class), service.get().onBind(null));
    }

    /** Hands the start the player screen asked for to the service, and waits for playback. */
    private void serviceStarts() {
        // The player screen only asks for a start; Robolectric does not run onStartCommand itself,
        // so the recorded intent is replayed on the controller.
        Intent intent = waitFor(() -> shadowOf(app).getNextStartedService());
        service.withIntent(intent).startCommand(0, 1);
        waitFor(() -> player.isPlaying());
    }

    private static ActivityHome homeLoaded() {
        ActivityHome home = launchHome();
        // The home list's adapter is set only once the home data has loaded; tiles clicked before
        // that would have nothing to open.
        waitFor(() -> ((ListView) home.findViewById(R.id.listview)).getAdapter() != null);
        return home;
    }

    /** Home's first tile (mixtape 101, Midnight Ledger), then a row of its track list. */
    private ActivityHome playLedgerTrack(int row) {
        return playLedgerTrack(homeLoaded(), row);
    }

    /**
     * Takes an already loaded home so a test can first play something else, then open the album
     * without relaunching.
     */
    private static ActivityHome playLedgerTrack(ActivityHome home, int row) {
        home.findViewById(R.id.lay_one).performClick();
        ListView tracks = waitFor(() -> {
            ListView list = home.findViewById(R.id.list_albumsongs);
            return list != null && list.getAdapter() != null ? list : null;
        });
        // Uses the laid-out child at the row, so the row must already be on screen; the position
        // doubles as the id.
        tracks.performItemClick(tracks.getChildAt(row), row, row);
        return home;
    }

    /** The player overlay layer (album rows reuse some of its view ids). */
    private static View overlay(ActivityHome home) {
        return (View) home.findViewById(R.id.btn_minimise).getParent();
    }

    private static String shown(ActivityHome home, int id) {
        return ((TextView) overlay(home).findViewById(id)).getText().toString();
    }

    private static int icon(ActivityHome home, int id) {
        // The resource id the shadow drawable was created from, so icons compare against
        // R.drawable values rather than Drawable instances.
        return shadowOf(((ImageView) overlay(home).findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void click(ActivityHome home, int id) {
        overlay(home).findViewById(id).performClick();
        // Idling runs the work the click posted, so assertions right after a click see the updated
        // overlay and player.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the given time pass on the main looper (animations, playback, the service's ticks). */
    private static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private DataSource song(String id) {
        // Built from the same madness.api base the app is pointed at, so it equals the DataSource
        // the service sets on the player.
        return DataSource.toDataSource(System.getProperty("madness.api") + "/media/audio/" + id + ".wav");
    }

    private DataSource playing() {
        return shadowOf(player).getDataSource();
    }

    private static List<String> queueTitles() {
        List<String> titles = new ArrayList<>();
        // PlayerConstants.SONGS_LIST is the shared queue the service plays from; its order changes
        // with shuffle.
        for (MediaItem item : PlayerConstants.SONGS_LIST) {
            titles.add(item.getTitle());
        }
        return titles;
    }

    /** Turns shuffle on, again until no track keeps its album place (with three, one order in three). */
    private static void shuffleOn(ActivityHome home) {
        // The first click turns shuffle on. If a track still sits at its album index, the two
        // further clicks turn shuffle off and on again for a fresh order, up to 50 times.
        click(home, R.id.btn_shuffle);
        for (int i = 0; i < 50 && !noTrackInItsPlace(); i++) {
            click(home, R.id.btn_shuffle);
            click(home, R.id.btn_shuffle);
        }
        assertTrue(noTrackInItsPlace());
    }

    /**
     * Index-by-index comparison of the queue with LEDGER; it reads the first three queue entries,
     * so the queue must hold at least the three album tracks.
     */
    private static boolean noTrackInItsPlace() {
        for (int i = 0; i < LEDGER.size(); i++) {
            if (LEDGER.get(i).equals(PlayerConstants.SONGS_LIST.get(i).getTitle())) {
                return false;
            }
        }
        return true;
    }

    /** {listens, views} of an artist's single, as the server's artist reply gives them. */
    private static long[] singleCounts(String artistId, String songId) throws Exception {
        // The artist endpoint takes a form-encoded POST; setDoOutput makes the connection send the
        // artistId body.
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("madness.api") + "/api/artist").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("artistId=" + artistId).getBytes(StandardCharsets.UTF_8));
        }
        // The \A delimiter makes next() return the whole response body as one token.
        String body = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        // The artist's singles sit under response.data[0].singles; only the first data element is
        // read.
        JSONArray singles = new JSONObject(body).getJSONObject("response").getJSONArray("data").getJSONObject(0).getJSONArray("singles");
        for (int i = 0; i < singles.length(); i++) {
            JSONObject single = singles.getJSONObject(i);
            if (single.getString("song_id").equals(songId)) {
                return new long[] {single.getLong("listen_count"), single.getLong("views_count")};
            }
        }
        throw new AssertionError("no single " + songId);
    }

    @Test
    public void singleOnHomePlaysInTheOverlayWithItsNotificationAndStats() throws Exception {
        // Counts are read before playing, so the check at the end measures exactly the increment
        // this play causes.
        long[] before = singleCounts("2", "201");
        ActivityHome home = homeLoaded();

        // lay_two is the single tile; tapping it starts the service directly, with no album list
        // in between.
        home.findViewById(R.id.lay_two).performClick();
        serviceStarts();
        pass(1000);

        assertEquals(View.VISIBLE, overlay(home).getVisibility());
        assertEquals("Open Windows", shown(home, R.id.txt_songname));
        assertEquals("Juniper Vale", shown(home, R.id.txt_songalbum)); // a single shows its featured artist there
        assertEquals("Kai Morrow", shown(home, R.id.txt_songartist));
        // The artwork is loaded asynchronously, so the test waits until a bitmap drawable has
        // replaced the placeholder.
        waitFor(() -> ((ImageView) overlay(home).findViewById(R.id.img_songimage)).getDrawable() instanceof GlideBitmapDrawable);
        assertEquals(R.drawable.pause, icon(home, R.id.btn_pause));
        assertEquals(song("201"), playing());
        // The service posts its notification under id 1111; its title must match the playing song.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1111);
        assertEquals("Open Windows", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Both counts must rise by exactly one, e.g. 7 listens and 3 views before become 8 and 4;
        // the stats are posted asynchronously, so the reply is polled.
        waitFor(() -> Arrays.equals(new long[] {before[0] + 1, before[1] + 1}, singleCounts("2", "201")));
    }

    @Test
    public void pauseAndResumeFollowTheButton() {
        ActivityHome home = playLedgerTrack(1);
        serviceStarts();

        click(home, R.id.btn_pause);
        assertEquals(R.drawable.play, icon(home, R.id.btn_pause));
        // The pause drawable flips to play and the shadow player is actually PAUSED, so the button
        // both changes its icon and controls the service.
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(player).getState());

        click(home, R.id.btn_pause);
        assertEquals(R.drawable.pause, icon(home, R.id.btn_pause));
        assertTrue(player.isPlaying());
    }

    @Test
    public void nextAndPreviousPlayTheNeighboursAndWrapAround() {
        ActivityHome home = playLedgerTrack(1);
        serviceStarts();
        assertEquals("Signal", shown(home, R.id.txt_songname));
        assertEquals("Midnight Ledger", shown(home, R.id.txt_songalbum));
        assertEquals("Nova Reyes", shown(home, R.id.txt_songartist));

        // Starting from row 1 (Signal), next plays Drift, then wraps to row 0 Opening (Intro);
        // previous from row 0 wraps back to Drift.
        click(home, R.id.btn_next);
        assertEquals("Drift", shown(home, R.id.txt_songname));
        assertEquals(song("10103"), playing());

        click(home, R.id.btn_next);
        assertEquals("Opening (Intro)", shown(home, R.id.txt_songname));
        assertEquals(song("10101"), playing());

        click(home, R.id.btn_previous);
        assertEquals("Drift", shown(home, R.id.txt_songname));
        assertEquals(song("10103"), playing());
    }

    @Test
    public void nextAndPreviousDoNothingOffline() {
        ActivityHome home = playLedgerTrack(1);
        serviceStarts();
        // A DISCONNECTED network info is set after playback started, so only the next and previous
        // taps see the device as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));

        click(home, R.id.btn_next);
        click(home, R.id.btn_previous);

        // Both taps are ignored: the same song keeps its data source and keeps playing.
        assertEquals("Signal", shown(home, R.id.txt_songname));
        assertEquals(song("10102"), playing());
        assertTrue(player.isPlaying());
    }

    @Test
    public void shuffleReordersTheQueueAndOffRestoresTheAlbumOrder() {
        ActivityHome home = homeLoaded();
        // The single goes into the queue first; the later album play must replace the queue rather
        // than append to it, which the exact LEDGER comparison after shuffle off proves.
        home.findViewById(R.id.lay_two).performClick(); // a single played before must not come back
        serviceStarts();
        // Minimising reveals the home screen again so its album tile can be tapped.
        click(home, R.id.btn_minimise);
        playLedgerTrack(home, 1);

        shuffleOn(home);
        assertEquals(R.drawable.shuffle_sel, icon(home, R.id.btn_shuffle));
        // Turning shuffle on starts the new queue's first entry, whatever track played before.
        assertEquals(PlayerConstants.SONGS_LIST.get(0).getTitle(), shown(home, R.id.txt_songname));
        assertEquals(DataSource.toDataSource(PlayerConstants.SONGS_LIST.get(0).getPath()), playing());

        click(home, R.id.btn_shuffle);
        // Turning shuffle off restores the exact album order and plays its first track, Opening
        // (Intro), with its own file.
        assertEquals(LEDGER, queueTitles());
        assertEquals(R.drawable.shuffle, icon(home, R.id.btn_shuffle));
        assertEquals("Opening (Intro)", shown(home, R.id.txt_songname));
        assertEquals(song("10101"), playing());
    }

    @Test
    public void aTrackTappedOnTheAlbumWhileShuffledIsTheOnePlayed() {
        ActivityHome home = playLedgerTrack(1);
        serviceStarts();
        shuffleOn(home);
        click(home, R.id.btn_minimise);

        ListView tracks = home.findViewById(R.id.list_albumsongs);
        // Row 0 of the album list while the queue is shuffled: the tapped album track must play,
        // not whatever sits at queue index 0.
        tracks.performItemClick(tracks.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Opening (Intro)", shown(home, R.id.txt_songname));
        assertEquals(song("10101"), playing());
    }

    @Test
    public void repeatRestartsTheTrackAtItsEndOtherwiseTheNextPlaysAndTheLastPauses() {
        ActivityHome home = playLedgerTrack(1);
        serviceStarts();

        // btn_resume is the repeat toggle here; its selected drawable shows repeat is on.
        click(home, R.id.btn_resume);
        assertEquals(R.drawable.reload_sel, icon(home, R.id.btn_resume));
        // 125 s is longer than the track (the seek test places its middle at about 60 s). With
        // repeat on, the same file is playing again, early in its run.
        pass(125000);
        assertEquals(song("10102"), playing());
        assertTrue(player.isPlaying());
        assertTrue(player.getCurrentPosition() < 10000);

        click(home, R.id.btn_resume);
        assertEquals(R.drawable.reload, icon(home, R.id.btn_resume));
        // With repeat off, the end of Signal moves on to the next track, Drift.
        pass(125000);
        assertEquals("Drift", shown(home, R.id.txt_songname));
        assertEquals(song("10103"), playing());

        // Drift is the last album track, so its end pauses the player instead of wrapping to the
        // first.
        pass(125000);
        assertEquals(R.drawable.play, icon(home, R.id.btn_pause));
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(player).getState());
    }

    @Test
    public void releasingTheSeekBarMovesThePlayingPosition() {
        ActivityHome home = playLedgerTrack(1);
        serviceStarts();
        SeekBar bar = overlay(home).findViewById(R.id.song_timer);

        // The horizontal centre of the track area, excluding padding, so the touch maps to half
        // the bar.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        // The seek is applied on release; a down without the up would not move the player.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(50, bar.getProgress());
        int position = player.getCurrentPosition();
        // Half the bar puts the player at 60 s; the one-second window allows for playback that
        // runs while the looper idles.
        assertTrue("position " + position, position >= 60000 && position <= 61000);
        assertTrue(player.isPlaying());
    }

    @Test
    public void minimiseAndReopenThroughTheToggleButton() {
        ActivityHome home = playLedgerTrack(1);
        serviceStarts();
        pass(1000);
        View toggle = home.findViewById(R.id.playerToggleButton);

        // Each step passes a second so the hide and show animations finish before visibility is
        // checked.
        click(home, R.id.btn_minimise);
        pass(1000);
        assertEquals(View.GONE, overlay(home).getVisibility());
        assertTrue(toggle.isShown());
        assertTrue(home.getSupportActionBar().isShowing());

        toggle.performClick();
        pass(1000);
        assertEquals(View.VISIBLE, overlay(home).getVisibility());
        assertEquals("Signal", shown(home, R.id.txt_songname));

        toggle.performClick();
        pass(1000);
        assertEquals(View.GONE, overlay(home).getVisibility());
        // Hiding and reopening the overlay never stops playback.
        assertTrue(player.isPlaying());
    }
}
