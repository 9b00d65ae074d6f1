/*
 * Collects request parameters as public fields on a RequestData subclass, so callers set only the
 * values a given call needs and leave the rest unset.
 */
package com.altaren.student.entity;

import com.altaren.engine.net.entity.RequestData;

public class RequestInfo extends RequestData {

    public String newpassword;
    public String oldpassword;
    /**
     * Numeric parameters use Integer rather than int, so an unset value stays null instead of
     * defaulting to 0 and can be told apart from a real zero.
     */
    public Integer city_id;
    public Integer gender;
    public String interests;
    public String nick;
    public Integer school_id;
    public String school_name;
    public String code;
    public String phone;
    public String value;
    public String password;
    public String type;
    public String key;
    public String count;
    public String account;
    public String special_id;
    public String textbook_id;
    public String topic_log_id;
    public Integer page;
    public Integer grade_id;
    public String student_id;
    public String score;
    public String status;
    public String comment;
    public String comment_en;
    public String comment_cn;
    public String serial;
    public String topic_id;
    public String city;
    public String package_id;
    public String app_id;
    public String pay_channel_id;
    public String tags;
    public String log_id;
    public String teacher_id;
    public String category_id;
    public String begin_date;
    public String call_log_id;
    public String order_id;
    public String pay_log_id;
}
