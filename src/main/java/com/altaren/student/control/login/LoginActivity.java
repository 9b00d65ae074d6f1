/*
 * Signs a user in with account and password, then logs in to signaling through AgoraHelp before
 * opening the main screen. The login click validates the fields, sends the login request, stores
 * the returned user and starts the AgoraHelp login. The outcome arrives through the state
 * subscription made in setupListeners: on success it saves the user and starts MainActivity, and
 * on failure it hides the loading indicator and shows a toast. When started with an outType extra,
 * the screen first shows a notice dialog. It also toggles password visibility and opens the
 * captcha screen for a forgotten password.
 */
package com.altaren.student.control.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;
import com.altaren.engine.base.AppContext;
import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.utils.HintDialog;
import com.altaren.engine.utils.StringUtils;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.student.R;
import com.altaren.student.app.AgoraHelp;
import com.altaren.student.app.MyApplication;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.control.main.MainActivity;
import com.altaren.student.control.register.SendCaptchaActivity;
import com.altaren.student.entity.UserInfo;
import com.altaren.student.utils.ButtonEnableWatcher;
import com.altaren.student.utils.RegexInputWatcher;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText accountInput;
    private EditText passwordInput;
    private Button loginButton;
    private Button showPasswordButton;
    private TextView forgetPasswordText;
    private UserInfo userInfo;
    private String account;
    private String password;
    private Disposable loginSubscription;

    /**
     * outType is read back by handleBackStateNotSaved. A value of 0 selects the kicked-out message
     * and 1 the invalid-token message.
     */
    public static void start(Context context, int outType) {
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        intent.putExtra("outType", outType);
        context.startActivity(intent);
    }

    private void handleBackStateNotSaved() {
        // The default of -1 means no reason was given, so no dialog is shown. Any other unlisted
        // value leaves content empty and the dialog still shows.
        int outType = getIntent().getIntExtra("outType", -1);
        String content = "";
        switch (outType) {
            case -1:
                return;
            case 0:
                content = getResources().getString(R.string.kick_out_content);
                break;
            case 1:
                content = getResources().getString(R.string.token_is_invalid);
                break;
        }
        HintDialog hintDialog = new HintDialog(this);
        hintDialog
                .setContent(content)
                .setRightButton(getResources().getString(R.string.know_it), new HintDialog.OnHintClickListener() {
                    @Override
                    public void onClick2(HintDialog hintDialog, View view) {
                        hintDialog.dismiss();
                    }
                })
                .show();
    }

    private void bindViews() {
        accountInput = (EditText) findViewById(R.id.et_login_account);
        passwordInput = (EditText) findViewById(R.id.et_login_password);
        loginButton = (Button) findViewById(R.id.btn_login);
        showPasswordButton = (Button) findViewById(R.id.btn_login_show);
        forgetPasswordText = (TextView) findViewById(R.id.tv_login_forget_password);
    }

    private void setupListeners() {
        // The same watcher instance is attached to both fields and is given the login button along
        // with both inputs.
        ButtonEnableWatcher nicknameWatcher = new ButtonEnableWatcher(loginButton, accountInput, passwordInput);
        accountInput.addTextChangedListener(nicknameWatcher);
        passwordInput.addTextChangedListener(nicknameWatcher);
        passwordInput.addTextChangedListener(new RegexInputWatcher(passwordInput));
        showPasswordButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        forgetPasswordText.setOnClickListener(this);

        //监听信令登录状态
        loginSubscription = AgoraHelp.getInstance().observeState(new Consumer<AgoraHelp.AgoraState>() {
            @Override
            public void accept(AgoraHelp.AgoraState state) {
                handleState(state);
            }

            private void handleState(AgoraHelp.AgoraState state) {
                // 1001 is the signaling login success and 1002 is the failure.
                switch (state.tag_signal) {
                    case 1001:
                        //登录成功
                        if (userInfo != null) {
                            loginSubscription.dispose();
                            goToMain();
                        }
                        break;
                    case 1002:
                        //登录失败
                        hideLoading();
                        ToastUtils.show(R.string.toast_login_fail);
                        break;
                }
            }
        });
    }

    private void goToMain() {
        //保存用户信息
        try {
            // If saving the user throws, the login is treated as failed and the main screen is not
            // opened.
            MyApplication.initOnMainProcess().saveUserInfo(userInfo);
        } catch (Exception e) {
            e.printStackTrace();
            hideLoading();
            ToastUtils.show(R.string.toast_login_fail);
            return;
        }

        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
        // MainActivity receives the isFromLogin flag and the user under the key "UserInfo", the
        // simple class name.
        intent.putExtra("isFromLogin",true);
        intent.putExtra(UserInfo.class.getSimpleName(), userInfo);
        // All activities tracked by AppContext are finished first, and then MainActivity starts.
        AppContext.getInstance().finishAllActivities();
        startActivity(intent);
    }

    /**
     * 初始化登录需要的相关信息
     *
     * @return true 信息填写正确，false 信息没有正确填写
     */
    public boolean initLoadingDialog() {
        // Both values are trimmed, and the trimmed password is the one sent. The password must be
        // 6 to 15 characters inclusive: "abc12" (5) is rejected and "abcdef" (6) passes. The first
        // failing check shows its toast and returns false.
        boolean result = false;
        account = accountInput.getText().toString().trim();
        if (StringUtils.isBlank(account)) {
            ToastUtils.show(getString(R.string.please_input_username));
        } else {
            password = passwordInput.getText().toString().trim();
            if (StringUtils.isBlank(password)) {
                ToastUtils.show(getString(R.string.please_input_password));
            } else if (password.length() < 6 || password.length() > 15) {
                ToastUtils.show(getString(R.string.password_length_restrict));
            } else {
                result = true;
            }
        }
        return result;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // The keyboard is hidden before validation, so any toast is not covered by it.
                hideKeyboard();
                if (initLoadingDialog()) {
                    logger.login(1, account, password, new JsonCallback<UserInfo>() {
                        @Override
                        protected void onSucceed(int code, UserInfo userInfo, String msg) {
                            // A missing user or a blank user id is treated as a failed login.
                            // Loading is hidden here because no further step follows.
                            if (userInfo == null || StringUtils.isBlank(userInfo.getUser_id().toString())) {
                                hideLoading();
                                ToastUtils.show(getString(R.string.toast_login_fail));
                            } else {
                                LoginActivity.this.userInfo = userInfo;
                                // Loading stays visible here and ends on a 1002 state, on a
                                // failure inside goToMain, or when the main screen replaces this
                                // one.
                                AgoraHelp.getInstance().login(LoginActivity.this.userInfo.getUser_id(), LoginActivity.this.userInfo.getSignaling_key());
                            }
                        }

                        @Override
                        protected void onFailed(int code, String errormsg, int errorcode) {
                            hideLoading();
                            ToastUtils.show(errormsg);
                        }

                        @Override
                        protected void onRequestStarted(int error) {
                            // The loading indicator shown here is hidden again on each failure
                            // path.
                            showLoading("");
                        }
                    });
                }
                break;
            case R.id.btn_login_show:
                // The check compares against the shared PasswordTransformationMethod instance.
                // When the field is masked it becomes plain text and the button reads hide; any
                // other state masks it and the button reads show.
                if (passwordInput.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    showPasswordButton.setText(R.string.hide);
                } else {
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    showPasswordButton.setText(R.string.show);
                }
                break;
            case R.id.tv_login_forget_password:
                // Records an event through TCAgent before opening the captcha screen.
                TCAgent.onEvent(this, "206");
                Intent intent = new Intent(LoginActivity.this, SendCaptchaActivity.class);
                intent.putExtra("isFromLogin", true);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        bindViews();
        // Runs after bindViews and before setupListeners, so the notice dialog appears as soon as
        // the screen is created.
        handleBackStateNotSaved();
        setupListeners();
    }

    @Override
    protected void onDestroy() {
        // Disposing if still active stops signaling state updates from reaching a destroyed
        // activity.
        if (loginSubscription != null && !loginSubscription.isDisposed()) {
            loginSubscription.dispose();
        }
        super.onDestroy();
    }
}
