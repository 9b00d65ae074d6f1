/*
 * Every public method funnels into the private show(msg, duration), which drops blank text and
 * posts the toast to the main thread. The resource-id overloads first resolve the text through the
 * application.
 */
package com.altaren.engine.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.altaren.engine.base.BaseApplication;

/**
 * System toasts over the application context; callable from any thread. Blank text shows nothing.
 */
public class ToastUtils {

    /**
     * Bound to the main looper, so toasts are always created on the UI thread, whichever thread
     * called show.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void show(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void show(int resId) {
        // Resolved through the application's resources; an unknown id throws
        // Resources.NotFoundException on the calling thread.
        show(BaseApplication.getInstance().getString(resId));
    }

    public static void showLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    public static void showLong(int resId) {
        showLong(BaseApplication.getInstance().getString(resId));
    }

    /**
     * msg and duration are final so the posted Runnable can capture them. The blank check runs on
     * the caller's thread, before anything is posted.
     */
    private static void show(final String msg, final int duration) {
        if (StringUtils.isBlank(msg)) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseApplication.getInstance(), msg, duration).show();
            }
        });
    }
}
