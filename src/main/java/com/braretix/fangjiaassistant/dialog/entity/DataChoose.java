/*
 * Holds one selectable option: a description string and an integer value, each read and written
 * through plain getters and setters.
 */
package com.braretix.fangjiaassistant.dialog.entity;

public class DataChoose {

    // 描述
    private String dataDes;
    // 数值
    private int dataID;

    public String getDataDes() {
        return dataDes;
    }

    public void setDataDes(String dataDes) {
        this.dataDes = dataDes;
    }

    public int getDataID() {
        return dataID;
    }

    public void setDataID(int dataID) {
        this.dataID = dataID;
    }

}
