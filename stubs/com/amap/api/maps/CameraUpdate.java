/*
 * Stand-in for the AMap map SDK's CameraUpdate, written from the app's callers: the camera
 * position that AMap.moveCamera moves to.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public class CameraUpdate {
    final CameraPosition mCameraPosition;

    CameraUpdate(CameraPosition cameraPosition) {
        mCameraPosition = cameraPosition;
    }
}
