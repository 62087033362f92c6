/*
 * Shared constants: request names, element and action labels, a base address and a network
 * timeout, all static so any class reads them without an instance.
 */
package com.renmeza.madness.util;

public class Config {

/**
 * Not final, so any code can change this count at runtime and every later reader sees the new
 * value.
 */
public static int LOADCOUNT = 5;
    /**
     * These are plain request names; they hold no path or address, which only PRE_URL carries.
     */
    public static final String UPDATE_STATS= "updateStats";
    public static final String LOGINUSER= "login";
    public static final String REGISTERUSER= "register";
    public static final String REMOVEPLAYLISTSONG= "removeplaylistsong";
    public static final String ADDPLAYLISTSSONG= "addplaylistsong";
    public static final String REMOVEPLAYLISTS= "removeplaylist";
    public static final String ADDPLAYLISTS= "addplaylist";
    public static final String PLAYLISTSDETAIL= "playlist";
    public static final String PLAYLISTS= "playlists";
    public static final String RECENT_UPLOADS= "recentuploads";
    public static final String PASSWORD_FOR_SOCIAL = "YOUR_SOCIAL_PASSWORD";
    public static final String FORGOTPASSWORD= "forgotpassword";
    public static final String TRENDINGSEARCH= "fetchTrendingSearchKeywords";
    public static final String FOLLOW_ARTIST= "followUser";
    public static final String FAVOURITE_LIST= "userFavourite";
    public static final String CATEGORY= "categories";
    public static final String FAVOURITE= "favourite";
    public static final String SEARCH = "search";
    public static final String ARTIST_PROFILE = "artist";
    /**
     * Milliseconds, so 40000 gives a 40-second socket timeout.
     */
    public static final int MY_SOCKET_TIMEOUT_MS = 40000;

    public static final String PRE_URL = "https://api.music-service.example/api/";
    public static final String GENRES= "genres";
    public static final String SINGLES= "singles";
    public static final String MIXTAPES= "mixtapes";
    /**
     * Capitalised element-type labels, kept apart from the lowercase request names above that use
     * similar words.
     */
    public static final String ELEMENT_GENRE= "Genre";
    public static final String ELEMENT_SINGLE= "Single";
    public static final String ELEMENT_MIXTAPE= "Mixtape";
    public static final String ELEMENT_SONG= "Song";

    /**
     * Action-type values, capitalised like the element labels above.
     */
    public static final String ACTION_TYPE_Listen= "Listen";
    public static final String ACTION_TYPE_View= "View";
    public static final String ACTION_TYPE_Download= "Download";
}
