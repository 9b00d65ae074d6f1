// Stand-in for the Weibo SDK's com.sina.weibo.sdk.share.WbShareHandler: Weibo is never installed
// here, so a share goes nowhere and reports nothing.
package com.sina.weibo.sdk.share;

import android.app.Activity;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    public WbShareHandler(Activity activity) {
    }

    public boolean registerApp() {
        return true;
    }

    /**
     * Drops the message, while the SDK hands it to Weibo.
     */
    public void shareMessage(WeiboMultiMessage message, boolean onlyClient) {
    }
}
