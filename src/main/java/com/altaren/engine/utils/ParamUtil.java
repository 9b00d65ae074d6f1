/*
 * A map of request parameters preloaded with device type, app version, stored token and stored
 * city, which getUrl appends to a URL as a query string.
 */
package com.altaren.engine.utils;

import com.altaren.engine.base.BaseApplication;

import java.util.HashMap;

public class ParamUtil extends HashMap<String,Object> {
	
	public ParamUtil(){
		put("yoki_device_type", "2");
		put("yoki_app_version", AppUtils.getVersionName(BaseApplication.getInstance()));
		put("yoki_token", PreferencesUtil.getDefault().get("token", " "));
		put("yoki_city",PreferencesUtil.getDefault().get("city", " "));
	}
	
	public String getUrl(String url) {
		StringBuffer buffer = null;
		// Order follows HashMap iteration, not insertion, and values go in unencoded via
		// toString(); the first pair gets "?" and each later one "&".
		for (String key : keySet()) {
			String val = get(key).toString();
			if (buffer == null) {
				buffer = new StringBuffer();
				buffer.append("?");
			} else {
				buffer.append("&");
			}
			buffer.append(key).append("=").append(val);
		}
		url += buffer.toString();
		return url;
	}
	
}
