/*
 * Builds the image URL for the AMap static map, filling in its key.
 */
package com.braretix.fangjiaassistant.business.map.amap.utils;

import com.braretix.fangjiaassistant.business.map.MapConfig;

public class StaticMapApiUtil {

    // 拼接高德静态地图图片地址
    public static String getStaticMapImgUrl(String lng, String lat, String zoom, String size, int scale) {
        // Longitude comes before latitude in location; zoom and size go in as given, unchecked.
        return String.format("%s?location=%s,%s&zoom=%s&size=%s&scale=%d&key=%s",
                MapConfig.AMAP_STATIC_API_URL,
                lng, lat,
                zoom,
                size,
                scale,
                MapConfig.AMAP_STATIC_API_KEY
        );
    }
}
