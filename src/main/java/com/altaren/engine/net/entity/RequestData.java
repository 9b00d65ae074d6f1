/*
 * Gathers the identity fields sent with network requests: app package, name and version, channel,
 * a device and OS description, the stored login token, the locale and a signed timestamp. The
 * constructor fills every field at creation time from the running application and the default
 * preferences, then signs the result, so an instance should be built just before the request it
 * accompanies. Getters and setters are plain field access, and no setter recomputes the signature.
 */
package com.altaren.engine.net.entity;

import android.content.pm.PackageManager;
import android.os.Build;

import com.altaren.engine.base.BaseApplication;
import com.altaren.engine.utils.AppUtils;
import com.altaren.engine.utils.PreferencesUtil;
import com.altaren.engine.utils.StringUtils;

import java.io.Serializable;

public class RequestData implements Serializable {
    /**
     * Joined last into the signed string; being static, it is neither serialized with the object
     * nor exposed by a getter.
     */
    private static final String APP_KEY = "YOUR_APP_KEY";
    private static final String SPACE_TAG = "_";

    private String app_package;   //应用包名
    private String app_name;   //应用名称
    private String app_version;  //客户端版本名称
    private int version_code;  //客户端版本号
    private String channel_id;
    private String channel;  //发布渠道
    private String device_type;  //手机类型: 2：Android
    private String os_version;  //系统版本:手机型号+系统版本
    private String timestamp;  //秒级时间戳
    private String sign;  //签名
    private String token; //用户登陆凭证
    private String lang; //地域代码

    public RequestData(){
        device_type = "2";
        app_name = "yoki";
        String phoneInfo = "手机品牌:" + Build.BRAND + "--手机型号:" + Build.MODEL;
        String sdkInfo = "android SDK:" + Build.VERSION.RELEASE;
        os_version = phoneInfo + " -:- " + sdkInfo;
        app_version = AppUtils.getVersionName(BaseApplication.getInstance());
        version_code = AppUtils.getVersionCode(BaseApplication.getInstance());
        app_package = AppUtils.getPackageName(BaseApplication.getInstance());
        channel_id = "0";
        try {
            // Reads the channel name from the application's meta-data; only a
            // NameNotFoundException falls back to "yoki".
            channel = AppUtils.getApplicationInfo2(BaseApplication.getInstance()).metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            channel = "yoki";
        }
        // The default is a single space, so a user with no stored token still sends a non-empty
        // value.
        token = (String) PreferencesUtil.getDefault().get("token", " ");
        lang = AppUtils.getLocaleName(BaseApplication.getInstance());
        // Whole seconds, for example 1234567 ms becomes "1234", because integer division drops the
        // fraction.
        timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // Must stay last, because the signature reads device_type, os_version and timestamp, which
        // are all set above.
        sign = createSsign();
    }

    /**
     * Joins device type, OS description, timestamp and key with "_" and hashes the result with
     * StringUtils.md5, e.g. "2_<os_version>_1234_<key>". Calling setDevice_type, setOs_version or
     * setTimestamp afterwards leaves sign describing the old values until setSign is called.
     */
    private String createSsign(){
        String _sign = device_type + SPACE_TAG + os_version + SPACE_TAG + timestamp + SPACE_TAG + APP_KEY;
        return StringUtils.md5(_sign);
    }

    public String getApp_package() {
        return app_package;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getApp_version() {
        return app_version;
    }

    public int getVersion_code() {
        return version_code;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public String getChannel() {
        return channel;
    }

    public String getDevice_type() {
        return device_type;
    }

    public String getOs_version() {
        return os_version;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String getToken() {
        return token;
    }

    public String getLang() {
        return lang;
    }

    public void setApp_package(String app_package) {
        this.app_package = app_package;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }
}
