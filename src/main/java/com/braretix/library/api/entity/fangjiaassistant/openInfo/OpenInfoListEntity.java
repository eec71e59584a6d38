/*
 * Opening information list response: the base code and message, plus a Data object with a total
 * and a list of OpenInfoItem records.
 */
package com.braretix.library.api.entity.fangjiaassistant.openInfo;

import com.braretix.library.api.entity.BaseApiEntity;
import java.util.ArrayList;

/**
 * 开盘信息列表，data: {iTotal, list:[OpenInfoItem]}
 */
public class OpenInfoListEntity extends BaseApiEntity {
    private Data data;

    public OpenInfoListEntity() {
    }

    /**
     * Failure constructor: code is -1, isOk() is false and getData() is null.
     */
    public OpenInfoListEntity(String msg) {
        super(msg);
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * iTotal 为总条数
     */
    public static class Data {
        /**
         * Defaults to 0 when absent, and is not checked against list.size().
         */
        private int iTotal;
        private ArrayList<OpenInfoItem> list;

        public int getiTotal() {
            return iTotal;
        }

        public void setiTotal(int iTotal) {
            this.iTotal = iTotal;
        }

        /**
         * Null when absent. The setter keeps the caller's list itself.
         */
        public ArrayList<OpenInfoItem> getList() {
            return list;
        }

        public void setList(ArrayList<OpenInfoItem> list) {
            this.list = list;
        }
    }
}
