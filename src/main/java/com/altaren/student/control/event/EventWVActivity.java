/*
 * Shows one event's link in a WebView, with the event's title in the title bar and a share action
 * on its right side. start packs the event as an extra under TAG. onCreate binds the views, reads
 * the event back, sets up the title bar and share data, and then loads the link passed through
 * ParamUtil.getUrl. Link navigation stays inside the same WebView and a progress bar tracks each
 * page load. The back key steps back through the page history before leaving the activity.
 */
package com.altaren.student.control.event;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.altaren.engine.utils.ParamUtil;
import com.altaren.engine.utils.LogUtils;
import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.entity.EventInfo;
import com.altaren.student.shareproject.ShareInfo;
import com.altaren.student.shareproject.SharePopup;
import com.altaren.student.widget.AppTitleBar;

/**
 * 活动Web
 */
public class EventWVActivity extends BaseActivity {
    /**
     * Used as the extra key in both start and initLoadingDialog, so the writing and reading sides
     * must share this string.
     */
    private static String TAG = "PromotionWVActivity";
    private AppTitleBar titleBar;
    private WebView webView;
    private ProgressBar progressBar;
    private ParamUtil paramUtil;
    private ShareInfo shareInfo;

    private EventInfo event;
    private SharePopup shareHelper;

    public static void start(Context context, EventInfo event) {
        Intent intent = new Intent(context, EventWVActivity.class);
        // The event travels as a Parcelable extra and is read back with getParcelableExtra under
        // the same key.
        intent.putExtra(TAG, event);
        context.startActivity(intent);
    }


    private void initLoadingDialog() {
        // Must run before setupWebView, which dereferences event for the title, the share data and
        // the URL.
        event = getIntent().getParcelableExtra(TAG);
    }

    private void setupWebView() {
        // onCreate fills the title and the right-hand text, and intoTitle applies them. The share
        // popup is built on the first right-hand click and then reused, with the shareInfo
        // prepared just below.
        titleBar.new AppTitleInfo() {
            @Override
            protected void onCreate() {
                super.onCreate();
                title = event.getTitle();
                rightContent = getString(R.string.share);
            }

            @Override
            public void onRightClick(View v) {
                if (shareHelper == null) {
                    shareHelper = new SharePopup(shareInfo);
                }
                shareHelper.show();
            }
        }.intoTitle();
        // shareInfo is set here, before any click can reach onRightClick.
        prepareShareInfo();

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // The loaded URL comes from ParamUtil.getUrl applied to the event link, while
        // prepareShareInfo shares the raw link.
        webView.loadUrl(paramUtil.getUrl(event.getLink()));

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
                // Every new page shows the bar again and resets it to zero.
                progressBar.setProgress(0);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.log("web加载地址: " + url);
                // Loading the URL into this view and returning true keeps every link navigation
                // inside this WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress below 100 moves the bar and 100 hides it. For example, 40 sets the bar
                // to 40, and 100 hides it until the next page start shows it again.
                if (100 != newProgress) {
                    progressBar.setProgress(newProgress);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    private void prepareShareInfo() {
        Resources res = getResources();
        // The share thumbnail is decoded from a bundled drawable rather than taken from the event.
        Bitmap bmp = BitmapFactory.decodeResource(res, R.drawable.icon_share_mine);
        String eventName = event.getTitle();
        shareInfo = new ShareInfo();
        shareInfo.setType(3);
        shareInfo.setBitmap(bmp);
        shareInfo.setTitle(eventName);
        shareInfo.setDescription("");
        shareInfo.setUrl(event.getLink());
    }

    private void bindViews() {
        titleBar = (AppTitleBar) findViewById(R.id.app_title_bar);
        webView = (WebView) findViewById(R.id.wv_webview);
        progressBar = (ProgressBar) findViewById(R.id.help_progressbar);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion_wv);
        paramUtil = new ParamUtil();
        bindViews();
        initLoadingDialog();
        setupWebView();
        handleBackStateNotSaved();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key walks the WebView history first. Only when no history is left does the
        // default handling close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes initLoadingDialog read the new event. The title, share data and loaded
        // page keep what setupWebView set up earlier.
        setIntent(intent);
        initLoadingDialog();
    }

    private void handleBackStateNotSaved() {

    }
}
