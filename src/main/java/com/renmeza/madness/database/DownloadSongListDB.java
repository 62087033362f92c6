/*
 * Reads and writes rows of the download list table through DBHelper, mapping between
 * DownloadSongFields objects and columns. Every method opens a database from the helper, runs one
 * statement or query, and closes it again before returning, so no connection or cursor is held
 * between calls. Rows are keyed by the autoincrement KEY_ID, which insert returns and delete,
 * update and getSongPathById take, while checkDownloadSongById looks rows up by the songID column
 * instead.
 */
package com.renmeza.madness.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class DownloadSongListDB {
	
	/**
	 * Created once per instance; the first getWritableDatabase or getReadableDatabase call on it
	 * creates or upgrades the database file.
	 */
	private DBHelper dbHelper;

	public DownloadSongListDB(Context context) {
		dbHelper = new DBHelper(context);
	}

	/**
	 * Inserting a new downloaded song in database
	 * and returning the id of the newly created row
	 *
	 */
	public int insert(DownloadSongFields song) {

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		// Every column but KEY_ID is written, so SQLite assigns the key itself; a null string
		// field is stored as SQL NULL.
		ContentValues values = new ContentValues();
		values.put(DownloadSongFields.KEY_image, song.image);
		values.put(DownloadSongFields.KEY_title, song.title);
		values.put(DownloadSongFields.KEY_artist, song.artist);
		values.put(DownloadSongFields.KEY_album, song.album);
		values.put(DownloadSongFields.KEY_song_path, song.song_path);
		values.put(DownloadSongFields.KEY_duration, song.duration);
		values.put(DownloadSongFields.KEY_albumId, song.albumId);
		values.put(DownloadSongFields.KEY_composer, song.composer);
		values.put(DownloadSongFields.KEY_shareUrl, song.shareUrl);
		values.put(DownloadSongFields.KEY_itunesUrl, song.itunesUrl);
		values.put(DownloadSongFields.KEY_added_date, song.added_date);
		values.put(DownloadSongFields.KEY_songID, song.songID);
		values.put(DownloadSongFields.KEY_elementType, song.elementType);
		values.put(DownloadSongFields.KEY_artist_id, song.artist_id);
		values.put(DownloadSongFields.KEY_download_count, song.download_count);
		values.put(DownloadSongFields.KEY_listen_count, song.listen_count);
		values.put(DownloadSongFields.KEY_view_count, song.view_count);
		values.put(DownloadSongFields.KEY_release_date, song.release_date);
		values.put(DownloadSongFields.KEY_available_date, song.available_datete);
		values.put(DownloadSongFields.KEY_updated_on, song.updated_on);
		values.put(DownloadSongFields.KEY_favourite_status, song.favourite_status);
		values.put(DownloadSongFields.KEY_gene, song.gene);
		values.put(DownloadSongFields.KEY_featureArtistName, song.featureArtistName);
		values.put(DownloadSongFields.KEY_slugs, song.slugs);
		values.put(DownloadSongFields.KEY_downId, song.downId);

		// Inserting Row
		long id = db.insert(DownloadSongFields.TABLE, null, values);
		db.close(); // Closing database connection

		// SQLiteDatabase.insert returns the new row id, or -1 when the insert fails, and the cast
		// keeps -1 unchanged; an id beyond int range would be truncated.
		return (int) id;
	}

	/**
	 * Deleting single downloaded song
	 */
	public void delete(int id) {


		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Matches on the row key, not songID; an id with no row deletes nothing and raises no
		// error.
		db.delete(DownloadSongFields.TABLE, DownloadSongFields.KEY_ID+ " = ?",
				new String[] { String.valueOf(id) });
		db.close(); // Closing database connection
	}

	/**
	 * Updating single downloaded song
	 */
	public void update(DownloadSongFields song) {

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();
		// Only date, path and title change; all other columns keep their stored values, and a song
		// whose ai_ID matches no row updates nothing.
		values.put(DownloadSongFields.KEY_added_date, song.added_date);
		values.put(DownloadSongFields.KEY_song_path, song.song_path);
		values.put(DownloadSongFields.KEY_title, song.title);

		// It's a good practice to use parameter ?, instead of concatenate string
		db.update(DownloadSongFields.TABLE, values, DownloadSongFields.KEY_ID+ " = ?",
				new String[] { String.valueOf(song.ai_ID) });
		db.close(); // Closing database connection
	}

	/**
	 * Get list of all downloaded songs
	 *
	 */
	public ArrayList<DownloadSongFields> getDownloadSongList() {

		SQLiteDatabase db = dbHelper.getReadableDatabase();

		// No WHERE or ORDER BY, so every row comes back in whatever order SQLite yields them.
		String selectQuery = "SELECT  * FROM " + DownloadSongFields.TABLE;

		ArrayList<DownloadSongFields> DownloadSongList = new ArrayList<DownloadSongFields>();
		Cursor c = db.rawQuery(selectQuery, null);

		// moveToFirst returns false on an empty table, so the loop is skipped and an empty list is
		// returned.
		if (c.moveToFirst()) {
			do {
				DownloadSongFields s = new DownloadSongFields();
				// Each column is found by name, so the mapping does not depend on the column order
				// of the CREATE TABLE or of a column added later by ALTER.
				s.ai_ID = c.getInt(c.getColumnIndex(DownloadSongFields.KEY_ID));
				s.image = c.getString(c.getColumnIndex(DownloadSongFields.KEY_image));
				s.title = c.getString(c.getColumnIndex(DownloadSongFields.KEY_title));
				s.artist = c.getString(c.getColumnIndex(DownloadSongFields.KEY_artist));
				s.album = c.getString(c.getColumnIndex(DownloadSongFields.KEY_album));
				s.song_path = c.getString(c.getColumnIndex(DownloadSongFields.KEY_song_path));
				s.duration = c.getString(c.getColumnIndex(DownloadSongFields.KEY_duration));
				s.albumId = c.getString(c.getColumnIndex(DownloadSongFields.KEY_albumId));
				s.composer = c.getString(c.getColumnIndex(DownloadSongFields.KEY_composer));
				s.shareUrl = c.getString(c.getColumnIndex(DownloadSongFields.KEY_shareUrl));
				s.itunesUrl = c.getString(c.getColumnIndex(DownloadSongFields.KEY_itunesUrl));
				s.added_date = c.getString(c.getColumnIndex(DownloadSongFields.KEY_added_date));
				s.artist_id = c.getString(c.getColumnIndex(DownloadSongFields.KEY_artist_id));
				s.download_count = c.getString(c.getColumnIndex(DownloadSongFields.KEY_download_count));
				s.listen_count = c.getString(c.getColumnIndex(DownloadSongFields.KEY_listen_count));
				s.view_count = c.getString(c.getColumnIndex(DownloadSongFields.KEY_view_count));
				s.release_date = c.getString(c.getColumnIndex(DownloadSongFields.KEY_release_date));
				s.available_datete = c.getString(c.getColumnIndex(DownloadSongFields.KEY_available_date));
				s.updated_on = c.getString(c.getColumnIndex(DownloadSongFields.KEY_updated_on));
				s.favourite_status = c.getString(c.getColumnIndex(DownloadSongFields.KEY_favourite_status));
				s.gene = c.getString(c.getColumnIndex(DownloadSongFields.KEY_gene));
				s.featureArtistName = c.getString(c.getColumnIndex(DownloadSongFields.KEY_featureArtistName));
				s.slugs = c.getString(c.getColumnIndex(DownloadSongFields.KEY_slugs));
				s.songID = c.getString(c.getColumnIndex(DownloadSongFields.KEY_songID));
				s.elementType = c.getString(c.getColumnIndex(DownloadSongFields.KEY_elementType));
				s.downId = c.getLong(c.getColumnIndex(DownloadSongFields.KEY_downId));

				DownloadSongList.add(s);
			} while (c.moveToNext());
		}
		c.close();
		db.close(); // Closing database connection
		return DownloadSongList;
	}

	/**
	 * Answers whether any row holds this value in songID; the argument is matched against songID,
	 * not against KEY_ID.
	 */
	public boolean checkDownloadSongById(String id) {

		boolean isExits = false;

		SQLiteDatabase db = dbHelper.getReadableDatabase();

		String selectQuery = "SELECT  "+DownloadSongFields.KEY_ID+","
				+DownloadSongFields.KEY_title+","
				+DownloadSongFields.KEY_song_path+","
				+DownloadSongFields.KEY_added_date + " FROM " 
				+ DownloadSongFields.TABLE+" WHERE "
				+DownloadSongFields.KEY_songID+"=?";

		DownloadSongFields s = new DownloadSongFields();

		Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(id)});

		// isExits becomes true on the first row; any further rows only repeat that.
		if (c.moveToFirst()) {
			do {
				isExits=true;;

			} while (c.moveToNext());
		}
		c.close();
		db.close(); // Closing database connection
		return isExits;
	}

	public String getSongPathById(int id) {

		SQLiteDatabase db = dbHelper.getReadableDatabase();

		String selectQuery = "SELECT  "+DownloadSongFields.KEY_ID+","
				+DownloadSongFields.KEY_title+","
				+DownloadSongFields.KEY_song_path+","
				+DownloadSongFields.KEY_added_date + " FROM " 
				+ DownloadSongFields.TABLE+" WHERE "
				+DownloadSongFields.KEY_ID+"=?";

		// Stays empty when no row has this key, so a missing song gives an empty string; a row
		// whose song_path is NULL gives null instead.
		String s ="";

		Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(id)});

		// KEY_ID is the primary key, so at most one row matches and the loop body runs once or not
		// at all.
		if (c.moveToFirst()) {
			do {
				s=c.getString(c.getColumnIndex(DownloadSongFields.KEY_song_path));

			} while (c.moveToNext());
		}
		c.close();
		db.close(); // Closing database connection
		return s;
	}
}
