/*
 * Region filter option that nests. Each item may hold child regions of the same type, which forms
 * a tree.
 */
package com.braretix.library.api.entity.fangjiaassistant.filterdata;

import java.util.ArrayList;

/**
 * 区域筛选项
 */
public class FilterRegionItem {
    private String sCodeID;
    private String sName;
    /**
     * Null when absent. Code walking the tree should treat null like an empty list before
     * recursing into each child.
     */
    private ArrayList<FilterRegionItem> children; // 下级区域

    public String getsCodeID() {
        return sCodeID;
    }

    public void setsCodeID(String sCodeID) {
        this.sCodeID = sCodeID;
    }

    public String getsName() {
        return sName;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    public ArrayList<FilterRegionItem> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<FilterRegionItem> children) {
        this.children = children;
    }
}
