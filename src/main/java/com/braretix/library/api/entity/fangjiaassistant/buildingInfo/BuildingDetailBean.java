/*
 * Carries the detail data of one building project as a mutable holder: nested evaluate and
 * house-type objects, a list of description entries, counts and display strings. There is no
 * logic, so each value is exactly what a caller last set, and unset fields stay null or 0.
 */
package com.braretix.library.api.entity.fangjiaassistant.buildingInfo;

import java.util.ArrayList;

public class BuildingDetailBean {

    /**
     * Null until set; getEvaluate returns it as stored and never supplies a default object.
     */
    private EvaluateBean evaluate;

    private HouseTypeBean houseType;

    /**
     * Unlike the list in ListInfoBuildBaseBean, this list is not created lazily, so getaProjDes
     * can return null and callers must check before iterating.
     */
    private ArrayList<BuildingDesBean> aProjDes;
    /**
     * 楼盘相册总数
     */
    private int iAlbumTotalNum;

    private String sActivities;

    private String sBuildName;

    private String sCoverUrl;

    private String sTelRecordsDes;

    /**
     * Held as a String rather than a number, so any arithmetic on it needs parsing by the caller
     * first.
     */
    private String sTotalIdealVip;

    private String sRegion;

    private String sAddress;

    /**
     * A plain int that defaults to 0 when never set, which callers cannot tell apart from a real
     * zero count.
     */
    private int iOpenInfoTotalNum;

    /**
     * Returns the stored list itself, so changes made through the result change this bean.
     */
    public ArrayList<BuildingDesBean> getaProjDes() {
        return aProjDes;
    }

    public void setaProjDes(ArrayList<BuildingDesBean> aProjDes) {
        this.aProjDes = aProjDes;
    }

    public EvaluateBean getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(EvaluateBean evaluate) {
        this.evaluate = evaluate;
    }

    public HouseTypeBean getHouseType() {
        return houseType;
    }

    public void setHouseType(HouseTypeBean houseType) {
        this.houseType = houseType;
    }

    public int getiAlbumTotalNum() {
        return iAlbumTotalNum;
    }

    public void setiAlbumTotalNum(int iAlbumTotalNum) {
        this.iAlbumTotalNum = iAlbumTotalNum;
    }

    public String getsActivities() {
        return sActivities;
    }

    public void setsActivities(String sActivities) {
        this.sActivities = sActivities;
    }

    public String getsBuildName() {
        return sBuildName;
    }

    public void setsBuildName(String sBuildName) {
        this.sBuildName = sBuildName;
    }

    public String getsCoverUrl() {
        return sCoverUrl;
    }

    public void setsCoverUrl(String sCoverUrl) {
        this.sCoverUrl = sCoverUrl;
    }

    public String getsTelRecordsDes() {
        return sTelRecordsDes;
    }

    public void setsTelRecordsDes(String sTelRecordsDes) {
        this.sTelRecordsDes = sTelRecordsDes;
    }

    public String getsTotalIdealVip() {
        return sTotalIdealVip;
    }

    public void setsTotalIdealVip(String sTotalIdealVip) {
        this.sTotalIdealVip = sTotalIdealVip;
    }

    public String getsRegion() {
        return sRegion;
    }

    public void setsRegion(String sRegion) {
        this.sRegion = sRegion;
    }

    public String getsAddress() {
        return sAddress;
    }

    public void setsAddress(String sAddress) {
        this.sAddress = sAddress;
    }

    public int getiOpenInfoTotalNum() {
        return iOpenInfoTotalNum;
    }

    public void setiOpenInfoTotalNum(int iOpenInfoTotalNum) {
        this.iOpenInfoTotalNum = iOpenInfoTotalNum;
    }
}
