/*
 * Holds a list of RecordInfo entries (log) together with the same summary values StudentScoresInfo
 * carries: total, user_time, average_score, total_score and user_point. page and have_next are
 * ints kept alongside the list. Everything travels as a Parcelable, and the constructor reads the
 * fields in the order writeToParcel writes them.
 */
package com.altaren.student.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TopicLogInfo implements Parcelable {
    private int total;
    private int user_time;
    private float average_score;
    private int total_score;
    private int page;
    /**
     * Each RecordInfo is parcelled in full, including its own ScoresInfo list.
     */
    private List<RecordInfo> log;
    /**
     * have_next is an int, not a boolean, and this class does not interpret it, so callers decide
     * which values count as a further page.
     */
    private int have_next;
    private String user_point;

    public TopicLogInfo() {
    }

    protected TopicLogInfo(Parcel in) {
        total = in.readInt();
        user_time = in.readInt();
        average_score = in.readFloat();
        total_score = in.readInt();
        page = in.readInt();
        // Rebuilt via RecordInfo.CREATOR in the slot after page, matching writeTypedList in
        // writeToParcel.
        log = in.createTypedArrayList(RecordInfo.CREATOR);
        have_next = in.readInt();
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
        dest.writeInt(page);
        // log must stay before have_next and user_point here, because the constructor reads them
        // in that order.
        dest.writeTypedList(log);
        dest.writeInt(have_next);
        dest.writeString(user_point);
    }

    public static final Creator<TopicLogInfo> CREATOR = new Creator<TopicLogInfo>() {
        @Override
        public TopicLogInfo createFromParcel(Parcel in) {
            return new TopicLogInfo(in);
        }

        @Override
        public TopicLogInfo[] newArray(int size) {
            return new TopicLogInfo[size];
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

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public List<RecordInfo> getLog() {
        return log;
    }

    public void setLog(List<RecordInfo> log) {
        this.log = log;
    }

    public int getHave_next() {
        return have_next;
    }

    public void setHave_next(int have_next) {
        this.have_next = have_next;
    }

    public String getUser_point() {
        return user_point;
    }

    public void setUser_point(String user_point) {
        this.user_point = user_point;
    }
}
