/*
 * Album response: the base code and message, plus a ListBaseBean of AlbumBean categories as data.
 */
package com.braretix.library.api.entity.fangjiaassistant.buildingInfo;

import com.braretix.library.api.entity.BaseApiEntity;
import com.braretix.library.api.entity.fangjiaassistant.ListBaseBean;

/**
 * 楼盘相册，data: {list:[AlbumBean]}
 */
public class AlbumListEntity extends BaseApiEntity {
    private ListBaseBean<AlbumBean> data;

    public AlbumListEntity() {
    }

    /**
     * Failure constructor. The base sets code to -1, so isOk() is false and data stays null.
     */
    public AlbumListEntity(String msg) {
        super(msg);
    }

    public ListBaseBean<AlbumBean> getData() {
        return data;
    }

    public void setData(ListBaseBean<AlbumBean> data) {
        this.data = data;
    }
}
