/*
 * Holds one category entry for the album navigation bar: an int type and a display name, both
 * fixed at construction.
 */
package com.braretix.fangjiaassistant.business.album.entity;

/**
 * 相册分类导航项，type 为分类在列表中的位置
 */
public class Navigation {
    private int type;
    private String name;

    public Navigation(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
