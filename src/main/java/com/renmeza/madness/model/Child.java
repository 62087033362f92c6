package com.renmeza.madness.model;

/**
 * One row of the favourites list: a song (singles) or an album (mixtapes) with its artist.
 */
public class Child {
    String songID;
    String songName;
    String artistName;

    public String getSongID() {
        return songID;
    }

    public void setSongID(String songID) {
        this.songID = songID;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }
}
