/*
 * Shared map constants: Shanghai as the fallback city and coordinates (both as JSON and as
 * numbers), static-map service settings, the default zoom level, and the enums and thresholds used
 * to configure location requests.
 */
package com.braretix.fangjiaassistant.business.map;

public interface MapConfig {
    //缺省的城市编码
    public static final String COTY_CODE_SHANGHAI = "12";
    public static final String DEFAULT_CITY_DATA = "{\"sName\": \"上海\",\"sPinyin\": \"shanghai\",\"sPinyinShort\": \"sh\",\"sLat\": \"31.2382\",\"sLon\": \"121.469\",\"iCodeID\": \"12\"}"; // 默认城市
    public static final String DEFAULT_LATLNG_DATA = "{\"sLat\": \"31.2382\",\"sLon\": \"121.469\"}"; // 默认经纬度

    public static final double LAT_SHANGHAI = 31.2382; //上海坐标
    public static final double LNG_SHANGHAI = 121.469;//上海坐标


    //百度web端API秘钥
    static final String BAIDU_MAP_WEB_API_KEY = "YOUR_BAIDU_MAP_WEB_API_KEY";

    /**
     * 高德静态图API服务地址
     */
    static final String AMAP_STATIC_API_URL = "http://restapi.amap.com/v3/staticmap";
    /**
     * 高德web地图服务API秘钥
     */
    static final String AMAP_STATIC_API_KEY = "YOUR_AMAP_STATIC_API_KEY";

    static final float ZOOM_LEVEL_DEFAULT = 11.5F;

    enum LocationMODE {
        GPS, NET, MULTY
    }

    enum LocationTIME {
        ONE, MORE
    }

    static final float minDistance = 15f; // 定位触发距离间隔(米)
    /**
     * 1000 * 10 gives 10,000 ms, ten seconds; it only takes effect with LocationTIME.MORE, because
     * ONE replaces the interval with -1.
     */
    static final long minTime = 1000 * 10;// 定位时间间隔(毫秒)
}
