/*
 * Holds the map filter's time-interval code and role code. The two init methods give different
 * defaults, depending on whether the filter is used on the map or in a list.
 */
package com.braretix.fangjiaassistant.business.filter.workdynamicfilter.data;

public class MapWorkDynamicFilterParam {

    private String timeInterval;
    private String role;

    public String getTimeInterval() {
        return timeInterval;
    }

    public void setTimeInterval(String timeInterval) {
        this.timeInterval = timeInterval;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void initMapType() {
        timeInterval = TimeInterval.UNLIMITED.getCode();
        role = Role.UNLIMITED.getCode();
    }

    /**
     * Unlike initMapType, the list default sets role to the ANALYST code instead of UNLIMITED.
     */
    public void initListType() {
        timeInterval = TimeInterval.UNLIMITED.getCode();
        role = Role.ANALYST.getCode();
    }
}
