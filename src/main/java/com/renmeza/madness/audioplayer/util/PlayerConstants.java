package com.renmeza.madness.audioplayer.util;

import android.os.Handler;

import java.util.ArrayList;

/**
 * State shared by the player screen, Controls and SongService, all on the main thread.
 */
public class PlayerConstants {

    /** The play list; SONG_NUMBER is the index of the current song in it. */
    public static ArrayList<MediaItem> SONGS_LIST = new ArrayList<MediaItem>();
    public static int SONG_NUMBER = 0;
    /** true while playback is paused. */
    public static boolean SONG_PAUSED = true;
    /**
     * Created by SongService. A message with what SongService.PLAY_SONG (0) plays
     * SONGS_LIST.get(SONG_NUMBER) from its start; SongService.PLAY_PAUSE applies SONG_PAUSED.
     */
    public static Handler SONG_CHANGE_HANDLER;
    /** Created by SongService. msg.obj is the seek bar progress (0 to 100) as a String. */
    public static Handler SEEKSONG_HANDLER;
    /**
     * Created by the player screen, and replaced when it resumes. About once a second while a song
     * plays, msg.obj is an Integer[] of position ms, duration ms and progress 0 to 100.
     */
    public static Handler PROGRESSBAR_HANDLER;
}
