/*
 * Plain data holder with an int iCat and a String sUrl, each read and written through a getter and
 * setter with no checks.
 */
package com.melbetor.library.widget.photoview;

/**
 * 说明：相册中的一张图片：所属相册类别ID和图片地址。
 */
public class ImageItem {

    private int iCat;
    private String sUrl;

    public int getiCat() {
        return iCat;
    }

    public void setiCat(int iCat) {
        this.iCat = iCat;
    }

    public String getsUrl() {
        return sUrl;
    }

    public void setsUrl(String sUrl) {
        this.sUrl = sUrl;
    }
}
