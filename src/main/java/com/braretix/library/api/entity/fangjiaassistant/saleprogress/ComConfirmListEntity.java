/*
 * Business opportunity list response: the base code and message, plus a Data object with a total
 * and a list of ComConfrimBean. This is the same bean type that ComConfirmEntity carries singly.
 */
package com.braretix.library.api.entity.fangjiaassistant.saleprogress;

import com.braretix.library.api.entity.BaseApiEntity;
import java.util.ArrayList;

/**
 * 商机列表，data: {iTotal, list:[ComConfrimBean]}
 */
public class ComConfirmListEntity extends BaseApiEntity {
    private Data data;

    public ComConfirmListEntity() {
    }

    /**
     * Failure constructor: isOk() is false and getData() is null.
     */
    public ComConfirmListEntity(String msg) {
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
         * Defaults to 0 when absent, and is not compared with list.size().
         */
        private int iTotal;
        private ArrayList<ComConfrimBean> list;

        public int getiTotal() {
            return iTotal;
        }

        public void setiTotal(int iTotal) {
            this.iTotal = iTotal;
        }

        /**
         * Null when absent. The setter keeps the caller's list itself.
         */
        public ArrayList<ComConfrimBean> getList() {
            return list;
        }

        public void setList(ArrayList<ComConfrimBean> list) {
            this.list = list;
        }
    }
}
