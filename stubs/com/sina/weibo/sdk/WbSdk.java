// Stand-in for the Weibo SDK's com.sina.weibo.sdk.WbSdk: install does nothing.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {
    /**
     * Does nothing here, while the SDK registers the app key for later calls.
     */
    public static void install(Context context, AuthInfo authInfo) {
    }
}
