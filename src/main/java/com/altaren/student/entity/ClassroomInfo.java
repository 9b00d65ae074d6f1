/*
 * Carries the details of one classroom session, including teacher data, call log id, title, a list
 * of links, status, topic, timing values, channel name, keys and point fields, as a Parcelable
 * bean with plain getters and setters. A Parcel round trip depends on the protected constructor
 * reading the sixteen fields in the same order and with the same types as writeToParcel writes
 * them. Nothing here checks or changes any value; each setter stores what it receives as it is.
 */
package com.altaren.student.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ClassroomInfo implements Parcelable {

    /**
     * The simple class name, "ClassroomInfo".
     */
    public static final String TAG = ClassroomInfo.class.getSimpleName();

    private String teacher_id;
    private String teacher_name;
    private String teacher_avatar;
    private String call_log_id;
    private String title;
    /**
     * Written with writeStringList and read back with createStringArrayList, so the restored
     * object gets its own new list.
     */
    private List<String> links;
    private int status;
    private String topic_id;
    private int class_time;
    private String channel_name;
    private String student_key;
    private String teacher_key;
    private int teacher_agora_id;
    private int special_time;
    private String point_limit;
    private String point_assign;

    public ClassroomInfo() {
    }

    /**
     * Fields come back in write order: five strings, the link list, int status, topic string, int
     * class_time, three strings, then int teacher_agora_id and int special_time, and finally the
     * two point strings.
     */
    protected ClassroomInfo(Parcel in) {
        teacher_id = in.readString();
        teacher_name = in.readString();
        teacher_avatar = in.readString();
        call_log_id = in.readString();
        title = in.readString();
        links = in.createStringArrayList();
        status = in.readInt();
        topic_id = in.readString();
        class_time = in.readInt();
        channel_name = in.readString();
        student_key = in.readString();
        teacher_key = in.readString();
        // teacher_agora_id is an int, unlike teacher_id, which is a string; both directions must
        // keep readInt and writeInt here.
        teacher_agora_id = in.readInt();
        special_time = in.readInt();
        point_limit = in.readString();
        point_assign = in.readString();
    }

    public static final Creator<ClassroomInfo> CREATOR = new Creator<ClassroomInfo>() {
        @Override
        public ClassroomInfo createFromParcel(Parcel in) {
            return new ClassroomInfo(in);
        }

        @Override
        public ClassroomInfo[] newArray(int size) {
            return new ClassroomInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding a field means adding it at the same position here and in the Parcel constructor,
        // or all later values shift.
        dest.writeString(teacher_id);
        dest.writeString(teacher_name);
        dest.writeString(teacher_avatar);
        dest.writeString(call_log_id);
        dest.writeString(title);
        dest.writeStringList(links);
        dest.writeInt(status);
        dest.writeString(topic_id);
        dest.writeInt(class_time);
        dest.writeString(channel_name);
        dest.writeString(student_key);
        dest.writeString(teacher_key);
        dest.writeInt(teacher_agora_id);
        dest.writeInt(special_time);
        dest.writeString(point_limit);
        dest.writeString(point_assign);
    }

    public String getCall_log_id() {
        return call_log_id;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public int getClass_time() {
        return class_time;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it also change this object.
     */
    public List<String> getLinks() {
        return links;
    }

    public String getPoint_assign() {
        return point_assign;
    }

    public String getPoint_limit() {
        return point_limit;
    }

    public int getSpecial_time() {
        return special_time;
    }

    public int getStatus() {
        return status;
    }

    public String getStudent_key() {
        return student_key;
    }

    public int getTeacher_agora_id() {
        return teacher_agora_id;
    }

    public String getTeacher_avatar() {
        return teacher_avatar;
    }

    public String getTeacher_id() {
        return teacher_id;
    }

    public String getTeacher_key() {
        return teacher_key;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public String getTitle() {
        return title;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public void setCall_log_id(String call_log_id) {
        this.call_log_id = call_log_id;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public void setClass_time(int class_time) {
        this.class_time = class_time;
    }

    /**
     * Keeps the caller's list reference and does not copy it.
     */
    public void setLinks(List<String> links) {
        this.links = links;
    }

    public void setPoint_assign(String point_assign) {
        this.point_assign = point_assign;
    }

    public void setPoint_limit(String point_limit) {
        this.point_limit = point_limit;
    }

    public void setSpecial_time(int special_time) {
        this.special_time = special_time;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStudent_key(String student_key) {
        this.student_key = student_key;
    }

    public void setTeacher_agora_id(int teacher_agora_id) {
        this.teacher_agora_id = teacher_agora_id;
    }

    public void setTeacher_avatar(String teacher_avatar) {
        this.teacher_avatar = teacher_avatar;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    public void setTeacher_key(String teacher_key) {
        this.teacher_key = teacher_key;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }
}
