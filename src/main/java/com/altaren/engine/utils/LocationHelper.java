/*
 * Wraps one location client, configured for high-accuracy mode, bd09ll coordinates, and address,
 * description and POI data. The constructor creates the client and applies the options; callers
 * then register listeners and call start and stop, which check isStarted so that repeated calls do
 * nothing.
 */
package com.altaren.engine.utils;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationHelper {
	/**
	 * A per-instance lock: it serializes start and stop on this helper, not across helpers.
	 */
	private Object lock = new Object();
	private int scanSpan = 0;
	private LocationClientOption option = null;
	private LocationClient client = null;

	public LocationHelper(Context context) {
		super();
		synchronized (lock) {
			if (client == null) {
				client = new LocationClient(context);
				client.setLocOption(getOption());
			}
		}
	}

	public LocationClientOption getOption() {
		// Built once and cached; later calls return the same object.
		if (option == null) {
			option = new LocationClientOption();
			option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// gps+网络
			option.setCoorType("bd09ll");// 百度经纬度坐标系
			option.setScanSpan(scanSpan);// 定位间隔
			option.setIsNeedAddress(true);// 是否需要地址信息
			option.setOpenGps(true);// 做GPS辅助
			option.setLocationNotify(false);// 是否在GPS成功定位后进行单次定位提示
			option.setIsNeedLocationDescribe(true);// 是否需要位置信息
			option.setIsNeedLocationPoiList(true);// 是否需要POI信息
			option.setIgnoreKillProcess(false);
			option.SetIgnoreCacheException(false);// 收集缓存异常信息
			option.setEnableSimulateGps(false);// 是否需要过滤GPS仿真结果
		}
		return option;
	}

	/**
	 * 添加定位监听
	 */
	public boolean addLocationListener(BDLocationListener listener) {
		boolean addLocationListener = false;
		// Returns false and registers nothing for a null listener, so the result tells whether
		// registration happened.
		if (listener != null) {
			client.registerLocationListener(listener);
			addLocationListener = true;
		}
		return addLocationListener;
	}

	/**
	 * 启动定位
	 */
	public void start() {
		synchronized (lock) {
			if (client != null && !client.isStarted()) {
				client.start();
			}
		}
	}

	/**
	 * 移除定位监听
	 */
	public void removeLocationListener(BDLocationListener listener) {
		// A null listener is ignored, as in addLocationListener.
		if (listener != null) {
			client.unRegisterLocationListener(listener);
		}
	}

	/**
	 * 终止定位
	 */
	public void stop() {
		synchronized (lock) {
			if (client != null && client.isStarted()) {
				client.stop();
			}
		}
	}
}
