/*
 * Wraps one String, str_songs, which the only constructor requires and the setter may replace,
 * unchecked.
 */
package com.renmeza.madness.model;

public class PlaylistSongModel {
    String str_songs;

    public PlaylistSongModel(String str_songs) {
        this.str_songs = str_songs;
    }

    public String getStr_songs() {
        return str_songs;
    }

    public void setStr_songs(String str_songs) {
        this.str_songs = str_songs;
    }
}
