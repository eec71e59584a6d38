/*
 * Callback contract for a list-style filter selection. Success hands over the chosen
 * ListWorkDynamicFilterParam; failure carries nothing.
 */
package com.braretix.fangjiaassistant.business.filter.workdynamicfilter;

import com.braretix.fangjiaassistant.business.filter.workdynamicfilter.data.ListWorkDynamicFilterParam;

public interface IListWorkDynamicFilterListener {

    void onSelectFilterSuccess(ListWorkDynamicFilterParam param);

    void onSelectFilterFail();

}
