package com.renmeza.madness.audioplayer.controls;

/**
 * Implemented by the player screen; SongService calls these on the main thread.
 */
public interface ServiceCallbacks {

    /** The current song (PlayerConstants.SONG_NUMBER) has changed. */
    void updateUI();

    /** PlayerConstants.SONG_PAUSED may have changed. */
    void onPlayPause();
}
