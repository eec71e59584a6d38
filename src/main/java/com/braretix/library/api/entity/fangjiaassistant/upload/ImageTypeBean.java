/*
 * Describes one image-upload purpose and the image types allowed under it, the second level of the
 * purpose-to-type tree rooted at AimgTypeBean.
 */
package com.braretix.library.api.entity.fangjiaassistant.upload;

import java.util.ArrayList;

/**
 * 图片用途
 */
public class ImageTypeBean {
    private int iPurposeID;
    private String sPurposeDes;
    private ArrayList<AimgTypeEntity> aImgType; // 该用途下的图片类型

    public int getiPurposeID() {
        return iPurposeID;
    }

    public void setiPurposeID(int iPurposeID) {
        this.iPurposeID = iPurposeID;
    }

    public String getsPurposeDes() {
        return sPurposeDes;
    }

    public void setsPurposeDes(String sPurposeDes) {
        this.sPurposeDes = sPurposeDes;
    }

    public ArrayList<AimgTypeEntity> getaImgType() {
        return aImgType;
    }

    public void setaImgType(ArrayList<AimgTypeEntity> aImgType) {
        // Stores the caller's list itself, so later changes to that list show through getaImgType.
        this.aImgType = aImgType;
    }
}
