// Stand-in for the Weibo SDK's com.sina.weibo.sdk.auth.AuthInfo: holds the app key, redirect and scope.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    /**
     * Discards its arguments, while the SDK's AuthInfo keeps them for authorization.
     */
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
