/*
 * Sales progress report response, with a SaleTabBean payload beside the base code and message.
 */
package com.braretix.library.api.entity.fangjiaassistant.datatable;

import com.braretix.library.api.entity.BaseApiEntity;

/**
 * 销售进度报表，data: SaleTabBean
 */
public class SaleTableEntity extends BaseApiEntity {
    private SaleTabBean data;

    public SaleTableEntity() {
    }

    /**
     * Failure: code is -1 and data is null.
     */
    public SaleTableEntity(String msg) {
        super(msg);
    }

    public SaleTabBean getData() {
        return data;
    }

    public void setData(SaleTabBean data) {
        this.data = data;
    }
}
