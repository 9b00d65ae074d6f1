/*
 * Application base that stores itself as a static singleton in onCreate and configures the m and j
 * classes there. It also lazily builds one shared g value, which RequestSender and JsonCallback
 * use. getInstance returns null until onCreate has run.
 */
package com.altaren.engine.base;

import android.app.Application;

import com.yanzhenjie.nohttp.j;
import com.yanzhenjie.nohttp.m;
import com.yanzhenjie.nohttp.rest.g;
import com.altaren.engine.utils.AppUtils;

/**
 * 程序运行时的Application
 */
public abstract class BaseApplication extends Application {

    private static BaseApplication instance;
    private static g requestQueue = null;

    public static synchronized BaseApplication getInstance() {
        return instance;
    }

    private void initOnMainProcess() {

    }

    /**
     * 获取网络请求队列
     */
    public g getRequestQueue() {
        // The check is repeated under the class lock, so concurrent first calls create the static
        // value from m.c() only once and every caller gets the same one.
        if (requestQueue == null) {
            synchronized (BaseApplication.class) {
                if (requestQueue == null) {
                    requestQueue = m.c();
                }
            }
        }
        return requestQueue;
    }

    /**
     * 判断是否是主进程
     */
    public boolean isMainProcess() {
        String packageName = this.getPackageName();
        String processName = AppUtils.getCurrentProcessName(this);
        // A process declared apart from the main one has a name that differs from the package
        // name, so only the main process returns true.
        return packageName.equals(processName);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        m.a(this);
        j.a("NoHttp");
        j.a(false);
        if (isMainProcess()) {
            initOnMainProcess();
        }
    }

}
