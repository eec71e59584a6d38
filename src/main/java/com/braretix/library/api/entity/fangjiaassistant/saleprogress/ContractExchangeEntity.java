/*
 * Contract exchange detail response, carrying a ContractExchangeBean as data with the base code
 * and message.
 */
package com.braretix.library.api.entity.fangjiaassistant.saleprogress;

import com.braretix.library.api.entity.BaseApiEntity;

/**
 * 合同流转详情，data: ContractExchangeBean
 */
public class ContractExchangeEntity extends BaseApiEntity {
    private ContractExchangeBean data;

    public ContractExchangeEntity() {
    }

    /**
     * Failure: code is -1, isOk() is false and data is null.
     */
    public ContractExchangeEntity(String msg) {
        super(msg);
    }

    public ContractExchangeBean getData() {
        return data;
    }

    public void setData(ContractExchangeBean data) {
        this.data = data;
    }
}
