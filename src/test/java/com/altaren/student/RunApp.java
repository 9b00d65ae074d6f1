/*
 * Drives the whole app from a command line. main stores the click texts in a system property and
 * runs the Screen test class through JUnitCore. Screen starts StudentServer and builds the
 * launcher activity, then alternates clicking a view by its text with settle, which pumps the
 * looper, follows started activities and prints the view tree. The exit code reports whether the
 * run passed.
 */
package com.altaren.student;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altaren.server.StudentServer;

import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app's launcher activity under Robolectric (outside of mvn test) against the stand-in
 * server on a free port, advances the clock, starts each activity that the app starts and prints
 * the top screen (or its open dialog) with the visible views and their text. Each argument, or
 * each line of one, is the text (or content description) of a view to click, after which the screen is printed again; the
 * last screen is saved to target/screen.png.
 * Run: mvn -q test-compile exec:exec@run -Dclicks=$'登录\n忘记密码？'
 */
public class RunApp {
    public static void main(String[] args) {
        // a system property, not a static field: Screen runs in Robolectric's own class loader
        System.setProperty("runapp.clicks", String.join("\n", args));
        // Failures are printed with their stack traces, and the exit status is 0 only when the run
        // succeeded, so a script can check it.
        Result result = new JUnitCore().run(Screen.class);
        for (Failure f : result.getFailures()) System.err.println(f.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // real drawing, so the screen can be saved as a PNG
    public static class Screen {
        /**
         * Started activities are pushed and finished ones popped, so peek is the screen a user
         * would see.
         */
        private final Deque<Activity> screens = new ArrayDeque<>();

        @Test
        public void launch() throws Exception {
            // Port 0 lets the system choose a free port; the URLs are set before the launcher
            // activity is built, so they are in place when it starts.
            StudentServer server = new StudentServer(0);
            server.start();
            System.setProperty("student.api", server.getBaseUrl());
            System.setProperty("student.translate", server.getTranslateUrl());
            Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            start(intent);
            // Runs main-looper tasks that fall due within three seconds of emulated time.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            View root = settle();
            // With no clicks the property is empty, "".split gives one empty entry, and that entry
            // is skipped, so the first screen is only printed and saved.
            for (String text : System.getProperty("runapp.clicks", "").split("\n")) {
                if (text.trim().isEmpty()) continue;
                System.out.println("--- click \"" + text + "\"");
                View target = find(root, text);
                // A text no view shows fails the run, and main exits 1. The matched view is often
                // a label inside a clickable row, so the click goes to the nearest clickable
                // ancestor; the climb stops at the window root, whose parent isn't a View.
                if (target == null) throw new AssertionError("no view shows \"" + text + "\"");
                while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
                target.performClick();
                root = settle();
            }
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen saved to target/screen.png");
            server.stop();
        }

        private void start(Intent intent) throws ClassNotFoundException {
            Class<? extends Activity> cls =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            screens.push(Robolectric.buildActivity(cls, intent).setup().get());
        }

        /**
         * Gives the server about a second to answer while the clock runs on, starting each activity
         * that the app starts and dropping finished ones; prints and returns the top screen.
         */
        private View settle() throws Exception {
            // Each round sleeps 50 ms of real time, so the server can answer, and advances the
            // main looper 100 ms; 20 rounds give about one real second.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                // Only one started intent is taken per round; activities started together come out
                // in later rounds.
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next != null) {
                    start(next);
                    // A newly started activity resets the count, so it gets a full window of its
                    // own to load.
                    i = 0;
                }
                while (screens.size() > 1 && screens.peek().isFinishing()) screens.pop();
            }
            // The pop loop above keeps the bottom activity even when it is finishing, so peek
            // never returns null.
            Activity top = screens.peek();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The latest dialog is used only while it is still showing; otherwise the top
            // activity's window is printed.
            View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
                    : top.getWindow().getDecorView();
            System.out.println("=== " + top.getClass().getSimpleName() + (root == top.getWindow().getDecorView() ? "" : " (dialog)"));
            print(root);
            return root;
        }

        static void print(View root) {
            ShadowLooper.idleMainLooper();
            dump(root, "");
        }

        static void dump(View v, String indent) {
            if (v.getVisibility() != View.VISIBLE) return;
            String line = indent + v.getClass().getSimpleName();
            if (v instanceof TextView) line += " \"" + ((TextView) v).getText() + "\"";
            if (v.getContentDescription() != null) line += " [" + v.getContentDescription() + "]";
            System.out.println(line);
            if (v instanceof ViewGroup)
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                    dump(((ViewGroup) v).getChildAt(i), indent + "  ");
        }

        static View find(View v, String text) {
            // A TextView matches by its text even when hidden, but a content description matches
            // only on a visible view. The search is depth-first, and the first match in child
            // order wins.
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
            if (v.getVisibility() == View.VISIBLE && text.equals(String.valueOf(v.getContentDescription()))) return v;
            if (v instanceof ViewGroup)
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    View found = find(((ViewGroup) v).getChildAt(i), text);
                    if (found != null) return found;
                }
            return null;
        }
    }
}
