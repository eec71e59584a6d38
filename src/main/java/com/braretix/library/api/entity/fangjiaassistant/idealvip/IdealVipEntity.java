/*
 * Prospective member list response: the base code and message, plus a Data object holding a total
 * count and a list of IdealVip records.
 */
package com.braretix.library.api.entity.fangjiaassistant.idealvip;

import com.braretix.library.api.entity.BaseApiEntity;
import java.util.ArrayList;

/**
 * 意向会员列表，data: {iTotalNum, list:[IdealVip]}
 */
public class IdealVipEntity extends BaseApiEntity {
    private Data data;

    public IdealVipEntity() {
    }

    /**
     * Failure constructor: code is -1, isOk() is false and getData() is null.
     */
    public IdealVipEntity(String msg) {
        super(msg);
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * iTotalNum 为总条数
     */
    public static class Data {
        /**
         * Defaults to 0 if absent. It is not checked against list.size().
         */
        private int iTotalNum;
        /**
         * Null when absent. The setter keeps the caller's list itself, with no copy.
         */
        private ArrayList<IdealVip> list;

        public int getiTotalNum() {
            return iTotalNum;
        }

        public void setiTotalNum(int iTotalNum) {
            this.iTotalNum = iTotalNum;
        }

        public ArrayList<IdealVip> getList() {
            return list;
        }

        public void setList(ArrayList<IdealVip> list) {
            this.list = list;
        }
    }
}
