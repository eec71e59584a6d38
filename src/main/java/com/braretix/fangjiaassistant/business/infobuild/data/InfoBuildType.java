/*
 * Enumerates six kinds of information-building task, each pairing a numeric code, numbered 1 to 6
 * in declaration order, with a display name.
 */
package com.braretix.fangjiaassistant.business.infobuild.data;

public enum InfoBuildType {
    BUILDING_LOCATION(1, "楼盘定位"),
    WRITE_EVALUATION_REPORT(2, "撰写评测报告"),
    WRITE_EVALUATION_ARTICLE(3, "撰写评测文章"),
    UPLOAD_BUILDING_PIC(4, "上传楼盘图片"),
    MAINTENANCE_PROJECT(5, "项目维护"),
    PRICE_EVALUATION(6, "价格评测");
    private int code;

    public int getCode() {
        return code;
    }

    private String name;

    private InfoBuildType(int code, String name) {
        this.code = code;
        this.name = name;
    }


    public String getName() {
        return name;
    }

}
