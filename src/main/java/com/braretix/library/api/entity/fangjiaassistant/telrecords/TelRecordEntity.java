/*
 * Wraps the incoming-call list response: BaseApiEntity supplies the status fields, and data holds
 * a nested Data with a total count and a list of TelRecord items.
 */
package com.braretix.library.api.entity.fangjiaassistant.telrecords;

import com.braretix.library.api.entity.BaseApiEntity;
import java.util.ArrayList;

/**
 * 来电记录列表，data: {iTotalNum, list:[TelRecord]}
 */
public class TelRecordEntity extends BaseApiEntity {
    private Data data;

    public TelRecordEntity() {
    }

    public TelRecordEntity(String msg) {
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
         * Total count carried in the response, separate from how many items list actually holds.
         */
        private int iTotalNum;
        /**
         * Stays null when the response has no list, since nothing here initializes it.
         */
        private ArrayList<TelRecord> list;

        public int getiTotalNum() {
            return iTotalNum;
        }

        public void setiTotalNum(int iTotalNum) {
            this.iTotalNum = iTotalNum;
        }

        public ArrayList<TelRecord> getList() {
            return list;
        }

        public void setList(ArrayList<TelRecord> list) {
            this.list = list;
        }
    }
}
