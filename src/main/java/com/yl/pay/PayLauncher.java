/*
 * Opens PayActivity for a result under request code 1423 with the channel and order_info extras.
 * wxEventHandler is the static slot PayActivity uses to route a WeChat reply.
 */
package com.yl.pay;

import android.app.Activity;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class PayLauncher {
    static IWXAPIEventHandler wxEventHandler;

    public static void start(Activity activity, String channel, String payParams){
        Intent intent=new Intent(activity, PayActivity.class);
        intent.putExtra("channel",channel);
        intent.putExtra("order_info",payParams);
        activity.startActivityForResult(intent,1423);
    }
}
