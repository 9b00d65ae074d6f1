/*
 * Signs a user in with account and password. onCreate inflates the form, hooks up listeners, and
 * shows a dialog when the starting intent carries an outType; start is the entry point that sets
 * that value. Tapping login hides the keyboard and runs validateInput, which trims and stores both
 * fields, then sends them through ApiClient.login with a LoginResponseCallback. loginIm passes a
 * user id to AppManager.getInstance().login with a LoginCallback. The same onClick also toggles
 * password visibility and opens the captcha screen for a forgotten password.
 */
package com.draneria.student.control.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.draneria.engine.utils.AlertDialogBuilder;
import com.draneria.engine.utils.LogUtils;
import com.draneria.engine.utils.StringUtils;
import com.draneria.engine.utils.ToastUtils;
import com.draneria.student.R;
import com.draneria.student.app.AppManager;
import com.draneria.student.base.BaseActivity;
import com.draneria.student.control.register.SendCaptchaActivity;
import com.draneria.student.entity.UserInfo;
import com.draneria.student.utils.FieldsTextWatcher;
import com.draneria.student.utils.PasswordInputWatcher;

/**
 * 登录界面
 */


public class LoginActivity extends BaseActivity implements View.OnClickListener  {

    private EditText accountInput;
    private EditText passwordInput;
    private Button loginButton;
    private Button showPasswordButton;
    private TextView forgotPasswordView;

    UserInfo user;

    /**
     * validateInput sets these and onClick reads them for the login request, so they hold the last
     * trimmed values validateInput read.
     */
    private String account;
    private String password;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initViews();
        showLoginReason();
        bindListeners();
    }

    public static void start(Context mContext, int outType){
        Intent intent = new Intent();
        intent.setClass(mContext, LoginActivity.class);
        intent.putExtra("outType", outType);
        mContext.startActivity(intent);
    }

    private void showLoginReason() {
        Intent intent = getIntent();
        // -1 is the default when the intent has no outType and returns before any dialog. 0 uses
        // the kick-out text and 1 the invalid-token text. Any other value still shows the dialog,
        // with an empty message.
        int  outType = intent.getIntExtra("outType", -1);
        String tips ="";
        switch (outType){
            case -1:
                return;
            case 0:
                tips = getResources().getString(R.string.kick_out_content);
                break;
            case 1:
                tips = getResources().getString(R.string.token_is_invalid);
                break;
            default:
                break;
        }
        new AlertDialogBuilder(this).setMessage(tips).setButton(getResources().getString(R.string.know_it), new LoginAlertListener(this)).show();
    }

    private void initViews() {
        accountInput = (EditText) findViewById(R.id.et_login_account);
        passwordInput = (EditText) findViewById(R.id.et_login_password);
        loginButton = (Button) findViewById(R.id.btn_login);
        showPasswordButton = (Button) findViewById(R.id.btn_login_show);
        forgotPasswordView = (TextView) findViewById(R.id.tv_login_forget_password);
    }

    private void bindListeners(){
        // One FieldsTextWatcher, built with the login button and both inputs, is added to both
        // fields so edits in either one reach it. The password field also gets its own
        // PasswordInputWatcher.
        FieldsTextWatcher fieldsTextWatcher = new FieldsTextWatcher(loginButton, accountInput, passwordInput);
        accountInput.addTextChangedListener(fieldsTextWatcher);
        passwordInput.addTextChangedListener(fieldsTextWatcher);
        passwordInput.addTextChangedListener(new PasswordInputWatcher(passwordInput));
        showPasswordButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        forgotPasswordView.setOnClickListener(this);
    }

    final void loginIm(String userId) {
        LogUtils.d("登录云信...");
        AppManager.getInstance().login(userId, new LoginCallback(this));
    }

    /**
     * Checks account and password.
     *
     * @return Valid or not.
     */
    public boolean validateInput() {
        // Checks stop at the first failure, and each failure shows its own toast, in this order:
        // empty account, empty password, then length. The password is read only after the account
        // passes. The length bounds are inclusive after trimming: "abc12" (5 characters) fails,
        // "abc123" (6) passes, and any 16-character password fails.
        boolean correct = false;
        account = accountInput.getText().toString().trim();
        if(StringUtils.isEmpty(account)){
            ToastUtils.show(getString(R.string.please_input_username));
            return correct;
        }
        password = passwordInput.getText().toString().trim();
        if(StringUtils.isEmpty(password)){
            ToastUtils.show(getString(R.string.please_input_password));
            return correct;
        }
        if(password.length()<6 || password.length()>15){
            ToastUtils.show( getString(R.string.password_length_restrict));
            return correct;
        }
        correct = true;
        return correct;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                hideKeyboard();
                // validateInput must run first, because it is what fills account and password for
                // the request below.
                if (!validateInput()) {
                    return;
                }
                ApiClient.login(1, account, password, new LoginResponseCallback(this));
                break;
            case R.id.btn_login_show:
                // The check compares against the shared PasswordTransformationMethod instance. A
                // masked field switches to plain text and the button offers hiding; in any other
                // state the field is masked again.
                if (passwordInput.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    showPasswordButton.setText(R.string.hide);
                } else {
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    showPasswordButton.setText(R.string.show);
                }
                break;
            case R.id.tv_login_forget_password:
                Intent intent = new Intent(LoginActivity.this, SendCaptchaActivity.class);
                // Marks the request with isFromLogin so SendCaptchaActivity can tell it was opened
                // from this screen.
                intent.putExtra("isFromLogin", true);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

}
