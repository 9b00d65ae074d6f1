/*
 * A translucent, title-less dialog that shows an optional title, scrollable content and one or two
 * buttons from the custom_dialog_hint layout. initView inflates the layout once; each fluent
 * setter looks up its view lazily on first use and returns the dialog for chaining. Buttons start
 * out wired to a shared listener that cancels the dialog, and the listener setters replace it only
 * on buttons already looked up, so text setters must run before listener setters. Adding the left
 * button also switches the right button to its paired background.
 */
package com.altaren.engine.utils;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.ColorRes;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altaren.engine.R;

public class HintDialog extends Dialog {

    private Context context;
    private TextView contentView;
    private TextView rightButton;
    private TextView leftButton;
    /**
     * Default button action: cancel the dialog. Text and color setters attach it when they first
     * reveal a button.
     */
    private View.OnClickListener clickListener;
    private View rootView;
    private LinearLayout backgroundLayout;
    /**
     * 1 selects the logo background; any other value, including the 0 left by the one-argument
     * constructor, selects the plain one.
     */
    private int dialogType;
    private TextView titleView;
    private LinearLayout buttonLayout;

    public HintDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        initView();
    }

    public HintDialog(Context context, int dialogType) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        this.dialogType = dialogType;
        initView();
    }

    public static HintDialog createLogoDialog(Context context) {
        HintDialog dialog = new HintDialog(context, 1);
        return dialog;
    }

    private void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.custom_dialog_hint, null);
        backgroundLayout = (LinearLayout) rootView.findViewById(R.id.ll_bg_whole);
        switch (dialogType) {
            case 1:
                backgroundLayout.setBackgroundResource(R.drawable.bg_dialog_hint_logo);
                // Moves the panel up from its laid-out position, by 60 dp here and by 30 dp for
                // the plain style.
                backgroundLayout.setY(-ScreenUtils.dpToPx(60.0F));
                break;
            default:
                backgroundLayout.setBackgroundResource(R.drawable.bg_dialog_hint);
                backgroundLayout.setY(-ScreenUtils.dpToPx(30.0F));
                break;
        }
        buttonLayout = (LinearLayout) rootView.findViewById(R.id.ll_bt_whole);
        setContentView(rootView);
        // Touching outside does not cancel, but the back key does unless setDismissible(false) is
        // called.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        };
        // A disabled view swallows taps without running its click listener, so tapping the
        // background cancels only after setTouchEnabled(true).
        rootView.setEnabled(false);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });
    }

    public HintDialog setTitle(String title) {
        if (titleView == null) {
            titleView = (TextView) rootView.findViewById(R.id.tv_title);
        }
        titleView.setVisibility(View.VISIBLE);
        // Concatenation turns a null title into the text "null" instead of throwing.
        titleView.setText("" + title);
        return this;
    }

    public HintDialog setContent(String content) {
        if (contentView == null) {
            contentView = (TextView) rootView.findViewById(R.id.tv_content);
        }
        contentView.setText("" + content);
        // Lets the text view scroll its content when the text is taller than the view.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        return this;
    }

    public HintDialog setContentColor(@ColorRes int color) {
        if (contentView == null) {
            contentView = (TextView) rootView.findViewById(R.id.tv_content);
        }
        // color is a resource id, resolved through the dialog's context.
        contentView.setTextColor(context.getResources().getColor(color));
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        return this;
    }

    public HintDialog setDismissible(boolean isDismissible) {
        this.setCancelable(isDismissible);
        return this;
    }

    public HintDialog setRightButton(String text, final OnHintClickListener clickListener) {
        setRightButtonText(text);
        // The text setter must run first: it looks up the button that the listener setter attaches
        // to.
        setRightButtonListener(clickListener);
        return this;
    }

    public HintDialog setRightButtonText(String text) {
        buttonLayout.setVisibility(View.VISIBLE);
        // First use reveals the button and the button bar and gives it the cancel listener;
        // setRightButtonText and setRightButtonColor share this step.
        if (rightButton == null) {
            rightButton = (TextView) rootView.findViewById(R.id.bt_right);
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setBackgroundResource(R.drawable.icon_dialog_hint_bt_w);
            rightButton.setOnClickListener(clickListener);
        }
        rightButton.setText("" + text);
        return this;
    }

    public HintDialog setRightButtonColor(@ColorRes int color) {
        buttonLayout.setVisibility(View.VISIBLE);
        if (rightButton == null) {
            rightButton = (TextView) rootView.findViewById(R.id.bt_right);
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setBackgroundResource(R.drawable.icon_dialog_hint_bt_w);
            rightButton.setOnClickListener(clickListener);
        }
        rightButton.setTextColor(context.getResources().getColor(color));
        return this;
    }

    public HintDialog setRightButtonListener(final OnHintClickListener clickListener) {
        // A null listener, or a button not yet looked up, leaves the current action, the default
        // cancel, unchanged. A supplied listener replaces the cancel, so it must dismiss the
        // dialog itself if the dialog should close.
        if (rightButton != null && clickListener != null) {
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onClick2(HintDialog.this, v);
                }
            });
        }
        return this;
    }

    public HintDialog setLeftButtonColor(@ColorRes int left, @ColorRes int right) {
        // Called first so that rightButton exists before its background is switched below.
        setRightButtonColor(right);
        if (leftButton == null) {
            leftButton = (TextView) rootView.findViewById(R.id.bt_left);
            leftButton.setOnClickListener(clickListener);
            leftButton.setVisibility(View.VISIBLE);
            // With two buttons the right one takes the paired right-hand background; this runs
            // once, whichever of this method or setButtonTexts reveals the left button first.
            rightButton.setBackgroundResource(R.drawable.icon_dialog_hint_bt_r);
            leftButton.setBackgroundResource(R.drawable.icon_dialog_hint_bt_l);
        }
        leftButton.setTextColor(context.getResources().getColor(left));
        return this;
    }

    public HintDialog setButtonTexts(String leftText, String rightText) {
        setRightButtonText(rightText);
        if (leftButton == null) {
            leftButton = (TextView) rootView.findViewById(R.id.bt_left);
            leftButton.setOnClickListener(clickListener);
            leftButton.setVisibility(View.VISIBLE);
            rightButton.setBackgroundResource(R.drawable.icon_dialog_hint_bt_r);
            leftButton.setBackgroundResource(R.drawable.icon_dialog_hint_bt_l);
        }
        leftButton.setText("" + leftText);
        return this;
    }

    public HintDialog setButtons(String leftText, String rightText, final OnHintClickListener leftListener, final OnHintClickListener rightListener) {
        // Texts before listeners, for the same reason as in setRightButton.
        setButtonTexts(leftText, rightText);
        setButtonListeners(leftListener, rightListener);
        return this;
    }

    public HintDialog setButtonListeners(final OnHintClickListener leftListener, final OnHintClickListener rightListener) {
        setRightButtonListener(rightListener);
        if (leftButton != null && leftListener != null) {
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leftListener.onClick2(HintDialog.this, v);
                }
            });
        }
        return this;
    }

    public HintDialog setTouchEnabled(boolean isTouchEnabled) {
        // true lets a tap on the background cancel the dialog, through the listener set in
        // initView.
        rootView.setEnabled(isTouchEnabled);
        return this;
    }

    /**
     * Receives the dialog as well as the clicked view so the callback can dismiss it.
     */
    public interface OnHintClickListener {
        void onClick2(HintDialog dialog, View v);
    }


}
