/*
 * Lets a host check whether a filter's popup is open and close it.
 */
package com.braretix.fangjiaassistant.business.filter;

public interface IFilter {
    /**
     * 判断popupbar是否正在显示
     *
     * @return
     */
    public boolean isFilterShowing();

    /**
     * 关闭popupbar
     */
    public void closedFilter();
}
