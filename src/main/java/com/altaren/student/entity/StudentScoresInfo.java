/*
 * Holds a student's score summary (total, user_time, average_score, total_score and user_point)
 * with plain accessors and Parcelable support. The Parcel constructor reads the values in the same
 * order writeToParcel writes them.
 */
package com.altaren.student.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class StudentScoresInfo implements Parcelable {
    private int total;
    private int user_time;
    /**
     * average_score is a float, unlike the int totals, so it keeps fractional averages such as
     * 87.5; it crosses the parcel via readFloat and writeFloat.
     */
    private float average_score;
    private int total_score;
    /**
     * user_point is a String, not a number, and is passed through as given.
     */
    private String user_point;

    public StudentScoresInfo() {
    }

    /**
     * Reads int, int, float, int, String; changing a type or the order here without the same
     * change in writeToParcel corrupts every later field.
     */
    protected StudentScoresInfo(Parcel in) {
        total = in.readInt();
        user_time = in.readInt();
        average_score = in.readFloat();
        total_score = in.readInt();
        user_point = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(total);
        dest.writeInt(user_time);
        dest.writeFloat(average_score);
        dest.writeInt(total_score);
        dest.writeString(user_point);
    }

    public static final Creator<StudentScoresInfo> CREATOR = new Creator<StudentScoresInfo>() {
        @Override
        public StudentScoresInfo createFromParcel(Parcel in) {
            return new StudentScoresInfo(in);
        }

        @Override
        public StudentScoresInfo[] newArray(int size) {
            return new StudentScoresInfo[size];
        }
    };

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getUser_time() {
        return user_time;
    }

    public void setUser_time(int user_time) {
        this.user_time = user_time;
    }

    public float getAverage_score() {
        return average_score;
    }

    public void setAverage_score(float average_score) {
        this.average_score = average_score;
    }

    public int getTotal_score() {
        return total_score;
    }

    public void setTotal_score(int total_score) {
        this.total_score = total_score;
    }

    public String getUser_point() {
        return user_point;
    }

    public void setUser_point(String user_point) {
        this.user_point = user_point;
    }
}
