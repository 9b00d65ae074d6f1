/*
 * Wraps the voice/video engine and the signalling client in one process-wide object obtained
 * through getInstance. initEngine creates the engine and its daily log file, and the video methods
 * (enableVideo, createLocalView, createRemoteView, joinChannel) call through to it. initSignal
 * creates the signalling client, the SignalCallback and the stateProcessor; login calls initSignal
 * itself when no client exists yet. SignalCallback turns each signalling event into an AgoraState
 * and publishes it on stateProcessor, and UI code receives these on the main thread through
 * observeState.
 */
package com.altaren.student.app;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.SurfaceView;

import com.alibaba.fastjson.JSON;
import com.altaren.engine.utils.AppUtils;
import com.altaren.engine.utils.StringUtils;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.engine.utils.log.Logger2;
import com.altaren.student.R;
import com.altaren.student.entity.AgoraMsgInfo;

import io.agora.AgoraAPIOnlySignal;
import io.agora.NativeAgoraAPI;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.processors.PublishProcessor;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class AgoraHelp {

	/**
	 * Carries every signalling event as an AgoraState; it is created only in initSignal.
	 */
	private PublishProcessor<AgoraState> stateProcessor;

	private RtcEngine rtcEngine;

	private AgoraAPIOnlySignal signalApi;

	private SignalCallback signalCallback;

	/**
	 * Lazily created singleton; getInstance is synchronized, so concurrent first calls still build
	 * only one object.
	 */
	private static AgoraHelp instance = null;

	/**
	 * 获取自身实例
	 */
	public synchronized static AgoraHelp getInstance() {
		if (instance == null) {
			instance = new AgoraHelp();
		}
		return instance;
	}
	private AgoraHelp() {
	}

	public static SurfaceView createRendererView(Context context) {
		return RtcEngine.CreateRendererView(context);
	}

	/**
	 * Builds the path external storage / package name / logs/agora_<yyyy-MM-dd>.log, so each
	 * calendar day (in the default locale) gets its own file. It needs the engine, which is why
	 * initEngine calls it only after rtcEngine is assigned.
	 */
	private void initLogFile() {
		Context context = MyApplication.initOnMainProcess();
		StringBuilder sb = new StringBuilder();
		sb.append(Environment.getExternalStorageDirectory().getAbsolutePath());
		sb.append(File.separator).append(AppUtils.getPackageName(context));
		sb.append("/logs/agora_");
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		sb.append(simpleDateFormat.format(System.currentTimeMillis())).append(".log");
		this.setLogFile(sb.toString());
	}

	public int setVideoProfile(int profile, boolean swapWidthAndHeight) {
		return this.rtcEngine.setVideoProfile(profile, swapWidthAndHeight);
	}

	public int setLogFile(String filePath) {
		return this.rtcEngine.setLogFile(filePath);
	}

	public int joinChannel(String channelKey, String channelName, String optionalInfo, int optionalUid) {
		return this.rtcEngine.joinChannel(channelKey, channelName, optionalInfo, optionalUid);
	}

	/**
	 * Returns 0 without doing anything when no engine has been created, so leaving before
	 * initEngine does not throw.
	 */
	public int leaveChannel() {
		if (this.rtcEngine == null) {
			return 0;
		}
		return this.rtcEngine.leaveChannel();
	}

	/**
	 * Turns video on first and only then applies the fixed profile; the result is the profile
	 * call's return code.
	 */
	public int enableVideo(boolean swappedDimensions) {
		this.rtcEngine.enableVideo();
		int videoProfile = 20;
		return setVideoProfile(videoProfile, swappedDimensions);
	}

	public int enableVideo() {
		return enableVideo(false);
	}

	/**
	 * Returns null when setupRemoteVideo reports a non-zero code. The remote id is stored as the
	 * view's tag so callers can match a view to its user later.
	 */
	public SurfaceView createRemoteView(Context context, int remoteId) {
		SurfaceView surfaceV = RtcEngine.CreateRendererView(context);
		surfaceV.setZOrderMediaOverlay(true);
		VideoCanvas remoteVideoCanvas = new VideoCanvas(surfaceV, 2, remoteId);
		surfaceV.setTag(remoteId);
		int ret = this.rtcEngine.setupRemoteVideo(remoteVideoCanvas);
		if (ret != 0) {
			surfaceV = null;
		}

		return surfaceV;
	}

	/**
	 * The local canvas uses the current user's agora id from MyApplication; the view is not drawn
	 * as a media overlay, unlike remote views.
	 */
	public SurfaceView createLocalView(Context context) {
		int agoraId = MyApplication.initOnMainProcess().getUserInfo().getAgora_id();
		SurfaceView surfaceV = createRendererView(context);
		surfaceV.setZOrderMediaOverlay(false);
		VideoCanvas localVideoCanvas = new VideoCanvas(surfaceV, 2, agoraId);
		int ret = this.rtcEngine.setupLocalVideo(localVideoCanvas);
		if (ret != 0) {
			surfaceV = null;
		}

		return surfaceV;
	}

	public String getSdkVersion() {
		return RtcEngine.getSdkVersion();
	}

	/**
	 * Callbacks run on the Android main thread. Because a PublishProcessor only delivers to
	 * current subscribers, events published before this call are not replayed. stateProcessor is
	 * created in initSignal, so this must come after it.
	 */
	public Disposable observeState(Consumer<AgoraState> onNext) {
		return stateProcessor.observeOn(AndroidSchedulers.mainThread()).subscribe(onNext);
	}

	/**
	 * If engine creation throws, a toast is shown and the method returns before initLogFile,
	 * leaving rtcEngine as it was before the call.
	 */
	public void initEngine(Context appContext, IRtcEngineEventHandler listener) {
		try {
			RtcEngine engine = RtcEngine.create(appContext, "YOUR_AGORA_APP_ID", listener);
			rtcEngine = engine;
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.show(R.string.avchat_error_init);
			return;
		}
		initLogFile();

	}

	public int startEchoTest() {
		return this.rtcEngine.startEchoTest();
	}

	public int stopEchoTest() {
		return this.rtcEngine.stopEchoTest();
	}

	/*****************
	 * 信令相关
	 *********************/

	public void initSignal() {
		// The callback and processor are created only once, so calling initSignal again keeps
		// existing subscribers; the client is fetched again and the same callback is registered on
		// it.
		this.signalApi = AgoraAPIOnlySignal.getInstance(MyApplication.initOnMainProcess(), "YOUR_AGORA_APP_ID");
		if (signalCallback == null) {
			signalCallback = new SignalCallback();
		}
		if (stateProcessor == null) {
			stateProcessor = PublishProcessor.create();
		}
		this.signalApi.callbackSet(signalCallback);
	}

	/**
	 * Initialises signalling on demand when login is the first signalling call.
	 */
	public void login(@NonNull String account, @Nullable String token) {
		if (signalApi == null) {
			initSignal();
		}
		this.signalApi.login("YOUR_AGORA_APP_ID", account, token, 0, "");
	}

	public void logout() {
		this.signalApi.logout();
	}

	public int getStatus() {
		return signalApi.getStatus();
	}

	public void queryUserInChannel(@NonNull String channelName, @NonNull String account) {
		this.signalApi.channelQueryUserIsIn(channelName, account);
	}

	/**
	 * Content is Unicode-encoded before sending; the receive callbacks decode it before parsing as
	 * JSON, so both sides must use this pair.
	 */
	public void sendChannelMessage(@NonNull String channelName, String content, String messageID) {
		String enContent = StringUtils.encodeUnicode(content);
		this.signalApi.messageChannelSend(channelName, enContent, messageID);
	}

	public void leaveSignalChannel(@NonNull String channelName) {
		this.signalApi.channelLeave(channelName);
	}

	public void joinSignalChannel(@NonNull String channelName) {
		this.signalApi.channelJoin(channelName);
	}

	/**
	 * One object per signalling event; tag_signal holds one of the constants below and decides
	 * which fields are filled, the rest keep their defaults. As a non-static inner class each
	 * instance keeps a reference to its AgoraHelp.
	 */
	public class AgoraState implements Serializable {

		public static final int ON_ERROR_SIGNAL = 1;
		//登陆
		public static final int ON_LOGIN_SUCCESS = 1001;
		public static final int ON_LOGIN_FAILED = 1002;
		//登出
		public static final int ON_LOGOUT_E_USER = 1101;
		public static final int ON_LOGOUT_E_NET = 1102;
		public static final int ON_LOGOUT_E_KICKED = 1103;
		public static final int ON_LOGOUT_E_TOKENEXPIRED = 1105;

		//消息处理
		public static final int ON_MESSAGE_SYSTEM = 2101;
		public static final int ON_MESSAGE_CHAT = 2201;
		public static final int ON_MESSAGE_OPERATION = 2301;

		//频道处理
		public static final int ON_CHANNEL_JOINED = 3001;
		public static final int ON_CHANNEL_JOIN_FAILED = 3002;
		public static final int ON_CHANNEL_LEAVED = 3003;
		public static final int ON_CHANNEL_USER_JOINED = 3005;
		public static final int ON_CHANNEL_USER_LEAVED = 3006;
		public static final int ON_CHANNEL_ATTR_UPDATED = 3007;
		public static final int ON_MESSAGE_CHANNEL_RECEIVE = 3008;
		public static final int ON_CHANNEL_QUERY_USER_IS_IN = 3009;

		public int tag_signal;
		public String account;
		public String channelID;
		public String name;
		public String value;
		public String type;
		public int ecode;
		public String desc;
		public int isIn;
		public int uid;

		public AgoraMsgInfo msgInfo;

		public AgoraState(int tag_signal) {
			this.tag_signal = tag_signal;
		}
	}

	/**
	 * Every override except the send-result ones builds an AgoraState and publishes it on
	 * stateProcessor, so it relies on initSignal having created the processor before the client is
	 * given this callback.
	 */
	public class SignalCallback extends NativeAgoraAPI.CallBack {
		@Override
		public void onChannelAttrUpdated(String channelID, String name, String value, String type) {
			AgoraState state = new AgoraState(AgoraState.ON_CHANNEL_ATTR_UPDATED);
			state.channelID = channelID;
			state.name = name;
			state.value = value;
			state.type = type;
			stateProcessor.onNext(state);
			Logger2.log(channelID + "-" + name + "-" + value + "-" + type);
		}

		@Override
		public void onChannelJoinFailed(String channelID, int ecode) {
			AgoraState state = new AgoraState(AgoraState.ON_CHANNEL_JOIN_FAILED);
			state.channelID = channelID;
			state.ecode = ecode;
			stateProcessor.onNext(state);
			Logger2.log("信令加入频道失败" + ecode);
		}

		@Override
		public void onChannelJoined(String channelID) {
			AgoraState state = new AgoraState(AgoraState.ON_CHANNEL_JOINED);
			state.channelID = channelID;
			stateProcessor.onNext(state);
			Logger2.log("信令加入频道成功");
		}

		@Override
		public void onChannelLeaved(String channelID, int ecode) {
			AgoraState state = new AgoraState(AgoraState.ON_CHANNEL_LEAVED);
			state.channelID = channelID;
			state.ecode = ecode;
			stateProcessor.onNext(state);
			Logger2.log("信令离开频道" + ecode);
		}

		@Override
		public void onChannelQueryUserIsIn(String channelID, String account, int isIn) {
			AgoraState state = new AgoraState(AgoraState.ON_CHANNEL_QUERY_USER_IS_IN);
			state.account = account;
			state.channelID = channelID;
			state.isIn = isIn;
			stateProcessor.onNext(state);
		}

		@Override
		public void onChannelUserJoined(String account, int uid) {
			AgoraState state = new AgoraState(AgoraState.ON_CHANNEL_USER_JOINED);
			state.account = account;
			stateProcessor.onNext(state);
		}

		@Override
		public void onChannelUserLeaved(String account, int uid) {
			AgoraState state = new AgoraState(AgoraState.ON_CHANNEL_USER_LEAVED);
			state.account = account;
			stateProcessor.onNext(state);
		}

		@Override
		public void onError(String name, int ecode, String desc) {
			Logger2.log("信令错误：" + name + "-" + ecode + "-" + desc);
			AgoraState state = new AgoraState(AgoraState.ON_ERROR_SIGNAL);
			state.name = name;
			state.ecode = ecode;
			state.desc = desc;
			stateProcessor.onNext(state);
		}

		@Override
		public void onLoginFailed(int ecode) {
			Logger2.log("登录失败:" + ecode);
			AgoraState state = new AgoraState(AgoraState.ON_LOGIN_FAILED);
			state.ecode = ecode;
			stateProcessor.onNext(state);
		}

		@Override
		public void onLoginSuccess(int i, int i1) {
			AgoraState state = new AgoraState(AgoraState.ON_LOGIN_SUCCESS);
			stateProcessor.onNext(state);
		}

		@Override
		public void onLogout(int ecode) {
			Logger2.log("退出登录:" + ecode);
			// Only the three codes handled here publish a state: 103 gives ON_LOGOUT_E_KICKED, 102
			// ON_LOGOUT_E_NET, 105 ON_LOGOUT_E_TOKENEXPIRED. Any other code, for example a
			// user-requested logout, is only logged and subscribers hear nothing; ON_LOGOUT_E_USER
			// is never published here.
			switch (ecode) {
				case 103:
					AgoraState state = new AgoraState(AgoraState.ON_LOGOUT_E_KICKED);
					state.ecode = ecode;
					stateProcessor.onNext(state);
					break;
				case 102:
					state = new AgoraState(AgoraState.ON_LOGOUT_E_NET);
					state.ecode = ecode;
					stateProcessor.onNext(state);
					break;
				case 105:
					state = new AgoraState(AgoraState.ON_LOGOUT_E_TOKENEXPIRED);
					state.ecode = ecode;
					stateProcessor.onNext(state);
					break;
			}
		}

		@Override
		public void onMessageChannelReceive(String channelID, String account, int uid, String msg) {
			AgoraState state = new AgoraState(AgoraState.ON_MESSAGE_CHANNEL_RECEIVE);
			state.channelID = channelID;
			state.account = account;
			// Decodes the Unicode-encoded text written by sendChannelMessage before parsing it
			// into AgoraMsgInfo.
			msg = StringUtils.decodeUnicode(msg);
			AgoraMsgInfo msgInfo = JSON.parseObject(msg, AgoraMsgInfo.class);
			state.msgInfo = msgInfo;
			stateProcessor.onNext(state);
			Logger2.log(channelID + "-" + account + "-" + msg);
		}

		@Override
		public void onMessageInstantReceive(String account, int uid, String msg) {
			Logger2.log("收到用户消息--帐号：" + account + "--" + msg);
			msg = StringUtils.decodeUnicode(msg);
			AgoraMsgInfo msgInfo = JSON.parseObject(msg, AgoraMsgInfo.class);

			AgoraState state = null;

			// Only message types strictly between 1100 and 1200 are passed on as operation
			// messages: type 1101 is published, while 1100 or 1200 leave state null and nothing is
			// sent.
			if (msgInfo.getType() > 1100 && msgInfo.getType() < 1200) { //操作消息
				state = new AgoraState(AgoraState.ON_MESSAGE_OPERATION);
				state.account = account;
				state.msgInfo = msgInfo;
			}
			if (state != null) {
				stateProcessor.onNext(state);
			}
		}

		@Override
		public void onMessageSendError(String messageID, int ecode) {
			Logger2.log("消息发送失败" + ecode);
		}

		@Override
		public void onMessageSendSuccess(String messageID) {
		}
	}

}
