/*
 * One building opening record: opening time, sale permit, sale status text, delivery time, opened
 * area, opened count and a description.
 */
package com.braretix.library.api.entity.fangjiaassistant.openInfo;

/**
 * 开盘信息
 */
public class OpenInfoItem {
    /**
     * Times, permit and area are all strings shown as received. Nothing here parses or validates
     * them.
     */
    private String sOpenTime;
    private String sHouseSalePermit;
    private String sSaleStatusDes;
    private String sHouseDeliveryTime;
    private String sOpenArea;
    /**
     * The only int field. It reads 0 when absent, so 0 cannot tell "none opened" from "not sent".
     */
    private int iOpenNum;
    /**
     * Null when absent, as with every String field here.
     */
    private String sOpenDes;

    public String getsOpenTime() {
        return sOpenTime;
    }

    public void setsOpenTime(String sOpenTime) {
        this.sOpenTime = sOpenTime;
    }

    public String getsHouseSalePermit() {
        return sHouseSalePermit;
    }

    public void setsHouseSalePermit(String sHouseSalePermit) {
        this.sHouseSalePermit = sHouseSalePermit;
    }

    public String getsSaleStatusDes() {
        return sSaleStatusDes;
    }

    public void setsSaleStatusDes(String sSaleStatusDes) {
        this.sSaleStatusDes = sSaleStatusDes;
    }

    public String getsHouseDeliveryTime() {
        return sHouseDeliveryTime;
    }

    public void setsHouseDeliveryTime(String sHouseDeliveryTime) {
        this.sHouseDeliveryTime = sHouseDeliveryTime;
    }

    public String getsOpenArea() {
        return sOpenArea;
    }

    public void setsOpenArea(String sOpenArea) {
        this.sOpenArea = sOpenArea;
    }

    public int getiOpenNum() {
        return iOpenNum;
    }

    public void setiOpenNum(int iOpenNum) {
        this.iOpenNum = iOpenNum;
    }

    public String getsOpenDes() {
        return sOpenDes;
    }

    public void setsOpenDes(String sOpenDes) {
        this.sOpenDes = sOpenDes;
    }
}
