/*
 * Splash screen that shows its layout and posts a JumpToRegisterTask to run three seconds later on
 * a Handler; goToRegisterLogin opens RegisterLoginActivity.
 */
package com.draneria.student.control.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.draneria.student.R;
import com.draneria.student.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 程序欢迎界面
 *
 */
public class WelcomeActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        // 显示三秒，然后跳转至注册登录界面
        Handler handler = new Handler();
        // new Handler() binds to the looper of the thread running onCreate, the main thread, so
        // the task runs there after 3000 milliseconds.
        handler.postDelayed(new JumpToRegisterTask(this), 3000);
        MobclickAgent.a(false);
    }

    /**
     * 发送跳转至RegisterLoginActivity
     */
    final void goToRegisterLogin() {
        startActivity(new Intent(WelcomeActivity.this, RegisterLoginActivity.class));
    }
}
