/*
 * Plain holder for one search keyword with its source and type codes.
 */
package com.braretix.fangjiaassistant.base.envetbus.entity;

public class SearchKeyWordData {
    public String keyword;
    public int source;
    public int type;// 历史，楼盘还是扩展点
}
