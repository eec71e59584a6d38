/*
 * Adds a parameter to a map only when its value is non-empty.
 */
package com.braretix.library.api.util;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * 功能：参数Map工具
 */
public class HashMapUtils {

    /**
     * 值不为空时才放入map
     */
    public static void addnotNullValueToMap(HashMap<String, String> map, String key, String value) {
        // TextUtils.isEmpty skips both null and zero-length values, while a whitespace-only value
        // is still stored.
        if (map != null && !TextUtils.isEmpty(value)) {
            map.put(key, value);
        }
    }
}
