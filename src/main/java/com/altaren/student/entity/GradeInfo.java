/*
 * Pairs a grade id with its name and carries both through an Android Parcel; CREATOR rebuilds an
 * instance by reading grade_id and then name, the order writeToParcel wrote them.
 */
package com.altaren.student.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GradeInfo implements Parcelable {

    String grade_id; // 年级id
    String name;     // 年级名字

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(grade_id);
        dest.writeString(name);
    }

    /**
     * Returning 0 tells the framework that the parcelled data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public GradeInfo() {

    }

    public GradeInfo(String grade_id, String name) {
        this.grade_id = grade_id;
        this.name = name;
    }

    public static final Parcelable.Creator<GradeInfo> CREATOR =
            new Creator<GradeInfo>() {
                @Override
                public GradeInfo createFromParcel(Parcel source) {
                    // Fills the fields directly on an empty instance instead of calling the
                    // two-argument constructor, so the read order below is what decides which
                    // string becomes which field.
                    GradeInfo info = new GradeInfo();
                    info.grade_id = source.readString();
                    info.name = source.readString();
                    return info;
                }

                @Override
                public GradeInfo[] newArray(int size) {
                    return new GradeInfo[size];
                }
            };

    public String getGrade_id() {
        return grade_id;
    }

    public void setGrade_id(String grade_id) {
        this.grade_id = grade_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
