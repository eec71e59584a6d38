/*
 * One city entry with its ID, name and coordinates, every field held as a string.
 */
package com.braretix.library.api.entity.fangjiaassistant.cityinfo;

/**
 * 城市
 */
public class CityInfoBean {
    /**
     * Stored as text despite its prefix. Callers needing a number must parse it and allow for
     * null.
     */
    private String iCodeID; // 城市ID，数字字符串
    private String sName;
    /**
     * Latitude and longitude arrive as strings. This is the same two-string form that CustomLatLng
     * holds.
     */
    private String sLat;
    private String sLon;

    public String getiCodeID() {
        return iCodeID;
    }

    public void setiCodeID(String iCodeID) {
        this.iCodeID = iCodeID;
    }

    public String getsName() {
        return sName;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    public String getsLat() {
        return sLat;
    }

    public void setsLat(String sLat) {
        this.sLat = sLat;
    }

    public String getsLon() {
        return sLon;
    }

    public void setsLon(String sLon) {
        this.sLon = sLon;
    }
}
