/*
 * Extends one sale-progress entry, SaleProgressItem, with the building it belongs to and the sales
 * user behind it, so a city-wide feed can show whose update on which building each row is.
 */
package com.braretix.library.api.entity.fangjiaassistant.workdynamic.list;

import com.braretix.library.api.entity.fangjiaassistant.saleprogress.SaleProgressItem;

/**
 * 城市销售动态：一条销售进度加楼盘和销售
 */
public class SaleProgressWorkDynamicItem extends SaleProgressItem {
    private int iBuildingID;
    private String sBuildingName;
    private String sUserName;
    /**
     * Avatar of the user named in sUserName, kept as a URL string.
     */
    private String sAvatarImgUrl;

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

    public String getsUserName() {
        return sUserName;
    }

    public void setsUserName(String sUserName) {
        this.sUserName = sUserName;
    }

    public String getsAvatarImgUrl() {
        return sAvatarImgUrl;
    }

    public void setsAvatarImgUrl(String sAvatarImgUrl) {
        this.sAvatarImgUrl = sAvatarImgUrl;
    }
}
