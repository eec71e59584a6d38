/*
 * Business role options for the work-dynamic filter, each a string code with a label. "0" is the
 * no-limit choice.
 */
package com.braretix.fangjiaassistant.business.filter.workdynamicfilter.data;

/**
 * 工作动态业务角色，编码与 UserChildRole 一致，不限为 0
 */
public enum Role {
    UNLIMITED("0", "不限"),
    ANALYST("1", "项目分析师"),
    SALE_MAN("2", "销售人员");

    private String code;
    private String name;

    Role(String code, String name) {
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
