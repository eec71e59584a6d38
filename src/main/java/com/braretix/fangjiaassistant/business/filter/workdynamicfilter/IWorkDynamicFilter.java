/*
 * Contract for a work dynamic filter: set its type, refresh it, or reset it.
 */
package com.braretix.fangjiaassistant.business.filter.workdynamicfilter;

public interface IWorkDynamicFilter {

    void initFilterType();

    void updateFilter();

    void resetFilter();
}
