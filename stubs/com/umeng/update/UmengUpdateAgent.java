/*
 * Stand-in for the Umeng update SDK's UmengUpdateAgent, written from the app's callers. There is
 * no update server: a forced check answers "no update" (status 1) through the app's listener, on
 * the main thread, so there is never a dialog to pop up or show; a silent check finds nothing
 * and tells no one.
 */
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
    // 已是最新版本
    private static final int STATUS_NO_UPDATE = 1;

    private static UmengUpdateListener sUpdateListener;

    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        sUpdateListener = listener;
    }

    public static void silentUpdate(Context context) {
    }

    public static void forceUpdate(Context context) {
        checkUpdate();
    }

    public static void showUpdateDialog(Context context, UpdateResponse updateInfo) {
    }

    private static void checkUpdate() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (sUpdateListener != null) {
                    sUpdateListener.onUpdateReturned(STATUS_NO_UPDATE, null);
                }
            }
        });
    }
}
