/*
 * Keeps the application context in a static field once initialize runs, for other library code to
 * read.
 */
package com.melbetor.library;

import android.content.Context;

/**
 * 功能：设备及应用信息
 * 说明：需在Application中先调用initialize
 */
public class DeviceInfo {
    public static final String NOT_INITIALIZE_ERROR_STRING = "DeviceInfo未初始化，请先在Application中调用DeviceInfo.initialize()";

    // 应用的Context
    public static Context mOutContext;

    /**
     * @param appKey 区分当前app的标识（暂未使用）
     */
    public static void initialize(Context context, String appKey) {
        // Stores the application context rather than the one passed in, so a short-lived activity
        // is not held; appKey is not read.
        mOutContext = context.getApplicationContext();
    }
}
