/*
 * Shows every adapter item at once in a LinearLayout inside a HorizontalScrollView, with no view
 * recycling. fillItems rebuilds all children whenever the adapter, selector or divider width
 * changes, or when the adapter reports new data. Each child's click listener records the checked
 * position in single-choice mode and then forwards to performItemClick. updateChecked marks the
 * checked child as selected, so a state-aware background can show it.
 */
package com.melbetor.library.widget.horizonlistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 说明：横向滚动的列表，子项由ListAdapter提供，可单选。
 */
public class HListView extends AdapterView<ListAdapter> {

    private final LinearLayout mItemsLayout;
    private ListAdapter mAdapter;
    private int mChoiceMode = AbsListView.CHOICE_MODE_NONE;
    /**
     * -1 means nothing is checked; it is reset when the adapter is replaced but kept across data
     * changes.
     */
    private int mCheckedPosition = -1;
    private int mDividerWidth;
    private Drawable mSelector;

    /**
     * Both a data change and an invalidation rebuild every item from scratch.
     */
    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillItems();
        }

        @Override
        public void onInvalidated() {
            fillItems();
        }
    };

    public HListView(Context context) {
        this(context, null);
    }

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        mItemsLayout = new LinearLayout(context);
        scrollView.addView(mItemsLayout);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The observer moves from the old adapter to the new one, so only the current adapter
        // triggers rebuilds.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        mCheckedPosition = -1;
        if (adapter != null) {
            adapter.registerDataSetObserver(mDataSetObserver);
        }
        fillItems();
    }

    /**
     * 同 AbsListView 的 CHOICE_MODE_NONE / CHOICE_MODE_SINGLE
     */
    public void setChoiceMode(int choiceMode) {
        mChoiceMode = choiceMode;
        updateChecked();
    }

    public void setSelector(Drawable selector) {
        mSelector = selector;
        fillItems();
    }

    /**
     * 子项之间的间隔，单位px
     */
    public void setDividerWidth(int width) {
        mDividerWidth = width;
        fillItems();
    }

    private void fillItems() {
        mItemsLayout.removeAllViews();
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            // convertView is always null, so the adapter creates a new view for every item on
            // every rebuild.
            final View child = mAdapter.getView(i, null, mItemsLayout);
            // Each child gets its own Drawable copy so that state changes stay separate; children
            // that already have a background keep it, and a selector without a ConstantState is
            // not applied.
            if (mSelector != null && child.getBackground() == null && mSelector.getConstantState() != null) {
                child.setBackgroundDrawable(mSelector.getConstantState().newDrawable());
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // The divider is a left margin on every item except the first; for example, width 8
            // with three items gives two 8px gaps and none at the ends.
            lp.leftMargin = i > 0 ? mDividerWidth : 0;
            final int position = i;
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mChoiceMode == AbsListView.CHOICE_MODE_SINGLE) {
                        mCheckedPosition = position;
                        updateChecked();
                    }
                    // The item id is read from the adapter at click time, using the position
                    // captured for this child.
                    performItemClick(child, position, mAdapter.getItemId(position));
                }
            });
            mItemsLayout.addView(child, lp);
        }
        updateChecked();
    }

    private void updateChecked() {
        for (int i = 0; i < mItemsLayout.getChildCount(); i++) {
            // Any choice mode other than single clears every child's selection; a checked position
            // beyond the child count matches no child.
            mItemsLayout.getChildAt(i).setSelected(mChoiceMode == AbsListView.CHOICE_MODE_SINGLE && i == mCheckedPosition);
        }
    }
}
