/*
 * Stand-in for the AMap location SDK's LocationProviderProxy, written from the app's callers: the
 * provider names that LocationManagerProxy.requestLocationData takes.
 */
package com.amap.api.location;

public class LocationProviderProxy {
    public static final String AMapNetwork = "lbs";
    public static final String AMapGPS = "gps";
}
