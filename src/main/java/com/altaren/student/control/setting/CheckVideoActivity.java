/*
 * Runs the video step of the device check with the Agora RTC SDK. onCreate binds the result
 * buttons, reads the logged-in user's channel data and calls initLoadingDialog, which starts the
 * engine, shows the local camera view and joins the channel. Once joined, a three-minute delayed
 * message on the shared handler makes it leave by itself. The user's yes/no tap also leaves and
 * forwards the answer to the result screen. When the SDK reports the channel left, onLeaveChannel
 * finishes the activity.
 */
package com.altaren.student.control.setting;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceView;
import android.view.View;

import com.altaren.engine.utils.log.Logger2;
import com.altaren.student.R;
import com.altaren.student.app.AgoraHelp;
import com.altaren.student.app.MyApplication;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.binding.ActivityCheckVideoBinding;
import com.altaren.student.entity.UserInfo;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * 检查设置-检查视频
 */

public class CheckVideoActivity extends BaseActivity {

    private ActivityCheckVideoBinding binding;
    private AgoraHelp agoraHelp;
    private UserInfo userInfo;
    /**
     * Passed to the engine in initLoadingDialog. Callbacks that touch the UI or lifecycle are
     * posted with runOnUiThread.
     */
    private AgoraEventHandler engineEventHandler;

    private SurfaceView localView;

    /**
     * Created in onCreate before initLoadingDialog joins the channel, so it already exists when
     * onJoinChannelSuccess posts to it.
     */
    private Handler handler;

    //声网视频SDK的事件
    public class AgoraEventHandler extends IRtcEngineEventHandler {

        @Override
        public void onError(final int errorCode) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger2.log("声网视频sdk异常:"+errorCode);
                }
            });
        }

        //成功加入到频道
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            // Message 1 is handled by the handler built in onCreate, which leaves the channel.
            // 3*60*1000 = 180000 ms. Handler posting works from any thread, so no runOnUiThread is
            // needed here.
            handler.sendEmptyMessageDelayed(1,3*60*1000);//三分钟
        }


        @Override
        public void onLeaveChannel(final RtcStats status) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }

    }


    //界面点击回调
    public class VideoResultHandler {

        public void onHasVideo(View view){
            agoraHelp.leaveChannel();
            // Reuses the launching intent, so any extras it carried travel on to
            // CheckResultActivity together with "video" = 1.
            Intent intent=getIntent();
            intent.setClass(CheckVideoActivity.this,CheckResultActivity.class);
            intent.putExtra("video",1);
            startActivity(intent);
            finish();
        }

        public void onNoVideo(View view){
            agoraHelp.leaveChannel();
            Intent intent=getIntent();
            intent.setClass(CheckVideoActivity.this,CheckResultActivity.class);
            // Same as onHasVideo, but "video" = 0 tells CheckResultActivity that no picture was
            // seen.
            intent.putExtra("video",0);
            startActivity(intent);
            finish();
        }
    }


    //初始化界面,走声网的界面初始化流程
    private void initLoadingDialog(){
        engineEventHandler = new AgoraEventHandler();
        agoraHelp = AgoraHelp.getInstance();
        agoraHelp.initEngine(CheckVideoActivity.this, engineEventHandler);

        // The steps run in order: init with the event handler, enable video, attach the local
        // preview to localFrame, then join using the user's channel key, channel name and Agora
        // id.
        agoraHelp.enableVideo(true);
        localView = agoraHelp.createLocalView(this);//视频开始
        binding.localFrame.addView(localView);
        agoraHelp.joinChannel(userInfo.getChannel_key(), userInfo.getChannel_name(), "", userInfo.getAgora_id());

    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_check_video);
        binding.setViewModel(new VideoResultHandler());
        // Must be set before initLoadingDialog reads the channel fields from it.
        userInfo = MyApplication.initOnMainProcess().getUserInfo();

        handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case 1:
                        agoraHelp.leaveChannel();//三分钟后，如果还没有退出，则主动退出
                        break;
                }
            }
        };

        initLoadingDialog();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        agoraHelp.leaveChannel();
        // Removes the pending three-minute message so it cannot run after the activity is gone.
        // The leaveChannel above covers exits that do not go through the result buttons, such as
        // back.
        handler.removeCallbacksAndMessages(null);
    }
}
