/*
 * Full-width bottom popup that asks the user to confirm clearing the cache. The bound
 * PopupClickHandler gets the taps. Confirm posts a message to the popup's handler, which cleans
 * expired log files through FileLogger, closes the popup and shows a success toast; cancel only
 * closes it. dismiss is overridden so queued messages are dropped whenever the popup closes.
 */
package com.altaren.student.control.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.altaren.engine.base.AppContext;
import com.altaren.engine.utils.ScreenUtils;
import com.altaren.engine.utils.ToastBuilder;
import com.altaren.engine.utils.log.FileLogger;
import com.altaren.student.R;
import com.altaren.student.binding.PopupClearBinding;

/**
 * 清除缓存弹窗
 */

public class ClearCachePopup extends PopupWindow {

    private Handler handler;
    /**
     * Declared final with a constant initializer so it can serve as the switch case label in the
     * handler.
     */
    private final int clearMessage = 100;//用来清除缓存的

    private Context context;

    private PopupClearBinding binding;
    private View contentView;


    public ClearCachePopup() {
        // Takes the application-wide context from AppContext rather than an activity, which is
        // what lets the popup have a no-argument constructor.
        context = AppContext.getInstance().getContext();
        initView();
    }

    @SuppressLint("HandlerLeak")
    private void initView() {

        binding = PopupClearBinding.inflate(LayoutInflater.from(context), null, false);
        contentView = binding.getRoot();

        setContentView(contentView);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        // Height is the screen minus the status bar, e.g. 1920 − 72 = 1848 px, so the popup covers
        // everything below the status bar.
        setHeight(ScreenUtils.getScreenHeight() - ScreenUtils.getStatusBarHeight());
        setFocusable(true);//设置为获取焦点或不可获取焦点
        setOutsideTouchable(true);//设置为是否可以获取外部Touch事件
        update();
        // A fully transparent background (ColorDrawable(0)) is set together with
        // outside-touchable, so taps outside the content can dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(0));

        binding.setViewModel(new PopupClickHandler());
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case clearMessage:
                        FileLogger.getInstance().cleanExpiredLogs();
                        dismiss();
                        ToastBuilder.with(context).show(context.getString(R.string.clear_success));
                        break;
                }
            }
        };
    }

    //在某个view出显示此弹窗
    public void showAtBottom(View anchorView) {
        // The guard keeps a repeated call from showing an already visible popup a second time.
        if (!isShowing()) {
            showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Drops a clear message still in the queue, e.g. when an outside tap closes the popup
        // before the message is handled.
        handler.removeCallbacksAndMessages(null);
    }

    public class PopupClickHandler {  //弹窗中的事件处理

        public void onClearConfirm(View view) {
            // The cleanup runs when the main looper handles the message, not inside the click
            // callback itself.
            handler.sendEmptyMessage(clearMessage);//发出清除缓存的消息
        }

        public void onCancel(View view) {
            dismiss();
        }
    }

}
