/*
 * Customer title tiers, coded 1 to 3 from decision-making to execution, each with a display label.
 */
package com.braretix.fangjiaassistant.business.buildingsaleprogress.data;

/**
 * 客户 - 职务等级字典：  
 */
public enum TitleLevelDict {
	TITLELEVELDICT_JCC(1, "决策层"),
	TITLELEVELDICT_GJC(2, "关键层"),
	TITLELEVELDICT_ZXC(3, "执行层");

	private int code;
	private String name;

	TitleLevelDict(int code,String name){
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
	 * Maps a code to its label: valueOf(2) gives TITLELEVELDICT_GJC's label, and any code outside
	 * 1 to 3 gives an empty string.
	 */
	public static String valueOf(int code){
		String value = "";
		switch (code){
			case 1:
				value = TITLELEVELDICT_JCC.getName();
				break;
			case 2:
				value = TITLELEVELDICT_GJC.getName();
				break;
			case 3:
				value = TITLELEVELDICT_ZXC.getName();
				break;
		}
		return value;
	}
}
