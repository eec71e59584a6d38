/*
 * Holds the one field of the verification-code payload, a tip message string.
 */
package com.braretix.library.api.entity.fangjiaassistant.usercenter;

/**
 * 验证码
 */
public class CaptchaBean {
    private String sTipMsg; // 发送验证码后的提示

    public String getsTipMsg() {
        return sTipMsg;
    }

    public void setsTipMsg(String sTipMsg) {
        this.sTipMsg = sTipMsg;
    }
}
