/*
 * Selection callback for the map-style filter. It mirrors the list listener but delivers a
 * MapWorkDynamicFilterParam on success.
 */
package com.braretix.fangjiaassistant.business.filter.workdynamicfilter;

import com.braretix.fangjiaassistant.business.filter.workdynamicfilter.data.MapWorkDynamicFilterParam;

public interface IWorkDynamicFilterListener {

    void onSelectFilterSuccess(MapWorkDynamicFilterParam param);

    void onSelectFilterFail();

}
