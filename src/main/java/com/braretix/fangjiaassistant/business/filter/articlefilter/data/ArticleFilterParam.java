/*
 * Holds the article filter's city ID and score status as plain strings.
 */
package com.braretix.fangjiaassistant.business.filter.articlefilter.data;

/**
 * 资讯筛选参数
 */
public class ArticleFilterParam {
    private String cityID;
    //评分
    private String scoreStatus;

    public String getCityID() {
        return cityID;
    }

    public void setCityID(String cityID) {
        this.cityID = cityID;
    }

    public String getScoreStatus() {
        return scoreStatus;
    }

    public void setScoreStatus(String scoreStatus) {
        this.scoreStatus = scoreStatus;
    }

    /**
     * A new instance starts with both fields null, so the score status only gets the STATUS_ALL
     * code once this runs.
     */
    public void initFilterParam() {
        this.cityID = null;
        this.scoreStatus = ScoreStatus.STATUS_ALL.getCode();
    }
}
