/*
 * A ListView that hands its scrolling to a Mugen attacher, which calls the caller's callbacks to
 * load more data. While the caller loads, the list shows a footer row with a spinner and text. The
 * footer is built and added in the constructor and starts hidden. setCallBack connects the list to
 * the callbacks, and the caller toggles the footer with setStartLoadMore around each load.
 */
package com.melbetor.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mugen.Mugen;
import com.mugen.MugenCallbacks;
import com.mugen.attachers.AbsListViewAttacher;

/**
 * 说明：滑到底部时通过Mugen加载更多的ListView，加载中显示底部视图。
 */
public class AutoMoreLoadListview extends ListView {

    private LinearLayout mFooterView;// 加载中的底部视图
    private AbsListViewAttacher mAttacher;

    public AutoMoreLoadListview(Context context) {
        this(context, null);
    }

    public AutoMoreLoadListview(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public AutoMoreLoadListview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFooter(context);
    }

    private void initFooter(Context context) {
        // 10dp converted to pixels and truncated; for example, density 1.5 gives 15px, used above
        // and below the footer and between the spinner and the text.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        mFooterView = new LinearLayout(context);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setPadding(0, padding, 0, padding);
        mFooterView.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        TextView tvTip = new TextView(context);
        tvTip.setPadding(padding, 0, 0, 0);
        tvTip.setText("正在加载...");
        mFooterView.addView(tvTip);
        mFooterView.setVisibility(View.GONE);
        // 底部视图在setAdapter之前加入，隐藏时高度为0，且不可点击
        FrameLayout footerWrap = new FrameLayout(context);
        footerWrap.addView(mFooterView);
        // The FrameLayout is the actual list row and stays in the list permanently; only the inner
        // mFooterView switches between GONE and VISIBLE, so the row never has to be removed or
        // added again.
        addFooterView(footerWrap, null, false);
    }

    /**
     * 设置加载更多的回调，滑到底部时由它决定是否加载
     */
    public void setCallBack(MugenCallbacks callbacks) {
        // Each call builds and starts a new attacher; the field keeps only the latest one.
        mAttacher = Mugen.with(this, callbacks);
        mAttacher.start();
    }

    /**
     * true 显示加载中的底部视图，false 隐藏
     */
    public void setStartLoadMore(boolean isStart) {
        // Only visibility changes here; the caller must pass false again when loading ends,
        // because nothing hides the footer automatically.
        mFooterView.setVisibility(isStart ? View.VISIBLE : View.GONE);
    }
}
