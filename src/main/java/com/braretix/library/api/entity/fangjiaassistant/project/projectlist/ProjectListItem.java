/*
 * Plain mutable holder for one building entry in a project list, with a getter and setter per
 * field and no logic, validation or serialization of its own. Status values come as an int code
 * plus a separate text field, and coordinates are kept as strings. Nothing in the class parses
 * them or keeps a code and its text in step.
 */
package com.braretix.library.api.entity.fangjiaassistant.project.projectlist;

public class ProjectListItem {
    /**
     * Building identifier. As a primitive int it reads 0 until setiBuildingID is called, so 0
     * cannot be told apart from an unset value here.
     */
    private  int iBuildingID;
    private String sAddress;
    private String sName;
    private String sRegion;

    /**
     * Returns the longitude text exactly as stored. No numeric conversion happens, so an
     * unparsable or null value reaches callers unchanged.
     */
    public String getsLon() {
        return sLon;
    }

    public void setsLon(String sLon) {
        this.sLon = sLon;
    }

    public String getsCompleteProgress() {
        return sCompleteProgress;
    }

    public void setsCompleteProgress(String sCompleteProgress) {
        this.sCompleteProgress = sCompleteProgress;
    }

    private String sCompleteProgress;//竣备进度



    private int iSaleStatus;//在售情况代码


    public int getiSaleStatus() {
        return iSaleStatus;
    }

    public void setiSaleStatus(int iSaleStatus) {
        this.iSaleStatus = iSaleStatus;
    }

    public String getsLat() {
        return sLat;
    }

    public void setsLat(String sLat) {
        this.sLat = sLat;
    }

    private String sLat;//纬度


    /**
     * Text shown alongside iSaleStatus. The two are set independently and may disagree.
     */
    private String sSaleStatusDes;

    public String getsSaleStatusDes() {
        return sSaleStatusDes;
    }


    public void setsSaleStatusDes(String sSaleStatusDes) {
        this.sSaleStatusDes = sSaleStatusDes;
    }

    private int iInfoBuildStatus;//楼盘状态代码



    public int getiInfoBuildStatus() {
        return iInfoBuildStatus;
    }

    public void setiInfoBuildStatus(int iInfoBuildStatus) {
        this.iInfoBuildStatus = iInfoBuildStatus;
    }


    private String sLon;//经度

    private String sInfoBuildStatusDes;

    public String getsInfoBuildStatusDes() {
        return sInfoBuildStatusDes;
    }

    public void setsInfoBuildStatusDes(String sInfoBuildStatusDes) {
        this.sInfoBuildStatusDes = sInfoBuildStatusDes;
    }

    public int getiTelRecords() {
        return iTelRecords;
    }

    public void setiTelRecords(int iTelRecords) {
        this.iTelRecords = iTelRecords;
    }

    /**
     * Count kept as a primitive, defaulting to 0 when never set.
     */
    private int iTelRecords;


    public String getsOpenTime() {
        return sOpenTime;
    }

    public void setsOpenTime(String sOpenTime) {
        this.sOpenTime = sOpenTime;
    }

    private String sOpenTime;



    private String sImgUrl;

    public String getsImgUrl() {
        return sImgUrl;
    }

    public void setsImgUrl(String sImgUrl) {
        this.sImgUrl = sImgUrl;
    }

    public int getiBuildingID() {
        return iBuildingID;
    }

    public void setiBuildingID(int iBuildingID) {
        this.iBuildingID = iBuildingID;
    }

    public String getsAddress() {
        return sAddress;
    }

    public void setsAddress(String sAddress) {
        this.sAddress = sAddress;
    }

    public String getsName() {
        return sName;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    public String getsRegion() {
        return sRegion;
    }

    public void setsRegion(String sRegion) {
        this.sRegion = sRegion;
    }
}
