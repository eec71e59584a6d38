/*
 * Describes one incoming-call record: the caller number, the time as text, a numeric status and a
 * text form of that status.
 */
package com.braretix.library.api.entity.fangjiaassistant.telrecords;

/**
 * 来电记录
 */
public class TelRecord {
    private String sTelNum;
    private String sTime;
    private int iStatus; // 1 未接
    /**
     * Text form of the status, held apart from iStatus; nothing in this class keeps the two in
     * step.
     */
    private String sStatus;

    public String getsTelNum() {
        return sTelNum;
    }

    public void setsTelNum(String sTelNum) {
        this.sTelNum = sTelNum;
    }

    public String getsTime() {
        return sTime;
    }

    public void setsTime(String sTime) {
        this.sTime = sTime;
    }

    public int getiStatus() {
        return iStatus;
    }

    public void setiStatus(int iStatus) {
        this.iStatus = iStatus;
    }

    public String getsStatus() {
        return sStatus;
    }

    public void setsStatus(String sStatus) {
        this.sStatus = sStatus;
    }
}
