/*
 * Building list response: the base code and message, plus a Data object with a total and a list of
 * ProjectListItem entries.
 */
package com.braretix.library.api.entity.fangjiaassistant.project.projectlist;

import com.braretix.library.api.entity.BaseApiEntity;
import java.util.ArrayList;

/**
 * 楼盘列表，data: {iTotal, list:[ProjectListItem]}
 */
public class ProjectListEntity extends BaseApiEntity {
    private Data data;

    public ProjectListEntity() {
    }

    /**
     * Failure constructor: code is -1, so isOk() is false and data is null.
     */
    public ProjectListEntity(String msg) {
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
         * Defaults to 0 when absent. Nothing here checks it against list.size().
         */
        private int iTotal;
        private ArrayList<ProjectListItem> list;

        public int getiTotal() {
            return iTotal;
        }

        public void setiTotal(int iTotal) {
            this.iTotal = iTotal;
        }

        /**
         * Null when absent. Check it before iterating, even when iTotal is above 0.
         */
        public ArrayList<ProjectListItem> getList() {
            return list;
        }

        public void setList(ArrayList<ProjectListItem> list) {
            this.list = list;
        }
    }
}
