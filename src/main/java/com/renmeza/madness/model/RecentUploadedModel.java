/*
 * Carries one flat record of 41 String values, set all at once through the positional constructor
 * or one by one through setters after the no-arg constructor. Unlike PlaylistSingleModel, every
 * field here has a public getter and setter, and it adds str_genre_name and str_category_id in
 * place of the playlist-side fields. Values are stored and returned exactly as given, with no
 * parsing, defaults or cross-field checks, so methods can be called in any order. The two classes
 * share no base type, so one cannot be passed where the other is expected.
 */
package com.renmeza.madness.model;

/**
 * equals and hashCode come from Object, so equality is identity, and collections keep two
 * instances with identical values as separate entries.
 */
public class RecentUploadedModel {

    String str_song_id, str_updated_datetime, str_slugs, str_sorting_order, str_old_song_id, str_song_url, str_song_url2, str_download_count, str_twitter_url, str_itune_url, str_featured_artist_name, str_fb_url, str_video_url,
            str_share_url, str_year, str_mcat_id, str_album_title, str_is_download, str_genre_id, str_tags, str_admin_user_id, str_play_count, str_is_active, str_is_embed, str_artist_albumid, str_image, str_genre_name,
            str_category_id, str_featured_artist_id, str_artist_id, str_is_playing, str_track_number, str_duration, str_category_name, str_artist_name, str_created_datetime, str_track_file_name, str_song_title, str_release_date,
            str_is_signle, str_ratings;


    /**
     * Arguments are matched to fields purely by position across 41 String parameters.
     * str_category_id sits 28th, between str_genre_name and str_featured_artist_id, even though it
     * is assigned last. A caller who moves it to the end still compiles, but every value from the
     * 28th slot on shifts by one: str_category_id gets the featured artist id, and str_ratings
     * ends up holding the category id.
     */
    public RecentUploadedModel(String str_song_id, String str_updated_datetime, String str_slugs, String str_sorting_order, String str_old_song_id, String str_song_url, String str_song_url2,
                               String str_download_count, String str_twitter_url, String str_itune_url, String str_featured_artist_name, String str_fb_url, String str_video_url, String str_share_url,
                               String str_year, String str_mcat_id, String str_album_title, String str_is_download, String str_genre_id, String str_tags, String str_admin_user_id, String str_play_count,
                               String str_is_active, String str_is_embed, String str_artist_albumid, String str_image, String str_genre_name, String str_category_id, String str_featured_artist_id, String str_artist_id, String str_is_playing, String str_track_number,
                               String str_duration, String str_category_name, String str_artist_name, String str_created_datetime, String str_track_file_name, String str_song_title, String str_release_date, String str_is_signle,
                               String str_ratings) {
        // No argument is checked; nulls are stored as null and surface later from the getters.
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
        // str_genre_name and str_genre_id are set independently, so nothing keeps the name
        // consistent with the id.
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
        // Assignment order has no effect because no field depends on another; only the parameter
        // position decides which value lands here.
        this.str_category_id= str_category_id;
    }

    /**
     * Paired with str_category_name by name only; updating one through its setter leaves the other
     * unchanged.
     */
    public String getStr_category_id() {
        return str_category_id;
    }

    public void setStr_category_id(String str_category_id) {
        this.str_category_id = str_category_id;
    }

    /**
     * All 41 fields start null, and each can be filled afterwards through its setter, so a fully
     * populated object can be built without the long constructor.
     */
    public RecentUploadedModel() {

    }

    public String getStr_admin_user_id() {
        return str_admin_user_id;
    }

    public void setStr_admin_user_id(String str_admin_user_id) {
        this.str_admin_user_id = str_admin_user_id;
    }

    /**
     * The play count stays text. A caller needing a number parses it and must cope with null or
     * non-numeric content, since nothing here checks it.
     */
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

    /**
     * The flag is plain text, set per instance; changing it on one object does nothing to any
     * other object in a list.
     */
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

    /**
     * The duration string is returned as supplied, with no unit, format or range enforced.
     */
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
     * Setting the id does not touch str_old_song_id; as far as this class is concerned, the two
     * ids are unrelated fields.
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

    /**
     * The value is text, not a number, so when sorted as strings "2" follows "10". Convert it
     * before comparing if numeric order matters.
     */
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

    /**
     * Kept separately from str_song_url; no method chooses between the two or falls back from one
     * to the other.
     */
    public String getStr_song_url2() {
        return str_song_url2;
    }

    public void setStr_song_url2(String str_song_url2) {
        this.str_song_url2 = str_song_url2;
    }

    /**
     * Held as text with no increment method, so bumping it means parsing, adding and setting a new
     * string, for example "7" to "8".
     */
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

    /**
     * Any string or null is accepted for the year; there is no range or digit check.
     */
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

    /**
     * Stored as text rather than a boolean, so interpreting its value is up to the caller, which
     * has to compare strings.
     */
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

    /**
     * Tags are held as a single string, neither split nor normalised.
     */
    public String getStr_tags() {
        return str_tags;
    }

    public void setStr_tags(String str_tags) {
        this.str_tags = str_tags;
    }
}
