/*
 * Abstract base activity that owns an AMap MapView and routes its events to optional interface
 * callbacks. A subclass supplies the view through findMapViewByID and extra UI through
 * customedMapUI, then calls initMapConfig. initMapConfig runs MapView creation, AMap lookup,
 * default UI settings and listener registration in that order. The SDK listeners registered here
 * read the callback fields at event time, so the setters work before or after registration. The
 * activity lifecycle methods are forwarded to the MapView, so mMapView must be set before onResume
 * runs.
 */
package com.braretix.fangjiaassistant.business.map.amap.base;

import android.os.Bundle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.OnCameraChangeListener;
import com.amap.api.maps.AMap.OnMapClickListener;
import com.amap.api.maps.AMap.OnMapLoadedListener;
import com.amap.api.maps.AMap.OnMapLongClickListener;
import com.amap.api.maps.AMap.OnMarkerClickListener;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.braretix.fangjiaassistant.base.BaseProjectActivity;
import com.braretix.fangjiaassistant.business.map.IMapClickListener;
import com.braretix.fangjiaassistant.business.map.IMapMakerListener;
import com.braretix.fangjiaassistant.business.map.IMapStatus;

/**
 * 地图基类
 */
public abstract class BaseMapActivity extends BaseProjectActivity {
    protected MapView mMapView;
    /**
     * Taken from mMapView once by initAMap and reused afterwards; onDestroy clears it, so it must
     * be non-null by then.
     */
    protected AMap mAMap; // 地图服务

    /**
     * Kept from onCreate so initMapConfig can pass the same bundle to MapView.onCreate; it is null
     * on a fresh start, and initMapConfig must run after super.onCreate has stored it.
     */
    private Bundle mSavedInstanceState;

    // 地图监听Start
    private OnMapLoadedListener mOnMapLoadedListener = null;
    /**
     * SDK listener objects created in registerMapListener; each one only forwards to the matching
     * interface field below.
     */
    private OnCameraChangeListener mOnCameraChangeListener = null;
    private OnMarkerClickListener mOnMarkerClickListener = null;

    protected IMapMakerListener mIMapMakerListener;
    /**
     * Optional callbacks, null until a subclass calls the setters; every forwarding listener
     * checks for null, so unset events are dropped.
     */
    protected IMapStatus mIMapStatus;

    private OnMapLongClickListener mOnMapLongClickListener = null;
    private OnMapClickListener mOnMapClickListener = null;

    protected IMapClickListener mIMapClickListener;
    // 地图监听End

    /**
     * 寻找MapView，给mMapView赋值
     */
    protected abstract void findMapViewByID();

    /**
     * 自定义地图UI
     */
    protected abstract void customedMapUI();

    /**
     * 初始化地图
     */
    protected void initMapConfig() {
        // Order matters: getMap needs the created MapView, and both UI settings and listeners need
        // mAMap.
        initMapView(mSavedInstanceState);
        initAMap(mMapView);
        initMapUI();
        registerMapListener(); // 注册地图监听
    }

    /**
     * 初始化其他信息
     */
    private void initMapUI() {
        mAMap.getUiSettings().setZoomControlsEnabled(false); // 隐藏放大缩小组件
        mAMap.getUiSettings().setLogoPosition(0); // 设置高德地图Logo位置
        mAMap.getUiSettings().setScaleControlsEnabled(false); // 隐藏比例尺
        // Runs after the defaults above, so a subclass can override any of them.
        customedMapUI();
    }

    /**
     * 初始化AMap对象
     */
    private void initAMap(MapView mapView) {
        // Only the first call fetches the map, so calling initMapConfig again keeps the same AMap
        // instance.
        if (mAMap == null) {
            mAMap = mapView.getMap();
        }
    }


    /**
     * 初始化MapView
     */
    private void initMapView(Bundle savedInstanceState) {
        // 1、寻找MapView
        findMapViewByID();
        // 2、加载创建地图
        mMapView.onCreate(savedInstanceState);
    }

    /**
     * 地图注册监听
     */
    private void registerMapListener() {
        //设置地图加载成功监听器
        mOnMapLoadedListener = new OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // 地图加载成功
                if (mIMapStatus != null) {
                    mIMapStatus.onMapLoaded();
                }
            }
        };
        mAMap.setOnMapLoadedListener(mOnMapLoadedListener);

        //设置地图可视区域改变监听器
        mOnCameraChangeListener = new OnCameraChangeListener() {

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                if (mIMapStatus != null) {
                    mIMapStatus.onMapCameraChangeFinish(cameraPosition);
                }
            }

            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // Center中心点 Target目标点
                if (mIMapStatus != null) {
                    // Forwarded on every onCameraChange call, not just the first, so the callback
                    // can fire many times during one movement.
                    mIMapStatus.onMapCameraStartChange(cameraPosition);
                }
            }
        };
        mAMap.setOnCameraChangeListener(mOnCameraChangeListener);

        // 设置Marker点击事件的监听器
        mOnMarkerClickListener = new OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // 设置点击marker事件监听器接口
                return mIMapMakerListener != null ? mIMapMakerListener.onMarkerClickListener(marker) : false;
            }
        };
        mAMap.setOnMarkerClickListener(mOnMarkerClickListener);


        // 设置Map长按事件的监听器
        mOnMapLongClickListener = new OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng latLng) {
                // 设置Map长按事件监听器接口
                if (mIMapClickListener != null) {
                    // Long press and tap go to the same IMapClickListener, which tells them apart
                    // by method.
                    mIMapClickListener.onMapLongClickListener(latLng);
                }

            }
        };
        mAMap.setOnMapLongClickListener(mOnMapLongClickListener);

        // 设置Map点击事件的监听器
        mOnMapClickListener = new OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                if (mIMapClickListener != null) {
                    mIMapClickListener.onMapClickListener(latLng);
                }
            }
        };
        mAMap.setOnMapClickListener(mOnMapClickListener);
    }

    protected void setIMapStatus(IMapStatus iMapStatus) {
        mIMapStatus = iMapStatus;
    }

    protected void setIMapMakerListener(IMapMakerListener iMapMakerListener) {
        mIMapMakerListener = iMapMakerListener;
    }

    protected void setIMapClickListener(IMapClickListener iMapClickListener) {
        mIMapClickListener = iMapClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only stores the bundle; map creation waits until the subclass calls initMapConfig.
        mSavedInstanceState = savedInstanceState;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView must get the activity's resume, pause, save and destroy calls to manage its
        // own rendering state.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes markers and overlays from the map before the view itself is destroyed.
        mAMap.clear();
        mMapView.onDestroy();
    }

}
