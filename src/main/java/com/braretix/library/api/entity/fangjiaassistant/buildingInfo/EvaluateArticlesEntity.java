/*
 * Evaluation article list response: the base code and message, plus a Data object carrying a total
 * count and a list of article beans.
 */
package com.braretix.library.api.entity.fangjiaassistant.buildingInfo;

import com.braretix.library.api.entity.BaseApiEntity;
import java.util.ArrayList;

/**
 * 评测文章列表，data: {iTotalNum, list:[EvaluateArticlelistbean]}
 */
public class EvaluateArticlesEntity extends BaseApiEntity {
    private Data data;

    public EvaluateArticlesEntity() {
    }

    /**
     * Failure path: code is -1, so isOk() is false and getData() returns null.
     */
    public EvaluateArticlesEntity(String msg) {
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
         * Defaults to 0 when the field is absent. It is a separate number from list.size(), and
         * nothing here checks one against the other.
         */
        private int iTotalNum;
        private ArrayList<EvaluateArticlelistbean> list;

        public int getiTotalNum() {
            return iTotalNum;
        }

        public void setiTotalNum(int iTotalNum) {
            this.iTotalNum = iTotalNum;
        }

        /**
         * Null when absent. Check it before iterating, even when iTotalNum is above 0.
         */
        public ArrayList<EvaluateArticlelistbean> getList() {
            return list;
        }

        public void setList(ArrayList<EvaluateArticlelistbean> list) {
            this.list = list;
        }
    }
}
