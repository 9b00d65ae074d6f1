/*
 * Drives the app from launch the way a user would. Each newly started activity is taken from the
 * application's shadow queue and built with the intent it was given, so the tests move screen by
 * screen. Clicks are followed by idling the main looper so that the work they post runs before the
 * next step. Text clicks search only the visible view tree, so they reach only what is on screen.
 */
package com.altaren.student.control.welcome;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.altaren.engine.utils.PreferencesUtil;
import com.altaren.student.ServerTestBase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app at WelcomeActivity and follows the activities it starts, as a user would.
 */
public abstract class StartTestBase extends ServerTestBase {

    /** Starts the splash screen and lets its 3 s pass; returns the screen it opens. */
    protected Activity launch() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return next();
    }

    /** Waits for the app to start an activity and builds it with the intent it was given. */
    protected Activity next() {
        // The one-element array lets the lambda keep the intent it polled. getNextStartedActivity
        // removes the intent from the queue, so it must be kept from the same call that found it.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        try {
            // The class comes from the intent's component; a class that cannot be loaded fails the
            // test as an AssertionError.
            Class<? extends Activity> cls = Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, started[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Class<T> expected) {
        Activity activity = next();
        assertEquals(expected, activity.getClass());
        return (T) activity;
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idles so that whatever the click posted to the main looper runs before the caller goes
        // on.
        ShadowLooper.idleMainLooper();
    }

    /** Clicks the view showing or described by the text (or its nearest clickable parent). */
    protected static void clickText(View root, String text) {
        View view = find(root, text);
        assertNotNull("no view shows " + text, view);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    protected static void clickText(Activity activity, String text) {
        clickText(activity.getWindow().getDecorView(), text);
    }

    private static View find(View v, String text) {
        // Hidden and gone views are skipped along with their whole subtree. The search is depth
        // first, so the first match in child order wins. A missing content description becomes the
        // string "null" before it is compared.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (text.contentEquals(v instanceof TextView ? ((TextView) v).getText() : "") || text.equals(String.valueOf(v.getContentDescription()))) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    protected static String storedUserId() {
        // Gives an empty string when no user id is stored, which the logout checks read as logged
        // out.
        return (String) PreferencesUtil.getDefault().get("user_id", "");
    }
}
