/*
 * Keeps one process-wide list of open activities, so code without a Context of its own can reach
 * the foreground screen or close screens in bulk. Every method that reads or changes the list
 * locks the single instance. getContext, getActivity and onLogout work only through those locked
 * methods, so they never touch the list directly.
 */
package com.altaren.engine.base;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stack of the app's open activities, newest last. BaseActivity adds itself on create and new
 * intent and removes itself on destroy.
 */
public class AppContext {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no lock.
     */
    private static final AppContext instance = new AppContext();

    private final List<Activity> activities = new ArrayList<>();

    public static AppContext getInstance() {
        return instance;
    }

    /**
     * An activity already on the stack is moved to the top.
     */
    public synchronized void addActivity(Activity activity) {
        // Removing first keeps each activity in the list at most once. A repeated add, such as one
        // on a new intent, reorders the list instead of duplicating the entry.
        activities.remove(activity);
        activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The top activity, or null when none is open.
     */
    public synchronized Activity getCurrentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * Same result as getCurrentActivity; it exists as a second name for callers.
     */
    public Activity getActivity() {
        return getCurrentActivity();
    }

    /**
     * The top activity, or the application while no activity is open.
     */
    public Context getContext() {
        Activity activity = getCurrentActivity();
        // Falls back to the application, so callers always get a non-null Context. That context
        // cannot host dialogs that need an activity window.
        return activity != null ? activity : BaseApplication.getInstance();
    }

    /**
     * Finishes every open activity of the given class.
     */
    public synchronized void finishActivity(Class<?> cls) {
        // The loop walks a copy because it removes entries as it goes; removing during direct
        // iteration would throw ConcurrentModificationException. The class must match exactly, so
        // subclass instances stay open.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().equals(cls)) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }

    public synchronized void finishAllActivities() {
        // The list is emptied before any finish call. The later removeActivity calls from those
        // activities then find nothing to remove.
        List<Activity> open = new ArrayList<>(activities);
        activities.clear();
        for (Activity activity : open) {
            activity.finish();
        }
    }

    /**
     * Ends the signed-in session's screens; the caller opens the login screen next.
     */
    public void onLogout() {
        finishAllActivities();
    }
}
