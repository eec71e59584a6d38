/*
 * Carries one sale-progress record and moves it between Android components as a Parcelable.
 * Callers fill it through the no-argument constructor and setters, then writeToParcel flattens the
 * 28 fields in a fixed order. CREATOR hands a Parcel to the private constructor, which reads them
 * back in that same order. The order is the only format: a Parcel holds no field names, so writer
 * and reader must list the same fields with the same int or String type in the same sequence.
 */
package com.braretix.library.api.entity.fangjiaassistant.saleprogress;

import android.os.Parcel;
import android.os.Parcelable;

public class ComConfrimBean implements Parcelable {
    public int getiCODataID() {
        return iCODataID;
    }

    public void setiCODataID(int iCODataID) {
        this.iCODataID = iCODataID;
    }

    public int getiCOTypeCode() {
        return iCOTypeCode;
    }

    public void setiCOTypeCode(int iCOTypeCode) {
        this.iCOTypeCode = iCOTypeCode;
    }

    public String getsCOTypeDes() {
        return sCOTypeDes;
    }

    public void setsCOTypeDes(String sCOTypeDes) {
        this.sCOTypeDes = sCOTypeDes;
    }

    public int getiAuditCode() {
        return iAuditCode;
    }

    public void setiAuditCode(int iAuditCode) {
        this.iAuditCode = iAuditCode;
    }

    public String getsAuditDes() {
        return sAuditDes;
    }

    public void setsAuditDes(String sAuditDes) {
        this.sAuditDes = sAuditDes;
    }

    public String getsUpdateTimeDes() {
        return sUpdateTimeDes;
    }

    public void setsUpdateTimeDes(String sUpdateTimeDes) {
        this.sUpdateTimeDes = sUpdateTimeDes;
    }

    public String getsCtrNeed() {
        return sCtrNeed;
    }

    public void setsCtrNeed(String sCtrNeed) {
        this.sCtrNeed = sCtrNeed;
    }

    public int getiCOMoneyMount() {
        return iCOMoneyMount;
    }

    public void setiCOMoneyMount(int iCOMoneyMount) {
        this.iCOMoneyMount = iCOMoneyMount;
    }

    public int getiSignTime() {
        return iSignTime;
    }

    public void setiSignTime(int iSignTime) {
        this.iSignTime = iSignTime;
    }

    public int getiIntentCode() {
        return iIntentCode;
    }

    public void setiIntentCode(int iIntentCode) {
        this.iIntentCode = iIntentCode;
    }

    public int getiNeedOption() {
        return iNeedOption;
    }

    public void setiNeedOption(int iNeedOption) {
        this.iNeedOption = iNeedOption;
    }

    public int getiEvaluateNum() {
        return iEvaluateNum;
    }

    public void setiEvaluateNum(int iEvaluateNum) {
        this.iEvaluateNum = iEvaluateNum;
    }

    public int getiAuthEv() {
        return iAuthEv;
    }

    public void setiAuthEv(int iAuthEv) {
        this.iAuthEv = iAuthEv;
    }

    public int getiBuyHelpNum() {
        return iBuyHelpNum;
    }

    public void setiBuyHelpNum(int iBuyHelpNum) {
        this.iBuyHelpNum = iBuyHelpNum;
    }

    public int getiAnalystOn() {
        return iAnalystOn;
    }

    public void setiAnalystOn(int iAnalystOn) {
        this.iAnalystOn = iAnalystOn;
    }

    public int getiJJTNum() {
        return iJJTNum;
    }

    public void setiJJTNum(int iJJTNum) {
        this.iJJTNum = iJJTNum;
    }

    public String getsOther() {
        return sOther;
    }

    public void setsOther(String sOther) {
        this.sOther = sOther;
    }

    public int getiProjectPaymentDataID() {
        return iProjectPaymentDataID;
    }

    public void setiProjectPaymentDataID(int iProjectPaymentDataID) {
        this.iProjectPaymentDataID = iProjectPaymentDataID;
    }

    public String getsContractUpdateTimeDes() {
        return sContractUpdateTimeDes;
    }

    public void setsContractUpdateTimeDes(String sContractUpdateTimeDes) {
        this.sContractUpdateTimeDes = sContractUpdateTimeDes;
    }

    public String getsProjectPaymentUpdateTimeDes() {
        return sProjectPaymentUpdateTimeDes;
    }

    public void setsProjectPaymentUpdateTimeDes(String sProjectPaymentUpdateTimeDes) {
        this.sProjectPaymentUpdateTimeDes = sProjectPaymentUpdateTimeDes;
    }

    public int getiContractExchangeDataID() {
        return iContractExchangeDataID;
    }

    public void setiContractExchangeDataID(int iContractExchangeDataID) {
        this.iContractExchangeDataID = iContractExchangeDataID;
    }

    public String getsProjectExcuteTimeDes() {
        return sProjectExcuteTimeDes;
    }

    public void setsProjectExcuteTimeDes(String sProjectExcuteTimeDes) {
        this.sProjectExcuteTimeDes = sProjectExcuteTimeDes;
    }

    public String getsProjectPaymentDes() {
        return sProjectPaymentDes;
    }

    public void setsProjectPaymentDes(String sProjectPaymentDes) {
        this.sProjectPaymentDes = sProjectPaymentDes;
    }

    public String getsContractExchangeDes() {
        return sContractExchangeDes;
    }

    public void setsContractExchangeDes(String sContractExchangeDes) {
        this.sContractExchangeDes = sContractExchangeDes;
    }

    public String getsAuditPassTimeDes() {
        return sAuditPassTimeDes;
    }

    public void setsAuditPassTimeDes(String sAuditPassTimeDes) {
        this.sAuditPassTimeDes = sAuditPassTimeDes;
    }

    public int getiUnitID() {
        return iUnitID;
    }

    public void setiUnitID(int iUnitID) {
        this.iUnitID = iUnitID;
    }

    public String getsName() {
        return sName;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    public String getsSalerName() {
        return sSalerName;
    }

    public void setsSalerName(String sSalerName) {
        this.sSalerName = sSalerName;
    }

    /**
     * Fields are declared in the same order that writeToParcel writes them and the Parcel
     * constructor reads them, so the three lists can be compared line by line. Keep that alignment
     * when adding a field.
     */
    private int iCODataID;
    private int iCOTypeCode    ;//客户状态代码


    private String sCOTypeDes;
    private int iAuditCode;
    private String sAuditDes;

    private String sUpdateTimeDes;
    private String sCtrNeed;

    /**
     * Amount stored as an int, so a fractional part cannot be held in this object or in its parcel
     * form.
     */
    private int iCOMoneyMount;
    /**
     * Stored as a plain int. The class does not interpret its unit.
     */
    private int iSignTime;
    private int iIntentCode;

    private  int iNeedOption;
    private  int iEvaluateNum ;
    private  int iAuthEv ;
    private int iBuyHelpNum ;
    private int iAnalystOn  ;
    private int iJJTNum ;
    private  String sOther;
    /**
     * Paired by name with sProjectPaymentDes and sProjectPaymentUpdateTimeDes. The class does not
     * link them; it only stores and parcels all three.
     */
    private int iProjectPaymentDataID;
    private  String sContractUpdateTimeDes;
    private  String sProjectPaymentUpdateTimeDes;
    private int iContractExchangeDataID;
    private  String sProjectExcuteTimeDes;
    private  String sProjectPaymentDes;
    private  String sContractExchangeDes;
    private String sAuditPassTimeDes;
    private int iUnitID;
    private String sName;
    /**
     * Last value in the parcel layout. A field added after it must be written after sSalerName and
     * read after it too.
     */
    private String sSalerName;

    /**
     * Returns 0 because no field is a file descriptor, the only content this flag reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 15 ints and 13 Strings, interleaved exactly as listed, and ignores the flags
     * argument. writeString accepts null and the reader gets null back, while each int is written
     * as its current value, which is 0 if it was never set.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.iCODataID);
        dest.writeInt(this.iCOTypeCode);
        // First String slot. The reader's third call, readString, expects this value, so swapping
        // it with an int above would misalign every later field.
        dest.writeString(this.sCOTypeDes);
        dest.writeInt(this.iAuditCode);
        dest.writeString(this.sAuditDes);
        dest.writeString(this.sUpdateTimeDes);
        dest.writeString(this.sCtrNeed);
        dest.writeInt(this.iCOMoneyMount);
        dest.writeInt(this.iSignTime);
        dest.writeInt(this.iIntentCode);
        dest.writeInt(this.iNeedOption);
        dest.writeInt(this.iEvaluateNum);
        dest.writeInt(this.iAuthEv);
        dest.writeInt(this.iBuyHelpNum);
        dest.writeInt(this.iAnalystOn);
        dest.writeInt(this.iJJTNum);
        dest.writeString(this.sOther);
        dest.writeInt(this.iProjectPaymentDataID);
        dest.writeString(this.sContractUpdateTimeDes);
        dest.writeString(this.sProjectPaymentUpdateTimeDes);
        dest.writeInt(this.iContractExchangeDataID);
        dest.writeString(this.sProjectExcuteTimeDes);
        dest.writeString(this.sProjectPaymentDes);
        dest.writeString(this.sContractExchangeDes);
        dest.writeString(this.sAuditPassTimeDes);
        dest.writeInt(this.iUnitID);
        dest.writeString(this.sName);
        dest.writeString(this.sSalerName);
    }

    /**
     * Lets callers build an empty bean and fill it through setters alongside the Parcel
     * constructor. Every int starts at 0 and every String at null.
     */
    public ComConfrimBean() {
    }

    /**
     * Private, so unmarshalling goes through CREATOR. Reads are positional: the first readInt
     * yields iCODataID, the second yields iCOTypeCode, and then readString yields sCOTypeDes,
     * mirroring writeToParcel value for value.
     */
    private ComConfrimBean(Parcel in) {
        this.iCODataID = in.readInt();
        this.iCOTypeCode = in.readInt();
        this.sCOTypeDes = in.readString();
        this.iAuditCode = in.readInt();
        this.sAuditDes = in.readString();
        this.sUpdateTimeDes = in.readString();
        this.sCtrNeed = in.readString();
        this.iCOMoneyMount = in.readInt();
        this.iSignTime = in.readInt();
        this.iIntentCode = in.readInt();
        this.iNeedOption = in.readInt();
        this.iEvaluateNum = in.readInt();
        this.iAuthEv = in.readInt();
        this.iBuyHelpNum = in.readInt();
        this.iAnalystOn = in.readInt();
        this.iJJTNum = in.readInt();
        this.sOther = in.readString();
        this.iProjectPaymentDataID = in.readInt();
        this.sContractUpdateTimeDes = in.readString();
        this.sProjectPaymentUpdateTimeDes = in.readString();
        this.iContractExchangeDataID = in.readInt();
        this.sProjectExcuteTimeDes = in.readString();
        this.sProjectPaymentDes = in.readString();
        this.sContractExchangeDes = in.readString();
        this.sAuditPassTimeDes = in.readString();
        // Twenty-sixth value read, matching the twenty-sixth written (iUnitID). A miscount before
        // this line would shift sName and sSalerName as well.
        this.iUnitID = in.readInt();
        this.sName = in.readString();
        this.sSalerName = in.readString();
    }

    /**
     * Android looks up this public static final field named CREATOR to rebuild instances from a
     * Parcel, so it must keep this exact name and these modifiers.
     */
    public static final Parcelable.Creator<ComConfrimBean> CREATOR = new Parcelable.Creator<ComConfrimBean>() {
        // Delegates to the private constructor, which consumes exactly the 28 values that
        // writeToParcel produced.
        @Override
        public ComConfrimBean createFromParcel(Parcel source) {
            return new ComConfrimBean(source);
        }

        // Allocates an array of the given size with every element null. A size of 0 yields an
        // empty array.
        @Override
        public ComConfrimBean[] newArray(int size) {
            return new ComConfrimBean[size];
        }
    };
}
