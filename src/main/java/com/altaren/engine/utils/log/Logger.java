/*
 * Warning-level logcat output; a null message is logged as the text "null".
 */
package com.altaren.engine.utils.log;

import android.util.Log;

public class Logger {

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
