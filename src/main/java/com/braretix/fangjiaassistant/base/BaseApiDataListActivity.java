/*
 * Abstract base for list screens that load pages from a network API, with pull-to-refresh and
 * load-more. Subclasses supply the API call, the page of items, the total count and the adapter. A
 * pull sets pageIndex to 1 and calls getApiData(true). Load-more raises pageIndex and calls
 * getApiData(false). getApiData runs on a background thread, then posts the list changes and UI
 * updates to the UI thread. mDataItems accumulates the pages. itotalNum, taken from each
 * successful response, decides when load-more stops.
 */
package com.braretix.fangjiaassistant.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braretix.fangjiaassistant.R;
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
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 基础的列表页面（通过访问网络获取数据时可以使用这个基础页面）用于简化代码量
 * 
 * 可以实现下拉刷新 上拉加载更多
 * 
 * @param <T>
 *            需要显示的数据类型
 */
@EActivity
public abstract class BaseApiDataListActivity<T> extends BaseProjectActivity {
	/**
	 * 用于空数据
	 */
	@ViewById(R.id.ll_empty)
	public View mEmptyView;
	@ViewById(R.id.empty_logo)
	public TextView mEmptyLogo;
	@ViewById(R.id.empty_text)
	public TextView mEmptyText;
	/**
	 * 用于显示数据，是一个支持上拉加载更多的listview
	 */
	@ViewById(R.id.lv_content)
	public AutoMoreLoadListview mLvContent;// 列表数据
	/**
	 * 支持长列表下拉刷新 上拉加载更多
	 */
	@ViewById(R.id.content_swipeRefreshLayout)
	public PtrClassicFrameLayout mPullRefreshLayout;// 下拉刷新
	/**
	 * 通过网络接口获得的数据实体
	 */
	protected BaseApiEntity mEntity;
	// 当前页数 默认为1
	protected int pageIndex = 1;
	// 每页拉取数据的数量
	protected final int PAGE_SIZE = 15;
	// 标志是否正在加载数据，默认为false
	protected boolean isLoading = false;
	// 相接口能够拉取到的当前所需数据的总个数
	protected int itotalNum = 0;

	/**
	 * list实际存放数据的list
	 */
	protected ArrayList<T> mDataItems;
	/**
	 * list数据对应的adapter
	 */
	protected HBaseAdapter<T> mAdapter;

	/**
	 * Optional hook; updateViewAfterGetApiData is invoked from getApiData's background thread, so
	 * implementations must post their own UI work.
	 */
	protected IUpdateView mIUpdateView;

	/**
	 * initListView runs last because it creates mDataItems and mAdapter and starts the first
	 * refresh.
	 */
	protected void init() {
		// 获取DATA
		initEmptyView();
		initData();
		initListView();
	};

	protected abstract void initData();

	protected abstract void initEmptyView();

	protected abstract ArrayList getDataList();

	protected abstract int getTotalNum();

	protected abstract HBaseAdapter<T> getAdapter();
	
	protected abstract BaseApiEntity getApiEntity();

	/**
	 * 设置更新视图的监听
	 */
	protected void setUpdateViewListener(IUpdateView iUpdateView) {
		mIUpdateView = iUpdateView;
	}

	protected void initListView() {
		// The list is created before getAdapter is called, so a subclass adapter can be built over
		// mDataItems.
		mDataItems = new ArrayList<T>();
		mAdapter = getAdapter();
		mLvContent.setAdapter(mAdapter);
		mAdapter.setListviewEmptyView(mEmptyView);
		initPullToRefreah();
		initLoadMore();
	}

	/**
	 * 初始化下拉刷新
	 */
	private void initPullToRefreah() {
		// 下拉刷新，样式板
		final MaterialHeader header = new MaterialHeader(mContext);
		int[] colors = getResources().getIntArray(R.array.google_colors);
		header.setColorSchemeColors(colors);
		header.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		header.setPadding(0, UIUtil.dip2px(mContext, 15), 0, UIUtil.dip2px(mContext, 10));
		header.setPtrFrameLayout(mPullRefreshLayout);
		mPullRefreshLayout.setEnabledNextPtrAtOnce(true);

		mPullRefreshLayout.setHeaderView(header);
		mPullRefreshLayout.addPtrUIHandler(header);
		// The first refresh is posted 100 ms later, which triggers onRefreshBegin and so the first
		// page load.
		firstAutoRefreash();
		mPullRefreshLayout.setLastUpdateTimeRelateObject(this);
		// 刷新时操作
		mPullRefreshLayout.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// A pull always restarts from page 1; getApiData(true) then replaces the old
				// items.
				pageIndex = 1;
				getApiData(true);
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}
		});
	}

	@UiThread(delay = 100)
	protected void firstAutoRefreash() {
		mAdapter.setViewState(HBaseAdapter.ViewState.CONTENT);
		mPullRefreshLayout.autoRefresh(false);
	}

	/**
	 * Refresh without the pull animation: shows the loading progress, which updateListUI closes.
	 */
	@UiThread(delay = 100)
	protected void quickAutoRefreash() {
		libShowLoadingProgress();
		pageIndex = 1;
		mAdapter.setViewState(HBaseAdapter.ViewState.CONTENT);
		getApiData(true);
	}

	/**
	 * 刚开始请求接口的时候调用该方法。
	 */
	@Background(id = "getApiData")
	protected void getApiData(boolean isRefreash) {
		mEntity = getApiEntity();
		// On success a refresh clears the old items before adding new ones, and a load-more only
		// stops the footer spinner. On failure a refresh keeps the items already shown.
		if (commonDealWithNetData(mEntity)) {
			if (isRefreash && mDataItems.size() > 0) {
				clearAllData();
			} else if (!isRefreash) {// 本次请求不是下拉刷新才需要调用此方法
				completeLoadMore();
			}
			// The total is reread on every success, since hasLoadedAllItems compares against it.
			itotalNum = getTotalNum();
			ArrayList<T> netData = getDataList();
			// Empty pages add nothing, but the UI steps below still run.
			if (netData != null && netData.size() > 0 && !netData.isEmpty()) {
				// clearAllData and addAllData are posted to the UI thread before updateListUI, so
				// notifyDataSetChanged sees the new contents.
				addAllData(netData);
			}
			if (mIUpdateView != null) {
				mIUpdateView.updateViewAfterGetApiData();
			}

		} else if (!isRefreash) {
			// A failed load-more ends the footer's loading state and steps pageIndex back, so the
			// next load-more asks for the same page again.
			completeLoadMore();
			pageIndex--;
		}
		// This runs on both success and failure, so the empty or content state is recomputed
		// either way.
		updateListUI();
		// isLoading is also cleared after a failure; otherwise the load-more callback would stay
		// blocked.
		isLoading = false;
		if (isRefreash) {
			completeRefreash();
		}

	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	protected void completeRefreash() {
		mPullRefreshLayout.refreshComplete();
		// After a refresh the list jumps back to the first row.
		mLvContent.setSelection(0);
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	protected void completeLoadMore() {
		mLvContent.setStartLoadMore(false);
	}

	/**
	 * 初始化上拉加载更多
	 */
	private void initLoadMore() {
		mLvContent.setCallBack(new MugenCallbacks() {
			@Override
			public void onLoadMore() {
				mLvContent.setStartLoadMore(true);
				isLoading = true;
				// pageIndex is raised before getApiData runs, so getApiEntity can read the new
				// page number.
				pageIndex++;
				getApiData(false);
			}

			@Override
			public boolean isLoading() {
				return isLoading;
			}

			@Override
			public boolean hasLoadedAllItems() {
				// With itotalNum 40 and pages of 15, the count goes 15, 30, 40, and at 40 this
				// returns true. Before any response, itotalNum is 0, so a count of 0 also counts
				// as all loaded.
				if (mAdapter.getCount() >= itotalNum) {
					mLvContent.setStartLoadMore(false);
					return true;
				}
				return false;
			}
		});
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	protected void updateListUI() {
		libCloseLoadingProgress();
		// An empty adapter switches to the EMPTY state, which shows mEmptyView set in
		// initListView.
		if (mAdapter.getCount() > 0) {
			mAdapter.setViewState(HBaseAdapter.ViewState.CONTENT);
		} else {
			mAdapter.setViewState(HBaseAdapter.ViewState.EMPTY);
		}
		mAdapter.notifyDataSetChanged();
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	protected void clearAllData() {
		mDataItems.clear();
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	protected void addAllData(ArrayList<T> netData) {
		mDataItems.addAll(netData);
	}
}
