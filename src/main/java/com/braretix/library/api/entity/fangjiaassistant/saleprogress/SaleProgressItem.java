/*
 * One sales progress record: a type code, a record ID, status text, creation time, feedback
 * description and extra feedback text, remarks and a sign-in address. Every field is an int or a
 * String, so the whole record serializes as is. Any new field must also be Serializable or marked
 * transient, or serializing throws NotSerializableException.
 */
package com.braretix.library.api.entity.fangjiaassistant.saleprogress;

import java.io.Serializable;

/**
 * 销售进度的一条记录（作为 Intent extra 传递）
 */
public class SaleProgressItem implements Serializable {
    /**
     * An int, so an absent value reads as 0.
     */
    private int iDataType; // SaleProgressType 编码
    /**
     * Also reads 0 when absent, so 0 does not identify a real record.
     */
    private int iSaleProgressID;
    private String sStatusDes;
    private String sCreateTime;
    private String sFeedBackDes;
    /**
     * Free text kept beside sFeedBackDes. Either one can be null without the other.
     */
    private String sFeedBackOther;
    private String sRemarks;
    /**
     * Null when no sign-in address was sent; it is shown as received.
     */
    private String sSignAddr;

    public int getiDataType() {
        return iDataType;
    }

    public void setiDataType(int iDataType) {
        this.iDataType = iDataType;
    }

    public int getiSaleProgressID() {
        return iSaleProgressID;
    }

    public void setiSaleProgressID(int iSaleProgressID) {
        this.iSaleProgressID = iSaleProgressID;
    }

    public String getsStatusDes() {
        return sStatusDes;
    }

    public void setsStatusDes(String sStatusDes) {
        this.sStatusDes = sStatusDes;
    }

    public String getsCreateTime() {
        return sCreateTime;
    }

    public void setsCreateTime(String sCreateTime) {
        this.sCreateTime = sCreateTime;
    }

    public String getsFeedBackDes() {
        return sFeedBackDes;
    }

    public void setsFeedBackDes(String sFeedBackDes) {
        this.sFeedBackDes = sFeedBackDes;
    }

    public String getsFeedBackOther() {
        return sFeedBackOther;
    }

    public void setsFeedBackOther(String sFeedBackOther) {
        this.sFeedBackOther = sFeedBackOther;
    }

    public String getsRemarks() {
        return sRemarks;
    }

    public void setsRemarks(String sRemarks) {
        this.sRemarks = sRemarks;
    }

    public String getsSignAddr() {
        return sSignAddr;
    }

    public void setsSignAddr(String sSignAddr) {
        this.sSignAddr = sSignAddr;
    }
}
