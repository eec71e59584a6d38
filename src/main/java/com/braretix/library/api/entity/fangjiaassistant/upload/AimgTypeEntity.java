/*
 * Describes one image type as an integer ID with its description; unlike the response classes it
 * does not extend BaseApiEntity.
 */
package com.braretix.library.api.entity.fangjiaassistant.upload;

/**
 * 图片类型
 */
public class AimgTypeEntity {
    private int iImgTypeID;
    private String sImgTypeDes;

    public int getiImgTypeID() {
        return iImgTypeID;
    }

    public void setiImgTypeID(int iImgTypeID) {
        this.iImgTypeID = iImgTypeID;
    }

    public String getsImgTypeDes() {
        return sImgTypeDes;
    }

    public void setsImgTypeDes(String sImgTypeDes) {
        this.sImgTypeDes = sImgTypeDes;
    }
}
