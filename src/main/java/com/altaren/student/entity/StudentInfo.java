/*
 * Plain holder for the server's pre-call check of a student on a topic: two status codes, a
 * message and the log id of an unfinished call. It is not Parcelable, so it stays within the code
 * that receives it.
 */
package com.altaren.student.entity;

/**
 * The student's status for a topic before a call. student_status 2 means an unfinished call log
 * (call_log_id) exists.
 */
public class StudentInfo {
    private int student_status;
    private int student_topic_status;
    private String message;
    /**
     * Meaningful when student_status is 2; otherwise it may be left null.
     */
    private String call_log_id;

    public int getStudent_status() {
        return student_status;
    }

    public void setStudent_status(int student_status) {
        this.student_status = student_status;
    }

    public int getStudent_topic_status() {
        return student_topic_status;
    }

    public void setStudent_topic_status(int student_topic_status) {
        this.student_topic_status = student_topic_status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCall_log_id() {
        return call_log_id;
    }

    public void setCall_log_id(String call_log_id) {
        this.call_log_id = call_log_id;
    }
}
