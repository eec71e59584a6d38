/*
 * Contract circulation stages in order, each pairing a code from 1 to 7 with a display label; only
 * getters are given, with no lookup from code to stage.
 */
package com.braretix.fangjiaassistant.business.buildingsaleprogress.data;

/**
 * 合同流转节点：  
 */
public enum ContractExchange {
	NOT_EXCHANGE(1, "未流转"),
	PARTY_B_APPROVE(2, "我方审核"),
	PARTY_A_APPROVE(3, "甲方审核"),
	PARTY_B_SEAL(4, "我方盖章"),
	PARTY_A_EXCHANGE(5, "甲方流转"),
	PARTY_A_SEAL(6, "甲方盖章"),
	FILING(7, "归档");

	private int code;
	private String name;

	ContractExchange(int code, String name) {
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
