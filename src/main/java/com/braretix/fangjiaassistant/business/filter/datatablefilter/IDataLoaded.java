/*
 * Receives the default city code, year and month once filter tabs are built.
 */
package com.braretix.fangjiaassistant.business.filter.datatablefilter;

/**
 * 数据加载后回调
 */
public interface IDataLoaded {
    void loaded(int defaultCityId, String year, String month);
}
