/*
 * Shows a special's title and web detail page, and its action button opens SelectPackageActivity
 * for the special's id. The SpecialInfo arrives as a Parcelable extra keyed by its class's simple
 * name. Without that extra, the screen closes before any layout is set.
 */
package com.altaren.student.control.pay;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.binding.ActivityBuySpecialDetailsBinding;
import com.altaren.student.entity.SpecialInfo;

/**
 * A special's detail page (its detail_url) with the action that leads to its packages.
 */
public class BuySpecialDetailsActivity extends BaseActivity {
    private ActivityBuySpecialDetailsBinding binding;
    private SpecialInfo specialInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        specialInfo = getIntent().getParcelableExtra(SpecialInfo.class.getSimpleName());
        // The return after finish() is needed because every later line dereferences specialInfo.
        if (specialInfo == null) {
            finish();
            return;
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_buy_special_details);
        binding.setViewModel(new ClickHandler());
        binding.titleBar.setTitle(specialInfo.getTitle());
        binding.webView.loadUrl(specialInfo.getDetail_url());
    }

    public class ClickHandler {
        public void onActionClick(View view) {
            // specialInfo is never null here, because onCreate finishes before setting the view
            // model when the extra is missing.
            SelectPackageActivity.start(BuySpecialDetailsActivity.this, specialInfo.getId());
        }
    }
}
