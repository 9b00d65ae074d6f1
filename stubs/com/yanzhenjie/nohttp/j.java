// Stand-in for NoHttp's logger config: a(tag) sets the log tag, a(debug) switches logging on/off.
package com.yanzhenjie.nohttp;

import android.util.Log;

public final class j {
    private static String tag = "NoHttp";
    private static boolean debug;

    private j() {
    }

    public static void a(String logTag) {
        tag = logTag;
    }

    public static void a(boolean isDebug) {
        debug = isDebug;
    }

    public static void log(String msg, Throwable t) {
        if (debug) {
            Log.d(tag, msg, t);
        }
    }
}
