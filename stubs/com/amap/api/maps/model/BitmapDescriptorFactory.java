/*
 * Stand-in for the AMap map SDK's BitmapDescriptorFactory, written from the app's callers.
 */
package com.amap.api.maps.model;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }
}
