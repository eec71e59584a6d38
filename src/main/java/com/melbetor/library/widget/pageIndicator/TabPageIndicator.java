/*
 * Builds one TextView tab per page of the ViewPager's adapter inside a horizontal scroll strip,
 * using the page titles as text. Tapping a tab sets the pager's current item. The pager's
 * page-selected callback then calls setCurrentTab, which recolours the tabs, scrolls the selected
 * one toward the centre and triggers onDraw to move the underline. notifyDataSetChanged reads the
 * pager directly, so setViewPager must come first; after the pages change it has to be called by
 * hand, because nothing observes the adapter.
 */
package com.melbetor.library.widget.pageIndicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 说明：与ViewPager绑定的横向标签栏，标签取自 PagerAdapter.getPageTitle，点击切换页面。
 */
public class TabPageIndicator extends HorizontalScrollView {

    private static final int SELECTED_COLOR = Color.RED;
    private static final int NORMAL_COLOR = 0xFF333333;

    private final LinearLayout mTabLayout;
    private final Paint mIndicatorPaint = new Paint();
    private ViewPager mViewPager;
    /**
     * The index onDraw reads to place the underline.
     */
    private int mSelectedIndex;

    private final ViewPager.SimpleOnPageChangeListener mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            setCurrentTab(position);
        }
    };

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // ViewGroups skip onDraw by default; enabling it here lets the underline be painted.
        setWillNotDraw(false);
        mIndicatorPaint.setColor(SELECTED_COLOR);
        mTabLayout = new LinearLayout(context);
        addView(mTabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            // The listener is removed from the old pager so it no longer drives this indicator.
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(mPageChangeListener);
        notifyDataSetChanged();
    }

    /**
     * 按ViewPager的adapter重建标签
     */
    public void notifyDataSetChanged() {
        mTabLayout.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        // A pager with no adapter gives zero tabs.
        int count = adapter == null ? 0 : adapter.getCount();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            CharSequence title = adapter.getPageTitle(i);
            // A null title is shown as empty text.
            tab.setText(title == null ? "" : title);
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This only asks the pager to switch; the tab colours update when the pager
                    // reports the selection back.
                    mViewPager.setCurrentItem(index);
                }
            });
            mTabLayout.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        setCurrentTab(mViewPager.getCurrentItem());
    }

    private void setCurrentTab(int index) {
        mSelectedIndex = index;
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            ((TextView) mTabLayout.getChildAt(i)).setTextColor(i == index ? SELECTED_COLOR : NORMAL_COLOR);
        }
        // getChildAt returns null for an index out of range, for example when there are no tabs,
        // so no scroll is posted.
        final View tab = mTabLayout.getChildAt(index);
        if (tab != null) {
            // 选中的标签滚动到中间
            post(new Runnable() {
                @Override
                public void run() {
                    // The target x centres the tab; for example, a tab at left 400 and 100 wide in
                    // a 300-wide strip gives 400 - (300 - 100) / 2 = 300.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            });
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = mTabLayout.getChildAt(mSelectedIndex);
        if (tab != null) {
            // 选中标签下面的指示线
            float lineHeight = 2 * getResources().getDisplayMetrics().density;
            // Drawn in content coordinates across the selected tab's width, so it scrolls with the
            // tabs; it is 2dp thick along the bottom edge, for example 6px at density 3.
            canvas.drawRect(tab.getLeft(), getHeight() - lineHeight, tab.getRight(), getHeight(), mIndicatorPaint);
        }
    }
}
