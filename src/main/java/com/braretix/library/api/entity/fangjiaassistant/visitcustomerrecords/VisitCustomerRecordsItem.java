/*
 * Describes one row of the customer-visit list: a record ID, a title, the creation time as text, a
 * draft flag and feedback text.
 */
package com.braretix.library.api.entity.fangjiaassistant.visitcustomerrecords;

/**
 * 客户拜访记录
 */
public class VisitCustomerRecordsItem {
    private int iItemID; // 拜访记录ID
    private String sItemTitle;
    /**
     * Creation time is kept as the text received, so any sorting or formatting falls to the
     * caller.
     */
    private String sCreateTime;
    private int iDraft; // 1 草稿
    private String sFeedBack;

    public int getiItemID() {
        return iItemID;
    }

    public void setiItemID(int iItemID) {
        this.iItemID = iItemID;
    }

    public String getsItemTitle() {
        return sItemTitle;
    }

    public void setsItemTitle(String sItemTitle) {
        this.sItemTitle = sItemTitle;
    }

    public String getsCreateTime() {
        return sCreateTime;
    }

    public void setsCreateTime(String sCreateTime) {
        this.sCreateTime = sCreateTime;
    }

    /**
     * Returns the raw int flag; only the value 1 is documented, marking a draft.
     */
    public int getiDraft() {
        return iDraft;
    }

    public void setiDraft(int iDraft) {
        this.iDraft = iDraft;
    }

    public String getsFeedBack() {
        return sFeedBack;
    }

    public void setsFeedBack(String sFeedBack) {
        this.sFeedBack = sFeedBack;
    }
}
