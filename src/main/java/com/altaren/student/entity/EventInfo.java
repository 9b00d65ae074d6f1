/*
 * Parcelable promotion event passed between screens: an id, a title, the link it opens and two
 * picture addresses. All five fields are strings, written and read in one fixed order.
 */
package com.altaren.student.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable promotion event: the page it links to, the list picture and the pop-up ad picture.
 */
public class EventInfo implements Parcelable {
    private String id;
    private String title;
    private String link;
    /**
     * The picture shown in lists; ad_picture is the one used for the pop-up ad.
     */
    private String title_picture;
    private String ad_picture;

    public EventInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: id, title, link, title_picture,
     * ad_picture. A change to one side must be made to the other, or values are read into the
     * wrong fields.
     */
    protected EventInfo(Parcel in) {
        id = in.readString();
        title = in.readString();
        link = in.readString();
        title_picture = in.readString();
        ad_picture = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(link);
        dest.writeString(title_picture);
        dest.writeString(ad_picture);
    }

    /**
     * The platform uses this to recreate events, and arrays of events, from a parcel, for example
     * when one travels in an intent extra.
     */
    public static final Creator<EventInfo> CREATOR = new Creator<EventInfo>() {
        @Override
        public EventInfo createFromParcel(Parcel in) {
            return new EventInfo(in);
        }

        @Override
        public EventInfo[] newArray(int size) {
            return new EventInfo[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle_picture() {
        return title_picture;
    }

    public void setTitle_picture(String title_picture) {
        this.title_picture = title_picture;
    }

    public String getAd_picture() {
        return ad_picture;
    }

    public void setAd_picture(String ad_picture) {
        this.ad_picture = ad_picture;
    }
}
