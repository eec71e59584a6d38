/*
 * Response for the information-building data report, carrying an InfoBuildDataBean as data.
 */
package com.braretix.library.api.entity.fangjiaassistant.datatable;

import com.braretix.library.api.entity.BaseApiEntity;

/**
 * 信息建设数据报表，data: InfoBuildDataBean
 */
public class InfoBuildDataEntity extends BaseApiEntity {
    private InfoBuildDataBean data;

    public InfoBuildDataEntity() {
    }

    /**
     * Failure: code is -1, so isOk() is false and data remains null.
     */
    public InfoBuildDataEntity(String msg) {
        super(msg);
    }

    public InfoBuildDataBean getData() {
        return data;
    }

    public void setData(InfoBuildDataBean data) {
        this.data = data;
    }
}
