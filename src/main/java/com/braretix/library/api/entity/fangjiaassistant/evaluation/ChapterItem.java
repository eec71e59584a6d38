/*
 * One chapter of an evaluation report: an int code, a name and a ready-to-use page address.
 */
package com.braretix.library.api.entity.fangjiaassistant.evaluation;

/**
 * 评测报告的一章
 */
public class ChapterItem {
    /**
     * Declared as an int, so a missing code reads as 0.
     */
    private int sChapterCode; // 章节编号
    private String sChapterName;
    /**
     * Use it as given. Appending the same parameters again would duplicate them.
     */
    private String sPageUrl; // 章节页面地址，已带参数

    public int getsChapterCode() {
        return sChapterCode;
    }

    public void setsChapterCode(int sChapterCode) {
        this.sChapterCode = sChapterCode;
    }

    public String getsChapterName() {
        return sChapterName;
    }

    public void setsChapterName(String sChapterName) {
        this.sChapterName = sChapterName;
    }

    public String getsPageUrl() {
        return sPageUrl;
    }

    public void setsPageUrl(String sPageUrl) {
        this.sPageUrl = sPageUrl;
    }
}
