/*
 * Holds a file-upload result, the status fields from BaseApiEntity plus an sFile identifier; it
 * has the same fields as CricUploadResult.
 */
package com.braretix.library.api.entity.upload;

import com.braretix.library.api.entity.BaseApiEntity;

/**
 * 文件上传结果：{code, msg, sFile}
 */
public class UploadResult extends BaseApiEntity {
    private String sFile; // 文件标识

    public UploadResult() {
    }

    public UploadResult(String msg) {
        super(msg);
    }

    public String getsFile() {
        return sFile;
    }

    public void setsFile(String sFile) {
        this.sFile = sFile;
    }
}
