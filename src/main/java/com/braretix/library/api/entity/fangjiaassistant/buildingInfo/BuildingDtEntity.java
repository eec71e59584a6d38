/*
 * Building detail response that wraps a BuildingDetailBean as data alongside the base code and
 * message.
 */
package com.braretix.library.api.entity.fangjiaassistant.buildingInfo;

import com.braretix.library.api.entity.BaseApiEntity;

/**
 * 楼盘详情，data: BuildingDetailBean
 */
public class BuildingDtEntity extends BaseApiEntity {
    private BuildingDetailBean data;

    public BuildingDtEntity() {
    }

    /**
     * Used on failure. Data is left null, so check isOk() before calling getData().
     */
    public BuildingDtEntity(String msg) {
        super(msg);
    }

    public BuildingDetailBean getData() {
        return data;
    }

    public void setData(BuildingDetailBean data) {
        this.data = data;
    }
}
