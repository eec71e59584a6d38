/*
 * Groups several string values, an AnalystEntity and two lists in one object. The two list getters
 * create an empty ArrayList on read when their field is null, so callers can iterate without a
 * null check. The scalar and AnalystEntity getters return null until set.
 */
package com.braretix.library.api.entity.main;

import java.util.ArrayList;

public class MainInfosEntity {
	
	private String ideaPhoneNumber;
	private String sCityImgUrl;
	private ArrayList<String> sBuildName;
	private String sBuildNum;
	private String sAvePrice;
	private AnalystEntity analyst;
	private ArrayList<HotCommentEntity> hotCommentList;

	public String getIdeaPhoneNumber() {
		return ideaPhoneNumber;
	}
	public void setIdeaPhoneNumber(String ideaPhoneNumber) {
		this.ideaPhoneNumber = ideaPhoneNumber;
	}
	public String getsAvePrice() {
		return sAvePrice;
	}
	public void setsAvePrice(String sAvePrice) {
		this.sAvePrice = sAvePrice;
	}
	public String getsBuildNum() {
		return sBuildNum;
	}
	public void setsBuildNum(String sBuildNum) {
		this.sBuildNum = sBuildNum;
	}
	public String getsCityImgUrl() {
		return sCityImgUrl;
	}
	public void setsCityImgUrl(String sCityImgUrl) {
		this.sCityImgUrl = sCityImgUrl;
	}
	/**
	 * When the field is null, whether never set or set to null, a new empty list replaces it and
	 * is kept. Later calls then return that same instance.
	 */
	public ArrayList<String> getsBuildName() {
		if(sBuildName == null){
			sBuildName = new ArrayList<String>();
		}
		return sBuildName;
	}
	/**
	 * Null is accepted here; the next getsBuildName call replaces it with an empty list.
	 */
	public void setsBuildName(ArrayList<String> sBuildName) {
		this.sBuildName = sBuildName;
	}
	public AnalystEntity getAnalyst() {
		return analyst;
	}
	public void setAnalyst(AnalystEntity analyst) {
		this.analyst = analyst;
	}
	public ArrayList<HotCommentEntity> getHotCommentList() {
		if(hotCommentList ==null){
			hotCommentList = new ArrayList<HotCommentEntity>();
		}
		return hotCommentList;
	}
	public void setHotCommentList(ArrayList<HotCommentEntity> hotCommentList) {
		this.hotCommentList = hotCommentList;
	}

}
