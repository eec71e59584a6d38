/*
 * Mutable holder for the list filter's three criteria: a time-interval code, a city and a user
 * name. toString prints all three.
 */
package com.braretix.fangjiaassistant.business.filter.workdynamicfilter.data;

public class ListWorkDynamicFilterParam {

    private String timeInterval;
    private String city;
    private String userName;

    public String getTimeInterval() {
        return timeInterval;
    }

    public void setTimeInterval(String timeInterval) {
        this.timeInterval = timeInterval;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Resets to the default list state. The time interval becomes the UNLIMITED code, and city and
     * user name are cleared to null, not to empty strings, so readers must handle null.
     */
    public void initListType() {
        timeInterval = TimeInterval.UNLIMITED.getCode();
        city = null;
        userName = null;
    }

    @Override
    public String toString() {
        return "ListWorkDynamicFilterParam{" +
                "timeInterval='" + timeInterval + '\'' +
                ", city='" + city + '\'' +
                ", userName='" + userName + '\'' +
                '}';
    }
}
