/*
 * Handles the reply to SendCaptchaActivity's request for a reset-password code. On success it
 * opens CheckCaptchaActivity with the number under "phoneNumber". On failure it toasts the
 * server's message.
 */
package com.altaren.student.control.register;

import android.content.Intent;

import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.utils.ToastUtils;

/**
 * Reply to the reset-password captcha request: the code was sent, so it is asked for next.
 */
class SendCaptchaCallback extends JsonCallback<Object> {
    private final SendCaptchaActivity activity;
    private final String phoneNumber;

    SendCaptchaCallback(SendCaptchaActivity activity, String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    protected void onSucceed(int what, Object obj, String msg) {
        Intent intent = new Intent(activity, CheckCaptchaActivity.class);
        intent.putExtra("phoneNumber", phoneNumber);
        // SendCaptchaActivity stays open underneath, and ResetPasswordCallback closes it later
        // through AppContext.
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
