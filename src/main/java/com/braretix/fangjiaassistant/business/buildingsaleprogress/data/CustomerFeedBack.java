/*
 * Customer feedback outcomes, each pairing a code from 1 to 7 with a display label read through
 * getCode and getName; no lookup from code to constant is given.
 */
package com.braretix.fangjiaassistant.business.buildingsaleprogress.data;

/**
 * 客户反馈类型：  
 */
public enum CustomerFeedBack {
	PRELIMINARY_INTENT(1, "初步意向"),
	CLEAR_INTENT(2, "明确意向"),
	NOT_TO_NODE(3, "未到节点"),
	PRODUCTS_NOT_SATISFIED(4, "产品包不满意"),
	PRICE_NOT_SATISFIED(5, "价格不满意"),
	REFUSED_TO_COOPERATE(6, "拒绝合作"),
	OTHER_REASONS(7, "其他");

	private int code;
	private String name;

	CustomerFeedBack(int code, String name) {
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
