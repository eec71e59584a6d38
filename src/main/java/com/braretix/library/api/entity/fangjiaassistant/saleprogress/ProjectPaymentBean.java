/*
 * Payment node for one business opportunity: the opportunity ID and the selected payment node
 * code.
 */
package com.braretix.library.api.entity.fangjiaassistant.saleprogress;

/**
 * 项目回款节点，以 JSON 提交
 */
public class ProjectPaymentBean {
    private int iProcessID; // 商机ID
    /**
     * A new instance holds 0 here until initCode() sets the -1 marker, so the two states are not
     * the same.
     */
    private int iProjectPaymentCode; // 回款节点

    public int getiProcessID() {
        return iProcessID;
    }

    public void setiProcessID(int iProcessID) {
        this.iProcessID = iProcessID;
    }

    public int getiProjectPaymentCode() {
        return iProjectPaymentCode;
    }

    public void setiProjectPaymentCode(int iProjectPaymentCode) {
        this.iProjectPaymentCode = iProjectPaymentCode;
    }

    /**
     * 节点设为未选择（-1）
     */
    public void initCode() {
        iProjectPaymentCode = -1;
    }
}
