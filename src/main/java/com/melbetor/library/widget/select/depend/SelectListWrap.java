/*
 * Wraps a ListView and its adapter and keeps one selected position; each row is a padded TextView
 * showing the item name, with the selected row drawn in the selected colour on light grey.
 * Changing the data, the selection or the colour calls notifyDataSetChanged so all rows are
 * redrawn. The wrap never changes its selection on its own; SelectTab sets it on clicks.
 */
package com.melbetor.library.widget.select.depend;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：筛选弹窗中的一个列表，记住选中的位置。
 */
public class SelectListWrap {

    private final ListView mListView;
    private final ItemAdapter mItemAdapter = new ItemAdapter();
    /**
     * -1 means nothing selected; setItemData does not change this value.
     */
    private int mSelectedPosition = -1;
    private int mSelectedColor = 0xFF057AFB;// 选中项的文字颜色

    public SelectListWrap(Context context) {
        mListView = new ListView(context);
        mListView.setAdapter(mItemAdapter);
    }

    public ListView getListView() {
        return mListView;
    }

    public ItemAdapter getItemAdapter() {
        return mItemAdapter;
    }

    public List<SelectItemModel> getItemData() {
        // Returns the adapter's list itself; SelectTab checks whether it is empty to decide if a
        // group has children.
        return mItemAdapter.mData;
    }

    public void setItemData(List<SelectItemModel> data) {
        // null becomes an empty list so getCount and isEmpty keep working.
        mItemAdapter.mData = data == null ? new ArrayList<SelectItemModel>() : data;
        mItemAdapter.notifyDataSetChanged();
    }

    public int getSelectedItemPosition() {
        return mSelectedPosition;
    }

    public void setSelectedItemPosition(int position) {
        mSelectedPosition = position;
        mItemAdapter.notifyDataSetChanged();
    }

    public void setSelectedColor(int color) {
        mSelectedColor = color;
        mItemAdapter.notifyDataSetChanged();
    }

    public class ItemAdapter extends BaseAdapter {

        /**
         * Assigned by the outer class in setItemData.
         */
        private List<SelectItemModel> mData = new ArrayList<SelectItemModel>();

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public SelectItemModel getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are TextViews created below, so the cast holds, and padding and
            // gravity are set only when a row is first made.
            TextView tv = (TextView) convertView;
            if (tv == null) {
                tv = new TextView(parent.getContext());
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                        parent.getResources().getDisplayMetrics());
                tv.setPadding(padding, padding, padding, padding);
                tv.setGravity(Gravity.CENTER_VERTICAL);
            }
            tv.setText(getItem(position).getName());
            // Colours are set on every bind so a recycled row does not keep the look of a
            // previously selected one.
            tv.setTextColor(position == mSelectedPosition ? mSelectedColor : 0xFF333333);
            tv.setBackgroundColor(position == mSelectedPosition ? 0xFFF5F5F5 : Color.WHITE);
            return tv;
        }
    }
}
