/*
 * Follows whole user journeys from a cold start at the splash screen. They cover registering a
 * phone with the SMS code the server recorded and then logging in, leaving the splash early,
 * reopening with a stored user, and changing the password and logging out. Each step builds the
 * next started screen and asserts its class, so a screen that opens out of order fails the test.
 * The stored user id shows whether the app still remembers a login.
 */
package com.altaren.student.control.welcome;

import android.app.Activity;

import com.altaren.student.R;
import com.altaren.student.control.login.LoginActivity;
import com.altaren.student.control.main.MainActivity;
import com.altaren.student.control.main.MainFragment;
import com.altaren.student.control.register.CompleteRegisterActivity;
import com.altaren.student.control.register.RegisterPhoneActivity;
import com.altaren.student.control.register.SetPasswordActivity;
import com.altaren.student.control.setting.SettingActivity;
import com.altaren.student.control.user.ModifyPwdActivity;
import com.altaren.student.entity.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WelcomeTest extends StartTestBase {

    /**
     * Used by every test; the first registers it through the screens, and the others register it
     * with registerAndLogIn.
     */
    private static final String PHONE = "13900008001";

    @Test
    public void registerANewPhoneAndLogIn() {
        Activity start = launch();
        assertEquals(RegisterLoginActivity.class, start.getClass());
        // The first launch must send exactly one log upload to the server before the test goes on.
        waitFor(() -> server.logUploads().size() == 1);
        clickText(start, start.getString(R.string.register));
        RegisterPhoneActivity phone = next(RegisterPhoneActivity.class);
        type(phone, R.id.piet_input_phone, PHONE);
        // The phone field groups digits 3-4-4 as they are typed, so 13900008001 shows as 139 0000
        // 8001.
        assertEquals("139 0000 8001", phone.<android.widget.EditText>findViewById(R.id.piet_input_phone).getText().toString());
        click(phone, R.id.btn_get_captcha);
        waitFor(() -> server.lastSms(PHONE) != null);
        // The code typed is the one the server recorded as sent to this phone.
        type(phone, R.id.cet_input_captcha, server.lastSms(PHONE));
        click(phone, R.id.btn_next);
        SetPasswordActivity password = next(SetPasswordActivity.class);
        type(password, R.id.cet_password, "secret1");
        click(password, R.id.btn_complete_register);
        CompleteRegisterActivity complete = next(CompleteRegisterActivity.class);
        // Finishing registration must also close the password screen behind it.
        assertTrue(password.isFinishing());
        clickText(complete, complete.getString(R.string.go_login));
        LoginActivity login = next(LoginActivity.class);
        type(login, R.id.et_login_account, PHONE);
        type(login, R.id.et_login_password, "secret1");
        click(login, R.id.btn_login);
        MainActivity main = next(MainActivity.class);
        assertTrue(main.getIntent().getBooleanExtra("isFromLogin", false));
        // MainActivity receives the logged-in user as a parcelable extra keyed by the class's
        // simple name.
        assertEquals(PHONE, main.getIntent().<UserInfo>getParcelableExtra(UserInfo.class.getSimpleName()).getPhone());
        assertTrue(!storedUserId().isEmpty());
    }

    @Test
    public void leavingTheSplashOpensNoScreenAfterIt() {
        // The splash is torn down before its delay ends. Once the 3 s have passed nothing may have
        // started, so leaving the splash must drop its pending start.
        Robolectric.buildActivity(WelcomeActivity.class).setup().pause().stop().destroy();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aStoredUserIsLoggedInAgainOnTheNextStart() {
        String userId = registerAndLogIn(PHONE, "secret1").getUser_id();
        // With a stored user the screen after the splash must be MainActivity, or this cast fails.
        MainActivity main = (MainActivity) launch();
        // the tabs appear once the stored token has logged in again
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName()) != null);
        assertEquals(userId, storedUserId());
    }

    @Test
    public void changePasswordThenLogOut() {
        registerAndLogIn(PHONE, "secret1");
        MainActivity main = (MainActivity) launch();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName()) != null);
        click(main, R.id.nav_mine);
        clickText(main, main.getString(R.string.mine_setting));
        SettingActivity setting = next(SettingActivity.class);
        click(setting, R.id.rl_modify_pwd);
        ModifyPwdActivity modify = next(ModifyPwdActivity.class);
        type(modify, R.id.et_modify_pwd_old_pwd, "secret1");
        type(modify, R.id.et_modify_pwd_new_pwd, "secret2");
        click(modify, R.id.btn_modify_pwd_confirm);
        LoginActivity login = next(LoginActivity.class);
        // Changing the password sends the user to login and clears the stored user id, so the new
        // password has to be typed.
        assertEquals("", storedUserId());
        type(login, R.id.et_login_account, PHONE);
        type(login, R.id.et_login_password, "secret2");
        click(login, R.id.btn_login);
        MainActivity again = next(MainActivity.class);
        click(again, R.id.nav_mine);
        clickText(again, again.getString(R.string.mine_setting));
        setting = next(SettingActivity.class);
        click(setting, R.id.tv_logout);
        // The OK button is searched for in the confirmation dialog's own window, since the dialog
        // is not part of the activity's view tree.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), setting.getString(R.string.ok));
        // Logging out must return to the register-or-login screen with no stored user left.
        assertNotNull(next(RegisterLoginActivity.class));
        assertEquals("", storedUserId());
    }
}
