/*
 * Wraps the customer-visit detail response: status fields come from BaseApiEntity, and the payload
 * is a single VisitCustomerDetailBean in data.
 */
package com.braretix.library.api.entity.fangjiaassistant.saleprogress;

import com.braretix.library.api.entity.BaseApiEntity;

/**
 * 客户拜访详情，data: VisitCustomerDetailBean
 */
public class VisitCustomerEntity extends BaseApiEntity {
    private VisitCustomerDetailBean data;

    public VisitCustomerEntity() {
    }

    /**
     * Hands msg to BaseApiEntity's constructor, leaving data null.
     */
    public VisitCustomerEntity(String msg) {
        super(msg);
    }

    public VisitCustomerDetailBean getData() {
        return data;
    }

    public void setData(VisitCustomerDetailBean data) {
        this.data = data;
    }
}
