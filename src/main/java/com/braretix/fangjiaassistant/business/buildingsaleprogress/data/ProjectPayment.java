/*
 * Three payment stages coded 1 to 3, from no payment to full payment, each with a display name
 * read through getName.
 */
package com.braretix.fangjiaassistant.business.buildingsaleprogress.data;

/**
 * 项目回款节点
 */
public enum ProjectPayment {
    NOT_PAYMENT(1, "未回款"),
    PART_PAYMENT(2, "部分回款"),
    ALL_PAYMENT(3, "全部回款");

    private int code;
    private String name;

    ProjectPayment(int code, String name) {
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
