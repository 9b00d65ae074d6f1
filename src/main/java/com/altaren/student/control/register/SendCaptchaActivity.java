/*
 * Collects a phone number and asks for a password-reset code for it. The same watcher instance
 * enables the send button from the phone field, and a second watcher receives this activity. On
 * tap, the number is trimmed and stripped of spaces, and it must then be exactly 11 characters
 * long. Only then is logger.sendResetCode called, with a SendCaptchaCallback that carries the
 * cleaned number.
 */
package com.altaren.student.control.register;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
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
import com.altaren.student.widget.AppTitleBar;

/**
 * 发送验证码
 */
public class SendCaptchaActivity extends BaseActivity implements View.OnClickListener {

    private AppTitleBar titleBar;
    /**
     * Package-visible, unlike the other views.
     */
    EditText phoneEdit;
    private Button sendButton;

    private String phoneNumber;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_captcha);
        findViews();
        initTitle();
        bindListeners();
    }

    private void initTitle() {
        String title = getString(R.string.one);
        SpannableString spannableString = new SpannableString(title);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_text_5)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // As on the other steps, the first character is coloured and the rest is scaled to 80%.
        spannableString.setSpan(new RelativeSizeSpan(0.8f), 1, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleBar.setTitleRightContent(spannableString);
    }

    private void bindListeners() {
        ButtonEnableWatcher watcher = new ButtonEnableWatcher(sendButton, phoneEdit);
        phoneEdit.addTextChangedListener(watcher);
        // This watcher is added after the button watcher, so it is notified second.
        phoneEdit.addTextChangedListener(phoneTextWatcher);
        sendButton.setOnClickListener(this);
    }

    private void findViews() {
        titleBar = (AppTitleBar) findViewById(R.id.app_title_bar);
        phoneEdit = (EditText) findViewById(R.id.et_send_captcha_phone_number);
        sendButton = (Button) findViewById(R.id.btn_send_captcha);
    }

    /**
     * Although it is declared below the methods, this field is set during construction, before
     * onCreate, so it is not null when bindListeners adds it.
     */
    private final TextWatcher phoneTextWatcher = new SendCaptchaPhoneTextWatcher(this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send_captcha:
                String phoneText = phoneEdit.getText().toString().trim();
                if (StringUtils.isBlank(phoneText)) {
                    ToastUtils.show(getString(R.string.please_input_phone_number));
                    return;
                }
                // The length is counted after the spaces are removed, and the characters are not
                // checked to be digits. For example, "123 4567 8901" becomes 11 characters and
                // passes, while "123 456" fails.
                this.phoneNumber = phoneText.replaceAll(" ", "");
                if (phoneNumber.length() != 11) {
                    ToastUtils.show(getString(R.string.please_input_correct_phone_number));
                    return;
                }
                sendCaptcha(this.phoneNumber);
                break;
        }
    }

    private void sendCaptcha(String phoneNumber) {
        // The callback is given the cleaned number, not the raw field text.
        logger.sendResetCode(phoneNumber, new SendCaptchaCallback(this, phoneNumber));
    }
}
