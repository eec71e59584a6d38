/*
 * Gives each keyword-search destination a fixed int code, 1 or 2, which getType returns.
 */
package com.braretix.fangjiaassistant.base.envetbus.entity;

/**
 * 搜索关键字的去向：楼盘列表或工作动态
 */
public enum SearchKeyWordDataType {
    BUILDING_LIST_DATA(1),
    WORK_DYNAMIC(2);

    private int type;

    SearchKeyWordDataType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
