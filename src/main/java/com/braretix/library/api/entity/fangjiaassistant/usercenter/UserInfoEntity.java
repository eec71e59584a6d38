/*
 * Wraps the responses for login, user info and password change: BaseApiEntity supplies the status
 * fields and data carries a UserInfo.
 */
package com.braretix.library.api.entity.fangjiaassistant.usercenter;

import com.braretix.library.api.entity.BaseApiEntity;

/**
 * 登录、用户信息、修改密码，data: UserInfo
 */
public class UserInfoEntity extends BaseApiEntity {
    private UserInfo data;

    public UserInfoEntity() {
    }

    public UserInfoEntity(String msg) {
        super(msg);
    }

    public UserInfo getData() {
        return data;
    }

    public void setData(UserInfo data) {
        this.data = data;
    }
}
