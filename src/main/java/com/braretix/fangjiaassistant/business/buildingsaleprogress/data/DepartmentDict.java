/*
 * Department categories, each pairing a code from 1 to 8 with a display label; valueOf turns a
 * stored code back into its label.
 */
package com.braretix.fangjiaassistant.business.buildingsaleprogress.data;

/**
 * 部门字典：  
 */
public enum DepartmentDict {
	DEPARTMENTDICT_DSH(1, "董事会/总裁办/总经室"),
	DEPARTMENTDICT_DB(2, "董办/总裁办/总经办"),
	DEPARTMENTDICT_SC(3, "市场/营销/策划"),
	DEPARTMENTDICT_GC(4, "工程/规划/设计"),
	DEPARTMENTDICT_TZ(5, "投资/招商/战略"),
	DEPARTMENTDICT_XZ(6, "行政/财务/法务"),
	DEPARTMENTDICT_XMAC(7, "项目案场"),
	DEPARTMENTDICT_QT(8, "其他");

	private int code;
	private String name;

	DepartmentDict(int code, String name) {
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
	 * This int overload sits beside the enum's built-in valueOf(String) and returns a label, not a
	 * constant: valueOf(3) gives DEPARTMENTDICT_SC's label, and any code outside 1 to 8 gives an
	 * empty string.
	 */
	public static String valueOf(int code) {
		String value = "";
		switch (code) {
			case 1:
				value = DEPARTMENTDICT_DSH.getName();
				break;
			case 2:
				value = DEPARTMENTDICT_DB.getName();
				break;
			case 3:
				value = DEPARTMENTDICT_SC.getName();
				break;
			case 4:
				value = DEPARTMENTDICT_GC.getName();
				break;
			case 5:
				value = DEPARTMENTDICT_TZ.getName();
				break;
			case 6:
				value = DEPARTMENTDICT_XZ.getName();
				break;
			case 7:
				value = DEPARTMENTDICT_XMAC.getName();
				break;
			case 8:
				value = DEPARTMENTDICT_QT.getName();
				break;
		}
		return value;
	}
}
