/*
 * Holds one page of topic log records with summary figures: a total, time spent, an average score
 * as a float, a total score, the page number, the RecordInfo list and a have_next value.
 * writeToParcel and the protected constructor walk the fields in one fixed order. The list sits
 * between page and have_next, not at the end, and CREATOR ties the constructor to the framework.
 */
package com.draneria.student.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TopicLogInfo implements Parcelable {

    private int total;
    private int user_time;//花费时间
    private float average_score;//平均分值
    private int total_score;//全部分数
    private int page;
    private List<RecordInfo> log;
    private int have_next;

    public TopicLogInfo() {
    }

    protected TopicLogInfo(Parcel in) {
        total = in.readInt();
        user_time = in.readInt();
        // The only float in the sequence; readFloat must pair with the writeFloat in
        // writeToParcel, or the average comes back as a wrong number.
        average_score = in.readFloat();
        total_score = in.readInt();
        page = in.readInt();
        // The list sits in the middle of the data, so its length and every record must be read in
        // full before have_next. A change to RecordInfo's own parcel layout would also shift where
        // have_next is read.
        log = in.createTypedArrayList(RecordInfo.CREATOR);
        have_next = in.readInt();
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the constructor: five numbers, the list, then have_next.
        dest.writeInt(total);
        dest.writeInt(user_time);
        dest.writeFloat(average_score);
        dest.writeInt(total_score);
        dest.writeInt(page);
        dest.writeTypedList(log);
        dest.writeInt(have_next);
    }
}
