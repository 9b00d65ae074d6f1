/*
 * Joins a tag and a message with a fixed separator to build log text.
 */
package com.altaren.engine.utils.log.util;

public class LogUtils {

    /**
     * E.g. ("call", "{...}") gives "call -:- {...}".
     */
    public static String formatMessage(String tag, String msg) {
        return tag + " -:- " + msg;
    }
}
