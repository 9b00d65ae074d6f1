/*
 * Handles the register request made by SetPasswordActivity. The returned UserInfo is stored on the
 * activity, and then submitRegistration is called with the activity's phoneNumber.
 */
package com.altaren.student.control.register;

import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.student.entity.UserInfo;

/**
 * Reply to the register request.
 */
class RegisterCallback extends JsonCallback<UserInfo> {
    private final SetPasswordActivity activity;

    RegisterCallback(SetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSucceed(int what, UserInfo userInfo, String msg) {
        // The user info is assigned first, so it is already set on the activity when
        // submitRegistration runs.
        activity.userInfo = userInfo;
        activity.submitRegistration(activity.phoneNumber);
    }

    @Override
    protected void onFailed(int what, String msg, int errorCode) {
        ToastUtils.show(msg);
    }

    @Override
    protected void onRequestStarted(int what) {
    }
}
