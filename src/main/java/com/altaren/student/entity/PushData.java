/*
 * Plain holder for a push payload's data string, numeric code and message, with no parcelling or
 * logic.
 */
package com.altaren.student.entity;

public class PushData {

    private String data;

    /**
     * Boxed, so getCode returns null until setCode is called; setCode takes a primitive int, so it
     * cannot set code back to null.
     */
    private Integer code;
    private String msg;

    public void setData(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
