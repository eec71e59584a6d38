/*
 * Notification list response: the base code and message, plus a Data object with a total and a
 * list of MsgNotificationItem entries.
 */
package com.braretix.library.api.entity.fangjiaassistant.msgnotification;

import com.braretix.library.api.entity.BaseApiEntity;
import java.util.ArrayList;

/**
 * 消息通知列表，data: {iTotal, list:[MsgNotificationItem]}
 */
public class MsgNotificationListEntity extends BaseApiEntity {
    private Data data;

    public MsgNotificationListEntity() {
    }

    /**
     * Failure constructor: code is -1, so isOk() is false and data is null.
     */
    public MsgNotificationListEntity(String msg) {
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
         * Named iTotal here, unlike iTotalNum in IdealVipEntity and EvaluateArticlesEntity.
         * Defaults to 0 when absent.
         */
        private int iTotal;
        private ArrayList<MsgNotificationItem> list;

        public int getiTotal() {
            return iTotal;
        }

        public void setiTotal(int iTotal) {
            this.iTotal = iTotal;
        }

        /**
         * Null when absent. Check it before iterating, whatever iTotal says.
         */
        public ArrayList<MsgNotificationItem> getList() {
            return list;
        }

        public void setList(ArrayList<MsgNotificationItem> list) {
            this.list = list;
        }
    }
}
