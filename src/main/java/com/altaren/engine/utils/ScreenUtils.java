/*
 * Static helpers built on Resources.getSystem(), which describes the whole display rather than any
 * one window.
 */
package com.altaren.engine.utils;

import android.content.res.Resources;

/**
 * Sizes of the device screen, read from the system resources.
 */
public class ScreenUtils {

    public static int dpToPx(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 3dp at density 1.5
        // gives 4.5, then 4.5 + 0.5 = 5 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5F);
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * 0 when the system defines no status bar height.
     */
    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
