/*
 * Stand-in for the AMap location SDK's AMapLocation, written from the app's callers: an Android
 * Location together with its error (code 0: a good fix).
 */
package com.amap.api.location;

import android.location.Location;

import com.amap.api.location.core.AMapLocException;

public class AMapLocation extends Location {
    private final AMapLocException mAMapException;

    AMapLocation(Location location) {
        super(location);
        mAMapException = new AMapLocException(0);
    }

    AMapLocation(String provider, AMapLocException exception) {
        super(provider);
        mAMapException = exception;
    }

    public AMapLocException getAMapException() {
        return mAMapException;
    }
}
