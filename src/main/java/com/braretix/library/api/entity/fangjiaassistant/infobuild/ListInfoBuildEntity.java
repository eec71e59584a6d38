/*
 * Information-building update list response. Its data is a ListInfoBuildBaseBean typed to
 * InfoBuildItem.
 */
package com.braretix.library.api.entity.fangjiaassistant.infobuild;

import com.braretix.library.api.entity.BaseApiEntity;

/**
 * 信息建设动态列表，data: ListInfoBuildBaseBean<InfoBuildItem>
 */
public class ListInfoBuildEntity extends BaseApiEntity {
    private ListInfoBuildBaseBean<InfoBuildItem> data;

    public ListInfoBuildEntity() {
    }

    /**
     * Failure: isOk() is false because code is -1, and data stays null.
     */
    public ListInfoBuildEntity(String msg) {
        super(msg);
    }

    public ListInfoBuildBaseBean<InfoBuildItem> getData() {
        return data;
    }

    public void setData(ListInfoBuildBaseBean<InfoBuildItem> data) {
        this.data = data;
    }
}
