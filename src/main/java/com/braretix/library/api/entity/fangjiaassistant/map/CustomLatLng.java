/*
 * A latitude and longitude pair held as two strings, with no numeric conversion.
 */
package com.braretix.library.api.entity.fangjiaassistant.map;

/**
 * 经纬度（字符串），以 JSON 存在 SharedPreferences 中
 */
public class CustomLatLng {
    private String mLat;
    private String mLng;

    /**
     * Leaves both fields null until the setters fill them.
     */
    public CustomLatLng() {
    }

    /**
     * Stores the strings as given, with no range or format check.
     */
    public CustomLatLng(String lat, String lng) {
        this.mLat = lat;
        this.mLng = lng;
    }

    public String getmLat() {
        return mLat;
    }

    public void setmLat(String mLat) {
        this.mLat = mLat;
    }

    public String getmLng() {
        return mLng;
    }

    public void setmLng(String mLng) {
        this.mLng = mLng;
    }
}
