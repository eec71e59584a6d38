/*
 * Carries the parameters for updating a building's sale progress: the building ID and data type as
 * integers, plus remarks, sign-in address, longitude, latitude, feedback code and other feedback
 * as strings.
 */
package com.braretix.library.api.entity.fangjiaassistant.saleprogress;

/**
 * 更新销售进度的参数
 */
public class UpdateSaleParam {
    private int buildingID;
    private int iDataType;
    private String sRemarks;
    private String sSignAddr;
    private String sLon;
    private String sLat;
    private String sFeedBackCode;
    private String sFeedBackOther;

    public int getBuildingID() {
        return buildingID;
    }

    public void setBuildingID(int buildingID) {
        this.buildingID = buildingID;
    }

    public int getiDataType() {
        return iDataType;
    }

    public void setiDataType(int iDataType) {
        this.iDataType = iDataType;
    }

    /**
     * Only buildingID and iDataType have setters; each string field from here on is exposed
     * through a getter only.
     */
    public String getsRemarks() {
        return sRemarks;
    }

    public String getsSignAddr() {
        return sSignAddr;
    }

    public String getsLon() {
        return sLon;
    }

    public String getsLat() {
        return sLat;
    }

    public String getsFeedBackCode() {
        return sFeedBackCode;
    }

    public String getsFeedBackOther() {
        return sFeedBackOther;
    }
}
