/*
 * Handles the last registration step: the user chooses a password for the phone number from the
 * "phoneNumber" extra and registers. A show/hide button toggles masking. On submit, checkPassword
 * trims the input and requires 6 to 15 characters. Only a password that passes is sent with
 * logger.register, using the RegisterCallback built once in bindListeners. submitRegistration and
 * the overridden finish are package-level hooks that close this screen and RegisterPhoneActivity.
 */
package com.altaren.student.control.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;

import com.altaren.engine.base.AppContext;
import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.utils.StringUtils;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.entity.UserInfo;
import com.altaren.student.utils.ButtonEnableWatcher;
import com.altaren.student.utils.RegexInputWatcher;
import com.altaren.student.widget.ClearEditText;

/**
 * 1、设置密码
 * 2、注册
 */
public class SetPasswordActivity extends BaseActivity implements View.OnClickListener {

    private ClearEditText passwordEdit;
    private Button completeButton;
    private Button showButton;

    UserInfo userInfo;
    String phoneNumber;
    /**
     * Set only when checkPassword succeeds, so it holds the last valid password.
     */
    String password;

    /**
     * Null until bindListeners runs in onCreate. The one instance is then reused for every
     * registration tap.
     */
    JsonCallback<UserInfo> registerCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        findViews();
        initData();
        bindListeners();
    }

    private void initData() {
        phoneNumber = getIntent().getStringExtra("phoneNumber");
    }

    private void bindListeners() {
        ButtonEnableWatcher watcher = new ButtonEnableWatcher(completeButton, passwordEdit);
        passwordEdit.addTextChangedListener(watcher);
        passwordEdit.addTextChangedListener(new RegexInputWatcher(passwordEdit));
        completeButton.setOnClickListener(this);
        showButton.setOnClickListener(this);

        registerCallback = new RegisterCallback(this);
    }

    private void findViews() {
        passwordEdit = (ClearEditText) findViewById(R.id.cet_password);
        completeButton = (Button) findViewById(R.id.btn_complete_register);
        showButton = (Button) findViewById(R.id.btn_show);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_show:
                // The comparison is by identity against the shared singleton. Any other method,
                // including none, falls into the else branch and masks the text.
                if (passwordEdit.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    showButton.setText(R.string.hide);
                } else {
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    showButton.setText(R.string.show);
                }
                break;
            case R.id.btn_complete_register:
                // 执行注册
                if (checkPassword()) {
                    // The password field read here was set by the checkPassword call on the line
                    // above.
                    logger.register(1, phoneNumber, password, registerCallback);
                }
                break;
        }
    }

    private boolean checkPassword() {
        boolean checked = false;
        // This local shadows the field, and the field is assigned only on success.
        String password = passwordEdit.getText().toString().trim();
        if (StringUtils.isBlank(password)) {
            ToastUtils.show(getString(R.string.please_set_password));
        } else if (password.length() < 6 || password.length() > 15) {
            // The limit is 6 to 15 characters inclusive after trimming. For example, "12345" fails
            // and "123456" passes.
            ToastUtils.show(getString(R.string.password_length_restrict));
        } else {
            checked = true;
            this.password = password;
        }
        return checked;
    }

    /**
     * Registered: shows the registration-complete screen, whose button leads to the login screen.
     * finish runs first, which also closes RegisterPhoneActivity.
     */
    final void submitRegistration(String phoneNumber) {
        // finish only schedules the close, so the startActivity call right after it still launches
        // the completion screen from this context.
        finish();
        startActivity(new Intent(this, CompleteRegisterActivity.class));
    }

    /**
     * Every finish call on this screen also closes RegisterPhoneActivity through
     * AppContext, so the user does not return to the phone step.
     */
    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish, closing the phone step by its class through the app-wide
        // AppContext singleton.
        AppContext.getInstance().finishActivity(RegisterPhoneActivity.class);
    }
}
