/*
 * Handles the reply to the password change request. Success toasts and then calls the activity's
 * logoutAndExit, so the user has to log in with the new password. A failure only toasts the server
 * message and leaves the screen open.
 */
package com.altaren.student.control.user;

import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.student.R;

/**
 * Reply to the password change: a changed password means logging in again.
 */
class PasswordChangeCallback extends JsonCallback<Object> {
    private final ModifyPwdActivity activity;

    PasswordChangeCallback(ModifyPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSucceed(int what, Object obj, String msg) {
        ToastUtils.show(R.string.modify_password_success);
        activity.logoutAndExit();
    }

    @Override
    protected void onFailed(int what, String msg, int errorCode) {
        ToastUtils.show(msg);
    }

    /**
     * No loading view is shown for this request.
     */
    @Override
    protected void onRequestStarted(int what) {
    }
}
