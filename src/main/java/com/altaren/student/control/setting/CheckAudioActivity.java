/*
 * First step of the device check: it starts an echo test through AgoraHelp as the screen opens.
 * The user then answers whether they heard themselves. Either answer stops the test and opens
 * CheckVideoActivity with "audio" set to 1 or 0, then closes this screen. The checking flag tracks
 * whether the test is running and is mirrored to the layout.
 */
package com.altaren.student.control.setting;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.altaren.student.R;
import com.altaren.student.app.AgoraHelp;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.binding.ActivityCheckAudioBinding;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * 检查设置-检查声音：声网回声测试，用户说一句话后会听到自己的声音
 */

public class CheckAudioActivity extends BaseActivity {

    private ActivityCheckAudioBinding binding;
    private AgoraHelp agoraHelp;
    private boolean checking;

    public class CheckAudioPresenter {

        public void onBackClicked(View view) {
            finish();
        }

        //听得到
        public void onCheckClicked(View view) {
            showVideoCheck(1);
        }

        //听不到
        public void onPromptClicked(View view) {
            showVideoCheck(0);
        }
    }

    //"audio" 随intent带到视频检查和结果界面
    private void showVideoCheck(int audio) {
        stopCheck();
        Intent intent = new Intent(this, CheckVideoActivity.class);
        intent.putExtra("audio", audio);
        startActivity(intent);
        finish();
    }

    private void stopCheck() {
        if (checking) {
            // The checking guard means stopEchoTest runs at most once, whether from an answer or
            // from onDestroy after finish().
            agoraHelp.stopEchoTest();
            checking = false;
            binding.setChecking(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_check_audio);
        binding.setPresenter(new CheckAudioPresenter());
        agoraHelp = AgoraHelp.getInstance();
        // The event handler is empty because this screen reacts to no engine events.
        agoraHelp.initEngine(this, new IRtcEngineEventHandler() {
        });
        // A return of 0 is treated as started. Any other value leaves checking false, so stopCheck
        // never calls stopEchoTest.
        checking = agoraHelp.startEchoTest() == 0;
        binding.setChecking(checking);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopCheck();
    }
}
