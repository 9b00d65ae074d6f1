/*
 * Runs a one-to-one audio/video class screen that shows image courseware in a ViewPager with arrow
 * buttons, a class timer, and local and remote video views. onCreate reads the TeacherInfo from
 * the launching intent, finds views, binds listeners, loads data, then attaches an AVChatFragment
 * with no container. The fragment calls back through OnAVChatFragmentListener:
 * onVideoRenderRequested gets a render view, onReady schedules a message, and onCallEvent mostly
 * shows a message and calls exitCall. The static notLaunched flag is cleared only by start or
 * startForResult and set again in onDestroy, while the static instance holds the activity only
 * between onStart and onStop.
 */
package com.draneria.student.control.AVChat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import com.draneria.engine.utils.AppManager;
import com.draneria.engine.utils.LogUtils;
import com.draneria.engine.utils.ScreenHelper;
import com.draneria.engine.utils.ToastUtils;
import com.draneria.engine.yunxin.AVChat.AVChatFragment;
import com.draneria.engine.yunxin.AVChat.AVChatStateInfo;
import com.draneria.student.R;
import com.draneria.student.base.BaseActivity;
import com.draneria.student.entity.PushClassInfo;
import com.draneria.student.entity.TeacherInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoRender;

import java.util.ArrayList;
import java.util.List;

public class AVChatActivity extends BaseActivity implements AVChatFragment.OnAVChatFragmentListener {
    /**
     * Set in onStart and cleared in onStop, so it is null whenever the screen is not visible.
     */
    public static AVChatActivity instance = null;

    /**
     * Stays false only after start or startForResult and until onDestroy; onCreate calls finish
     * when it is true.
     */
    private static boolean notLaunched = true;
    private TextView networkErrorView; //网络出错
    private ScreenHelper screenHelper; //屏幕方向
    int maxVolume; //通话最大音量
    public AudioManager audioManager;
    private View rootView; //根布局
    private FragmentManager fragmentManager;

    AVChatFragment avChatFragment;  //音视频
    private AVChatVideoRender remoteRender; //窗口
    private AVChatVideoRender localRender;

    /*页面内控件*/
    private TextView breakTextView; //下课按钮
    //课件
    ViewPager coursewarePager; //课件ViewPager
    private ImageView coursewareLeftButton; //左箭头
    private ImageView coursewareRightButton; //右箭头

    /* 图片课件 */
    List<String> links; //图片链接地址
    private String userId;
    private LinkPagerAdapter coursewareAdapter; //课件适配器

    /*课堂计时*/
    Chronometer timer; //计时器

    boolean timerStarted; //计时开始标识
    TeacherInfo teacherInfo; //教师
    int pageIndex; //课程页帧
    boolean statusRequested; //请求状态标识
    boolean connected; //连接中标识

    long baseTime = 0; //计时基准时间
    long maxClassTime = 17 * 60 * 1000; //课堂最大时间
    /**
     * Compared in initData with class_time seconds times 1000, e.g. 900 s gives 900,000 ms, which
     * is not below this 900,000 ms limit, so the class is treated as over.
     */
    private long classOverThreshold = 15 * 60 * 1000; //课堂结束时间15分钟
    long warningTime = 14 * 60 * 1000; //提醒时间

    /**
     * Receives messages 200 and 201 posted 1500 ms late by onReady, onVideoRenderRequested and
     * onRestart.
     */
    private Handler handler = new AVChatHandler(this);

    /**
     * Clears notLaunched before launching so the new activity's onCreate does not finish it.
     */
    public static void start(Context context, TeacherInfo info) {
        notLaunched = false;
        Intent intent = new Intent();
        intent.setClass(context, AVChatActivity.class);
        intent.putExtra(TeacherInfo.TAG, info);
        context.startActivity(intent);
    }

    /**
     * Same launch as start, but the caller gets a result, which finish sets to 406 when the call
     * had connected.
     */
    public static void startForResult(Activity activity, TeacherInfo info, int defaultErrorCode) {
        notLaunched = false;
        Intent intent = new Intent();
        intent.setClass(activity, AVChatActivity.class);
        intent.putExtra(TeacherInfo.TAG, info);
        activity.startActivityForResult(intent, defaultErrorCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenHelper = ScreenHelper.getInstance(getApplicationContext());
        // finish only marks the activity to close; setup below still runs.
        if (notLaunched) {
            finish();
        }

        teacherInfo = getIntent().getParcelableExtra(TeacherInfo.TAG);
        // Without class info nothing is inflated; the return keeps the later steps away from the
        // null teacherInfo.
        if (teacherInfo == null) {
            ToastUtils.show(getString(R.string.avchat_classInfo_error));
            finish();
            return;
        }

        // Keeps the screen on for the whole call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_avchat, null);
        setContentView(rootView);
        fragmentManager = getSupportFragmentManager();

        // User id from AppManager, empty when unset, passed on to the fragment in switchFragment.
        userId = (String) AppManager.getInstance().getValue("user_id", "");
        // Order matters: views must exist before listeners are bound, and initData may start the
        // timer.
        findViews();
        bindListeners();
        initData();
        switchFragment(0);
    }

    /**
     * Back press is swallowed, so the screen only closes through finish or exitCall.
     */
    @Override
    public void onBackPressed() {

    }


    /***
     * *找View
     */
    private void findViews() {
        timer = (Chronometer) findViewById(R.id.cm_time);
        coursewarePager = (ViewPager) findViewById(R.id.vp_courseware);
        coursewareLeftButton = (ImageView) findViewById(R.id.iv_courseware_left);
        coursewareRightButton = (ImageView) findViewById(R.id.iv_courseware_right);
        networkErrorView = (TextView) findViewById(R.id.avchat_network_error);

        // These two views are handed to the fragment in onVideoRenderRequested.
        remoteRender = (AVChatVideoRender) findViewById(R.id.vr_remote);
        localRender = (AVChatVideoRender) findViewById(R.id.vr_local);
        breakTextView = (TextView) findViewById(R.id.tv_break);
    }

    private void initData() {
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Read once from the voice-call stream.
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);

        coursewareAdapter = new LinkPagerAdapter(this);

        // A null link list becomes an empty one, so the adapter and updateArrows never see null.
        if (teacherInfo.getLinks() != null) {
            //课程图片集合
            links = teacherInfo.getLinks();
        } else {
            links = new ArrayList<>();
        }

        coursewareAdapter.setLinks(links);
        // Runs with pageIndex 0, e.g. with 3 links the left arrow is hidden and the right one
        // shown.
        updateArrows();
        coursewarePager.setAdapter(coursewareAdapter);

        // Keeps up to two pages on each side of the current one loaded.
        coursewarePager.setOffscreenPageLimit(2);


        //初始化上课时间：
        if (teacherInfo.getClass_time() > 0) {
            if (teacherInfo.getClass_time() * 1000L >= classOverThreshold) {
                ToastUtils.show(getString(R.string.avchat_class_is_over));
                endClass(); //课程结束，退出
            } else {
                connected = true;
                setTimerRunning(true);
            }
        }
    }

    /**
     * Only id 0 is handled: the current fragment is hidden, then the call fragment is created and
     * added under its class name the first time, or shown again later.
     */
    private void switchFragment(int id) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (avChatFragment != null) {
            transaction.hide(avChatFragment);
        }

        switch (id) {
            case 0:
                if (avChatFragment == null) {
                    avChatFragment = AVChatFragment.newInstance(userId);
                    transaction.add(avChatFragment, AVChatFragment.class.getName());
                } else {
                    transaction.show(avChatFragment);
                }
                break;
        }
        // Allows the commit after state is saved instead of throwing.
        transaction.commitAllowingStateLoss();
    }


    /***
     * 绑定监听器
     */
    private void bindListeners() {
        timer.setOnChronometerTickListener(new ChronometerTickListener(this));
        breakTextView.setOnClickListener(new BreakClickListener(this));
        coursewarePager.addOnPageChangeListener(new PageChangeListener(this));
        coursewareLeftButton.setOnClickListener(new LeftClickListener(this));
        coursewareRightButton.setOnClickListener(new RightClickListener(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        instance = this;
    }

    /**
     * Resumes the call paused in onStop and posts message 201 after 1500 ms.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (avChatFragment != null) {
            avChatFragment.resumeCall();
            handler.sendEmptyMessageDelayed(201, 1500);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();//主页隐藏
        instance = null;
        if (avChatFragment != null) {
            avChatFragment.pauseCall();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        notLaunched = true;
    }

    /**
     * Asks the server to end the class by log id; EndClassCallback handles the reply.
     */
    final void endClass() {
        apiClient.endClass(teacherInfo.getLog_id(), new EndClassCallback(this));
    }

    /*主动请求服务器信息*/
    public void requestStatus() {
        if (teacherInfo == null) {
            // Clears the flag so a later event 203 can request status again.
            statusRequested = false; //需要返回
            return;
        }

        apiClient.getClassStatus(teacherInfo.getLog_id(), new RequestStatusCallback(this));
    }

    /*收到推送信息*/
    public void onPushClassInfo(PushClassInfo info) {
        // Pushes for another teacher are ignored; a match shows a message and leaves the call.
        if (!teacherInfo.getTeacher_id().equals(info.getTeacher_id())) {
            return;
        }

        ToastUtils.show(getString(R.string.avchat_conn_error_then_resume));
        exitCall();
    }


    /**
     * Without a fragment there is no call to hang up, so the screen closes at once.
     */
    public void exitCall() {
        if (avChatFragment != null) {
            avChatFragment.hangUp();
        } else {
            finish();
        }
    }


    /***
     *课堂计时
     */
    public void setTimerRunning(boolean running) {
        if (running) {
            // Moves the base back by the class time already spent, e.g. class_time 120 makes the
            // chronometer start at 02:00.
            baseTime = SystemClock.elapsedRealtime() - teacherInfo.getClass_time() * 1000;
            timer.setBase(baseTime);
            timer.start();
            timerStarted = true;
        } else {
            // Stopping leaves timerStarted as it was.
            timer.stop();
        }
    }

    /**
     * Shows both arrows, then hides them: both when there are 0 or 1 links, the left one on the
     * first page, the right one on the last.
     */
    final void updateArrows() {
        coursewareLeftButton.setVisibility(View.VISIBLE);
        coursewareRightButton.setVisibility(View.VISIBLE);
        if (links.size() <= 1) {
            coursewareLeftButton.setVisibility(View.INVISIBLE);
            coursewareRightButton.setVisibility(View.INVISIBLE);
        }

        if (pageIndex == 0) {
            coursewareLeftButton.setVisibility(View.INVISIBLE);
        }

        if (pageIndex == links.size() - 1) {
            coursewareRightButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onVideoRenderRequested(String account, AVChatFragment.OnAVChatFragmentListener.State state) {
        // LOCAL gets localRender and REMOTE gets remoteRender; any other state sets no view but
        // still posts message 201.
        switch (state) {
            case LOCAL:
                if (avChatFragment != null) {
                    avChatFragment.setVideoRender(account, state, localRender);
                }
                break;
            case REMOTE:
                if (avChatFragment != null) {
                    avChatFragment.setVideoRender(account, state, remoteRender);
                }
                break;
        }
        handler.sendEmptyMessageDelayed(201, 1500);
    }

    @Override
    public void onReady() {
        // Posts message 200 after 1500 ms, only once the fragment exists.
        if (avChatFragment != null) {
            handler.sendEmptyMessageDelayed(200, 1500);
        }
    }

    @Override
    public void onCallEvent(int event, AVChatStateInfo stateInfo) {
        // Events 0 and 500 close the screen at once; 200, 203 and 205 update state; every other
        // listed event shows a message and calls exitCall; unknown codes are ignored.
        switch (event) {
            case 0:
                finish();
                break;

            case 2:
                ToastUtils.show(R.string.avchat_in_coming_call);
                exitCall();
                break;

            case 3:
                ToastUtils.showError(getString(R.string.avchat_connect_failed));
                exitCall();
                break;

            case 200:
                // Starts the timer only on the first connection, so a reconnect does not reset its
                // base.
                if (!connected) {
                    setTimerRunning(true);
                }
                connected = true;
                break;

            case 201:
                ToastUtils.show(getString(R.string.avchat_conn_error));
                exitCall();
                break;

            case 202:
                ToastUtils.show(getString(R.string.avchat_conn_error));
                exitCall();
                break;

            case 203:
                // Requests status once per connection until requestStatus clears the flag.
                if (connected && !statusRequested) {
                    statusRequested = true;
                    requestStatus();
                }
                break;

            case 204:
                ToastUtils.show(getString(R.string.main_teacher_busy));
                exitCall();
                break;

            case 205:
                // Shows the network error bar when the network state is above 1 and hides it
                // otherwise.
                if (stateInfo.getNetworkState() > 1) {
                    networkErrorView.setVisibility(View.VISIBLE);
                } else {
                    networkErrorView.setVisibility(View.GONE);
                }
                break;

            case 401:
                ToastUtils.show(R.string.avchat_no_permission);
                exitCall();
                break;

            case 402:
                ToastUtils.showError(getString(R.string.avchat_connect_failed));
                exitCall();
                break;

            case 403:
                ToastUtils.showError(getString(R.string.video_start_failure));
                exitCall();
                break;

            case 404:
                ToastUtils.show(R.string.avchat_call_failed);
                exitCall();
                break;

            case 405:
                ToastUtils.show(getString(R.string.avchat_net_error_then_quit));
                exitCall();
                break;

            case 406:
                ToastUtils.show(getString(R.string.avchat_net_error_then_quit));
                exitCall();
                break;

            case 500:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.d("onConfigurationChanged");
        // Only logs the new orientation; the layout is not rebuilt here.
        if (screenHelper.isPortrait()) {
            LogUtils.d("竖屏");
        } else {
            LogUtils.d("横屏");
        }

    }


    @Override
    public void finish() {
        // A connected call returns 406 to a caller that used startForResult.
        if (connected) {
            setResult(406);
        }
        super.finish();
    }


}
