/*
 * Pairs a tag id with a text label held in zh_cn and passes both through an Android Parcel;
 * CREATOR reads tag_id and then zh_cn into a fresh instance, matching the write order.
 */
package com.draneria.student.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LessonTag implements Parcelable {
    String tag_id;
    String zh_cn;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tag_id);
        dest.writeString(zh_cn);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public LessonTag() {

    }

    /**
     * Assigns the fields directly rather than through the setters, so a check added to a setter
     * would not apply to parcelled tags.
     */
    public static final Parcelable.Creator<LessonTag> CREATOR = new Creator<LessonTag>() {
        @Override
        public LessonTag createFromParcel(Parcel source) {
            LessonTag tag = new LessonTag();
            tag.tag_id = source.readString();
            tag.zh_cn = source.readString();
            return tag;
        }

        @Override
        public LessonTag[] newArray(int size) {
            return new LessonTag[size];
        }
    };

    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public String getZh_cn() {
        return zh_cn;
    }

    public void setZh_cn(String zh_cn) {
        this.zh_cn = zh_cn;
    }
}
