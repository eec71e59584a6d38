/*
 * Project payment detail response, carrying a ProjectPaymentBean as data with the base code and
 * message.
 */
package com.braretix.library.api.entity.fangjiaassistant.saleprogress;

import com.braretix.library.api.entity.BaseApiEntity;

/**
 * 项目回款详情，data: ProjectPaymentBean
 */
public class ProjectPaymentEntity extends BaseApiEntity {
    private ProjectPaymentBean data;

    public ProjectPaymentEntity() {
    }

    /**
     * Failure: code is -1, isOk() is false and data is null.
     */
    public ProjectPaymentEntity(String msg) {
        super(msg);
    }

    public ProjectPaymentBean getData() {
        return data;
    }

    public void setData(ProjectPaymentBean data) {
        this.data = data;
    }
}
