/*
 * Evaluation section of a building detail: a report ID, progress text, a report score and an
 * article count. The last three are all kept as strings.
 */
package com.braretix.library.api.entity.fangjiaassistant.buildingInfo;

/**
 * 楼盘详情中的评测部分
 */
public class EvaluateBean {
    /**
     * Defaults to 0 when absent, which falls outside the viewable range of values above zero.
     */
    private int iEvaluationID; // 评测报告ID，大于0时可查看
    private String sCompleteProgressDes;
    /**
     * Nothing here parses the score. A caller that converts it to a number must allow for null or
     * non-numeric text.
     */
    private String sMarkOfReport; // 报告评分，数字字符串
    /**
     * The article count is held as text, not an int, so it is shown exactly as received.
     */
    private String sNumOfEvaluateArticle;

    public int getiEvaluationID() {
        return iEvaluationID;
    }

    public void setiEvaluationID(int iEvaluationID) {
        this.iEvaluationID = iEvaluationID;
    }

    public String getsCompleteProgressDes() {
        return sCompleteProgressDes;
    }

    public void setsCompleteProgressDes(String sCompleteProgressDes) {
        this.sCompleteProgressDes = sCompleteProgressDes;
    }

    public String getsMarkOfReport() {
        return sMarkOfReport;
    }

    public void setsMarkOfReport(String sMarkOfReport) {
        this.sMarkOfReport = sMarkOfReport;
    }

    public String getsNumOfEvaluateArticle() {
        return sNumOfEvaluateArticle;
    }

    public void setsNumOfEvaluateArticle(String sNumOfEvaluateArticle) {
        this.sNumOfEvaluateArticle = sNumOfEvaluateArticle;
    }
}
