/*
 * Receives the map-loaded event and camera positions while moving and after settling.
 */
package com.braretix.fangjiaassistant.business.map;

import com.amap.api.maps.model.CameraPosition;

public interface IMapStatus {

    void onMapLoaded();

    void onMapCameraStartChange(CameraPosition cameraPosition);

    void onMapCameraChangeFinish(CameraPosition cameraPosition);
}
