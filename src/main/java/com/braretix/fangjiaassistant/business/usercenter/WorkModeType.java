/*
 * Two plain constants with no codes or labels attached to them.
 */
package com.braretix.fangjiaassistant.business.usercenter;

/**
 * 工作模式：业务人员、管理人员
 */
public enum WorkModeType {
    BUSINESS,
    MANAGE
}
