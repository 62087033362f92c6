/*
 * Checks the download-list database in Robolectric's application context. Two downloads are
 * stored, then found by song id and by the row id that insert returns, listed with their fields,
 * and one is deleted.
 */
package com.renmeza.madness.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DownloadSongListDBTest {

    /**
     * Builds a record whose title comes from the id (id 11 gives "Track 11") and whose date is
     * fixed.
     */
    private static DownloadSongFields song(String songId, String path, long downId) {
        DownloadSongFields s = new DownloadSongFields();
        s.songID = songId;
        s.title = "Track " + songId;
        s.song_path = path;
        s.downId = downId;
        s.added_date = "01 Dec 2026";
        return s;
    }

    @Test
    public void storesFindsListsAndDeletesDownloads() {
        DownloadSongListDB db = new DownloadSongListDB(RuntimeEnvironment.getApplication());
        int first = db.insert(song("11", "/music/11.mp3", 5L));
        db.insert(song("12", "/music/12.mp3", 6L));

        assertTrue(db.checkDownloadSongById("11"));
        assertFalse(db.checkDownloadSongById("13"));
        assertEquals("/music/11.mp3", db.getSongPathById(first));

        ArrayList<DownloadSongFields> all = db.getDownloadSongList();
        assertEquals(2, all.size());
        // The test expects rows back in insertion order, so index 0 is song 11 with downId 5.
        assertEquals(5L, all.get(0).downId);
        assertEquals("01 Dec 2026", all.get(0).added_date);

        db.delete(first);
        assertFalse(db.checkDownloadSongById("11"));
        // After the delete, the row's path reads back as an empty string, not null.
        assertEquals("", db.getSongPathById(first));
        assertEquals(1, db.getDownloadSongList().size());
    }
}
