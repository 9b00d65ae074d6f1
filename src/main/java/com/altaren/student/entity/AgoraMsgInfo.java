/*
 * Holds one message with a numeric type, text, extra text and a long time value, and can be sent
 * between Android components in a Parcel. The Parcel constructor reads the four fields in exactly
 * the order writeToParcel writes them: int, string, string, long.
 */
package com.altaren.student.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AgoraMsgInfo implements Parcelable {
    /**
     * Two type codes declared next to the type field they are meant for.
     */
    public static final int TYPE_MSG_CLASS_POINT = 1101;
    public static final int TYPE_MSG_BRIEF_POP = 3002;

    private int type;               //消息类型
    private String msg;             //消息内容
    private String other;           //其他内容
    private long time;              //时间

    public AgoraMsgInfo() {
    }

    /**
     * The read order must match writeToParcel; moving one field on either side alone shifts every
     * later value.
     */
    protected AgoraMsgInfo(Parcel in) {
        type = in.readInt();
        msg = in.readString();
        other = in.readString();
        time = in.readLong();
    }

    public static final Creator<AgoraMsgInfo> CREATOR = new Creator<AgoraMsgInfo>() {
        @Override
        public AgoraMsgInfo createFromParcel(Parcel in) {
            return new AgoraMsgInfo(in);
        }

        @Override
        public AgoraMsgInfo[] newArray(int size) {
            return new AgoraMsgInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(msg);
        dest.writeString(other);
        dest.writeLong(time);
    }

    public String getMsg() {
        return msg;
    }

    public String getOther() {
        return other;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }
}
