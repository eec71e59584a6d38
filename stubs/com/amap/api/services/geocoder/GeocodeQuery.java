/*
 * Stand-in for the AMap search SDK's GeocodeQuery (address name and city), written from the
 * app's callers; the stand-in GeocodeSearch finds no names, so nothing is kept.
 */
package com.amap.api.services.geocoder;

public class GeocodeQuery {

    public GeocodeQuery(String locationName, String city) {
    }
}
