/*
 * Describes one special: its id, a numeric type, text and image strings, a per-user status, a
 * school time and a textbook id. Fields go to a Parcel in declaration order, strings through
 * writeString and the two numbers through writeInt. The protected constructor reads them back in
 * the same sequence, and CREATOR exposes it to the framework.
 */
package com.draneria.student.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SpecialInfo implements Parcelable {

    /**
     * Plain int constants; this class does not compare special_type_id or any other field against
     * them.
     */
    public static final int SPECIAL_MONTH_TAG = 1;
    public static final int SPECIAL_TRIAL_TAG = 2;

    private String special_id;
    private int special_type_id;
    private String title;
    private String description;
    private String cover;
    private String logo;
    private String tips;
    /**
     * Declared as Integer, but the getter, the setter and the parcel code all handle it as an int
     * through writeInt and readInt.
     */
    private Integer user_special_status;//用户专题权限状态
    private String school_time;
    private String textbook_id;

    public SpecialInfo() {
    }

    /**
     * special_type_id is the second value and user_special_status the eighth. Both are read as
     * ints, so a string inserted before either one on only one side would make readInt consume
     * string data.
     */
    protected SpecialInfo(Parcel in) {
        special_id = in.readString();
        special_type_id = in.readInt();
        title = in.readString();
        description = in.readString();
        cover = in.readString();
        logo = in.readString();
        tips = in.readString();
        user_special_status = in.readInt();
        school_time = in.readString();
        textbook_id = in.readString();
    }

    public static final Creator<SpecialInfo> CREATOR = new Creator<SpecialInfo>() {
        @Override
        public SpecialInfo createFromParcel(Parcel in) {
            return new SpecialInfo(in);
        }

        @Override
        public SpecialInfo[] newArray(int size) {
            return new SpecialInfo[size];
        }
    };

    public String getSpecial_id() {
        return special_id;
    }

    public void setSpecial_id(String special_id) {
        this.special_id = special_id;
    }

    public int getSpecial_type_id() {
        return special_type_id;
    }

    public void setSpecial_type_id(int special_type_id) {
        this.special_type_id = special_type_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public int getUser_special_status() {
        return user_special_status;
    }

    public void setUser_special_status(int user_special_status) {
        this.user_special_status = user_special_status;
    }

    public String getSchool_time() {
        return school_time;
    }

    public void setSchool_time(String school_time) {
        this.school_time = school_time;
    }

    public String getTextbook_id() {
        return textbook_id;
    }

    public void setTextbook_id(String textbook_id) {
        this.textbook_id = textbook_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the constructor: id, type, title, description, cover, logo,
        // tips, status, school time, textbook id.
        dest.writeString(special_id);
        dest.writeInt(special_type_id);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(cover);
        dest.writeString(logo);
        dest.writeString(tips);
        dest.writeInt(user_special_status);
        dest.writeString(school_time);
        dest.writeString(textbook_id);
    }
}
