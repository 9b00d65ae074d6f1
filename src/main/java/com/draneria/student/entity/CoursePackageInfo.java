/*
 * Describes a purchasable course package, with id, names, description, price, prompt text, logo
 * link and a suggestion type and message, and moves it across an Android Parcel. writeToParcel
 * writes the nine instance fields in declaration order. The CREATOR builds an instance with the
 * no-argument constructor and assigns the fields directly in that same order. TAG is static, so it
 * is neither written nor read.
 */
package com.draneria.student.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CoursePackageInfo implements Parcelable{
    public static final String TAG = CoursePackageInfo.class.getSimpleName();
    String package_id; // 套餐id
    String name;       // 套餐名
    String title;      // 套餐标题
    String description;// 套餐描述
    /**
     * A double, so arithmetic on prices can show binary rounding error, e.g. 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    double price;      // 套餐价格
    String prompt_words;// 提示文字
    String logo_url;   // 套餐logo地址
    String suggest_type;// 推荐类型
    String suggest_message;// 推荐文字

    /**
     * The order here and in createFromParcel must stay identical; with the double in fifth place,
     * reading that slot as a string would consume the wrong bytes and shift the four strings after
     * it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(package_id);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeDouble(price);
        dest.writeString(prompt_words);
        dest.writeString(logo_url);
        dest.writeString(suggest_type);
        dest.writeString(suggest_message);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CoursePackageInfo> CREATOR =
            new Creator<CoursePackageInfo>() {
                @Override
                public CoursePackageInfo createFromParcel(Parcel source) {
                    // No constructor is declared, so this uses the default public one Java
                    // supplies; declaring a constructor with parameters alone would remove it and
                    // stop this line from compiling.
                    CoursePackageInfo info = new CoursePackageInfo();
                    info.package_id = source.readString();
                    info.name = source.readString();
                    info.title = source.readString();
                    info.description = source.readString();
                    info.price = source.readDouble();
                    info.prompt_words = source.readString();
                    info.logo_url = source.readString();
                    info.suggest_type = source.readString();
                    info.suggest_message = source.readString();
                    return info;
                }

                @Override
                public CoursePackageInfo[] newArray(int size) {
                    return new CoursePackageInfo[size];
                }
            };

    public String getPackage_id() {
        return package_id;
    }

    public void setPackage_id(String package_id) {
        this.package_id = package_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getPrompt_words() {
        return prompt_words;
    }

    public void setPrompt_words(String prompt_words) {
        this.prompt_words = prompt_words;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public String getSuggest_type() {
        return suggest_type;
    }

    public void setSuggest_type(String suggest_type) {
        this.suggest_type = suggest_type;
    }

    public String getSuggest_message() {
        return suggest_message;
    }

    public void setSuggest_message(String suggest_message) {
        this.suggest_message = suggest_message;
    }
}
