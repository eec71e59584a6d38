/*
 * Project contact detail response, with a ContractBean as data beside the base code and message.
 */
package com.braretix.library.api.entity.fangjiaassistant.saleprogress;

import com.braretix.library.api.entity.BaseApiEntity;

/**
 * 项目联系人详情，data: ContractBean
 */
public class ContractEntity extends BaseApiEntity {
    private ContractBean data;

    public ContractEntity() {
    }

    /**
     * Failure: code is -1 and data stays null.
     */
    public ContractEntity(String msg) {
        super(msg);
    }

    public ContractBean getData() {
        return data;
    }

    public void setData(ContractBean data) {
        this.data = data;
    }
}
