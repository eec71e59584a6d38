/*
 * Stand-in for the AMap location SDK's LocationManagerProxy, written from the app's callers: it
 * hands the app AMapLocations made from Android's LocationManager, first its last known fix and
 * then its updates, on the main thread. AMapNetwork asks the network provider (and GPS as well
 * when GPS is enabled), AMapGPS the GPS provider. A minTime of -1 asks for a single fix.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.core.AMapLocException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationManagerProxy {
    // 没有定位权限
    private static final int ERROR_NO_PERMISSION = 12;

    private static LocationManagerProxy sInstance;

    private final LocationManager mLocationManager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<AMapLocationListener, LocationListener> mListeners = new HashMap<AMapLocationListener, LocationListener>();
    private boolean mGpsEnable;

    private LocationManagerProxy(Context context) {
        mLocationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized LocationManagerProxy getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LocationManagerProxy(context);
        }
        return sInstance;
    }

    public void setGpsEnable(boolean enable) {
        mGpsEnable = enable;
    }

    public void requestLocationData(String provider, long minTime, float minDistance, final AMapLocationListener listener) {
        removeUpdates(listener);
        List<String> providers = new ArrayList<String>();
        // AMapNetwork is served here by Android's network provider, unlike the AMap SDK, whose lbs
        // provider locates the device through AMap's own network positioning.
        providers.add(LocationProviderProxy.AMapGPS.equals(provider) ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER);
        if (mGpsEnable && !providers.contains(LocationManager.GPS_PROVIDER)) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        final boolean once = minTime == -1;
        try {
            Location last = null;
            for (String name : providers) {
                Location location = mLocationManager.getLastKnownLocation(name);
                if (location != null && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
            }
            if (last != null) {
                deliver(listener, new AMapLocation(last));
                if (once) {
                    return;
                }
            }
            LocationListener locationListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    if (once) {
                        removeUpdates(listener);
                    }
                    listener.onLocationChanged(new AMapLocation(location));
                }
            };
            mListeners.put(listener, locationListener);
            for (String name : providers) {
                if (mLocationManager.getAllProviders().contains(name)) {
                    mLocationManager.requestLocationUpdates(name, Math.max(minTime, 0), minDistance, locationListener, Looper.getMainLooper());
                }
            }
        } catch (SecurityException e) {
            removeUpdates(listener);
            deliver(listener, new AMapLocation(provider, new AMapLocException(ERROR_NO_PERMISSION)));
        }
    }

    public void removeUpdates(AMapLocationListener listener) {
        LocationListener locationListener = mListeners.remove(listener);
        if (locationListener != null) {
            mLocationManager.removeUpdates(locationListener);
        }
    }

    public void destroy() {
        for (LocationListener locationListener : mListeners.values()) {
            mLocationManager.removeUpdates(locationListener);
        }
        mListeners.clear();
        synchronized (LocationManagerProxy.class) {
            sInstance = null;
        }
    }

    private void deliver(final AMapLocationListener listener, final AMapLocation location) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLocationChanged(location);
            }
        });
    }
}
