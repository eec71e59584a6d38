/*
 * Plain mutable holder for contact details. Its ten fields share names and types with ten of
 * ContractBean's fields, but it has no Parcelable support and no conversion to or from that class.
 * Its int fields start at -1 instead of Java's default 0, so the getter of an int field that was
 * never set returns -1.
 */
package com.braretix.library.api.entity.fangjiaassistant.saleprogress;

public class ProjMapBean {
    /**
     * The -1 initialisers run on construction, so a caller that needs 0 or any other value must
     * set it explicitly. String fields still start as null.
     */
    private  int iDepartMent =-1;
    private String sFax;
    private  int iTitle = -1;
    private  int iTitleLevel=-1;
    private String sImageKey;
    private String sName;
    private  int iRelationLevel=-1;
    private String sPhoneNum;
    private  int iContactID=-1;

    public int getiContactID() {
        return iContactID;
    }

    public void setiContactID(int iContactID) {
        this.iContactID = iContactID;
    }

    public int getiRelationLevel() {
        return iRelationLevel;
    }

    public void setiRelationLevel(int iRelationLevel) {
        this.iRelationLevel = iRelationLevel;
    }

    public int getiTitle() {
        return iTitle;
    }

    public void setiTitle(int iTitle) {
        this.iTitle = iTitle;
    }

    public int getiTitleLevel() {
        return iTitleLevel;
    }

    public void setiTitleLevel(int iTitleLevel) {
        this.iTitleLevel = iTitleLevel;
    }

    public int getiDepartMent() {
        return iDepartMent;
    }

    public void setiDepartMent(int iDepartMent) {
        this.iDepartMent = iDepartMent;
    }

    public String getsFax() {
        return sFax;
    }

    public void setsFax(String sFax) {
        this.sFax = sFax;
    }

    public String getsImageKey() {
        return sImageKey;
    }

    public void setsImageKey(String sImageKey) {
        this.sImageKey = sImageKey;
    }

    public String getsName() {
        return sName;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    public String getsPhoneNum() {
        return sPhoneNum;
    }

    public void setsPhoneNum(String sPhoneNum) {
        this.sPhoneNum = sPhoneNum;
    }

    public String getsTelNum() {
        return sTelNum;
    }

    public void setsTelNum(String sTelNum) {
        this.sTelNum = sTelNum;
    }

    /**
     * Declared last but behaves like the other Strings: it stays null until set.
     */
    private  String sTelNum;
}
