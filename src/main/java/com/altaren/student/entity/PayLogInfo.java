/*
 * Holds one purchase record, with package identity, logo link, purchase time, price, amount and
 * order detail, and moves it through an Android Parcel. writeToParcel and the protected Parcel
 * constructor mirror each other, and CREATOR hands each Parcel to that constructor. PurchaseRecord
 * relies on this CREATOR to rebuild its list of these records.
 */
package com.altaren.student.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable purchase record. The wire order is pay_log_id, package_id, package_title,
 * package_logo_url, pay_time, price, amount, order_detail, and the one long sits fifth.
 */
public class PayLogInfo implements Parcelable{
    private String  pay_log_id       ;// 购买套餐的记录id
    private String  package_id       ;// 套餐Id
    private String  package_title    ;// 套餐名
    private String  package_logo_url ;// 套餐logo链接
    /**
     * The only non-string field, written with writeLong and read with readLong; changing its type
     * on one side alone would misalign every field after it.
     */
    private long    pay_time         ;// 购买时间
    /**
     * price and amount are kept as strings, so no arithmetic or rounding is done on them in this
     * class.
     */
    private String  price            ;// 价格
    private String  amount           ;
    private String  order_detail     ;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pay_log_id);
        dest.writeString(package_id);
        dest.writeString(package_title);
        dest.writeString(package_logo_url);
        dest.writeLong(pay_time);
        dest.writeString(price);
        dest.writeString(amount);
        dest.writeString(order_detail);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Gives an empty record with null strings and pay_time 0, to be filled through the setters.
     */
    public PayLogInfo() {

    }

    /**
     * Must stay the exact mirror of writeToParcel: each read consumes the next value, so an extra
     * or missing read shifts every field after it.
     */
    protected PayLogInfo(Parcel in) {
        this.pay_log_id = in.readString();
        this.package_id = in.readString();
        this.package_title = in.readString();
        this.package_logo_url = in.readString();
        this.pay_time = in.readLong();
        this.price = in.readString();
        this.amount = in.readString();
        this.order_detail = in.readString();
    }

    public static final Parcelable.Creator<PayLogInfo> CREATOR =
            new Creator<PayLogInfo>() {
                @Override
                public PayLogInfo createFromParcel(Parcel source) {return new PayLogInfo(source);}

                @Override
                public PayLogInfo[] newArray(int size) {return new PayLogInfo[size];}
            };

    public String getPay_log_id() {
        return pay_log_id;
    }

    public void setPay_log_id(String pay_log_id) {
        this.pay_log_id = pay_log_id;
    }

    public String getPackage_id() {
        return package_id;
    }

    public void setPackage_id(String package_id) {
        this.package_id = package_id;
    }

    public String getPackage_title() {
        return package_title;
    }

    public void setPackage_title(String package_title) {
        this.package_title = package_title;
    }

    public String getPackage_logo_url() {
        return package_logo_url;
    }

    public void setPackage_logo_url(String package_logo_url) {
        this.package_logo_url = package_logo_url;
    }

    public long getPay_time() {
        return pay_time;
    }

    public void setPay_time(long pay_time) {
        this.pay_time = pay_time;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * Returns order_detail unchanged; unlike the other getters, its name does not follow the field
     * name.
     */
    public String getOrderDetailString() {
        return order_detail;
    }

    public void setOrder_detail(String order_detail) {
        this.order_detail = order_detail;
    }
}
