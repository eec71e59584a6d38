/*
 * Holds the list of image-upload purposes, each an ImageTypeBean with its own image types; it is
 * the data payload of ImageTypeEntity.
 */
package com.braretix.library.api.entity.fangjiaassistant.upload;

import java.util.ArrayList;

/**
 * 上传图片的用途列表
 */
public class AimgTypeBean {
    private ArrayList<ImageTypeBean> aUploadImgtype;

    public ArrayList<ImageTypeBean> getaUploadImgtype() {
        return aUploadImgtype;
    }

    public void setaUploadImgtype(ArrayList<ImageTypeBean> aUploadImgtype) {
        this.aUploadImgtype = aUploadImgtype;
    }
}
