/*
 * Singleton that init installs as the default handler. It logs the throwable with the thread name,
 * ends the process itself and never passes the crash to the previous handler.
 */
package com.braretix.fangjiaassistant.exception;

import android.content.Context;
import android.util.Log;

/**
 * 正式版的崩溃处理：记录异常后安静地结束进程，不弹系统的崩溃框
 */
public class UncaughtCrashHandle implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "UncaughtCrashHandle";
    private static UncaughtCrashHandle sInstance;

    public static synchronized UncaughtCrashHandle getInstance() {
        if (sInstance == null) {
            sInstance = new UncaughtCrashHandle();
        }
        return sInstance;
    }

    public void init(Context context) {
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, "crash in " + thread.getName(), ex);
        android.os.Process.killProcess(android.os.Process.myPid());
        // Follows killProcess with a nonzero exit in case the kill returns.
        System.exit(1);
    }
}
