/*
 * Wraps the response listing image-upload purposes and their types; status fields come from
 * BaseApiEntity and data holds an AimgTypeBean.
 */
package com.braretix.library.api.entity.fangjiaassistant.upload;

import com.braretix.library.api.entity.BaseApiEntity;

/**
 * 上传图片的用途和类型，data: AimgTypeBean
 */
public class ImageTypeEntity extends BaseApiEntity {
    private AimgTypeBean data;

    public ImageTypeEntity() {
    }

    public ImageTypeEntity(String msg) {
        super(msg);
    }

    public AimgTypeBean getData() {
        return data;
    }

    public void setData(AimgTypeBean data) {
        this.data = data;
    }
}
