/*
 * Shows one event's link inside a WebView. Callers open it through start, which puts the event in
 * the intent as a parcelable under eventExtraKey; onCreate reads it back. onCreate then configures
 * the WebView with JavaScript and wide-viewport overview mode, and loads the address ParamUtil
 * builds from the event link. Page and progress events go to EventWebViewClient and
 * EventWebChromeClient, which both receive this activity. The back key walks the page history
 * before falling through to the default handling.
 */
package com.draneria.student.control.event;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.draneria.engine.utils.ParamUtil;
import com.draneria.student.R;
import com.draneria.student.base.BaseActivity;
import com.draneria.student.entity.EventInfo;

public class EventWVActivity extends BaseActivity {
    /**
     * start and loadEventFromIntent must use this same key, or the event never arrives.
     */
    private static String eventExtraKey = "PromotionWVActivity";

    private WebView webView;

    ProgressBar progressBar;

    private EventInfo event;
    private ParamUtil paramUtil;

    public static void start(Context context, EventInfo event) {
        Intent intent = new Intent(context, EventWVActivity.class);
        intent.putExtra(eventExtraKey, event);
        context.startActivity(intent);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first because loadEventFromIntent reads getIntent; without it the
        // event from the original launch would be read again.
        setIntent(intent);
        loadEventFromIntent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion_wv);
        paramUtil = new ParamUtil();
        initViews();
        loadEventFromIntent();
        // Order matters here: setupWebView needs webView from initViews and event from
        // loadEventFromIntent, so calling it earlier would dereference null.
        setupWebView();
        initState();
    }

    private void loadEventFromIntent(){
        event = (EventInfo) getIntent().getParcelableExtra(eventExtraKey);
    }

    private void initState(){

    }

    private void setupWebView() {
        WebSettings settings  = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.loadUrl(paramUtil.getUrl(event.getLink()));
        webView.setWebViewClient(new EventWebViewClient(this));
        webView.setWebChromeClient(new EventWebChromeClient(this));
    }

    private void initViews() {
        webView = (WebView) findViewById(R.id.wv_webview);
        progressBar = (ProgressBar) findViewById(R.id.help_progressbar);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // Back is consumed (true) only while the WebView has history to return to; otherwise the
        // key goes to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }
}
