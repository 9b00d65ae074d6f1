/*
 * Holds one topic session record: topic and textbook titles, the teacher's nick and avatar,
 * comment flags, scores, begin and end times, per-item scores, teacher comments and a point value.
 * Apart from field access, its only job is to travel between Android components as a Parcelable.
 * The Parcel constructor rebuilds the object by reading values in the same sequence writeToParcel
 * writes them, including the nested scores list.
 */
package com.altaren.student.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RecordInfo implements Parcelable {
    private String topic_log_id;
    private String topic_id;
    private String topic_title;
    private String textbook_title;
    private String teacher_avatar;
    private String teacher_nick;
    /**
     * Flags and scores are plain ints, so a value that was never set reads as 0 rather than null.
     */
    private int is_comment;
    private int total_score;
    private int student_score;
    private long begin_time;
    private long end_time;
    private int is_student_commented;
    private List<ScoresInfo> scores;
    private String teacher_comment;
    private String teacher_comment_cn;
    private int point;

    public RecordInfo() {
    }

    /**
     * The read order differs from the declaration order: is_student_commented comes right after
     * is_comment and before total_score, to match writeToParcel. Any field that is added or moved
     * must change in both methods at the same position.
     */
    protected RecordInfo(Parcel in) {
        topic_log_id = in.readString();
        topic_id = in.readString();
        topic_title = in.readString();
        textbook_title = in.readString();
        teacher_avatar = in.readString();
        teacher_nick = in.readString();
        is_comment = in.readInt();
        is_student_commented = in.readInt();
        total_score = in.readInt();
        student_score = in.readInt();
        begin_time = in.readLong();
        end_time = in.readLong();
        // Rebuilds the list with ScoresInfo.CREATOR and must stay paired with writeTypedList in
        // writeToParcel.
        scores = in.createTypedArrayList(ScoresInfo.CREATOR);
        teacher_comment = in.readString();
        teacher_comment_cn = in.readString();
        point = in.readInt();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(topic_log_id);
        dest.writeString(topic_id);
        dest.writeString(topic_title);
        dest.writeString(textbook_title);
        dest.writeString(teacher_avatar);
        dest.writeString(teacher_nick);
        dest.writeInt(is_comment);
        // Written here, not after end_time where it is declared, so that the constructor reads it
        // back at the same point.
        dest.writeInt(is_student_commented);
        dest.writeInt(total_score);
        dest.writeInt(student_score);
        dest.writeLong(begin_time);
        dest.writeLong(end_time);
        // Writes the element count and then each ScoresInfo in turn, which createTypedArrayList
        // reads back.
        dest.writeTypedList(scores);
        dest.writeString(teacher_comment);
        dest.writeString(teacher_comment_cn);
        dest.writeInt(point);
    }

    public static final Creator<RecordInfo> CREATOR = new Creator<RecordInfo>() {
        @Override
        public RecordInfo createFromParcel(Parcel in) {
            return new RecordInfo(in);
        }

        @Override
        public RecordInfo[] newArray(int size) {
            return new RecordInfo[size];
        }
    };

    public String getTopic_log_id() {
        return topic_log_id;
    }

    public void setTopic_log_id(String topic_log_id) {
        this.topic_log_id = topic_log_id;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public String getTopic_title() {
        return topic_title;
    }

    public void setTopic_title(String topic_title) {
        this.topic_title = topic_title;
    }

    public String getTextbook_title() {
        return textbook_title;
    }

    public void setTextbook_title(String textbook_title) {
        this.textbook_title = textbook_title;
    }

    public String getTeacher_avatar() {
        return teacher_avatar;
    }

    public void setTeacher_avatar(String teacher_avatar) {
        this.teacher_avatar = teacher_avatar;
    }

    public String getTeacher_nick() {
        return teacher_nick;
    }

    public void setTeacher_nick(String teacher_nick) {
        this.teacher_nick = teacher_nick;
    }

    /**
     * is_comment and is_student_commented are separate int flags exposed as-is; nothing in this
     * class links them or checks their range.
     */
    public int getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(int is_comment) {
        this.is_comment = is_comment;
    }

    public int getTotal_score() {
        return total_score;
    }

    public void setTotal_score(int total_score) {
        this.total_score = total_score;
    }

    public int getStudent_score() {
        return student_score;
    }

    public void setStudent_score(int student_score) {
        this.student_score = student_score;
    }

    public long getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(long begin_time) {
        this.begin_time = begin_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public int getIs_student_commented() {
        return is_student_commented;
    }

    public void setIs_student_commented(int is_student_commented) {
        this.is_student_commented = is_student_commented;
    }

    public List<ScoresInfo> getScores() {
        return scores;
    }

    public void setScores(List<ScoresInfo> scores) {
        this.scores = scores;
    }

    public String getTeacher_comment() {
        return teacher_comment;
    }

    public void setTeacher_comment(String teacher_comment) {
        this.teacher_comment = teacher_comment;
    }

    public String getTeacher_comment_cn() {
        return teacher_comment_cn;
    }

    public void setTeacher_comment_cn(String teacher_comment_cn) {
        this.teacher_comment_cn = teacher_comment_cn;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }
}
