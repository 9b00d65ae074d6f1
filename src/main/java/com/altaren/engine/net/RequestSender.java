/*
 * Builds POST requests and puts them on the application's shared queue with a JsonCallback; the
 * base address comes from the student.api system property, with a built-in default. postJson sends
 * a RequestData as a JSON body. postWithParams sends the fields of a fresh RequestData plus one
 * caller-supplied entry as named parameters. Both report no network (-1000), a blank relative URL
 * (-3000) or an exception while building or queueing (-1100) through onException followed by
 * b(what). The callback therefore reaches onRequestCompleted even when nothing was queued.
 */
package com.altaren.engine.net;

import com.alibaba.fastjson.JSON;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.e;
import com.yanzhenjie.nohttp.m;
import com.yanzhenjie.nohttp.rest.d;
import com.yanzhenjie.nohttp.rest.g;
import com.altaren.engine.R;
import com.altaren.engine.base.BaseApplication;
import com.altaren.engine.net.entity.RequestData;
import com.altaren.engine.utils.NetworkUtils;
import com.altaren.engine.utils.StringUtils;
import com.altaren.engine.utils.log.Logger2;

/**
 * 网络请求类
 */

public class RequestSender {
    /**
     * Fetched from BaseApplication on the first send and then cached for the life of this sender.
     */
    private g requestQueue;

    public void postJson(String tag, int what, final String relativeUrl, RequestData requestData, final JsonCallback jsonCallback) {
        // Set first, so every later failure log and callback of this request carries this address.
        jsonCallback.setUrl(relativeUrl);
        if (!NetworkUtils.isNetworkAvailable(BaseApplication.getInstance())) {
            jsonCallback.onException(what, -1000, BaseApplication.getInstance().getString(R.string.no_internet), relativeUrl);
            jsonCallback.b(what);
            return;
        }
        if (StringUtils.isBlank(relativeUrl)) {
            jsonCallback.onException(what, -3000, BaseApplication.getInstance().getString(R.string.generic_error), relativeUrl);
            jsonCallback.b(what);
            return;
        }
        try {
            // The base and relativeUrl are joined by plain concatenation, so the base supplies the
            // only separator between them.
            String absoluteUrl = System.getProperty("student.api", "https://api.service.example/v3/") + relativeUrl;
            d request = m.a(absoluteUrl, RequestMethod.POST);
            request.a((Object) tag);
            String data = JSON.toJSONString(requestData);
            // the body carries the token and sign, so only the address is logged
            Logger2.log("网络请求数据" + "--" + absoluteUrl);
            request.b(data);
            if (requestQueue == null) {
                requestQueue = BaseApplication.getInstance().getRequestQueue();
            }
            // what is passed through unchanged, so the callback can tell which request is
            // answering.
            requestQueue.a(what, request, jsonCallback);
        } catch (Exception e) {
            e.printStackTrace();
            jsonCallback.onException(what, -1100, BaseApplication.getInstance().getString(R.string.generic_error), relativeUrl);
            jsonCallback.b(what);
        }
    }

    public void postWithParams(String tag, int what, final String relativeUrl, String paramKey, e param, final JsonCallback jsonCallback) {
        jsonCallback.setUrl(relativeUrl);
        if (!NetworkUtils.isNetworkAvailable(BaseApplication.getInstance())) {
            jsonCallback.onException(what, -1000, BaseApplication.getInstance().getString(R.string.no_internet), relativeUrl);
            jsonCallback.b(what);
            return;
        }
        if (StringUtils.isBlank(relativeUrl)) {
            jsonCallback.onException(what, -3000, BaseApplication.getInstance().getString(R.string.generic_error), relativeUrl);
            jsonCallback.b(what);
            return;
        }
        try {
            String absoluteUrl = System.getProperty("student.api", "https://api.service.example/v3/") + relativeUrl;
            // A new RequestData supplies the device, version, channel, token, sign, language and
            // timestamp entries. The caller's own data goes only into the paramKey entry.
            RequestData requestData = new RequestData();
            d request = m.a(absoluteUrl, RequestMethod.POST);
            request.a((Object) tag);
            request.a("device_type", requestData.getDevice_type());
            request.a("os_version", requestData.getOs_version());
            request.a("app_version", requestData.getApp_version());
            request.a("app_version", requestData.getApp_version());
            request.a("version_code", requestData.getVersion_code());
            request.a("channel_id", requestData.getChannel_id());
            request.a("token", requestData.getToken());
            request.a("sign", requestData.getSign());
            request.a("lang", requestData.getLang());
            request.a("timestamp", requestData.getTimestamp());
            request.a(paramKey, param);
            // Unlike postJson, this also logs the b() value of the parameter along with the
            // address.
            Logger2.log("网络请求数据" + "--" + absoluteUrl + " -:- " + param.b());
            if (requestQueue == null) {
                requestQueue = BaseApplication.getInstance().getRequestQueue();
            }
            requestQueue.a(what, request, jsonCallback);
        } catch (Exception e) {
            e.printStackTrace();
            jsonCallback.onException(what, -1100, BaseApplication.getInstance().getString(R.string.generic_error), relativeUrl);
            jsonCallback.b(what);
        }
    }
}
