/*
 * One feedback choice, pairing an int ID with its description text. The ID defaults to 0 and the
 * text to null until set.
 */
package com.braretix.library.api.entity.fangjiaassistant.saleprogress;

/**
 * 反馈选项（本地列表用）
 */
public class FeedbackBean {
    private int iFeedBackID;
    private String sFeedBackDes;

    public int getiFeedBackID() {
        return iFeedBackID;
    }

    public void setiFeedBackID(int iFeedBackID) {
        this.iFeedBackID = iFeedBackID;
    }

    public String getsFeedBackDes() {
        return sFeedBackDes;
    }

    public void setsFeedBackDes(String sFeedBackDes) {
        this.sFeedBackDes = sFeedBackDes;
    }
}
