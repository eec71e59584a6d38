/*
 * Wraps any adapter set on the grid in FooterAdapter. It pads the last row of real cells with
 * invisible EmptyCells, then gives each footer a row of its own: the footer sits in column 0
 * inside a FooterContainer stretched to the grid's inner width, and EmptyCells fill the rest of
 * that row. mFooterViews and mFooterContainers share indices, and containers are created only when
 * a footer position is first drawn.
 */
package com.braretix.fangjiaassistant.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * 功能：可添加整行Footer的GridView。Footer排在所有格子之后，各占一整行；
 * 位置 0..count-1 仍是原adapter的格子，点击回调的位置不变
 */
public class GridViewWithHeaderAndFooter extends GridView {

    private ArrayList<View> mFooterViews = new ArrayList<>();
    private ArrayList<FooterContainer> mFooterContainers = new ArrayList<>();
    private FooterAdapter mFooterAdapter;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addFooterView(View view) {
        mFooterViews.add(view);
        // getCount reads mFooterViews live, so a footer added before setAdapter needs no notify,
        // while later ones force a recount.
        if (mFooterAdapter != null) {
            mFooterAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // A null adapter clears the wrapper rather than wrapping null.
        mFooterAdapter = adapter == null ? null : new FooterAdapter(adapter);
        super.setAdapter(mFooterAdapter);
    }

    private int getColumns() {
        int columns = getNumColumns();
        // getNumColumns can report AUTO_FIT (-1) before layout. Treating any non-positive value as
        // 1 keeps the padding and footer arithmetic from dividing by zero or going negative.
        return columns > 0 ? columns : 1;
    }

    private FooterContainer getFooterContainer(int index) {
        // Builds containers in order up to the requested index, each wrapping the footer at the
        // same index. Every footer view is added to one container once, and later calls reuse it.
        while (mFooterContainers.size() <= index) {
            FooterContainer container = new FooterContainer(getContext());
            container.addView(mFooterViews.get(mFooterContainers.size()));
            mFooterContainers.add(container);
        }
        return mFooterContainers.get(index);
    }

    /**
     * Footer的外层，宽度取整个GridView的宽度
     */
    private class FooterContainer extends FrameLayout {
        FooterContainer(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            GridViewWithHeaderAndFooter grid = GridViewWithHeaderAndFooter.this;
            // An EXACTLY spec of the grid's full inner width makes the footer span all columns
            // instead of one column width; it draws over the EmptyCells to its right.
            int width = grid.getMeasuredWidth() - grid.getPaddingLeft() - grid.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    /**
     * 补齐一行的空格子，高度与左边的格子相同，这样下一行从正确的位置开始
     */
    private static class EmptyCell extends View {
        EmptyCell(Context context) {
            super(context);
            setVisibility(INVISIBLE);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Height stays 0 when no preceding sibling exists.
            int height = 0;
            if (getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) getParent();
                int index = parent.indexOfChild(this);
                if (index > 0) {
                    // Padded positions never fall in column 0, so the previous child is the cell
                    // to the left, and copying its height keeps the row even.
                    height = parent.getChildAt(index - 1).getMeasuredHeight();
                }
            }
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        }
    }

    private class FooterAdapter extends BaseAdapter {
        private ListAdapter mAdapter;

        FooterAdapter(ListAdapter adapter) {
            mAdapter = adapter;
            // Forwards source changes so the grid recomputes padding and footer positions.
            mAdapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        // 原格子补齐到整行后的数量
        private int getPaddedCount() {
            int columns = getColumns();
            // Rounds the real count up to a whole number of rows. Example: 7 items in 3 columns
            // give (7+2)/3*3 = 9.
            return (mAdapter.getCount() + columns - 1) / columns * columns;
        }

        @Override
        public int getCount() {
            // Each footer takes a full row. Example: 7 items, 3 columns and 2 footers give 9 + 6 =
            // 15 positions, with footers at 9 and 12 and EmptyCells at 7, 8, 10, 11, 13 and 14.
            return getPaddedCount() + mFooterViews.size() * getColumns();
        }

        @Override
        public Object getItem(int position) {
            return position < mAdapter.getCount() ? mAdapter.getItem(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Padding and footer positions report -1 because they have no source row.
            return position < mAdapter.getCount() ? mAdapter.getItemId(position) : -1;
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Must be false so GridView consults isEnabled for each position.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            // Padding and footer positions can never be clicked or selected.
            return position < mAdapter.getCount() && mAdapter.isEnabled(position);
        }

        @Override
        public int getViewTypeCount() {
            // One extra type, numbered mAdapter.getViewTypeCount(), is used for EmptyCell.
            return mAdapter.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position < mAdapter.getCount()) {
                return mAdapter.getItemViewType(position);
            }
            if (isFooterPosition(position)) {
                // IGNORE_ITEM_VIEW_TYPE keeps footer containers out of recycling, so each is
                // handed only to its own position.
                return IGNORE_ITEM_VIEW_TYPE;
            }
            return mAdapter.getViewTypeCount();
        }

        private boolean isFooterPosition(int position) {
            int padded = getPaddedCount();
            // A footer takes the first slot of each full row after the padded cells.
            return position >= padded && (position - padded) % getColumns() == 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position < mAdapter.getCount()) {
                return mAdapter.getView(position, convertView, parent);
            }
            if (isFooterPosition(position)) {
                // The row index past the padded area picks the footer. Example: position 12 with 9
                // padded and 3 columns gives (12-9)/3 = 1.
                return getFooterContainer((position - getPaddedCount()) / getColumns());
            }
            // Reuses a recycled EmptyCell, and creates one only when convertView is of another
            // kind.
            return convertView instanceof EmptyCell ? convertView : new EmptyCell(parent.getContext());
        }
    }
}
