/*
 * Stand-in for the AMap search SDK's GeocodeResult, written from the app's callers: always
 * without addresses.
 */
package com.amap.api.services.geocoder;

import java.util.Collections;
import java.util.List;

public class GeocodeResult {

    GeocodeResult() {
    }

    public List<?> getGeocodeAddressList() {
        return Collections.emptyList();
    }
}
