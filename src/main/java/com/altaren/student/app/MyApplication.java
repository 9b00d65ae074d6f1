/*
 * Application class that holds the process-wide instance, the current user's info and lazily
 * created helpers. onCreate stores the instance before starting signalling, because
 * AgoraHelp.initSignal and createLocalView fetch the application through initOnMainProcess. It
 * also sets up TCAgent analytics.
 */
package com.altaren.student.app;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDex;

import com.alibaba.fastjson.JSON;
import com.tendcloud.tenddata.TCAgent;
import com.altaren.engine.base.BaseApplication;
import com.altaren.engine.utils.PreferencesUtil;
import com.altaren.engine.utils.StringUtils;
import com.altaren.student.entity.UserInfo;
import com.altaren.student.utils.StudentApi;

public class MyApplication extends BaseApplication {

	/**
	 * Returns the instance stored in onCreate; it is null before onCreate has run.
	 */
	public static synchronized MyApplication initOnMainProcess() {
		return instance;
	}

	public boolean initialized;
	private static MyApplication instance;
	private UserInfo userInfo;

	/**
	 * Serialises the given info and parses it back, so the stored object is a new instance
	 * separate from the caller's, then commits it; null input or blank JSON leaves the current
	 * info unchanged.
	 */
	public void saveUserInfo(@Nullable UserInfo info) {
		if (info != null) {
			String jsonStr = JSON.toJSONString(info);
			if (!StringUtils.isBlank(jsonStr)) {
				userInfo = JSON.parseObject(jsonStr, UserInfo.class);
				userInfo.commit();
			}
		}
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		/***分Dex 拆包处理**/
		MultiDex.install(this);
	}

	private StudentApi httpLogger;
	private EvaluateStore evaluateStore;

	public EvaluateStore getEvaluateStore() {
		if (evaluateStore == null) {
			evaluateStore = new EvaluateStore();
		}
		return evaluateStore;
	}


	@NonNull
	public UserInfo getUserInfo() {
		if (userInfo == null) {
			userInfo = UserInfo.newInstance();
		}
		return userInfo;
	}


	/**
	 * Replaces the in-memory user with an empty one and wipes the default preferences store.
	 */
	public void clearUserInfo() {
		userInfo = new UserInfo();
		PreferencesUtil.getDefault().clear();
	}

	public StudentApi getHttpLogger() {
		if (httpLogger == null) {
			httpLogger = new StudentApi("tag_http_post");
		}
		return httpLogger;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before initSignal, which reads this instance through initOnMainProcess.
		instance = this;
		if (isMainProcess()) {
			AgoraHelp.getInstance().initSignal();
		}

		TCAgent.LOG_ON = false;
		TCAgent.init(this);
		TCAgent.setReportUncaughtExceptions(true);
	}

}
