/*
 * Carries a refresh kind and an optional string payload for the event bus; the one-argument
 * constructor leaves data null, so readers of getData must expect null.
 */
package com.braretix.fangjiaassistant.base.envetbus.entity;

/**
 * 刷新事件：1 销售进度，2 信息建设，3 文章列表，4 楼盘封面（data 为封面地址）
 */
public class RefreashEvent {
    private int type;
    private String data;

    public RefreashEvent(int type) {
        this.type = type;
    }

    public RefreashEvent(int type, String data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public String getData() {
        return data;
    }
}
