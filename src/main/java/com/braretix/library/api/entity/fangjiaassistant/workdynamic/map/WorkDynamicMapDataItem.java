/*
 * Carries one data item as thirteen private fields with paired getters and setters. There is only
 * the default constructor, no toString and no validation. The ints start at 0 and the strings at
 * null until a setter runs. Every setter stores its argument unchanged, and every getter returns
 * the stored value.
 */
package com.braretix.library.api.entity.fangjiaassistant.workdynamic.map;

public class WorkDynamicMapDataItem {
	/**
	 * Held as text, so any numeric use needs parsing by the caller.
	 */
	private String sLon;
	private int iWorkType;
	private String sUserTitle;
	private String sLat;
	/**
	 * The create time exists in two forms, iCreateTime as an int and sCreateTime as a String.
	 * Nothing here keeps them in step, so setting one leaves the other unchanged.
	 */
	private int iCreateTime;
	private String sBuildingName;
	private String sAvatarImgUrl;
	/**
	 * An int ID, while the related name and address fields are strings; unset reads 0.
	 */
	private int iBuildingID;
	private String sCreateTime;
	private String sAddress;
	private String sWorkName;
	private int iJobNum;
	private String sUserName;
	
	
	
	public String getsLon() {
		return sLon;
	}
	public void setsLon(String sLon) {
		this.sLon = sLon;
	}
	public int getiWorkType() {
		return iWorkType;
	}
	public void setiWorkType(int iWorkType) {
		this.iWorkType = iWorkType;
	}
	public String getsUserTitle() {
		return sUserTitle;
	}
	public void setsUserTitle(String sUserTitle) {
		this.sUserTitle = sUserTitle;
	}
	public String getsLat() {
		return sLat;
	}
	public void setsLat(String sLat) {
		this.sLat = sLat;
	}
	public int getiCreateTime() {
		return iCreateTime;
	}
	public void setiCreateTime(int iCreateTime) {
		this.iCreateTime = iCreateTime;
	}
	public String getsBuildingName() {
		return sBuildingName;
	}
	public void setsBuildingName(String sBuildingName) {
		this.sBuildingName = sBuildingName;
	}
	public String getsAvatarImgUrl() {
		return sAvatarImgUrl;
	}
	public void setsAvatarImgUrl(String sAvatarImgUrl) {
		this.sAvatarImgUrl = sAvatarImgUrl;
	}
	public int getiBuildingID() {
		return iBuildingID;
	}
	public void setiBuildingID(int iBuildingID) {
		this.iBuildingID = iBuildingID;
	}
	public String getsCreateTime() {
		return sCreateTime;
	}
	public void setsCreateTime(String sCreateTime) {
		this.sCreateTime = sCreateTime;
	}
	public String getsAddress() {
		return sAddress;
	}
	public void setsAddress(String sAddress) {
		this.sAddress = sAddress;
	}
	public String getsWorkName() {
		return sWorkName;
	}
	public void setsWorkName(String sWorkName) {
		this.sWorkName = sWorkName;
	}
	public int getiJobNum() {
		return iJobNum;
	}
	public void setiJobNum(int iJobNum) {
		this.iJobNum = iJobNum;
	}
	public String getsUserName() {
		return sUserName;
	}
	public void setsUserName(String sUserName) {
		this.sUserName = sUserName;
	}

}
