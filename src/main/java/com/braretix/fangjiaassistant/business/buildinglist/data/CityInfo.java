/*
 * Names the special all-cities entry; its code "0" is compared against city codes to drop that
 * entry from selection lists.
 */
package com.braretix.fangjiaassistant.business.buildinglist.data;

/**
 * 特殊城市项：全部城市
 */
public enum CityInfo {
    ALL_CITY("0", "全部城市");

    private String code;
    private String name;

    CityInfo(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
