/*
 * Customer relationship levels, coded 1 to 3 from closest to ordinary, each with a display label.
 */
package com.braretix.fangjiaassistant.business.buildingsaleprogress.data;

/**
 * 客户 - 关系等级字典：  
 */
public enum RelationLevelDict {
	RELATIONLEVELDICT_EX(1, "密切"),
	RELATIONLEVELDICT_GOOD(2, "良好"),
	RELATIONLEVELDICT_PURE(3, "一般");

	private int code;
	private String name;

	RelationLevelDict(int code,String name){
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
	 * Maps a stored code to its label: valueOf(1) gives RELATIONLEVELDICT_EX's label, and 0 or any
	 * code above 3 gives an empty string.
	 */
	public static String valueOf(int code){
		String value = "";
		switch (code){
			case 1:
				value = RELATIONLEVELDICT_EX.getName();
				break;
			case 2:
				value = RELATIONLEVELDICT_GOOD.getName();
				break;
			case 3:
				value = RELATIONLEVELDICT_PURE.getName();
				break;
		}
		return value;
	}
}
