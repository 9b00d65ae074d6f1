/*
 * Settings screen. One data-bound click listener sends taps, by view id, to change password, to
 * the about screen, or to a logout confirmation dialog. logout has package access and tears down
 * the session before opening the register/login screen.
 */
package com.draneria.student.control.setting;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.draneria.engine.app.ActivityCollector;
import com.draneria.engine.utils.AlertDialogBuilder;
import com.draneria.engine.utils.AppManager;
import com.draneria.student.R;
import com.draneria.student.app.App;
import com.draneria.student.base.BaseActivity;
import com.draneria.student.databinding.ActivitySettingBinding;
import com.draneria.student.control.user.ModifyPwdActivity;
import com.draneria.student.control.welcome.RegisterLoginActivity;
import com.draneria.student.utils.OnViewClickListener;
import com.umeng.analytics.MobclickAgent;

public class SettingActivity extends BaseActivity {
    private ActivitySettingBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting);
        binding.setClickListener(new SettingItemClickListener());

    }

    /**
     * The steps run in this order: finish the activities that ActivityCollector tracks, clear App
     * data, send the server logout request, reset AppManager, and sign the Umeng analytics profile
     * off. Only after all of that does the login screen start.
     */
    final void logout() {
        ActivityCollector.getInstance().finishAll();
        App.getInstance().clear();
        // initListeners is what sends the logout request, with LogoutCallback handling the reply.
        initListeners();
        AppManager.getInstance().reset();
        MobclickAgent.onProfileSignOff();
        startActivity(new Intent(SettingActivity.this, RegisterLoginActivity.class));
    }

    private void initListeners() {
        apiService.logout(new LogoutCallback(this));
    }

    public class SettingItemClickListener implements OnViewClickListener {
        @Override
        public void onViewClick(View v) {
            // Ids not listed here fall through and do nothing.
            switch (v.getId()) {
                case R.id.rl_modify_pwd:
                    Intent intent = new Intent(SettingActivity.this, ModifyPwdActivity.class);
                    startActivity(intent);
                    break;
                case R.id.rl_about_super_teacher:
                    Intent aboutSuperTeacher = new Intent(SettingActivity.this, AboutSuperTeacherActivity.class);
                    startActivity(aboutSuperTeacher);
                    break;
                case R.id.tv_logout:
                    // The cancel and ok labels pair with CancelLogoutListener and
                    // ConfirmLogoutListener, in that order.
                    new AlertDialogBuilder(SettingActivity.this)
                            .setMessage(getResources().getString(R.string.are_you_sure_exit))
                            .setButtons(getResources().getString(R.string.cancel),
                                    getResources().getString(R.string.ok),
                                    new CancelLogoutListener(this), new ConfirmLogoutListener(this))
                            .show();
                    break;
            }

        }
    }
}
