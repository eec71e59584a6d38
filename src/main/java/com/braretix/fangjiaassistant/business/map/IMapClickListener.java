/*
 * Receives the coordinate of each map tap and long press.
 */
package com.braretix.fangjiaassistant.business.map;

import com.amap.api.maps.model.LatLng;

public interface IMapClickListener {

    void onMapLongClickListener(LatLng latLng);

    void onMapClickListener(LatLng latLng);

}
