/*
 * Sends text to the Baidu translation HTTP API and hands the parsed JSON result, or an error code,
 * to a caller-supplied TranslateCallback. A public method picks the target language, buildParams
 * adds the app id, a millisecond salt and an MD5 signature, and send posts the form through the
 * application's shared NoHttp request queue. Callers share one instance from getInstance, which
 * caches that queue after first use.
 */
package com.altaren.student.fanyi.baidu;

import com.alibaba.fastjson.JSON;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.m;
import com.yanzhenjie.nohttp.rest.d;
import com.yanzhenjie.nohttp.rest.g;
import com.yanzhenjie.nohttp.rest.h;
import com.yanzhenjie.nohttp.rest.j;
import com.altaren.engine.base.BaseApplication;
import com.altaren.engine.utils.NetworkUtils;
import com.altaren.engine.utils.StringUtils;
import com.altaren.engine.utils.log.Logger2;
import com.altaren.student.app.MyApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 *     desc   : 百度翻译器
 * </pre>
 */

public class BaiduTranslator {
    private final static String API = "http://api.fanyi.baidu.com/api/trans/vip/translate";
    private final static String APP_ID = "";
    private final static String APP_SECRET = "YOUR_BAIDU_TRANSLATE_APP_SECRET";

    /**
     * Filled on the first send that passes the network check, then reused by later sends.
     */
    private g requestQueue;
    private static BaiduTranslator instance = null;

    private BaiduTranslator() {

    }

    /**
     * synchronized so that two threads calling it first at the same time cannot create two
     * instances.
     */
    public static synchronized BaiduTranslator getInstance() {
        if (instance == null) {
            instance = new BaiduTranslator();
        }
        return instance;
    }

    /**
     * MD5 of the app id, query, salt and secret joined in that order with no separators.
     * buildParams passes the same query string it puts under q, so the signature covers exactly
     * the text sent.
     */
    private String sign(String query, String salt) {
        String str = StringUtils.md5(APP_ID + query + salt + APP_SECRET);
        return str;
    }

    private Map<String, Object> buildParams(String query, String from, String to) {
        Map<String, Object> params = new HashMap<>();
        params.put("q", query);
        params.put("from", from);
        params.put("to", to);

        params.put("appid", APP_ID);

        // Current time in milliseconds as text; two calls within the same millisecond get the same
        // salt and therefore the same sign for the same query.
        String salt = String.valueOf(System.currentTimeMillis());
        params.put("salt", salt);

        // 签名
        String sign = sign(query, salt);
        params.put("sign", sign);

        return params;
    }

    /**
     * 发送请求
     *
     * @param params 请求参数
     */
    private void send(final Map<String, Object> params, final TranslateCallback callback) {
        // Without a network the callback fails at once with code -1 and an empty message, and no
        // request is built.
        if (!NetworkUtils.isNetworkAvailable(BaseApplication.getInstance())) {
            callback.onFailure(-1, "");
            return;
        }
        try {
            // When the system property student.translate is set, its value replaces the API URL.
            d request = m.a(System.getProperty("student.translate", API), RequestMethod.POST);
            request.a((Object) BaiduTranslator.class.getSimpleName());
            request.a(params);
            if (requestQueue == null) {
                requestQueue = MyApplication.initOnMainProcess().getRequestQueue();
            }
            requestQueue.a(1, request, new j<String>() {

                @Override
                public void a(int what, h<String> response) {
                    Logger2.debug("" + response.a() + response.c());
                    try {
                        // Any parse error is reported as onFailure(-1, ""), the same code as the
                        // offline case, so callers cannot tell the two apart by code.
                        BDResultInfo resultInfo = JSON.parseObject(response.c(), BDResultInfo.class);
                        callback.onSuccess(resultInfo);
                    } catch (Exception e) {
                        callback.onFailure(-1, "");
                    }
                }

                @Override
                public void b(int what, h<String> response) {
                    callback.onFailure(response.a(), "");
                }
            });
        } catch (Exception e) {
            // An exception while building or queueing the request is only printed; neither
            // callback method is called.
            e.printStackTrace();
        }
    }

    /**
     * 翻译成中文
     *
     * @param query    需要翻译的字符
     * @param callback 回调
     */
    public void translate(String query, TranslateCallback callback) {
        String from = "auto";   //源语言
        String to = "zh";     //目标语言

        Map<String, Object> params = buildParams(query, from, to);
        send(params, callback);
    }

    /**
     * 翻译成英文
     *
     * @param query    需要翻译的字符
     * @param callback 回调
     */
    public void translateAsync(String query, final TranslateCallback callback) {
        // Follows the same path as translate and differs only in the target code, en instead of
        // zh.
        String from = "auto";   //源语言
        String to = "en";     //目标语言

        Map<String, Object> params = buildParams(query, from, to);
        send(params, callback);
    }

    /**
     * In this class onFailure always gets an empty msg; the code is -1 for no network or an
     * unparseable response.
     */
    public interface TranslateCallback {

        void onSuccess(BDResultInfo trans_result);

        void onFailure(int code, String msg);
    }
}
