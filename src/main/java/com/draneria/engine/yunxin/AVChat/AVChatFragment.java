/*
 * Runs a NetEase IM audio/video call inside a fragment and reports its progress to the host
 * activity. It owns an AVChatEngine, passing itself as the engine's listener, and registers SDK
 * observers for callee answers, hang-ups, timeouts and automatic hang-ups. Call outcomes become
 * integer codes sent through OnAVChatFragmentListener.onCallEvent, together with the latest
 * stateInfo. When the call is established or a peer joins, a delayed Handler message asks the
 * activity for a local or remote render, and the activity hands it back through setVideoRender.
 * The host activity must implement the listener interface, because onAttach stores it and
 * onActivityCreated calls onReady on it.
 */
package com.draneria.engine.yunxin.AVChat;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;

import com.draneria.engine.base.BaseFragment;
import com.draneria.engine.utils.LogUtils;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatTimeOutEvent;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoRender;

/**
 * 网易云信音视频聊天
 *
 */

public class AVChatFragment extends BaseFragment implements AVChatEngine.AVChatEngineListener,
        AVChatStateObserver {

    AVChatEngine engine;

    /**
     * localUid comes from the "uid" argument; remoteUid is set by onUserJoined and is the target
     * of pauseCall, resumeCall and the remote render request.
     */
    String localUid, remoteUid;

    OnAVChatFragmentListener listener;

    /**
     * Stays null until the first onNetworkQuality report, so earlier call events pass null as
     * their state info.
     */
    AVChatStateInfo stateInfo;

    /**
     * Set in onCreate so that setUserVisibleHint only touches observer registration once the
     * fragment has been created.
     */
    private boolean created = false;

    /**
     * Wait applied to both render requests, 2000 ms after the engine callback.
     */
    private int delayMillis = 2000;
    /**
     * True between pauseCall and the next resumeCall, so one pause is matched by at most one
     * resume.
     */
    private boolean callPending = false;

    /**
     * Message 201 requests the local render and 202 the remote one; both are posted with
     * delayMillis from the engine callbacks.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 201:
                    //添加本地视频视图
                    listener.onVideoRenderRequested(localUid, OnAVChatFragmentListener.State.LOCAL);
                    break;

                case 202:
                    //添加对方视图
                    listener.onVideoRenderRequested(remoteUid, OnAVChatFragmentListener.State.REMOTE);
                    break;
            }
        }
    };

    /**
     * Stores the uid under "uid" so that onCreate can read it back as localUid, including after
     * the fragment is recreated from its arguments.
     */
    public static AVChatFragment newInstance(String uid) {
        AVChatFragment fragment = new AVChatFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            localUid = bundle.getString("uid");
        }

        created = true;

        // Engine calls such as startVideoCall and hangUp check for this instance, so before
        // onCreate they do nothing or fall back.
        engine = new AVChatEngine(getActivity(), this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration also changes with visibility in setUserVisibleHint and is removed in
        // onDestroy.
        registerObservers(true);
        listener.onReady();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity != null) {
            try {
                // If the cast fails, the error is only logged and listener keeps its previous
                // value.
                listener = (AVChatFragment.OnAVChatFragmentListener) activity;
            } catch (ClassCastException e) {
                LogUtils.error(activity.toString() + "must implement OnArticleSelectedListener");
            }
        }
    }

    /***************************** Observer  ***************************************/
    private void registerObservers(boolean register) {
        // The same observer field instances are passed with true and false, so unregistering
        // removes exactly what was added.
        AVChatManager.getInstance().observeAVChatState(this, register);

        //注册音视频被叫方应答通知
        AVChatManager.getInstance().observeCalleeAckNotification(calleeAckObserver, register);

        //注册音视频通用控制指令通知
        AVChatManager.getInstance().observeControlNotification(controlObserver, register);

        //注册音视频通用挂断通知
        AVChatManager.getInstance().observeHangUpNotification(hangUpObserver, register);

        //注册音视频在线音视频应答通知
        AVChatManager.getInstance().observeOnlineAckNotification(onlineAckObserver, register);

        //注册音视频通话超时通知
        AVChatManager.getInstance().observeTimeoutNotification(timeoutObserver, register);

        //注册本地音视频服务主动挂断的通知
        AVChatManager.getInstance().observeAutoHangUpForLocalPhone(autoHangUpObserver, register);
    }

    //通话应答方的状态回调
    Observer<AVChatCalleeAckEvent> calleeAckObserver = new Observer<AVChatCalleeAckEvent>() {
        @Override
        public void onEvent(AVChatCalleeAckEvent ackInfo) {

            //接听方忙
            if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_BUSY) {

                // Busy sends 201 and reject sends 202; an agree event sends no code.
                listener.onCallEvent(201, stateInfo);

                //接听方拒绝接听
            } else if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_REJECT) {

                listener.onCallEvent(202, stateInfo);

                //接听方同意接听
            } else if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_AGREE) {
                if (ackInfo.isDeviceReady()) {
                }
            }
        }
    };

    //点对点的音视频通话控制消息通知
    Observer<AVChatControlEvent> controlObserver = new Observer<AVChatControlEvent>() {
        @Override
        public void onEvent(AVChatControlEvent chatProfile) {
            handleControlEvent(chatProfile);
        }
    };

    private void handleControlEvent(AVChatControlEvent chatProfile) {
        switch (chatProfile.getControlCommand()) {
            default:
                break;
        }
    }

    //点对点音视频通话挂断通知
    Observer<AVChatCommonEvent> hangUpObserver = new Observer<AVChatCommonEvent>() {
        @Override
        public void onEvent(AVChatCommonEvent avChatHangUpInfo) {

            // Code 203 is also sent by onUserLeave, so the host sees the same code whether the
            // peer hung up or left the channel.
            listener.onCallEvent(203, stateInfo);

            engine.onPeerHangUp();
        }
    };

    //点对点音视频通话点对点在线（接听方）通知
    Observer<AVChatOnlineAckEvent> onlineAckObserver = new Observer<AVChatOnlineAckEvent>() {
        @Override
        public void onEvent(AVChatOnlineAckEvent ackInfo) {

            //android pc web type:1,4,16
            if (ackInfo.getClientType() != 1) {
                String client = null;
                switch (ackInfo.getClientType()) {
                    case 0x4:
                        client = "Windows";
                        break;
                    case 0x10:
                        client = "Web";
                        break;
                }

                if (client != null && ackInfo.getEvent() != AVChatEventType.CALLEE_ONLINE_CLIENT_ACK_AGREE) {

                }
            }
        }
    };

    //点对点音视频通话超时通知
    Observer<AVChatTimeOutEvent> timeoutObserver = new Observer<AVChatTimeOutEvent>() {
        @Override
        public void onEvent(AVChatTimeOutEvent timeout) {
            //超时通知

            if (timeout == AVChatTimeOutEvent.INCOMING_TIMEOUT) {
            }


            // An outgoing timeout sends 204 and a broken network sends 405; other timeout values
            // send no code.
            switch (timeout) {
                case OUTGOING_TIMEOUT:
                    listener.onCallEvent(204, stateInfo);
                    break;
                case NET_BROKEN_TIMEOUT:
                    listener.onCallEvent(405, stateInfo);
                    break;
            }
        }
    };

    //本地记录的音视频通话服务主动挂断的通知
    Observer<Integer> autoHangUpObserver = new Observer<Integer>() {
        @Override
        public void onEvent(Integer event) {
            // Code 500 is sent for every event, and event 4 also sends 504, so the host receives
            // 500 followed by 504 for it.
            listener.onCallEvent(500, stateInfo);

            switch (event) {
                case 4:
                    listener.onCallEvent(504, stateInfo);
                    break;
                default:
                    break;
            }
        }
    };

    /**********************************     引擎SDK 回调事件处理    ****************************************/
    @Override
    public void onJoinedChannel(int code, String s, String s1) {
        // The channel name and extra string are ignored; only the numeric result decides the code
        // sent.
        handleJoinResult(code);
    }

    @Override
    public void onVideoFrameResolutionChanged(String s, int i, int i1, int i2) {

    }

    @Override
    public void onVideoFpsReported(String s, int i) {

    }

    @Override
    public void onTakeSnapshotResult(String s, boolean b, String s1) {

    }

    @Override
    public void onConnectionTypeChanged(int netType) {

    }

    @Override
    public void onUserJoined(String s) {
        // Each join overwrites this, so the most recent joiner becomes the target of later pause,
        // resume and remote render calls.
        this.remoteUid = s;

        //添加对方视图
        handler.sendEmptyMessageDelayed(202, delayMillis);

        LogUtils.debug("AVChat 添加对方视图:" + s + " ========>");
    }

    @Override
    public void onUserLeave(String s, int i) {
        LogUtils.debug("AVChat 视屏用户离开 " + i + " ========>");

        listener.onCallEvent(203, stateInfo);
    }

    @Override
    public void onProtocolIncompatible(int i) {

    }

    @Override
    public void onDisconnectServer() {
        LogUtils.debug("AVChat 服务器断开回调 ========>");

        listener.onCallEvent(406, stateInfo);
    }

    @Override
    public void onNetworkQuality(String s, int i) {
        LogUtils.debug("视屏连接当前网络状况：" + i);

        // A new object is made for each report, so instances already handed to the host keep their
        // old network value.
        stateInfo = new AVChatStateInfo();
        stateInfo.setNetworkState(i);
        // Every quality report reaches the host as code 205 carrying that value.
        listener.onCallEvent(205, stateInfo);
    }

    @Override
    public void onLocalRecordEnd(String[] strings, int i) {

    }

    @Override
    public void onFirstVideoFrameAvailable(String s) {

    }

    @Override
    public void onFirstVideoFrameRendered(String s) {

    }

    /**
     * Posts message 201 so that, after the delay, the host is asked for a render for localUid.
     */
    @Override
    public void onCallEstablished() {
        //添加本地小的视图
        handler.sendEmptyMessageDelayed(201, delayMillis);

        LogUtils.debug("AVChat 添加本地小的视图:" + localUid + " ========>");
    }

    @Override
    public void onDeviceEvent(int i, String s) {

    }

    @Override
    public void onLeaveChannel() {

    }

    @Override
    public void onEngineEvent(int event) {
        // Engine events are passed through with the engine's own code, alongside the fragment's
        // codes.
        listener.onCallEvent(event, stateInfo);
    }

    protected void handleJoinResult(int resultCode) {
        LogUtils.debug("音视频连接==result code->" + resultCode);
        // Result 200 is passed on as 200; any other result becomes code 3. For example, a join
        // result of 404 reaches the host as 3.
        switch (resultCode) {
            case 200:
                if (listener != null) {
                    listener.onCallEvent(200, stateInfo);
                }
                break;
            default:
                listener.onCallEvent(3, stateInfo);
                break;
        }
    }

    //开始视频通话
    public void startVideoCall(String accId) {
        // Before onCreate there is no engine, and the call request is ignored.
        if (engine != null) {
            engine.call(accId, AVChatType.VIDEO);
        }
    }

    //设置视图视图
    public void setVideoRender(String accId, OnAVChatFragmentListener.State viewType, AVChatVideoRender avChatVideoRender) {
        // accId and viewType are the values the fragment handed out in onVideoRenderRequested.
        switch (viewType) {
            case LOCAL://设置本地小的视频视图
                engine.setupLocalVideoRender(accId, avChatVideoRender);
                break;
            case REMOTE://设置对方视频视图
                engine.setupRemoteVideoRender(accId, avChatVideoRender);
                break;
        }
    }

    //挂断通话
    public void hangUp() {
        // Without an engine there is no call to end, so the host activity is closed directly.
        if (engine != null) {
            engine.hangUp();
        } else {
            getActivity().finish();
        }
    }

    public void resumeCall() {//恢复通话
        if (callPending) {
            // Uses the remoteUid saved at the time of the call, so it resumes whichever peer
            // joined last.
            engine.resumeVideo(remoteUid);
            callPending = false;
        }
    }

    public void pauseCall() {
        engine.pauseVideo(remoteUid);
        // Marks the call as paused so that the next resumeCall resumes video.
        callPending = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the observers added in onActivityCreated or setUserVisibleHint, so SDK events
        // stop reaching this fragment after it is destroyed.
        registerObservers(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        LogUtils.debug("UI_LOG", "fragment: " + this.getClass().getSimpleName() + " " + isVisibleToUser);

        // The visibility hint can arrive before onCreate, and in that case it is ignored until the
        // fragment exists.
        if (created) {
            if (isVisibleToUser) {
                registerObservers(true);
            } else {
                registerObservers(false);
            }
        }
    }

    /**
     * Every callback runs from the fragment's observers, engine callbacks or Handler, and the host
     * must implement all of them.
     */
    public interface OnAVChatFragmentListener {

        /**
         * 视频界面创建完成，初始化
         */
        void onReady();

        /**
         * Tells which side a render belongs to and selects the engine setup call in
         * setVideoRender.
         */
        public static enum State {
            LOCAL, REMOTE,
        }

        ;

        /***
         * 视屏连接需要添加画布
         *
         * @param accId
         * @param viewType
         */
        void onVideoRenderRequested(String accId, State viewType);

        /**
         * 视屏通话状态事件回调
         */
        void onCallEvent(int event, AVChatStateInfo stateInfo);
    }
}
