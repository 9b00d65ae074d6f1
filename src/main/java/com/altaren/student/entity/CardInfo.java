/*
 * Carries a course card's title, description and detail text between screens as a Parcelable, with
 * plain getters and setters.
 */
package com.altaren.student.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable course card looked up by its serial: title, description and detail text.
 */
public class CardInfo implements Parcelable {
    private String title;
    private String description;
    private String detail;

    /**
     * Lets a card be built empty and filled through the setters.
     */
    public CardInfo() {
    }

    /**
     * Reads in the same order writeToParcel writes: title, description, detail. Adding or moving a
     * field means changing both, or values land in the wrong fields.
     */
    protected CardInfo(Parcel in) {
        title = in.readString();
        description = in.readString();
        detail = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(detail);
    }

    /**
     * Android uses this to rebuild cards, and arrays of cards, from a parcel.
     */
    public static final Creator<CardInfo> CREATOR = new Creator<CardInfo>() {
        @Override
        public CardInfo createFromParcel(Parcel in) {
            return new CardInfo(in);
        }

        @Override
        public CardInfo[] newArray(int size) {
            return new CardInfo[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
