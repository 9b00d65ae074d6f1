/*
 * Shows one payment log, bound through data binding. It expects the PayLogInfo that
 * PurchaseRecordActivity puts under the class's simple name.
 */
package com.altaren.student.control.record;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.binding.PayLogDetailActivityBinding;
import com.altaren.student.entity.PayLogInfo;

public class PayLogDetailActivity extends BaseActivity {

    private PayLogDetailActivityBinding binding;

    private PayLogInfo payLogInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        payLogInfo = getIntent().getParcelableExtra(PayLogInfo.class.getSimpleName());
        // finish() does not return from onCreate, so the lines below still run after it.
        if (null == payLogInfo) {
            finish();
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_pay_log_detail);
        binding.setPayLogInfo(payLogInfo);
    }
}
