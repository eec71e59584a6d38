/*
 * Stand-in for the AMap map SDK's Marker, written from the app's callers: a position on its AMap
 * with an object of the app's; its info window is shown by the AMap.
 */
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public class Marker {
    private final AMap mAMap;
    private LatLng mPosition;
    private final boolean mVisible;
    private Object mObject;

    public Marker(AMap aMap, MarkerOptions options) {
        mAMap = aMap;
        mPosition = options.mPosition;
        mVisible = options.mVisible;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public void setPosition(LatLng position) {
        mPosition = position;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public Object getObject() {
        return mObject;
    }

    public void setObject(Object object) {
        mObject = object;
    }

    public void showInfoWindow() {
        mAMap.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        mAMap.hideInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return mAMap.isInfoWindowShown(this);
    }
}
