/*
 * Article score filter options: each constant pairs a string code with a Chinese label, where "0"
 * means no score filter.
 */
package com.braretix.fangjiaassistant.business.filter.articlefilter.data;

/**
 * 文章评分状态，编码即接口参数 scoreStatus
 */
public enum ScoreStatus {
    STATUS_ALL("0", "全部"),
    STATUS_NOT_DONE("1", "未评分"),
    STATUS_DONE("2", "已评分");

    private String code;
    private String name;

    ScoreStatus(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
