/*
 * Wraps the city sales-dynamics list response: BaseApiEntity supplies the status fields, and data
 * is a nested Data holding a total count and a list of SaleProgressWorkDynamicItem entries.
 */
package com.braretix.library.api.entity.fangjiaassistant.workdynamic.list;

import com.braretix.library.api.entity.BaseApiEntity;
import java.util.ArrayList;

/**
 * 城市销售动态列表，data: {iTotal, list:[SaleProgressWorkDynamicItem]}
 */
public class SaleProgressWorkDynamicEntity extends BaseApiEntity {
    private Data data;

    public SaleProgressWorkDynamicEntity() {
    }

    public SaleProgressWorkDynamicEntity(String msg) {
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
         * Named iTotal here but iTotalNum in TelRecordEntity.Data, so the two nested Data classes
         * are not interchangeable even though they have the same shape.
         */
        private int iTotal;
        private ArrayList<SaleProgressWorkDynamicItem> list;

        public int getiTotal() {
            return iTotal;
        }

        public void setiTotal(int iTotal) {
            this.iTotal = iTotal;
        }

        public ArrayList<SaleProgressWorkDynamicItem> getList() {
            return list;
        }

        public void setList(ArrayList<SaleProgressWorkDynamicItem> list) {
            this.list = list;
        }
    }
}
