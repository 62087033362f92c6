/*
 * Holds one playlist: five id, name, date and description strings, a list of its songs, and a
 * UI-style selected flag. Every member is set through a single constructor and then read or
 * changed through plain getters and setters. Unlike a Parcelable type, it has no serialization of
 * its own, so sending it between components needs separate handling.
 */
package com.renmeza.madness.model;

import java.util.List;

public class PlaylistModel {
    String str_playlist_id;
    String str_user_id;
    String str_playlist_name;
    String str_created_datetime;
    String str_updated_datetime;
    String str_playlist_dec;
    /**
     * Stored and returned by reference with no copy, so changes made through getListSongs or by
     * the list's original owner show up in this playlist, and a null list stays null.
     */
    List<PlaylistSongModel> listSongs;
    /**
     * The only constructor always assigns this field from its argument, so the initializer to
     * false never survives construction.
     */
    boolean selected = false;

    public PlaylistModel(String str_playlist_id, String str_user_id, String str_playlist_name, String str_created_datetime, String str_updated_datetime, String str_playlist_dec, List<PlaylistSongModel> listSongs, boolean selected) {
        this.str_playlist_id = str_playlist_id;
        this.str_user_id = str_user_id;
        this.str_playlist_name = str_playlist_name;
        this.str_created_datetime = str_created_datetime;
        this.str_updated_datetime = str_updated_datetime;
        this.str_playlist_dec = str_playlist_dec;
        this.listSongs = listSongs;
        this.selected = selected;
    }

    /**
     * Reflects only the last constructor value or setSelected call; no other member reads or
     * changes it.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getStr_playlist_id() {
        return str_playlist_id;
    }

    public void setStr_playlist_id(String str_playlist_id) {
        this.str_playlist_id = str_playlist_id;
    }

    public String getStr_user_id() {
        return str_user_id;
    }

    public void setStr_user_id(String str_user_id) {
        this.str_user_id = str_user_id;
    }

    public String getStr_playlist_name() {
        return str_playlist_name;
    }

    public void setStr_playlist_name(String str_playlist_name) {
        this.str_playlist_name = str_playlist_name;
    }

    public String getStr_created_datetime() {
        return str_created_datetime;
    }

    public void setStr_created_datetime(String str_created_datetime) {
        this.str_created_datetime = str_created_datetime;
    }

    public String getStr_updated_datetime() {
        return str_updated_datetime;
    }

    public void setStr_updated_datetime(String str_updated_datetime) {
        this.str_updated_datetime = str_updated_datetime;
    }

    public String getStr_playlist_dec() {
        return str_playlist_dec;
    }

    public void setStr_playlist_dec(String str_playlist_dec) {
        this.str_playlist_dec = str_playlist_dec;
    }

    public List<PlaylistSongModel> getListSongs() {
        return listSongs;
    }

    public void setListSongs(List<PlaylistSongModel> listSongs) {
        this.listSongs = listSongs;
    }
}
