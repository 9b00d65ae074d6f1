/*
 * Parcelable bean holding four strings about a payment: order id, pay info, channel id and status.
 * The Parcel constructor reads them in the same order that writeToParcel writes them, and the
 * getters and setters only store and return the values.
 */
package com.altaren.student.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PayInfo implements Parcelable {

    private String order_id;
    private String pay_info;
    private String channel_id;
    /**
     * status is a string here, not a number, and is parcelled with readString and writeString.
     */
    private String status;

    public PayInfo() {
    }

    /**
     * The read order must match writeToParcel: order_id, pay_info, channel_id, status.
     */
    protected PayInfo(Parcel in) {
        order_id = in.readString();
        pay_info = in.readString();
        channel_id = in.readString();
        status = in.readString();
    }

    public static final Creator<PayInfo> CREATOR = new Creator<PayInfo>() {
        @Override
        public PayInfo createFromParcel(Parcel in) {
            return new PayInfo(in);
        }

        @Override
        public PayInfo[] newArray(int size) {
            return new PayInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(order_id);
        dest.writeString(pay_info);
        dest.writeString(channel_id);
        dest.writeString(status);
    }

    public String getChannel_id() {
        return channel_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getPay_info() {
        return pay_info;
    }

    public String getStatus() {
        return status;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setPay_info(String pay_info) {
        this.pay_info = pay_info;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
