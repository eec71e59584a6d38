/*
 * Stand-in for the AMap map SDK's UiSettings, written from the app's callers: the placeholder map
 * has no zoom buttons, logo or scale bar, so the settings change nothing.
 */
package com.amap.api.maps;

public class UiSettings {

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setLogoPosition(int position) {
    }

    public void setScaleControlsEnabled(boolean enabled) {
    }
}
