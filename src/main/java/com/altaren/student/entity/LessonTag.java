/*
 * Parcelable tag holding a string id, the string field zh_cn and an int isChecked value. The
 * Parcel constructor reads string, string, int, the same order in which writeToParcel writes them.
 */
package com.altaren.student.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LessonTag implements Parcelable {

    private String tag_id;
    private String zh_cn;
    /**
     * Stored as an int, not a boolean, and parcelled with readInt and writeInt; the class gives no
     * meaning to its values.
     */
    private int isChecked;

    public LessonTag() {
    }

    /**
     * The order must match writeToParcel: tag_id, zh_cn, then isChecked.
     */
    protected LessonTag(Parcel in) {
        tag_id = in.readString();
        zh_cn = in.readString();
        isChecked = in.readInt();
    }

    public static final Creator<LessonTag> CREATOR = new Creator<LessonTag>() {
        @Override
        public LessonTag createFromParcel(Parcel in) {
            return new LessonTag(in);
        }

        @Override
        public LessonTag[] newArray(int size) {
            return new LessonTag[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tag_id);
        dest.writeString(zh_cn);
        dest.writeInt(isChecked);
    }

    public int getIsChecked() {
        return isChecked;
    }

    public String getTag_id() {
        return tag_id;
    }

    public String getZh_cn() {
        return zh_cn;
    }

    /**
     * Stores any int unchanged; nothing here limits it to particular values.
     */
    public void setIsChecked(int isChecked) {
        this.isChecked = isChecked;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public void setZh_cn(String zh_cn) {
        this.zh_cn = zh_cn;
    }
}
