/*
 * Handles the reply to a resend from CheckCaptchaActivity. The countdown restarts only once the
 * server confirms. A failure only toasts the server's message and starts no countdown.
 */
package com.altaren.student.control.register;

import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.utils.ToastUtils;

/**
 * Reply to a resend of the reset-password code: the countdown starts again.
 */
class ResendCaptchaCallback extends JsonCallback<Object> {
    private final CheckCaptchaActivity activity;

    ResendCaptchaCallback(CheckCaptchaActivity activity) {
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
