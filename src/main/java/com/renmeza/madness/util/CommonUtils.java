/*
 * Static helpers the screens call directly: toasts and snackbars, debug logging under one tag,
 * network and screen queries, date formatting and parsing, an email check, hiding the keyboard,
 * opening a link, a one-button dialog, a stats post whose reply is ignored, and song downloads.
 * Downloads start in file_download, which picks the MediaItem for a URL and hands its fields to
 * fileMixtapedownload. That method queues the file with the system DownloadManager and then writes
 * a row to the download table carrying the DownloadManager id and the local file path. The class
 * has no fields, so nothing is kept between calls.
 */
package com.renmeza.madness.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renmeza.madness.R;
import com.renmeza.madness.audioplayer.util.MediaItem;
import com.renmeza.madness.audioplayer.util.PlayerConstants;
import com.renmeza.madness.database.DownloadSongFields;
import com.renmeza.madness.database.DownloadSongListDB;

import org.json.JSONObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Static helpers shared by the screens: messages, network state, dates, stats and downloads.
 */
public class CommonUtils {

    public static void showToast(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showSnackbar(String message, Context context, View anchor) {
        Snackbar.make(anchor, message, Snackbar.LENGTH_LONG).show();
    }

    public static void print(String message) {
        // Every debug line goes under the tag "madness", so one logcat filter shows all of them.
        Log.d("madness", message);
    }

    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No ConnectivityManager and no active network both give false, and a network that exists
        // but is not yet connected also gives false, since only isConnected counts.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static int getColor(Context context, int colorResId) {
        return ContextCompat.getColor(context, colorResId);
    }

    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(int dp) {
        // Uses the system density, not a Context's. For example, 3 dp at density 1.5 gives 4.5,
        // which rounds to 5 px, and 8 dp at density 2.0 gives 16 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static String getDateWithFormat(long timeMillis, String pattern) {
        // Builds a new SimpleDateFormat on each call, using the default locale and time zone, so
        // the result follows the device settings. A malformed pattern throws
        // IllegalArgumentException.
        return new SimpleDateFormat(pattern).format(new Date(timeMillis));
    }

    // Epoch seconds of a date field; an empty or non-numeric one counts as 0.
    public static long seconds(String date) {
        try {
            // Long.parseLong also throws NumberFormatException for null, for a decimal such as
            // "12.5" and for a value outside the long range, so each of these also gives 0.
            // "1500000000" parses to 1500000000.
            return Long.parseLong(date);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isEmailValid(String email) {
        // The whole string must match, so "a.example.com", which has no @, gives false.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static void hideKeyboard(Activity activity) {
        View v = activity.getCurrentFocus();
        // With no focused view there is no window token to pass, so the keyboard is left as it is.
        if (v != null) {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void openBuyAlbumURl(Context context, String url) {
        // A null or empty URL is ignored; anything else is opened with ACTION_VIEW, so whichever
        // app handles the URI's scheme receives it.
        if (url == null || url.equals("")) {
            return;
        }
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void showMaterialDialogWithOK(Context context, String title, String message, String buttonText) {
        // The title and button use the accent color and the content is gray. No button callback is
        // set, so tapping the button only closes the dialog.
        new MaterialDialog.Builder(context).title(title).titleColorRes(R.color.colorAccent)
                .content(message).positiveText(buttonText).backgroundColorRes(R.color.white_color).positiveColorRes(R.color.colorAccent).contentColor(Color.GRAY).show();
    }

    /**
     * Posts one stat (userId, elementId, elementType, actionType); nothing reads the answer.
     */
    public static void updateStatzRequest(HashMap<String, String> params, Context context) {
        // The request method is the last constructor argument, here POST, and the success listener
        // does nothing.
        WebRequest request = new WebRequest(Config.PRE_URL + Config.UPDATE_STATS, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure is only logged, so the caller never learns that a stat was lost.
                print("updateStats: " + error);
            }
        }, Request.Method.POST);
        // Requests go through the shared Network queue, so the madness.api URL rewriting done
        // there applies to stats as well.
        Network.getInstance(context).addToRequestQueue(request);
    }

    /**
     * Downloads the list's track whose path is url (the playing one when none matches).
     */
    public static void file_download(String title, String album, String url, Context context, ArrayList<MediaItem> list) {
        MediaItem item = null;
        // Takes the first item whose path equals url.
        for (MediaItem m : list) {
            if (m.getPath().equals(url)) {
                item = m;
                break;
            }
        }
        if (item == null) {
            // When no path matches, the list must hold an item at PlayerConstants.SONG_NUMBER, or
            // get throws IndexOutOfBoundsException.
            item = list.get(PlayerConstants.SONG_NUMBER);
        }
        // The title, album and url passed in are used as given; every other field comes from the
        // chosen item.
        fileMixtapedownload(item.getImage(), title, item.getArtist(), album, url, item.getDuration(), item.getAlbumId(), item.getComposer(),
                item.getMediaId(), item.getMediaType(), item.getShareUrl(), item.getItunesUrl(), context, list, item.getArtistId(),
                item.getListenCount(), item.getViewCount(), item.getDownloadCount(), item.getReleaseDate(), item.getUploadedDate(),
                item.getFavouriteStatus(), item.getGenre(), item.getStr_slugs());
    }

    /**
     * Queues the track with DownloadManager into the app's music folder and records it in the
     * download table, with the local path, the DownloadManager id and the featured artist of its
     * entry in list.
     */
    public static void fileMixtapedownload(String image, String title, String artist, String album, String url, String duration,
                                           String albumId, String composer, String mediaId, String mediaType, String shareUrl,
                                           String itunesUrl, Context context, ArrayList<MediaItem> list, String artistId,
                                           String listenCount, String viewCount, String downloadCount, String releaseDate,
                                           String uploadedDate, String favouriteStatus, String genre, String slugs) {
        // Runs of non-alphanumeric characters collapse to one underscore. For example, mediaId
        // "42" with title "My Song (Remix)!" gives "42_My_Song_Remix_.mp3".
        String fileName = mediaId + "_" + title.replaceAll("[^A-Za-z0-9]+", "_") + ".mp3";
        // The file goes into the app's own external music folder rather than a shared one.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_MUSIC), fileName);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setDescription(album);
        // The notification shows while the file downloads and stays after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationUri(Uri.fromFile(file));
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        DownloadSongFields song = new DownloadSongFields();
        // The request is enqueued before the row is built, so the row can store the id
        // DownloadManager returns.
        song.downId = manager.enqueue(request);
        song.image = image;
        song.title = title;
        song.artist = artist;
        song.album = album;
        // This is the path DownloadManager writes to, so the row points at the finished file.
        song.song_path = file.getAbsolutePath();
        song.duration = duration;
        song.albumId = albumId;
        song.composer = composer;
        song.songID = mediaId;
        song.elementType = mediaType;
        song.shareUrl = shareUrl;
        song.itunesUrl = itunesUrl;
        song.artist_id = artistId;
        song.listen_count = listenCount;
        song.view_count = viewCount;
        song.download_count = downloadCount;
        song.release_date = releaseDate;
        song.available_datete = uploadedDate;
        song.favourite_status = favouriteStatus;
        song.gene = genre;
        song.slugs = slugs;
        // There is no break, so the last item with a matching mediaId wins. If none matches,
        // featureArtistName is left unset.
        for (MediaItem m : list) {
            if (m.getMediaId().equals(mediaId)) {
                song.featureArtistName = m.getFeaturedArtistName();
            }
        }
        // The date is stored as day, short month name and four-digit year, using the default
        // locale.
        song.added_date = getDateWithFormat(System.currentTimeMillis(), "dd MMM yyyy");
        // The row is inserted right after enqueueing, so it exists while the download is still
        // running.
        new DownloadSongListDB(context).insert(song);
    }
}
