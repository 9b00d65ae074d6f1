/*
 * Sends a message to Logger2's verbose output under its default tag.
 */
package com.altaren.engine.utils;

import com.altaren.engine.utils.log.Logger2;

public class LogUtils {

    public static void log(String msg) {
        Logger2.log(msg);
    }
}
