/*
 * Three satisfaction levels coded 1 to 3, from satisfied to not satisfied, each paired with its
 * display name.
 */
package com.braretix.fangjiaassistant.business.buildingsaleprogress.data;

/**
 * 客户对汇报的满意度
 */
public enum ReportSatisfy {
    SATISFIED(1, "满意"),
    GENERAL(2, "一般"),
    NOT_SATISFIED(3, "不满意");

    private int code;
    private String name;

    ReportSatisfy(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
