/*
 * Tests LoginActivity as reached from the start screen by a user who is registered but logged out.
 * openLogin registers the phone, clears the stored user, launches the start screen and follows its
 * login button. Each test therefore starts on a fresh login form for a known account. One test
 * checks that a wrong password is refused with the server's message and no user is stored. The
 * other resets the password through the SMS-code screens and then logs in with the new password.
 */
package com.altaren.student.control.login;

import android.app.Activity;

import com.altaren.student.R;
import com.altaren.student.app.MyApplication;
import com.altaren.student.control.main.MainActivity;
import com.altaren.student.control.register.CheckCaptchaActivity;
import com.altaren.student.control.register.FindPasswordActivity;
import com.altaren.student.control.register.SendCaptchaActivity;
import com.altaren.student.control.welcome.StartTestBase;
import com.altaren.student.widget.VerifyCodeView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends StartTestBase {

    private static final String PHONE = "13900008002";

    private LoginActivity login;

    /** A registered phone, logged out: the start screen's login button. */
    @Before
    public void openLogin() {
        registerAndLogIn(PHONE, "secret1");
        // Clearing the stored user logs out on the device only; the account stays on the server
        // for the tests to log into.
        MyApplication.initOnMainProcess().clearUserInfo();
        Activity start = launch();
        clickText(start, start.getString(R.string.login));
        login = next(LoginActivity.class);
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessage() {
        type(login, R.id.et_login_account, PHONE);
        type(login, R.id.et_login_password, "wrong12");
        click(login, R.id.btn_login);
        waitFor(() -> "帐号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // No started screen and an empty stored user id show that the refusal left the app logged
        // out.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("", storedUserId());
    }

    @Test
    public void aForgottenPasswordIsResetBySmsCode() {
        click(login, R.id.tv_login_forget_password);
        SendCaptchaActivity send = next(SendCaptchaActivity.class);
        type(send, R.id.et_send_captcha_phone_number, PHONE);
        click(send, R.id.btn_send_captcha);
        CheckCaptchaActivity check = next(CheckCaptchaActivity.class);
        // The code is the one the test server last sent to this phone. Filling it into the verify
        // view is what enables the next button.
        check.<VerifyCodeView>findViewById(R.id.verifyCodeView).setVerifyCode(server.lastSms(PHONE));
        assertTrue(check.findViewById(R.id.btn_check_captcha_next).isEnabled());
        click(check, R.id.btn_check_captcha_next);
        FindPasswordActivity find = next(FindPasswordActivity.class);
        type(find, R.id.et_find_password, "secret2");
        click(find, R.id.btn_find_password_complete_and_login);
        waitFor(find::isFinishing);
        // Finishing the reset closes the whole chain of reset screens but leaves the login screen
        // open, where the new password is then used.
        assertTrue(send.isFinishing() && check.isFinishing() && !login.isFinishing());
        type(login, R.id.et_login_account, PHONE);
        type(login, R.id.et_login_password, "secret2");
        click(login, R.id.btn_login);
        assertEquals(MainActivity.class, next().getClass());
    }
}
