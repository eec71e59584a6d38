/*
 * Wraps the avatar-change response: BaseApiEntity supplies the status fields, and data carries an
 * AvatarBean holding the new avatar URL.
 */
package com.braretix.library.api.entity.fangjiaassistant.usercenter;

import com.braretix.library.api.entity.BaseApiEntity;

/**
 * 修改头像，data: AvatarBean
 */
public class AvatarEntity extends BaseApiEntity {
    private AvatarBean data;

    public AvatarEntity() {
    }

    public AvatarEntity(String msg) {
        super(msg);
    }

    public AvatarBean getData() {
        return data;
    }

    public void setData(AvatarBean data) {
        this.data = data;
    }
}
