/*
 * Stand-in for the AMap location SDK's AMapLocException, written from the app's callers: the
 * error of a location answer; code 0 means the fix is good.
 */
package com.amap.api.location.core;

public class AMapLocException extends Exception {
    private final int mErrorCode;

    public AMapLocException(int errorCode) {
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
