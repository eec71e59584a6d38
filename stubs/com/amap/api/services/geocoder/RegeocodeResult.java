/*
 * Stand-in for the AMap search SDK's RegeocodeResult, written from the app's callers.
 */
package com.amap.api.services.geocoder;

public class RegeocodeResult {
    private final RegeocodeAddress mRegeocodeAddress;

    RegeocodeResult(RegeocodeAddress regeocodeAddress) {
        mRegeocodeAddress = regeocodeAddress;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return mRegeocodeAddress;
    }
}
