/*
 * Wraps a title-less Dialog built from engine_toast_dialog, with a transparent window background.
 * Its chained setters write straight into the dialog's views. Callers configure it with setIcon,
 * setMessage, setSize or setOnDismissListener, then call one of the show methods. In the
 * auto-dismissing variant, show also schedules a dismiss on the dialog's root view.
 */
package com.altaren.engine.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.altaren.engine.R;

/**
 * Toast-like dialog with an icon, a message and an optional button. with() gives one that closes
 * itself after two seconds, create() one that stays until dismissed.
 */
public class ToastBuilder {

    private static final long AUTO_DISMISS_MILLIS = 2000L;

    private final Dialog dialog;
    private final View rootView;
    private final ImageView iconView;
    private final TextView messageView;
    private final Button button;
    /**
     * Fixed at construction by the factory method that was used, with(...) or create(...).
     */
    private final boolean autoDismiss;

    private ToastBuilder(Context context, boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        dialog = new Dialog(context);
        // Must come before setContentView, because Dialog rejects feature requests once content
        // has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.engine_toast_dialog);
        // Makes the window transparent, so only the layout's own background shows around the
        // content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rootView = dialog.findViewById(R.id.engine_toast_root);
        iconView = (ImageView) dialog.findViewById(R.id.engine_toast_icon);
        messageView = (TextView) dialog.findViewById(R.id.engine_toast_message);
        button = (Button) dialog.findViewById(R.id.engine_toast_button);
    }

    public static ToastBuilder with(Context context) {
        return new ToastBuilder(context, true);
    }

    public static ToastBuilder create(Context context) {
        return new ToastBuilder(context, false);
    }

    public ToastBuilder setIcon(int resId) {
        iconView.setImageResource(resId);
        // Once an icon is set, the view is made visible; nothing in this class hides it again.
        iconView.setVisibility(View.VISIBLE);
        return this;
    }

    public ToastBuilder setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    public ToastBuilder setSize(int width, int height) {
        // Takes pixel sizes or the WindowManager.LayoutParams constants such as MATCH_PARENT and
        // WRAP_CONTENT.
        dialog.getWindow().setLayout(width, height);
        return this;
    }

    public ToastBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
        return this;
    }

    /**
     * Hidden until the caller makes it visible.
     */
    public Button getButton() {
        return button;
    }

    public void show() {
        dialog.show();
        if (autoDismiss) {
            // Posted on the root view, which is attached once the dialog is showing. The dismiss
            // then runs on the UI thread after two seconds.
            rootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, AUTO_DISMISS_MILLIS);
        }
    }

    public void show(String message) {
        setMessage(message);
        show();
    }

    public void showSuccess(String message) {
        // The icon is set before show(message), so it is in place when the dialog first draws.
        setIcon(R.drawable.engine_toast_success);
        show(message);
    }

    public void showError(String message) {
        setIcon(R.drawable.engine_toast_error);
        show(message);
    }

    public void dismiss() {
        // The isShowing check makes a second dismiss a no-op, for example when the timer fires
        // after the user already closed the dialog.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
