/*
 * Parcelable leave record: the special's name, the start date and the number of days. All three
 * are kept as strings, so nothing here parses or checks the date or the day count.
 */
package com.altaren.student.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable leave record: the special it belongs to, its start date and the number of days.
 */
public class LeaveRecordInfo implements Parcelable {
    private String special_name;
    private String start_date;
    /**
     * Kept as the string received, not as a number.
     */
    private String days;

    public LeaveRecordInfo() {
    }

    /**
     * Read order matches writeToParcel: special_name, start_date, days; the two must change
     * together.
     */
    protected LeaveRecordInfo(Parcel in) {
        special_name = in.readString();
        start_date = in.readString();
        days = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(special_name);
        dest.writeString(start_date);
        dest.writeString(days);
    }

    /**
     * The platform uses this to rebuild records, and arrays of records, from a parcel.
     */
    public static final Creator<LeaveRecordInfo> CREATOR = new Creator<LeaveRecordInfo>() {
        @Override
        public LeaveRecordInfo createFromParcel(Parcel in) {
            return new LeaveRecordInfo(in);
        }

        @Override
        public LeaveRecordInfo[] newArray(int size) {
            return new LeaveRecordInfo[size];
        }
    };

    public String getSpecial_name() {
        return special_name;
    }

    public void setSpecial_name(String special_name) {
        this.special_name = special_name;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }
}
