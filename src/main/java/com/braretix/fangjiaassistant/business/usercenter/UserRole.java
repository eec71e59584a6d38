/*
 * Two user roles with codes 1 and 2, which roleType() returns.
 */
package com.braretix.fangjiaassistant.business.usercenter;

public enum UserRole {
    BUSINESS(1),
    MANAGE(2);

    private int role = 0;

    UserRole(int role) {
        this.role = role;
    }

    public int roleType() {
        return role;
    }
}
