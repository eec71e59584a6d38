/*
 * City list response: the base code and message, plus a ListBaseBean of CityInfoBean as data. A
 * plain list leaves its sName null.
 */
package com.braretix.library.api.entity.fangjiaassistant.cityinfo;

import com.braretix.library.api.entity.BaseApiEntity;
import com.braretix.library.api.entity.fangjiaassistant.ListBaseBean;

/**
 * 城市列表，data: {list:[CityInfoBean]}
 */
public class CityListEntity extends BaseApiEntity {
    private ListBaseBean<CityInfoBean> data;

    public CityListEntity() {
    }

    /**
     * Failure constructor: isOk() is false and data stays null.
     */
    public CityListEntity(String msg) {
        super(msg);
    }

    public ListBaseBean<CityInfoBean> getData() {
        return data;
    }

    public void setData(ListBaseBean<CityInfoBean> data) {
        this.data = data;
    }
}
