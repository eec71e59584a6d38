/*
 * Stand-in for the AMap map SDK's AMap, written from the app's callers: it keeps the markers, the
 * camera position and the listeners, and calls the listeners as a map would, on the main thread
 * after the call that caused them: map loaded once its view is laid out, camera change (and
 * finished) after moveCamera, marker click or map click on a tap, map long click on a long press.
 */
package com.amap.api.maps;

import android.graphics.Point;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    private final MapView mMapView;
    private final UiSettings mUiSettings = new UiSettings();
    private final List<Marker> mMarkers = new ArrayList<Marker>();
    // 未移动相机时的默认位置
    private CameraPosition mCameraPosition = new CameraPosition(new LatLng(39.90923, 116.397428), 10);

    private OnMapLoadedListener mOnMapLoadedListener;
    private OnCameraChangeListener mOnCameraChangeListener;
    private OnMarkerClickListener mOnMarkerClickListener;
    private OnMapClickListener mOnMapClickListener;
    private OnMapLongClickListener mOnMapLongClickListener;
    private InfoWindowAdapter mInfoWindowAdapter;

    private Marker mInfoWindowMarker;
    private View mInfoWindow;
    private boolean mLoaded;
    private boolean mDestroyed;

    AMap(MapView mapView) {
        mMapView = mapView;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mOnMapLoadedListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        mOnCameraChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mOnMapClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        mOnMapLongClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        mInfoWindowAdapter = adapter;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        mMarkers.add(marker);
        mMapView.invalidate();
        return marker;
    }

    public void clear() {
        hideInfoWindow(mInfoWindowMarker);
        mMarkers.clear();
        mMapView.invalidate();
    }

    public CameraPosition getCameraPosition() {
        return mCameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        final CameraPosition position = update.mCameraPosition;
        mCameraPosition = position;
        hideInfoWindow(mInfoWindowMarker);
        mMapView.invalidate();
        post(new Runnable() {
            @Override
            public void run() {
                if (mOnCameraChangeListener != null) {
                    mOnCameraChangeListener.onCameraChange(position);
                    mOnCameraChangeListener.onCameraChangeFinish(position);
                }
            }
        });
    }

    public Projection getProjection() {
        return new Projection(mCameraPosition, mMapView.getWidth(), mMapView.getHeight(), mMapView.density());
    }

    List<Marker> getMarkers() {
        return mMarkers;
    }

    void onLaidOut() {
        if (!mLoaded) {
            mLoaded = true;
            post(new Runnable() {
                @Override
                public void run() {
                    if (mOnMapLoadedListener != null) {
                        mOnMapLoadedListener.onMapLoaded();
                    }
                }
            });
        }
    }

    void destroy() {
        mDestroyed = true;
    }

    // 点中标记时先交给标记监听，它不处理就显示信息窗口；否则算点击地图
    void onTap(float x, float y, boolean longPress) {
        Projection projection = getProjection();
        LatLng latLng = projection.fromScreenLocation(new Point((int) x, (int) y));
        if (longPress) {
            if (mOnMapLongClickListener != null) {
                mOnMapLongClickListener.onMapLongClick(latLng);
            }
            return;
        }
        float radius = 20 * mMapView.density();
        for (int i = mMarkers.size() - 1; i >= 0; i--) {
            Marker marker = mMarkers.get(i);
            Point point = projection.toScreenLocation(marker.getPosition());
            if (marker.isVisible() && Math.hypot(point.x - x, point.y - y) <= radius) {
                if (mOnMarkerClickListener == null || !mOnMarkerClickListener.onMarkerClick(marker)) {
                    marker.showInfoWindow();
                }
                return;
            }
        }
        if (mOnMapClickListener != null) {
            mOnMapClickListener.onMapClick(latLng);
        }
    }

    // 以下三个供 Marker 调用
    public void showInfoWindow(Marker marker) {
        hideInfoWindow(mInfoWindowMarker);
        mInfoWindowMarker = marker;
        // Without an adapter this stub shows no window, although isInfoWindowShown still reports
        // the marker, unlike the AMap SDK, which then draws a default window with the marker's
        // title and snippet.
        if (mInfoWindowAdapter != null) {
            View view = mInfoWindowAdapter.getInfoWindow(marker);
            mInfoWindow = view != null ? view : mInfoWindowAdapter.getInfoContents(marker);
        }
        if (mInfoWindow != null) {
            mMapView.showInfoWindow(mInfoWindow, getProjection().toScreenLocation(marker.getPosition()));
        }
    }

    public void hideInfoWindow(Marker marker) {
        if (marker != mInfoWindowMarker) {
            return;
        }
        if (mInfoWindow != null) {
            mMapView.removeView(mInfoWindow);
        }
        mInfoWindow = null;
        mInfoWindowMarker = null;
    }

    public boolean isInfoWindowShown(Marker marker) {
        return mInfoWindowMarker == marker;
    }

    private void post(final Runnable runnable) {
        mMapView.post(new Runnable() {
            @Override
            public void run() {
                if (!mDestroyed) {
                    runnable.run();
                }
            }
        });
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);

        void onCameraChangeFinish(CameraPosition cameraPosition);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }
}
