/*
 * A recent-upload entry: 23 strings plus a MixtapeSongModel list that is null for singles. The
 * getters expose every value except updatedDate, and str_favouriteStatus is the only value with a
 * public setter. writeToParcel writes the strings in declaration order and then the list. The
 * Parcel constructor reads them back in that same order, and CREATOR rebuilds entries when a list
 * of them is unparceled.
 */
package com.renmeza.madness.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One entry of the recent uploads grid: either a single (mediaType "Single", no song list) or a
 * mixtape (mediaType "Mixtape", with its songs). Every value is kept as text; createdDate and
 * releaseDate are epoch seconds. Parcelable so that lists of it can go into a Bundle.
 */
public class RecentUploadModel implements Parcelable {

    /**
     * The parcel order follows this declaration order, not the constructor's, which takes the song
     * list between viewCount and str_favouriteStatus.
     */
    String artistId, mediaId, mediaType, imagePath, title, artist,
        album, songPath, duration, albumId, composer, shareUrl,
        itunesUrl, createdDate, releaseDate, downloadCount, listenCount, viewCount,
        str_favouriteStatus, str_gene, featuredArtistName, str_slugs, updatedDate;

    /**
     * Kept by reference; null for a single.
     */
    ArrayList<MixtapeSongModel> listSongMixtape;

    /**
     * Stores every argument as given; singles pass a null song list. updatedDate (the last slot)
     * has no getter.
     */
    public RecentUploadModel(String artistId, String mediaId, String mediaType, String imagePath, String title,
                             String artist, String album, String songPath, String duration, String albumId,
                             String composer, String shareUrl, String itunesUrl, String createdDate,
                             String releaseDate, String downloadCount, String listenCount, String viewCount,
                             ArrayList<MixtapeSongModel> listSongMixtape, String str_favouriteStatus, String str_gene,
                             String featuredArtistName, String str_slugs, String updatedDate) {
        this.artistId = artistId;
        this.mediaId = mediaId;
        this.mediaType = mediaType;
        this.imagePath = imagePath;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.songPath = songPath;
        this.duration = duration;
        this.albumId = albumId;
        this.composer = composer;
        this.shareUrl = shareUrl;
        this.itunesUrl = itunesUrl;
        this.createdDate = createdDate;
        this.releaseDate = releaseDate;
        this.downloadCount = downloadCount;
        this.listenCount = listenCount;
        this.viewCount = viewCount;
        // The caller's list is stored as is, so later changes to it show in this entry.
        this.listSongMixtape = listSongMixtape;
        this.str_favouriteStatus = str_favouriteStatus;
        this.str_gene = str_gene;
        this.featuredArtistName = featuredArtistName;
        this.str_slugs = str_slugs;
        this.updatedDate = updatedDate;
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

    public String getImagePath() {
        return imagePath;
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

    public String getSongPath() {
        return songPath;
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

    public String getCreatedDate() {
        return createdDate;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getDownloadCount() {
        return downloadCount;
    }

    public String getListenCount() {
        return listenCount;
    }

    public String getViewCount() {
        return viewCount;
    }

    /**
     * Returns the stored list itself, which is null for a single, so callers must check before
     * iterating.
     */
    public ArrayList<MixtapeSongModel> getListSongMixtape() {
        return listSongMixtape;
    }

    public String getStr_favouriteStatus() {
        return str_favouriteStatus;
    }

    /**
     * The only public setter, so an entry can take on a new favourite state without being rebuilt.
     */
    public void setStr_favouriteStatus(String str_favouriteStatus) {
        this.str_favouriteStatus = str_favouriteStatus;
    }

    public String getStr_gene() {
        return str_gene;
    }

    public String getFeaturedArtistName() {
        return featuredArtistName;
    }

    public String getStr_slugs() {
        return str_slugs;
    }

    @Override
    public int describeContents() {
        // 0 because the entry holds no file descriptors.
        return 0;
    }

    /**
     * Writes the 23 strings in field order and then the song list; the Parcel constructor reads
     * them back in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor one for one;
        // flags is not used.
        dest.writeString(this.artistId);
        dest.writeString(this.mediaId);
        dest.writeString(this.mediaType);
        dest.writeString(this.imagePath);
        dest.writeString(this.title);
        dest.writeString(this.artist);
        dest.writeString(this.album);
        dest.writeString(this.songPath);
        dest.writeString(this.duration);
        dest.writeString(this.albumId);
        dest.writeString(this.composer);
        dest.writeString(this.shareUrl);
        dest.writeString(this.itunesUrl);
        dest.writeString(this.createdDate);
        dest.writeString(this.releaseDate);
        dest.writeString(this.downloadCount);
        dest.writeString(this.listenCount);
        dest.writeString(this.viewCount);
        dest.writeString(this.str_favouriteStatus);
        dest.writeString(this.str_gene);
        dest.writeString(this.featuredArtistName);
        dest.writeString(this.str_slugs);
        // updatedDate is the last string, so the reader must take it before the list.
        dest.writeString(this.updatedDate);
        // writeTypedList keeps a null list null, so singles come back without a list
        dest.writeTypedList(this.listSongMixtape);
    }

    /**
     * Reads each value in the order writeToParcel wrote it. A missed or moved read shifts every
     * later field and leaves the list read from the wrong bytes.
     */
    protected RecentUploadModel(Parcel in) {
        this.artistId = in.readString();
        this.mediaId = in.readString();
        this.mediaType = in.readString();
        this.imagePath = in.readString();
        this.title = in.readString();
        this.artist = in.readString();
        this.album = in.readString();
        this.songPath = in.readString();
        this.duration = in.readString();
        this.albumId = in.readString();
        this.composer = in.readString();
        this.shareUrl = in.readString();
        this.itunesUrl = in.readString();
        this.createdDate = in.readString();
        this.releaseDate = in.readString();
        this.downloadCount = in.readString();
        this.listenCount = in.readString();
        this.viewCount = in.readString();
        this.str_favouriteStatus = in.readString();
        this.str_gene = in.readString();
        this.featuredArtistName = in.readString();
        this.str_slugs = in.readString();
        this.updatedDate = in.readString();
        // createTypedArrayList gives null where a null list was written, and otherwise rebuilds
        // each song with MixtapeSongModel.CREATOR.
        this.listSongMixtape = in.createTypedArrayList(MixtapeSongModel.CREATOR);
    }

    /**
     * Parcelable needs this public static CREATOR to rebuild entries and arrays of entries.
     */
    public static final Creator<RecentUploadModel> CREATOR = new Creator<RecentUploadModel>() {
        @Override
        public RecentUploadModel createFromParcel(Parcel source) {
            return new RecentUploadModel(source);
        }

        @Override
        public RecentUploadModel[] newArray(int size) {
            // Returns an array of nulls, which the caller fills.
            return new RecentUploadModel[size];
        }
    };
}
