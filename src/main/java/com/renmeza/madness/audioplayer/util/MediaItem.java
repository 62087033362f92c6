/*
 * A single play-list song stored as 22 strings, with a getter for each and one setter for the
 * favourite status. writeToParcel writes the strings in declaration order. The Parcel constructor
 * reads them back through the main constructor, whose parameters follow the same order, and
 * CREATOR rebuilds items when a list is unparceled, as SongService does with its "songs_list"
 * extra.
 */
package com.renmeza.madness.audioplayer.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of the play list: a song with everything the player screen, the stats screens and
 * the downloads need. Every value is kept as text; releaseDate and uploadedDate are epoch
 * seconds, path is a stream URL or the file path of a downloaded song. Parcelable so that the
 * list can go into an Intent or a Bundle.
 */
public class MediaItem implements Parcelable {

    /**
     * The order of these fields is the order of the constructor and of the Parcel; keep them in
     * step.
     */
    String artistId, mediaId, mediaType, image, title, artist, album, path, duration, albumId,
        composer, shareUrl, itunesUrl, releaseDate, uploadedDate, listenCount, downloadCount,
        viewCount, favouriteStatus, genre, featuredArtistName, str_slugs;

    /**
     * Each argument is stored as given, with no checks. Null is allowed and survives a trip
     * through a Parcel as null.
     */
    public MediaItem(String artistId, String mediaId, String mediaType, String image, String title,
                     String artist, String album, String path, String duration, String albumId,
                     String composer, String shareUrl, String itunesUrl, String releaseDate,
                     String uploadedDate, String listenCount, String downloadCount, String viewCount,
                     String favouriteStatus, String genre, String featuredArtistName, String str_slugs) {
        this.artistId = artistId;
        this.mediaId = mediaId;
        this.mediaType = mediaType;
        this.image = image;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.path = path;
        this.duration = duration;
        this.albumId = albumId;
        this.composer = composer;
        this.shareUrl = shareUrl;
        this.itunesUrl = itunesUrl;
        this.releaseDate = releaseDate;
        this.uploadedDate = uploadedDate;
        this.listenCount = listenCount;
        this.downloadCount = downloadCount;
        this.viewCount = viewCount;
        this.favouriteStatus = favouriteStatus;
        this.genre = genre;
        this.featuredArtistName = featuredArtistName;
        this.str_slugs = str_slugs;
    }

    public String getArtistId() {
        return artistId;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public String getAlbum() {
        return album;
    }

    public String getPath() {
        return path;
    }

    public String getDuration() {
        return duration;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getComposer() {
        return composer;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getItunesUrl() {
        return itunesUrl;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getUploadedDate() {
        return uploadedDate;
    }

    public String getListenCount() {
        return listenCount;
    }

    public String getDownloadCount() {
        return downloadCount;
    }

    public String getViewCount() {
        return viewCount;
    }

    public String getFavouriteStatus() {
        return favouriteStatus;
    }

    /**
     * The only public setter, so a list entry can take on a new favourite state without being
     * rebuilt.
     */
    public void setFavouriteStatus(String favouriteStatus) {
        this.favouriteStatus = favouriteStatus;
    }

    public String getGenre() {
        return genre;
    }

    public String getFeaturedArtistName() {
        return featuredArtistName;
    }

    public String getStr_slugs() {
        return str_slugs;
    }

    @Override
    public int describeContents() {
        // 0 because the item holds only strings and no file descriptors.
        return 0;
    }

    /**
     * Writes the 22 strings in field order; the Parcel constructor reads them back in the same
     * order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The array lists the fields in declaration order, which is also the constructor's
        // parameter order; flags is not used.
        for (String value : new String[]{artistId, mediaId, mediaType, image, title, artist, album,
                path, duration, albumId, composer, shareUrl, itunesUrl, releaseDate, uploadedDate,
                listenCount, downloadCount, viewCount, favouriteStatus, genre, featuredArtistName,
                str_slugs}) {
            // writeString accepts null, and the reading side turns it back into null.
            dest.writeString(value);
        }
    }

    protected MediaItem(Parcel in) {
        // Java evaluates arguments from left to right, so the 22 reads fill the parameters in
        // written order. Adding a field means adding one write and one read at the same spot, or
        // every later value lands in the wrong field.
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                in.readString(), in.readString());
    }

    /**
     * Parcelable needs this public static CREATOR to rebuild items and arrays of items.
     */
    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel source) {
            return new MediaItem(source);
        }

        @Override
        public MediaItem[] newArray(int size) {
            // Returns an array of nulls, which the caller fills.
            return new MediaItem[size];
        }
    };
}
