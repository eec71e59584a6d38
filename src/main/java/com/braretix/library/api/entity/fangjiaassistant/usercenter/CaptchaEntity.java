/*
 * Wraps the verification-code request response: BaseApiEntity supplies the status fields, and data
 * carries a CaptchaBean with the tip message.
 */
package com.braretix.library.api.entity.fangjiaassistant.usercenter;

import com.braretix.library.api.entity.BaseApiEntity;

/**
 * 获取验证码，data: CaptchaBean
 */
public class CaptchaEntity extends BaseApiEntity {
    private CaptchaBean data;

    public CaptchaEntity() {
    }

    public CaptchaEntity(String msg) {
        super(msg);
    }

    public CaptchaBean getData() {
        return data;
    }

    public void setData(CaptchaBean data) {
        this.data = data;
    }
}
