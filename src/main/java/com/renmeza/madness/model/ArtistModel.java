/*
 * Holds the details of one artist as seventeen strings, all set together by the constructor and
 * afterwards read or replaced one at a time through matching getter and setter pairs. No value is
 * parsed, checked or derived, so each field holds exactly the string it was last given.
 */
package com.renmeza.madness.model;

public class ArtistModel {
    /**
     * Kept apart from str_artist_id; nothing in this class links or compares the two ids.
     */
    String str_old_artist_id;
    String str_artist_bio;
    /**
     * Flags, years, dates and the rating are all stored as text, so any numeric comparison or
     * arithmetic on them needs the caller to parse them first.
     */
    String str_is_active;
    String str_website;
    String str_artist_knownas;
    String str_artist_id;
    String str_twitter_url;
    String str_artist_catid;
    String str_fb_url;
    String str_artist_name;
    String str_artist_image;
    String str_created_datetime;
    String str_youtube;
    String str_year_active;
    String str_instagram_url;
    String str_artist_born;
    String str_rating;

    /**
     * Every parameter is a String, so the compiler cannot catch arguments given in the wrong
     * order; the old id comes first, the current id sixth and the name tenth, and a swapped pair
     * silently lands in the wrong fields.
     */
    public ArtistModel(String str_old_artist_id, String str_artist_bio, String str_is_active, String str_website, String str_artist_knownas, String str_artist_id, String str_twitter_url, String str_artist_catid, String str_fb_url, String str_artist_name, String str_artist_image, String str_created_datetime, String str_youtube, String str_year_active, String str_instagram_url, String str_artist_born, String str_rating) {
        this.str_old_artist_id = str_old_artist_id;
        this.str_artist_bio = str_artist_bio;
        this.str_is_active = str_is_active;
        this.str_website = str_website;
        this.str_artist_knownas = str_artist_knownas;
        this.str_artist_id = str_artist_id;
        this.str_twitter_url = str_twitter_url;
        this.str_artist_catid = str_artist_catid;
        this.str_fb_url = str_fb_url;
        this.str_artist_name = str_artist_name;
        this.str_artist_image = str_artist_image;
        this.str_created_datetime = str_created_datetime;
        this.str_youtube = str_youtube;
        this.str_year_active = str_year_active;
        this.str_instagram_url = str_instagram_url;
        this.str_artist_born = str_artist_born;
        this.str_rating = str_rating;
    }

    /**
     * Getters return the stored value and setters replace it directly, with no checks. Any value,
     * null included, is accepted. The fields have package access, so classes in
     * com.renmeza.madness.model can also read and write them without these methods.
     */
    public String getStr_old_artist_id() {
        return str_old_artist_id;
    }

    public void setStr_old_artist_id(String str_old_artist_id) {
        this.str_old_artist_id = str_old_artist_id;
    }

    public String getStr_artist_bio() {
        return str_artist_bio;
    }

    public void setStr_artist_bio(String str_artist_bio) {
        this.str_artist_bio = str_artist_bio;
    }

    /**
     * The active flag comes back as text, so a check against it is a string comparison rather than
     * a boolean test.
     */
    public String getStr_is_active() {
        return str_is_active;
    }

    public void setStr_is_active(String str_is_active) {
        this.str_is_active = str_is_active;
    }

    public String getStr_website() {
        return str_website;
    }

    public void setStr_website(String str_website) {
        this.str_website = str_website;
    }

    public String getStr_artist_knownas() {
        return str_artist_knownas;
    }

    public void setStr_artist_knownas(String str_artist_knownas) {
        this.str_artist_knownas = str_artist_knownas;
    }

    /**
     * Returns the current id only; the value from getStr_old_artist_id is independent and not
     * updated when this one changes.
     */
    public String getStr_artist_id() {
        return str_artist_id;
    }

    public void setStr_artist_id(String str_artist_id) {
        this.str_artist_id = str_artist_id;
    }

    public String getStr_twitter_url() {
        return str_twitter_url;
    }

    public void setStr_twitter_url(String str_twitter_url) {
        this.str_twitter_url = str_twitter_url;
    }

    public String getStr_artist_catid() {
        return str_artist_catid;
    }

    public void setStr_artist_catid(String str_artist_catid) {
        this.str_artist_catid = str_artist_catid;
    }

    public String getStr_fb_url() {
        return str_fb_url;
    }

    public void setStr_fb_url(String str_fb_url) {
        this.str_fb_url = str_fb_url;
    }

    public String getStr_artist_name() {
        return str_artist_name;
    }

    public void setStr_artist_name(String str_artist_name) {
        this.str_artist_name = str_artist_name;
    }

    public String getStr_artist_image() {
        return str_artist_image;
    }

    public void setStr_artist_image(String str_artist_image) {
        this.str_artist_image = str_artist_image;
    }

    /**
     * Returned exactly as stored, with no date parsing or formatting done here.
     */
    public String getStr_created_datetime() {
        return str_created_datetime;
    }

    public void setStr_created_datetime(String str_created_datetime) {
        this.str_created_datetime = str_created_datetime;
    }

    public String getStr_youtube() {
        return str_youtube;
    }

    public void setStr_youtube(String str_youtube) {
        this.str_youtube = str_youtube;
    }

    public String getStr_year_active() {
        return str_year_active;
    }

    public void setStr_year_active(String str_year_active) {
        this.str_year_active = str_year_active;
    }

    public String getStr_instagram_url() {
        return str_instagram_url;
    }

    public void setStr_instagram_url(String str_instagram_url) {
        this.str_instagram_url = str_instagram_url;
    }

    public String getStr_artist_born() {
        return str_artist_born;
    }

    public void setStr_artist_born(String str_artist_born) {
        this.str_artist_born = str_artist_born;
    }

    /**
     * The rating stays text, so a stored "4.5" is returned as the string "4.5", not a number.
     */
    public String getStr_rating() {
        return str_rating;
    }

    public void setStr_rating(String str_rating) {
        this.str_rating = str_rating;
    }
}
