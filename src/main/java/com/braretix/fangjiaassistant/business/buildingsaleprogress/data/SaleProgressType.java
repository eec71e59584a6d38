/*
 * Sale progress stages in order, each tied to an integer code from 1 to 6 exposed by getCode.
 */
package com.braretix.fangjiaassistant.business.buildingsaleprogress.data;

public enum SaleProgressType {
	PROJ_MAP(1),
	VISTIT_CTR(2),
	OPPOR_CONFIRM(3),
	CONTRACT_FLOW(4),
	PROJ_EXCUTE(5),
	PROJ_MONEY(6);

	private String name;
	private int code;

	SaleProgressType(int code){
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
