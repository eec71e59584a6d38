/*
 * Sales progress response for a building: the base code and message, plus a Data object. Data
 * holds the bound salesperson's name and avatar address, a total, and a list of SaleProgressItem
 * records. Each record can then be handed on singly because the item type is Serializable.
 */
package com.braretix.library.api.entity.fangjiaassistant.saleprogress;

import com.braretix.library.api.entity.BaseApiEntity;
import java.util.ArrayList;

/**
 * 楼盘销售进度，data: {sUserName, sHeadImg, iTotal, list:[SaleProgressItem]}
 */
public class SaleProgressEntity extends BaseApiEntity {
    private Data data;

    public SaleProgressEntity() {
    }

    /**
     * Failure constructor: code is -1, isOk() is false and getData() is null, so the salesperson
     * fields cannot be read either.
     */
    public SaleProgressEntity(String msg) {
        super(msg);
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * sUserName、sHeadImg 为楼盘绑定的销售
     */
    public static class Data {
        private String sUserName;
        /**
         * Avatar image address string; null when absent.
         */
        private String sHeadImg;
        /**
         * Defaults to 0 when absent, and is not checked against list.size().
         */
        private int iTotal;
        /**
         * Null when absent. The setter keeps the caller's list itself rather than a copy.
         */
        private ArrayList<SaleProgressItem> list;

        public String getsUserName() {
            return sUserName;
        }

        public void setsUserName(String sUserName) {
            this.sUserName = sUserName;
        }

        public String getsHeadImg() {
            return sHeadImg;
        }

        public void setsHeadImg(String sHeadImg) {
            this.sHeadImg = sHeadImg;
        }

        public int getiTotal() {
            return iTotal;
        }

        public void setiTotal(int iTotal) {
            this.iTotal = iTotal;
        }

        public ArrayList<SaleProgressItem> getList() {
            return list;
        }

        public void setList(ArrayList<SaleProgressItem> list) {
            this.list = list;
        }
    }
}
