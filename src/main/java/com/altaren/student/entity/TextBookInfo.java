/*
 * Describes a textbook: ids, statuses, titles, images, tips, schedule text, detail URL, its topics
 * and an index. It extends BaseObservable so data-bound views can observe it, but only
 * setIs_my_textbook raises a change notification and the other setters update silently. As a
 * Parcelable it writes its fields and the nested TopicInfo list in a fixed order that the Parcel
 * constructor reads back; only fields are written, so no observer state crosses the parcel.
 */
package com.altaren.student.entity;

import android.databinding.BaseObservable;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TextBookInfo extends BaseObservable implements Parcelable {

    /**
     * id and textbook_id are separate fields. setId writes both, while setTextbook_id changes only
     * textbook_id, so the two can diverge.
     */
    private String id;
    private String special_id;
    /**
     * Status values and is_my_textbook are plain ints; no method here limits their range.
     */
    private int user_textbook_status;
    private String title;
    private String description;
    private String cover;
    private String logo;
    private String tips;
    private int user_special_status;
    private int user_button_status;
    private String school_time;
    private String detail_url;
    private String textbook_id;
    private List<TopicInfo> topics;
    private int is_my_textbook;
    private int index;

    public TextBookInfo() {
    }

    /**
     * Assigns fields directly, so restoring from a parcel raises no property-change notifications;
     * the order must match writeToParcel exactly.
     */
    protected TextBookInfo(Parcel in) {
        id = in.readString();
        special_id = in.readString();
        user_textbook_status = in.readInt();
        title = in.readString();
        description = in.readString();
        cover = in.readString();
        logo = in.readString();
        tips = in.readString();
        user_special_status = in.readInt();
        user_button_status = in.readInt();
        school_time = in.readString();
        detail_url = in.readString();
        textbook_id = in.readString();
        // Rebuilt with TopicInfo.CREATOR, paired with writeTypedList in writeToParcel.
        topics = in.createTypedArrayList(TopicInfo.CREATOR);
        is_my_textbook = in.readInt();
        index = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(special_id);
        dest.writeInt(user_textbook_status);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(cover);
        dest.writeString(logo);
        dest.writeString(tips);
        dest.writeInt(user_special_status);
        dest.writeInt(user_button_status);
        dest.writeString(school_time);
        dest.writeString(detail_url);
        dest.writeString(textbook_id);
        // The topic list sits between textbook_id and is_my_textbook in the stream; moving it here
        // requires the same move in the constructor.
        dest.writeTypedList(topics);
        dest.writeInt(is_my_textbook);
        dest.writeInt(index);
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

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }

    public String getId() {
        return id;
    }

    /**
     * For example, setId("42") leaves getId() and getTextbook_id() both returning "42"; a later
     * setTextbook_id("7") changes only the second.
     */
    public void setId(String id) {
        this.id = id;
        this.textbook_id = id;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getSchool_time() {
        return school_time;
    }

    public void setSchool_time(String school_time) {
        this.school_time = school_time;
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

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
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

    /**
     * Stores the caller's list reference, so later changes to that list are visible through
     * getTopics.
     */
    public void setTopics(List<TopicInfo> topics) {
        this.topics = topics;
    }

    public int getUser_button_status() {
        return user_button_status;
    }

    public void setUser_button_status(int user_button_status) {
        this.user_button_status = user_button_status;
    }

    public int getUser_special_status() {
        return user_special_status;
    }

    public void setUser_special_status(int user_special_status) {
        this.user_special_status = user_special_status;
    }

    public int getUser_textbook_status() {
        return user_textbook_status;
    }

    public void setUser_textbook_status(int user_textbook_status) {
        this.user_textbook_status = user_textbook_status;
    }

    public int getIs_my_textbook() {
        return is_my_textbook;
    }

    /**
     * Views bound to is_my_textbook refresh after this call; setting the field any other way, such
     * as through the Parcel constructor, does not notify them.
     */
    public void setIs_my_textbook(int is_my_textbook) {
        this.is_my_textbook = is_my_textbook;
        // notify bound views through the generated data-binding field id
        notifyPropertyChanged(23);
    }

    public int getIndex() {
        return index;
    }

    /**
     * Unlike setIs_my_textbook, this setter does not notify observers, so a bound view showing
     * index will not refresh on its own.
     */
    public void setIndex(int index) {
        this.index = index;
    }
}
