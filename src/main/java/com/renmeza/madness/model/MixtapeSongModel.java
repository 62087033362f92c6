/*
 * Carries one song record as 38 string fields that are set together through a positional
 * constructor and then read or changed one at a time through getters and setters. Every value is
 * text, including counts, ids, flags, dates and URLs. The record can be sent across Android
 * component boundaries as a Parcelable. writeToParcel flattens the fields into a Parcel in a fixed
 * sequence, and the protected Parcel constructor, reached through CREATOR, reads them back in that
 * same sequence. Because a Parcel carries no field names, the writer and reader only stay
 * compatible while their orders match exactly.
 */
package com.renmeza.madness.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Mutable value holder with no validation and no equals or hashCode override, so two instances
 * holding identical strings still compare unequal, and a setter call changes the record for every
 * holder of the reference.
 */
public class MixtapeSongModel implements Parcelable {

    /**
     * The fields have package-private access, so classes in com.renmeza.madness.model can read or
     * overwrite them without going through the setters.
     */
    String mixtape_song_id;
    String mixtape_old_song_id;
    String mixtape_updated_datetime;
    String mixtape_slugs;
    String mixtape_sorting_order;
    String mixtape_song_url;
    /**
     * Counts such as this one, the play count and the view count are kept as strings, so any
     * arithmetic or numeric sorting needs a parse by the caller; a non-numeric or null value fails
     * there, not here.
     */
    String mixtape_download_count;
    String mixtape_itune_url;
    String mixtape_twitter_url;
    String mixtape_featured_artist_name;
    String mixtape_fb_url;
    String mixtape_video_url;
    String mixtape_mcat_id;
    String mixtape_year;
    String mixtape_album_title;
    /**
     * Flag fields such as this one and the other is_ fields are strings too; this class never
     * interprets them, so whatever encoding the source uses passes through unchanged.
     */
    String mixtape_is_download;
    String mixtape_genre_id;
    String mixtape_tags;
    String mixtape_admin_user_id;
    String mixtape_play_count;
    String mixtape_is_active;
    String mixtape_is_embed;
    String mixtape_artist_albumid;
    String mixtape_image;
    String mixtape_featured_artist_id;
    String mixtape_artist_id;
    String mixtape_is_playing;
    String mixtape_track_number;
    String mixtape_duration;
    String mixtape_category_name;
    String mixtape_artist_name;
    String mixtape_track_file_name;
    String mixtape_created_datetime;
    String mixtape_song_title;
    String mixtape_release_date;
    /**
     * The field name, getter and setter all share this exact spelling, so code that looks the
     * value up by name has to use it as written.
     */
    String mixtape_is_signle;
    String mixtape_ratings;
    /**
     * The only field outside the mixtape_ prefix; it is still the last constructor argument, the
     * last string written to the Parcel and the last one read back.
     */
    String str_viewCount;

    /**
     * Assigns all 38 arguments straight to the fields, in the same order the fields are declared.
     * Since every parameter is a String, swapping two arguments at a call site still compiles and
     * silently stores values under the wrong fields; for example, passing the title where the
     * artist name belongs goes unnoticed until display. Null is accepted for any argument and
     * stored as is.
     */
    public MixtapeSongModel(String mixtape_song_id, String mixtape_old_song_id, String mixtape_updated_datetime, String mixtape_slugs, String mixtape_sorting_order, String mixtape_song_url, String mixtape_download_count, String mixtape_itune_url, String mixtape_twitter_url, String mixtape_featured_artist_name, String mixtape_fb_url, String mixtape_video_url, String mixtape_mcat_id, String mixtape_year, String mixtape_album_title, String mixtape_is_download, String mixtape_genre_id, String mixtape_tags, String mixtape_admin_user_id, String mixtape_play_count, String mixtape_is_active, String mixtape_is_embed, String mixtape_artist_albumid, String mixtape_image, String mixtape_featured_artist_id, String mixtape_artist_id, String mixtape_is_playing, String mixtape_track_number, String mixtape_duration, String mixtape_category_name, String mixtape_artist_name, String mixtape_track_file_name, String mixtape_created_datetime, String mixtape_song_title, String mixtape_release_date, String mixtape_is_signle, String mixtape_ratings, String str_viewCount) {
        this.mixtape_song_id = mixtape_song_id;
        this.mixtape_old_song_id = mixtape_old_song_id;
        this.mixtape_updated_datetime = mixtape_updated_datetime;
        this.mixtape_slugs = mixtape_slugs;
        this.mixtape_sorting_order = mixtape_sorting_order;
        this.mixtape_song_url = mixtape_song_url;
        this.mixtape_download_count = mixtape_download_count;
        this.mixtape_itune_url = mixtape_itune_url;
        this.mixtape_twitter_url = mixtape_twitter_url;
        this.mixtape_featured_artist_name = mixtape_featured_artist_name;
        this.mixtape_fb_url = mixtape_fb_url;
        this.mixtape_video_url = mixtape_video_url;
        this.mixtape_mcat_id = mixtape_mcat_id;
        this.mixtape_year = mixtape_year;
        this.mixtape_album_title = mixtape_album_title;
        this.mixtape_is_download = mixtape_is_download;
        this.mixtape_genre_id = mixtape_genre_id;
        this.mixtape_tags = mixtape_tags;
        this.mixtape_admin_user_id = mixtape_admin_user_id;
        this.mixtape_play_count = mixtape_play_count;
        this.mixtape_is_active = mixtape_is_active;
        this.mixtape_is_embed = mixtape_is_embed;
        this.mixtape_artist_albumid = mixtape_artist_albumid;
        this.mixtape_image = mixtape_image;
        this.mixtape_featured_artist_id = mixtape_featured_artist_id;
        this.mixtape_artist_id = mixtape_artist_id;
        this.mixtape_is_playing = mixtape_is_playing;
        this.mixtape_track_number = mixtape_track_number;
        this.mixtape_duration = mixtape_duration;
        this.mixtape_category_name = mixtape_category_name;
        this.mixtape_artist_name = mixtape_artist_name;
        this.mixtape_track_file_name = mixtape_track_file_name;
        this.mixtape_created_datetime = mixtape_created_datetime;
        this.mixtape_song_title = mixtape_song_title;
        this.mixtape_release_date = mixtape_release_date;
        this.mixtape_is_signle = mixtape_is_signle;
        this.mixtape_ratings = mixtape_ratings;
        this.str_viewCount = str_viewCount;
    }

    /**
     * Each getter and setter below reads or assigns one field directly, with no trimming, parsing
     * or null check, so what a setter stores is exactly what the matching getter returns.
     */
    public String getMixtape_song_id() {
        return mixtape_song_id;
    }

    public void setMixtape_song_id(String mixtape_song_id) {
        this.mixtape_song_id = mixtape_song_id;
    }

    public String getMixtape_old_song_id() {
        return mixtape_old_song_id;
    }

    public void setMixtape_old_song_id(String mixtape_old_song_id) {
        this.mixtape_old_song_id = mixtape_old_song_id;
    }

    public String getMixtape_updated_datetime() {
        return mixtape_updated_datetime;
    }

    public void setMixtape_updated_datetime(String mixtape_updated_datetime) {
        this.mixtape_updated_datetime = mixtape_updated_datetime;
    }

    public String getMixtape_slugs() {
        return mixtape_slugs;
    }

    public void setMixtape_slugs(String mixtape_slugs) {
        this.mixtape_slugs = mixtape_slugs;
    }

    public String getMixtape_sorting_order() {
        return mixtape_sorting_order;
    }

    public void setMixtape_sorting_order(String mixtape_sorting_order) {
        this.mixtape_sorting_order = mixtape_sorting_order;
    }

    public String getMixtape_song_url() {
        return mixtape_song_url;
    }

    public void setMixtape_song_url(String mixtape_song_url) {
        this.mixtape_song_url = mixtape_song_url;
    }

    public String getMixtape_download_count() {
        return mixtape_download_count;
    }

    public void setMixtape_download_count(String mixtape_download_count) {
        this.mixtape_download_count = mixtape_download_count;
    }

    public String getMixtape_itune_url() {
        return mixtape_itune_url;
    }

    public void setMixtape_itune_url(String mixtape_itune_url) {
        this.mixtape_itune_url = mixtape_itune_url;
    }

    public String getMixtape_twitter_url() {
        return mixtape_twitter_url;
    }

    public void setMixtape_twitter_url(String mixtape_twitter_url) {
        this.mixtape_twitter_url = mixtape_twitter_url;
    }

    public String getMixtape_featured_artist_name() {
        return mixtape_featured_artist_name;
    }

    public void setMixtape_featured_artist_name(String mixtape_featured_artist_name) {
        this.mixtape_featured_artist_name = mixtape_featured_artist_name;
    }

    public String getMixtape_fb_url() {
        return mixtape_fb_url;
    }

    public void setMixtape_fb_url(String mixtape_fb_url) {
        this.mixtape_fb_url = mixtape_fb_url;
    }

    public String getMixtape_video_url() {
        return mixtape_video_url;
    }

    public void setMixtape_video_url(String mixtape_video_url) {
        this.mixtape_video_url = mixtape_video_url;
    }

    public String getMixtape_mcat_id() {
        return mixtape_mcat_id;
    }

    public void setMixtape_mcat_id(String mixtape_mcat_id) {
        this.mixtape_mcat_id = mixtape_mcat_id;
    }

    public String getMixtape_year() {
        return mixtape_year;
    }

    public void setMixtape_year(String mixtape_year) {
        this.mixtape_year = mixtape_year;
    }

    public String getMixtape_album_title() {
        return mixtape_album_title;
    }

    public void setMixtape_album_title(String mixtape_album_title) {
        this.mixtape_album_title = mixtape_album_title;
    }

    public String getMixtape_is_download() {
        return mixtape_is_download;
    }

    public void setMixtape_is_download(String mixtape_is_download) {
        this.mixtape_is_download = mixtape_is_download;
    }

    public String getMixtape_genre_id() {
        return mixtape_genre_id;
    }

    public void setMixtape_genre_id(String mixtape_genre_id) {
        this.mixtape_genre_id = mixtape_genre_id;
    }

    public String getMixtape_tags() {
        return mixtape_tags;
    }

    public void setMixtape_tags(String mixtape_tags) {
        this.mixtape_tags = mixtape_tags;
    }

    public String getMixtape_admin_user_id() {
        return mixtape_admin_user_id;
    }

    public void setMixtape_admin_user_id(String mixtape_admin_user_id) {
        this.mixtape_admin_user_id = mixtape_admin_user_id;
    }

    public String getMixtape_play_count() {
        return mixtape_play_count;
    }

    public void setMixtape_play_count(String mixtape_play_count) {
        this.mixtape_play_count = mixtape_play_count;
    }

    public String getMixtape_is_active() {
        return mixtape_is_active;
    }

    public void setMixtape_is_active(String mixtape_is_active) {
        this.mixtape_is_active = mixtape_is_active;
    }

    public String getMixtape_is_embed() {
        return mixtape_is_embed;
    }

    public void setMixtape_is_embed(String mixtape_is_embed) {
        this.mixtape_is_embed = mixtape_is_embed;
    }

    public String getMixtape_artist_albumid() {
        return mixtape_artist_albumid;
    }

    public void setMixtape_artist_albumid(String mixtape_artist_albumid) {
        this.mixtape_artist_albumid = mixtape_artist_albumid;
    }

    /**
     * Holds whatever image string the source supplied; this class neither resolves nor checks it.
     */
    public String getMixtape_image() {
        return mixtape_image;
    }

    public void setMixtape_image(String mixtape_image) {
        this.mixtape_image = mixtape_image;
    }

    public String getMixtape_featured_artist_id() {
        return mixtape_featured_artist_id;
    }

    public void setMixtape_featured_artist_id(String mixtape_featured_artist_id) {
        this.mixtape_featured_artist_id = mixtape_featured_artist_id;
    }

    public String getMixtape_artist_id() {
        return mixtape_artist_id;
    }

    public void setMixtape_artist_id(String mixtape_artist_id) {
        this.mixtape_artist_id = mixtape_artist_id;
    }

    public String getMixtape_is_playing() {
        return mixtape_is_playing;
    }

    public void setMixtape_is_playing(String mixtape_is_playing) {
        this.mixtape_is_playing = mixtape_is_playing;
    }

    public String getMixtape_track_number() {
        return mixtape_track_number;
    }

    public void setMixtape_track_number(String mixtape_track_number) {
        this.mixtape_track_number = mixtape_track_number;
    }

    public String getMixtape_duration() {
        return mixtape_duration;
    }

    public void setMixtape_duration(String mixtape_duration) {
        this.mixtape_duration = mixtape_duration;
    }

    public String getMixtape_category_name() {
        return mixtape_category_name;
    }

    public void setMixtape_category_name(String mixtape_category_name) {
        this.mixtape_category_name = mixtape_category_name;
    }

    public String getMixtape_artist_name() {
        return mixtape_artist_name;
    }

    public void setMixtape_artist_name(String mixtape_artist_name) {
        this.mixtape_artist_name = mixtape_artist_name;
    }

    public String getMixtape_track_file_name() {
        return mixtape_track_file_name;
    }

    public void setMixtape_track_file_name(String mixtape_track_file_name) {
        this.mixtape_track_file_name = mixtape_track_file_name;
    }

    public String getMixtape_created_datetime() {
        return mixtape_created_datetime;
    }

    public void setMixtape_created_datetime(String mixtape_created_datetime) {
        this.mixtape_created_datetime = mixtape_created_datetime;
    }

    public String getMixtape_song_title() {
        return mixtape_song_title;
    }

    public void setMixtape_song_title(String mixtape_song_title) {
        this.mixtape_song_title = mixtape_song_title;
    }

    public String getMixtape_release_date() {
        return mixtape_release_date;
    }

    public void setMixtape_release_date(String mixtape_release_date) {
        this.mixtape_release_date = mixtape_release_date;
    }

    /**
     * Returns the value under the field's own spelling, the same one used by the constructor
     * parameter and the setter.
     */
    public String getMixtape_is_signle() {
        return mixtape_is_signle;
    }

    public void setMixtape_is_signle(String mixtape_is_signle) {
        this.mixtape_is_signle = mixtape_is_signle;
    }

    public String getMixtape_ratings() {
        return mixtape_ratings;
    }

    public void setMixtape_ratings(String mixtape_ratings) {
        this.mixtape_ratings = mixtape_ratings;
    }

    /**
     * Read back last by the Parcel constructor, matching its position as the final write in
     * writeToParcel.
     */
    public String getStr_viewCount() {
        return str_viewCount;
    }

    public void setStr_viewCount(String str_viewCount) {
        this.str_viewCount = str_viewCount;
    }


    /**
     * Returns 0 because the record holds only strings and so never contains a file descriptor that
     * would need the CONTENTS_FILE_DESCRIPTOR bit.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 38 fields as strings, in declaration order, and ignores flags. The reading
     * constructor takes values back purely by position, so any field added, removed or moved here
     * must change identically there. If one extra string were written between the old song id and
     * the updated datetime but not read, then mixtape_updated_datetime would receive that extra
     * value, mixtape_slugs would receive the datetime, and every later field would shift by one.
     * Parcel.writeString accepts null, and readString returns it as null, so unset fields survive
     * the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // First value written; the constructor's first readString must go to this same field.
        dest.writeString(this.mixtape_song_id);
        dest.writeString(this.mixtape_old_song_id);
        dest.writeString(this.mixtape_updated_datetime);
        dest.writeString(this.mixtape_slugs);
        dest.writeString(this.mixtape_sorting_order);
        dest.writeString(this.mixtape_song_url);
        dest.writeString(this.mixtape_download_count);
        dest.writeString(this.mixtape_itune_url);
        dest.writeString(this.mixtape_twitter_url);
        dest.writeString(this.mixtape_featured_artist_name);
        dest.writeString(this.mixtape_fb_url);
        dest.writeString(this.mixtape_video_url);
        dest.writeString(this.mixtape_mcat_id);
        dest.writeString(this.mixtape_year);
        dest.writeString(this.mixtape_album_title);
        dest.writeString(this.mixtape_is_download);
        dest.writeString(this.mixtape_genre_id);
        dest.writeString(this.mixtape_tags);
        dest.writeString(this.mixtape_admin_user_id);
        dest.writeString(this.mixtape_play_count);
        dest.writeString(this.mixtape_is_active);
        dest.writeString(this.mixtape_is_embed);
        dest.writeString(this.mixtape_artist_albumid);
        dest.writeString(this.mixtape_image);
        dest.writeString(this.mixtape_featured_artist_id);
        dest.writeString(this.mixtape_artist_id);
        dest.writeString(this.mixtape_is_playing);
        dest.writeString(this.mixtape_track_number);
        dest.writeString(this.mixtape_duration);
        dest.writeString(this.mixtape_category_name);
        dest.writeString(this.mixtape_artist_name);
        dest.writeString(this.mixtape_track_file_name);
        dest.writeString(this.mixtape_created_datetime);
        dest.writeString(this.mixtape_song_title);
        dest.writeString(this.mixtape_release_date);
        dest.writeString(this.mixtape_is_signle);
        dest.writeString(this.mixtape_ratings);
        // Final write; nothing may follow it unless the constructor reads it at the same point.
        dest.writeString(this.str_viewCount);
    }

    /**
     * Rebuilds a record by consuming strings from the Parcel's current position in exactly the
     * order writeToParcel produced them. It is protected, so code outside the package and its
     * subclasses reaches it through CREATOR. A Parcel written by anything other than writeToParcel
     * yields misaligned fields, not an error, whenever it happens to hold enough strings.
     */
    protected MixtapeSongModel(Parcel in) {
        // Must stay the first read so that it pairs with the first write in writeToParcel.
        this.mixtape_song_id = in.readString();
        this.mixtape_old_song_id = in.readString();
        this.mixtape_updated_datetime = in.readString();
        this.mixtape_slugs = in.readString();
        this.mixtape_sorting_order = in.readString();
        this.mixtape_song_url = in.readString();
        this.mixtape_download_count = in.readString();
        this.mixtape_itune_url = in.readString();
        this.mixtape_twitter_url = in.readString();
        this.mixtape_featured_artist_name = in.readString();
        this.mixtape_fb_url = in.readString();
        this.mixtape_video_url = in.readString();
        this.mixtape_mcat_id = in.readString();
        this.mixtape_year = in.readString();
        this.mixtape_album_title = in.readString();
        this.mixtape_is_download = in.readString();
        this.mixtape_genre_id = in.readString();
        this.mixtape_tags = in.readString();
        this.mixtape_admin_user_id = in.readString();
        this.mixtape_play_count = in.readString();
        this.mixtape_is_active = in.readString();
        this.mixtape_is_embed = in.readString();
        this.mixtape_artist_albumid = in.readString();
        this.mixtape_image = in.readString();
        this.mixtape_featured_artist_id = in.readString();
        this.mixtape_artist_id = in.readString();
        this.mixtape_is_playing = in.readString();
        this.mixtape_track_number = in.readString();
        this.mixtape_duration = in.readString();
        this.mixtape_category_name = in.readString();
        this.mixtape_artist_name = in.readString();
        this.mixtape_track_file_name = in.readString();
        this.mixtape_created_datetime = in.readString();
        this.mixtape_song_title = in.readString();
        this.mixtape_release_date = in.readString();
        this.mixtape_is_signle = in.readString();
        this.mixtape_ratings = in.readString();
        // Last read, pairing with the last write; stopping earlier would leave this field null.
        this.str_viewCount = in.readString();
    }

    /**
     * Android finds a Parcelable's factory through a public static final field that must be named
     * CREATOR; renaming it or changing its modifiers breaks unparceling at runtime, not at compile
     * time.
     */
    public static final Creator<MixtapeSongModel> CREATOR = new Creator<MixtapeSongModel>() {
        @Override
        public MixtapeSongModel createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which advances the Parcel's read position past
            // all 38 strings.
            return new MixtapeSongModel(source);
        }

        @Override
        public MixtapeSongModel[] newArray(int size) {
            // Returns an array of the requested length with every slot null; the framework fills
            // it when it unparcels arrays of this type.
            return new MixtapeSongModel[size];
        }
    };
}
