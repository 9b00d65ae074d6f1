/*
 * Holds a topic id, an integer status and a log id, and carries them across an Android Parcel.
 * writeToParcel writes the three values in that order, and the protected Parcel constructor,
 * reached through CREATOR, reads them back in the same order.
 */
package com.altaren.student.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CallLogInfo implements Parcelable {
    private String topic_id;
    private int status;
    private String log_id;

    /**
     * The write order string, int, string must match the reads in the Parcel constructor; swapping
     * two writes would hand each field the other's value or misread the int.
     */
    @Override

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(topic_id);
        dest.writeInt(status);
        dest.writeString(log_id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Leaves the strings null and status 0, for callers that fill the record through the setters.
     */
    public CallLogInfo() {

    }

    protected CallLogInfo(Parcel in) {
        this.topic_id = in.readString();
        this.status = in.readInt();
        this.log_id = in.readString();
    }

    public static final Parcelable.Creator<CallLogInfo> CREATOR =
            new Creator<CallLogInfo>() {
                @Override
                public CallLogInfo createFromParcel(Parcel source) {
                    return new CallLogInfo(source);
                }

                @Override
                public CallLogInfo[] newArray(int size) {
                    return new CallLogInfo[size];
                }
            };

    public String getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getLog_id() {
        return log_id;
    }

    public void setLog_id(String log_id) {
        this.log_id = log_id;
    }
}
