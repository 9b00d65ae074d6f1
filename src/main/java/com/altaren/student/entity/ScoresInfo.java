/*
 * Carries one score entry as five strings: an item id and label, the score kept as text, and two
 * description strings. It can be written to a Parcel and rebuilt from one. writeToParcel and the
 * protected constructor must handle the same five strings in the same order, and CREATOR connects
 * that constructor to the framework.
 */
package com.altaren.student.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ScoresInfo implements Parcelable {

    private String score_item_id;
    private String score_item_zh_cn;
    /**
     * Kept as a String, so the parcel passes it through unchanged; a caller that needs a number
     * must parse it.
     */
    private String score;
    private String score_description_zh_cn;
    private String score_description_en;

    public ScoresInfo() {
    }

    /**
     * Must match writeToParcel: item id, label, score, then the two descriptions. Swapping any two
     * reads would put values in the wrong fields without raising an error, because every value is
     * a string.
     */
    protected ScoresInfo(Parcel in) {
        score_item_id = in.readString();
        score_item_zh_cn = in.readString();
        score = in.readString();
        score_description_zh_cn = in.readString();
        score_description_en = in.readString();
    }

    public static final Creator<ScoresInfo> CREATOR = new Creator<ScoresInfo>() {
        @Override
        public ScoresInfo createFromParcel(Parcel in) {
            return new ScoresInfo(in);
        }

        @Override
        public ScoresInfo[] newArray(int size) {
            return new ScoresInfo[size];
        }
    };

    public String getScore_item_id() {
        return score_item_id;
    }

    public void setScore_item_id(String score_item_id) {
        this.score_item_id = score_item_id;
    }

    public String getScore_item_zh_cn() {
        return score_item_zh_cn;
    }

    public void setScore_item_zh_cn(String score_item_zh_cn) {
        this.score_item_zh_cn = score_item_zh_cn;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getScore_description_zh_cn() {
        return score_description_zh_cn;
    }

    public void setScore_description_zh_cn(String score_description_zh_cn) {
        this.score_description_zh_cn = score_description_zh_cn;
    }

    public String getScore_description_en() {
        return score_description_en;
    }

    public void setScore_description_en(String score_description_en) {
        this.score_description_en = score_description_en;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added later must go in the same place here and in the constructor.
        dest.writeString(score_item_id);
        dest.writeString(score_item_zh_cn);
        dest.writeString(score);
        dest.writeString(score_description_zh_cn);
        dest.writeString(score_description_en);
    }
}
