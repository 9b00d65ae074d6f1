/*
 * Handles the reply to the save request of ModifyInfoActivity. A loading view covers the request,
 * and a failure hides it and toasts. Success writes the new value into the application's cached
 * user, commits it, toasts and closes the screen.
 */
package com.altaren.student.control.user;

import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.student.R;
import com.altaren.student.app.MyApplication;
import com.altaren.student.entity.UserInfo;

/**
 * Once the server accepts the value of ModifyInfoActivity, stores it in the cached user (503 nick,
 * 504 real name) and closes the screen.
 */
class SaveInfoCallback extends JsonCallback<Object> {

    private final ModifyInfoActivity activity;

    SaveInfoCallback(ModifyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onRequestStarted(int what) {
        activity.showLoading("");
    }

    @Override
    protected void onSucceed(int what, Object data, String msg) {
        activity.hideLoading();
        // The activity's modifyItem and newValue are read only when the reply arrives, so they
        // must not change while the request runs.
        UserInfo userInfo = MyApplication.initOnMainProcess().getUserInfo();
        // Any modifyItem other than 503 is treated as the real name, not only 504.
        if (activity.modifyItem == 503) {
            userInfo.setNick(activity.newValue);
        } else {
            userInfo.setReal_name(activity.newValue);
        }
        // The cached user is changed and committed only after the server has accepted the value.
        userInfo.commit();
        ToastUtils.show(R.string.modify_success);
        activity.finish();
    }

    @Override
    protected void onFailed(int what, String msg, int errorCode) {
        activity.hideLoading();
        ToastUtils.show(msg);
    }
}
