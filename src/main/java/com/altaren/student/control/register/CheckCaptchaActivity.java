/*
 * Drives the screen where the user enters the code sent to the phone number passed in the
 * "phoneNumber" intent extra. onCreate binds the views, shows the resend countdown text and
 * schedules countdownTask one second later. Taps either send a new reset code or verify the
 * entered code, both through the inherited logger with callbacks that receive this activity.
 * countdownSeconds, handler and countdownTask are package-visible and shared with the countdown
 * task, and resetCountdown lets other classes in this package restart the count at 60.
 */
package com.altaren.student.control.register;

import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.altaren.engine.utils.StringUtils;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.widget.AppTitleBar;
import com.altaren.student.widget.VerifyCodeView;

/**
 * 校验验证码
 */
public class CheckCaptchaActivity extends BaseActivity implements View.OnClickListener {

    private AppTitleBar titleBar;
    private VerifyCodeView verifyCodeView;

    Button nextButton;
    TextView resendText;

    private String phoneNumber;

    /**
     * Seconds shown in the resend text. It starts at 60, resetCountdown sets it back to 60, and
     * updateResendText reads it.
     */
    int countdownSeconds = 60;
    /**
     * Bound to the Looper of the thread that constructs the activity. countdownTask is posted
     * here, and onDestroy removes it from this same handler.
     */
    Handler handler = new Handler();

    /**
     * Kept in a field so that the same instance is posted in initData and resetCountdown and
     * removed in onDestroy.
     */
    Runnable countdownTask = new CheckCaptchaCountdownTask(this);

    // Lets the countdown task update the resend text
    static void refreshResendText(CheckCaptchaActivity activity, boolean isCounting) {
        // updateResendText is private, so the countdown task reaches it only through this static
        // forwarder.
        activity.updateResendText(isCounting);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_captcha);

        // findViews must run first, because initData and bindListeners both dereference the view
        // fields it fills.
        findViews();
        initData();
        bindListeners();
    }

    private void initData() {
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        String title = getString(R.string.two);
        SpannableString spannableString = new SpannableString(title);
        // The first character gets the app_text_5 colour and the rest is drawn at 80% size. The
        // title needs at least one character, or the span ending at index 1 is out of range.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_text_5)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(0.8f), 1, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleBar.setTitleRightContent(spannableString);
        // The counting text appears at once, while the first tick is only posted one second later.
        updateResendText(true);
        handler.postDelayed(countdownTask, 1000L);
    }

    private void bindListeners() {
        nextButton.setOnClickListener(this);
        resendText.setOnClickListener(this);
        verifyCodeView.setOnInputCompleteListener(new CaptchaInputCompleteListener(this));
    }

    private void findViews() {
        titleBar = (AppTitleBar) findViewById(R.id.app_title_bar);
        nextButton = (Button) findViewById(R.id.btn_check_captcha_next);
        resendText = (TextView) findViewById(R.id.tv_check_captcha_resend);
        verifyCodeView = (VerifyCodeView) findViewById(R.id.verifyCodeView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.btn_check_captcha_next:
                String verifyCode = verifyCodeView.getVerifyCodeStr();
                // A blank code stops here with a toast, before any request is made.
                if (StringUtils.isBlank(verifyCode)) {
                    ToastUtils.show(getString(R.string.please_input_phone_number));
                    return;
                }
                verifyCaptcha(phoneNumber, verifyCode);
                break;
            case R.id.tv_check_captcha_resend:
                requestCaptcha(phoneNumber);
                break;
        }
    }

    private void requestCaptcha(String phoneNumber) {
        // phoneNumber comes from the intent extra and is null if the extra was missing.
        logger.sendResetCode(phoneNumber, new ResendCaptchaCallback(this));
    }

    private void verifyCaptcha(String phoneNumber, String captcha) {
        // The callback keeps both the phone number and the code, so it has them after the reply
        // arrives.
        logger.verifyResetCode(phoneNumber, captcha, new CheckCaptchaCallback(this, captcha, phoneNumber));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending task stops it from running against a destroyed activity.
        handler.removeCallbacks(countdownTask);
    }

    final void resetCountdown() {
        // Clears the old code and disables the resend text while the new count runs. Unlike
        // initData, the task is posted with no delay.
        verifyCodeView.setVerifyCode("");
        resendText.setEnabled(false);
        countdownSeconds = 60;
        handler.post(countdownTask);
        updateResendText(true);
    }

    private void updateResendText(boolean isCounting) {
        String hint = getResources().getString(R.string.no_receive_resend);
        String text;
        if (isCounting) {
            // The three format arguments are an opening bracket, the seconds and "s" with a
            // closing bracket. For example, at 60 seconds they are "（", 60 and "s）".
            text = String.format(hint, "（", countdownSeconds, "s）");
        } else {
            // When not counting, all three arguments are empty strings, so the text shows no
            // count.
            text = String.format(hint, "", "", "");
        }
        resendText.setText(text);
    }
}
