/*
 * Parcelable lesson topic, passed between the textbook screens and the call screen as an intent
 * extra keyed by its simple class name. It carries ids for the topic, its special and its
 * textbook, a sort label, a title, a status and the courseware page links.
 */
package com.altaren.student.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Parcelable lesson topic: courseware page links, its sort label and title, and the status the
 * topic lists colour by (1 playing, 2 played).
 */
public class TopicInfo implements Parcelable {
    private String topic_id;
    private String special_id;
    private String textbook_id;
    /**
     * A label kept as a string; nothing here orders by it.
     */
    private String sort;
    private String title;
    /**
     * 0 on a new object. 1 marks the topic to learn next, which TextbookDetailsActivity starts
     * lessons on, and 2 marks one already played.
     */
    private int topic_status;
    /**
     * Links to courseware pages; null when unset.
     */
    private List<String> links;

    public TopicInfo() {
    }

    /**
     * Reads in the order writeToParcel writes: five strings, then the status int, then the link
     * list. Any change must be mirrored on both sides, or later fields are read wrongly.
     */
    protected TopicInfo(Parcel in) {
        topic_id = in.readString();
        special_id = in.readString();
        textbook_id = in.readString();
        sort = in.readString();
        title = in.readString();
        topic_status = in.readInt();
        // createStringArrayList pairs with writeStringList and gives null back when null was
        // written, so a topic without links stays without links.
        links = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(topic_id);
        dest.writeString(special_id);
        dest.writeString(textbook_id);
        dest.writeString(sort);
        dest.writeString(title);
        dest.writeInt(topic_status);
        dest.writeStringList(links);
    }

    /**
     * Lets intents and bundles recreate topics, and arrays of them, from a parcel.
     */
    public static final Creator<TopicInfo> CREATOR = new Creator<TopicInfo>() {
        @Override
        public TopicInfo createFromParcel(Parcel in) {
            return new TopicInfo(in);
        }

        @Override
        public TopicInfo[] newArray(int size) {
            return new TopicInfo[size];
        }
    };

    public String getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public String getSpecial_id() {
        return special_id;
    }

    public void setSpecial_id(String special_id) {
        this.special_id = special_id;
    }

    public String getTextbook_id() {
        return textbook_id;
    }

    public void setTextbook_id(String textbook_id) {
        this.textbook_id = textbook_id;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTopic_status() {
        return topic_status;
    }

    public void setTopic_status(int topic_status) {
        this.topic_status = topic_status;
    }

    public List<String> getLinks() {
        return links;
    }

    public void setLinks(List<String> links) {
        this.links = links;
    }
}
