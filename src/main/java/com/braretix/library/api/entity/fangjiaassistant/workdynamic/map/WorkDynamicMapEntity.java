/*
 * Wraps the map work-dynamics response: BaseApiEntity supplies the status fields, and data is a
 * ListBaseBean of WorkDynamicMapDataItem. Unlike the sales-dynamics list, it declares no total
 * count.
 */
package com.braretix.library.api.entity.fangjiaassistant.workdynamic.map;

import com.braretix.library.api.entity.BaseApiEntity;
import com.braretix.library.api.entity.fangjiaassistant.ListBaseBean;

/**
 * 地图工作动态，data: {list:[WorkDynamicMapDataItem]}
 */
public class WorkDynamicMapEntity extends BaseApiEntity {
    private ListBaseBean<WorkDynamicMapDataItem> data;

    public WorkDynamicMapEntity() {
    }

    public WorkDynamicMapEntity(String msg) {
        super(msg);
    }

    public ListBaseBean<WorkDynamicMapDataItem> getData() {
        return data;
    }

    public void setData(ListBaseBean<WorkDynamicMapDataItem> data) {
        this.data = data;
    }
}
