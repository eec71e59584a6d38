/*
 * House type section of a building detail, wrapping only a list of HouseTypeItem entries. The list
 * is null when absent.
 */
package com.braretix.library.api.entity.fangjiaassistant.buildingInfo;

import java.util.ArrayList;

/**
 * 楼盘详情中的户型部分
 */
public class HouseTypeBean {
    private ArrayList<HouseTypeItem> list;

    public ArrayList<HouseTypeItem> getList() {
        return list;
    }

    public void setList(ArrayList<HouseTypeItem> list) {
        this.list = list;
    }
}
