/*
 * Carries an area id, title, first letter and full name for a city, and moves all four through an
 * Android Parcel. writeToParcel and the CREATOR's createFromParcel are paired: the creator starts
 * from the empty constructor and assigns the fields directly, in the same order they were written.
 */
package com.altaren.student.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CityInfo implements Parcelable {

    String area_id;
    String title;
    String first_letter;
    String fullname;

    /**
     * The strings go out as area_id, title, first_letter, fullname, and createFromParcel reads
     * that exact sequence, so a field added here needs a read at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(area_id);
        dest.writeString(title);
        dest.writeString(first_letter);
        dest.writeString(fullname);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public CityInfo() {

    }

    /**
     * Builds an entry from display fields only, so area_id and fullname stay null; writeString
     * accepts null, so such an entry still round-trips with those two fields null.
     */
    public CityInfo(String title, String first_letter){
        this.title = title;
        this.first_letter = first_letter;
    }
    public static final Parcelable.Creator<CityInfo> CREATOR =
            new Creator<CityInfo>() {
                @Override
                public CityInfo createFromParcel(Parcel source) {
                    CityInfo info = new CityInfo();
                    info.area_id = source.readString();
                    info.title = source.readString();
                    info.first_letter = source.readString();
                    info.fullname = source.readString();
                    return info;
                }

                @Override
                public CityInfo[] newArray(int size) {
                    return new CityInfo[size];
                }
            };

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFirst_letter() {
        return first_letter;
    }

    public void setFirst_letter(String first_letter) {
        this.first_letter = first_letter;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }
}
