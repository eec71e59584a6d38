/*
 * Enum constants carry fixed integer codes exposed through getCode, and each code equals the
 * constant's ordinal plus one; for example, CONTRACT_FLOW is 4.
 */
package com.braretix.library.api.entity.fangjiaassistant.saleprogress;

/**
 * 项目销售进程相关枚举类型
 * 1：项目地图，2：回访客户，3：客户确认，4：合同流程，5：项目履约，6：项目回款
 */

public enum SaleProgressType {
    PROJ_MAP(1), VISTIT_CTR(2), OPPOR_CONFIRM(3), CONTRACT_FLOW(4), PROJ_EXCUTE(5), PROJ_MONEY(6);
    private String name;

    private int code;
    SaleProgressType(int code) {
        this.code = code;
    }
    public int getCode() {
        return code;
    }
}
