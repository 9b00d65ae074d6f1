/*
 * Holds a user's profile, school placement and channel keys, observable by data binding and
 * passable between components as a Parcelable. newInstance and commit move the same eighteen
 * fields between the object and the default preferences store. account, email, address, status,
 * student_status and call_log_id exist only in memory and in the Parcel. writeToParcel and the
 * Parcel constructor handle all twenty-four fields in one shared order. Only some setters notify
 * binding listeners; the rest change their field without telling bound views.
 */
package com.altaren.student.entity;

import android.databinding.BaseObservable;
import android.os.Parcel;
import android.os.Parcelable;

import com.altaren.engine.utils.PreferencesUtil;
import com.altaren.engine.utils.StringUtils;

/**
 * Extends BaseObservable so that setters can tell bound views about a change through
 * notifyPropertyChanged.
 */
public class UserInfo extends BaseObservable implements Parcelable {

    private String token;//token
    private String user_id;//id
    private String nick;//nick
    private String real_name;//real_name
    private String avatar;//avatar
    private String phone;//phone
    /**
     * account, email and address are not stored in preferences, so on an object from newInstance
     * they stay null until set.
     */
    private String account;//account
    private String email;//email
    /**
     * Stored as an int; newInstance falls back to 0 when preferences hold nothing under gender.
     */
    private int gender;
    private String birthday;//birthday
    private int area_id;//地区id
    private String address;

    /**
     * Never read from or written to preferences, so an object from newInstance has 0 here until
     * setStatus runs.
     */
    private int status;

    private String area_name;//地区名
    private int school_id;//学校id
    private String school_name;//学校名
    private int grade_id;//当前班级id
    private String grade_name;//当前班级名
    private int student_status;

    private int agora_id;//agora_id
    private String signaling_key;//signaling_key
    private String channel_name;//channel_name
    private String channel_key;//channel_key

    /**
     * Not persisted either; newInstance leaves it null, and only the Parcel carries it between
     * components.
     */
    private String call_log_id;//call_log_id

    /**
     * Builds a fresh object from the default preferences, one get per field, passing "" or 0 as
     * the value to use when a key holds nothing. The six fields that commit does not save keep
     * their Java defaults.
     */
    public static UserInfo newInstance() {
        UserInfo userInfo = new UserInfo();
        userInfo.token = (String) PreferencesUtil.getDefault().get("token", "");
        userInfo.user_id = (String) PreferencesUtil.getDefault().get("user_id", "");
        userInfo.avatar = (String) PreferencesUtil.getDefault().get("avatar", "");
        userInfo.nick = (String) PreferencesUtil.getDefault().get("nick", "");
        userInfo.real_name = (String) PreferencesUtil.getDefault().get("real_name", "");
        userInfo.phone = (String) PreferencesUtil.getDefault().get("phone", "");
        userInfo.birthday = (String) PreferencesUtil.getDefault().get("birthday", "");
        // Casting the returned Object with (int) unboxes it, so the value stored under gender must
        // be an Integer; any other type throws ClassCastException here, and the same holds for
        // every int key below.
        userInfo.gender = (int) PreferencesUtil.getDefault().get("gender", 0);
        userInfo.area_id = (int) PreferencesUtil.getDefault().get("area_id", 0);
        userInfo.area_name = (String) PreferencesUtil.getDefault().get("area_name", "");
        userInfo.school_id = (int) PreferencesUtil.getDefault().get("school_id", 0);
        userInfo.school_name = (String) PreferencesUtil.getDefault().get("school_name", "");
        userInfo.grade_id = (int) PreferencesUtil.getDefault().get("grade_id", 0);
        userInfo.grade_name = (String) PreferencesUtil.getDefault().get("grade_name", "");

        userInfo.agora_id = (int) PreferencesUtil.getDefault().get("agora_id", 0);
        userInfo.signaling_key = (String) PreferencesUtil.getDefault().get("signaling_key", "");
        userInfo.channel_name = (String) PreferencesUtil.getDefault().get("channel_name", "");
        userInfo.channel_key = (String) PreferencesUtil.getDefault().get("channel_key", "");
        return userInfo;
    }

    /**
     * Writes the same eighteen fields that newInstance reads, under the same keys, so newInstance
     * can read them back. Strings that StringUtils.isBlank reports as blank are replaced by ""
     * before storing. Int fields are written as they are, 0 included. Edits made through the
     * setters reach preferences only when this runs.
     */
    public void commit() {
        PreferencesUtil.getDefault()
                .put("token", StringUtils.isBlank(token) ? "" : token)
                .put("user_id", StringUtils.isBlank(user_id) ? "" : user_id)
                .put("avatar", StringUtils.isBlank(avatar) ? "" : avatar)
                .put("nick", StringUtils.isBlank(nick) ? "" : nick)
                .put("real_name", StringUtils.isBlank(real_name) ? "" : real_name)
                .put("phone", StringUtils.isBlank(phone) ? "" : phone)
                .put("birthday", StringUtils.isBlank(birthday) ? "" : birthday)
                .put("gender", gender)
                .put("area_id", area_id)
                .put("area_name", StringUtils.isBlank(area_name) ? "" : area_name)
                .put("school_id", school_id)
                .put("school_name", StringUtils.isBlank(school_name) ? "" : school_name)
                .put("grade_id", grade_id)
                .put("grade_name", StringUtils.isBlank(grade_name) ? "" : grade_name)

                .put("agora_id", agora_id)
                .put("signaling_key", StringUtils.isBlank(signaling_key) ? "" : signaling_key)
                .put("channel_name", StringUtils.isBlank(channel_name) ? "" : channel_name)
                .put("channel_key", StringUtils.isBlank(channel_key) ? "" : channel_key);
    }

    /**
     * **************************************************************************************************************
     * getter && setter *
     * **************************************************************************************************************
     */
    public String getAccount() {
        return account;
    }

    public String getAddress() {
        return address;
    }

    public int getAgora_id() {
        return agora_id;
    }

    public int getArea_id() {
        return area_id;
    }

    public String getArea_name() {
        return area_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCall_log_id() {
        return call_log_id;
    }

    public String getChannel_key() {
        return channel_key;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public String getEmail() {
        return email;
    }

    public int getGender() {
        return gender;
    }

    public int getGrade_id() {
        return grade_id;
    }

    public String getGrade_name() {
        return grade_name;
    }

    public String getNick() {
        return nick;
    }

    public String getPhone() {
        return phone;
    }

    public String getReal_name() {
        return real_name;
    }

    public int getSchool_id() {
        return school_id;
    }

    public String getSchool_name() {
        return school_name;
    }

    public String getSignaling_key() {
        return signaling_key;
    }

    public int getStatus() {
        return status;
    }

    public int getStudent_status() {
        return student_status;
    }

    public String getToken() {
        return token;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAgora_id(int agora_id) {
        this.agora_id = agora_id;
    }

    /**
     * No notification here, although setArea_name sends one; changing only the id does not refresh
     * views bound to this object.
     */
    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
        // The field is assigned before the notification, so a listener that calls the getter sees
        // the new value. The integer passed must be the id that bound views listen for, or they
        // will not refresh.
        notifyPropertyChanged(3);
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
        notifyPropertyChanged(5);
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
        notifyPropertyChanged(6);
    }

    public void setCall_log_id(String call_log_id) {
        this.call_log_id = call_log_id;
    }

    public void setChannel_key(String channel_key) {
        this.channel_key = channel_key;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGender(int gender) {
        this.gender = gender;
        notifyPropertyChanged(16);
    }

    public void setGrade_id(int grade_id) {
        this.grade_id = grade_id;
    }

    public void setGrade_name(String grade_name) {
        this.grade_name = grade_name;
        notifyPropertyChanged(18);
    }

    public void setNick(String nick) {
        this.nick = nick;
        notifyPropertyChanged(29);
    }

    public void setPhone(String phone) {
        // Unlike setNick, this sends no notification, so views bound to phone keep the old text
        // until something else refreshes them.
        this.phone = phone;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
        notifyPropertyChanged(36);
    }

    public void setSchool_id(int school_id) {
        this.school_id = school_id;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
        notifyPropertyChanged(43);
    }

    public void setSignaling_key(String signaling_key) {
        this.signaling_key = signaling_key;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStudent_status(int student_status) {
        this.student_status = student_status;
    }

    /**
     * Changes only this object; nothing reaches preferences until commit runs.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Leaves every String null and every int 0; newInstance and the Parcel constructor fill the
     * fields.
     */
    public UserInfo() {
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes all twenty-four fields. The Parcel constructor must read them in exactly this
        // order and with the matching read type, because a Parcel carries no field names. A write
        // added here without the matching read would shift every later value into the wrong field.
        dest.writeString(this.token);
        dest.writeString(this.user_id);
        dest.writeString(this.nick);
        dest.writeString(this.real_name);
        dest.writeString(this.avatar);
        dest.writeString(this.phone);
        dest.writeString(this.account);
        dest.writeString(this.email);
        dest.writeInt(this.gender);
        dest.writeString(this.birthday);
        dest.writeInt(this.area_id);
        dest.writeString(this.address);
        dest.writeString(this.area_name);
        dest.writeInt(this.school_id);
        dest.writeString(this.school_name);
        dest.writeInt(this.grade_id);
        dest.writeString(this.grade_name);
        dest.writeInt(this.status);
        dest.writeInt(this.student_status);
        dest.writeString(this.call_log_id);
        dest.writeInt(this.agora_id);
        dest.writeString(this.signaling_key);
        dest.writeString(this.channel_name);
        dest.writeString(this.channel_key);
    }

    /**
     * Mirrors writeToParcel read for read and never touches preferences, so the result carries
     * every field of the sender's object, including those commit does not save.
     */
    protected UserInfo(Parcel in) {
        this.token = in.readString();
        this.user_id = in.readString();
        this.nick = in.readString();
        this.real_name = in.readString();
        this.avatar = in.readString();
        this.phone = in.readString();
        this.account = in.readString();
        this.email = in.readString();
        this.gender = in.readInt();
        this.birthday = in.readString();
        this.area_id = in.readInt();
        this.address = in.readString();
        this.area_name = in.readString();
        this.school_id = in.readInt();
        this.school_name = in.readString();
        this.grade_id = in.readInt();
        this.grade_name = in.readString();
        this.status = in.readInt();
        this.student_status = in.readInt();
        this.call_log_id = in.readString();
        this.agora_id = in.readInt();
        this.signaling_key = in.readString();
        this.channel_name = in.readString();
        this.channel_key = in.readString();
    }

    /**
     * Parcelable requires this public static field; the framework calls createFromParcel to
     * rebuild a UserInfo and newArray when it needs an array of them.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            // Every slot of the new array starts as null.
            return new UserInfo[size];
        }
    };
}
