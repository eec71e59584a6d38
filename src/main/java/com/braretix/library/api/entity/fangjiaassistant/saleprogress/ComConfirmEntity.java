/*
 * Business opportunity detail response, with a ComConfrimBean as data alongside the base code and
 * message.
 */
package com.braretix.library.api.entity.fangjiaassistant.saleprogress;

import com.braretix.library.api.entity.BaseApiEntity;

/**
 * 商机详情，data: ComConfrimBean
 */
public class ComConfirmEntity extends BaseApiEntity {
    private ComConfrimBean data;

    public ComConfirmEntity() {
    }

    /**
     * Failure: code is -1 and data is null.
     */
    public ComConfirmEntity(String msg) {
        super(msg);
    }

    public ComConfrimBean getData() {
        return data;
    }

    public void setData(ComConfrimBean data) {
        this.data = data;
    }
}
