/*
 * Holds one album category: its numeric ID, its display name and the image address strings that
 * belong to it.
 */
package com.braretix.library.api.entity.fangjiaassistant.buildingInfo;

import java.util.ArrayList;

/**
 * 相册的一个分类
 */
public class AlbumBean {
    /**
     * An int, so a missing ID reads as 0.
     */
    private int iCateID; // 分类ID
    private String sCateName; // 分类名称
    /**
     * Null when absent, not an empty list. The setter keeps the caller's list itself, so later
     * changes to that list show through the getter.
     */
    private ArrayList<String> aAlbumImgs; // 图片地址

    public int getiCateID() {
        return iCateID;
    }

    public void setiCateID(int iCateID) {
        this.iCateID = iCateID;
    }

    public String getsCateName() {
        return sCateName;
    }

    public void setsCateName(String sCateName) {
        this.sCateName = sCateName;
    }

    public ArrayList<String> getaAlbumImgs() {
        return aAlbumImgs;
    }

    public void setaAlbumImgs(ArrayList<String> aAlbumImgs) {
        this.aAlbumImgs = aAlbumImgs;
    }
}
