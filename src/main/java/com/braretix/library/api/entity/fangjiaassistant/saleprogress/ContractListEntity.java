/*
 * Project contact list response: the base code and message, plus a ListBaseBean of ContractBean as
 * data. Its sName may stay null.
 */
package com.braretix.library.api.entity.fangjiaassistant.saleprogress;

import com.braretix.library.api.entity.BaseApiEntity;
import com.braretix.library.api.entity.fangjiaassistant.ListBaseBean;

/**
 * 项目联系人列表，data: {list:[ContractBean]}
 */
public class ContractListEntity extends BaseApiEntity {
    private ListBaseBean<ContractBean> data;

    public ContractListEntity() {
    }

    /**
     * Failure constructor: isOk() is false and getData() is null.
     */
    public ContractListEntity(String msg) {
        super(msg);
    }

    public ListBaseBean<ContractBean> getData() {
        return data;
    }

    public void setData(ListBaseBean<ContractBean> data) {
        this.data = data;
    }
}
