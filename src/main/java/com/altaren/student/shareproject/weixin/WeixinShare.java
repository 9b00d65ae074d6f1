/*
 * Sends an image or a webpage link to WeChat through an IWXAPI that is created and registered
 * once, with the activity current at the first getInstance call; the context is never replaced
 * afterwards. share stores the friend flag in sessionScene and dispatches by type; both send paths
 * return with a failure toast when WeChat is missing or reports an API level below
 * Build.MIN_SDK_INT. Each request carries a thumbnail scaled to one fifth of the bitmap and a
 * transaction string of a prefix plus the current millisecond time.
 */
package com.altaren.student.shareproject.weixin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.altaren.engine.base.AppContext;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.student.shareproject.BitmapUtils;
import com.altaren.student.shareproject.ShareInfo;

public class WeixinShare {
    private Context context;
    /**
     * Read when each request is built: true gives scene 1, false gives scene 0.
     */
    private boolean sessionScene = true;
    private final String appId = "YOUR_WECHAT_APP_ID";
    private static WeixinShare instance = null;
    private IWXAPI api;

    private WeixinShare(Context context) {
        this.context = context;
        api = WXAPIFactory.createWXAPI(this.context, appId, true);
        api.registerApp(appId);
    }

    /**
     * Later calls return the existing instance unchanged, whatever activity is now current.
     */
    public static synchronized WeixinShare getInstance() {
        Activity activity = AppContext.getInstance().getCurrentActivity();
        if (null == instance) {
            instance = new WeixinShare(activity);
        }
        return instance;
    }

    private String newTransaction(String type) {
        // A null prefix becomes an empty one; with prefix "img" and a clock of 12345 ms the id is
        // "img12345".
        if (null == type) type = "";
        return type + System.currentTimeMillis();
    }

    /**
     * 分享图片
     */
    public void shareImage(Bitmap bitmap) {
        if (!api.isWXAppInstalled() || api.getWXAppSupportAPI() < Build.MIN_SDK_INT) {
            ToastUtils.show("分享失败");
            return;
        }
        WXImageObject imgObj = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // Integer division scales 1000x600 to 200x120; a side under 5 pixels scales to 0, which
        // createScaledBitmap rejects.
        msg.thumbData = BitmapUtils.toByteArray(Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 5, bitmap.getHeight() / 5, true), true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = newTransaction("img");
        req.message = msg;
        req.scene = sessionScene ? 1 : 0;
        api.sendReq(req);
    }

    /**
     * 分享网络网页
     */
    public void shareWebpage(ShareInfo item) {
        if (!api.isWXAppInstalled() || api.getWXAppSupportAPI() < Build.MIN_SDK_INT) {
            ToastUtils.show("分享失败");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = item.getUrl();
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = webpage;
        msg.title = item.getTitle();
        msg.description = item.getDescription();
        Bitmap bitMap = item.getBitmap();
        // A webpage without a bitmap is sent with no thumbnail data.
        if (null != bitMap) {
            Bitmap thumb = Bitmap.createScaledBitmap(bitMap, bitMap.getWidth() / 5, bitMap.getHeight() / 5, true);
            msg.thumbData = BitmapUtils.toByteArray(thumb, true);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = newTransaction("webpage");
        req.message = msg;
        req.scene = sessionScene ? 1 : 0;
        api.sendReq(req);
    }

    public void share(ShareInfo item, boolean isFriend) {
        // Stored before the dispatch because shareImage and shareWebpage read it; types other than
        // 1 and 3 still overwrite it but send nothing.
        this.sessionScene = isFriend;
        int type = item.getType();
        switch (type) {
            case 1:// 图片
                Bitmap bm = item.getBitmap();
                shareImage(bm);
                break;
            case 3:// 网页
                shareWebpage(item);
                break;
        }
    }

    public IWXAPI getApi() {
        return api;
    }
}
