/*
 * First step of the device check: the layout's binding gets this activity as presenter, and the
 * start button moves on to the audio check.
 */
package com.altaren.student.control.setting;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.binding.ActivityCheckMachineBinding;

/**
 * 检查设备
 */

public class CheckMachineActivity extends BaseActivity {

    private ActivityCheckMachineBinding binding;

    //开始检查
    public void onCheckMachineStart(View view) {


        // Finishing before starting the next screen drops this step from the back stack, so back
        // from the audio check does not return here.
        finish();
        startActivity(new Intent(this, CheckAudioActivity.class));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_check_machine);
        binding.setPresenter(this);
    }



}
