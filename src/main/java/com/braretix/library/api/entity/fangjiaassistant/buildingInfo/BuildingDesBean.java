/*
 * Holds one key-value line of a building overview. The key string names the item and the value
 * string holds its text; both stay null when absent.
 */
package com.braretix.library.api.entity.fangjiaassistant.buildingInfo;

/**
 * 楼盘概况的一项：名称和内容
 */
public class BuildingDesBean {
    private String sProjKey;
    private String sProjValue;

    public String getsProjKey() {
        return sProjKey;
    }

    public void setsProjKey(String sProjKey) {
        this.sProjKey = sProjKey;
    }

    public String getsProjValue() {
        return sProjValue;
    }

    public void setsProjValue(String sProjValue) {
        this.sProjValue = sProjValue;
    }
}
