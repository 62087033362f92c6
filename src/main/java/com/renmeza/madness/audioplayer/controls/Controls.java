package com.renmeza.madness.audioplayer.controls;

import android.content.Context;

import com.renmeza.madness.audioplayer.service.SongService;
import com.renmeza.madness.audioplayer.util.PlayerConstants;

/**
 * Player commands. Each one updates PlayerConstants at once and has the running SongService act
 * on it through SONG_CHANGE_HANDLER.
 */
public class Controls {

    public static void playControl(Context context) {
        setPaused(false);
    }

    public static void pauseControl(Context context) {
        setPaused(true);
    }

    /** Goes on to the next song; after the last one comes the first. */
    public static void nextControl(Context context) {
        changeSong(PlayerConstants.SONG_NUMBER + 1);
    }

    /** Goes back to the previous song; before the first one comes the last. */
    public static void previousControl(Context context) {
        changeSong(PlayerConstants.SONG_NUMBER - 1);
    }

    private static void setPaused(boolean paused) {
        PlayerConstants.SONG_PAUSED = paused;
        PlayerConstants.SONG_CHANGE_HANDLER.sendEmptyMessage(SongService.PLAY_PAUSE);
    }

    private static void changeSong(int songNumber) {
        int size = PlayerConstants.SONGS_LIST.size();
        PlayerConstants.SONG_NUMBER = (songNumber + size) % size;
        PlayerConstants.SONG_PAUSED = false;
        PlayerConstants.SONG_CHANGE_HANDLER.sendEmptyMessage(SongService.PLAY_SONG);
    }
}
