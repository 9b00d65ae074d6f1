/*
 * Loads the page from the "url" extra under the "title" extra, and binds the "join" extra as the
 * mode. The binding's handler sends the user to RegisterPhoneActivity and closes this page.
 */
package com.altaren.student.control.setting;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebViewClient;

import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.binding.IntroduceWebActivityBinding;
import com.altaren.student.control.register.RegisterPhoneActivity;

/**
 * 介绍网页: extras url, title and join (1 shows the register button, for visitors).
 */
public class IntroduceWebActivity extends BaseActivity {

    public class IntroduceWebActivityCallback {
        public void onButtonClick(View view) {
            startActivity(new Intent(IntroduceWebActivity.this, RegisterPhoneActivity.class));
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntroduceWebActivityBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_introduce_web);
        binding.setHandler(new IntroduceWebActivityCallback());
        binding.setTitle(getIntent().getStringExtra("title"));
        // A missing join extra defaults to 0, the same value IntroduceActivity passes explicitly.
        binding.setMode(getIntent().getIntExtra("join", 0));
        binding.webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes links open inside this WebView rather than being handed to
        // another app.
        binding.webView.setWebViewClient(new WebViewClient());
        binding.webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
