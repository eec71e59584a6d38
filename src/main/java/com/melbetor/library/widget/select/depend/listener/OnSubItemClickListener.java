/*
 * Callbacks for two-level tabs: OnGroupItemClick on every first-level click, after that group's
 * children are shown, and OnItemClick when a second-level row is picked.
 */
package com.melbetor.library.widget.select.depend.listener;

import android.widget.ListView;

import com.melbetor.library.widget.select.depend.SelectItemModel;

/**
 * 说明：两级列表的回调：点击一级项，选中二级项。
 */
public interface OnSubItemClickListener {
    void OnGroupItemClick(ListView lv, SelectItemModel item, int position);

    void OnItemClick(ListView lv, SelectItemModel item, int position);
}
