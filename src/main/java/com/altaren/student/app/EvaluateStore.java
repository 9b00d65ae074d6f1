/*
 * Forwards the vote, with its call log id, to the application's HTTP logger; this class holds no
 * state of its own.
 */
package com.altaren.student.app;

/**
 * Keeps the student's answer to "did you like the lesson?" given when leaving the rating screen
 * (0 no, 1 yes): the server stores it as the teacher vote of that call log.
 */
public class EvaluateStore {

    public void save(String callLogId, int type) {
        MyApplication.initOnMainProcess().getHttpLogger().voteTeacher(callLogId, type);
    }
}
