/*
 * Parcelable bean for one course package, holding ids, display texts, a logo URL, a double price,
 * suggestion fields, an int special type id, remarks and a textbook id. The Parcel constructor
 * reads the thirteen fields in the same order and with the same types as writeToParcel writes
 * them; apart from that the class only stores and returns values.
 */
package com.altaren.student.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CoursePackageInfo implements Parcelable {
    /**
     * The simple class name, "CoursePackageInfo".
     */
    public static final String TAG = CoursePackageInfo.class.getSimpleName();
    private String package_id;
    private String special_id;
    private String name;
    private String title;
    private String description;
    /**
     * A double, written with writeDouble and read with readDouble, so the value survives the
     * Parcel bit for bit.
     */
    private double price;
    private String prompt_words;
    private String logo_url;
    private String suggest_type;
    private String suggest_message;
    /**
     * special_type_id is an int, unlike special_id, which is a string; the two are parcelled with
     * different calls.
     */
    private int special_type_id;
    private String remarks;
    private String textbook_id;

    public CoursePackageInfo() {
    }

    /**
     * Read order: five strings, the double price, four strings, the int special_type_id, then the
     * last two strings; it must stay the same as in writeToParcel.
     */
    protected CoursePackageInfo(Parcel in) {
        package_id = in.readString();
        special_id = in.readString();
        name = in.readString();
        title = in.readString();
        description = in.readString();
        price = in.readDouble();
        prompt_words = in.readString();
        logo_url = in.readString();
        suggest_type = in.readString();
        suggest_message = in.readString();
        special_type_id = in.readInt();
        remarks = in.readString();
        textbook_id = in.readString();
    }

    public static final Creator<CoursePackageInfo> CREATOR = new Creator<CoursePackageInfo>() {
        @Override
        public CoursePackageInfo createFromParcel(Parcel in) {
            return new CoursePackageInfo(in);
        }

        @Override
        public CoursePackageInfo[] newArray(int size) {
            return new CoursePackageInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the contract with the Parcel constructor; reordering only one side
        // gives wrong values with no error.
        dest.writeString(package_id);
        dest.writeString(special_id);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeDouble(price);
        dest.writeString(prompt_words);
        dest.writeString(logo_url);
        dest.writeString(suggest_type);
        dest.writeString(suggest_message);
        dest.writeInt(special_type_id);
        dest.writeString(remarks);
        dest.writeString(textbook_id);
    }

    public String getDescription() {
        return description;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public String getName() {
        return name;
    }

    public String getPackage_id() {
        return package_id;
    }

    /**
     * Returns the raw double price with no rounding or formatting.
     */
    public double getPrice() {
        return price;
    }

    public String getPrompt_words() {
        return prompt_words;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getSpecial_id() {
        return special_id;
    }

    public int getSpecial_type_id() {
        return special_type_id;
    }

    public String getSuggest_message() {
        return suggest_message;
    }

    public String getSuggest_type() {
        return suggest_type;
    }

    public String getTextbook_id() {
        return textbook_id;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackage_id(String package_id) {
        this.package_id = package_id;
    }

    /**
     * Stores the price as given, with no range check, so negative or zero values are kept.
     */
    public void setPrice(double price) {
        this.price = price;
    }

    public void setPrompt_words(String prompt_words) {
        this.prompt_words = prompt_words;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setSpecial_id(String special_id) {
        this.special_id = special_id;
    }

    public void setSpecial_type_id(int special_type_id) {
        this.special_type_id = special_type_id;
    }

    public void setSuggest_message(String suggest_message) {
        this.suggest_message = suggest_message;
    }

    public void setSuggest_type(String suggest_type) {
        this.suggest_type = suggest_type;
    }

    public void setTextbook_id(String textbook_id) {
        this.textbook_id = textbook_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
