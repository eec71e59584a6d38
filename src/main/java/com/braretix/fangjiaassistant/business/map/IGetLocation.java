/*
 * Declares a single request to start obtaining the device location.
 */
package com.braretix.fangjiaassistant.business.map;

public interface IGetLocation {
	/**
	 * 请求定位
	 */
	void requestLocation();
}
