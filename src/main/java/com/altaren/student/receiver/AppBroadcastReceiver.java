/*
 * Registered as a broadcast receiver, but onReceive does nothing with any intent.
 */
package com.altaren.student.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AppBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
