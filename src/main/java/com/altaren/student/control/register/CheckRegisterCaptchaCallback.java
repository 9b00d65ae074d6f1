/*
 * Handles the reply to checking the registration code typed on RegisterPhoneActivity. On success
 * it opens SetPasswordActivity with the phone number under "phoneNumber". On failure it toasts the
 * server's message.
 */
package com.altaren.student.control.register;

import android.content.Intent;

import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.utils.ToastUtils;

/**
 * Reply to the register captcha check: a valid code leads on to setting the password.
 */
class CheckRegisterCaptchaCallback extends JsonCallback<Object> {
    private final RegisterPhoneActivity activity;
    private final String phoneNumber;

    CheckRegisterCaptchaCallback(RegisterPhoneActivity activity, String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    protected void onSucceed(int what, Object obj, String msg) {
        Intent intent = new Intent(activity, SetPasswordActivity.class);
        intent.putExtra("phoneNumber", phoneNumber);
        // The phone screen is not finished, so going back from the password screen returns to it.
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
