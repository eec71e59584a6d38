/*
 * A contact attached to a visit record: a numeric contact ID, a name and a title.
 */
package com.braretix.library.api.entity.fangjiaassistant.saleprogress;

/**
 * 拜访记录中的联系人
 */
public class ContractManBean {
    /**
     * An int, so a missing ID reads as 0.
     */
    private int iContactID;
    private String sName;
    /**
     * Title string; null when absent.
     */
    private String sTitle;

    public int getiContactID() {
        return iContactID;
    }

    public void setiContactID(int iContactID) {
        this.iContactID = iContactID;
    }

    public String getsName() {
        return sName;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    public String getsTitle() {
        return sTitle;
    }

    public void setsTitle(String sTitle) {
        this.sTitle = sTitle;
    }
}
