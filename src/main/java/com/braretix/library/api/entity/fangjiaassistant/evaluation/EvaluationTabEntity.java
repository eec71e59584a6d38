/*
 * Evaluation report chapter response: the base code and message, plus a Data object whose only
 * content is the chapter list.
 */
package com.braretix.library.api.entity.fangjiaassistant.evaluation;

import com.braretix.library.api.entity.BaseApiEntity;
import java.util.ArrayList;

/**
 * 评测报告章节，data: {chapter:[ChapterItem]}
 */
public class EvaluationTabEntity extends BaseApiEntity {
    private Data data;

    public EvaluationTabEntity() {
    }

    /**
     * Failure constructor: isOk() is false and getData() is null.
     */
    public EvaluationTabEntity(String msg) {
        super(msg);
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * chapter 为章节列表
     */
    public static class Data {
        /**
         * Null when absent. Order is kept as received, because nothing here sorts it.
         */
        private ArrayList<ChapterItem> chapter;

        public ArrayList<ChapterItem> getChapter() {
            return chapter;
        }

        public void setChapter(ArrayList<ChapterItem> chapter) {
            this.chapter = chapter;
        }
    }
}
