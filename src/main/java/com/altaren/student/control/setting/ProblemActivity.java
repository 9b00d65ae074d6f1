/*
 * Shows the FAQ web page in an embedded WebView under a custom title bar. onCreate finds the
 * WebView and progress bar, then initLoadingDialog sets up the title bar, the WebView settings,
 * the page load and both clients. Links open inside the same WebView. Because of this, back from
 * the title bar's left button or from the hardware key first steps back through the page history,
 * and it closes the activity only when no history is left. A second close button starts hidden and
 * appears once the user has gone back a page, giving a direct way to leave.
 */
package com.altaren.student.control.setting;

import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.binding.ProblemActivityBinding;
import com.altaren.student.widget.AppTitleBar;

/**
 * 常见问题
 */

public class ProblemActivity extends BaseActivity {
    private ProblemActivityBinding binding;
    private AppTitleBar.AppTitleInfo titleInfo;
    private WebView webView;
    private ProgressBar progressBar;

    private void initLoadingDialog() {
        // Anonymous subclass of the title bar's inner class, so it has to be created through the
        // binding.titleBar instance.
        titleInfo = binding.titleBar.new AppTitleInfo() {
            @Override
            protected void onCreate() {
                super.onCreate();
                // The close icon is set up here but stays hidden until a back step inside the page
                // reveals it.
                subLeftIcon = getResources().getDrawable(R.drawable.icon_cancel);
                subLeftVisibility = false;
            }

            @Override
            public void onLeftLayoutClick(View view) {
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

        //webView设置
        //启用javascript
        webView.getSettings().setJavaScriptEnabled(true);
        //不使用内置缩放控件
        webView.getSettings().setBuiltInZoomControls(false);
        //支持viewport
        webView.getSettings().setUseWideViewPort(true);
        //调整到适合webview的大小
        webView.getSettings().setLoadWithOverviewMode(true);
        //滚动条覆盖在内容外侧
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.loadUrl("http://www.app.example/help/");

        //当前页处理
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(0);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps navigation inside this WebView.
                // That builds the history that canGoBack checks.
                view.loadUrl(url);//在当前的webView中跳转到新的url
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书错误时取消加载
                handler.cancel();
            }

        });

        //加载进度条
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Values under 100 move the bar, e.g. 35 puts it at 35; 100 hides it until the
                // next onPageStarted.
                if (100 != newProgress) {
                    progressBar.setProgress(newProgress);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });


    }

    private void handleBackStateNotSaved() {
        // Must run before initLoadingDialog, which dereferences both fields.
        webView = (WebView) findViewById(R.id.wv_help);
        progressBar = (ProgressBar) findViewById(R.id.help_progressbar);
    }


    //返回上一个界面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Without page history, back falls through to super, which closes the activity as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {   //表示按返回键 时的操作
            titleInfo.setSubLeftVisibility(true);
            webView.goBack();   //后退

            return true;    //已处理
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_problem);
        handleBackStateNotSaved();
        initLoadingDialog();
    }


}
