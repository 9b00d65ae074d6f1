/*
 * Settings screen that routes each row's click by view id through SettingClickHandler: change
 * password, logout, clear cache and the about screen. Logout is first confirmed in a HintDialog.
 * On OK, initLoadingDialog logs out of AppContext and the Agora helper, sends a logout request to
 * the server, clears the stored user info and opens the register/login screen. The clear-cache
 * popup is created on first use and kept.
 */
package com.altaren.student.control.setting;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.tendcloud.tenddata.TCAgent;
import com.altaren.engine.base.AppContext;
import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.utils.HintDialog;
import com.altaren.student.R;
import com.altaren.student.app.AgoraHelp;
import com.altaren.student.app.MyApplication;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.binding.SettingBinding;
import com.altaren.student.control.user.ModifyPwdActivity;
import com.altaren.student.control.welcome.RegisterLoginActivity;
import com.altaren.student.utils.ViewAction;

/**
 * 设置界面
 */

public class SettingActivity extends BaseActivity {


    /**
     * Built lazily in the click handler and kept, so repeated taps reuse one popup.
     */
    private ClearCachePopup clearCachePopup;    //清除缓存

    private SettingBinding  binding;


    /**
     * One handler serves all rows; ids missing from the switch do nothing.
     */
    public class SettingClickHandler implements ViewAction{

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.rl_modify_pwd://修改密码
                    TCAgent.onEvent(SettingActivity.this,"248");
                    startActivity(new Intent(SettingActivity.this, ModifyPwdActivity.class));
                    break;

                case R.id.tv_logout://退出登录
                    new HintDialog(SettingActivity.this)
                            .setContent(getResources().getString(R.string.are_you_sure_exit))
                            .setButtons(getResources().getString(R.string.cancel), getResources().getString(R.string.ok), new HintDialog.OnHintClickListener() {
                                @Override
                                public void onClick2(HintDialog dialog, View view) {
                                    dialog.dismiss();
                                }
                            }, new HintDialog.OnHintClickListener() {
                                @Override
                                public void onClick2(HintDialog dialog,  View view) {
                                    dialog.dismiss();
                                    initLoadingDialog();
                                }
                            })
                            .show();
                    break;


                case R.id.itemClear://清除缓存
                    if (clearCachePopup == null) {
                        clearCachePopup = new ClearCachePopup();
                    }
                    // The root view serves only as the anchor for the window; showAtBottom places
                    // the popup at the bottom of the screen.
                    clearCachePopup.showAtBottom(binding.getRoot());
                    break;


                case R.id.rl_about_super_teacher://关于超级老师
                    startActivity(new Intent(SettingActivity.this, AboutSuperTeacherActivity.class));
                    break;


            }
        }
    }

    //退出登录
    private void initLoadingDialog() {
        AppContext.getInstance().onLogout();
        AgoraHelp.getInstance().logout();//声网sdk的退出登录
        // The steps after the server request do not depend on its result, so user info is cleared
        // and the login screen opened in every case.
        handleBackStateNotSaved();

        MyApplication.initOnMainProcess().clearUserInfo();//清除 用户信息
        startActivity(new Intent(SettingActivity.this, RegisterLoginActivity.class));//转到注册登录界面
    }

    private void handleBackStateNotSaved() {
        //退出登录让服务器知道
        logger.logoutUser(new JsonCallback() {
            @Override
            protected void onSucceed(int code, Object result, String msg) {

            }

            @Override
            protected void onFailed(int code, String errMsg, int errCode) {

            }

            @Override
            protected void onRequestStarted(int requestCode) {

            }
        });

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting);
        // The handler goes into the binding's user variable, and the layout's rows call its
        // onClick.
        binding.setUser(new SettingClickHandler());//设置处理事件
    }



}
