/*
 * Shows the web help center in a WebView, under a data-bound title bar, with a tappable
 * online-service area. onCreate binds the layout, looks up the views, sets up the title bar and
 * WebView, and then attaches the click listener. The title bar's left button and the hardware back
 * key act the same way: while the page has history they step back and reveal the secondary left
 * icon. Only when there is no history does the activity close.
 */
package com.draneria.student.control.setting;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.draneria.student.R;
import com.draneria.student.base.BaseActivity;
import com.draneria.student.databinding.ActivityHelpBinding;
import com.draneria.student.widget.AppTitleBar;

import java.util.Objects;

public class HelpActivity extends BaseActivity {
    WebView webView;
    ProgressBar progressBar;
    private FrameLayout onlineServiceLayout;
    private AppTitleBar.AppTitleInfo titleInfo;
    private ActivityHelpBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initWebView, which reads the title bar from it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_help);
        findViews();
        initWebView();
        setListeners();
    }


    private void setListeners() {
        onlineServiceLayout.setOnClickListener(new OnlineServiceClickListener(this));
    }

    private void initWebView() {
        // Objects.requireNonNull throws NullPointerException at once if the binding has no title
        // bar. The title info is an anonymous subclass of the inner class AppTitleInfo, created on
        // that title bar instance.
        titleInfo = Objects.requireNonNull(binding.titleBar).new AppTitleInfo() {
            @Override
            protected void onCreate() {
                super.onCreate();
                // The secondary left slot holds a cancel icon and starts hidden. It is shown once
                // the user goes back in web history, and tapping it closes the screen whatever the
                // history.
                subLeftIcon = getResources().getDrawable(R.drawable.icon_cancel);
                subLeftVisibility = false;
            }

            @Override
            public void onLeftLayoutClick(View v) {
                if (webView.canGoBack()) {
                    setSubLeftVisibility(true);
                    webView.goBack();
                } else {
                    finish();
                }
            }

            @Override
            public void onSubLeftLayoutClick(View view) {
                finish();
            }
        };
        titleInfo.intoTitle();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setUseWideViewPort(true); //支持 viewport
        webView.getSettings().setLoadWithOverviewMode(true); //自适应屏幕
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);// 取消滚动条占的空间
        webView.loadUrl("http://www.help-center.example/help/");
        webView.setWebViewClient(new HelpWebViewClient(this));
        webView.setWebChromeClient(new HelpWebChromeClient(this));
    }

    private void findViews() {
        webView = (WebView) findViewById(R.id.wv_help);
        onlineServiceLayout = (FrameLayout) findViewById(R.id.fl_online_service);
        progressBar = (ProgressBar) findViewById(R.id.help_progressbar);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        // Only a back press with web history is consumed here (returns true). Every other key, and
        // back with no history, goes to the default handling, which for back finishes the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            titleInfo.setSubLeftVisibility(true);
            webView.goBack();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }
}
