/*
 * One generic filter option, pairing a code string with its display name. Both are null when
 * absent.
 */
package com.braretix.library.api.entity.fangjiaassistant.filterdata;

/**
 * 筛选项
 */
public class FilterCommonItem {
    private String sCodeID; // 筛选值，不限为空字符串
    private String sName;

    public String getsCodeID() {
        return sCodeID;
    }

    public void setsCodeID(String sCodeID) {
        this.sCodeID = sCodeID;
    }

    public String getsName() {
        return sName;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }
}
