/*
 * Handles a marker tap; the returned boolean is handed back to the map.
 */
package com.braretix.fangjiaassistant.business.map;

import com.amap.api.maps.model.Marker;

public interface IMapMakerListener {
    boolean onMarkerClickListener(Marker marker);
}
