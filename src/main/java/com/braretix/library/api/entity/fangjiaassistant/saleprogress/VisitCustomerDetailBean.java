/*
 * Holds one record as plain private fields, each with a getter and setter, plus a toString that
 * builds a text form. Nothing is checked or derived. Each setter stores its argument as given,
 * including null, and each getter returns the stored value or reference. The int fields read 0 and
 * the object fields read null until a setter runs.
 */
package com.braretix.library.api.entity.fangjiaassistant.saleprogress;

import java.util.ArrayList;

public class VisitCustomerDetailBean {
	private int iDraft;
	private int iSatisfyCode;
	private String sReportContent;
	private String sSignAddr;
	private String sVisitContent;
	/**
	 * Typed as String even though its prefix matches the int fields, so toString wraps it in
	 * single quotes like the other strings.
	 */
	private String iContactID;
	/**
	 * sLat and sLon are kept as raw strings; no parsing or range check happens in this class.
	 */
	private String sLat;
	private String sLon;
	private int iPurposeCode;
	private String sFeedBackCode;
	private int iInChargeManID;
	private String sFeedBackOther;
	/**
	 * Starts null and no default is created, so callers must null-check it.
	 */
	private ContractManBean inChargeManDetail;
	private ArrayList<ContractManBean> contactManDetail;
	
	
	public String getsFeedBackOther() {
		return sFeedBackOther;
	}
	public void setsFeedBackOther(String sFeedBackOther) {
		this.sFeedBackOther = sFeedBackOther;
	}
	public String getsLon() {
		return sLon;
	}
	public void setsLon(String sLon) {
		this.sLon = sLon;
	}
	public int getiSatisfyCode() {
		return iSatisfyCode;
	}
	public void setiSatisfyCode(int iSatisfyCode) {
		this.iSatisfyCode = iSatisfyCode;
	}
	public String getsReportContent() {
		return sReportContent;
	}
	public void setsReportContent(String sReportContent) {
		this.sReportContent = sReportContent;
	}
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
	public int getiPurposeCode() {
		return iPurposeCode;
	}
	public void setiPurposeCode(int iPurposeCode) {
		this.iPurposeCode = iPurposeCode;
	}
	public String getsFeedBackCode() {
		return sFeedBackCode;
	}
	public void setsFeedBackCode(String sFeedBackCode) {
		this.sFeedBackCode = sFeedBackCode;
	}
	public int getiInChargeManID() {
		return iInChargeManID;
	}
	public void setiInChargeManID(int iInChargeManID) {
		this.iInChargeManID = iInChargeManID;
	}
	public int getiDraft() {
		return iDraft;
	}
	public void setiDraft(int iDraft) {
		this.iDraft = iDraft;
	}
	public ContractManBean getInChargeManDetail() {
		return inChargeManDetail;
	}
	public void setInChargeManDetail(ContractManBean inChargeManDetail) {
		this.inChargeManDetail = inChargeManDetail;
	}
	/**
	 * Returns the stored list itself, not a copy, so adding to it changes this bean; it is null
	 * until a list is set.
	 */
	public ArrayList<ContractManBean> getContactManDetail() {
		return contactManDetail;
	}
	/**
	 * Stores the caller's list reference, so later changes the caller makes to that list show
	 * through this bean.
	 */
	public void setContactManDetail(ArrayList<ContractManBean> contactManDetail) {
		this.contactManDetail = contactManDetail;
	}
	@Override
	public String toString() {
		// Lists the scalar fields in an order that differs from the declarations.
		// inChargeManDetail and contactManDetail are left out, so nested beans never appear in the
		// text. Strings are single-quoted and a null prints as null: for example, sLon left unset
		// gives sLon='null'.
		return "VisitCustomerDetailBean{" +
				"iDraft=" + iDraft +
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
