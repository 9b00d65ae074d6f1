/*
 * Base for Robolectric tests that talk to StudentServer. Before each test a new server starts on a
 * free port and its two base URLs go into system properties; after each test it stops and the
 * properties are cleared. Helpers build a registered, logged-in user and a teacher-accepted call
 * through StudentApi. waitFor pumps the main looper until a condition holds, and Recorder captures
 * what each request's callback receives so a test can await and inspect it.
 */
package com.altaren.student;

import com.altaren.engine.net.JsonCallback;
import com.altaren.student.app.MyApplication;
import com.altaren.student.entity.ClassroomInfo;
import com.altaren.student.entity.UserInfo;
import com.altaren.student.utils.StudentApi;
import com.altaren.server.StudentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Starts the stand-in server on a free port and points the app at it; runs the main looper while
 * the app waits for a reply.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    /**
     * A fresh server each test, so accounts and calls never carry over between tests.
     */
    protected StudentServer server;

    @Before
    public void startServer() throws Exception {
        server = new StudentServer(0);
        server.start();
        System.setProperty("student.api", server.getBaseUrl());
        System.setProperty("student.translate", server.getTranslateUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("student.api");
        System.clearProperty("student.translate");
    }

    /**
     * Registers a new account on the server with the SMS code it sent, logs it in through StudentApi
     * and keeps the user as LoginActivity does (MyApplication.saveUserInfo).
     */
    protected UserInfo registerAndLogIn(String phone, String password) {
        StudentApi api = new StudentApi("test");
        api.sendRegisterCode(phone, new Recorder<Object>() { });
        // The send-code reply isn't awaited; the test waits until the server has recorded an SMS
        // for the phone and reads the code from it.
        waitFor(() -> server.lastSms(phone) != null);
        Recorder<Object> verified = new Recorder<Object>() { };
        api.verifyRegisterCode(phone, server.lastSms(phone), verified);
        verified.await();
        Recorder<Object> registered = new Recorder<Object>() { };
        api.register(1, phone, password, registered);
        registered.await();
        Recorder<UserInfo> login = new Recorder<UserInfo>() { };
        api.login(1, phone, password, login);
        // The stored user is read back from the application, so the caller sees what the app
        // itself kept.
        MyApplication.initOnMainProcess().saveUserInfo(login.await().data);
        return MyApplication.initOnMainProcess().getUserInfo();
    }

    /** A new user who holds special 1 (a course card) and a call of topic 10101 that the teacher accepted; returns its id. */
    protected String acceptedCall(String phone) {
        registerAndLogIn(phone, "secret1");
        StudentApi api = new StudentApi("test");
        Recorder<Object> paid = new Recorder<Object>() { };
        api.payCard(server.issueCard("1", 30), "", paid);
        paid.await();
        Recorder<ClassroomInfo> call = new Recorder<ClassroomInfo>() { };
        api.startCall("10101", 1, call);
        String callLogId = call.await().data.getCall_log_id();
        // Fails the test when the server doesn't accept the call for the teacher.
        assertTrue(server.teacherAccept(callLogId));
        return callLogId;
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                // The timeout is wall-clock and is checked only after a false condition, so a
                // condition that is already true never times out. This AssertionError isn't caught
                // below, being an Error; exceptions thrown by the condition are wrapped in one.
                assertTrue("timed out", System.currentTimeMillis() < end);
                ShadowLooper.idleMainLooper();
                Thread.sleep(5);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // One more idle lets tasks posted by whatever satisfied the condition run; waitFor(() ->
        // true) is thus a single idle.
        ShadowLooper.idleMainLooper();
    }

    /** Records what reaches a JsonCallback; await() returns once the finish hook has run. */
    public abstract static class Recorder<T> extends JsonCallback<T> {
        public T data;
        public String failure;
        public int code;
        /**
         * Callback names in arrival order, e.g. start, succeed, finish for a good reply.
         */
        public final List<String> calls = new ArrayList<>();

        @Override
        protected void onSucceed(int what, T obj, String msg) {
            data = obj;
            calls.add("succeed");
        }

        @Override
        protected void onFailed(int what, String msg, int errorCode) {
            failure = msg;
            code = errorCode;
            calls.add("failed");
        }

        @Override
        protected void onRequestStarted(int what) {
            calls.add("start");
        }

        @Override
        public void onRequestCompleted(int what) {
            calls.add("finish");
        }

        public Recorder<T> await() {
            waitFor(() -> calls.contains("finish"));
            // Any callback recorded after finish by this point fails the test.
            assertEquals("finish", calls.get(calls.size() - 1));
            return this;
        }
    }
}
