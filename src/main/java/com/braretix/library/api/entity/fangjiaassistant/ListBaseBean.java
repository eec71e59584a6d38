/*
 * Holds a named group and its list of items of type T. Response entities use it as their data
 * payload, with T set to the item bean.
 */
package com.braretix.library.api.entity.fangjiaassistant;

import java.util.ArrayList;

/**
 * 名称加列表的通用结构：{sName, list}。只带列表的 data 也用它（没有 sName）。
 */
public class ListBaseBean<T> {
    private String sName; // 分组名称
    /**
     * Null when absent. The setter keeps the caller's list itself rather than a copy.
     */
    private ArrayList<T> list;

    public String getsName() {
        return sName;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    public ArrayList<T> getList() {
        return list;
    }

    public void setList(ArrayList<T> list) {
        this.list = list;
    }
}
