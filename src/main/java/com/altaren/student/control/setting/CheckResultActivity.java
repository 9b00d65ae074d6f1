/*
 * Last step of the device check: it reads the "audio" and "video" results passed along the check
 * screens. It binds them as type and status, together with a presenter that chooses the action
 * title and closes the screen.
 */
package com.altaren.student.control.setting;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.binding.ActivityCheckResultBinding;

/**
 * 检查设置-检查结果：extra "audio" 和 "video" 为1表示正常
 */

public class CheckResultActivity extends BaseActivity {

    public class CheckResultPresenter {

        /**
         * With both values 1 the title is empty. Audio 1 and video 0 gives the video error; audio
         * 0 and video 1 gives the audio error; anything else gives the both-error string.
         */
        public String getActionTitle(int audio, int video) {
            if (audio == 1 && video == 1) {
                return "";
            }
            if (audio == 1) {
                return getString(R.string.check_result_video_error);
            }
            return getString(video == 1 ? R.string.check_result_audio_error : R.string.check_result_both_error);
        }

        public void onActionClick(View view) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCheckResultBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_check_result);
        // A missing extra defaults to 0, which counts as failed.
        binding.setType(getIntent().getIntExtra("audio", 0));
        binding.setStatus(getIntent().getIntExtra("video", 0));
        binding.setViewModel(new CheckResultPresenter());
    }
}
