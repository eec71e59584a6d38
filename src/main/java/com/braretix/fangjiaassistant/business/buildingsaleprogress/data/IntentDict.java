/*
 * Customer intent levels from high to low, coded 1 to 3, with labels carrying the percentage
 * ranges.
 */
package com.braretix.fangjiaassistant.business.buildingsaleprogress.data;

/**
 * 客户 - 意向字典：  
 */
public enum IntentDict {
	INTENTDICT_H(1, "高（70%以上）"),
	INTENTDICT_M(2, "中（30%-70%）"),
	INTENTDICT_L(3, "低（30%以下）");

	private int code;
	private String name;

	IntentDict(int code,String name){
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
	 * Maps a code to its label, so valueOf(2) gives INTENTDICT_M's label; any other code gives an
	 * empty string.
	 */
	public static String valueOf(int code){
		String value = "";
		switch (code){
			case 1:
				value = INTENTDICT_H.getName();
				break;
			case 2:
				value = INTENTDICT_M.getName();
				break;
			case 3:
				value = INTENTDICT_L.getName();
				break;
		}
		return value;
	}
}
