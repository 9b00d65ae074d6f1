/*
 * Holds a textbook's id, its title and a list of TopicInfo entries for passing through a Parcel.
 * The two strings are written first and the list last. The protected constructor reads them in
 * that order and rebuilds each topic with TopicInfo.CREATOR.
 */
package com.draneria.student.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TextBookInfo implements Parcelable {

    private String textbook_id;
    private String title;
    private List<TopicInfo> topics;

    public TextBookInfo() {
    }

    protected TextBookInfo(Parcel in) {
        textbook_id = in.readString();
        title = in.readString();
        // Returns null when the writer was given a null list, so topics can be null rather than
        // empty after a round trip.
        topics = in.createTypedArrayList(TopicInfo.CREATOR);
    }

    public static final Creator<TextBookInfo> CREATOR = new Creator<TextBookInfo>() {
        @Override
        public TextBookInfo createFromParcel(Parcel in) {
            return new TextBookInfo(in);
        }

        @Override
        public TextBookInfo[] newArray(int size) {
            return new TextBookInfo[size];
        }
    };

    public String getTextbook_id() {
        return textbook_id;
    }

    public void setTextbook_id(String textbook_id) {
        this.textbook_id = textbook_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<TopicInfo> getTopics() {
        return topics;
    }

    public void setTopics(List<TopicInfo> topics) {
        this.topics = topics;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(textbook_id);
        dest.writeString(title);
        // Writes the list length, then each TopicInfo's own fields, as the last entry.
        dest.writeTypedList(topics);
    }
}
