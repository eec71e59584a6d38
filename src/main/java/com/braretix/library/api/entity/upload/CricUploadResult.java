/*
 * Holds an image-upload result, the status fields from BaseApiEntity plus sFile; PubImageBean
 * keeps one of these once its image uploads.
 */
package com.braretix.library.api.entity.upload;

import com.braretix.library.api.entity.BaseApiEntity;

/**
 * 图片上传结果：{code, msg, sFile}。原样以 JSON 数组提交给 uploadSource。
 */
public class CricUploadResult extends BaseApiEntity {
    private String sFile; // 文件标识

    public CricUploadResult() {
    }

    public CricUploadResult(String msg) {
        super(msg);
    }

    public String getsFile() {
        return sFile;
    }

    public void setsFile(String sFile) {
        this.sFile = sFile;
    }
}
