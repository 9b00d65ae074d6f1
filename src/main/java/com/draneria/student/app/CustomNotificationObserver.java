/*
 * Receives custom notifications from the NIM SDK, logs the session, content and sender of each,
 * and hands non-empty content to CustomMessageHandler.
 */
package com.draneria.student.app;

import com.draneria.engine.utils.LogUtils;
import com.draneria.engine.utils.StringUtils;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

class CustomNotificationObserver implements Observer<CustomNotification> {
    final YXHelp yxHelp;

    CustomNotificationObserver(YXHelp yxHelp) {
        this.yxHelp = yxHelp;
    }
    //接收推送消息
    @Override
    public void onEvent(CustomNotification customNotification) {
        // Logging comes before the content check, so empty notifications are logged too, with
        // their session and sender.
        LogUtils.debug("推送消息：" + customNotification.getSessionId() + "--"
                + customNotification.getContent() + "--"
                + customNotification.getFromAccount());
        try {
            // Empty content is skipped. Any exception from CustomMessageHandler is caught and
            // printed, so one bad notification cannot escape the observer callback.
            if (!StringUtils.isEmpty(customNotification.getContent())) CustomMessageHandler.handle(customNotification.getContent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
