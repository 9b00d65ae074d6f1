/*
 * Changes the user's password from two inputs, old and new. A shared ButtonEnableWatcher watches
 * both fields to drive the confirm button, and the show button toggles masking on the new-password
 * field only. Confirm trims both values and checks them with validatePwd. When both are present,
 * it calls logger.changePassword with a PasswordChangeCallback.
 */
package com.altaren.student.control.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.altaren.engine.base.AppContext;
import com.altaren.engine.utils.StringUtils;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.student.R;
import com.altaren.student.app.AgoraHelp;
import com.altaren.student.app.MyApplication;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.control.login.LoginActivity;
import com.altaren.student.utils.ButtonEnableWatcher;

/**
 * Modify password
 */
public class ModifyPwdActivity extends BaseActivity implements View.OnClickListener {

    private EditText oldPwdInput;
    private EditText newPwdInput;
    private Button confirmButton;
    private Button toggleButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);

        findViews();
        initState();
        // findViews must run before bindListeners, which registers on those views.
        bindListeners();
    }

    private void initState() {

    }

    private void bindListeners() {
        // The watcher is given both inputs and is registered on each, so edits to either field
        // reach it.
        ButtonEnableWatcher textWatcher = new ButtonEnableWatcher(confirmButton, oldPwdInput, newPwdInput);
        oldPwdInput.addTextChangedListener(textWatcher);
        newPwdInput.addTextChangedListener(textWatcher);
        confirmButton.setOnClickListener(this);
        toggleButton.setOnClickListener(this);
    }

    private void findViews() {
        oldPwdInput = (EditText) findViewById(R.id.et_modify_pwd_old_pwd);
        newPwdInput = (EditText) findViewById(R.id.et_modify_pwd_new_pwd);
        confirmButton = (Button) findViewById(R.id.btn_modify_pwd_confirm);
        toggleButton = (Button) findViewById(R.id.btn_modify_pwd_show);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_modify_pwd_show:
                // Compares against the shared PasswordTransformationMethod instance; any other
                // state, including no transformation at all, counts as shown, so that click
                // switches the field back to masked.
                if (newPwdInput.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
                    // HideReturnsTransformationMethod shows the characters in plain text, and the
                    // button label flips to offer hiding again.
                    newPwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    toggleButton.setText(R.string.hide);
                } else {
                    newPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    toggleButton.setText(R.string.show);
                }
                break;
            case R.id.btn_modify_pwd_confirm:
                // The trimmed values are both validated and sent, so leading or trailing spaces
                // never reach the server.
                String oldPassword = oldPwdInput.getText().toString().trim();//旧密码
                String newPassword = newPwdInput.getText().toString().trim();// 新密码
                boolean isValidate = validatePwd(oldPassword, newPassword);//验证密码
                if (isValidate) {
                    logger.changePassword(oldPassword, newPassword, new PasswordChangeCallback(this));
                }
                break;
        }
    }

    /**
     * Finishes every tracked activity, logs out of signalling and clears the stored user.
     * LoginActivity is started last, so it is not among the activities that were finished.
     */
    final void logoutAndExit() {
        AppContext.getInstance().finishAllActivities();
        AgoraHelp.getInstance().logout();
        MyApplication.initOnMainProcess().clearUserInfo();
        startActivity(new Intent(this, LoginActivity.class));
    }

    /**
     * 验证密码
     *
     * @param oldPassword 旧密码
     * @param newPassword 新密码
     */
    private boolean validatePwd(String oldPassword, String newPassword) {
        boolean flag = false;
        // The old password is checked first, so when both are blank only the old-password prompt
        // appears and the method returns false.
        if (StringUtils.isBlank(oldPassword)) {
            ToastUtils.show(getString(R.string.please_input_old_pwd));
        } else if (StringUtils.isBlank(newPassword)) {
            ToastUtils.show(getString(R.string.please_input_new_pwd));
        } else {
            flag = true;
        }
        return flag;
    }

}
