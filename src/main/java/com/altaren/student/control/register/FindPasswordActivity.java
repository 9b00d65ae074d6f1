/*
 * Lets the user set a new password for the phone number and code carried in the "phoneNumber" and
 * "captcha" intent extras. The title is styled the same way as on the other steps, and two text
 * watchers are attached to the password field. A show/hide button swaps the field's transformation
 * method. On submit, the keyboard is hidden and checkPassword trims and length-checks the input.
 * Only a password that passes is sent with logger.resetPassword, along with the phone number and
 * code, using a ResetPasswordCallback that receives this activity.
 */
package com.altaren.student.control.register;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.altaren.engine.utils.StringUtils;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.utils.ButtonEnableWatcher;
import com.altaren.student.utils.RegexInputWatcher;
import com.altaren.student.widget.AppTitleBar;

/**
 * 设置新密码并自动登录
 */
public class FindPasswordActivity extends BaseActivity implements View.OnClickListener {

    private AppTitleBar titleBar;
    private EditText passwordEdit;
    private Button completeButton;
    private Button showPasswordButton;

    private String phoneNumber;
    private String captcha;
    /**
     * Set by checkPassword to the trimmed input, even when that input fails validation. It is sent
     * only after checkPassword returns true.
     */
    private String password;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        findViews();
        initData();
        bindListeners();
    }

    private void initData() {
        String title = getString(R.string.three);
        SpannableString spannableString = new SpannableString(title);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_text_5)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(0.8f), 1, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleBar.setTitleRightContent(spannableString);
        // Both extras are null if the starting intent lacked them, and they are passed on
        // unchanged to resetPassword.
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        captcha = getIntent().getStringExtra("captcha");
    }

    private void bindListeners() {
        // The same watcher instance gets both the button and the field it watches.
        ButtonEnableWatcher watcher = new ButtonEnableWatcher(completeButton, passwordEdit);
        passwordEdit.addTextChangedListener(watcher);
        // TextView notifies its listeners in the order they were added, so this watcher runs after
        // the button watcher.
        passwordEdit.addTextChangedListener(new RegexInputWatcher(passwordEdit));
        completeButton.setOnClickListener(this);
        showPasswordButton.setOnClickListener(this);
    }

    private void findViews() {
        titleBar = (AppTitleBar) findViewById(R.id.app_title_bar);
        passwordEdit = (EditText) findViewById(R.id.et_find_password);
        completeButton = (Button) findViewById(R.id.btn_find_password_complete_and_login);
        showPasswordButton = (Button) findViewById(R.id.btn_find_password_show);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.btn_find_password_show:
                // The identity check works because getInstance returns a shared singleton. A field
                // with any other method, including none, goes to the else branch and becomes
                // masked.
                if (passwordEdit.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    showPasswordButton.setText(R.string.hide);
                } else {
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    showPasswordButton.setText(R.string.show);
                }
                break;
            case R.id.btn_find_password_complete_and_login:
                // The keyboard is hidden on every submit tap, whether or not validation passes.
                hideKeyboard();
                if (checkPassword()) {
                    // The arguments go in the order phone number, new password, then code.
                    logger.resetPassword(phoneNumber, password, captcha, new ResetPasswordCallback(this));
                }
                break;
        }
    }

    private boolean checkPassword() {
        boolean checked = false;
        // Trimming means that leading and trailing spaces neither count toward the length nor get
        // sent.
        password = passwordEdit.getText().toString().trim();
        if (StringUtils.isBlank(password)) {
            ToastUtils.show(getString(R.string.please_input_password));
        } else if (password.length() < 6 || password.length() > 15) {
            ToastUtils.show(getString(R.string.password_length_restrict));
        } else {
            checked = true;
        }
        return checked;
    }
}
