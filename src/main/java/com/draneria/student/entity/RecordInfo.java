/*
 * Holds one lesson record: ids, topic and textbook titles, teacher avatar and nick, two comment
 * flags, total and student scores, begin and end times, and a list of score items. writeToParcel
 * writes six strings, four ints, two longs and the typed list. The protected Parcel constructor,
 * reached through CREATOR, reads them back in that order. The scores list is rebuilt with
 * ScoresInfo.CREATOR, so ScoresInfo's own write and read must also agree for a record to
 * round-trip.
 */
package com.draneria.student.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RecordInfo implements Parcelable {
    private String topic_log_id ;//课程记录id
    private String topic_id ;//话题id
    private String topic_title ;//话题
    private String textbook_title ;//话题来源课本
    private String teacher_avatar ;//老师头像
    private String teacher_nick ;//老师昵称
    /**
     * is_comment and is_student_commented are ints, and nothing in this class limits them to 0 or
     * 1.
     */
    private int is_comment ; //是否老师的评分
    private int is_student_commented ;//是否学生的评分
    private int total_score ; //总分数
    private int student_score ; //学生成绩
    /**
     * begin_time and end_time are longs with no unit fixed here, and nothing checks that end_time
     * is not before begin_time.
     */
    private long begin_time ; //开始时间
    private long end_time ; //结束时间
    private List<ScoresInfo> scores;// 评分项列表

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(topic_log_id);
        dest.writeString(topic_id);
        dest.writeString(topic_title);
        dest.writeString(textbook_title);
        dest.writeString(teacher_avatar);
        dest.writeString(teacher_nick);
        dest.writeInt(is_comment);
        dest.writeInt(is_student_commented);
        dest.writeInt(total_score);
        dest.writeInt(student_score);
        dest.writeLong(begin_time);
        dest.writeLong(end_time);
        // writeTypedList requires ScoresInfo to be Parcelable; a null scores list is written as
        // length -1 and read back as null.
        dest.writeTypedList(scores);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public RecordInfo() {

    }

    /**
     * Each read consumes the next value written, so slots seven to ten must stay ints and eleven
     * and twelve longs; reading a long where an int was written misaligns everything after it, the
     * scores list included.
     */
    protected RecordInfo(Parcel in) {
        this.topic_log_id = in.readString();
        this.topic_id = in.readString();
        this.topic_title = in.readString();
        this.textbook_title = in.readString();
        this.teacher_avatar = in.readString();
        this.teacher_nick = in.readString();
        this.is_comment = in.readInt();
        this.is_student_commented = in.readInt();
        this.total_score = in.readInt();
        this.student_score = in.readInt();
        this.begin_time = in.readLong();
        this.end_time = in.readLong();
        this.scores = in.createTypedArrayList(ScoresInfo.CREATOR);
    }

    public static final Parcelable.Creator<RecordInfo> CREATOR =
            new Creator<RecordInfo>() {
                @Override
                public RecordInfo createFromParcel(Parcel source) {
                    return new RecordInfo(source);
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

    public int getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(int is_comment) {
        this.is_comment = is_comment;
    }

    public int getIs_student_commented() {
        return is_student_commented;
    }

    public void setIs_student_commented(int is_student_commented) {
        this.is_student_commented = is_student_commented;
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

    /**
     * Can return null before setScores is called or after a null list was parcelled, so callers
     * that iterate it need to check.
     */
    public List<ScoresInfo> getScores() {

        return scores;
    }

    public void setScores(List<ScoresInfo> scores) {
        this.scores = scores;
    }
}
