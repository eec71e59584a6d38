/*
 * Base fragment for a paged list loaded over the network. Subclasses supply the adapter, the
 * entity fetch, the item list and the total count, and init() connects them to the pull-to-refresh
 * frame and the auto-loading list view. A refresh, fired once 100 ms after setup and again on
 * every pull, resets pageIndex to 1 and replaces the rows. Reaching the end of the list raises
 * pageIndex and appends rows. Both paths run getApiData on a background thread, which queues row
 * changes and the redraw to the UI thread and reports to the optional listeners.
 */
package com.braretix.fangjiaassistant.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.HBaseAdapter.ViewState;
import com.braretix.fangjiaassistant.constant.DataKey;
import com.braretix.library.api.entity.BaseApiEntity;
import com.melbetor.library.util.UIUtil;
import com.melbetor.library.widget.AutoMoreLoadListview;
import com.mugen.MugenCallbacks;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.ArrayList;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.UiThread.Propagation;
import org.androidannotations.annotations.ViewById;

/**
 * 从网络获取数据的列表frag基类
 */
@EFragment
public abstract class BaseApiDataListFragment<T> extends BaseProjectFragment {
    
    /**
     * Injected by AndroidAnnotations from the layout ids. init() dereferences them, so it must run
     * only after binding.
     */
    @ViewById(R.id.content_swipeRefreshLayout)
    public PtrClassicFrameLayout mPullRefreshLayout;
    @ViewById(R.id.ll_empty)
    public View                  mEmptyView;
    @ViewById(R.id.empty_text)
    public TextView              mEmptyText;
    @ViewById(R.id.lv_content)
    public AutoMoreLoadListview  mLvContent;
    @ViewById(R.id.empty_logo)
    public TextView              mEmptyLogo;
    
    /**
     * 1-based page to request. It is set to 1 on refresh, raised before each load-more, and
     * lowered again if that load fails: after pages 1 and 2 succeed and page 3 fails, it reads 2.
     */
    protected int                pageIndex         = 1;
    protected final int          PAGE_SIZE         = 15;
    /**
     * Reported to the list through isLoading(). It is set true in onLoadMore and false at the end
     * of getApiData, whether or not the response was accepted.
     */
    protected boolean            isLoading         = false;
    
    /**
     * Total item count from the last accepted response. hasLoadedAllItems stops load-more once the
     * adapter count reaches it, and at its start value of 0 no load-more fires before a response.
     */
    protected int                itotalNum         = 0;
    
    protected ArrayList<T>       mDataItems;
    protected HBaseAdapter<T>    mAdapter;
    
    protected BaseProjectActivity mContext;
    /**
     * Assigned before getTotalNum and getDataList are called, so those can read the current
     * response.
     */
    protected BaseApiEntity      mEntity;
    
    //更新view的回调
    protected IUpdateView        mIUpdateView;
    //加载完成
    protected ILoadDataResult    mILoadDataResult;
    
    //楼盘id和名称
    protected int mBuildingID;
    protected String mBuildingName;
    
    /**
     * initData runs before initListView, which builds the adapter and starts the first
     * auto-refresh, so anything set up in initData is ready for both.
     */
    public void init() {
        initEmptyView();
        initData();
        initListView();
    }
    
    /**
     * 设置更新view的回调
     */
    protected void setUpdateViewListener(IUpdateView listener){
        mIUpdateView = listener;
    }

    protected void setILoadDataResultListener(ILoadDataResult listener){
        mILoadDataResult = listener;
    }
    
    /**
     * 初始化view
     */
    protected abstract void initEmptyView();
    
    /**
     * 初始化data
     */
    protected abstract void initData();
    
    /**
     * 获取listview对应的adapter
     */
    protected abstract HBaseAdapter<T> getAdapter();
    
    /**
     * 获取从api获取数据的entity
     * 
     * @return Entity
     */
    protected abstract BaseApiEntity getApiEntity();
    
    /**
     * mEntity获取到的list
     */
    protected abstract ArrayList getDataList();
    
    /**
     * 获取数据总条数，用于判断是否加载更多
     * 
     * @return 总条数
     */
    protected abstract int getTotalNum();
    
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
        // The header gets 15dp of top padding and 10dp of bottom padding.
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
                pageIndex = 1;
                getApiData(true);
            }
            
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                    View header) {
                // Refresh is allowed only when the content can be pulled down, that is, when the
                // list is at its top.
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
     * 获取api数据
     * 
     * @param isRefreash
     *            true下拉刷新，false上拉加载更多
     */
    @Background(id = "getApiData")
    protected void getApiData(boolean isRefreash) {
        
        // This runs on the background thread "getApiData", so the entity is fetched synchronously
        // here. The list changes only when commonDealWithNetData accepts the entity; otherwise
        // only LoadDataFail runs, after a failed load-more has been undone.
        mEntity = getApiEntity();
        
        // The host activity decides whether the response is usable. On success, a refresh clears
        // old rows only if there are any, and a load-more first ends the list's load-more state.
        if (mContext.commonDealWithNetData(mEntity, true)) {
            if (isRefreash) {
                if (mDataItems.size() > 0) {
                    clearAllData();
                }
            } else {
                //加载更多
                completeLoadMore();
            }
            itotalNum = getTotalNum();
            ArrayList<T> items = getDataList();
            // A null or empty list in an accepted response adds nothing and is reported as
            // LoadDataFail.
            if (items != null && items.size() > 0 && !items.isEmpty()) {
                // Called from this background thread, the UI-thread helpers are queued in call
                // order, so the clear runs before the add and both run before updateListUI
                // redraws.
                addAllData(items);
                //回调返回加载结果
                if (mILoadDataResult != null) {
                    mILoadDataResult.LoadDataSuccess();
                }
            } else {
                if (mILoadDataResult != null) {
                    mILoadDataResult.LoadDataFail();
                }
            }

            //回调更新view
            if (mIUpdateView != null) {
                mIUpdateView.updateViewAfterGetApiData();
            }
        }else {
            if (!isRefreash) {
                // A failed load-more ends the footer's loading state and steps pageIndex back, so
                // the next load-more asks for the same page again.
                completeLoadMore();
                pageIndex--;
            }
            if (mILoadDataResult != null) {
                mILoadDataResult.LoadDataFail();
            }
        }
        
        
        // 更新ui
        updateListUI();
        isLoading = false; //数据加载完毕，设置标志为可加载数据
        // Only a refresh closes the pull header; a load-more already ended its state in either
        // branch above.
        if (isRefreash) {
            //取消下拉刷新动作
            completeRefreash();
        }
    }
    
    /**
     * 自动刷新，显示正在加载的dialog
     */
    @UiThread(delay = 100)
    protected void quickAutoRefreash() {
        // The progress dialog shown here is closed by updateListUI at the end of getApiData, on
        // success and failure alike.
        libShowLoadingProgress();
        pageIndex = 1;
        mAdapter.setViewState(ViewState.CONTENT);
        getApiData(true);
    }
    
    /**
     * REUSE runs the body at once when already on the UI thread and posts it otherwise, so these
     * helpers also work from getApiData's background thread.
     */
    @UiThread(propagation = Propagation.REUSE)
    protected void completeRefreash() {
        /** 下拉刷新取消掉刷新状态 */
        mPullRefreshLayout.refreshComplete();
        // After a refresh the list jumps back to its first row.
        mLvContent.setSelection(0);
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
                //上拉加载更多
                mLvContent.setStartLoadMore(true);
                isLoading = true;
                // pageIndex moves ahead before the fetch; a refresh sets it back to 1, a failed
                // load-more back by one.
                pageIndex++;
                getApiData(false);
            }
            
            @Override
            public boolean isLoading() {
                return isLoading;
            }
            
            @Override
            public boolean hasLoadedAllItems() {
                boolean result = false;
                // Example: with itotalNum 40, 30 rows let load-more go on, while 45 rows stop it
                // and also reset the list's load-more state.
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
        // EMPTY when the adapter has 0 rows, CONTENT otherwise; then the adapter is told to
        // redraw.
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

    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a BaseProjectActivity or the cast throws ClassCastException. The pull
        // header and getApiData both use mContext, so attach must come before init.
        mContext = (BaseProjectActivity) activity;
    }

    /**
     * Not called by init; it reads both values from the fragment arguments.
     */
    protected void initParam() {
        mBuildingID = getBuildingID();
        mBuildingName = getBuildingName();
    }

    protected int getBuildingID() {
        // -1 marks no id. It is returned when there are no arguments, the key is absent, or
        // reading throws.
        int id = -1;
        if (getArguments() != null) {
            try{
                id = getArguments().getInt(DataKey.BUILDING_ID, -1);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return id;
    }

    protected String getBuildingName() {
        if (getArguments() != null) {
            try{
                // Bundle.getString gives null for a missing key, so the result can be null; ""
                // comes only when there are no arguments or reading throws.
                return getArguments().getString(DataKey.BUILDING_NAME);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return "";
    }
    
}
