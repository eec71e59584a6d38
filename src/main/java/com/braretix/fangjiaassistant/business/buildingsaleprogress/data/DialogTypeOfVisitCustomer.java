/*
 * Sections of the visit-customer layout, each pairing a type number from 1 to 4 with its heading
 * label; the number is read through getType rather than getCode.
 */
package com.braretix.fangjiaassistant.business.buildingsaleprogress.data;

/**
 * 拜访客户 - 布局类型
 */
public enum DialogTypeOfVisitCustomer {
    VISIT_PURPOSE(1, "拜访目的"),
    IN_CHARGE_MAN(2, "甲方决策人"),
    CONTACT_MAN(3, "本次联系人"),
    REPORT_SATISFY(4, "报告满意度");

    private int type;
    private String name;

    DialogTypeOfVisitCustomer(int type, String name){
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
