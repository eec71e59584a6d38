/*
 * Holds one contact's details and passes them between Android components as a Parcelable. Setters
 * fill the fields, writeToParcel flattens 5 ints and 10 Strings, and CREATOR feeds a Parcel to the
 * protected constructor, which reads them back. The parcel order differs from the field
 * declarations: it starts with iContactID and sContactName and ends with four ints. That order,
 * not the declaration order, is the binary layout shared by writer and reader.
 */
package com.braretix.library.api.entity.fangjiaassistant.saleprogress;

import android.os.Parcel;
import android.os.Parcelable;

public class ContractBean implements Parcelable {
    public String getsName() {
        return sName;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    /**
     * Stored separately from sContactName. The class never copies one into the other, and each is
     * parcelled in its own slot.
     */
    private String sName;
    private  String sPhoneNum;

    /**
     * Empty instance for setter-based filling. Ints start at 0 and Strings at null.
     */
    public ContractBean() {
    }

    public String getsPhoneNum() {
        return sPhoneNum;
    }

    public void setsPhoneNum(String sPhoneNum) {
        this.sPhoneNum = sPhoneNum;
    }

    public int getiContactID() {
        return iContactID;
    }

    public void setiContactID(int iContactID) {
        this.iContactID = iContactID;
    }

    private  int iContactID;
    private String sContactCard;
    private String sContactDepartment;
    private String sContactName;
    private String sContactPhone;
    private String sContactTitle;
    private String sFax;

    public String getsImageKey() {
        return sImageKey;
    }

    public void setsImageKey(String sImageKey) {
        this.sImageKey = sImageKey;
    }

    /**
     * sTelNum, sPhoneNum and sContactPhone are three independent String fields, each parcelled in
     * its own slot.
     */
    private String sTelNum;

    public String getsTelNum() {
        return sTelNum;
    }

    public void setsTelNum(String sTelNum) {
        this.sTelNum = sTelNum;
    }

    private  String sImageKey;

   /**
    * These ints are also among the last four values in the parcel, written in this order and
    * followed by iDepartMent.
    */
   private  int iTitleLevel;
   private  int iTitle;
   private   int iRelationLevel;


    public String getsContactCard() {
        return sContactCard;
    }

    public void setsContactCard(String sContactCard) {
        this.sContactCard = sContactCard;
    }

    public String getsContactDepartment() {
        return sContactDepartment;
    }

    public void setsContactDepartment(String sContactDepartment) {
        this.sContactDepartment = sContactDepartment;
    }

    public String getsContactName() {
        return sContactName;
    }

    public void setsContactName(String sContactName) {
        this.sContactName = sContactName;
    }

    public String getsContactPhone() {
        return sContactPhone;
    }

    public void setsContactPhone(String sContactPhone) {
        this.sContactPhone = sContactPhone;
    }

    public String getsContactTitle() {
        return sContactTitle;
    }

    public void setsContactTitle(String sContactTitle) {
        this.sContactTitle = sContactTitle;
    }

    public int getiDepartMent() {
        return iDepartMent;
    }

    public void setiDepartMent(int iDepartMent) {
        this.iDepartMent = iDepartMent;
    }

    private  int iDepartMent;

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

    public String getsFax() {
        return sFax;
    }

    public void setsFax(String sFax) {
        this.sFax = sFax;
    }

    /**
     * Returns 0 since no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here defines the layout: iContactID first, then ten Strings, then four ints. The
     * flags argument is unused, and null Strings come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.iContactID);
        dest.writeString(this.sContactName);
        dest.writeString(this.sContactCard);
        dest.writeString(this.sContactTitle);
        dest.writeString(this.sContactPhone);
        dest.writeString(this.sContactDepartment);
        dest.writeString(this.sName);
        dest.writeString(this.sTelNum);
        dest.writeString(this.sPhoneNum);
        dest.writeString(this.sImageKey);
        dest.writeString(this.sFax);
        dest.writeInt(this.iTitleLevel);
        dest.writeInt(this.iTitle);
        dest.writeInt(this.iRelationLevel);
        dest.writeInt(this.iDepartMent);
    }

    /**
     * Protected, so subclasses can reuse it, and it must read in writeToParcel's order. For
     * example, sName is the seventh value written, so the seventh read assigns sName.
     */
    protected ContractBean(Parcel in) {
        this.iContactID = in.readInt();
        this.sContactName = in.readString();
        this.sContactCard = in.readString();
        this.sContactTitle = in.readString();
        this.sContactPhone = in.readString();
        this.sContactDepartment = in.readString();
        this.sName = in.readString();
        this.sTelNum = in.readString();
        this.sPhoneNum = in.readString();
        this.sImageKey = in.readString();
        this.sFax = in.readString();
        this.iTitleLevel = in.readInt();
        this.iTitle = in.readInt();
        this.iRelationLevel = in.readInt();
        this.iDepartMent = in.readInt();
    }

    /**
     * The public static final CREATOR that Android requires to rebuild a ContractBean from a
     * Parcel.
     */
    public static final Creator<ContractBean> CREATOR = new Creator<ContractBean>() {
        @Override
        public ContractBean createFromParcel(Parcel source) {
            return new ContractBean(source);
        }

        // Returns an array of the given size with all elements null.
        @Override
        public ContractBean[] newArray(int size) {
            return new ContractBean[size];
        }
    };
}
