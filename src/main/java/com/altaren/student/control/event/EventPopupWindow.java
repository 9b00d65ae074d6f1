/*
 * Shows a full-width popup holding one promotional image and a close button, inflated against the
 * application context from AppContext. Callers set the event and the image, either from a resource
 * or from a URL through Glide, and then call show with an anchor view, which also records the
 * anchor's context. Tapping the image dismisses the popup and, when an event has been set, opens
 * its web page. The close button only dismisses.
 */
package com.altaren.student.control.event;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.altaren.engine.base.AppContext;
import com.altaren.engine.utils.ScreenUtils;
import com.altaren.student.R;
import com.altaren.student.entity.EventInfo;

/**
 * 弹出窗口
 */
public class EventPopupWindow extends PopupWindow {
    private Context context;
    private View contentView;
    private ImageView promotionImage;
    private ImageButton closeButton;
    private EventInfo event;
    private Context anchorContext;

    public EventPopupWindow() {
        // The no-argument constructor takes the application context from AppContext, and all views
        // are inflated against it.
        context = AppContext.getInstance().getContext();
        init();
    }

    /**
     * 初始化视图
     */
    private void init() {
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_event, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The height leaves room for the status bar. For example, a 1920 px screen with a 72 px
        // status bar gives 1848 px, and the popup is shown anchored to the bottom.
        setHeight(ScreenUtils.getScreenHeight() - ScreenUtils.getStatusBarHeight());
        // Being focusable together with outside-touchable lets a touch outside the popup or the
        // back key dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // bindViews must run before setListeners, because the listeners are attached to the views
        // it looks up.
        bindViews();
        setListeners();
    }

    private void setListeners() {
        promotionImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (event != null) {
                    // The context recorded by show is preferred. The application context is used
                    // only when show has not yet been called.
                    EventWVActivity.start(anchorContext != null ? anchorContext : context, event);
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void bindViews() {
        promotionImage = (ImageView) contentView.findViewById(R.id.iv_promotion);
        closeButton = (ImageButton) contentView.findViewById(R.id.ib_close);
    }

    /**
     * 加载图片
     *
     * @param id 图片资源id
     */
    public void showImage(int id) {
        promotionImage.setImageResource(id);
    }

    public void show(View view) {
        //显示窗口
        anchorContext = view.getContext();
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    public void setEvent(EventInfo event) {
        this.event = event;
    }

    public void loadImage(String url) {
        // 加载图片
        Glide.with(context)
                .load(url)
                .into(promotionImage);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
