/*
 * Base activity for a list filled from local data. Subclasses assign the three view fields in
 * initView, prepare data in initData, and supply the adapter and getDataItems. A refresh
 * (automatic 100 ms after setup, by pulling, or via quickAutoRefreash with a progress dialog) sets
 * pageIndex to 1 and replaces the rows, while reaching the list end raises pageIndex and appends.
 * Both paths run getLocalData synchronously on the calling thread, then update the adapter state
 * and close the pull header.
 */
package com.braretix.fangjiaassistant.base;

import android.view.View;
import android.view.ViewGroup;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.HBaseAdapter.ViewState;
import com.melbetor.library.util.UIUtil;
import com.melbetor.library.widget.AutoMoreLoadListview;
import com.mugen.MugenCallbacks;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.ArrayList;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.UiThread.Propagation;

/**
 * 从本地读取数据的列表activity基类
 */
@EActivity
public abstract class BaseLocalDataListActivity<T> extends BaseProjectActivity{
    
    /**
     * Not injected here: initView must assign these, since initListView dereferences mLvContent
     * and mPullRefreshLayout right after it.
     */
    protected PtrClassicFrameLayout mPullRefreshLayout;
    protected View                  mEmptyView;
    protected AutoMoreLoadListview  mLvContent;
    
    /**
     * Goes 1, 2, 3 with each load-more and back to 1 on refresh. getLocalData does not read it, so
     * any paging lives in getDataItems.
     */
    protected int                pageIndex         = 1;
    protected final int          ROWSNUM           = 15;

    protected boolean            isLoading         = false;
    
    /**
     * Starts at 0. hasLoadedAllItems is true while the adapter count is at least this value, so
     * load-more fires only after a subclass sets it above the current count.
     */
    protected int                itotalNum         = 0;
    
    protected ArrayList<T>       mDataItems;
    protected HBaseAdapter<T>    mAdapter;
    


    /**
     * initView must come first so the view fields exist, and initData before initListView so data
     * is ready when the adapter is built and the first auto-refresh starts.
     */
    protected void init(){
        initView();
        initData();
        initListView();
    }
    
    /**
     * 初始化view
     */
    protected abstract void initView();
    
    /**
     * 初始化data
     */
    protected abstract void initData();
    
    /**
     * 获取listview对应的adapter
     */
    protected abstract HBaseAdapter<T> getAdapter();
    

    /**
     * 从本地读取到的数据
     */
    protected abstract ArrayList<T> getDataItems();

    /**
     * 初始化listview
     */
    protected void initListView() {
        
        mDataItems = new ArrayList<T>();
        mAdapter = getAdapter();

        mLvContent.setAdapter(mAdapter);
        
        //如果数据为0，显示空白页面
        mAdapter.setListviewEmptyView(mEmptyView);
        
        //设置下拉刷新
        initPullToRefreah();
        
        initLoadMore();
    }
    
    private void initPullToRefreah() {
        //设置下拉刷新
        MaterialHeader mHeader = new MaterialHeader(mContext);
        int[] colors = getResources().getIntArray(R.array.google_colors);
        mHeader.setColorSchemeColors(colors);
        mHeader.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mHeader.setPadding(0, UIUtil.dip2px(mContext, 15), 0,
                UIUtil.dip2px(mContext, 10));
        mHeader.setPtrFrameLayout(mPullRefreshLayout);
        
        mPullRefreshLayout.setEnabledNextPtrAtOnce(true);
        mPullRefreshLayout.setHeaderView(mHeader);
        mPullRefreshLayout.addPtrUIHandler(mHeader);
        
        // 自动刷新
        firstAutoRefreash();
        
        // 每次下拉的时候更新
        mPullRefreshLayout.setLastUpdateTimeRelateObject(this);
        
        mPullRefreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout mPullRefreshLayout) {
                // Also reached through autoRefresh, so the first load reads page 1.
                pageIndex = 1;
                getLocalData(true);
            }
            
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                    View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,
                        content, header);
            }
        });
    }
    
    /**
     * 第一次进入的时候执行这个刷新，不显示正在加载的dialog
     */
    @UiThread(delay = 100)
    protected void firstAutoRefreash() {
        // CONTENT is set before loading; updateListUI switches to EMPTY only if no rows arrive.
        mAdapter.setViewState(ViewState.CONTENT);
        mPullRefreshLayout.autoRefresh(false);
    }
    
    /**
     * 获取本地数据
     * 
     * @param isRefreash
     *            true下拉刷新，false上拉加载更多
     */
    protected void getLocalData(boolean isRefreash) {

        // A null result leaves the rows as they are and does not reach completeLoadMore, yet the
        // adapter is still redrawn and the pull header closed.
        ArrayList<T> items = getDataItems();
        if (items != null) {
            if (isRefreash) {
                // Refresh clears only when rows exist; a non-empty result is appended in both
                // modes, so with 15 rows shown a load-more returning 15 gives 30.
                if (mDataItems.size() > 0) {
                    clearAllData();
                }
            } else {
                //加载更多
                completeLoadMore();
            }
            if (items != null && items.size() > 0 && !items.isEmpty()) {
                addAllData(items);
            }
        }
        
        // 更新ui
        updateListUI();
        isLoading = false; //数据加载完毕，设置标志为可加载数据
        // Called after load-more as well as refresh.
        completeRefreash();
    }
    
    /**
     * 自动刷新，显示正在加载的dialog
     */
    @UiThread(delay = 100)
    protected void quickAutoRefreash() {
        // The dialog shown here is closed by updateListUI once getLocalData finishes.
        libShowLoadingProgress();
        pageIndex = 1;
        mAdapter.setViewState(ViewState.CONTENT);
        getLocalData(true);
    }
    
    /**
     * REUSE runs the body inline on the UI thread and posts it from any other thread.
     */
    @UiThread(propagation = Propagation.REUSE)
    protected void completeRefreash() {
        /** 下拉刷新取消掉刷新状态 */
        mPullRefreshLayout.refreshComplete();
    }
    
    @UiThread(propagation = Propagation.REUSE)
    protected void completeLoadMore() {
        /** 加载更多取消掉刷新状态 */
        mLvContent.setStartLoadMore(false);
    }
    
    private void initLoadMore() {
        mLvContent.setCallBack(new MugenCallbacks() {
            @Override
            public void onLoadMore() {
                mLvContent.setStartLoadMore(true);
                //上拉加载更多
                pageIndex++;
                getLocalData(false);
            }
            
            @Override
            public boolean isLoading() {
                return isLoading;
            }
            
            @Override
            public boolean hasLoadedAllItems() {
                boolean result = false;
                // Example: with itotalNum 40, 30 rows let load-more go on, while 45 rows stop it
                // and reset the list's load-more state.
                if (mAdapter.getCount() >= itotalNum) {
                    result = true;
                    mLvContent.setStartLoadMore(false);
                }
                return result;
            }
            
        });
    }
    
    /**
     * 更新listview的dataitem
     */
    @UiThread(propagation = Propagation.REUSE)
    protected void updateListUI() {
        libCloseLoadingProgress();
        // EMPTY when the adapter has 0 rows, CONTENT otherwise; then the adapter redraws.
        if (mAdapter.getCount() > 0) {
            mAdapter.setViewState(ViewState.CONTENT);
        } else {
            mAdapter.setViewState(ViewState.EMPTY);
        }
        mAdapter.notifyDataSetChanged();
    }
    
    @UiThread(propagation = Propagation.REUSE)
    protected void clearAllData() {
        mDataItems.clear();
    }
    
    @UiThread(propagation = Propagation.REUSE)
    protected void addAllData(ArrayList<T> items) {
        mDataItems.addAll(items);
    }
    
}
