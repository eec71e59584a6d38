/*
 * One prospective member record: name, status text and update time. All are strings shown as
 * received, with no parsing.
 */
package com.braretix.library.api.entity.fangjiaassistant.idealvip;

/**
 * 意向会员
 */
public class IdealVip {
    private String sVipName;
    private String sVipStatus;
    /**
     * Kept as text, so any sorting by it is string order, not date order.
     */
    private String sUpdateTime;

    public String getsVipName() {
        return sVipName;
    }

    public void setsVipName(String sVipName) {
        this.sVipName = sVipName;
    }

    public String getsVipStatus() {
        return sVipStatus;
    }

    public void setsVipStatus(String sVipStatus) {
        this.sVipStatus = sVipStatus;
    }

    public String getsUpdateTime() {
        return sUpdateTime;
    }

    public void setsUpdateTime(String sUpdateTime) {
        this.sUpdateTime = sUpdateTime;
    }
}
