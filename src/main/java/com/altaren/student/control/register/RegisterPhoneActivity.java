/*
 * Handles the first registration step: the user types a phone number into a spacing edit text and
 * asks for a registration code, then verifies it. The next button is tied by one
 * ButtonEnableWatcher to both the phone field and the code field. Requests go through the
 * inherited logger. After the code is sent, resetCountdown focuses and clears the code field, sets
 * countdownSeconds to 60 and posts countdownTask. The task redraws the button through
 * refreshCaptchaButton. The countdown is not started in onCreate, so it runs only after
 * resetCountdown is called.
 */
package com.altaren.student.control.register;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.utils.ButtonEnableWatcher;
import com.altaren.student.widget.ClearEditText;
import com.altaren.student.widget.ContentWithSpaceEditText;

/**
 * 1、校验手机号码
 * 2、检验手机验证码
 */
public class RegisterPhoneActivity extends BaseActivity implements View.OnClickListener {
    ContentWithSpaceEditText phoneEdit;
    private ClearEditText captchaEdit;
    Button getCaptchaButton;
    private Button nextButton;

    private String phoneNumber;
    /**
     * Loaded once in onCreate and filled with countdownSeconds by updateCaptchaButton. It must be
     * loaded before any counting update, or String.format receives a null format.
     */
    private String countdownFormat;

    int countdownSeconds = 60;
    Handler handler = new Handler();

    Runnable countdownTask = new RegisterCountdownTask(this);

    /**
     * Created during construction, so it already exists when bindListeners adds it ahead of the
     * button watcher.
     */
    private final TextWatcher phoneTextWatcher = new RegisterPhoneTextWatcher(this);

    // Lets the countdown task update the captcha button
    static void refreshCaptchaButton(RegisterPhoneActivity activity, boolean isCountingDown) {
        activity.updateCaptchaButton(isCountingDown);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_phone);
        findViews();
        // Runs before bindListeners, so the format is ready before any watcher or click can lead
        // to a counting update.
        loadCountdownFormat();
        bindListeners();
    }

    private void loadCountdownFormat() {
        countdownFormat = getResources().getString(R.string.count_down_60s);
    }

    private void bindListeners() {
        ButtonEnableWatcher watcher = new ButtonEnableWatcher(nextButton, phoneEdit, captchaEdit);
        phoneEdit.addTextChangedListener(phoneTextWatcher);
        phoneEdit.addTextChangedListener(watcher);
        captchaEdit.addTextChangedListener(watcher);
        getCaptchaButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    private void findViews() {
        phoneEdit = (ContentWithSpaceEditText) findViewById(R.id.piet_input_phone);
        captchaEdit = (ClearEditText) findViewById(R.id.cet_input_captcha);
        getCaptchaButton = (Button) findViewById(R.id.btn_get_captcha);
        nextButton = (Button) findViewById(R.id.btn_next);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_captcha:
                // The field is re-read on each click, so the latest edit is always the one sent.
                requestCaptcha(getPhoneNumber());
                break;
            case R.id.btn_next:
                // 校验手机验证码
                String captcha = captchaEdit.getText().toString().trim();
                verifyCaptcha(getPhoneNumber(), captcha);
                break;
        }
    }

    private void requestCaptcha(String phoneNumber) {
        logger.sendRegisterCode(phoneNumber, new RegisterCaptchaCallback(this));
    }

    private void verifyCaptcha(String phoneNumber, String captcha) {
        // The callback keeps the phone number but not the code.
        logger.verifyRegisterCode(phoneNumber, captcha, new CheckRegisterCaptchaCallback(this, phoneNumber));
    }

    private String getPhoneNumber() {
        String phone = phoneEdit.getText().toString().trim();
        // Only ordinary spaces are removed, so "123 4567 8901" becomes "12345678901". The stripped
        // value is also stored in the phoneNumber field.
        phoneNumber = phone.replaceAll(" ", "");
        return phoneNumber;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(countdownTask);
    }

    final void resetCountdown() {
        // Focus is moved to the code field only when it lacks it. Both the focusable flags and
        // both request calls are set so that the focus also takes in touch mode.
        if (!captchaEdit.hasFocus()) {
            captchaEdit.setFocusable(true);
            captchaEdit.setFocusableInTouchMode(true);
            captchaEdit.requestFocus();
            captchaEdit.requestFocusFromTouch();
        }
        captchaEdit.setText("");
        countdownSeconds = 60;
        // The first tick is posted with no delay, and the redraw below disables the button so that
        // no second request can start during the count.
        handler.post(countdownTask);
        updateCaptchaButton(true);
    }

    private void updateCaptchaButton(boolean isCountingDown) {
        String buttonText;
        if (isCountingDown) {
            // Counting state: disabled, grey outline, disabled text colour and the formatted
            // seconds. The else branch restores the enabled button with the "send again" text and
            // a green outline.
            buttonText = String.format(countdownFormat, countdownSeconds);
            getCaptchaButton.setEnabled(false);
            getCaptchaButton.setText(buttonText);
            getCaptchaButton.setBackgroundResource(R.drawable.shape_corners_transparent_grayline);
            getCaptchaButton.setTextColor(getResources().getColor(R.color.text_disabled));
        } else {
            getCaptchaButton.setEnabled(true);
            getCaptchaButton.setText(R.string.send_captcha_again);
            getCaptchaButton.setBackgroundResource(R.drawable.shape_corners_transparent_greenline);
            getCaptchaButton.setTextColor(getResources().getColor(R.color.text_color_6));
        }
    }
}
