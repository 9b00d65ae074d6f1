/*
 * Handles the server's reply to checking the reset-password code. On success it opens
 * FindPasswordActivity with the phone number and the code the user typed. On failure it toasts the
 * server's message, and the user stays on the code screen.
 */
package com.altaren.student.control.register;

import android.content.Intent;

import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.utils.ToastUtils;

/**
 * Reply to the reset-password code check: a valid code leads on to the new password.
 */
class CheckCaptchaCallback extends JsonCallback<Object> {
    private final CheckCaptchaActivity activity;
    private final String captcha;
    private final String phoneNumber;

    CheckCaptchaCallback(CheckCaptchaActivity activity, String captcha, String phoneNumber) {
        this.activity = activity;
        this.captcha = captcha;
        this.phoneNumber = phoneNumber;
    }

    @Override
    protected void onSucceed(int what, Object obj, String msg) {
        Intent intent = new Intent(activity, FindPasswordActivity.class);
        intent.putExtra("phoneNumber", phoneNumber);
        // The receiving screen must read these same keys, "phoneNumber" and "captcha".
        intent.putExtra("captcha", captcha);
        activity.startActivity(intent);
    }

    @Override
    protected void onFailed(int what, String msg, int errorCode) {
        ToastUtils.show(msg);
    }

    @Override
    protected void onRequestStarted(int what) {
    }
}
