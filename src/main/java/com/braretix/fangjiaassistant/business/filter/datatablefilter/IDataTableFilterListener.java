/*
 * Callback for data-table filter changes; success receives the shared filter param after a tab
 * choice changes it.
 */
package com.braretix.fangjiaassistant.business.filter.datatablefilter;

import com.braretix.fangjiaassistant.business.filter.datatablefilter.data.DataTableFilterParam;

/**
 * 数据表筛选项回调
 */
public interface IDataTableFilterListener {

    void onSelectFilterSuccess(DataTableFilterParam mDataTableFilterParam);

    void onSelectFilterFail();
}
