/*
 * Looks up views on an activity's window as a user sees them: find walks the decor view
 * depth-first, skips any view not shown (itself or an ancestor hidden) and returns the first
 * TextView whose text equals the given text. shows reports whether there is a match, and
 * find(Activity) fails the test when there is none.
 */
package com.altaren.student.control;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altaren.student.ServerTestBase;

import static org.junit.Assert.assertNotNull;

/** Finds the shown view with a given text on a screen, as a user would, and clicks it. */
public final class Screens {

    private Screens() {
    }

    public static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    public static TextView find(Activity activity, String text) {
        TextView view = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, view);
        return view;
    }

    private static TextView find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void click(Activity activity, String text) {
        find(activity, text).performClick();
        // The click goes to the TextView itself, not to a clickable parent; waitFor with a true
        // condition then idles the main looper once so the click's effects run.
        ServerTestBase.waitFor(() -> true);
    }
}
