/*
 * One house type: a display name, an image address and a link to its detail page, all plain
 * strings.
 */
package com.braretix.library.api.entity.fangjiaassistant.buildingInfo;

/**
 * 一个户型
 */
public class HouseTypeItem {
    private String sName;
    /**
     * Image address string; null when the item has none.
     */
    private String sImgUrl;
    private String sJumpUrl; // 户型详情页地址

    public String getsName() {
        return sName;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    public String getsImgUrl() {
        return sImgUrl;
    }

    public void setsImgUrl(String sImgUrl) {
        this.sImgUrl = sImgUrl;
    }

    /**
     * Returned as received. No check is made that it is a well-formed address.
     */
    public String getsJumpUrl() {
        return sJumpUrl;
    }

    public void setsJumpUrl(String sJumpUrl) {
        this.sJumpUrl = sJumpUrl;
    }
}
