/*
 * Stand-in for the AMap map SDK's BitmapDescriptor, written from the app's callers: the
 * placeholder map draws markers as dots, so it holds nothing.
 */
package com.amap.api.maps.model;

public class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
