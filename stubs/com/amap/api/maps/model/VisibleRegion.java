/*
 * Stand-in for the AMap map SDK's VisibleRegion, written from the app's callers: the bounds that
 * the map view shows.
 */
package com.amap.api.maps.model;

public class VisibleRegion {
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
