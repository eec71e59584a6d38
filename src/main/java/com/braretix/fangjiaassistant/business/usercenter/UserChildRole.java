/*
 * Five user sub-roles, each bound to a fixed integer code from 1 to 5 that roleType() returns.
 */
package com.braretix.fangjiaassistant.business.usercenter;

public enum UserChildRole {
    ANALYST(1), // 分析员
    SALE_MAN(2),
    JG_FZR(3),
    ZB_FJ_ADMIN(4),
    ZB_WZ_PFY(5);

    private int role = 0;

    UserChildRole(int role) {
        this.role = role;
    }

    public int roleType() {
        return role;
    }
}
