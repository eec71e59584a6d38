/*
 * Lets callers set a project filter's city, reload it for a city, and reset it.
 */
package com.braretix.fangjiaassistant.business.filter.projectfilter;

public interface IProjectFilter {

    void initCityID(String cityID);

    void updateProjectFilter(String cityID);

    void resetProjectFilter();

}
