/*
 * Stand-in for the AMap map SDK's Projection, written from the app's callers: a Web Mercator
 * projection of the camera onto the map view (256dp wide world at zoom 0), giving the visible
 * bounds around the camera and the screen point of a position.
 */
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.VisibleRegion;

public class Projection {
    private final int mWidth;
    private final int mHeight;
    private final double mWorldSize;
    private final double mCenterX;
    private final double mCenterY;

    Projection(CameraPosition camera, int width, int height, float density) {
        mWidth = width;
        mHeight = height;
        mWorldSize = 256 * density * Math.pow(2, camera.zoom);
        mCenterX = worldX(camera.target.longitude);
        mCenterY = worldY(camera.target.latitude);
    }

    public VisibleRegion getVisibleRegion() {
        return new VisibleRegion(new LatLngBounds(fromScreenLocation(new Point(0, mHeight)),
                fromScreenLocation(new Point(mWidth, 0))));
    }

    public Point toScreenLocation(LatLng latLng) {
        return new Point((int) Math.round(worldX(latLng.longitude) - mCenterX + mWidth / 2.0),
                (int) Math.round(worldY(latLng.latitude) - mCenterY + mHeight / 2.0));
    }

    public LatLng fromScreenLocation(Point point) {
        double x = point.x - mWidth / 2.0 + mCenterX;
        double y = point.y - mHeight / 2.0 + mCenterY;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / mWorldSize))));
        return new LatLng(latitude, x / mWorldSize * 360 - 180);
    }

    private double worldX(double longitude) {
        return (longitude + 180) / 360 * mWorldSize;
    }

    private double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * mWorldSize;
    }
}
