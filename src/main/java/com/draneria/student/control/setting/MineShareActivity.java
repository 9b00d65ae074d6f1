/*
 * Displays the share screen: onCreate only inflates activity_mine_share through data binding and
 * keeps the binding, without setting data or listeners on it.
 */
package com.draneria.student.control.setting;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.draneria.student.R;
import com.draneria.student.base.BaseActivity;
import com.draneria.student.databinding.ActivityMineShareBinding;

public class MineShareActivity extends BaseActivity {

    private ActivityMineShareBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_mine_share);
    }
}
