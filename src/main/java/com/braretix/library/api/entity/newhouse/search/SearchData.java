/*
 * Holds two string fields, set through the two-argument constructor or the setters; the
 * no-argument constructor leaves both null.
 */
package com.braretix.library.api.entity.newhouse.search;

public class SearchData {
	

	private String sLpName;
	private String sLpAddr;
	
	public SearchData()
	{
		super();
	}
	
	/**
	 * Takes the name first and the address second.
	 */
	public SearchData(String lpName,String lpAddr)
	{
		super();
		this.sLpAddr = lpAddr;
		this.sLpName = lpName;
	}
	
	public void setsLpName(String sLpName) {
		this.sLpName = sLpName;
	}
	public String getsLpName() {
		return sLpName;
	}
	public String getsLpAddr() {
		return sLpAddr;
	}
	public void setsLpAddr(String sLpAddr) {
		this.sLpAddr = sLpAddr;
	}
	 
}
