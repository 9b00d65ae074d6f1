/*
 * Handles the reply to FindPasswordActivity's reset request. On success it toasts a confirmation
 * and closes every screen of the reset flow. On failure it toasts the server's message and leaves
 * the form open.
 */
package com.altaren.student.control.register;

import com.altaren.engine.base.AppContext;
import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.student.R;

/**
 * Reply to the password reset: the reset screens close, leaving the login screen that opened them.
 */
class ResetPasswordCallback extends JsonCallback<Object> {
    private final FindPasswordActivity activity;

    ResetPasswordCallback(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSucceed(int what, Object obj, String msg) {
        ToastUtils.show(R.string.reset_password_success);
        // The two earlier screens are closed through AppContext because this callback holds a
        // reference only to FindPasswordActivity.
        AppContext.getInstance().finishActivity(SendCaptchaActivity.class);
        AppContext.getInstance().finishActivity(CheckCaptchaActivity.class);
        activity.finish();
    }

    @Override
    protected void onFailed(int what, String msg, int errorCode) {
        ToastUtils.show(msg);
    }

    @Override
    protected void onRequestStarted(int what) {
    }
}
