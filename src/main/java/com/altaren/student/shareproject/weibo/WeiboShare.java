/*
 * Shares a ShareInfo to Weibo. The constructor installs the SDK once with the application context
 * and an AuthInfo, then registerHandler creates a WbShareHandler for the activity AppContext
 * reports as current. getInstance creates the single instance on the first call and on later calls
 * re-registers the handler, so it belongs to the activity in front at that time. share builds a
 * WeiboMultiMessage whose parts depend on the item's type: text only, image only, or a webpage
 * card plus text.
 */
package com.altaren.student.shareproject.weibo;

import android.app.Activity;
import android.content.Context;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;
import com.altaren.engine.base.AppContext;
import com.altaren.engine.utils.StringUtils;
import com.altaren.student.app.MyApplication;
import com.altaren.student.shareproject.BitmapUtils;
import com.altaren.student.shareproject.ShareInfo;

/**
 * 微博分享
 */
public class WeiboShare {
    private Activity activity;
    private static WeiboShare instance = null;
    private WbShareHandler shareHandler;

    public WeiboShare() {
        Context context = MyApplication.initOnMainProcess().getApplicationContext();
        AuthInfo authInfo = new AuthInfo(context, "YOUR_WEIBO_APP_KEY", "http://www.sina.com",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        // The SDK is installed before the constructor registers its first handler.
        WbSdk.install(context, authInfo);
        registerHandler();
    }

    public static synchronized WeiboShare getInstance() {
        if (null == instance) {
            instance = new WeiboShare();
        } else {
            // Each later call discards the previous handler and builds a new one for the current
            // activity.
            instance.registerHandler();
        }
        return instance;
    }

    private void sendMessage(ShareInfo item) {
        // 1. 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        int type = item.getType();
        switch (type) {
            // Type 2 fills only text, type 1 only the image, type 3 a webpage card plus text; any
            // other type sends a message with no object set.
            case 2:
                weiboMessage.textObject = buildTextObject(item);
                break;
            case 1:
                weiboMessage.imageObject = buildImageObject(item);
                break;
            case 3:
                weiboMessage.mediaObject = buildWebpageObject(item);
                weiboMessage.textObject = buildTextObject(item);
                break;
        }
        shareHandler.shareMessage(weiboMessage, false);
    }

    private ImageObject buildImageObject(ShareInfo item) {
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(item.getBitmap());
        return imageObject;
    }

    private WebpageObject buildWebpageObject(ShareInfo item) {
        WebpageObject videoObject = new WebpageObject();
        // A fresh GUID is generated on each build, so every webpage object gets its own
        // identifier.
        videoObject.identify = Utility.generateGUID();
        videoObject.title = item.getTitle();
        videoObject.description = item.getDescription();
        // The thumbnail is a compressed copy of the item's bitmap produced by
        // BitmapUtils.compressImage.
        videoObject.setThumbImage(BitmapUtils.compressImage(item.getBitmap(), 32));
        videoObject.actionUrl = item.getUrl();
        return videoObject;
    }

    private TextObject buildTextObject(ShareInfo item) {
        TextObject textObject = new TextObject();
        // When getText is blank by StringUtils.isBlank, the title becomes the body text, so a type
        // 3 share with no text repeats the title.
        textObject.text = StringUtils.isBlank(item.getText()) ? item.getTitle() : item.getText();
        textObject.title = item.getTitle();
        textObject.actionUrl = item.getUrl();
        return textObject;
    }

    public void share(ShareInfo item) {
        sendMessage(item);
    }

    /**
     * Reads the current activity on each call, so the handler is only as valid as the activity
     * current when it was built.
     */
    public void registerHandler() {
        // 2. 初始化从第三方到微博的消息请求
        activity = AppContext.getInstance().getCurrentActivity();
        shareHandler = new WbShareHandler(activity);
        shareHandler.registerApp();
    }
}
