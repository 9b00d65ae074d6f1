/*
 * Bundles a SpecialInfo, a TextBookInfo and a tips string so the whole detail can travel in one
 * Parcel. writeParcelable writes each nested object's class name ahead of its fields. The
 * constructor reads them back with class loaders in the same order, then reads the string.
 */
package com.altaren.student.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SpecialDetailInfo implements Parcelable {

    private SpecialInfo special;
    private TextBookInfo textbook;
    private String school_time_tips;

    public SpecialDetailInfo() {
    }

    protected SpecialDetailInfo(Parcel in) {
        // The class loader lets readParcelable find the nested type and its CREATOR; a null
        // written on the other side comes back as null here.
        special = in.readParcelable(SpecialInfo.class.getClassLoader());
        textbook = in.readParcelable(TextBookInfo.class.getClassLoader());
        school_time_tips = in.readString();
    }

    public static final Creator<SpecialDetailInfo> CREATOR = new Creator<SpecialDetailInfo>() {
        @Override
        public SpecialDetailInfo createFromParcel(Parcel in) {
            return new SpecialDetailInfo(in);
        }

        @Override
        public SpecialDetailInfo[] newArray(int size) {
            return new SpecialDetailInfo[size];
        }
    };

    public SpecialInfo getSpecial() {
        return special;
    }

    public void setSpecial(SpecialInfo special) {
        this.special = special;
    }

    public TextBookInfo getTextbook() {
        return textbook;
    }

    public void setTextbook(TextBookInfo textbook) {
        this.textbook = textbook;
    }

    public String getSchool_time_tips() {
        return school_time_tips;
    }

    public void setSchool_time_tips(String school_time_tips) {
        this.school_time_tips = school_time_tips;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags are passed on unchanged to each nested object's writeToParcel.
        dest.writeParcelable(special, flags);
        dest.writeParcelable(textbook, flags);
        dest.writeString(school_time_tips);
    }
}
