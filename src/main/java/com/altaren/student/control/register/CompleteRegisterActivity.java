/*
 * Last registration screen, with one action that sends the user to LoginActivity. The layout's
 * view model is a CompleteRegisterPresenter, and the data binding calls it on click.
 */
package com.altaren.student.control.register;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.binding.ActivityCompleteRegisterBinding;
import com.altaren.student.control.login.LoginActivity;

/**
 * 注册完成，进入登录
 */
public class CompleteRegisterActivity extends BaseActivity {

    public class CompleteRegisterPresenter {
        public void onCompleteClick(View view) {
            startActivity(new Intent(CompleteRegisterActivity.this, LoginActivity.class));
            // Finishing here means going back from the login screen does not return to the
            // completed registration.
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCompleteRegisterBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_complete_register);
        binding.setViewModel(new CompleteRegisterPresenter());
    }
}
