/*
 * Building filter conditions response, carrying a FilterProjectBean as data with the base code and
 * message.
 */
package com.braretix.library.api.entity.fangjiaassistant.filterdata;

import com.braretix.library.api.entity.BaseApiEntity;

/**
 * 楼盘筛选条件，data: FilterProjectBean
 */
public class FilterProjectEntity extends BaseApiEntity {
    private FilterProjectBean data;

    public FilterProjectEntity() {
    }

    /**
     * Failure: code is -1, isOk() is false and data is null.
     */
    public FilterProjectEntity(String msg) {
        super(msg);
    }

    public FilterProjectBean getData() {
        return data;
    }

    public void setData(FilterProjectBean data) {
        this.data = data;
    }
}
