/*
 * Submission body for project execution, carrying only the opportunity ID. That ID defaults to 0
 * if never set.
 */
package com.braretix.library.api.entity.fangjiaassistant.saleprogress;

/**
 * 项目执行，以 JSON 提交
 */
public class ProjectExcuteBean {
    private int iProcessID; // 商机ID

    public int getiProcessID() {
        return iProcessID;
    }

    public void setiProcessID(int iProcessID) {
        this.iProcessID = iProcessID;
    }
}
