/*
 * Shows a full-height notice popup that closes from its OK view, in two steps. The first dismiss
 * call makes the root layout transparent and posts a message to a handler. The handler's own
 * dismiss call then closes the window, and the dismissPending flag the two share decides which
 * step runs. showAtView restores the dimmed background each time the popup opens.
 */
package com.altaren.student.control.call;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.tendcloud.tenddata.TCAgent;
import com.altaren.engine.base.AppContext;
import com.altaren.engine.utils.ScreenUtils;
import com.altaren.student.R;
import com.altaren.student.binding.PopupCallNoticeBinding;

public class CallNoticePopup extends PopupWindow {
    /**
     * Message code the handler matches; the first dismiss step posts it, and only this value
     * triggers the second step.
     */
    private final int dismissMessage = 100;

    private Context context;
    private Handler dismissHandler;

    private PopupCallNoticeBinding binding;
    private View rootView;

    private boolean dismissPending;

    public CallNoticePopup() {
        context = AppContext.getInstance().getContext();

        initView();
    }

    private void initView() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.popup_call_notice, null, false);

        rootView = binding.getRoot();
        setContentView(rootView);

        setWidth(LayoutParams.MATCH_PARENT);
        // Fills the screen below the status bar, e.g. a 1920 pixel screen with a 72 pixel status
        // bar gives a height of 1848.
        setHeight(ScreenUtils.getScreenHeight() - ScreenUtils.getStatusBarHeight());
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // Color value 0 is fully transparent, so only the layout's own background color shows.
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(R.style.AnimPopupTopRight);

        binding.okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Bound to the looper of the thread that builds the popup, so the posted close runs on a
        // later pass of that loop, after the background change.
        dismissHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case dismissMessage:
                        dismiss();
                        break;
                }
            }
        };
    }

    public void showAtView(View parent) {
        if (!isShowing()) {
            TCAgent.onEvent(context, "227");
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            // Reapplied on every show because the first dismiss step leaves this background
            // transparent.
            binding.rootLayout.setBackgroundColor(context.getResources().getColor(R.color.app_bg_t1));
        }
    }

    // The first call clears the dimmed background and posts a message; the second call really dismisses.
    @Override
    public void dismiss() {
        if (!dismissPending) {
            dismissPending = true;
            binding.rootLayout.setBackgroundColor(Color.TRANSPARENT);
            dismissHandler.sendEmptyMessageDelayed(dismissMessage, 0);
        } else {
            dismissPending = false;
            super.dismiss();
        }
    }
}
