/*
 * Two audit outcomes, each with an int code (2 for pass, 3 for fail) and a display name; there is
 * no lookup from a code.
 */
package com.braretix.fangjiaassistant.business.buildingsaleprogress.data;

/**
 * 商机审核结果，编码与 AuditType 的 AUDIT_PASS / AUDIT_FAIL 相同
 */
public enum AuditResult {
    PASS(2, "通过"),
    FAIL(3, "不通过");

    private int code;
    private String name;

    AuditResult(int code, String name) {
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
