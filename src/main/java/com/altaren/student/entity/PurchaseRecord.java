/*
 * Wraps one page of purchase records: a list of PayLogInfo, a page number and a next-page value.
 * writeToParcel stores the list with writeTypedList and then the two ints. The Parcel constructor
 * rebuilds the list through PayLogInfo.CREATOR before it reads the ints back in the same order.
 */
package com.altaren.student.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PurchaseRecord implements Parcelable {
    private List<PayLogInfo> log    ;// 购买记录列表
    private int page                ;// 页码
    private int have_next           ;// 是否有下一页

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(log);
        dest.writeInt(page);
        dest.writeInt(have_next);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Private, so code outside this class cannot create an empty record with new; instances come
     * from the Parcel constructor through CREATOR.
     */
    private PurchaseRecord() {
    }

    protected PurchaseRecord(Parcel in) {
        // createTypedArrayList returns null when writeTypedList was given a null list, so log can
        // be null after a round trip, while an empty list comes back empty.
        this.log = in.createTypedArrayList(PayLogInfo.CREATOR);
        this.page = in.readInt();
        this.have_next = in.readInt();
    }

    public static final Parcelable.Creator<PurchaseRecord> CREATOR = new Creator<PurchaseRecord>() {
        @Override
        public PurchaseRecord createFromParcel(Parcel source) {
            return new PurchaseRecord(source);
        }

        @Override
        public PurchaseRecord[] newArray(int size) {
            return new PurchaseRecord[size];
        }
    };

    public List<PayLogInfo> getLog() {
        return log;
    }

    public void setLog(List<PayLogInfo> log) {
        this.log = log;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getHave_next() {
        return have_next;
    }

    public void setHave_next(int have_next) {
        this.have_next = have_next;
    }
}
