/*
 * Callback contract for loading the list-style work dynamic filter. Success delivers the loaded
 * ListWorkDynamicFilterParam; failure passes no data.
 */
package com.braretix.fangjiaassistant.business.filter.workdynamicfilter;

import com.braretix.fangjiaassistant.business.filter.workdynamicfilter.data.ListWorkDynamicFilterParam;

public interface IListWorkDynamicFilterDataLoad {

    void onLoadFilterSuccess(ListWorkDynamicFilterParam param);

    void onLoadFilterFail();
}
