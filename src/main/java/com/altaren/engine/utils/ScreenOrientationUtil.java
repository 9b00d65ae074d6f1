/*
 * Lazily created singleton that reads the orientation from resources on every call, so it follows
 * configuration changes.
 */
package com.altaren.engine.utils;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Reports the current screen orientation from the application's configuration.
 */
public class ScreenOrientationUtil {

    private static ScreenOrientationUtil instance;
    private final Context context;

    private ScreenOrientationUtil(Context context) {
        // Holds the application context, so the singleton never keeps an activity alive.
        this.context = context.getApplicationContext();
    }

    public static synchronized ScreenOrientationUtil getInstance(Context context) {
        // Only the first caller's context is used; later context arguments are ignored.
        if (instance == null) {
            instance = new ScreenOrientationUtil(context);
        }
        return instance;
    }

    public boolean isPortrait() {
        // Any value other than landscape counts as portrait, including an undefined orientation.
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }
}
