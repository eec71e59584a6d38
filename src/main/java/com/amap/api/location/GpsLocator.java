/*
 * Registers GPS listeners and a GPS status listener with the system LocationManager, and removes
 * them again. startLocating makes two update registrations: one with the caller's minTime and
 * minDistance, and a second fixed at 5000 ms and 0 m. Both deliver on the main looper. If
 * permission is denied, it instead posts a what=100 message to the handler, carrying an
 * AMapLocation that holds an exception. stopLocating undoes all three registrations.
 * handleGpsStatus counts the satellites used in a fix and writes a timestamp into the callback
 * once at least three are used.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.amap.api.location.core.AMapLocException;

import java.util.Iterator;

public class GpsLocator {
	Context context;
	public LocationManager locationManager = null;
	LocationListener fixedListener = new e(this);
	// 用于实时更新位置
	LocationListener locationListener = new f(this);
	private final GpsStatus.Listener gpsStatusListener = new g(this);
	a callback;
	a.a_2 handler;

	GpsLocator(Context context, LocationManager mLocationManager, a.a_2 handler, a callback) {
		this.context = context;
		this.locationManager = mLocationManager;
		this.callback = callback;
		this.handler = handler;
	}

	void startLocating(long minTime, float minDistance) {
		try {
			// Callbacks go to the main looper whatever thread calls startLocating.
			Looper locationLooper =  context.getMainLooper();
			// The calling thread gets a Looper prepared if it has none; Looper.prepare throws if
			// one already exists, hence the check.
			if(Looper.myLooper() == null){
				Looper.prepare();
			}
			locationManager.addGpsStatusListener(gpsStatusListener);
			locationManager.requestLocationUpdates("gps", minTime, minDistance, locationListener, locationLooper);
			// The second registration always asks for updates every 5 s with no distance filter,
			// independent of the caller's arguments.
			locationManager.requestLocationUpdates("gps", 5000, 0, fixedListener, locationLooper);
		} catch (SecurityException e) {
			// android6.0之后要动态设置权限
			Message msg = Message.obtain();
			AMapLocation location = new AMapLocation("");
			location.setAMapException(new AMapLocException("获取基站/WiFi信息为空或失败"));
			location.setProvider("gps");
			msg.obj = location;
			msg.what = 100;
			// With a null handler the error is silently dropped.
			if (handler != null) {
				handler.sendMessage(msg);
			}
		} catch (Throwable e1) {
			e1.printStackTrace();
		}
	}

	void reset() {

	}

	void stopLocating() {
		if (locationListener != null) {
			locationManager.removeUpdates(locationListener);
		}
		if (gpsStatusListener != null) {
			locationManager.removeGpsStatusListener(gpsStatusListener);
		}
		if (fixedListener != null) {
			locationManager.removeUpdates(fixedListener);
		}
	}

	/**
	 * 统计参与定位的卫星数，达到3颗时记录时间；GPS停止时通知回调
	 */
	private void handleGpsStatus(int event, GpsStatus mGpsStatus) {
		int satCount = 0;
		switch (event) {
		case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
			int mMaxSatellites = mGpsStatus.getMaxSatellites();
			Iterator<GpsSatellite> iters = mGpsStatus.getSatellites().iterator();
			// The loop stops early once satCount passes getMaxSatellites.
			while (iters.hasNext() && satCount <= mMaxSatellites) {
				if (iters.next().usedInFix()) {
					satCount++;
				}
			}
			// With fewer than three satellites in the fix, callback.i keeps its previous value.
			if (satCount >= 3) {
				callback.i = SystemClock.elapsedRealtime();
			}
			break;
		case GpsStatus.GPS_EVENT_FIRST_FIX:
			break;
		case GpsStatus.GPS_EVENT_STARTED:
			break;
		// Only the stopped event reaches the callback; first-fix and started events are ignored.
		case GpsStatus.GPS_EVENT_STOPPED:
			callback.b(false);
			break;
		default:
			break;
		}
	}
}
