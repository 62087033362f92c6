/*
 * Names the download list table and each of its columns, and carries one row of it as public
 * fields. DBHelper builds the table from these column constants and DownloadSongListDB copies
 * between the fields and the columns, so changing a constant changes the SQL column name in both
 * places at once.
 */
package com.renmeza.madness.database;

import java.util.Locale;

public class DownloadSongFields {

	public static final String TABLE = "mm_download_list";
	
	public static final String KEY_ID = "id";
	public static final String KEY_image = "image";
	public static final String KEY_title = "title";
	public static final String KEY_artist = "artist";
	public static final String KEY_album = "album";
	public static final String KEY_song_path = "song_path";
	public static final String KEY_duration = "duration";
	public static final String KEY_albumId = "albumId";
	public static final String KEY_composer = "composer";
	public static final String KEY_shareUrl = "shareUrl";
	public static final String KEY_itunesUrl = "itunesUrl";
	/**
	 * The column behind added_date is called date, so queries must use this constant rather than
	 * the field name.
	 */
	public static final String KEY_added_date = "date";
	public static final String KEY_songID = "songID";
	public static final String KEY_elementType = "elementType";
	public static final String KEY_artist_id = "artist_id";
	public static final String KEY_download_count = "download_count";
	public static final String KEY_listen_count = "listen_count";
	public static final String KEY_view_count = "view_count";
	public static final String KEY_release_date = "release_date";
	public static final String KEY_available_date = "available_date";
	public static final String KEY_updated_on = "updated_on";
	public static final String KEY_favourite_status = "favourite_status";
	public static final String KEY_gene = "gene";
	public static final String KEY_featureArtistName = "featureArtistName";
	public static final String KEY_downId = "downId";
	public static final String KEY_slugs = "slugs";
	/**
	 * Holds the AUTOINCREMENT row key read from KEY_ID; insert never writes it, while update and
	 * delete match rows by it.
	 */
	public int ai_ID;
	public String image;
	public String title;
	public String artist;
	public String album;
	public String song_path;
	public String duration;
	public String albumId;
	public String composer;
	public String shareUrl;
	public String itunesUrl;
	public String added_date;
	public String songID;
	public String elementType;
	public String artist_id;
	public String download_count;
	public String listen_count;
	public String view_count;
	public String release_date;
	/**
	 * Read and written through the available_date column.
	 */
	public String available_datete;
	public String updated_on;
	public String favourite_status;
	public String gene;
	public String featureArtistName;
	public String slugs;
	/**
	 * Stored in the INTEGER downId column, which is why it is a long while the other row values
	 * are strings.
	 */
	public long downId;

    @Override
    public String toString() {
        // Locale.ENGLISH keeps the digits of downId and ai_ID in ASCII form whatever the device
        // locale is.
        return String.format(Locale.ENGLISH, "(downId:%s, title:%s, ArtistId:%s, ArtistName:%s)", downId,
                title, ai_ID, artist);
    }
}
