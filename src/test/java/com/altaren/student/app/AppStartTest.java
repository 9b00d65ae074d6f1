/*
 * Each test gets a JDK HttpServer on a loopback port the system picks. Its one handler takes every
 * path, remembers the path and JSON body of the last request, and answers with the reply the test
 * set, always with status 200. The student.api property points at the server's /v3/ path. Each
 * test calls StudentApi with a Recorder and awaits its finish before checking what the server saw
 * and what the callback got.
 */
package com.altaren.student.app;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altaren.student.ServerTestBase.Recorder;
import com.altaren.student.entity.UserInfo;
import com.altaren.student.utils.StudentApi;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Application's start and the request path StudentApi -> RequestSender -> NoHttp -> JsonCallback,
 * against a local HTTP server that answers what each test sets.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private HttpServer server;
    private String reply;
    private String path;
    private JSONObject body;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            path = exchange.getRequestURI().getPath();
            body = JSON.parseObject(read(exchange.getRequestBody()));
            // The status is always 200, so success or failure rides only on the JSON code, as the
            // tests below expect.
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        // The real port is read back because port 0 was requested.
        System.setProperty("student.api", "http://127.0.0.1:" + server.getAddress().getPort() + "/v3/");
    }

    @After
    public void stopServer() {
        // A delay of 0 stops at once, without waiting for open exchanges.
        server.stop(0);
        System.clearProperty("student.api");
    }

    @Test
    public void applicationStartsThroughTheStandIns() {
        MyApplication app = MyApplication.initOnMainProcess();
        // initOnMainProcess must hand back the very Application that Robolectric created, not a
        // new instance.
        assertSame(RuntimeEnvironment.getApplication(), app);
        // initSignal ran in onCreate: the state stream exists and takes subscribers
        assertNotNull(AgoraHelp.getInstance().observeState(state -> { }));
        assertNotNull(app.getRequestQueue());
    }

    @Test
    public void loginReachesTheServerAndCodeZeroIsParsed() {
        reply = "{\"code\":0,\"message\":\"ok\",\"data\":{\"user_id\":\"7\",\"nick\":\"Ann\",\"token\":\"t1\"}}";
        Recorder<UserInfo> cb = new Recorder<UserInfo>() { };
        new StudentApi("tag").login(1, "13800000000", "secret", cb);
        cb.await();
        // The path shows the request went to the configured /v3/ base with user/login appended.
        assertEquals("/v3/user/login", path);
        assertEquals("13800000000", body.getString("account"));
        assertEquals("secret", body.getString("password"));
        assertEquals("2", body.getString("device_type"));
        // sign and timestamp change between runs, so only their presence is checked.
        assertNotNull(body.getString("sign"));
        assertNotNull(body.getString("timestamp"));
        assertEquals("7", cb.data.getUser_id());
        assertEquals("Ann", cb.data.getNick());
        assertNull(cb.failure);
    }

    @Test
    public void otherCodesFailWithTheServersMessage() {
        reply = "{\"code\":10001,\"message\":\"wrong password\"}";
        Recorder<UserInfo> cb = new Recorder<UserInfo>() { };
        new StudentApi("tag").login(1, "13800000000", "bad", cb);
        cb.await();
        assertEquals("wrong password", cb.failure);
        // Code 10001 reaches onFailed with the server's message and code unchanged.
        assertEquals(10001, cb.code);
    }

    @Test
    public void expiredTokenSendsTheBroadcast() {
        reply = "{\"code\":90004,\"message\":\"expired\"}";
        Recorder<UserInfo> cb = new Recorder<UserInfo>() { };
        new StudentApi("tag").autoLogin(cb);
        cb.await();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the last broadcast is checked, so any sent earlier don't matter.
        assertEquals("com.altaren.student.action.TOKEN_EXPIRED", sent.get(sent.size() - 1).getAction());
        assertNull(cb.data);
    }

    @Test
    public void noServerEndsInTheErrorPath() {
        // Stopping the server before the request makes the connection fail; await still returns
        // because the finish hook runs on the error path too.
        server.stop(0);
        Recorder<UserInfo> cb = new Recorder<UserInfo>() { };
        new StudentApi("tag").autoLogin(cb);
        cb.await();
        assertNotNull(cb.failure);
        assertNull(cb.data);
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Reads until read returns -1 at end of stream.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toString("UTF-8");
    }
}
