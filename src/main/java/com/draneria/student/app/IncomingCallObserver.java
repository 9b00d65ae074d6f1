/*
 * Receives the NIM SDK's incoming audio/video call events and does nothing with them but write a
 * debug line; it neither answers nor rejects a call.
 */
package com.draneria.student.app;

import com.draneria.engine.utils.LogUtils;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

class IncomingCallObserver implements Observer<AVChatData> {


    final YXHelp yxHelp;

    IncomingCallObserver(YXHelp yxHelp) {
        this.yxHelp = yxHelp;
    }
    @Override
    public void onEvent(AVChatData data) {
        // Incoming call requests are only logged here, with the caller's account.
        LogUtils.debug("云信视屏：收到云信视屏请求==================" + data.getAccount());
    }

}
