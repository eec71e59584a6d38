/*
 * Holds a data table filter's city id, data id, year and month, with getters and setters and a
 * toString that prints all four. clearAll returns every field to its unset state.
 */
package com.braretix.fangjiaassistant.business.filter.datatablefilter.data;

public class DataTableFilterParam {
    private int iCityID;//城市ID
    private String sDataID;
    private String sMonth;
    private String sYear;

    public int getiCityID() {
        return iCityID;
    }

    public void setiCityID(int iCityID) {
        this.iCityID = iCityID;
    }

    public String getsMonth() {
        return sMonth;
    }

    public void setsMonth(String sMonth) {
        this.sMonth = sMonth;
    }

    public String getsYear() {
        return sYear;
    }

    public void setsYear(String sYear) {
        this.sYear = sYear;
    }

    public String getsDataID() {
        return sDataID;
    }

    public void setsDataID(String sDataID) {
        this.sDataID = sDataID;
    }

    @Override
    public String toString() {
        return "DataTableFilterParam{" +
                "iCityID=" + iCityID +
                ", sDataID='" + sDataID + '\'' +
                ", sYear='" + sYear + '\'' +
                ", sMonth='" + sMonth + '\'' +
                '}';
    }

    /**
     * Unset means null for the three strings and -1 for the city id. A new object starts with the
     * city id at 0, the int default, so a fresh object and a cleared one differ in that field.
     */
    public void clearAll(){
        sDataID = null;
        iCityID = -1;
        sYear = null;
        sMonth = null;
    }
}
