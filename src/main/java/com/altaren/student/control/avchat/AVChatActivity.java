/*
 * Runs a student's live video class screen: it joins a video channel and a signaling channel
 * through AgoraHelp, shows the local and teacher video, keeps a class timer, keeps a courseware
 * pager in step with page attributes, and shows points sent by the teacher. SDK callbacks and
 * observed states arrive in AgoraEventHandler, which moves to the UI thread and either updates
 * views directly or posts numbered messages to uiHandler; these retry signaling, time out the wait
 * for the teacher, or quit after a lost connection. Server calls through logger end or cancel the
 * call and poll its status. Most exit paths call initLoadingDialog, which leaves the channel, and
 * onLeaveChannel then finishes the activity. The static ready flag must be cleared by start or
 * startForResult before onCreate runs.
 */
package com.altaren.student.control.avchat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.tendcloud.tenddata.TCAgent;
import com.altaren.engine.base.AppContext;
import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.utils.DateUtil;
import com.altaren.engine.utils.HintDialog;
import com.altaren.engine.utils.PreferencesUtil;
import com.altaren.engine.utils.ScreenOrientationUtil;
import com.altaren.engine.utils.StringUtils;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.engine.utils.log.FileLogger;
import com.altaren.engine.utils.log.Logger2;
import com.altaren.student.R;
import com.altaren.student.app.AgoraHelp;
import com.altaren.student.app.MyApplication;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.binding.AvchatBinding;
import com.altaren.student.control.call.CallClassActivity;
import com.altaren.student.entity.AgoraMsgInfo;
import com.altaren.student.entity.CallLogInfo;
import com.altaren.student.entity.ClassroomInfo;
import com.altaren.student.entity.UserInfo;

import io.agora.rtc.IRtcEngineEventHandler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AVChatActivity extends BaseActivity {

    /**
     * Clears ready before launching so the new instance's onCreate does not finish at once; finish
     * sets result 406 only when the class timer had started.
     */
    public static void startForResult(Activity activity, ClassroomInfo classInfo, int requesetCode) {
        ready = false;
        Intent intent = new Intent();
        intent.setClass(activity, AVChatActivity.class);
        intent.putExtra(ClassroomInfo.TAG, classInfo);
        activity.startActivityForResult(intent, requesetCode);
    }

    /**
     * Same launch without a result; ready is still cleared first for the same reason.
     */
    public static void start(Context activity, ClassroomInfo intentInfo) {
        ready = false;
        Intent intent = new Intent();
        intent.setClass(activity, AVChatActivity.class);
        intent.putExtra(ClassroomInfo.TAG, intentInfo);
        activity.startActivity(intent);
    }

    /**
     * Static gate checked in onCreate: true means no launch went through start or startForResult
     * since the last instance was destroyed, so a new instance finishes immediately. onDestroy
     * sets it back to true.
     */
    private static boolean ready = true;
    private ClassroomInfo classroom;
    private AgoraHelp agoraHelper;
    private AgoraEventHandler agoraListener;
    private Disposable agoraSubscription;
    private SurfaceView localView, remoteView;
    private Handler uiHandler;
    private AvchatBinding binding;
    private ButtonHandler clickHandler;
    private BriefMessagePopup shareMenu;
    private TipPopup studentBubble, teacherBubble;
    private UserInfo user;
    private ScreenOrientationUtil orientationHelper;

    private ViewPager viewPager;
    private CoursewarePagerAdapter pageAdapter;
    /**
     * Current courseware page; changed by swipes, the arrow buttons and page attribute updates.
     */
    private int pageIndex;
    private List<String> links;
    private ImageView prevButton, nextButton;

    /**
     * Highest point total shown so far; starts at 0.
     */
    private int pointCount;
    private AnimPointPopup pointPopup;
    private Animation pointAnimation;
    /**
     * Last value received for each channel attribute name; applyPage reads the previous "page"
     * entry from here before onAttributeChanged overwrites it.
     */
    private HashMap<String, String> params = new HashMap<>();

    private HintDialog exitDialog, waitingDialog;
    private int agoraId;
    /**
     * Last network quality values drawn, so updateNetworkIcons only swaps an image when a value
     * changes; both start at 0.
     */
    private int lastLocalSignal, lastRemoteSignal;
    /**
     * connected is true from setTimerRunning(true) until setTimerRunning(false); exiting turns
     * true once an endClass request starts and is never reset; timeWarned is set when the timer
     * starts and cleared once the warning color is applied.
     */
    private boolean inSmallWindow, timeWarned, exiting, networkError, connected;
    private long classStartTime = 0;
    /**
     * Defaults for a 15 minute class, replaced in setupClass from getSpecial_time: end at 900000
     * ms, warning at 840000 ms, one minute earlier, and forced end at 1020000 ms, two minutes
     * later.
     */
    private long forceEndTime = 1020 * 1000;
    private long classOverTime = 15 * 60 * 1000;
    private long warningTime = (15 - 1) * 60 * 1000;

    /**
     * Receives both SDK callbacks and, through accept, the state objects from observeState;
     * callbacks may come off the UI thread, so view work is posted with runOnUiThread.
     */
    public class AgoraEventHandler extends IRtcEngineEventHandler implements Consumer {

        @Override
        public void accept(Object t) {
            // The cast assumes observeState only emits AgoraState objects; anything else throws
            // ClassCastException here.
            AgoraHelp.AgoraState state = (AgoraHelp.AgoraState) t;
            onAgoraState(state);
        }

        @Override
        public void onError(final int err) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger2.debug("声网视频sdk异常:" + err);
                    // Each listed code leaves the channel, which ends in onLeaveChannel finishing
                    // the screen; all but 101 show a toast first, and codes not listed are only
                    // logged.
                    switch (err) {
                        case 101:
                            initLoadingDialog();
                            break;
                        case 102:
                            ToastUtils.showLong(getString(R.string.avchat_error_try_net_code) + "(-10002)");
                            initLoadingDialog();
                            break;
                        case 105:
                            ToastUtils.showLong(getString(R.string.avchat_error_try_net_code) + "(-10005)");
                            initLoadingDialog();
                            break;
                        case 107:
                            ToastUtils.showLong(getString(R.string.avchat_error_try_net_code) + "(-10007)");
                            initLoadingDialog();
                            break;
                        case 1001:
                            ToastUtils.showLong(getString(R.string.avchat_error_try_net_code) + "(-10009)");
                            initLoadingDialog();
                            break;
                        case 1002:
                            ToastUtils.showLong(getString(R.string.avchat_error_open_video));
                            initLoadingDialog();
                            break;
                        case 1003:
                            ToastUtils.showLong(getString(R.string.avchat_error_open_camera));
                            initLoadingDialog();
                            break;
                    }
                }
            });
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            FileLogger.info("agora Join Channel Success");
        }

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Cancels the pending 207 quit message posted by onConnectionLost, so a rejoin
                    // within 60 seconds keeps the class going.
                    uiHandler.removeMessages(207);
                }
            });
            FileLogger.info("agora Rejoin Channel Success");
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // This is the common exit path: initLoadingDialog only calls leaveChannel, and
                    // the screen closes when this callback arrives.
                    finish();
                }
            });
            FileLogger.info("agora Leave Channel");
        }

        @Override
        public void onConnectionLost() {
            // Posts 207 with a 60 second delay; unless onRejoinChannelSuccess removes it first,
            // the handler shows a toast and leaves the channel.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //断网超时退出提示
                    uiHandler.sendEmptyMessageDelayed(207, 60 * 1000);
                }
            });
            FileLogger.info("agora connection lost");
        }

        @Override
        public void onUserOffline(final int uid, int reason) {
            // Only the teacher's departure matters. Once the class length has passed it ends the
            // class; earlier it asks the server whether the class is over or the teacher is just
            // away.
            if (uid == classroom.getTeacher_agora_id()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (DateUtil.elapsedSince(classStartTime) >= classOverTime) {
                            endClass();
                        } else {
                            refreshWaitingStatus();
                        }
                    }
                });
                FileLogger.logWithTag("agora User Offline", String.valueOf(uid));
            }
        }

        @Override
        public void onUserJoined(final int uid, int elapsed) {
            // Teacher arrival: cancels the 60 second no-show timeout (203), hides the waiting
            // indicators and starts the timer on the first join.
            if (classroom.getTeacher_agora_id() == uid) {
                //删除老师未来的提示框
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        uiHandler.removeMessages(203);
                        binding.waitingImage.setVisibility(View.GONE);
                        if (waitingDialog.isShowing()) {
                            waitingDialog.dismiss();
                        }
                        // statusText's tag records who owns the text: 1 is the initial waiting
                        // message, 2 is the teacher-away message, 0 leaves it free for network
                        // warnings in onNetworkQuality. Only the two waiting texts are cleared
                        // here.
                        int tagValue = (int) binding.statusText.getTag();
                        if (tagValue == 1 || tagValue == 2) {
                            binding.statusText.setText("");
                            binding.statusText.setTag(0);
                        }
                        if (remoteView != null) {//删除之前的远端画面
                            ((ViewGroup) remoteView.getParent()).removeView(remoteView);
                            remoteView = null;
                        }
                        // Any earlier remote view was detached above, so a rejoin replaces it
                        // instead of stacking a second video; the new view goes to whichever
                        // container matches inSmallWindow.
                        remoteView = agoraHelper.createRemoteView(AVChatActivity.this, uid);
                        if (inSmallWindow) {
                            binding.smallVideoContainer.addView(remoteView);
                        } else {
                            binding.teacherVideoContainer.addView(remoteView);
                        }
                        // connected stays true after the first join, so a teacher reconnecting
                        // does not restart the timer.
                        if (!connected) {
                            setTimerRunning(true);
                        }
                    }
                });
                FileLogger.logWithTag("agora User Joined", String.valueOf(uid));
            }
        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {

        }

        @Override
        public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {

        }

        @Override
        public void onNetworkQuality(final int uid, final int txQuality, final int rxQuality) {
            // Only reports for uid 0 are used; both icons are drawn from that single report's tx
            // and rx values.
            if (uid != 0) return;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateNetworkIcons(txQuality, rxQuality);
                    // An rx value above 4 shows the network error text and anything else clears
                    // it, but only while the tag is 0, so the waiting texts are never overwritten.
                    if (rxQuality > 4) {
                        if ((int) binding.statusText.getTag() == 0) {
                            binding.statusText.setText(R.string.avchat_network_state_error);
                        }
                    } else {
                        if ((int) binding.statusText.getTag() == 0) {
                            binding.statusText.setText("");
                        }
                    }
                }
            });
        }

        public void onAgoraState(AgoraHelp.AgoraState state) {
            // Dispatches on tag_signal; channel-scoped signals are ignored unless channelID
            // matches this class's channel name, and codes not listed do nothing.
            switch (state.tag_signal) {
                case 3007:
                    if (state.channelID.equals(classroom.getChannel_name())) {
                        switch (state.type) {
                            // Only "update" is acted on; "del" and "clear" leave params and the
                            // page as they are.
                            case "update":
                                onAttributeChanged(state.name, state.value);
                                break;
                            case "del":
                                break;
                            case "clear":
                                break;
                        }
                    }
                    break;
                case 3009://用户连接状态
                    if (state.channelID.equals(classroom.getChannel_name()))
                        handleUserState(state.account, state.isIn);
                    break;
                case 1://连接状态的改变
                    handleAgoraState(state);
                    break;
                case 2301://点到点接收消息
                    switch (state.msgInfo.getType()) {
                        case 1101:
                            handlePointMessage(state.account, state.msgInfo);
                            break;
                    }
                    break;
                case 3008://频道接收消息
                    if (state.channelID.equals(classroom.getChannel_name())) {
                        switch (state.msgInfo.getType()) {
                            case 3002:
                                showChatMessage(state.account, state.msgInfo);
                                break;
                        }
                    }
                    break;
                // These signals schedule retries: 204 rejoins the signal channel after 2 s or 200
                // ms, and 205 logs in to signaling again after 2 s.
                case 3002:
                    if (state.channelID.equals(classroom.getChannel_name())) {
                        uiHandler.sendEmptyMessageDelayed(204, 2000);
                    }
                    break;
                case 1001:
                    uiHandler.sendEmptyMessageDelayed(204, 200);
                    break;
                case 1002:
                    uiHandler.sendEmptyMessageDelayed(205, 2000);
                    break;
                case 1102:
                    uiHandler.sendEmptyMessageDelayed(205, 2000);
                    break;
            }
        }

        /**
         * Quality 0 and 6 share the same icon. A value outside 0 to 6 changes no image but is
         * still cached, so it is not rechecked until it changes.
         */
        private void updateNetworkIcons(final int txQuality, final int rxQuality) {
            if (lastLocalSignal != txQuality) {
                switch (txQuality) {
                    case 0:
                        binding.localNetworkIcon.setImageResource(R.drawable.icon_network_6);
                        break;
                    case 1:
                        binding.localNetworkIcon.setImageResource(R.drawable.icon_network_1);
                        break;
                    case 2:
                        binding.localNetworkIcon.setImageResource(R.drawable.icon_network_2);
                        break;
                    case 3:
                        binding.localNetworkIcon.setImageResource(R.drawable.icon_network_3);
                        break;
                    case 4:
                        binding.localNetworkIcon.setImageResource(R.drawable.icon_network_4);
                        break;
                    case 5:
                        binding.localNetworkIcon.setImageResource(R.drawable.icon_network_5);
                        break;
                    case 6:
                        binding.localNetworkIcon.setImageResource(R.drawable.icon_network_6);
                        break;
                }
                lastLocalSignal = txQuality;
            }
            if (lastRemoteSignal != rxQuality) {
                switch (rxQuality) {
                    case 0:
                        binding.remoteNetworkIcon.setImageResource(R.drawable.icon_network_6);
                        break;
                    case 1:
                        binding.remoteNetworkIcon.setImageResource(R.drawable.icon_network_1);
                        break;
                    case 2:
                        binding.remoteNetworkIcon.setImageResource(R.drawable.icon_network_2);
                        break;
                    case 3:
                        binding.remoteNetworkIcon.setImageResource(R.drawable.icon_network_3);
                        break;
                    case 4:
                        binding.remoteNetworkIcon.setImageResource(R.drawable.icon_network_4);
                        break;
                    case 5:
                        binding.remoteNetworkIcon.setImageResource(R.drawable.icon_network_5);
                        break;
                    case 6:
                        binding.remoteNetworkIcon.setImageResource(R.drawable.icon_network_6);
                        break;
                }
                lastRemoteSignal = rxQuality;
            }
        }
    }

    /**
     * Click handlers reached from the layout through binding.setHandler in setupListeners;
     * onBackPressed also calls onExpandClick with a null view.
     */
    public class ButtonHandler {

        public void onShareClick(View view) {
            TCAgent.onEvent(AVChatActivity.this, "257");
            // The share popup is built once and reused; it is anchored to the clicked view and
            // given the channel name.
            if (shareMenu == null) {
                shareMenu = new BriefMessagePopup();
            }
            shareMenu.showAnchored(view, classroom.getChannel_name());
        }

        //阻止事件传递
        public void onEmptyClick(View view) {
        }

        /**
         * 缩小
         *
         * @param view
         */
        public void onShrinkClick(View view) {
            // Only acts once a teacher view exists. The view is detached from its current parent
            // first, since an Android view that has a parent cannot be added to another container.
            if (remoteView != null) {
                inSmallWindow = true;
                binding.smallWindowLayout.setVisibility(View.VISIBLE);
                ((ViewGroup) remoteView.getParent()).removeView(remoteView);
                binding.smallVideoContainer.addView(remoteView);
            }
        }

        /**
         * 展开
         *
         * @param view
         */
        public void onExpandClick(View view) {
            // Reverse of onShrinkClick; also reached from onBackPressed, which passes a null view.
            if (remoteView != null) {
                inSmallWindow = false;
                ((ViewGroup) remoteView.getParent()).removeView(remoteView);
                binding.teacherVideoContainer.addView(remoteView);
                binding.smallWindowLayout.setVisibility(View.GONE);
            }
        }

        public void onTipDismissClick(View view) {
            // Stores the marker string that showTipIfNeeded compares against, so the tip stays
            // hidden in later classes; the 202 handler message stores the same value.
            PreferencesUtil.open("preferences_data_app").put("TAG_AVChatActivity", "2.7.0");
            binding.tipLayout.setVisibility(View.GONE);
        }

        public void onExitClick(View view) {
            TCAgent.onEvent(AVChatActivity.this, "234");
            // Ignored once endClass has started. Before the teacher joins it offers to cancel the
            // call instead of ending the class; after joining, the dialog text changes once three
            // minutes of class time have passed.
            if (!exiting) {
                if (connected) {
                    if (DateUtil.elapsedSince(classStartTime) >= DateUtil.minutesToMillis(3)) {
                        exitDialog.setContent(getResources().getString(R.string.avchat_are_you_sure_exit));
                    } else {
                        exitDialog.setContent(getResources().getString(R.string.avchat_are_you_sure_exit1));
                    }
                    exitDialog.show();
                } else {
                    waitingDialog.show();
                }

            }
        }
    }

    /**
     * The engine is set up with the listener before video is enabled and the local view created,
     * and the media channel is joined before subscribing to state. Signaling then logs in when
     * getStatus is not 2, or joins the signal channel directly when it is; a 1001 state later
     * schedules the join through message 204.
     */
    private void handleBackStateNotSaved() {
        agoraListener = new AgoraEventHandler();
        agoraHelper = AgoraHelp.getInstance();
        Logger2.debug("sdk版本：" + agoraHelper.getSdkVersion());
        agoraHelper.initEngine(AVChatActivity.this, agoraListener);
        agoraHelper.enableVideo();
        localView = agoraHelper.createLocalView(this);
        binding.localVideoContainer.addView(localView);
        agoraHelper.joinChannel(classroom.getStudent_key(), classroom.getChannel_name(), "", agoraId);
        agoraSubscription = agoraHelper.observeState(agoraListener);

        if (agoraHelper.getStatus() != 2) {
            agoraHelper.login(user.getUser_id(), user.getSignaling_key());
        } else {
            agoraHelper.joinSignalChannel(classroom.getChannel_name());
        }
    }

    private void handleAgoraState(AgoraHelp.AgoraState state) {
        // An ecode of 1003 triggers a new signaling login unless the state name is
        // "channel_leave"; all other codes are ignored.
        switch (state.ecode) {
            case 1003:
                switch (state.name) {
                    case "channel_leave":
                        return;
                    default://除离开频道外重新登录信令
                        agoraHelper.login(user.getUser_id(), user.getSignaling_key());
                        return;
                }
            default:
                break;
        }
    }

    private void handleUserState(String account, int isIn) {
        // Answer path for queryUserInChannel from the timer tick: if this user is reported as not
        // in the signal channel (isIn other than 1), it joins again.
        if (user.getUser_id().equals(account)) {
            if (isIn != 1) {
                agoraHelper.joinSignalChannel(classroom.getChannel_name());
            }
        }
    }

    private void handlePointMessage(String account, AgoraMsgInfo msgInfo) {
        // Accepts only messages from the teacher's account. The text is split on the literal "#&|"
        // (escaped for the regex); part 0 must equal this call log id and part 2 holds the point
        // total, e.g. "id#&|1#&|5" gives 5. A missing part or a non-number throws here.
        if (classroom.getTeacher_id().equals(account) && !StringUtils.isBlank(msgInfo.getMsg())) {
            String[] parts = msgInfo.getMsg().split("#&\\|");
            if (classroom.getCall_log_id().equals(parts[0])) {
                int point = Integer.valueOf(parts[2]);
                // Points only go up: a total at or below pointCount is dropped, so repeats from
                // polling do not replay the popup.
                if (pointCount < point) {
                    pointCount = point;
                    if (pointPopup == null) {
                        pointPopup = new AnimPointPopup();
                        pointPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                // After the popup closes, message 206 runs 300 ms later to play
                                // the point animation and write pointCount into pointText.
                                uiHandler.sendEmptyMessageDelayed(206, 300);
                            }
                        });
                    }
                    pointPopup.show(binding.pointView);
                }
            }
        }
    }

    /**
     * applyPage runs before params is updated, so it can compare against the previous "page"
     * value; every attribute name is stored, not just "page".
     */
    private void onAttributeChanged(String name, String value) {
        switch (name) {
            case "page":
                applyPage(value);
                break;
        }
        params.put(name, value);
    }

    /**
     * Expects "index-number". Worked case: stored "2-100", pageIndex 2, new "3-150": 150 > 100 and
     * "3" differs from "2", so pageIndex becomes 3. A second part not greater than the stored one
     * is ignored. With no stored value the index is taken directly; negative indexes become 0 and
     * values above links.size() are capped at links.size().
     */
    private void applyPage(String value) {
        try {
            int page = 0;
            String[] pageMsgParts = value.split("-");
            int requestedPage = Integer.valueOf(pageMsgParts[0]);
            if (requestedPage >= 0) page = requestedPage;
            pageMsgParts[0] = String.valueOf(page > links.size() ? links.size() : page);
            String parmasPage = StringUtils.isBlank(params.get("page")) ? "" : params.get("page");
            String[] lastPageMsgParts = parmasPage.split("-");
            lastPageMsgParts[0] = String.valueOf(pageIndex);
            if (StringUtils.isBlank(params.get("page"))) {
                pageIndex = Integer.valueOf(pageMsgParts[0]);
            } else if (Long.parseLong(pageMsgParts[1]) > Long.parseLong(lastPageMsgParts[1]) && !pageMsgParts[0].equals(lastPageMsgParts[0])) {
                pageIndex = Integer.valueOf(pageMsgParts[0]);
            }
            viewPager.setCurrentItem(pageIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chat text from the teacher shows beside the teacher video and the student's own text beside
     * the local video; messages from any other account are dropped.
     */
    private void showChatMessage(String account, AgoraMsgInfo msgInfo) {
        String userNum = user.getUser_id();
        if (account.equals(classroom.getTeacher_id())) {
            if (teacherBubble == null) {
                teacherBubble = new TipPopup();
            }
            teacherBubble.showTip(binding.teacherVideoContainer, msgInfo.getMsg());
        } else if (account.equals(userNum)) {
            if (studentBubble == null) {
                studentBubble = new TipPopup();
            }
            studentBubble.showTip(binding.localVideoContainer, msgInfo.getMsg());
        }
    }

    private void showTipIfNeeded() {
        // Shows the tip until the stored marker matches; when shown, message 202 hides it after 6
        // seconds and stores the marker, unless onTipDismissClick does so first.
        String preferenceTag = (String) PreferencesUtil.open("preferences_data_app").get("TAG_AVChatActivity", "");
        if (!preferenceTag.equals("2.7.0")) {
            binding.tipLayout.setVisibility(View.VISIBLE);
            uiHandler.sendEmptyMessageDelayed(202, 6000);
        } else {
            binding.tipLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reads class settings into the timing fields and pager, builds both dialogs, and picks the
     * start state: a class already running resumes its timer, one already past its length ends at
     * once, and a new one waits up to 60 seconds for the teacher.
     */
    private void setupClass() {
        RequestOptions glideOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        Glide.with(this)
                .load(Integer.valueOf(R.drawable.anim_avchat_waiting))
                .apply(glideOptions)
                .into(binding.waitingImage);
        // Timing comes from getSpecial_time in minutes through DateUtil.minutesToMillis: end at
        // the class length, warning one minute before, forced end two minutes after.
        int classMinute = classroom.getSpecial_time();
        binding.pointText.setText(classroom.getPoint_assign());
        classOverTime = DateUtil.minutesToMillis(classMinute);
        forceEndTime = DateUtil.minutesToMillis(classMinute + 2);
        warningTime = DateUtil.minutesToMillis(classMinute - 1);
        binding.setTeacherName(classroom.getTeacher_name());

        pageAdapter = new CoursewarePagerAdapter(this);
        // A null link list becomes empty, so the page buttons and pager code can use links.size()
        // without null checks.
        if (classroom.getLinks() != null) {
            links = classroom.getLinks();
        } else {
            links = new ArrayList<>();
        }
        pageAdapter.setUrls(links);
        viewPager.setAdapter(pageAdapter);
        // Keeps two pages on each side of the current one loaded.
        viewPager.setOffscreenPageLimit(2);
        updatePageButtons();
        // Confirming exit ends the class through endClass; cancel just closes the dialog.
        exitDialog = new HintDialog(this).setButtons(getResources().getString(R.string.avchat_are_you_sure_exit_ok),
                getResources().getString(R.string.avchat_are_you_sure_exit_cancel), new HintDialog.OnHintClickListener() {
                    @Override
                    public void onClick2(HintDialog parent, View view) {
                        parent.dismiss();
                        endClass();
                        FileLogger.info("end of course");
                    }
                }, new HintDialog.OnHintClickListener() {
                    @Override
                    public void onClick2(HintDialog parent, View view) {
                        parent.dismiss();
                    }
                });
        // Shown when exit is pressed before the teacher joins; confirming cancels the call with
        // status 1, and that request's success leaves the channel.
        waitingDialog = new HintDialog(this).setContent(getResources().getString(R.string.avchat_waiting_teacher)).setButtons(getResources().getString(R.string.avchat_are_you_sure_exit_ok),
                getResources().getString(R.string.avchat_are_you_sure_exit_waiting), new HintDialog.OnHintClickListener() {
                    @Override
                    public void onClick2(HintDialog parent, View view) {
                        parent.dismiss();
                        updateCallStatus(1);
                        FileLogger.logWithTag("Waiting for the cancellation", "user");
                    }
                }, new HintDialog.OnHintClickListener() {
                    @Override
                    public void onClick2(HintDialog parent, View view) {
                        parent.dismiss();
                    }
                });
        binding.statusText.setText(R.string.avchat_waiting_teacher);
        // Tag 1 marks the waiting text so onNetworkQuality leaves it alone and onUserJoined knows
        // to clear it.
        binding.statusText.setTag(1);

        // getClass_time is counted in seconds, as the * 1000L shows; e.g. 300 with a 15 minute
        // class gives 300000 ms, below 900000 ms, so the timer resumes from 5:00. Zero or less
        // means a fresh call.
        if (classroom.getClass_time() > 0) {
            if (classroom.getClass_time() * 1000L >= classOverTime) {
                ToastUtils.show(getString(R.string.avchat_class_is_over));
                endClass();
            } else {
                setTimerRunning(true);
            }
        } else {
            // Message 203 fires after 60 s and cancels the call with status 12 unless onUserJoined
            // removed it or the timer has since started.
            uiHandler.sendEmptyMessageDelayed(203, 60 * 1000);//老师超时没来无效
        }
    }

    @SuppressLint("HandlerLeak")
    private void setupListeners() {
        clickHandler = new ButtonHandler();
        binding.setHandler(clickHandler);
        // Bound to the main thread's looper since it is created in onCreate; each what value is an
        // internal command posted by the SDK callbacks, the popups or setupClass.
        uiHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 202:
                        binding.tipLayout.setVisibility(View.GONE);
                        PreferencesUtil.open("preferences_data_app").put("TAG_AVChatActivity", "2.7.0");
                        break;
                    // Does nothing if the teacher joined meanwhile, since connected is then true.
                    case 203:
                        //教师未上线
                        if (!connected) {
                            ToastUtils.show(R.string.avchat_error_connect);
                            updateCallStatus(12);
                            FileLogger.logWithTag("Waiting for the cancellation", "system");
                        }
                        break;
                    case 204:
                        agoraHelper.joinSignalChannel(classroom.getChannel_name());
                        break;
                    case 205:
                        agoraHelper.login(user.getUser_id(), user.getSignaling_key());
                        break;
                    case 206:
                        if (pointAnimation == null) {
                            pointAnimation = AnimationUtils.loadAnimation(AVChatActivity.this, R.anim.anim_point);
                        }
                        binding.pointView.startAnimation(pointAnimation);
                        binding.pointText.setText(String.valueOf(pointCount));
                        break;
                    case 207:
                        ToastUtils.showLong(R.string.avchat_net_error_then_quit);
                        initLoadingDialog();
                        break;
                }
            }
        };
        // Each tick uses real elapsed class time: the timer color changes once past warningTime,
        // the class is ended past forceEndTime unless an end request already started, and whole
        // minutes and tens of seconds drive polling.
        binding.classTimer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                long time = DateUtil.elapsedSince(classStartTime);
                if (timeWarned && time > warningTime) {
                    timeWarned = false;
                    binding.classTimer.setTextColor(getResources().getColor(R.color.text_color_5));
                }
                if (!exiting && time > forceEndTime) {
                    endClass();
                }
                int sendSecond = (int) (time / 1000);
                // On each whole minute from 1 to 16 it checks the class status on the server and
                // repairs signaling: log in again if status is not 2, otherwise ask whether this
                // user is still in the signal channel.
                if (sendSecond % 60 == 0) {
                    if (sendSecond / 60 > 0 && sendSecond / 60 < 17) {
                        checkClassStatus();
                        if (agoraHelper.getStatus() != 2) {
                            agoraHelper.login(user.getUser_id(), user.getSignaling_key());
                        } else {
                            agoraHelper.queryUserInChannel(classroom.getChannel_name(), user.getUser_id());
                        }
                    }
                }

                // Every 10 seconds after the start, polls the call log for the page and point
                // total.
                if (sendSecond % 10 == 0) {
                    if (sendSecond / 10 > 0) {
                        reportPoints();
                    }
                }
            }
        });
        //设置页面监听
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes and button taps both pass through here, keeping pageIndex and the button
                // visibility in step with the pager.
                pageIndex = position;
                updatePageButtons();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Previous stops at page 0.
                if (pageIndex > 0) {
                    pageIndex--;
                } else {
                    pageIndex = 0;
                }
                viewPager.setCurrentItem(pageIndex);
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next stops at the last page; with zero or one link pageIndex becomes 0.
                if (links.size() > 1) {
                    if (pageIndex < links.size() - 1) {
                        pageIndex++;
                    } else {
                        pageIndex = links.size() == 0 ? 0 : links.size() - 1;
                    }
                } else {
                    pageIndex = links.size() == 0 ? 0 : links.size() - 1;
                }
                viewPager.setCurrentItem(pageIndex);
            }
        });
    }

    private void bindViews() {
        viewPager = binding.courseware.vpCourseware;
        prevButton = binding.courseware.ivCoursewareLeft;
        nextButton = binding.courseware.ivCoursewareRight;
    }

    /**
     * Both buttons are hidden when there is at most one page; otherwise previous hides on the
     * first page and next on the last.
     */
    private void updatePageButtons() {
        prevButton.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.VISIBLE);
        if (links.size() <= 1) {
            prevButton.setVisibility(View.INVISIBLE);
            nextButton.setVisibility(View.INVISIBLE);
        }
        if (pageIndex == 0) {
            prevButton.setVisibility(View.INVISIBLE);
        }
        if (pageIndex == links.size() - 1) {
            nextButton.setVisibility(View.INVISIBLE);
        }
    }

    private void reportPoints() {
        // The response carries pageinfo, fed to onAttributeChanged like a channel update, and
        // point_assign, rebuilt into the same "#&|" message format so handlePointMessage applies
        // it as if the teacher had sent it. Failures and parse errors are ignored; the next 10
        // second tick asks again.
        logger.getCallLogPage(classroom.getCall_log_id(), new JsonCallback<JSONObject>() {
            @Override
            protected void onFailed(int errorCode, String errorMessage, int requestCode) {

            }

            @Override
            protected void onSucceed(int code, JSONObject jsonObject, String message) {
                try {
                    String pageMsg = jsonObject.getString("pageinfo");
                    if (!StringUtils.isBlank(pageMsg)) {
                        onAttributeChanged("page", pageMsg);
                    }
                    int point = jsonObject.getInteger("point_assign");
                    String pointMessage = classroom.getCall_log_id() + "#&|1#&|" + point;
                    AgoraMsgInfo info = new AgoraMsgInfo();
                    info.setMsg(pointMessage);
                    handlePointMessage(classroom.getTeacher_id(), info);
                } catch (Exception e) {

                }
            }

            @Override
            protected void onRequestStarted(int requestCode) {

            }
        });
    }

    private void endClass() {
        // On failure, evaluation opens only if the class length has passed, but the channel is
        // always left. onRequestStarted sets exiting, which stops the timer tick from calling
        // this again.
        logger.endClass(classroom.getCall_log_id(), new JsonCallback() {
            @Override
            protected void onFailed(int errorCode, String errorMessage, int requestCode) {
                hideLoading();
                setTimerRunning(false);
                if (DateUtil.elapsedSince(classStartTime) > classOverTime) {
                    AppContext.getInstance().finishActivity(CallClassActivity.class);
                    EvaluateActivity.start(AVChatActivity.this, classroom, 0);
                }
                initLoadingDialog();
            }

            @Override
            protected void onSucceed(int code, Object o, String message) {
                hideLoading();
                setTimerRunning(false);
                // CallClassActivity is closed before the evaluation screen opens, then the channel
                // is left, which finishes this screen.
                AppContext.getInstance().finishActivity(CallClassActivity.class);
                EvaluateActivity.start(AVChatActivity.this, classroom, 0);
                initLoadingDialog();
            }

            @Override
            protected void onRequestStarted(int requestCode) {
                showLoading("");
                exiting = true;
            }
        });
    }

    /**
     * 检查课堂状态
     */
    private void checkClassStatus() {
        if (classroom == null && !networkError) {
            return;
        }
        // networkError is true while a status request is in flight and cleared when it completes.
        logger.getCallLog(classroom.getCall_log_id(), new JsonCallback<CallLogInfo>() {
            @Override
            protected void onFailed(int errorCode, String errorMessage, int requestCode) {

            }

            @Override
            public void onRequestCompleted(int requestCode) {
                networkError = false;
            }

            @Override
            protected void onSucceed(int code, CallLogInfo data, String message) {
                switch (data.getStatus()) {
                    // Status 10 closes the class from the server side: the channel is left, a
                    // toast shown and evaluation opened; any other status is only logged.
                    case 10:
                        initLoadingDialog();
                        ToastUtils.show(R.string.avchat_class_is_over);
                        EvaluateActivity.start(AVChatActivity.this, classroom, 0);
                        break;
                }
                FileLogger.logWithTag("class status", JSON.toJSONString(data));
            }

            @Override
            protected void onRequestStarted(int requestCode) {
                networkError = true;
            }
        });
    }

    /**
     * 老师离线后查询课堂状态，未结束时提示老师未上线
     */
    private void refreshWaitingStatus() {
        if (classroom == null && !networkError) {
            return;
        }
        logger.getCallLog(classroom.getCall_log_id(), new JsonCallback<CallLogInfo>() {
            @Override
            protected void onFailed(int errorCode, String errorMessage, int requestCode) {
                // A failed request starts another at once, so it keeps asking until an answer
                // arrives.
                refreshWaitingStatus();
            }

            @Override
            public void onRequestCompleted(int requestCode) {
                networkError = false;
            }

            @Override
            protected void onSucceed(int code, CallLogInfo data, String message) {
                if (data.getStatus() == 10) {
                    //课堂已结束
                    initLoadingDialog();
                    ToastUtils.show(R.string.avchat_class_is_over);
                    EvaluateActivity.start(AVChatActivity.this, classroom, 0);
                } else {
                    //教师未上线
                    int tagValue = (int) binding.statusText.getTag();
                    if (tagValue == 0 || tagValue == 1) {
                        binding.statusText.setText(R.string.teachert_status_not_wait);
                        binding.statusText.setTag(2);
                    }
                }
            }

            @Override
            protected void onRequestStarted(int requestCode) {
                networkError = true;
            }
        });
    }

    /**
     * Cancels the call with the given status code, 1 from the waiting dialog or 12 from the
     * no-show timeout. Success leaves the channel; a failure with error code 12 leaves too, while
     * other failures hide the spinner, show the server message and stay on screen.
     */
    public void updateCallStatus(final int status) {
        logger.cancelCall(status, classroom.getCall_log_id(), new JsonCallback() {
            @Override
            protected void onFailed(int errorCode, String errorMessage, int requestCode) {
                switch (errorCode) {
                    case 12:
                        initLoadingDialog();
                        break;
                    default:
                        hideLoading();
                        ToastUtils.show(errorMessage);
                        break;
                }
            }

            @Override
            protected void onSucceed(int code, Object o, String message) {
                initLoadingDialog();
            }

            @Override
            protected void onRequestStarted(int requestCode) {
                showLoading("");
            }
        });
    }

    /**
     * Starting back-dates the base by getClass_time seconds so the chronometer and elapsedSince
     * both count from the real class start; stopping only halts the display and clears connected,
     * leaving classStartTime as it was.
     */
    public void setTimerRunning(boolean running) {
        if (running) {
            connected = true;
            timeWarned = true;
            classStartTime = SystemClock.elapsedRealtime() - (classroom.getClass_time() * 1000);
            binding.classTimer.setBase(classStartTime);
            binding.classTimer.start();
        } else {
            connected = false;
            binding.classTimer.stop();
        }
    }

    /**
     * Only leaves the media channel; the screen closes later, when onLeaveChannel arrives.
     */
    public void initLoadingDialog() {
        agoraHelper.leaveChannel();
    }

    @Override
    public void finish() {
        // Result 406 is set only when the class timer is running at finish; otherwise the caller
        // gets the default result.
        if (connected) {
            setResult(406);
        }
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen, since super is not called; it only brings a shrunken
        // teacher video back to full size. Leaving goes through the exit button.
        if (inSmallWindow && connected && remoteView != null) {
            clickHandler.onExpandClick(null);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger2.debug("onConfigurationChanged");
        // Only logs the orientation; no layout is rebuilt here.
        if (orientationHelper.isPortrait()) {
            Logger2.debug("竖屏");
        } else {
            Logger2.debug("横屏");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orientationHelper = ScreenOrientationUtil.getInstance(getApplicationContext());
        // Finish at once unless launched through start or startForResult since the last destroy;
        // onDestroy still runs and resets ready.
        if (ready) {
            finish();
            return;
        }
        classroom = getIntent().getParcelableExtra(ClassroomInfo.TAG);
        if (classroom == null) {
            ToastUtils.show(getString(R.string.avchat_classInfo_error));
            finish();
            return;
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The binding must exist before bindViews and the setup steps below, which all read views
        // from it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_avchat);
        user = MyApplication.initOnMainProcess().getUserInfo();
        agoraId = user.getAgora_id();
        connected = false;

        // bindViews supplies the pager and buttons used by setupListeners, which creates uiHandler
        // that setupClass and showTipIfNeeded post to; the SDK is started last, after the views
        // and dialogs its callbacks use.
        bindViews();
        setupListeners();
        setupClass();
        showTipIfNeeded();
        handleBackStateNotSaved();
        JSONObject object = new JSONObject();
        object.put("呼叫ID", classroom.getCall_log_id());
        FileLogger.logWithTag("in class", object.toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reset before the null check so the early finishes in onCreate also restore the gate.
        ready = true;
        // agoraHelper is null when onCreate returned early, in which case nothing else was set up.
        if (agoraHelper == null) {
            return;
        }
        agoraHelper.leaveSignalChannel(classroom.getChannel_name());
        if (agoraSubscription != null && !agoraSubscription.isDisposed()) {
            agoraSubscription.dispose();
        }
        // Drops every pending command, so delayed retries, the no-show timeout or the 60 second
        // quit cannot fire after destroy.
        uiHandler.removeCallbacksAndMessages(null);
        setTimerRunning(false);
    }

    /**
     * These lifecycle overrides only call through to the base activity.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
