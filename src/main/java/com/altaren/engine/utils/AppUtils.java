/*
 * Keeps the app's version code, version name and package name in static fields, filled together by
 * one package-manager lookup the first time any getter finds its field unset. Each getter checks
 * its own field and calls loadPackageInfo only when it is 0 or empty, so later calls reuse the
 * cached values. If the lookup fails, the fields stay unset and the next getter call tries again.
 * The other helpers are independent queries: the locale code, the current process name, whether
 * one fixed package is installed, and application info with meta-data, which reuses the cached
 * package name.
 */
package com.altaren.engine.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.List;
import java.util.Locale;

public class AppUtils {

    private static int versionCode;
    private static String versionName;
    private static String packageName;


    /**
     * get the app versionCode
     */
    public static final int getVersionCode(Context context) {
        // Zero means not loaded yet, or that the last lookup failed.
        if (versionCode == 0)
            loadPackageInfo(context);
        return versionCode;
    }

    /**
     * get the app versionName
     */
    public static final String getVersionName(Context context) {
        if (TextUtils.isEmpty(versionName))
            loadPackageInfo(context);
        return versionName;
    }

    /**
     * get the packageName
     */
    public static final String getPackageName(Context context) {
        if (TextUtils.isEmpty(packageName))
            loadPackageInfo(context);
        return packageName;
    }

    public static String getLocaleName(Context context) {
        // A single space is returned for any language other than Chinese or English.
        String languageName = " ";
        Locale curLocale = context.getResources()
                .getConfiguration().locale;
        // Only the language part is compared, so any Chinese locale, whatever its region, maps to
        // "zh_cn".
        if (curLocale.getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage()))
            languageName = "zh_cn";
        else if (curLocale.getLanguage().equals(Locale.ENGLISH.getLanguage()))
            languageName = "en";
        return languageName;
    }


    /**
     * get App packageInfo
     */
    private static final void loadPackageInfo(Context context) {
        PackageInfo packageInfo = null;
        try {
            // Flags 0 requests only the basic fields, which is enough for the three values cached
            // below.
            packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            if (packageInfo != null) {
                versionCode = packageInfo.versionCode;
                versionName = packageInfo.versionName;
                packageName = packageInfo.packageName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    public static final String getCurrentProcessName(Context context) {
        String processName = null;

        // The loop does not end until the current pid appears in the running-process list, polling
        // every 100 ms, so the calling thread blocks until then.
        while (TextUtils.isEmpty(processName)) {
            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);

            List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager
                    .getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo info : processInfoList) {
                if (info.pid == android.os.Process.myPid()) {
                    processName = info.processName;
                    break;
                }
            }

            if (!TextUtils.isEmpty(processName)) {
                break;
            }

            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // An interrupt is only printed; the loop goes on polling.
                e.printStackTrace();
            }
        }

        return processName;
    }

    /**
     * 判断设备是否安装指定包名的应用
     */
    public static boolean isWeChatInstalled(Context context) {
        boolean isWeChatInstalled = false;
        List<PackageInfo> packageInfos = context.getPackageManager()
                .getInstalledPackages(0);
        if (packageInfos != null) {
            // The scan is linear over every installed package and stops at the first exact name
            // match.
            for (int i = 0; i < packageInfos.size(); i++) {
                String packageName = packageInfos.get(i).packageName;
                if (packageName.equals("com.tencent.mm")) {
                    isWeChatInstalled = true;
                    break;
                }
            }
        }
        return isWeChatInstalled;
    }


    public static ApplicationInfo getApplicationInfo2(Context context) throws PackageManager.NameNotFoundException {
        // GET_META_DATA is needed so the returned ApplicationInfo has its metaData bundle filled
        // in.
        return context.getPackageManager().getApplicationInfo(getPackageName(context), PackageManager.GET_META_DATA);
    }

}
