/*
 * Describes a special with its id, title, readme, logo, current topic, remarks, detail URL and the
 * textbooks it contains. Besides getters and setters, it only serialises itself as a Parcelable.
 * The nested TextBookInfo list is parcelled element by element, so passing a SpecialInfo also
 * carries its textbooks and their topics.
 */
package com.altaren.student.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SpecialInfo implements Parcelable {
    private String id;
    private String title;
    private String readme;
    private String logo;
    private String topic_current;
    private String remarks;
    private String detail_url;
    /**
     * The setter and getter store and return this list reference without copying, so changes made
     * through getTextbooks show up here.
     */
    private List<TextBookInfo> textbooks;

    public SpecialInfo() {
    }

    /**
     * Reads the strings in the order writeToParcel writes them and the textbook list last; both
     * methods must change together.
     */
    protected SpecialInfo(Parcel in) {
        id = in.readString();
        title = in.readString();
        readme = in.readString();
        logo = in.readString();
        topic_current = in.readString();
        remarks = in.readString();
        detail_url = in.readString();
        // TextBookInfo.CREATOR rebuilds each element, and each element in turn rebuilds its own
        // topics.
        textbooks = in.createTypedArrayList(TextBookInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(readme);
        dest.writeString(logo);
        dest.writeString(topic_current);
        dest.writeString(remarks);
        dest.writeString(detail_url);
        dest.writeTypedList(textbooks);
    }

    public static final Creator<SpecialInfo> CREATOR = new Creator<SpecialInfo>() {
        @Override
        public SpecialInfo createFromParcel(Parcel in) {
            return new SpecialInfo(in);
        }

        @Override
        public SpecialInfo[] newArray(int size) {
            return new SpecialInfo[size];
        }
    };

    public String getDetail_url() {
        return detail_url;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getReadme() {
        return readme;
    }

    public void setReadme(String readme) {
        this.readme = readme;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public List<TextBookInfo> getTextbooks() {
        return textbooks;
    }

    public void setTextbooks(List<TextBookInfo> textbooks) {
        this.textbooks = textbooks;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTopic_current() {
        return topic_current;
    }

    public void setTopic_current(String topic_current) {
        this.topic_current = topic_current;
    }
}
