/*
 * Fixed limits for the work-dynamic map: a marker cap and zoom levels.
 */
package com.braretix.fangjiaassistant.business.workdynamic.data;

public interface MapWorkDynamicConfig {
    int MAX_MAKER_NUM = 150;
    float DEFAULT_ZOOM = 12f;
    float MIN_ZOOM_SHOW_DATA = 10f;
}
