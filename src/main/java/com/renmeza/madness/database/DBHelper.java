package com.renmeza.madness.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Owns the schema of the downloaded-songs table. Raising DATABASE_VERSION makes existing installs
 * run onUpgrade the next time the database is opened.
 */
public class DBHelper extends SQLiteOpenHelper {
	
	// Database Version
	private static final int DATABASE_VERSION = 7;
	
	// Database Name
	private static final String DATABASE_NAME = "mmtapes.db";

	
	public DBHelper(Context context) {
		
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		
	}

	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db) {
		
		// onCreate runs only when the database file does not exist yet. Fresh installs get the
		// downId column here, so the ALTER in onEdit reaches only databases created at a lower
		// version that lack the column.
		String CREATE_TABLE_DOWNLOAD_LIST = "CREATE TABLE "+DownloadSongFields.TABLE+""
				+"("
				+""+DownloadSongFields.KEY_ID+" INTEGER PRIMARY KEY AUTOINCREMENT ,"
				+""+DownloadSongFields.KEY_image+" TEXT,"
				+""+DownloadSongFields.KEY_title+" TEXT,"
				+""+DownloadSongFields.KEY_artist+" TEXT,"
				+""+DownloadSongFields.KEY_album+" TEXT,"
				+""+DownloadSongFields.KEY_song_path+" TEXT,"
				+""+DownloadSongFields.KEY_duration+" TEXT,"
				+""+DownloadSongFields.KEY_albumId+" TEXT,"
				+""+DownloadSongFields.KEY_composer+" TEXT,"
				+""+DownloadSongFields.KEY_shareUrl+" TEXT,"
				+""+DownloadSongFields.KEY_itunesUrl+" TEXT,"
				+""+DownloadSongFields.KEY_added_date+" TEXT,"
				+""+DownloadSongFields.KEY_songID+" TEXT,"
				+""+DownloadSongFields.KEY_elementType+" TEXT,"
				+""+DownloadSongFields.KEY_download_count+" TEXT,"
				+""+DownloadSongFields.KEY_listen_count+" TEXT,"
				+""+DownloadSongFields.KEY_view_count+" TEXT,"
				+""+DownloadSongFields.KEY_release_date+" TEXT,"
				+""+DownloadSongFields.KEY_available_date+" TEXT,"
				+""+DownloadSongFields.KEY_updated_on+" TEXT,"
				+""+DownloadSongFields.KEY_artist_id+" TEXT,"
				+""+DownloadSongFields.KEY_favourite_status+" TEXT,"
				+""+DownloadSongFields.KEY_gene+" TEXT,"
				+""+DownloadSongFields.KEY_featureArtistName+" TEXT,"
				+""+DownloadSongFields.KEY_downId+" INTEGER,"
				+""+DownloadSongFields.KEY_slugs+" TEXT"
				+")";

		db.execSQL(CREATE_TABLE_DOWNLOAD_LIST);

	}

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		// The same single column addition runs for every upgrade, whatever oldVersion and
		// newVersion are, unless the table already has the column.
		onEdit(db);

	}

	private void onEdit(SQLiteDatabase db) {

		// A table created or upgraded at an earlier version may have the column already.
		Cursor columns = db.rawQuery("SELECT * FROM "+DownloadSongFields.TABLE+" LIMIT 0", null);
		boolean hasDownId = columns.getColumnIndex(DownloadSongFields.KEY_downId) != -1;
		columns.close();
		if (hasDownId) {
			return;
		}

		// Rows that already exist get NULL in downId, which Cursor.getLong later reads as 0.
		String ALTER_TABLE_DOWNLOAD_LIST = "ALTER TABLE "+DownloadSongFields.TABLE+""
				+" ADD COLUMN "+DownloadSongFields.KEY_downId+" INTEGER NULL ";

		db.execSQL(ALTER_TABLE_DOWNLOAD_LIST);
	}
}
