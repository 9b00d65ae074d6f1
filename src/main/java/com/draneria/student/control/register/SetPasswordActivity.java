package com.draneria.student.control.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;

import com.draneria.engine.base.ActivityCollector;
import com.draneria.engine.net.RequestCallback;
import com.draneria.engine.utils.StringUtils;
import com.draneria.engine.utils.ToastUtils;
import com.draneria.student.R;
import com.draneria.student.base.BaseActivity;
import com.draneria.student.app.AppManager;
import com.draneria.student.control.login.LoginActivity;
import com.draneria.student.entity.UserInfo;
import com.draneria.student.utils.FieldsTextWatcher;
import com.draneria.student.utils.PasswordInputWatcher;
import com.draneria.student.widget.ClearEditText;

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
    String password;

    /**
     * Created once in bindListeners and reused for every register request.
     */
    RequestCallback<UserInfo> registerCallback;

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
        FieldsTextWatcher watcher = new FieldsTextWatcher(completeButton, passwordEdit);
        passwordEdit.addTextChangedListener(watcher);
        passwordEdit.addTextChangedListener(new PasswordInputWatcher(passwordEdit));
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
                    // password is the field set by checkPassword only when the checks pass.
                    api.register(1, phoneNumber, password, registerCallback);
                }
                break;
        }
    }

    private boolean checkPassword() {
        boolean checked = false;
        // This local shadows the field. The field changes only on success, so a failed check
        // leaves the last accepted value in place.
        String password = passwordEdit.getText().toString().trim();
        if (StringUtils.isEmpty(password)) {
            ToastUtils.show(getString(R.string.please_set_password));
        } else if (password.length() < 6 || password.length() > 15) {
            ToastUtils.show(getString(R.string.password_length_restrict));
        } else {
            checked = true;
            this.password = password;
        }
        return checked;
    }

    /**
     * Hands the phone number to AppManager, with a callback bound to this activity.
     */
    final void submitRegistration(String phoneNumber) {
        AppManager.getInstance().completeRegistration(phoneNumber, new RegistrationCompleteCallback(this));
    }

    /**
     * finish runs first, which also closes RegisterPhoneActivity, and then the login screen is
     * started.
     */
    final void finishToLogin() {
        finish();
        startActivity(new Intent(this, LoginActivity.class));
    }

    /**
     * Every finish call on this screen also closes RegisterPhoneActivity through
     * ActivityCollector, so the user does not return to the phone step.
     */
    @Override
    public void finish() {
        super.finish();
        ActivityCollector.getInstance().finishActivity(RegisterPhoneActivity.class);
    }
}
