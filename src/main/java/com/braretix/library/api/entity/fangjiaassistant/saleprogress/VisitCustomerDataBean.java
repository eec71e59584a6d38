/*
 * Plain mutable holder for the data of one customer visit record, with a getter and setter per
 * field and a toString that prints every field. It does no validation, conversion or
 * serialization. Coordinates, feedback code and contact identifier are all kept as Strings.
 */
package com.braretix.library.api.entity.fangjiaassistant.saleprogress;

public class VisitCustomerDataBean {

    /**
     * Primitive ints such as this one read 0 until set, so toString shows 0 for an untouched int
     * field.
     */
    private int iItemID ;
    private int iDraft;
    private String sFeedBackCode;

    public String getsFeedBackOther() {
        return sFeedBackOther;
    }

    public void setsFeedBackOther(String sFeedBackOther) {
        this.sFeedBackOther = sFeedBackOther;
    }

    private  String sFeedBackOther;

    public String getsLon() {
        return sLon;
    }

    public void setsLon(String sLon) {
        this.sLon = sLon;
    }

    /**
     * Longitude as free text. It is paired with sLat only by name, and the class never checks that
     * both are set.
     */
    private  String sLon;


    public int getiSatisfyCode() {
        return iSatisfyCode;
    }

    public void setiSatisfyCode(int iSatisfyCode) {
        this.iSatisfyCode = iSatisfyCode;
    }

    private  int iSatisfyCode;

    public String getsReportContent() {
        return sReportContent;
    }

    public void setsReportContent(String sReportContent) {
        this.sReportContent = sReportContent;
    }

    private  String sReportContent;
    private  String sSignAddr;
    private  String sVisitContent;

    public String getsSignAddr() {
        return sSignAddr;
    }

    public void setsSignAddr(String sSignAddr) {
        this.sSignAddr = sSignAddr;
    }

    public String getsVisitContent() {
        return sVisitContent;
    }

    public void setsVisitContent(String sVisitContent) {
        this.sVisitContent = sVisitContent;
    }

    /**
     * Returns a String, unlike the other i-prefixed accessors here, which return int. A numeric id
     * has to be converted by the caller.
     */
    public String getiContactID() {
        return iContactID;
    }

    public void setiContactID(String iContactID) {
        this.iContactID = iContactID;
    }

    public String getsLat() {
        return sLat;
    }

    public void setsLat(String sLat) {
        this.sLat = sLat;
    }

    private  String iContactID;

    private String sLat;

    public int getiPurposeCode() {
        return iPurposeCode;
    }

    public void setiPurposeCode(int iPurposeCode) {
        this.iPurposeCode = iPurposeCode;
    }

    private  int iPurposeCode;
    public String getsFeedBackCode() {
        return sFeedBackCode;
    }

    public void setsFeedBackCode(String sFeedBackCode) {
        this.sFeedBackCode = sFeedBackCode;
    }

    private int iInChargeManID;

    public int getiInChargeManID() {
        return iInChargeManID;
    }

    public void setiInChargeManID(int iInChargeManID) {
        this.iInChargeManID = iInChargeManID;
    }

    public int getiItemID() {
        return iItemID;
    }

    public void setiItemID(int iItemID) {
        this.iItemID = iItemID;
    }

    public int getiDraft() {
        return iDraft;
    }

    public void setiDraft(int iDraft) {
        this.iDraft = iDraft;
    }

    /**
     * Builds a one-line dump with Strings in single quotes and ints bare, so iContactID is quoted
     * because it is a String. Null Strings print as 'null', so a fresh instance shows iItemID=0
     * and sLon='null'.
     */
    @Override
    public String toString() {
        // The printed order differs from the declaration order: sFeedBackCode comes near the end,
        // just before iInChargeManID.
        return "VisitCustomerDataBean{" +
                "iItemID=" + iItemID +
                ", iDraft=" + iDraft +
                ", sFeedBackOther='" + sFeedBackOther + '\'' +
                ", sLon='" + sLon + '\'' +
                ", iSatisfyCode=" + iSatisfyCode +
                ", sReportContent='" + sReportContent + '\'' +
                ", sSignAddr='" + sSignAddr + '\'' +
                ", sVisitContent='" + sVisitContent + '\'' +
                ", iContactID='" + iContactID + '\'' +
                ", sLat='" + sLat + '\'' +
                ", iPurposeCode=" + iPurposeCode +
                ", sFeedBackCode='" + sFeedBackCode + '\'' +
                ", iInChargeManID=" + iInChargeManID +
                '}';
    }


}
