/*
 * Four remark choices, each an int code 0 to 3 with a label. Because codes equal list order, a
 * picked index maps straight to one constant.
 */
package com.braretix.fangjiaassistant.business.infobuild.data;

/**
 * 楼盘定位的备注信息，编码与列表位置相同；名称即上报的 sRemarkInfo
 */
public enum ReportBuildingRemarkInfo {
    SALES_OFFICE(0, "售楼处"),
    PROJECT_SITE(1, "项目现场"),
    SHOW_FLAT(2, "样板房"),
    OTHER(3, "其他");

    private int code;
    private String name;

    ReportBuildingRemarkInfo(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
