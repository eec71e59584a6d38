package com.braretix.library.api.entity;

/**
 * 接口返回的公共部分：{"code": int, "msg": String, "data": ...}，data 由子类声明。
 * code 为 200 表示成功，20000 表示 token 失效。
 */
public class BaseApiEntity {
    private static final int CODE_OK = 200;

    private int iCode; // 返回码
    private String sMsg; // 提示信息

    public BaseApiEntity() {
    }

    /**
     * 请求失败时由 BaseApi 调用：只带错误信息，code 为 -1，isOk() 为 false
     */
    public BaseApiEntity(String msg) {
        this.iCode = -1;
        this.sMsg = msg;
    }

    public int getCode() {
        return iCode;
    }

    public void setCode(int code) {
        this.iCode = code;
    }

    public String getMsg() {
        return sMsg;
    }

    public void setMsg(String msg) {
        this.sMsg = msg;
    }

    public boolean isOk() {
        return iCode == CODE_OK;
    }
}
