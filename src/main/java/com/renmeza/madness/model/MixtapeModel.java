/*
 * Holds one mixtape record as thirty-one string fields and a list of song models, and flattens it
 * to an Android Parcel and rebuilds it from one. The public constructor takes every value by
 * position, and the getter and setter pairs read or replace single fields with no checks.
 * writeToParcel writes the fields in a fixed sequence; the protected Parcel constructor, called by
 * CREATOR, reads them back in that same sequence. Parcel stores no field names, so the two
 * sequences must stay identical or every later value lands in the wrong field.
 */
package com.renmeza.madness.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Mutable value object: any setter can change a field after construction, and nothing here
 * re-validates or notifies anyone of the change.
 */
public class MixtapeModel implements Parcelable {

    /**
     * Every value, including counts, dates, URLs and yes/no style flags, is kept as a raw String
     * and never parsed here, so null or any text is accepted; the fields have no access modifier,
     * so classes in the same package can read and write them without going through the accessors.
     */
    String artistId, str_old_artist_albumid, str_available_date, str_mixtapes_obj_slugs, str_is_single_download,
        str_credits, str_recommended_mixtape, str_info, str_itunes_url, str_mixtapes_obj_video_url, str_mixtapes_obj_share_url,
        str_mixtapes_obj_album_title, str_mixtapes_obj_is_download, str_mixtapes_obj_genre_id, str_created_date,
        str_mixtapes_obj_tags, str_views_count, str_mixtapes_obj_is_active, str_mixtapes_obj_artist_albumid,
        str_mixtapes_obj_is_embed, str_mixtapes_obj_genre_name, str_mixtapes_obj_image, str_mixtapes_obj_artist_id,
        str_mixtapes_obj_is_playing, str_mixtapes_obj_artist_name, str_make_available, str_mixtapes_obj_release_date,
        str_scheduled_date, str_download_count, str_listen_count, str_favouriteStatus;

    /**
     * Holds whatever list reference it is given, with no copy, so the caller and this object share
     * one list and changes through either are visible to both.
     */
    ArrayList<MixtapeSongModel> listSongMixtape;

    /**
     * The arguments are purely positional and most are adjacent Strings, so swapping two of them
     * still compiles and silently stores values in the wrong fields; note that download count
     * comes before listen count here, and the song list comes before favourite status.
     */
    public MixtapeModel(String artistId, String str_old_artist_albumid, String str_available_date,
                        String str_mixtapes_obj_slugs, String str_is_single_download, String str_credits,
                        String str_recommended_mixtape, String str_info, String str_itunes_url, String str_mixtapes_obj_video_url,
                        String str_mixtapes_obj_share_url, String str_mixtapes_obj_album_title, String str_mixtapes_obj_is_download,
                        String str_mixtapes_obj_genre_id, String str_created_date, String str_mixtapes_obj_tags,
                        String str_views_count, String str_mixtapes_obj_is_active, String str_mixtapes_obj_artist_albumid,
                        String str_mixtapes_obj_is_embed, String str_mixtapes_obj_genre_name, String str_mixtapes_obj_image,
                        String str_mixtapes_obj_artist_id, String str_mixtapes_obj_is_playing, String str_mixtapes_obj_artist_name,
                        String str_make_available, String str_mixtapes_obj_release_date, String str_scheduled_date,
                        String str_download_count, String str_listen_count,
                        ArrayList<MixtapeSongModel> listSongMixtape, String str_favouriteStatus) {
        this.artistId =                     artistId;
        this.str_old_artist_albumid =       str_old_artist_albumid;
        this.str_available_date =           str_available_date;
        this.str_mixtapes_obj_slugs =       str_mixtapes_obj_slugs;
        this.str_is_single_download =       str_is_single_download;
        this.str_credits =                  str_credits;
        this.str_recommended_mixtape =      str_recommended_mixtape;
        this.str_info =                     str_info;
        this.str_itunes_url =               str_itunes_url;
        this.str_mixtapes_obj_video_url =   str_mixtapes_obj_video_url;
        this.str_mixtapes_obj_share_url =   str_mixtapes_obj_share_url;
        this.str_mixtapes_obj_album_title = str_mixtapes_obj_album_title;
        this.str_mixtapes_obj_is_download = str_mixtapes_obj_is_download;
        this.str_mixtapes_obj_genre_id =    str_mixtapes_obj_genre_id;
        this.str_created_date =             str_created_date;
        this.str_mixtapes_obj_tags =        str_mixtapes_obj_tags;
        this.str_views_count =              str_views_count;
        this.str_mixtapes_obj_is_active =   str_mixtapes_obj_is_active;
        this.str_mixtapes_obj_artist_albumid= str_mixtapes_obj_artist_albumid;
        this.str_mixtapes_obj_is_embed =    str_mixtapes_obj_is_embed;
        this.str_mixtapes_obj_genre_name =  str_mixtapes_obj_genre_name;
        this.str_mixtapes_obj_image =       str_mixtapes_obj_image;
        this.str_mixtapes_obj_artist_id =   str_mixtapes_obj_artist_id;
        this.str_mixtapes_obj_is_playing =  str_mixtapes_obj_is_playing;
        this.str_mixtapes_obj_artist_name = str_mixtapes_obj_artist_name;
        this.str_make_available =           str_make_available;
        this.str_mixtapes_obj_release_date= str_mixtapes_obj_release_date;
        this.str_scheduled_date =           str_scheduled_date;
        // Stores the caller's list as-is, which may be null; nothing here substitutes an empty
        // list.
        this.listSongMixtape =              listSongMixtape;
        this.str_download_count =           str_download_count;
        this.str_listen_count =             str_listen_count;
        this.str_favouriteStatus =          str_favouriteStatus;

    }

    /**
     * Favourite status is an ordinary string like the rest and is written last to the parcel,
     * after the song list.
     */
    public String getStr_favouriteStatus() {
        return str_favouriteStatus;
    }

    public void setStr_favouriteStatus(String str_favouriteStatus) {
        this.str_favouriteStatus = str_favouriteStatus;
    }

    /**
     * artistId and str_mixtapes_obj_artist_id are separate fields with separate setters; nothing
     * keeps them equal, so updating one leaves the other unchanged.
     */
    public String getArtistId() {
        return artistId;
    }

    public void setArtistId(String artistId) {
        this.artistId = artistId;
    }

    /**
     * str_old_artist_albumid and str_mixtapes_obj_artist_albumid are likewise independent; the
     * constructor and the parcel carry both.
     */
    public String getStr_old_artist_albumid() {
        return str_old_artist_albumid;
    }

    public void setStr_old_artist_albumid(String str_old_artist_albumid) {
        this.str_old_artist_albumid = str_old_artist_albumid;
    }

    public String getStr_available_date() {
        return str_available_date;
    }

    public void setStr_available_date(String str_available_date) {
        this.str_available_date = str_available_date;
    }

    public String getStr_mixtapes_obj_slugs() {
        return str_mixtapes_obj_slugs;
    }

    public void setStr_mixtapes_obj_slugs(String str_mixtapes_obj_slugs) {
        this.str_mixtapes_obj_slugs = str_mixtapes_obj_slugs;
    }

    public String getStr_is_single_download() {
        return str_is_single_download;
    }

    public void setStr_is_single_download(String str_is_single_download) {
        this.str_is_single_download = str_is_single_download;
    }

    public String getStr_credits() {
        return str_credits;
    }

    public void setStr_credits(String str_credits) {
        this.str_credits = str_credits;
    }

    public String getStr_recommended_mixtape() {
        return str_recommended_mixtape;
    }

    public void setStr_recommended_mixtape(String str_recommended_mixtape) {
        this.str_recommended_mixtape = str_recommended_mixtape;
    }

    public String getStr_info() {
        return str_info;
    }

    public void setStr_info(String str_info) {
        this.str_info = str_info;
    }

    public String getStr_itunes_url() {
        return str_itunes_url;
    }

    public void setStr_itunes_url(String str_itunes_url) {
        this.str_itunes_url = str_itunes_url;
    }

    public String getStr_mixtapes_obj_video_url() {
        return str_mixtapes_obj_video_url;
    }

    public void setStr_mixtapes_obj_video_url(String str_mixtapes_obj_video_url) {
        this.str_mixtapes_obj_video_url = str_mixtapes_obj_video_url;
    }

    public String getStr_mixtapes_obj_share_url() {
        return str_mixtapes_obj_share_url;
    }

    public void setStr_mixtapes_obj_share_url(String str_mixtapes_obj_share_url) {
        this.str_mixtapes_obj_share_url = str_mixtapes_obj_share_url;
    }

    public String getStr_mixtapes_obj_album_title() {
        return str_mixtapes_obj_album_title;
    }

    public void setStr_mixtapes_obj_album_title(String str_mixtapes_obj_album_title) {
        this.str_mixtapes_obj_album_title = str_mixtapes_obj_album_title;
    }

    public String getStr_mixtapes_obj_is_download() {
        return str_mixtapes_obj_is_download;
    }

    public void setStr_mixtapes_obj_is_download(String str_mixtapes_obj_is_download) {
        this.str_mixtapes_obj_is_download = str_mixtapes_obj_is_download;
    }

    public String getStr_mixtapes_obj_genre_id() {
        return str_mixtapes_obj_genre_id;
    }

    public void setStr_mixtapes_obj_genre_id(String str_mixtapes_obj_genre_id) {
        this.str_mixtapes_obj_genre_id = str_mixtapes_obj_genre_id;
    }

    public String getStr_created_date() {
        return str_created_date;
    }

    public void setStr_created_date(String str_created_date) {
        this.str_created_date = str_created_date;
    }

    public String getStr_mixtapes_obj_tags() {
        return str_mixtapes_obj_tags;
    }

    public void setStr_mixtapes_obj_tags(String str_mixtapes_obj_tags) {
        this.str_mixtapes_obj_tags = str_mixtapes_obj_tags;
    }

    /**
     * The views count comes back as the stored string, so any caller wanting a number must parse
     * it and handle null or non-numeric text itself.
     */
    public String getStr_views_count() {
        return str_views_count;
    }

    public void setStr_views_count(String str_views_count) {
        this.str_views_count = str_views_count;
    }

    public String getStr_mixtapes_obj_is_active() {
        return str_mixtapes_obj_is_active;
    }

    public void setStr_mixtapes_obj_is_active(String str_mixtapes_obj_is_active) {
        this.str_mixtapes_obj_is_active = str_mixtapes_obj_is_active;
    }

    public String getStr_mixtapes_obj_artist_albumid() {
        return str_mixtapes_obj_artist_albumid;
    }

    public void setStr_mixtapes_obj_artist_albumid(String str_mixtapes_obj_artist_albumid) {
        this.str_mixtapes_obj_artist_albumid = str_mixtapes_obj_artist_albumid;
    }

    public String getStr_mixtapes_obj_is_embed() {
        return str_mixtapes_obj_is_embed;
    }

    public void setStr_mixtapes_obj_is_embed(String str_mixtapes_obj_is_embed) {
        this.str_mixtapes_obj_is_embed = str_mixtapes_obj_is_embed;
    }

    public String getStr_mixtapes_obj_genre_name() {
        return str_mixtapes_obj_genre_name;
    }

    public void setStr_mixtapes_obj_genre_name(String str_mixtapes_obj_genre_name) {
        this.str_mixtapes_obj_genre_name = str_mixtapes_obj_genre_name;
    }

    public String getStr_mixtapes_obj_image() {
        return str_mixtapes_obj_image;
    }

    public void setStr_mixtapes_obj_image(String str_mixtapes_obj_image) {
        this.str_mixtapes_obj_image = str_mixtapes_obj_image;
    }

    public String getStr_mixtapes_obj_artist_id() {
        return str_mixtapes_obj_artist_id;
    }

    public void setStr_mixtapes_obj_artist_id(String str_mixtapes_obj_artist_id) {
        this.str_mixtapes_obj_artist_id = str_mixtapes_obj_artist_id;
    }

    public String getStr_mixtapes_obj_is_playing() {
        return str_mixtapes_obj_is_playing;
    }

    public void setStr_mixtapes_obj_is_playing(String str_mixtapes_obj_is_playing) {
        this.str_mixtapes_obj_is_playing = str_mixtapes_obj_is_playing;
    }

    public String getStr_mixtapes_obj_artist_name() {
        return str_mixtapes_obj_artist_name;
    }

    public void setStr_mixtapes_obj_artist_name(String str_mixtapes_obj_artist_name) {
        this.str_mixtapes_obj_artist_name = str_mixtapes_obj_artist_name;
    }

    public String getStr_make_available() {
        return str_make_available;
    }

    public void setStr_make_available(String str_make_available) {
        this.str_make_available = str_make_available;
    }

    public String getStr_mixtapes_obj_release_date() {
        return str_mixtapes_obj_release_date;
    }

    public void setStr_mixtapes_obj_release_date(String str_mixtapes_obj_release_date) {
        this.str_mixtapes_obj_release_date = str_mixtapes_obj_release_date;
    }

    public String getStr_scheduled_date() {
        return str_scheduled_date;
    }

    public void setStr_scheduled_date(String str_scheduled_date) {
        this.str_scheduled_date = str_scheduled_date;
    }

    /**
     * Returns the live list rather than a copy, so adding or removing songs through the result
     * changes this object's contents directly.
     */
    public ArrayList<MixtapeSongModel> getListSongMixtape() {
        return listSongMixtape;
    }

    /**
     * Replaces the list reference outright; the previous list is not cleared or copied into the
     * new one.
     */
    public void setListSongMixtape(ArrayList<MixtapeSongModel> listSongMixtape) {
        this.listSongMixtape = listSongMixtape;
    }

    /**
     * The download count is a string like the other counts; no numeric range or format is
     * enforced.
     */
    public String getStr_download_count() {
        return str_download_count;
    }

    public void setStr_download_count(String str_download_count) {
        this.str_download_count = str_download_count;
    }

    public String getStr_listen_count() {
        return str_listen_count;
    }

    public void setStr_listen_count(String str_listen_count) {
        this.str_listen_count = str_listen_count;
    }


    /**
     * Returning 0 declares that the flattened data contains no file descriptors, which holds
     * because only strings and a list are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each writeString here must be matched by a readString at the same position in the Parcel
        // constructor; Parcel.writeString accepts null, so null fields survive the round trip as
        // null.
        dest.writeString(this.artistId);
        dest.writeString(this.str_old_artist_albumid);
        dest.writeString(this.str_available_date);
        dest.writeString(this.str_mixtapes_obj_slugs);
        dest.writeString(this.str_is_single_download);
        dest.writeString(this.str_credits);
        dest.writeString(this.str_recommended_mixtape);
        dest.writeString(this.str_info);
        dest.writeString(this.str_itunes_url);
        dest.writeString(this.str_mixtapes_obj_video_url);
        dest.writeString(this.str_mixtapes_obj_share_url);
        dest.writeString(this.str_mixtapes_obj_album_title);
        dest.writeString(this.str_mixtapes_obj_is_download);
        dest.writeString(this.str_mixtapes_obj_genre_id);
        dest.writeString(this.str_created_date);
        dest.writeString(this.str_mixtapes_obj_tags);
        dest.writeString(this.str_views_count);
        dest.writeString(this.str_mixtapes_obj_is_active);
        dest.writeString(this.str_mixtapes_obj_artist_albumid);
        dest.writeString(this.str_mixtapes_obj_is_embed);
        dest.writeString(this.str_mixtapes_obj_genre_name);
        dest.writeString(this.str_mixtapes_obj_image);
        dest.writeString(this.str_mixtapes_obj_artist_id);
        dest.writeString(this.str_mixtapes_obj_is_playing);
        dest.writeString(this.str_mixtapes_obj_artist_name);
        dest.writeString(this.str_make_available);
        dest.writeString(this.str_mixtapes_obj_release_date);
        dest.writeString(this.str_scheduled_date);
        // Listen count is written before download count, the reverse of the constructor's argument
        // order; the reader uses this same listen-then-download order, so the two are consistent
        // with each other.
        dest.writeString(this.str_listen_count);
        dest.writeString(this.str_download_count);
        // writeList writes each element according to its runtime type, so every element must be a
        // type Parcel knows how to write or the call throws at runtime.
        dest.writeList(this.listSongMixtape);
        // Written after the list, so the reader must consume the whole list before it can reach
        // this string.
        dest.writeString(this.str_favouriteStatus);
    }

    protected MixtapeModel(Parcel in) {
        this.artistId = in.readString();
        this.str_old_artist_albumid = in.readString();
        this.str_available_date = in.readString();
        this.str_mixtapes_obj_slugs = in.readString();
        this.str_is_single_download = in.readString();
        this.str_credits = in.readString();
        this.str_recommended_mixtape = in.readString();
        this.str_info = in.readString();
        this.str_itunes_url = in.readString();
        this.str_mixtapes_obj_video_url = in.readString();
        this.str_mixtapes_obj_share_url = in.readString();
        this.str_mixtapes_obj_album_title = in.readString();
        this.str_mixtapes_obj_is_download = in.readString();
        this.str_mixtapes_obj_genre_id = in.readString();
        this.str_created_date = in.readString();
        this.str_mixtapes_obj_tags = in.readString();
        this.str_views_count = in.readString();
        this.str_mixtapes_obj_is_active = in.readString();
        this.str_mixtapes_obj_artist_albumid = in.readString();
        this.str_mixtapes_obj_is_embed = in.readString();
        this.str_mixtapes_obj_genre_name = in.readString();
        this.str_mixtapes_obj_image = in.readString();
        this.str_mixtapes_obj_artist_id = in.readString();
        this.str_mixtapes_obj_is_playing = in.readString();
        this.str_mixtapes_obj_artist_name = in.readString();
        this.str_make_available = in.readString();
        this.str_mixtapes_obj_release_date = in.readString();
        this.str_scheduled_date = in.readString();
        this.str_listen_count = in.readString();
        this.str_download_count = in.readString();
        // The restored list is always a new, non-null ArrayList that readList fills, never the
        // sending object's instance; readList is given MixtapeSongModel's class loader so it can
        // locate that class when it rebuilds each element.
        this.listSongMixtape = new ArrayList<MixtapeSongModel>();
        // read in the same order as writeToParcel: list first, then favourite status
        in.readList(this.listSongMixtape, MixtapeSongModel.class.getClassLoader());
        // The final read consumes the favourite status string that writeToParcel wrote after the
        // list.
        this.str_favouriteStatus = in.readString();
    }

    /**
     * Android finds this field by its exact name, CREATOR, when it rebuilds the object from a
     * Parcel, so it must stay public, static and named this way.
     */
    public static final Creator<MixtapeModel> CREATOR = new Creator<MixtapeModel>() {
        @Override
        public MixtapeModel createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor, so all field-order rules live in that
            // one constructor.
            return new MixtapeModel(source);
        }

        @Override
        public MixtapeModel[] newArray(int size) {
            // Returns an array of the requested size with every slot null; Parcel fills the slots
            // when it reads an array of these objects.
            return new MixtapeModel[size];
        }
    };
}
