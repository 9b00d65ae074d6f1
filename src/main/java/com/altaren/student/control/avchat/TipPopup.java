/*
 * Pops up a short channel message next to an anchor view and closes it by itself five seconds
 * after it opens. showTip turns each "#&|" into a line break and sets the text. If the popup is
 * not already open, it shows it and schedules message 101 on a Handler that dismisses it.
 */
package com.altaren.student.control.avchat;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.altaren.engine.base.AppContext;
import com.altaren.engine.utils.ScreenUtils;
import com.altaren.student.binding.PopupChannelShowMsgBinding;

public class TipPopup
        extends PopupWindow
{
    private final int hideWhat = 101;
    private PopupChannelShowMsgBinding binding;
    private Context context;
    private Handler handler;

    public TipPopup()
    {
        this.context = AppContext.getInstance().getContext();
        setupView();
    }

    private void setupHandler()
    {
        this.handler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                switch (msg.what)
                {
                    case hideWhat:
                        TipPopup.this.dismiss();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    private void setupView()
    {
        this.binding = PopupChannelShowMsgBinding.inflate(LayoutInflater.from(this.context), null, false);
        setContentView(this.binding.getRoot());
        setWidth(-2);
        setHeight(-2);
        setOutsideTouchable(true);
        update();
        setupHandler();
    }

    public void showTip(View anchorView, String message)
    {
        // The text updates even while the popup is showing, but the hide timer is only set when
        // the popup opens.
        this.binding.setMessage(message.replace("#&|", "\n"));
        if (!isShowing())
        {
            // Example: at 2 px per dp, a 100x40 px anchor gives x 92 and y -16, placing the popup
            // near the anchor's right edge.
            showAsDropDown(anchorView, anchorView.getWidth() - ScreenUtils.dpToPx(4.0F),
                    -(anchorView.getHeight() - ScreenUtils.dpToPx(12.0F)));
            this.handler.removeMessages(hideWhat);
            this.handler.sendEmptyMessageDelayed(hideWhat, 5000L);
        }
    }
}
