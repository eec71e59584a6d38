/*
 * Holds completeness counters and two percentages for a data table, with getters and setters and
 * no computation.
 */
package com.braretix.library.api.entity.fangjiaassistant.datatable;

/**
 * 完整度：
 */

public class InfoBuildDataBean {

    /**
     * Each count defaults to 0 and accepts any int, negatives included, since the setters do no
     * checks.
     */
    private int iArticle; //文章数量
    private int iEvaluate; //点评数量
    private int iPrice; //价格设置数量
    private int iOnline; //上线楼盘数量
    private int iPassAudit; //通过审核数量

    /**
     * Despite the i prefix this is a float, and nothing here derives it from iEvaluate or any
     * other count; it is only what setiEvaluatePercents stored.
     */
    private float iEvaluatePercents; //点评资讯百分比

    /**
     * Also a float set directly; its scale, fraction or whole percent, is not fixed by this class.
     */
    private float iArticlePercents; //资讯参数百分比

    public int getiArticle() {
        return iArticle;
    }

    public void setiArticle(int iArticle) {
        this.iArticle = iArticle;
    }

    public int getiEvaluate() {
        return iEvaluate;
    }

    public void setiEvaluate(int iEvaluate) {
        this.iEvaluate = iEvaluate;
    }

    public int getiOnline() {
        return iOnline;
    }

    public void setiOnline(int iOnline) {
        this.iOnline = iOnline;
    }

    public int getiPassAudit() {
        return iPassAudit;
    }

    public void setiPassAudit(int iPassAudit) {
        this.iPassAudit = iPassAudit;
    }

    public int getiPrice() {
        return iPrice;
    }

    public void setiPrice(int iPrice) {
        this.iPrice = iPrice;
    }

    public float getiEvaluatePercents() {
        return iEvaluatePercents;
    }

    public void setiEvaluatePercents(float iEvaluatePercents) {
        this.iEvaluatePercents = iEvaluatePercents;
    }

    public float getiArticlePercents() {
        return iArticlePercents;
    }

    public void setiArticlePercents(float iArticlePercents) {
        this.iArticlePercents = iArticlePercents;
    }
}
