/*
 * Delays school searches. SchoolSearchWatcher posts SEARCH messages, and this handler, running on
 * the main looper, loads page 1 for the user's area when one arrives.
 */
package com.altaren.student.control.user;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.altaren.student.app.MyApplication;

/** Runs the school search of SelectSchoolActivity (first page) on the main thread. */
class SchoolHandler extends Handler {

    static final int SEARCH = 1;

    private final SelectSchoolActivity activity;

    SchoolHandler(SelectSchoolActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The search is skipped while the activity is finishing, so no request starts for a
        // closing screen.
        if (msg.what == SEARCH && !activity.isFinishing()) {
            activity.lastLoadTime = System.currentTimeMillis();
            SelectSchoolActivity.accessLoadSchools(activity, cityId(), 1);
        }
    }

    /**
     * Returns the user's area_id as a string. SchoolLoadMoreListener uses it too, so later pages
     * ask for the same area as page 1.
     */
    static String cityId() {
        return String.valueOf(MyApplication.initOnMainProcess().getUserInfo().getArea_id());
    }
}
