/*
 * Holds one page of school search results: the current and last page numbers, a have_next value
 * and the SchoolInfo entries on that page. It writes the three ints and then the list to a Parcel,
 * and the protected constructor reads them back in that order, rebuilding each entry through
 * SchoolInfo.CREATOR.
 */
package com.altaren.student.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SerachSchoolInfo implements Parcelable {

    private int current_page;
    private int last_page;
    private int have_next;
    private List<SchoolInfo> data;

    public SerachSchoolInfo() {
    }

    protected SerachSchoolInfo(Parcel in) {
        current_page = in.readInt();
        last_page = in.readInt();
        have_next = in.readInt();
        // If writeTypedList was given a null list, it wrote a length of -1 and this returns null,
        // so data can be null as well as empty.
        data = in.createTypedArrayList(SchoolInfo.CREATOR);
    }

    public static final Creator<SerachSchoolInfo> CREATOR = new Creator<SerachSchoolInfo>() {
        @Override
        public SerachSchoolInfo createFromParcel(Parcel in) {
            return new SerachSchoolInfo(in);
        }

        @Override
        public SerachSchoolInfo[] newArray(int size) {
            return new SerachSchoolInfo[size];
        }
    };

    public int getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public int getLast_page() {
        return last_page;
    }

    public void setLast_page(int last_page) {
        this.last_page = last_page;
    }

    public int getHave_next() {
        return have_next;
    }

    public void setHave_next(int have_next) {
        this.have_next = have_next;
    }

    public List<SchoolInfo> getData() {
        return data;
    }

    public void setData(List<SchoolInfo> data) {
        this.data = data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(current_page);
        dest.writeInt(last_page);
        dest.writeInt(have_next);
        // Written last to match the read order; each SchoolInfo writes its own five strings inside
        // this entry, after the list length.
        dest.writeTypedList(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
