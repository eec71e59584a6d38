/*
 * Describes one work record on a building: the user's name, title and avatar, the building id and
 * name, address, sLat and sLon, the creation time, the chapter and work type, and two lists of
 * image URLs. Every field is a plain value with a getter and setter and no checks, and fields left
 * unset stay null or 0.
 */
package com.braretix.library.api.entity.fangjiaassistant.infobuild;

import java.util.ArrayList;

public class InfoBuildItem {
    private int iChapterCode;
    private int iWorkType;
    /**
     * sLat and sLon are Strings, so callers must parse them before any numeric use; null or
     * non-numeric text is not rejected here.
     */
    private String sLat;
    private String sLon;
    /**
     * The creation time is held twice, as sCreateTime and iCreateTime; their setters are
     * independent, so nothing keeps the two in agreement.
     */
    private String sCreateTime;
    private int iCreateTime;
    private int iBuildingID;
    private String sBuildingName;
    private int iJobNum;
    private String sChapterName;
    private String sWorkName;
    private String sUserName;
    private String sUserTitle;

    public String getsUserTitle() {
        return sUserTitle;
    }

    public void setsUserTitle(String sUserTitle) {
        this.sUserTitle = sUserTitle;
    }

    /**
     * Not created lazily, unlike ListInfoBuildBaseBean.getList, so getaBigImageUrlList returns
     * null until a list is set.
     */
    private ArrayList<String> aBigImageUrlList;
    private String sAvatarImgUrl;

    public String getsUserName() {
        return sUserName;
    }

    public void setsUserName(String sUserName) {
        this.sUserName = sUserName;
    }

    /**
     * Returns the stored list, not a copy, so adding or removing URLs through the result changes
     * this item.
     */
    public ArrayList<String> getaBigImageUrlList() {
        return aBigImageUrlList;
    }

    public void setaBigImageUrlList(ArrayList<String> aBigImageUrlList) {
        this.aBigImageUrlList = aBigImageUrlList;
    }

    /**
     * Separate from aBigImageUrlList; nothing ties the two lists to the same length or order.
     */
    private ArrayList<String> aImageUrlList;
    private String sAddress;

    public String getsAddress() {
        return sAddress;
    }

    public void setsAddress(String sAddress) {
        this.sAddress = sAddress;
    }

    public String getsChapterName() {
        return sChapterName;
    }

    public void setsChapterName(String sChapterName) {
        this.sChapterName = sChapterName;
    }

    public ArrayList<String> getaImageUrlList() {
        return aImageUrlList;
    }

    public void setaImageUrlList(ArrayList<String> aImageUrlList) {
        this.aImageUrlList = aImageUrlList;
    }

    public int getiChapterCode() {
        return iChapterCode;
    }

    public void setiChapterCode(int iChapterCode) {
        this.iChapterCode = iChapterCode;
    }

    public int getiWorkType() {
        return iWorkType;
    }

    public void setiWorkType(int iWorkType) {
        this.iWorkType = iWorkType;
    }

    public String getsLat() {
        return sLat;
    }

    public void setsLat(String sLat) {
        this.sLat = sLat;
    }

    public String getsLon() {
        return sLon;
    }

    public void setsLon(String sLon) {
        this.sLon = sLon;
    }

    public String getsCreateTime() {
        return sCreateTime;
    }

    public void setsCreateTime(String sCreateTime) {
        this.sCreateTime = sCreateTime;
    }

    public int getiCreateTime() {
        return iCreateTime;
    }

    public void setiCreateTime(int iCreateTime) {
        this.iCreateTime = iCreateTime;
    }

    public int getiBuildingID() {
        return iBuildingID;
    }

    public void setiBuildingID(int iBuildingID) {
        this.iBuildingID = iBuildingID;
    }

    public String getsBuildingName() {
        return sBuildingName;
    }

    public void setsBuildingName(String sBuildingName) {
        this.sBuildingName = sBuildingName;
    }

    public int getiJobNum() {
        return iJobNum;
    }

    public void setiJobNum(int iJobNum) {
        this.iJobNum = iJobNum;
    }

    public String getsWorkName() {
        return sWorkName;
    }

    public void setsWorkName(String sWorkName) {
        this.sWorkName = sWorkName;
    }

    public String getsAvatarImgUrl() {
        return sAvatarImgUrl;
    }

    public void setsAvatarImgUrl(String sAvatarImgUrl) {
        this.sAvatarImgUrl = sAvatarImgUrl;
    }
}
