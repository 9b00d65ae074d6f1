/*
 * Product introduction screen whose four images each open IntroduceWebActivity. Each click passes
 * one entry of the introduce_url string array with a matching title. The binding's handler routes
 * every click to openIntroduce with a fixed index and title resource.
 */
package com.altaren.student.control.setting;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.binding.IntroduceActivityBinding;

/**
 * 产品介绍：四张图片各打开一个介绍网页
 */

public class IntroduceActivity extends BaseActivity {

    public class IntroduceActivityCallback {

        public void onFirstImageClick(View view) {
            openIntroduce(0, R.string.introduce_class);
        }

        public void onSecondImageClick(View view) {
            openIntroduce(1, R.string.introduce_teacher);
        }

        public void onThirdImageClick(View view) {
            openIntroduce(2, R.string.introduce_student);
        }

        public void onFourthImageClick(View view) {
            openIntroduce(3, R.string.introduce_notice);
        }
    }

    /**
     * The clicks use indexes 0 to 3, so introduce_url needs at least four entries; otherwise the
     * lookup throws ArrayIndexOutOfBoundsException.
     */
    private void openIntroduce(int index, int titleId) {
        Intent intent = new Intent(this, IntroduceWebActivity.class);
        intent.putExtra("url", getResources().getStringArray(R.array.introduce_url)[index]);
        intent.putExtra("title", getString(titleId));
        // Passing join 0 keeps IntroduceWebActivity's register button hidden, because that button
        // belongs to mode 1.
        intent.putExtra("join", 0);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntroduceActivityBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_introduce);
        binding.setHandler(new IntroduceActivityCallback());
    }
}
