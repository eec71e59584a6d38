/*
 * Wraps the search-suggestion response: BaseApiEntity supplies the status fields, and data reuses
 * the ListBaseBean list holder from the fangjiaassistant package, typed to SearchData entries.
 */
package com.braretix.library.api.entity.newhouse.search;

import com.braretix.library.api.entity.BaseApiEntity;
import com.braretix.library.api.entity.fangjiaassistant.ListBaseBean;

/**
 * 搜索联想，data: {list:[SearchData]}
 */
public class SearchKeysEntity extends BaseApiEntity {
    private ListBaseBean<SearchData> data;

    public SearchKeysEntity() {
    }

    public SearchKeysEntity(String msg) {
        super(msg);
    }

    public ListBaseBean<SearchData> getData() {
        return data;
    }

    public void setData(ListBaseBean<SearchData> data) {
        this.data = data;
    }
}
