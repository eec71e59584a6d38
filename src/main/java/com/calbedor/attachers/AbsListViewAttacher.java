package com.calbedor.attachers;

import android.widget.AbsListView;

import com.calbedor.CalbedorCallbacks;

/**
 * Watches the scrolling of an AbsListView and asks for more items once the end is near.
 * It takes the list's OnScrollListener.
 */
public class AbsListViewAttacher implements AbsListView.OnScrollListener {
    // 距离末尾还剩几项时开始加载
    private static final int LOAD_MORE_THRESHOLD = 2;

    private final CalbedorCallbacks mCallbacks;

    public AbsListViewAttacher(AbsListView absListView, CalbedorCallbacks calbedorCallbacks) {
        mCallbacks = calbedorCallbacks;
        absListView.setOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem + visibleItemCount >= totalItemCount - LOAD_MORE_THRESHOLD
                && !mCallbacks.isLoading() && !mCallbacks.hasLoadedAllItems()) {
            mCallbacks.onLoadMore();
        }
    }
}
