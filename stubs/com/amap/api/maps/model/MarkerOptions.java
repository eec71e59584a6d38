/*
 * Stand-in for the AMap map SDK's MarkerOptions, written from the app's callers. The placeholder
 * map draws markers as dots, so icon and title are not kept.
 */
package com.amap.api.maps.model;

public class MarkerOptions {
    LatLng mPosition;
    boolean mVisible = true;

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        mVisible = visible;
        return this;
    }

    public MarkerOptions title(String title) {
        return this;
    }
}
