/*
 * Holds project sale totals, planned and actual sales, a sale rate and a map count as plain fields
 * with getters and setters.
 */
package com.braretix.library.api.entity.fangjiaassistant.datatable;

/**
 * 签约率
 */

public class SaleTabBean {

    private int iProjectNum ; //	楼盘数量
    private int iExecute ; //执行总价
    private int iSign ; //已签总价
    private int iBusiness ; //商签总价
    private int iChart ; //预签总价
    /**
     * Nothing here keeps this equal to iExecute plus iSign: setting iExecute to 3 and iSign to 4
     * leaves iRealSale at whatever was last stored, not 7, so the caller must set it again
     * whenever either changes.
     */
    private int iRealSale ; //	实际销售量（执行＋已签）
    private int iPlantSale; //计划销售量
    /**
     * A float stored as given; this class does not compute it from iRealSale and iPlantSale, so a
     * zero iPlantSale causes no division here.
     */
    private float iSaleRate; //销售达成率
    private int iMapNum; //地图数量

    public int getiBusiness() {
        return iBusiness;
    }

    public void setiBusiness(int iBusiness) {
        this.iBusiness = iBusiness;
    }

    public int getiChart() {
        return iChart;
    }

    public void setiChart(int iChart) {
        this.iChart = iChart;
    }

    public int getiExecute() {
        return iExecute;
    }

    public void setiExecute(int iExecute) {
        this.iExecute = iExecute;
    }

    public int getiMapNum() {
        return iMapNum;
    }

    public void setiMapNum(int iMapNum) {
        this.iMapNum = iMapNum;
    }

    public int getiPlantSale() {
        return iPlantSale;
    }

    public void setiPlantSale(int iPlantSale) {
        this.iPlantSale = iPlantSale;
    }

    public int getiProjectNum() {
        return iProjectNum;
    }

    public void setiProjectNum(int iProjectNum) {
        this.iProjectNum = iProjectNum;
    }

    public int getiRealSale() {
        return iRealSale;
    }

    public void setiRealSale(int iRealSale) {
        this.iRealSale = iRealSale;
    }

    public float getiSaleRate() {
        return iSaleRate;
    }

    public void setiSaleRate(float iSaleRate) {
        this.iSaleRate = iSaleRate;
    }

    public int getiSign() {
        return iSign;
    }

    public void setiSign(int iSign) {
        this.iSign = iSign;
    }
}
