/*
 * Handles the reply to a registration code request from RegisterPhoneActivity. The countdown
 * starts only after the server confirms the send. A failed request starts no countdown and only
 * toasts the server's message.
 */
package com.altaren.student.control.register;

import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.utils.ToastUtils;

/**
 * Reply to the register captcha request: starts the countdown, or shows the server's message.
 */
class RegisterCaptchaCallback extends JsonCallback<Object> {
    private final RegisterPhoneActivity activity;

    RegisterCaptchaCallback(RegisterPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSucceed(int what, Object obj, String msg) {
        activity.resetCountdown();
    }

    @Override
    protected void onFailed(int what, String msg, int errorCode) {
        ToastUtils.show(msg);
    }

    @Override
    protected void onRequestStarted(int what) {
    }
}
