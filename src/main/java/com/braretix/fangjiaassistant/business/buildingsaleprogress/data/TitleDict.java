/*
 * Job titles from board level down, each pairing a code from 1 to 7 with a display label.
 */
package com.braretix.fangjiaassistant.business.buildingsaleprogress.data;

/**
 * 职务字典：  
 */
public enum TitleDict {
	TITLE_DSJ(1, "董事级"),
	TITLE_ZCJ(2, "总裁级"),
	TITLE_ZJLJ(3, "总经理级"),
	TITLE_ZJJ(4, "总监级"),
	TTITLE_JLJ(5, "经理级"),
	TITLE_ZGJ(6, "主管级"),
	TITLE_QIJ(7, "其他");

	private int code;
	private String name;

	TitleDict(int code, String name) {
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
	 * The int overload returns a label, not a constant: valueOf(5) gives TTITLE_JLJ's label, and a
	 * code outside 1 to 7 gives an empty string, so an unset or unknown title shows as blank.
	 */
	public static String valueOf(int code){
		String value = "";
		switch (code){
			case 1:
				value = TITLE_DSJ.getName();
				break;
			case 2:
				value = TITLE_ZCJ.getName();
				break;
			case 3:
				value = TITLE_ZJLJ.getName();
				break;
			case 4:
				value = TITLE_ZJJ.getName();
				break;
			case 5:
				value = TTITLE_JLJ.getName();
				break;
			case 6:
				value = TITLE_ZGJ.getName();
				break;
			case 7:
				value = TITLE_QIJ.getName();
				break;
		}
		return value;
	}
}
