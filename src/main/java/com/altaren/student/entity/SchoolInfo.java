/*
 * Holds five string fields that describe a school, and lets Android write it to and rebuild it
 * from a Parcel. writeToParcel writes the fields, the protected constructor reads them back, and
 * CREATOR hands that constructor to the framework. The no-argument constructor and the setters
 * build an instance by hand.
 */
package com.altaren.student.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SchoolInfo implements Parcelable {

    private String city_id;
    private String district_id;
    private String name;
    private String school_type_id;
    private String school_id;

    public SchoolInfo() {
    }

    /**
     * Reads the city, district, name, type and school id in the order writeToParcel writes them. A
     * Parcel carries no field names, so reordering either side moves every later value into the
     * wrong field.
     */
    protected SchoolInfo(Parcel in) {
        city_id = in.readString();
        district_id = in.readString();
        name = in.readString();
        school_type_id = in.readString();
        school_id = in.readString();
    }

    /**
     * SerachSchoolInfo passes this to createTypedArrayList to rebuild each school in its list.
     */
    public static final Creator<SchoolInfo> CREATOR = new Creator<SchoolInfo>() {
        @Override
        public SchoolInfo createFromParcel(Parcel in) {
            return new SchoolInfo(in);
        }

        @Override
        public SchoolInfo[] newArray(int size) {
            return new SchoolInfo[size];
        }
    };

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getDistrict_id() {
        return district_id;
    }

    public void setDistrict_id(String district_id) {
        this.district_id = district_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSchool_type_id() {
        return school_type_id;
    }

    public void setSchool_type_id(String school_type_id) {
        this.school_type_id = school_type_id;
    }

    public String getSchool_id() {
        return school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null field is written as a null marker and read back as null, so unset fields stay
        // null after the round trip.
        dest.writeString(city_id);
        dest.writeString(district_id);
        dest.writeString(name);
        dest.writeString(school_type_id);
        dest.writeString(school_id);
    }
}
