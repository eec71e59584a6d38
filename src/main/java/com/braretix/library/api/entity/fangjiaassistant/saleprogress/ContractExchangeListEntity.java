/*
 * Response type that adds no data field, so only the base code and message can be read from it.
 */
package com.braretix.library.api.entity.fangjiaassistant.saleprogress;

import com.braretix.library.api.entity.BaseApiEntity;

/**
 * 合同流转列表（无调用方读取其内容）
 */
public class ContractExchangeListEntity extends BaseApiEntity {
    public ContractExchangeListEntity() {
    }

    public ContractExchangeListEntity(String msg) {
        super(msg);
    }
}
