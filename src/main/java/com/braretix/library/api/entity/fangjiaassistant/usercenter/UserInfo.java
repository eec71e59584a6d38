/*
 * Holds the logged-in user, both as the data payload of UserInfoEntity and as a table row. It
 * stores the account and token that identify requests, role and child role codes, a single city ID
 * and a text list of viewable city IDs, plus display fields for city name, head image, title and
 * user name.
 */
package com.braretix.library.api.entity.fangjiaassistant.usercenter;

/**
 * 登录用户。也是 DbUtils 的表，字段名即列名。
 */
public class UserInfo {
    /**
     * ApiUtil.getUserKeyValueFJZS sends this account as the userid parameter, alongside sToken as
     * token.
     */
    private String sAccount;
    private String sToken;
    private int iRole; // UserRole
    private int iChildRole; // UserChildRole
    /**
     * A single city ID, distinct from sCityID, which holds every viewable city as text such as
     * "1,3" for two cities.
     */
    private int iCityID;
    private String sCityID; // 可查看的城市ID，逗号分隔
    private String sCityName;
    private String sHeadImg;
    private String sTitle;
    private String sUserName;

    /**
     * Renaming any field here also renames its table column, since field names serve as column
     * names.
     */
    public UserInfo() {
    }

    public String getsAccount() {
        return sAccount;
    }

    public void setsAccount(String sAccount) {
        this.sAccount = sAccount;
    }

    public String getsToken() {
        return sToken;
    }

    public void setsToken(String sToken) {
        this.sToken = sToken;
    }

    public int getiRole() {
        return iRole;
    }

    public void setiRole(int iRole) {
        this.iRole = iRole;
    }

    public int getiChildRole() {
        return iChildRole;
    }

    public void setiChildRole(int iChildRole) {
        this.iChildRole = iChildRole;
    }

    public int getiCityID() {
        return iCityID;
    }

    public void setiCityID(int iCityID) {
        this.iCityID = iCityID;
    }

    public String getsCityID() {
        return sCityID;
    }

    public void setsCityID(String sCityID) {
        this.sCityID = sCityID;
    }

    public String getsCityName() {
        return sCityName;
    }

    public void setsCityName(String sCityName) {
        this.sCityName = sCityName;
    }

    public String getsHeadImg() {
        return sHeadImg;
    }

    public void setsHeadImg(String sHeadImg) {
        this.sHeadImg = sHeadImg;
    }

    public String getsTitle() {
        return sTitle;
    }

    public void setsTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public String getsUserName() {
        return sUserName;
    }

    public void setsUserName(String sUserName) {
        this.sUserName = sUserName;
    }
}
