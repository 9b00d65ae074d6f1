/*
 * Holds a leaderboard entry that can also carry a list of entries (items) and a separate user
 * entry, all of the same type, so one RankInfo can hold a whole ranking. It moves between Android
 * components as a Parcelable, and writeToParcel and the Parcel constructor must use the same field
 * order. setUser copies the user entry's display fields onto this object, and getScore rounds
 * decimal scores to one place.
 */
package com.altaren.student.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Locale;

public class RankInfo implements Parcelable {
    /**
     * Nested entry of the same type; writeParcelable parcels it recursively.
     */
    private RankInfo user;
    private List<RankInfo> items;
    private String nick;
    private String avatar;
    private int rank;
    private String score;

    public RankInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a mismatch would shift every
     * later value.
     */
    protected RankInfo(Parcel in) {
        user = in.readParcelable(RankInfo.class.getClassLoader());
        items = in.createTypedArrayList(RankInfo.CREATOR);
        nick = in.readString();
        avatar = in.readString();
        rank = in.readInt();
        score = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(user, flags);
        dest.writeTypedList(items);
        dest.writeString(nick);
        dest.writeString(avatar);
        dest.writeInt(rank);
        dest.writeString(score);
    }

    public static final Creator<RankInfo> CREATOR = new Creator<RankInfo>() {
        @Override
        public RankInfo createFromParcel(Parcel in) {
            return new RankInfo(in);
        }

        @Override
        public RankInfo[] newArray(int size) {
            return new RankInfo[size];
        }
    };

    public List<RankInfo> getItems() {
        return items;
    }

    public void setItems(List<RankInfo> items) {
        this.items = items;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getScore() {
        // A score such as "92.46" becomes "92.5", with the decimal separator taken from the
        // default locale; "120" has no dot and is returned unchanged.
        return score.contains(".") ? String.format(Locale.getDefault(), "%.1f", Float.valueOf(score)) : score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public RankInfo getUser() {
        return user;
    }

    public void setUser(RankInfo user) {
        this.user = user;
        parseUser(user);
    }

    /**
     * Score is copied through getScore, so a decimal score is stored already rounded to one place.
     */
    public void parseUser(RankInfo user) {
        this.nick = user.getNick();
        this.avatar = user.getAvatar();
        this.rank = user.getRank();
        this.score = user.getScore();
    }
}
