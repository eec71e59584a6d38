/*
 * Holds one filter list entry: an id and display name fixed at construction plus a tag the caller
 * may set; the lists show the name, and the whole item is passed to click listeners.
 */
package com.melbetor.library.widget.select.depend;

/**
 * 说明：筛选列表的一项：ID、名称和调用者自用的标记。
 */
public class SelectItemModel {

    private String id;
    private String name;
    private String tag;

    public SelectItemModel(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
