/*
 * Generic list adapter that keeps its items in one ArrayList and leaves row creation to
 * subclasses. Replacing the data copies the new items into that same list and then refreshes.
 * Optional empty and error views are switched by a small view-state enum. A null-safe text setter
 * is provided for subclass rows.
 */
package com.braretix.fangjiaassistant.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * adapter基类
 */
public abstract class HBaseAdapter<T> extends BaseAdapter {
    public enum ViewState {
        CONTENT, EMPTY, ERROR
    }

    public Context mContext;
    public ArrayList<T> mList;
    /**
     * Optional overlay views shown or hidden by setViewState; either may stay null.
     */
    private View erroView, emptyView;

    public HBaseAdapter(Context mContext, ArrayList<T> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        // With a list present, a position out of range throws from ArrayList.get.
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply its position.
        return position;
    }

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);

    /**
     * The new items are copied into the adapter's own list instance rather than replacing it; an
     * adapter built without a list gets one here. Passing null empties the list.
     */
    public void notifyDataSetChanged(ArrayList<T> mList) {
        // When the adapter's own list is passed back in, the copy is skipped, because clear()
        // would empty the source before addAll. For example, calling it with this.mList holding 3
        // items only refreshes and keeps all 3.
        if (this.mList != mList) {
            if (this.mList == null) {
                this.mList = new ArrayList<T>();
            }
            this.mList.clear();
            if (mList != null) {
                this.mList.addAll(mList);
            }
        }
        notifyDataSetChanged();
    }

    public void setListviewEmptyView(View tv) {
        emptyView = tv;
    }

    public void setErroView(View tv) {
        erroView = tv;
    }

    /**
     * EMPTY shows the empty view and hides the error view, ERROR does the reverse, and CONTENT or
     * null hides both; a view that was never set is skipped.
     */
    public void setViewState(ViewState state) {
        if (state == ViewState.EMPTY) {
            if (emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
            }
            if (erroView != null) {
                erroView.setVisibility(View.GONE);
            }
        } else if (state == ViewState.ERROR) {
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            if (erroView != null) {
                erroView.setVisibility(View.VISIBLE);
            }
        } else {
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            if (erroView != null) {
                erroView.setVisibility(View.GONE);
            }
        }
    }
    /**
     * 以下方法为为View里面的控件填充数据而设计，有效的避免空指针
     */
    public void setTextViewContentBase(TextView tv, String content) {
        // Null or empty content becomes "", and a null view is ignored.
        if (tv != null) {
            tv.setText(TextUtils.isEmpty(content) ? "" : content);
        }
    }
}
