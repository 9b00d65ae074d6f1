/*
 * Turns a raw string response into typed callbacks. The body is read as a ResponseData envelope: a
 * code of 0 hands the parsed data to onSucceed, and every other outcome ends in onFailed with a
 * code and a message. The constructor finds the element type T once from the subclass's generic
 * superclass. The a and b overrides forward to onRequestStarted, the response handler,
 * onRequestCompleted and the error path. RequestSender also calls b(what) itself when it gives up
 * before queueing. setUrl sets url for each request, and url is used only in logs and failure
 * reports.
 */
package com.altaren.engine.net;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.yanzhenjie.nohttp.rest.c;
import com.yanzhenjie.nohttp.rest.h;
import com.altaren.engine.R;
import com.altaren.engine.base.BaseApplication;
import com.altaren.engine.net.entity.ResponseData;
import com.altaren.engine.utils.StringUtils;
import com.altaren.engine.utils.log.FileLogger;
import com.altaren.engine.utils.log.Logger2;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 网络请求的统一处理
 */

public abstract class JsonCallback<T> implements c<String> {
    private String url;
    protected Type dataType;

    public JsonCallback() {
        // Example: an anonymous new JsonCallback<User>(){} resolves to User. A raw subclass, or a
        // class whose direct parent is a non-parameterized subclass, resolves to Object.class.
        dataType = resolveDataType(getClass());
    }

    private Type resolveDataType(Class<?> cls) {
        Type mySuperClass = cls.getGenericSuperclass();//获得带有泛型的父类
        if (mySuperClass instanceof Class) {
            return Object.class;
        }
        ParameterizedType parameterizedType = (ParameterizedType) mySuperClass;
        return parameterizedType.getActualTypeArguments()[0];//获取父类的泛型
    }

    @Override
    public void a(int what) {
        onRequestStarted(what);
    }

    public void onException(int what, int error_code, String error_message, String url) {
        Logger2.log( "网络请求异常" + "--" + url + " -:- " + error_code + error_message);
        onFailed(what, error_message, error_code);
    }

    @Override
    public void a(int what, h<String> requestResponse) {
        Logger2.log( "网络请求返回数据" + "--" + url + " -:- " + requestResponse.a() + " -:- " + requestResponse.c());
        try {
            ResponseData response = JSON.parseObject(requestResponse.c(), ResponseData.class);
            if (response.getCode() == 0) {
                try {
                    // A null data field gives onSucceed a null object and a non-null message. When
                    // dataType is Object, the data is passed in its string form, so T must accept
                    // a String.
                    if (response.getData() != null) {
                        if (!dataType.equals(Object.class)) {
                            T data = JSON.parseObject(response.getData(), dataType);
                            onSucceed(what, data, response.getMessage());
                        } else {
                            onSucceed(what, (T) response.getData().toString(), response.getMessage());
                        }
                    } else {
                        onSucceed(what, null, StringUtils.isBlank(response.getMessage()) ? "" : response.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onException(what, -3201, BaseApplication.getInstance().getString(R.string.generic_error), url);
                }
            } else if (response.getCode() > 90000) {
                switch (response.getCode()) {
                    // For 90004, c() is called on the shared queue and a TOKEN_EXPIRED broadcast
                    // is sent; onFailed is not called for this code.
                    case 90004:
                        BaseApplication.getInstance().getRequestQueue().c();
                        BaseApplication.getInstance().sendBroadcast(new Intent("com.altaren.student.action.TOKEN_EXPIRED"));
                        break;
                    // Other codes above 90000 replace the server's message with the generic
                    // server-down string. Nonzero codes up to 90000, including negatives, keep the
                    // server's message.
                    default:
                        try {
                            onRequestFailed(what, url, response.getCode(), BaseApplication.getInstance().getString(R.string.generic_server_down));
                        } catch (Exception e) {
                            e.printStackTrace();
                            onException(what, -3202, BaseApplication.getInstance().getString(R.string.generic_error), url);
                        }
                        break;
                }
            } else {
                try {
                    onRequestFailed(what, url, response.getCode(), response.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                    onException(what, -3202, BaseApplication.getInstance().getString(R.string.generic_error), url);
                }
            }
        } catch (Exception e) {
            // Anything that escapes the branches above, such as a body that does not parse into
            // ResponseData, is reported with code -3100.
            e.printStackTrace();
            onException(what, -3100, BaseApplication.getInstance().getString(R.string.generic_error), url);
        }


    }

    protected abstract void onSucceed(int what, T obj, String msg);

    protected abstract void onFailed(int what, String msg, int error_code);

    public void onRequestFailed(int what, String url, int requestCode, String errorMsg) {
        Logger2.log( "网络请求失败" + "--" + url + " -:- " + requestCode + " - " + errorMsg);
        onFailed(what, errorMsg, requestCode);
    }


    public void setUrl(String url) {
        Logger2.log( "网络请求创建--：" + url);
        this.url = url;
    }

    @Override
    public void b(int what) {
        onRequestCompleted(what);
    }


    protected abstract void onRequestStarted(int what);

    /**
     * 请求结束(成功、失败或出错之后)
     */
    public void onRequestCompleted(int what) {
    }

    @Override
    public void b(int what, h<String> requestResponse) {
        // The a() value of the h response becomes the error code passed to onFailed. A JSON record
        // of url, that code and d() is then written through FileLogger, and a failure while
        // building or writing it is only printed.
        onException(what, requestResponse.a(), BaseApplication.getInstance().getString(R.string.generic_server_down), url);
        try {
            JSONObject errorObject = new JSONObject();
            errorObject.put("url", url);
            errorObject.put("code", requestResponse.a());
            errorObject.put("error", requestResponse.d().toString());
            FileLogger.logWithTag("网络请求异常--", errorObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
