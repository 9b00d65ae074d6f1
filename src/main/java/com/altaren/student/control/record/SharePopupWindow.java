/*
 * Full-width popup that previews a screenshot bitmap and offers share and close buttons through
 * its data-bound SharePopupHandler. show stores the bitmap in a ShareInfo and displays it at the
 * bottom of the screen. The share button opens a SharePopup built from that ShareInfo, and when
 * that dialog is dismissed this popup closes too.
 */
package com.altaren.student.control.record;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.altaren.engine.base.AppContext;
import com.altaren.engine.utils.ScreenUtils;
import com.altaren.student.R;
import com.altaren.student.binding.PopupEvaluateShareBinding;
import com.altaren.student.shareproject.ShareInfo;
import com.altaren.student.shareproject.SharePopup;

/**
 *截图分享
 */
public class SharePopupWindow extends PopupWindow {

    private PopupEvaluateShareBinding binding;
    private Context context;
    private SharePopup shareDialog;//分享
    private ShareInfo shareInfo;
    private Bitmap shareBitmap;

    public SharePopupWindow(){
        // Uses the application context from AppContext, so the popup does not hold a reference to
        // the activity that opens it.
        context = AppContext.getInstance().getContext();
        initView();
    }

    private void initView(){
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.popup_evaluate_share, null, false);
        binding.setViewModel(new SharePopupHandler());
        shareInfo = new ShareInfo();

        setContentView(binding.getRoot());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The height is the screen height minus the status bar, so the popup fills the area below
        // it.
        setHeight(ScreenUtils.getScreenHeight() - ScreenUtils.getStatusBarHeight());
        setFocusable(true);
        setOutsideTouchable(true);

        update();

        // A background drawable, here a transparent ColorDrawable, is set because PopupWindow
        // needs one on older platform versions to close on outside touches and the back key.
        ColorDrawable drawable = new ColorDrawable(0);
        setBackgroundDrawable(drawable);
    }

    public void show(View parent, Bitmap shareBitmap){
        this.shareBitmap = shareBitmap;

        // The same ShareInfo object is updated on each show, so a SharePopup already built from it
        // receives the new bitmap.
        shareInfo.setType(1);
        shareInfo.setBitmap(shareBitmap);

        binding.shareIcon.setImageBitmap(shareBitmap);

        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public class SharePopupHandler{
        public void onCloseClick(View view){
            dismiss();
        }

        public void onShareClick(View view){
            // The share dialog is created on the first tap and reused afterwards, with the current
            // ShareInfo passed to it again on later taps.
            if(null == shareDialog) {
                shareDialog = new SharePopup(shareInfo);
                // Closing the share dialog also closes this popup.
                shareDialog.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        dismiss();
                    }
                });
            }else{
                shareDialog.setShareInfo(shareInfo);
            }

            shareDialog.show();
        }
    }
}
