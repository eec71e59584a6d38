/*
 * Two list kinds, each carrying a fixed int code, 1 or 2, read through getCode.
 */
package com.braretix.fangjiaassistant.business.workdynamic.data;

/**
 * 工作动态列表：信息建设、销售动态；编码用作搜索来源
 */
public enum WorkDynamicType {
    INFO_BUILD(1),
    SALE_DYNAMIC(2);

    private int code;

    WorkDynamicType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
