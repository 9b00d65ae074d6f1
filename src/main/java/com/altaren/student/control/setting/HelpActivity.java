/*
 * Help screen with two entries called from the layout: onProblem opens the FAQ page in
 * ProblemActivity, and onOpenQQ launches QQ chat through its URI scheme. Each one first logs a
 * TCAgent event.
 */
package com.altaren.student.control.setting;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.tendcloud.tenddata.TCAgent;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.binding.ActivityHelpBinding;

/**
 * 帮助界面
 */

public class HelpActivity extends BaseActivity {


    private ActivityHelpBinding binding;



    private void initLoadingDialog() {
        // The binding holds this activity itself, so the layout's click attributes call onProblem
        // and onOpenQQ directly.
        binding.setHelpActivity(this);

    }

    private void handleBackStateNotSaved() {

    }


    //打开qq聊天
    private void openQQ() {
        // If no installed app handles the scheme, startActivity throws, and a toast reports the
        // error instead of the app crashing.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=100000001")));
        } catch (Exception e) {
            ToastUtils.show(R.string.open_qq_error);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_help);
        handleBackStateNotSaved();
        initLoadingDialog();
    }



    //常见问题
    public void onProblem(View view) {
        TCAgent.onEvent(this,"255");
        startActivity(new Intent(this, ProblemActivity.class));
    }

    //打开qq
    public void onOpenQQ(View view) {
        TCAgent.onEvent(this,"256");
        openQQ();
    }

}
