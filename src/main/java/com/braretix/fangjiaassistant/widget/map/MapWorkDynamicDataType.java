/*
 * Map work-dynamic kinds, each holding a fixed int code, 1 or 2, read through getCode.
 */
package com.braretix.fangjiaassistant.widget.map;

/**
 * 地图上显示的工作动态类型（iWorkType）
 */
public enum MapWorkDynamicDataType {
    BUILDING_LOCATION(1),
    VISIT_CUSTOMER(2);

    private int code;

    MapWorkDynamicDataType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
