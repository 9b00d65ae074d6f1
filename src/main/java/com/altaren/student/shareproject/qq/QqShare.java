/*
 * Sends a ShareInfo to QQ or Qzone through the Tencent SDK, choosing an image or a webpage request
 * by the item's type and filling a Bundle with one of four builders. getInstance keeps one shared
 * object and rebinds it to the activity AppContext reports as current, so each share runs against
 * that activity. The same object is passed to every SDK call as its IUiListener, so the result
 * toasts come from onComplete and onError here. Each local image path placed in a bundle is the
 * string returned by BitmapUtil.saveShareImage for the item's bitmap.
 */
package com.altaren.student.shareproject.qq;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.altaren.engine.base.AppContext;
import com.altaren.engine.utils.BitmapUtil;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.engine.utils.log.Logger2;
import com.altaren.student.R;
import com.altaren.student.shareproject.ShareInfo;

import java.util.ArrayList;

public class QqShare implements IUiListener {

    private Tencent tencent;
    private Activity activity;
    private final String appId = "YOUR_QQ_APP_ID";
    private static QqShare instance = null;

    public QqShare(Activity activity) {
        this.activity = activity;
        // The Tencent handle is built once per QqShare from the application context, so it is not
        // tied to whichever activity is swapped in later.
        tencent = Tencent.createInstance(appId, this.activity.getApplicationContext());
    }

    /**
     * The activity is read on every call, and the shared instance is bound to the current
     * activity.
     */
    public static synchronized QqShare getInstance() {
        Activity activity = AppContext.getInstance().getCurrentActivity();
        if (null == instance) {
            instance = new QqShare(activity);
        } else {
            // Only the activity field is replaced; the Tencent handle from the first construction
            // is kept.
            instance.activity = activity;
        }
        return instance;
    }

    /**
     * Type 1 goes through publishToQzone with an image-list bundle, type 3 through shareToQzone
     * with title, summary, link and image list; any other type makes no SDK call.
     */
    public void shareToQzone(ShareInfo item) {
        int type = item.getType();
        Bundle params = null;
        switch (type) {
            case 1:// 图片
                params = buildImageParams(item.getBitmap());
                tencent.publishToQzone(activity, params, this);
                break;
            case 3:// 网页
                params = buildQzoneParams(item);
                tencent.shareToQzone(activity, params, this);
                break;
        }
    }

    /**
     * Both branches pass true for isToQQ, so every bundle built here carries cflag 2; the request
     * is issued after the switch with whatever params holds.
     */
    public void shareToQq(ShareInfo item) {
        int type = item.getType();
        Bundle params = null;
        switch (type) {
            case 1:// 图片分享
                params = buildLocalImageParams(item.getBitmap(), true);
                break;
            case 3:// 网页分享
                params = buildShareParams(item, true);
                break;
        }
        tencent.shareToQQ(activity, params, this);
    }

    /**
     * 好友
     */
    private Bundle buildShareParams(ShareInfo item, boolean isToQQ) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("targetUrl", item.getUrl());
        params.putString("title", item.getTitle());
        params.putString("summary", item.getDescription());
        params.putString("imageLocalUrl", BitmapUtil.saveShareImage(item.getBitmap()));
        params.putString("appName", activity.getString(R.string.app_name));
        // cflag follows isToQQ: true gives 2, false gives 1.
        params.putInt("cflag", isToQQ ? 2 : 1);
        return params;
    }

    /**
     * 本地图片
     */
    private Bundle buildLocalImageParams(Bitmap bitmap, boolean isToQQ) {
        Bundle params = new Bundle();
        params.putString("imageLocalUrl", BitmapUtil.saveShareImage(bitmap));
        params.putString("appName", activity.getString(R.string.app_name));
        params.putInt("req_type", 5);
        params.putInt("cflag", isToQQ ? 2 : 1);
        return params;
    }

    /**
     * qq空间图片
     */
    private Bundle buildImageParams(Bitmap item) {
        Bundle params = new Bundle();
        params.putInt("req_type", 3);
        // Qzone takes images as a string list, here holding the single saved path.
        ArrayList<String> images = new ArrayList<>();
        images.add(BitmapUtil.saveShareImage(item));
        params.putStringArrayList("imageUrl", images);
        return params;
    }

    /**
     * qq空间网页
     */
    private Bundle buildQzoneParams(ShareInfo item) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", item.getTitle());
        params.putString("summary", item.getDescription());
        params.putString("targetUrl", item.getUrl());
        ArrayList<String> images = new ArrayList<>();
        // The thumbnail for the Qzone link is the item's bitmap, saved and wrapped in a
        // one-element list like the image share.
        images.add(BitmapUtil.saveShareImage(item.getBitmap()));
        params.putStringArrayList("imageUrl", images);
        return params;
    }

    @Override
    public void onComplete(Object o) {
        // Any completed callback shows the success toast; the response object is not read.
        ToastUtils.show("分享成功");
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onError(UiError uiError) {
        // The failure toast is followed by a log line of "QQError" plus the SDK's error message.
        ToastUtils.show("分享失败");
        Logger2.log("QQError" + uiError.errorMessage);
    }
}
