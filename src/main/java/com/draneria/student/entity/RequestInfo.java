/*
 * Collects request parameters as public fields on top of RequestData, covering account, login,
 * location, school, paging, topic, tag, payment and comment values.
 */
package com.draneria.student.entity;

import com.draneria.engine.net.entity.RequestData;

public class RequestInfo extends RequestData {

    public String phone;// 手机号码

    public String key;

    public String password;// 注册登录密码

    public String account;// 账号

    public String code;

    public String nick;
    public String begin_date;// 开始时间

    public String city;
    /**
     * city_id, school_id and page are boxed Integers, so unlike an int they stay null when a
     * request does not set them.
     */
    public Integer city_id;// 城市ID
    public Integer school_id;// 学校id
    public String school_name;

    public String score;// 分数

    public String serial;
    public String topic_id;// 话题id
    public String order_id;// 订单id
    public String special_id;// 优惠卷id
    public String student_id;// 学生id
    public String user_id;

    public String log_id;
    public String count;
    public String topic_log_id;

    public String tags;
    public String pay_channel_id;

    public String package_id;
    public Integer page;
    public String oldpassword;
    public String newpassword;
    public String type;
    public String textbook_id;
    public String teacher_id;
    public String comment;

    public String value;
    public String call_log_id;// 呼叫记录id
}
