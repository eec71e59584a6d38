/*
 * Holds one sale-status option for a locally built list, pairing an integer ID with its display
 * text through plain getters and setters.
 */
package com.braretix.library.api.entity.fangjiaassistant.saleprogress;

/**
 * 销售状态选项（本地列表用）
 */
public class SaleStatusBean {
    private int iSaleStatusID;
    private String sSaleStatusDes;

    public int getiSaleStatusID() {
        return iSaleStatusID;
    }

    public void setiSaleStatusID(int iSaleStatusID) {
        this.iSaleStatusID = iSaleStatusID;
    }

    public String getsSaleStatusDes() {
        return sSaleStatusDes;
    }

    public void setsSaleStatusDes(String sSaleStatusDes) {
        this.sSaleStatusDes = sSaleStatusDes;
    }
}
