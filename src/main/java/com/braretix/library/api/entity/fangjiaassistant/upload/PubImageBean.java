/*
 * Pairs one image's local path with its upload outcome, so callers can test getCricUploadResult()
 * to split pending images from finished ones.
 */
package com.braretix.library.api.entity.fangjiaassistant.upload;

import com.braretix.library.api.entity.upload.CricUploadResult;

/**
 * 待上传的图片
 */
public class PubImageBean {
    private String sImageUrl; // 本地图片路径
    private CricUploadResult cricUploadResult; // 上传成功后的结果，未上传为 null

    public String getsImageUrl() {
        return sImageUrl;
    }

    public void setsImageUrl(String sImageUrl) {
        this.sImageUrl = sImageUrl;
    }

    public CricUploadResult getCricUploadResult() {
        return cricUploadResult;
    }

    /**
     * The stored result carries sFile, the file identifier returned by the upload.
     */
    public void setCricUploadResult(CricUploadResult cricUploadResult) {
        this.cricUploadResult = cricUploadResult;
    }
}
