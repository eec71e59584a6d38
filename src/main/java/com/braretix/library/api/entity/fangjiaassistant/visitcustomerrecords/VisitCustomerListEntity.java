/*
 * Wraps the customer-visit list response: BaseApiEntity supplies the status fields, and data is a
 * ListBaseBean typed to VisitCustomerRecordsItem, the same generic list holder used by the map and
 * search responses.
 */
package com.braretix.library.api.entity.fangjiaassistant.visitcustomerrecords;

import com.braretix.library.api.entity.BaseApiEntity;
import com.braretix.library.api.entity.fangjiaassistant.ListBaseBean;

/**
 * 客户拜访列表，data: {list:[VisitCustomerRecordsItem]}
 */
public class VisitCustomerListEntity extends BaseApiEntity {
    private ListBaseBean<VisitCustomerRecordsItem> data;

    public VisitCustomerListEntity() {
    }

    public VisitCustomerListEntity(String msg) {
        super(msg);
    }

    public ListBaseBean<VisitCustomerRecordsItem> getData() {
        return data;
    }

    public void setData(ListBaseBean<VisitCustomerRecordsItem> data) {
        this.data = data;
    }
}
