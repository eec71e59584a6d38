/*
 * Lazily created singleton that, once init installs it as the default handler, logs the thread
 * name, device maker, model and SDK level with the full stack trace. It then forwards the crash to
 * whichever handler was the default before init.
 */
package com.braretix.fangjiaassistant.exception;

import android.content.Context;
import android.os.Build;
import android.util.Log;

/**
 * 开发版的崩溃处理：打印设备信息和完整堆栈，再交给系统默认处理（弹崩溃框）
 */
public class DevUncaughtCrashHandle implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "DevUncaughtCrashHandle";
    private static DevUncaughtCrashHandle sInstance;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public static synchronized DevUncaughtCrashHandle getInstance() {
        if (sInstance == null) {
            sInstance = new DevUncaughtCrashHandle();
        }
        return sInstance;
    }

    public void init(Context context) {
        // The previous default must be captured before replacing it. init is meant to run once,
        // because a second call would capture this instance as the previous handler.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, String.format("crash in %s, %s %s, sdk %d", thread.getName(), Build.MANUFACTURER,
                Build.MODEL, Build.VERSION.SDK_INT), ex);
        // With no earlier handler, logging is the only action taken.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
