/*
 * Contract exchange node for one business opportunity: the opportunity ID and the selected node
 * code.
 */
package com.braretix.library.api.entity.fangjiaassistant.saleprogress;

/**
 * 合同流转节点，以 JSON 提交
 */
public class ContractExchangeBean {
    private int iProcessID; // 商机ID
    /**
     * A new instance holds 0 here until initCode() sets the -1 marker, so the two states differ.
     */
    private int iContractExchangeCode; // 合同流转节点

    public int getiProcessID() {
        return iProcessID;
    }

    public void setiProcessID(int iProcessID) {
        this.iProcessID = iProcessID;
    }

    public int getiContractExchangeCode() {
        return iContractExchangeCode;
    }

    public void setiContractExchangeCode(int iContractExchangeCode) {
        this.iContractExchangeCode = iContractExchangeCode;
    }

    /**
     * 节点设为未选择（-1）
     */
    public void initCode() {
        iContractExchangeCode = -1;
    }
}
