/*
 * Carries a list of special id strings and one textbook id through an Android Parcel, with
 * writeToParcel and the Parcel constructor keeping the same list-then-string order.
 */
package com.altaren.student.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TrialInfo implements Parcelable {

    /**
     * Special ids kept as strings. A null list and null entries both survive writeStringList and
     * createStringArrayList.
     */
    private List<String> special_ids;
    /**
     * Stays null until set, and writeString and readString carry a null through unchanged.
     */
    private String textbook_id;

    public TrialInfo() {
    }

    /**
     * List first, then textbook_id, mirroring writeToParcel.
     */
    protected TrialInfo(Parcel in) {
        special_ids = in.createStringArrayList();
        textbook_id = in.readString();
    }

    /**
     * Android looks this field up by name to rebuild TrialInfo from a Parcel.
     */
    public static final Creator<TrialInfo> CREATOR = new Creator<TrialInfo>() {
        @Override
        public TrialInfo createFromParcel(Parcel in) {
            return new TrialInfo(in);
        }

        @Override
        public TrialInfo[] newArray(int size) {
            return new TrialInfo[size];
        }
    };

    public List<String> getSpecial_ids() {
        return special_ids;
    }

    /**
     * The list is stored by reference, so later changes the caller makes to it show through
     * getSpecial_ids.
     */
    public void setSpecial_ids(List<String> special_ids) {
        this.special_ids = special_ids;
    }

    public String getTextbook_id() {
        return textbook_id;
    }

    public void setTextbook_id(String textbook_id) {
        this.textbook_id = textbook_id;
    }

    @Override
    public int describeContents() {
        // Zero because only strings are written, no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(special_ids);
        dest.writeString(textbook_id);
    }
}
