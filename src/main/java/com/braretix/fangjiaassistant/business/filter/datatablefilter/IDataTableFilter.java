package com.braretix.fangjiaassistant.business.filter.datatablefilter;

/**
 * 数据表筛选器
 */
public interface IDataTableFilter {

    //刷新筛选项
    void updateFilter();

    //重置筛选项
    void resetFilter();
}
