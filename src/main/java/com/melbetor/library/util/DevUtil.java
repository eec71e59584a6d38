/*
 * Keeps a debug flag taken from the installed app's debuggable flag and uses it to gate verbose
 * logging and pick an environment code. It also reads the app's version from the package manager
 * and can turn on StrictMode with logging. initialize must run before isDebug, getEnviromentCode
 * or v mean anything; until then the flag is false.
 */
package com.melbetor.library.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;

/**
 * 功能：开发调试工具
 */
public class DevUtil {
    // 线上环境
    public static final int ENV_CODE_RELEASE = 0;
    // 开发环境
    private static final int ENV_CODE_DEV = 1;

    private static boolean sDebug = false;

    /**
     * 根据应用是否可调试来判断是否debug
     */
    public static void initialize(Context context) {
        // Reads the android:debuggable setting of the installed app.
        sDebug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public static int getEnviromentCode(Context context) {
        // Depends only on the flag set by initialize; the context is not read.
        return sDebug ? ENV_CODE_DEV : ENV_CODE_RELEASE;
    }

    public static void enableStrictMode() {
        // Both policies detect every check and only log violations, so nothing is killed.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectAll().penaltyLog().build());
    }

    public static boolean hasJellyBean4_2() {
        // True on API level 17 or higher.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // 0 when the package info can't be read.
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * Any failure, such as the package not being found, yields null, which the callers turn into 0
     * or an empty string.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 仅debug时输出
     */
    public static void v(String tag, String msg) {
        if (sDebug) {
            // String.valueOf makes a null message log as the text "null".
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        // Logs even when not in debug.
        Log.e(tag, String.valueOf(msg));
    }
}
