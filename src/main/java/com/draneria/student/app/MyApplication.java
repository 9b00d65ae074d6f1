/*
 * Keeps a static reference to the running application and calls YXHelp's init in every process,
 * but calls its start and registers its observers only in the main process, then initializes
 * ActivityStack. It also creates a UserInfo and an HttpRequestHelper on first request and returns
 * the cached instances afterwards.
 */
package com.draneria.student.app;

import com.draneria.engine.base.BaseApplication;
import com.draneria.student.entity.UserInfo;
import com.draneria.student.utils.HttpRequestHelper;

public class MyApplication extends BaseApplication {

    private static MyApplication instance;

    public boolean ready;

    private UserInfo userInfo;

    private HttpRequestHelper httpClient;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        YXHelp.getInstance().init(this);
        if (isMainProcess()) {
            YXHelp.getInstance().start();
            YXHelp.getInstance().registerObservers(true);
        }
        ActivityStack.getInstance().init(this);
    }

    public static synchronized MyApplication getInstance() {
        return instance;
    }

    public UserInfo getUserInfo() {
        if (userInfo == null) {
            // The first read builds the object with UserInfo.newInstance, and later reads return
            // that same object.
            userInfo = UserInfo.newInstance();
        }
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        // AppManager is reset before the new user is stored and committed.
        com.draneria.engine.utils.AppManager.getInstance().reset();
        this.userInfo = userInfo;
        this.userInfo.commit();
    }

    public HttpRequestHelper getHttpClient() {
        if (httpClient == null) {
            httpClient = new HttpRequestHelper("tag_http_post");
        }
        return httpClient;
    }
}
