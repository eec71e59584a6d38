/*
 * Main communication types for report feedback, each pairing a code from 1 to 6 with a display
 * label.
 */
package com.braretix.fangjiaassistant.business.buildingsaleprogress.data;

/**
 * 报告反馈 - 主要沟通类型  
 */
public enum MainComType {
	MAINCOMTYPE_ZLHZ(1, "战略合作"),
	MAINCOMTYPE_JCQB(2, "决策情报"),
	MAINCOMTYPE_ZHXX(3, "综合信息"),
	MAINCOMTYPE_XMZX(4, "项目咨询"),
	MAINCOMTYPE_FJDSFYX(5, "房价第三方营销"),
	MAINCOMTYPE_QT(6, "其他");

	private int code;
	private String name;

	MainComType(int code, String name){
		this.code = code;
		this.name = name;
	}

	public int getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	/**
	 * The int overload returns a label, not a constant: valueOf(5) gives MAINCOMTYPE_FJDSFYX's
	 * label, and a code outside 1 to 6 gives an empty string, so callers can show the result
	 * without a null check.
	 */
	public static String valueOf(int code){
		String value = "";
		switch (code){
			case 1:
				value = MAINCOMTYPE_ZLHZ.getName();
				break;
			case 2:
				value = MAINCOMTYPE_JCQB.getName();
				break;
			case 3:
				value = MAINCOMTYPE_ZHXX.getName();
				break;
			case 4:
				value = MAINCOMTYPE_XMZX.getName();
				break;
			case 5:
				value = MAINCOMTYPE_FJDSFYX.getName();
				break;
			case 6:
				value = MAINCOMTYPE_QT.getName();
				break;
		}
		return value;
	}
}
