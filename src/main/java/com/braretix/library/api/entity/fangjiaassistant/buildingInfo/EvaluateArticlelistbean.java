/*
 * Holds one article entry of an evaluation: an int id plus text, image, link, mark, author and
 * time strings, all stored and returned without checks.
 */
package com.braretix.library.api.entity.fangjiaassistant.buildingInfo;

public class EvaluateArticlelistbean {
    /**
     * Defaults to 0 until setiNewsID runs, so a zero id may mean the value was never filled in.
     */
    private int iNewsID;

    /**
     * Kept as a String; no parsing or format rule is applied to it here.
     */
    private String sTime;

    private String sText;

    private String sImgUrl;

    private String sJumpToUrl;

    private String sMarks;

    private String sAuthor;

    public void setsTime(String sTime) {
        this.sTime = sTime;
    }

    public void setSText(String sText) {
        this.sText = sText;
    }

    public void setSImgUrl(String sImgUrl) {
        this.sImgUrl = sImgUrl;
    }

    public void setSJumpToUrl(String sJumpToUrl) {
        this.sJumpToUrl = sJumpToUrl;
    }

    public void setiNewsID(int iNewsID) {
        this.iNewsID = iNewsID;
    }

    public String getsTime() {
        return sTime;
    }

    public String getsText() {
        return sText;
    }

    public String getsImgUrl() {
        return sImgUrl;
    }

    public String getsJumpToUrl() {
        return sJumpToUrl;
    }

    public int getiNewsID() {
        return iNewsID;
    }

    public String getsMarks() {
        return sMarks;
    }

    public void setsMarks(String sMarks) {
        this.sMarks = sMarks;
    }

    public String getsAuthor() {
        return sAuthor;
    }

    public void setsAuthor(String sAuthor) {
        this.sAuthor = sAuthor;
    }
}
