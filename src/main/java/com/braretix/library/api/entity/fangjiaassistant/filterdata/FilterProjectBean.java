/*
 * Groups four filter option lists for choosing projects, each wrapped in a ListBaseBean. Region
 * options use FilterRegionItem, while open type, info build and sale progress share
 * FilterCommonItem.
 */
package com.braretix.library.api.entity.fangjiaassistant.filterdata;

import com.braretix.library.api.entity.fangjiaassistant.ListBaseBean;

/**
 * 筛选楼盘
 */
public class FilterProjectBean {
    /**
     * region : aBase
     * openType : aBase
     * infoBuild : aBase
     * saleProgress : aBase
     */

    private ListBaseBean<FilterRegionItem> region;
    /**
     * The three groups typed with FilterCommonItem are interchangeable at compile time, so passing
     * one group's list to another group's setter compiles without error.
     */
    private ListBaseBean<FilterCommonItem> openType;
    private ListBaseBean<FilterCommonItem> infoBuild;
    private ListBaseBean<FilterCommonItem> saleProgress;

    /**
     * Returns null if setRegion was never called.
     */
    public ListBaseBean<FilterRegionItem> getRegion() {
        return region;
    }

    public void setRegion(ListBaseBean<FilterRegionItem> region) {
        this.region = region;
    }

    public ListBaseBean<FilterCommonItem> getOpenType() {
        return openType;
    }

    public void setOpenType(ListBaseBean<FilterCommonItem> openType) {
        this.openType = openType;
    }

    public ListBaseBean<FilterCommonItem> getInfoBuild() {
        return infoBuild;
    }

    public void setInfoBuild(ListBaseBean<FilterCommonItem> infoBuild) {
        this.infoBuild = infoBuild;
    }

    public ListBaseBean<FilterCommonItem> getSaleProgress() {
        return saleProgress;
    }

    public void setSaleProgress(ListBaseBean<FilterCommonItem> saleProgress) {
        this.saleProgress = saleProgress;
    }
}
