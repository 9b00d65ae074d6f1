/*
 * Calls StudentApi directly against the test server and blocks on each callback through a
 * Recorder, checking both the failure message and the data. One test walks SMS registration and
 * password login, trying a wrong value and then the right one at each step. The other checks that
 * an unknown stored token makes autoLogin give no user and broadcast token expiry.
 */
package com.altaren.student.utils;

import android.content.Intent;

import com.altaren.engine.utils.PreferencesUtil;
import com.altaren.student.ServerTestBase;
import com.altaren.student.entity.UserInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Accounts on the stand-in server, reached through StudentApi as the app calls it. */
public class StudentApiServerTest extends ServerTestBase {

    private final StudentApi api = new StudentApi("test");

    @Test
    public void registerWithTheSmsCodeThenLogIn() {
        String phone = "13900000001";
        Recorder<Object> sent = new Recorder<Object>() { };
        api.sendRegisterCode(phone, sent);
        sent.await();
        String code = server.lastSms(phone);
        assertNotNull(code);

        Recorder<Object> wrong = new Recorder<Object>() { };
        // Picks a code that surely differs from the one sent: 0000, or 1111 if 0000 was the code
        // sent.
        api.verifyRegisterCode(phone, code.equals("0000") ? "1111" : "0000", wrong);
        assertEquals("验证码错误", wrong.await().failure);

        Recorder<Object> verified = new Recorder<Object>() { };
        api.verifyRegisterCode(phone, code, verified);
        assertNull(verified.await().failure);

        Recorder<UserInfo> registered = new Recorder<UserInfo>() { };
        api.register(1, phone, "secret1", registered);
        assertNull(registered.await().failure);

        Recorder<UserInfo> badLogin = new Recorder<UserInfo>() { };
        api.login(1, phone, "wrong", badLogin);
        // A wrong password must give the "account or password wrong" message and leave the data
        // null.
        assertEquals("帐号或密码错误", badLogin.await().failure);
        assertNull(badLogin.data);

        Recorder<UserInfo> login = new Recorder<UserInfo>() { };
        api.login(1, phone, "secret1", login);
        UserInfo user = login.await().data;
        assertNotNull(user);
        assertEquals(phone, user.getPhone());
        // The token must hold more than whitespace.
        assertFalse(user.getToken().trim().isEmpty());
    }

    @Test
    public void anUnknownTokenEndsInTheTokenExpiredBroadcast() {
        PreferencesUtil.getDefault().put("token", "no-such-token");
        Recorder<UserInfo> cb = new Recorder<UserInfo>() { };
        api.autoLogin(cb);
        assertNull(cb.await().data);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the last broadcast is checked, so broadcasts sent earlier in the test do not
        // matter.
        assertEquals("com.altaren.student.action.TOKEN_EXPIRED", sent.get(sent.size() - 1).getAction());
    }
}
