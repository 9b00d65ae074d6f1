/*
 * Answers the topic-pick request of SelectTopicActivity. A loading view shows while the request
 * runs, and a failure only toasts the server message and leaves the screen open. Success hands the
 * returned topic back to the caller and closes the screen.
 */
package com.altaren.student.control.textbook;

import android.content.Intent;

import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.student.entity.TopicInfo;

/**
 * Returns the topic chosen in SelectTopicActivity, as the server states it, with result 404.
 */
class PickTopicCallback extends JsonCallback<TopicInfo> {
    private final SelectTopicActivity activity;

    PickTopicCallback(SelectTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSucceed(int what, TopicInfo topic, String msg) {
        // The topic is stored under the simple class name of TopicInfo, so the caller must read it
        // under that key and check for result code 404.
        activity.setResult(404, new Intent().putExtra(TopicInfo.class.getSimpleName(), topic));
        activity.finish();
    }

    @Override
    protected void onFailed(int what, String msg, int error_code) {
        ToastUtils.show(msg);
    }

    @Override
    protected void onRequestStarted(int what) {
        activity.showLoading("");
    }

    @Override
    public void onRequestCompleted(int what) {
        activity.hideLoading();
    }
}
