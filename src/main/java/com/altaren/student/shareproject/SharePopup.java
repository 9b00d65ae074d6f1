/*
 * Shows a full-screen, transparent popup of share buttons over the current activity and sends the
 * held ShareInfo to the chosen target. The binding's presenter is a ShareClickHandler, whose
 * methods dismiss the popup first and then call the Weibo, Weixin or QQ share helper. The context
 * comes from the activity that is current when the popup is built, while show looks up the current
 * activity again when it is called.
 */
package com.altaren.student.shareproject;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.altaren.engine.base.AppContext;
import com.altaren.student.R;
import com.altaren.student.binding.PopupShareBinding;
import com.altaren.student.shareproject.qq.QqShare;
import com.altaren.student.shareproject.weibo.WeiboShare;
import com.altaren.student.shareproject.weixin.WeixinShare;

public class SharePopup extends PopupWindow {
    private Context context;
    private ShareInfo shareInfo;
    private PopupShareBinding binding;

    public SharePopup(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
        // Captured once and used to inflate the layout in initView.
        this.context = AppContext.getInstance().getCurrentActivity();

        initView();
    }

    private void initView() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.popup_share, null, false);
        binding.setPresenter(new ShareClickHandler());
        setContentView(binding.getRoot());

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // A drawable of colour 0 is fully transparent, so although the popup fills the screen, the
        // activity stays visible around the layout's own content.
        setBackgroundDrawable(new ColorDrawable(0x0));
    }

    public void show() {
        // Anchors to the activity current at this call, not the one stored in context, centred
        // with no offset.
        showAtLocation(AppContext.getInstance().getCurrentActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Only replaces the field; clicks after this share the new value.
     */
    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public class ShareClickHandler {
        public void onCloseClick(View view) {
            dismiss();
        }

        public void onShareClick(View view) {
            dismiss();
            WeiboShare.getInstance().share(shareInfo);
        }

        public void onWeixinFriendClick(View view) {
            dismiss();
            // Passes false for the friend button; the timeline handler passes true.
            WeixinShare.getInstance().share(shareInfo, false);
        }

        public void onWeixinTimelineClick(View view) {
            dismiss();
            WeixinShare.getInstance().share(shareInfo, true);
        }

        public void onQQClick(View view) {
            dismiss();
            QqShare.getInstance().shareToQq(shareInfo);
        }

        public void onQZoneClick(View view) {
            dismiss();
            QqShare.getInstance().shareToQzone(shareInfo);
        }
    }
}
