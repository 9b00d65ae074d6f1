/*
 * Handles the reply to the textbook topics request of SelectTopicActivity. A loading view covers
 * the request, and a failure toasts the server message. A non-empty topic list is given both to
 * the chapter tabs and to the activity's topic list.
 */
package com.altaren.student.control.textbook;

import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.student.entity.TextBookInfo;

/**
 * Fills SelectTopicActivity's chapter tabs and topic list with the textbook's topics.
 */
class TopicsLoadCallback extends JsonCallback<TextBookInfo> {
    private final SelectTopicActivity activity;

    TopicsLoadCallback(SelectTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSucceed(int what, TextBookInfo textbook, String msg) {
        // A null textbook, null topics or an empty list leaves the tabs and the list as they were,
        // so an empty reply changes nothing on screen.
        if (textbook != null && textbook.getTopics() != null && !textbook.getTopics().isEmpty()) {
            activity.chapterAdapter.setTopics(textbook.getTopics());
            SelectTopicActivity.accessRefreshTopics(activity, textbook.getTopics());
        }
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
