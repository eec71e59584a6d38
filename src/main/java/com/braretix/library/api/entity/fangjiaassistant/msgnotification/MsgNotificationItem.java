/*
 * One message notification about a building: its ID and name, the message text, an update time,
 * and a water impoundment status with a real and an expected time string. The status code decides
 * which of the two time strings is meaningful.
 */
package com.braretix.library.api.entity.fangjiaassistant.msgnotification;

/**
 * 消息通知
 */
public class MsgNotificationItem {
    /**
     * An int, so a missing ID reads as 0.
     */
    private int iBuildingID;
    private String sBuildingName;
    private String sMsgDes;
    /**
     * Kept as text; nothing here parses it as a date.
     */
    private String sUpdateTime;
    /**
     * Any other value, including the default 0 when the field is absent, matches neither
     * documented case. Callers choosing which time to show need a fallback.
     */
    private int iImpoundmentStatus; // 1 实际蓄水，2 预计蓄水
    /**
     * Which of this and sExpectedImpoundmentTime applies is chosen by iImpoundmentStatus. The
     * unused one may be null.
     */
    private String sRealImpoundmentTime;
    private String sExpectedImpoundmentTime;

    public int getiBuildingID() {
        return iBuildingID;
    }

    public void setiBuildingID(int iBuildingID) {
        this.iBuildingID = iBuildingID;
    }

    public String getsBuildingName() {
        return sBuildingName;
    }

    public void setsBuildingName(String sBuildingName) {
        this.sBuildingName = sBuildingName;
    }

    public String getsMsgDes() {
        return sMsgDes;
    }

    public void setsMsgDes(String sMsgDes) {
        this.sMsgDes = sMsgDes;
    }

    public String getsUpdateTime() {
        return sUpdateTime;
    }

    public void setsUpdateTime(String sUpdateTime) {
        this.sUpdateTime = sUpdateTime;
    }

    public int getiImpoundmentStatus() {
        return iImpoundmentStatus;
    }

    public void setiImpoundmentStatus(int iImpoundmentStatus) {
        this.iImpoundmentStatus = iImpoundmentStatus;
    }

    public String getsRealImpoundmentTime() {
        return sRealImpoundmentTime;
    }

    public void setsRealImpoundmentTime(String sRealImpoundmentTime) {
        this.sRealImpoundmentTime = sRealImpoundmentTime;
    }

    public String getsExpectedImpoundmentTime() {
        return sExpectedImpoundmentTime;
    }

    public void setsExpectedImpoundmentTime(String sExpectedImpoundmentTime) {
        this.sExpectedImpoundmentTime = sExpectedImpoundmentTime;
    }
}
