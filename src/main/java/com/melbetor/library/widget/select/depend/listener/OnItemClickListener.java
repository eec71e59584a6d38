/*
 * Callback for a final choice, receiving the list, the chosen item and its row; SelectTab calls it
 * after updating the tab text and highlight.
 */
package com.melbetor.library.widget.select.depend.listener;

import android.widget.ListView;

import com.melbetor.library.widget.select.depend.SelectItemModel;

/**
 * 说明：单列表或二级列表中选中一项的回调。
 */
public interface OnItemClickListener {
    void OnItemClick(ListView lv, SelectItemModel item, int position);
}
