/*
 * Publish-time filter options, each a string code with a label. For example, ONE_WEEK carries "7"
 * for the last seven days.
 */
package com.braretix.fangjiaassistant.business.filter.workdynamicfilter.data;

/**
 * 发布时间区间，编码为天数，不限为 0
 */
public enum TimeInterval {
    UNLIMITED("0", "不限"),
    ONE_DAY("1", "今天"),
    THREE_DAYS("3", "近三天"),
    ONE_WEEK("7", "近一周"),
    ONE_MONTH("30", "近一个月");

    private String code;
    private String name;

    TimeInterval(String code, String name) {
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
