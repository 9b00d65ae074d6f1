// Stand-in for the TalkingData analytics SDK's com.tendcloud.tenddata.TCAgent: every call is a no-op.
package com.tendcloud.tenddata;

import android.content.Context;

/**
 * These methods do nothing, while the SDK records and uploads each event.
 */
public class TCAgent {
    public static boolean LOG_ON = true;

    public static void init(Context context) {
    }

    public static void setReportUncaughtExceptions(boolean enabled) {
    }

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }
}
