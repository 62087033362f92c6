/*
 * Holds one song record as 43 String fields and carries it between Android components through the
 * Parcelable mechanism. An object is built in one of three ways: from the 43-argument constructor,
 * from the empty constructor followed by setters, or from a Parcel via CREATOR. writeToParcel and
 * the protected Parcel constructor walk the same 43 fields in the same sequence, so what one
 * writes is exactly what the other consumes. No field is parsed or checked, so counts, flags,
 * dates and URLs stay as the text they were given.
 */
package com.renmeza.madness.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Implementing Parcelable requires describeContents, writeToParcel and a public static CREATOR
 * field, and all three are defined below.
 */
public class SinglesModel  implements Parcelable {

    /**
     * Fields are package-private, so classes in com.renmeza.madness.model can assign them directly
     * without going through the setters.
     */
    String str_song_id;
    String str_updated_datetime;
    String str_slugs;
    String str_sorting_order;
    String str_old_song_id;
    String str_song_url;
    String str_song_url2;
    String str_download_count;
    String str_twitter_url;
    String str_itune_url;
    String str_featured_artist_name;
    String str_fb_url;
    String str_video_url;
    String str_share_url;
    String str_year;
    String str_mcat_id;
    String str_album_title;
    String str_is_download;

    /**
     * Reads str_favouriteStatus, which is declared further down the class; Java lets methods use
     * fields declared later, so where that declaration sits has no effect.
     */
    public String getStr_favouriteStatus() {
        return str_favouriteStatus;
    }

    /**
     * Replaces the value on this instance only; an object already rebuilt from an earlier Parcel
     * of this one holds its own fields and keeps the old status.
     */
    public void setStr_favouriteStatus(String str_favouriteStatus) {
        this.str_favouriteStatus = str_favouriteStatus;
    }

    String str_genre_id;
    String str_tags;
    String str_admin_user_id;
    String str_play_count;
    String str_is_active;
    String str_is_embed;
    String str_artist_albumid;
    String str_image;
    String str_genre_name;
    String str_featured_artist_id;
    String str_artist_id;
    String str_is_playing;
    String str_track_number;
    String str_duration;
    String str_category_name;
    String str_artist_name;
    String str_created_datetime;
    String str_track_file_name;
    String str_song_title;
    String str_release_date;
    String str_is_signle;
    String str_ratings;
    /**
     * Field declarations follow the Parcel sequence rather than the constructor sequence:
     * str_category_id is declared and parcelled 41st, but it is the 28th constructor argument.
     */
    String str_category_id;
    String str_viewCount;



    public String getStr_category_id() {
        return str_category_id;
    }

    public void setStr_category_id(String str_category_id) {
        this.str_category_id = str_category_id;
    }
    /**
     * The last constructor argument and the last value written to and read from the Parcel.
     */
    String str_favouriteStatus;

    /**
     * Assigns each of the 43 fields from its matching argument, with no null or format checks. All
     * arguments are positional Strings, so two swapped values still compile. This order is not the
     * Parcel order: str_category_id comes 28th here, between genre name and featured artist id,
     * but 41st in the Parcel. Both lists end with str_viewCount and str_favouriteStatus.
     */
    public SinglesModel(String str_song_id, String str_updated_datetime, String str_slugs, String str_sorting_order, String str_old_song_id, String str_song_url, String str_song_url2, String str_download_count, String str_twitter_url, String str_itune_url, String str_featured_artist_name, String str_fb_url, String str_video_url, String str_share_url, String str_year, String str_mcat_id, String str_album_title, String str_is_download, String str_genre_id, String str_tags, String str_admin_user_id, String str_play_count, String str_is_active, String str_is_embed, String str_artist_albumid, String str_image, String str_genre_name, String str_category_id, String str_featured_artist_id, String str_artist_id, String str_is_playing, String str_track_number, String str_duration, String str_category_name, String str_artist_name, String str_created_datetime, String str_track_file_name, String str_song_title, String str_release_date, String str_is_signle, String str_ratings,String str_viewCount,String  str_favouriteStatus) {
        this.str_song_id = str_song_id;
        this.str_updated_datetime = str_updated_datetime;
        this.str_slugs = str_slugs;
        this.str_sorting_order = str_sorting_order;
        this.str_old_song_id = str_old_song_id;
        this.str_song_url = str_song_url;
        this.str_song_url2 = str_song_url2;
        this.str_download_count = str_download_count;
        this.str_twitter_url = str_twitter_url;
        this.str_itune_url = str_itune_url;
        this.str_featured_artist_name = str_featured_artist_name;
        this.str_fb_url = str_fb_url;
        this.str_video_url = str_video_url;
        this.str_share_url = str_share_url;
        this.str_year = str_year;
        this.str_mcat_id = str_mcat_id;
        this.str_album_title = str_album_title;
        this.str_is_download = str_is_download;
        this.str_genre_id = str_genre_id;
        this.str_tags = str_tags;
        this.str_admin_user_id = str_admin_user_id;
        this.str_play_count = str_play_count;
        this.str_is_active = str_is_active;
        this.str_is_embed = str_is_embed;
        this.str_artist_albumid = str_artist_albumid;
        this.str_image = str_image;
        this.str_genre_name = str_genre_name;
        this.str_featured_artist_id = str_featured_artist_id;
        this.str_artist_id = str_artist_id;
        this.str_is_playing = str_is_playing;
        this.str_track_number = str_track_number;
        this.str_duration = str_duration;
        this.str_category_name = str_category_name;
        this.str_artist_name = str_artist_name;
        this.str_created_datetime = str_created_datetime;
        this.str_track_file_name = str_track_file_name;
        this.str_song_title = str_song_title;
        this.str_release_date = str_release_date;
        this.str_is_signle = str_is_signle;
        this.str_ratings = str_ratings;
        this.str_category_id = str_category_id;
        this.str_viewCount = str_viewCount;
        this.str_favouriteStatus = str_favouriteStatus;
    }

    /**
     * Leaves every field null; callers set only what they need. Any field never set is written to
     * a Parcel as null and read back as null.
     */
    public SinglesModel() {
    }

    public String getStr_admin_user_id() {
        return str_admin_user_id;
    }

    public void setStr_admin_user_id(String str_admin_user_id) {
        this.str_admin_user_id = str_admin_user_id;
    }

    public String getStr_play_count() {
        return str_play_count;
    }

    public void setStr_play_count(String str_play_count) {
        this.str_play_count = str_play_count;
    }

    public String getStr_is_active() {
        return str_is_active;
    }

    public void setStr_is_active(String str_is_active) {
        this.str_is_active = str_is_active;
    }

    public String getStr_is_embed() {
        return str_is_embed;
    }

    public void setStr_is_embed(String str_is_embed) {
        this.str_is_embed = str_is_embed;
    }

    public String getStr_artist_albumid() {
        return str_artist_albumid;
    }

    public void setStr_artist_albumid(String str_artist_albumid) {
        this.str_artist_albumid = str_artist_albumid;
    }

    public String getStr_image() {
        return str_image;
    }

    public void setStr_image(String str_image) {
        this.str_image = str_image;
    }

    public String getStr_genre_name() {
        return str_genre_name;
    }

    public void setStr_genre_name(String str_genre_name) {
        this.str_genre_name = str_genre_name;
    }

    public String getStr_featured_artist_id() {
        return str_featured_artist_id;
    }

    public void setStr_featured_artist_id(String str_featured_artist_id) {
        this.str_featured_artist_id = str_featured_artist_id;
    }

    public String getStr_artist_id() {
        return str_artist_id;
    }

    public void setStr_artist_id(String str_artist_id) {
        this.str_artist_id = str_artist_id;
    }

    public String getStr_is_playing() {
        return str_is_playing;
    }

    public void setStr_is_playing(String str_is_playing) {
        this.str_is_playing = str_is_playing;
    }

    public String getStr_track_number() {
        return str_track_number;
    }

    public void setStr_track_number(String str_track_number) {
        this.str_track_number = str_track_number;
    }

    public String getStr_duration() {
        return str_duration;
    }

    public void setStr_duration(String str_duration) {
        this.str_duration = str_duration;
    }

    public String getStr_category_name() {
        return str_category_name;
    }

    public void setStr_category_name(String str_category_name) {
        this.str_category_name = str_category_name;
    }

    public String getStr_artist_name() {
        return str_artist_name;
    }

    public void setStr_artist_name(String str_artist_name) {
        this.str_artist_name = str_artist_name;
    }

    public String getStr_created_datetime() {
        return str_created_datetime;
    }

    public void setStr_created_datetime(String str_created_datetime) {
        this.str_created_datetime = str_created_datetime;
    }
 public String getStr_track_file_name() {
     return str_track_file_name;
 }

 public void setStr_track_file_name(String str_track_file_name) {
     this.str_track_file_name = str_track_file_name;
 }

    public String getStr_song_title() {
        return str_song_title;
    }

    public void setStr_song_title(String str_song_title) {
        this.str_song_title = str_song_title;
    }

    public String getStr_release_date() {
        return str_release_date;
    }

    public void setStr_release_date(String str_release_date) {
        this.str_release_date = str_release_date;
    }

    public String getStr_is_signle() {
        return str_is_signle;
    }

    public void setStr_is_signle(String str_is_signle) {
        this.str_is_signle = str_is_signle;
    }

    public String getStr_ratings() {
        return str_ratings;
    }

    public void setStr_ratings(String str_ratings) {
        this.str_ratings = str_ratings;
    }

    /**
     * Returns the id exactly as stored; because it is a String, two ids must be compared with
     * equals rather than ==.
     */
    public String getStr_song_id() {
        return str_song_id;
    }

    public void setStr_song_id(String str_song_id) {
        this.str_song_id = str_song_id;
    }

    public String getStr_updated_datetime() {
        return str_updated_datetime;
    }

    public void setStr_updated_datetime(String str_updated_datetime) {
        this.str_updated_datetime = str_updated_datetime;
    }

    public String getStr_slugs() {
        return str_slugs;
    }

    public void setStr_slugs(String str_slugs) {
        this.str_slugs = str_slugs;
    }

    public String getStr_sorting_order() {
        return str_sorting_order;
    }

    public void setStr_sorting_order(String str_sorting_order) {
        this.str_sorting_order = str_sorting_order;
    }

    public String getStr_old_song_id() {
        return str_old_song_id;
    }

    public void setStr_old_song_id(String str_old_song_id) {
        this.str_old_song_id = str_old_song_id;
    }

    public String getStr_song_url() {
        return str_song_url;
    }

    public void setStr_song_url(String str_song_url) {
        this.str_song_url = str_song_url;
    }

    public String getStr_song_url2() {
        return str_song_url2;
    }

    public void setStr_song_url2(String str_song_url2) {
        this.str_song_url2 = str_song_url2;
    }

    public String getStr_download_count() {
        return str_download_count;
    }

    public void setStr_download_count(String str_download_count) {
        this.str_download_count = str_download_count;
    }

    public String getStr_twitter_url() {
        return str_twitter_url;
    }

    public void setStr_twitter_url(String str_twitter_url) {
        this.str_twitter_url = str_twitter_url;
    }

    public String getStr_itune_url() {
        return str_itune_url;
    }

    public void setStr_itune_url(String str_itune_url) {
        this.str_itune_url = str_itune_url;
    }

    public String getStr_featured_artist_name() {
        return str_featured_artist_name;
    }

    public void setStr_featured_artist_name(String str_featured_artist_name) {
        this.str_featured_artist_name = str_featured_artist_name;
    }

    public String getStr_fb_url() {
        return str_fb_url;
    }

    public void setStr_fb_url(String str_fb_url) {
        this.str_fb_url = str_fb_url;
    }

    public String getStr_video_url() {
        return str_video_url;
    }

    public void setStr_video_url(String str_video_url) {
        this.str_video_url = str_video_url;
    }

    public String getStr_share_url() {
        return str_share_url;
    }

    public void setStr_share_url(String str_share_url) {
        this.str_share_url = str_share_url;
    }

    public String getStr_year() {
        return str_year;
    }

    public void setStr_year(String str_year) {
        this.str_year = str_year;
    }

    public String getStr_mcat_id() {
        return str_mcat_id;
    }

    public void setStr_mcat_id(String str_mcat_id) {
        this.str_mcat_id = str_mcat_id;
    }

    public String getStr_album_title() {
        return str_album_title;
    }

    public void setStr_album_title(String str_album_title) {
        this.str_album_title = str_album_title;
    }

    public String getStr_is_download() {
        return str_is_download;
    }

    public void setStr_is_download(String str_is_download) {
        this.str_is_download = str_is_download;
    }

    public String getStr_genre_id() {
        return str_genre_id;
    }

    public void setStr_genre_id(String str_genre_id) {
        this.str_genre_id = str_genre_id;
    }

    public String getStr_tags() {
        return str_tags;
    }

    public void setStr_tags(String str_tags) {
        this.str_tags = str_tags;
    }

    /**
     * Held as text, so a caller doing arithmetic must parse it, and Integer.parseInt would throw
     * NumberFormatException on null or non-numeric values.
     */
    public String getStr_viewCount() {
        return str_viewCount;
    }

    public void setStr_viewCount(String str_viewCount) {
        this.str_viewCount = str_viewCount;
    }

    /**
     * Returns 0 because only strings are written and no file descriptors are carried, which is
     * what the CONTENTS_FILE_DESCRIPTOR bit would signal.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 43 fields in a fixed sequence that the protected Parcel constructor reads back
     * one for one; flags is not used. A Parcel keeps only order, not field names. If the str_slugs
     * write were removed without changing the reader, the reader would put the sorting order text
     * into str_slugs and every later field would be off by one. writeString accepts null, and
     * readString returns null for it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.str_song_id);
        dest.writeString(this.str_updated_datetime);
        dest.writeString(this.str_slugs);
        dest.writeString(this.str_sorting_order);
        dest.writeString(this.str_old_song_id);
        dest.writeString(this.str_song_url);
        dest.writeString(this.str_song_url2);
        dest.writeString(this.str_download_count);
        dest.writeString(this.str_twitter_url);
        dest.writeString(this.str_itune_url);
        dest.writeString(this.str_featured_artist_name);
        dest.writeString(this.str_fb_url);
        dest.writeString(this.str_video_url);
        dest.writeString(this.str_share_url);
        dest.writeString(this.str_year);
        dest.writeString(this.str_mcat_id);
        dest.writeString(this.str_album_title);
        dest.writeString(this.str_is_download);
        dest.writeString(this.str_genre_id);
        dest.writeString(this.str_tags);
        dest.writeString(this.str_admin_user_id);
        dest.writeString(this.str_play_count);
        dest.writeString(this.str_is_active);
        dest.writeString(this.str_is_embed);
        dest.writeString(this.str_artist_albumid);
        dest.writeString(this.str_image);
        dest.writeString(this.str_genre_name);
        dest.writeString(this.str_featured_artist_id);
        dest.writeString(this.str_artist_id);
        dest.writeString(this.str_is_playing);
        dest.writeString(this.str_track_number);
        dest.writeString(this.str_duration);
        dest.writeString(this.str_category_name);
        dest.writeString(this.str_artist_name);
        dest.writeString(this.str_created_datetime);
        dest.writeString(this.str_track_file_name);
        dest.writeString(this.str_song_title);
        dest.writeString(this.str_release_date);
        dest.writeString(this.str_is_signle);
        dest.writeString(this.str_ratings);
        dest.writeString(this.str_category_id);
        dest.writeString(this.str_viewCount);
        // Last value written; the reader's final readString must assign str_favouriteStatus for
        // the two sides to stay aligned.
        dest.writeString(this.str_favouriteStatus);
    }

    /**
     * Rebuilds an object by reading the 43 strings in the same sequence writeToParcel wrote them,
     * so each field gets back its own value, nulls included. It is protected, so code outside this
     * package and its subclasses reaches it only through CREATOR.
     */
    protected SinglesModel(Parcel in) {
        this.str_song_id = in.readString();
        this.str_updated_datetime = in.readString();
        this.str_slugs = in.readString();
        this.str_sorting_order = in.readString();
        this.str_old_song_id = in.readString();
        this.str_song_url = in.readString();
        this.str_song_url2 = in.readString();
        this.str_download_count = in.readString();
        this.str_twitter_url = in.readString();
        this.str_itune_url = in.readString();
        this.str_featured_artist_name = in.readString();
        this.str_fb_url = in.readString();
        this.str_video_url = in.readString();
        this.str_share_url = in.readString();
        this.str_year = in.readString();
        this.str_mcat_id = in.readString();
        this.str_album_title = in.readString();
        this.str_is_download = in.readString();
        this.str_genre_id = in.readString();
        this.str_tags = in.readString();
        this.str_admin_user_id = in.readString();
        this.str_play_count = in.readString();
        this.str_is_active = in.readString();
        this.str_is_embed = in.readString();
        this.str_artist_albumid = in.readString();
        this.str_image = in.readString();
        this.str_genre_name = in.readString();
        this.str_featured_artist_id = in.readString();
        this.str_artist_id = in.readString();
        this.str_is_playing = in.readString();
        this.str_track_number = in.readString();
        this.str_duration = in.readString();
        this.str_category_name = in.readString();
        this.str_artist_name = in.readString();
        this.str_created_datetime = in.readString();
        this.str_track_file_name = in.readString();
        this.str_song_title = in.readString();
        this.str_release_date = in.readString();
        this.str_is_signle = in.readString();
        this.str_ratings = in.readString();
        // Read 41st to match its write position, which differs from its 28th place among the
        // public constructor arguments.
        this.str_category_id = in.readString();
        this.str_viewCount = in.readString();
        this.str_favouriteStatus = in.readString();
    }

    /**
     * The framework looks up this static field to turn a Parcel back into a SinglesModel, for
     * example when one is taken out of an Intent extra or a Bundle.
     */
    public static final Parcelable.Creator<SinglesModel> CREATOR = new Parcelable.Creator<SinglesModel>() {
        @Override
        public SinglesModel createFromParcel(Parcel source) {
            // Delegates to the protected constructor, which consumes exactly 43 strings from
            // source.
            return new SinglesModel(source);
        }

        @Override
        public SinglesModel[] newArray(int size) {
            return new SinglesModel[size];
        }
    };
}
