/*
 * Describes one payment channel by id, title, hint text and logo link, and passes it between
 * components as an Android Parcel. writeToParcel emits the four strings in field order. The
 * CREATOR rebuilds a channel from the no-argument constructor, reading them back in that same
 * order.
 */
package com.altaren.student.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PayChannel implements Parcelable {
    String pay_channel_id; // 支付渠道id
    String title;          // 标题
    String mark;           // 提示
    String logo_url;       // logo链接

    /**
     * Any new field has to be added both here and in createFromParcel at the same position;
     * otherwise every later string shifts by one, e.g. the title would be read as the hint.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pay_channel_id);
        dest.writeString(title);
        dest.writeString(mark);
        dest.writeString(logo_url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * createFromParcel needs this constructor and fills the fields itself; a channel made here has
     * all four strings null.
     */
    public PayChannel() {

    }

    public static final Parcelable.Creator<PayChannel> CREATOR =
            new Creator<PayChannel>() {
                @Override
                public PayChannel createFromParcel(Parcel source) {
                    PayChannel channel = new PayChannel();
                    channel.pay_channel_id = source.readString();
                    channel.title = source.readString();
                    channel.mark = source.readString();
                    channel.logo_url = source.readString();
                    return channel;
                }

                @Override
                public PayChannel[] newArray(int size) {
                    return new PayChannel[size];
                }
            };

    public String getPay_channel_id() {
        return pay_channel_id;
    }

    public void setPay_channel_id(String pay_channel_id) {
        this.pay_channel_id = pay_channel_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }
}
