/*
 * Visit purposes, each pairing a code from 1 to 6 with a display label; only getters are given,
 * with no lookup from code to purpose.
 */
package com.braretix.fangjiaassistant.business.buildingsaleprogress.data;

/**
 * 拜访目的：  
 */
public enum VisitPurpose {
	BUILD_CONTACT(1, "建立联系"),
	SERVICE_INTRODUCE(2, "服务介绍"),
	FXS_JC(3, "分析师进案场"),
	BUSINESS_NEGOTIATION(4, "商务洽谈"),
	CONTRACT_EXCHANGE(5, "合同流转"),
	OTHER(6, "其他");

	private int code;
	private String name;

	VisitPurpose(int code, String name) {
		this.code = code;
		this.name = name;
	}

	public int getCode() {
		return code;
	}

	public String getName() {
		return name;
	}
}
