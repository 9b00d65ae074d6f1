/*
 * Writes to logcat under one fixed tag. Errors carry the caller's tag as a prefix: tag "open" with
 * msg "failed" logs "open: failed".
 */
package com.altaren.engine.utils.log;

import android.util.Log;

/**
 * Reports FileLogger's own failures to logcat, never to the log file.
 */
public class LogPrinter {

    private static final String TAG = "FileLogger";

    public static void writeError(String tag, String msg) {
        Log.e(TAG, tag + ": " + msg);
    }

    public static void writeWarning(String msg) {
        Log.w(TAG, msg);
    }
}
