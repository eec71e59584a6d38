/*
 * A TextView tab that owns its popup content: a horizontal LinearLayout with the first-level list
 * and, for two-level tabs, a second list beside it. mGroupWrap is always the first list, while
 * mWrap is the list whose row is the final choice: the same list in single mode, the added child
 * list after setDoubleList. Clicking a group row shows its children from mChildData by index and
 * clears the child selection. pick marks a row selected and, unless isFixedTitle, copies its name
 * into the tab text before listeners run.
 */
package com.melbetor.library.widget.select.depend;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melbetor.library.widget.select.depend.listener.OnItemClickListener;
import com.melbetor.library.widget.select.depend.listener.OnSubItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：SelectBar中的一个标签和它弹出的列表（单列表或两级列表）。
 * 选中一项后标签显示该项名称（isFixedTitle 时不变），再回调监听。
 */
public class SelectTab extends TextView {

    private final LinearLayout mContentView;// 弹出的列表
    private final SelectListWrap mGroupWrap;// 一级列表
    private SelectListWrap mWrap;// 选项所在的列表：单列表时就是一级列表，两级时是二级列表
    /**
     * Entry i holds the children of group row i.
     */
    private List<List<SelectItemModel>> mChildData = new ArrayList<List<SelectItemModel>>();
    private boolean isFixedTitle;

    public SelectTab(Context context, String title) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        setText(title);
        mContentView = new LinearLayout(context);
        mContentView.setBackgroundColor(Color.WHITE);
        mGroupWrap = new SelectListWrap(context);
        mWrap = mGroupWrap;
        addList(mGroupWrap);
    }

    private void addList(SelectListWrap wrap) {
        // Width 0 with weight 1 makes the lists share the popup width evenly.
        mContentView.addView(wrap.getListView(), new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * 单列表
     */
    public void setSingleList(List<SelectItemModel> data, final OnItemClickListener listener) {
        mGroupWrap.setItemData(data);
        mGroupWrap.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // pick runs before the listener, so the tab text and highlight are already updated
                // when the callback runs.
                SelectItemModel item = pick(mGroupWrap, position);
                if (listener != null) {
                    listener.OnItemClick(mGroupWrap.getListView(), item, position);
                }
            }
        });
    }

    /**
     * 两级列表，childData 的第i项是一级列表第i项的子项
     */
    public void setDoubleList(List<SelectItemModel> groupData, List<List<SelectItemModel>> childData,
                              final OnSubItemClickListener listener, boolean isFixedTitle) {
        this.isFixedTitle = isFixedTitle;
        mWrap = new SelectListWrap(getContext());
        mWrap.getListView().setBackgroundColor(0xFFF5F5F5);
        addList(mWrap);
        // Runs after mWrap points at the new child list, so the children land in it.
        updateDoubleList(groupData, childData);
        mGroupWrap.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SelectItemModel item = mGroupWrap.getItemAdapter().getItem(position);
                showChildren(position);
                // 没有子项的一级项本身就是选中的结果
                if (mWrap.getItemData().isEmpty()) {
                    pick(mGroupWrap, position);
                }
                if (listener != null) {
                    listener.OnGroupItemClick(mGroupWrap.getListView(), item, position);
                }
            }
        });
        mWrap.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SelectItemModel item = pick(mWrap, position);
                if (listener != null) {
                    listener.OnItemClick(mWrap.getListView(), item, position);
                }
            }
        });
    }

    public void updateDoubleList(List<SelectItemModel> groupData, List<List<SelectItemModel>> childData) {
        mChildData = childData == null ? new ArrayList<List<SelectItemModel>>() : childData;
        mGroupWrap.setItemData(groupData);
        // Keeps the previous group selection; -1, meaning none yet, becomes 0 so the first group's
        // children are shown.
        showChildren(Math.max(0, mGroupWrap.getSelectedItemPosition()));
    }

    private void showChildren(int groupPosition) {
        mGroupWrap.setSelectedItemPosition(groupPosition);
        // A group without an entry in mChildData gets an empty child list through setItemData.
        mWrap.setItemData(groupPosition < mChildData.size() ? mChildData.get(groupPosition) : null);
        // Every group change, including one from updateDoubleList, clears the child selection.
        mWrap.setSelectedItemPosition(-1);
    }

    private SelectItemModel pick(SelectListWrap wrap, int position) {
        SelectItemModel item = wrap.getItemAdapter().getItem(position);
        wrap.setSelectedItemPosition(position);
        if (!isFixedTitle) {
            // isFixedTitle stays false for single-list tabs, since only setDoubleList sets it.
            setText(item.getName());
        }
        return item;
    }

    public SelectListWrap getGroupWrap() {
        return mGroupWrap;
    }

    public SelectListWrap getWrap() {
        return mWrap;
    }

    public View getContentView() {
        return mContentView;
    }

    public void setSelectedColor(int color) {
        mGroupWrap.setSelectedColor(color);
        // In single-list mode both fields hold the same wrap, which then gets the colour twice.
        mWrap.setSelectedColor(color);
    }
}
