/*
 * Carries project filter selections as string IDs plus a free-text keyword, all null until set;
 * clearAll returns every field to null, and toString prints the five IDs but not the keyword.
 */
package com.braretix.fangjiaassistant.business.filter.projectfilter.data;

public class ProjectFilterParam {

    private String regionID;

    private String openTypeID;

    private String infoBuildID;

    private String saleProgressID;

    private String openTimeID;

    public String getRegionID() {
        return regionID;
    }

    public void setRegionID(String regionID) {
        this.regionID = regionID;
    }

    public String getOpenTypeID() {
        return openTypeID;
    }

    public void setOpenTypeID(String openTypeID) {
        this.openTypeID = openTypeID;
    }

    public String getInfoBuildID() {
        return infoBuildID;
    }

    public void setInfoBuildID(String infoBuildID) {
        this.infoBuildID = infoBuildID;
    }

    public String getSaleProgressID() {
        return saleProgressID;
    }

    public void setSaleProgressID(String saleProgressID) {
        this.saleProgressID = saleProgressID;
    }

    public String getOpenTimeID() {
        return openTimeID;
    }

    public void setOpenTimeID(String openTimeID) {
        this.openTimeID = openTimeID;
    }

    /**
     * Nulls all six fields, including keyWord declared below, so after this call every getter
     * returns null.
     */
    public void clearAll(){
        this.regionID = null;
        this.openTypeID = null;
        this.infoBuildID = null;
        this.saleProgressID = null;
        this.openTimeID = null;
        this.keyWord = null;
    }

    /**
     * Declared after clearAll, which Java allows since field order does not limit access from
     * methods.
     */
    private String keyWord;

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * Leaves out keyWord, so two params that differ only by keyword print the same text.
     */
    @Override
    public String toString() {
        return "ProjectFilterParam{" +
                "regionID='" + regionID + '\'' +
                ", openTypeID='" + openTypeID + '\'' +
                ", infoBuildID='" + infoBuildID + '\'' +
                ", saleProgressID='" + saleProgressID + '\'' +
                ", openTimeID='" + openTimeID + '\'' +
                '}';
    }
}
