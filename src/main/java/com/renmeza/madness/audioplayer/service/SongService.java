package com.renmeza.madness.audioplayer.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.util.Log;

import com.renmeza.madness.R;
import com.renmeza.madness.audioplayer.controls.Controls;
import com.renmeza.madness.audioplayer.controls.ServiceCallbacks;
import com.renmeza.madness.audioplayer.util.MediaItem;
import com.renmeza.madness.audioplayer.util.PlayerConstants;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Plays PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER) and reports to the player
 * screen through PROGRESSBAR_HANDLER and the ServiceCallbacks. Shows the playing song in
 * notification 1111 while it runs.
 */
public class SongService extends Service implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

    /** What codes of SONG_CHANGE_HANDLER messages. */
    public static final int PLAY_SONG = 0, PLAY_PAUSE = 1;
    public static final int NOTIFICATION_ID = 1111;
    private static final String CHANNEL_ID = "player";

    private final IBinder binder = new LocalBinder();
    private final MediaPlayer player = new MediaPlayer();
    private ServiceCallbacks callbacks;
    /** false from a new data source until the player is prepared. */
    private boolean prepared;

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == PLAY_PAUSE) {
                playPause();
            } else {
                playSong();
            }
        }
    };

    /** Seeks to the share of the song given by msg.obj, the seek bar progress 0 to 100. */
    private final Handler seekHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (prepared) {
                player.seekTo((int) ((long) player.getDuration() * Integer.parseInt((String) msg.obj) / 100));
                if (!PlayerConstants.SONG_PAUSED && !player.isPlaying()) {
                    start();
                }
            }
        }
    };

    /** Sends the progress to the player screen once a second while playing. */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            int position = player.getCurrentPosition(), duration = player.getDuration();
            Handler progressHandler = PlayerConstants.PROGRESSBAR_HANDLER;
            if (progressHandler != null && duration > 0) {
                progressHandler.sendMessage(progressHandler.obtainMessage(0,
                        new Integer[]{position, duration, (int) (position * 100L / duration)}));
            }
            handler.postDelayed(this, 1000);
        }
    };

    public class LocalBinder extends Binder {
        public SongService getService() {
            return SongService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        PlayerConstants.SONG_CHANGE_HANDLER = handler;
        PlayerConstants.SEEKSONG_HANDLER = seekHandler;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "Player", NotificationManager.IMPORTANCE_LOW));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Started by the first play of the player screen: takes the list of the "songs_list" extra
     * and plays SONG_NUMBER of it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        changeList(intent.<MediaItem>getParcelableArrayListExtra("songs_list"));
        playSong();
        return START_NOT_STICKY;
    }

    /** null unregisters. */
    public void setCallbacks(ServiceCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /** Replaces the play list; a PLAY_SONG message then plays SONG_NUMBER of it. */
    public void changeList(ArrayList<MediaItem> list) {
        PlayerConstants.SONGS_LIST = list;
    }

    private void playSong() {
        MediaItem item = PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER);
        handler.removeCallbacks(ticker);
        prepared = false;
        player.reset();
        try {
            player.setDataSource(item.getPath());
            player.prepareAsync();
        } catch (IOException e) {
            Log.e("SongService", "cannot play " + item.getPath(), e);
        }
        startForeground(NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.music_icon)
                .setContentTitle(Html.fromHtml(item.getTitle()))
                .setContentText(Html.fromHtml(item.getArtist()))
                .build());
        if (callbacks != null) {
            callbacks.updateUI();
            callbacks.onPlayPause();
        }
    }

    private void playPause() {
        if (prepared && PlayerConstants.SONG_PAUSED) {
            player.pause();
            handler.removeCallbacks(ticker);
        } else if (prepared) {
            start();
        }
        if (callbacks != null) {
            callbacks.onPlayPause();
        }
    }

    private void start() {
        player.start();
        handler.removeCallbacks(ticker);
        handler.post(ticker);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        if (!PlayerConstants.SONG_PAUSED) {
            start();
        }
    }

    /**
     * Hands the full bar to the player screen at once: with its repeat option on, the screen
     * answers with a seek to 0, which restarts this song. Otherwise the next song plays, or at the
     * end of the list playback pauses.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        handler.removeCallbacks(ticker);
        Handler progressHandler = PlayerConstants.PROGRESSBAR_HANDLER;
        if (progressHandler != null) {
            progressHandler.dispatchMessage(progressHandler.obtainMessage(0,
                    new Integer[]{mp.getDuration(), mp.getDuration(), 100}));
        }
        if (seekHandler.hasMessages(0)) {
            return;
        }
        if (PlayerConstants.SONG_NUMBER < PlayerConstants.SONGS_LIST.size() - 1) {
            Controls.nextControl(this);
        } else {
            Controls.pauseControl(this);
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        seekHandler.removeCallbacksAndMessages(null);
        player.release();
        super.onDestroy();
    }
}
