/*
 * Singleton that runs AMap location requests and turns each successful fix into an address.
 * requestLocation stores one OnLocationListener and sets up the location proxy with a provider and
 * interval. Each fix arrives in MyAMapLocationListener, which notifies the listener, saves the
 * coordinates to FangJiaAssistantConfig, keeps them in mLocationLatLng and starts an async
 * reverse-geocode. MyOnGeocodeSearchListener then saves the address and reports it together with
 * the stored coordinates. Periodic requests keep running until closeLocation is called.
 */
package com.braretix.fangjiaassistant.business.map.amap.utils;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.braretix.fangjiaassistant.FangJiaAssistantConfig;
import com.braretix.fangjiaassistant.business.map.MapConfig;
import com.braretix.library.api.entity.fangjiaassistant.map.CustomLatLng;

/**
 * 地图基础功能类：
 * <p/>
 * 1.响应各种定位请求
 * <p/>
 * 2.POI地理编码搜索
 */
public class MapUtils {
    /**
     * One shared instance; it keeps the application context of the first getInstance call, so no
     * screen is held after it closes.
     */
    private static MapUtils sInstance;

    /**
     * Lazy and unsynchronised; after the first call the context argument is ignored.
     */
    public static MapUtils getInstance(Context context) {
        if (null == sInstance) {
            sInstance = new MapUtils(context.getApplicationContext());
        }
        return sInstance;
    }

    private MapUtils(Context context) {
        mContext = context;
    }

    private Context mContext;


    /**
     * Registered with the location proxy in initLocClient and removed again in closeLocation.
     */
    public MyAMapLocationListener myAMapLocationListener = new MyAMapLocationListener();
    private GeocodeSearch mGeoCoderSearch;
    private MyOnGeocodeSearchListener myOnGeocodeSearchListener = new MyOnGeocodeSearchListener();

    /**
     * The latest fix as strings; written on each successful fix and read when the reverse-geocode
     * reply arrives.
     */
    private CustomLatLng mLocationLatLng;

    /*
     * 初始化定位。locationMODE定位模式：GPS为GPS定位，NET为网络定位，MULTY为开启GPS的网络定位。
     * locationTIME定位时间，如果为ONE则只定位一次，忽略minTime；如果为MORE，则按照minTime时间间隔定位，
     * 并需要在不使用后调用closeLocation方法。minDistance定位触发距离间隔，单位为米
     */

    private LocationManagerProxy mLocationManagerProxy;

    private void initLocClient(Context context,
                               MapConfig.LocationMODE locationMODE, MapConfig.LocationTIME locationTIME,
                               long minTime, float minDistance) {
        String locMode = null;
        long time;
        mLocationManagerProxy = LocationManagerProxy.getInstance(context);
        // Example: MULTY, MORE, minTime 10000 and minDistance 15 lead to
        // requestLocationData(AMapNetwork, 10000, 15, listener) with GPS enabled; with ONE the
        // time becomes -1.
        switch (locationTIME) {
            case ONE:
                time = -1;
                break;

            case MORE:
                time = minTime;
                break;

            default:
                time = minTime;
                break;

        }
        switch (locationMODE) {
            case NET:
                locMode = LocationProviderProxy.AMapNetwork;
                mLocationManagerProxy.setGpsEnable(false);
                break;

            case GPS:
                locMode = LocationProviderProxy.AMapGPS;
                mLocationManagerProxy.setGpsEnable(true);
                break;

            case MULTY:
                // MULTY differs from NET only by switching GPS on; both use the network provider
                // name.
                locMode = LocationProviderProxy.AMapNetwork;
                mLocationManagerProxy.setGpsEnable(true);
                break;
            default:
                break;
        }
        // 按固定时间间隔发起定位请求，不再使用时调用removeUpdates()和destroy()
        // 间隔时间为-1时只定位一次
        mLocationManagerProxy.requestLocationData(locMode, time,
                minDistance, myAMapLocationListener);
    }

    /**
     * 请求定位
     */
    public synchronized void requestLocation(Context context,
                                             MapConfig.LocationMODE locationMODE,
                                             MapConfig.LocationTIME locationTIME,
                                             long minTime,
                                             float minDistance, OnLocationListener onLocationListener) {
        // A single listener serves all callbacks, so each call replaces the one set by a previous
        // caller.
        mListener = onLocationListener;
        if (mLocationLatLng == null) {
            mLocationLatLng = new CustomLatLng();
        }

        // The caller's context goes to the proxy, while geocoding uses the stored application
        // context.
        initLocClient(context, locationMODE, locationTIME, minTime, minDistance);
    }

    private void getLatlon(String name, String cityCode) {
        if (mGeoCoderSearch == null) {
            initGeocodeSearch(mContext);
        }
        GeocodeQuery query = new GeocodeQuery(name, cityCode);
        mGeoCoderSearch.getFromLocationNameAsyn(query);
    }

    /**
     * 根据一个经纬度得到一个地址。
     */
    private void getAddress(LatLonPoint latLonPoint) {
        // GeocodeSearch is created lazily on first use and then shared by every later query.
        if (mGeoCoderSearch == null) {
            initGeocodeSearch(mContext);
        }
        // 第一个参数表示一个Latlng
        // 第二参数表示范围多少米
        // 第三个参数表示坐标系，高德坐标为 "autonavi"
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 1f,
                GeocodeSearch.AMAP);
        mGeoCoderSearch.getFromLocationAsyn(query);
    }

    /**
     * 初始化地址------->经纬度：GeocodeSearch。
     */
    private void initGeocodeSearch(Context context) {
        mGeoCoderSearch = new GeocodeSearch(context);
        // The listener is attached once when the search object is created, so every later query
        // reports to it.
        mGeoCoderSearch.setOnGeocodeSearchListener(myOnGeocodeSearchListener);
    }

    // ----------------------- 地址 -------------start------------- 经纬度

    public class MyOnGeocodeSearchListener implements
            GeocodeSearch.OnGeocodeSearchListener {

        /**
         * 地址解析
         *
         * @param result
         * @param rCode
         */
        @Override
        public void onGeocodeSearched(GeocodeResult result, int rCode) {
            if (rCode == 0) {
                if (result.getGeocodeAddressList() != null
                        && result.getGeocodeAddressList().size() > 0) {

                }
            }
        }

        /**
         * 反地址解析
         *
         * @param result
         * @param rCode
         */
        @Override
        public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
            String addressStr = null;
            // Only rCode 0 with a non-null formatted address does anything; other results produce
            // no callback and no failure notice.
            if (rCode == 0) {
                if (result != null && result.getRegeocodeAddress() != null
                        && result.getRegeocodeAddress().getFormatAddress() != null) {
                    addressStr = result.getRegeocodeAddress().getFormatAddress();
                    // The address is saved before the listener is told, so the listener can
                    // already read it from the config.
                    FangJiaAssistantConfig.getInstance().setCurrentAddress(addressStr, mContext);

                    if (mListener != null) {
                        // These coordinates are whatever mLocationLatLng holds when the reply
                        // arrives, which is the most recent fix.
                        mListener.OnRegeoCodeSearched(
                                mLocationLatLng.getmLat(),
                                mLocationLatLng.getmLng(), addressStr);
                    }
                }
            }
        }
    }

    // ----------------------- 地址 -------------end----------- 经纬度

    public class MyAMapLocationListener implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation aLoc) {
            // A null location or a non-zero error code counts as failure and leads to
            // OnLocationFail.
            if (aLoc != null && aLoc.getAMapException().getErrorCode() == 0) {
                // The whole success path depends on a listener: without one, nothing is saved and
                // no reverse-geocode starts.
                if (mListener != null) {
                    // Both overloads are called for every fix, the object form first and then the
                    // string form.
                    mListener.OnLocationSuccess(aLoc);
                    mListener.OnLocationSuccess(String.valueOf(aLoc
                            .getLatitude()), String.valueOf(aLoc.getLongitude()));


                    FangJiaAssistantConfig.getInstance().setCurrentLatLng(new CustomLatLng(String.valueOf(aLoc.getLatitude()),
                            String.valueOf(aLoc.getLongitude())), mContext);

                    if (mLocationLatLng == null) {
                        mLocationLatLng = new CustomLatLng();
                    }
                    mLocationLatLng.setmLat(String.valueOf(aLoc.getLatitude()));
                    mLocationLatLng.setmLng(String.valueOf(aLoc.getLongitude()));
                    // Starts the async reverse-geocode; its result comes back through
                    // MyOnGeocodeSearchListener.onRegeocodeSearched.
                    getAddress(new LatLonPoint(aLoc.getLatitude(), aLoc
                            .getLongitude()));
                }
            } else {
                if (mListener != null) {
                    mListener.OnLocationFail();
                }
                return;
            }

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        /**
         * Only the AMapLocation overload above is handled; plain Android fixes are ignored.
         */
        @Override
        public void onLocationChanged(Location location) {
        }
    }

    /**
     * Needed after LocationTIME.MORE requests; updates are removed first, and only then is the
     * proxy destroyed.
     */
    public void closeLocation() {
        if (mLocationManagerProxy != null && myAMapLocationListener != null) {
            mLocationManagerProxy.removeUpdates(myAMapLocationListener);
        }
        if (mLocationManagerProxy != null) {
            mLocationManagerProxy.destroy();
        }
    }

    private OnLocationListener mListener;

    /**
     * For each successful fix the order is: both OnLocationSuccess overloads, then
     * OnRegeoCodeSearched once the address returns.
     */
    public interface OnLocationListener {


        public void OnLocationSuccess(String latitude, String longitude);

        public void OnLocationSuccess(AMapLocation aMapLocation);

        public void OnRegeoCodeSearched(String latitude, String longitude,
                                        String address);

        public void OnLocationFail();
    }
}
