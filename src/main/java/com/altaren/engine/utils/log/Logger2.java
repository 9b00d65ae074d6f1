/*
 * Thin static wrappers over android.util.Log at the verbose, debug, info and error levels. Each
 * converts the message with String.valueOf, so a null message is logged as the text "null" instead
 * of reaching Log.
 */
package com.altaren.engine.utils.log;

import android.util.Log;

/**
 * Logcat output under the app's tag, or under a tag the caller names.
 */
public class Logger2 {

    private static final String TAG = "yoki";

    public static void log(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
