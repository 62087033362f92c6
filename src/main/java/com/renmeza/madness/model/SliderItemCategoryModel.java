/*
 * Holds one category record as six String fields and moves it between Android components as a
 * Parcelable. writeToParcel writes the fields in the same sequence in which the Parcel constructor
 * reads them through readFromParcel. The public constructor takes its arguments in that same
 * sequence.
 */
package com.renmeza.madness.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SliderItemCategoryModel implements Parcelable {

    String str_category_id;
    String str_old_category_id;
    String str_update_datetime;
    String str_category_name;
    String str_is_active;
    String str_created_datetime;

    /**
     * Stores the six arguments as given, with no null or format checks; since all are positional
     * Strings, two swapped arguments still compile.
     */
    public SliderItemCategoryModel(String str_category_id, String str_old_category_id, String str_update_datetime, String str_category_name, String str_is_active, String str_created_datetime) {
        this.str_category_id = str_category_id;
        this.str_old_category_id = str_old_category_id;
        this.str_update_datetime = str_update_datetime;
        this.str_category_name = str_category_name;
        this.str_is_active = str_is_active;
        this.str_created_datetime = str_created_datetime;
    }

    public String getStr_category_id() {
        return str_category_id;
    }

    public void setStr_category_id(String str_category_id) {
        this.str_category_id = str_category_id;
    }

    public String getStr_old_category_id() {
        return str_old_category_id;
    }

    public void setStr_old_category_id(String str_old_category_id) {
        this.str_old_category_id = str_old_category_id;
    }

    public String getStr_update_datetime() {
        return str_update_datetime;
    }

    public void setStr_update_datetime(String str_update_datetime) {
        this.str_update_datetime = str_update_datetime;
    }

    public String getStr_category_name() {
        return str_category_name;
    }

    public void setStr_category_name(String str_category_name) {
        this.str_category_name = str_category_name;
    }

    public String getStr_is_active() {
        return str_is_active;
    }

    public void setStr_is_active(String str_is_active) {
        this.str_is_active = str_is_active;
    }

    public String getStr_created_datetime() {
        return str_created_datetime;
    }

    public void setStr_created_datetime(String str_created_datetime) {
        this.str_created_datetime = str_created_datetime;
    }

    /**
     * Returns 0 because only strings are written and no file descriptors are carried.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * The route CREATOR uses to rebuild an object; it hands all reading to readFromParcel.
     */
    public SliderItemCategoryModel(Parcel in){
        readFromParcel(in);
    }
    private void readFromParcel(Parcel in) {

        // This order must match the order in writeToParcel()
        str_category_id = in.readString();
        str_old_category_id = in.readString();
        str_update_datetime = in.readString();
        str_category_name = in.readString();
        str_is_active = in.readString();
        str_created_datetime = in.readString();

    }
    /**
     * Writes each of the six fields once and ignores flags. A null field is written as null, so
     * readString later returns null for it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(str_category_id);
        dest.writeString(str_old_category_id);
        dest.writeString(str_update_datetime);
        dest.writeString(str_category_name);
        dest.writeString(str_is_active);
        dest.writeString(str_created_datetime);
    }

    /**
     * Required by the framework to rebuild objects from a Parcel; newArray returns an array of the
     * requested size whose slots are all null.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public SliderItemCategoryModel createFromParcel(Parcel in) {
            return new SliderItemCategoryModel(in);
        }

        @Override
        public SliderItemCategoryModel[] newArray(int size) {
            return new SliderItemCategoryModel[size];
        }
    };
}
