/*
 * Shows a paged, filterable list of building projects for one city, shared by a business variant
 * and a manage variant. Each variant sets the city ID and work mode and then calls initFragment.
 * initFragment shows or hides the city picker and title, attaches the multi-filter fragment and
 * opens the detail screen on list taps. Each request from getApiEntity combines mCityID, the
 * current page and mProjectFilterParam. A filter choice, a keyword event or a city event from
 * EventBus rewrites that shared state and refreshes the list, and each of these paths runs
 * clearAll on the parameters before writing its own values.
 */
package com.braretix.fangjiaassistant.business.buildinglist.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braretix.fangjiaassistant.FangJiaAssistantConfig;
import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.BaseApiDataListFragment;
import com.braretix.fangjiaassistant.base.HBaseAdapter;
import com.braretix.fangjiaassistant.base.envetbus.entity.SearchKeyWordData;
import com.braretix.fangjiaassistant.base.envetbus.entity.SearchKeyWordDataType;
import com.braretix.fangjiaassistant.business.buildingdetail.BuildingInfoDetailActivity_;
import com.braretix.fangjiaassistant.business.buildinglist.CitySelectActivity_;
import com.braretix.fangjiaassistant.business.buildinglist.IProjectList;
import com.braretix.fangjiaassistant.business.buildinglist.adapter.ProjectListAdapter;
import com.braretix.fangjiaassistant.business.filter.projectfilter.IProjectFilterListener;
import com.braretix.fangjiaassistant.business.filter.projectfilter.ProjectMultiFilterFragment_;
import com.braretix.fangjiaassistant.business.filter.projectfilter.data.ProjectFilterParam;
import com.braretix.fangjiaassistant.business.search.SearchActivity_;
import com.braretix.fangjiaassistant.business.usercenter.UserChildRole;
import com.braretix.fangjiaassistant.business.usercenter.WorkModeType;
import com.braretix.fangjiaassistant.util.iconfont.FangjiaAssistantIcon;
import com.braretix.library.api.FangjiaAssistantApi;
import com.braretix.library.api.entity.BaseApiEntity;
import com.braretix.library.api.entity.fangjiaassistant.cityinfo.CityInfoBean;
import com.braretix.library.api.entity.fangjiaassistant.project.projectlist.ProjectListEntity;
import com.braretix.library.api.entity.fangjiaassistant.project.projectlist.ProjectListItem;
import com.melbetor.library.util.iconfont.IconfontUtil;
import com.melbetor.library.widget.IconEditText;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment
public abstract class BaseProjectListFragment extends
		BaseApiDataListFragment<ProjectListItem> implements IProjectList {

	/* 选择城市 */
	@ViewById(R.id.layout_city_select)
	RelativeLayout mRvCitySelect;
	@ViewById(R.id.tv_title_city_ic)
	TextView mTvArrowDown;
	@ViewById(R.id.tv_title_city)
	TextView mTvCityName;

	// 搜索框
	@ViewById(R.id.icon_edt_search)
	IconEditText mIconEdtSearch;
	/**
	 * Stays "" until initCityID runs, and subclasses must set it before initFragment because
	 * initProjectFilter hands it to the filter fragment at that point.
	 */
	protected String mCityID = "";
	/**
	 * Read by the head, title and adapter set-up, so initWorkType must run before initFragment;
	 * getAdapter passes whatever value is current when it is called.
	 */
	protected WorkModeType mWorkModeType = WorkModeType.BUSINESS;
	// 多选过滤条件
	protected ProjectMultiFilterFragment_ mProjectMultiFilterFragment_;
	/**
	 * Created in initProjectFilter, and getApiEntity dereferences it, so no request may be built
	 * before initFragment. The filter and keyword paths both change this one object in place
	 * rather than replacing it.
	 */
	protected ProjectFilterParam mProjectFilterParam;


	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * 根据前面传递的数据初始化Fragment
	 */
	protected void initFragment() {
		// Order matters: initProjectFilter creates mProjectFilterParam, which every request built
		// by getApiEntity reads.
		initProjectListpageHead();
		initTitle();
		initProjectFilter();
		init();
		setListViewItemListener();
	}

	private void initProjectListpageHead() {
        // The picker shows in manage mode for headquarters managers, and in manage or business
        // mode whenever the user's comma-separated city list has more than one entry. A business
        // user with "3,7" counts 2 and sees it, while a business headquarters manager with "3"
        // does not.
        if (WorkModeType.MANAGE == mWorkModeType && isHeadquartersManage()) {
            mRvCitySelect.setVisibility(View.VISIBLE);
        } else if (WorkModeType.MANAGE == mWorkModeType && !isHeadquartersManage() && getCityIDTotal(userInfo.getsCityID()) > 1) {
            mRvCitySelect.setVisibility(View.VISIBLE);
        } else if (WorkModeType.BUSINESS == mWorkModeType && getCityIDTotal(userInfo.getsCityID()) > 1) {
            mRvCitySelect.setVisibility(View.VISIBLE);
        } else {
            mRvCitySelect.setVisibility(View.GONE);
        }
    }

    @Click(R.id.ll_city_select)
    void selectCity(){
        // Only starts the activity; in the code here, a city change reaches the list only through
        // onEvent(CityInfoBean).
        CitySelectActivity_.intent(mContext).start();
    }

	@Override
	protected void initEmptyView() {
		// set icon
		IconfontUtil.setIcon(mContext, mEmptyLogo, FangjiaAssistantIcon.CRY_IC);
		mEmptyText.setText("请换个条件试试");
	}

	@Override
	protected void initData() {

	}

	@Override
	protected HBaseAdapter<ProjectListItem> getAdapter() {
		// Passes mWorkModeType as it stands when this runs, so the mode must be set first.
		return new ProjectListAdapter(mContext, mDataItems, mWorkModeType);
	}

	@Override
	protected BaseApiEntity getApiEntity() {
		// Builds one page request for mCityID from pageIndex and PAGE_SIZE. It adds the region,
		// open type, building info, sale progress and keyword that mProjectFilterParam holds at
		// that moment.
		return FangjiaAssistantApi.getInstance(mContext).postProjectList(userInfo,
				mCityID, pageIndex, PAGE_SIZE, mProjectFilterParam.getRegionID(), mProjectFilterParam.getOpenTypeID(),
				mProjectFilterParam.getInfoBuildID(), mProjectFilterParam.getSaleProgressID(),
				mProjectFilterParam.getKeyWord());
	}

	@Override
	protected int getTotalNum() {
		// Falls back to 0 when mEntity is null, is not a ProjectListEntity, or has no data,
		// because the cast or the getter chain throws and the exception is caught.
		int totalNum = 0;
		try {
			totalNum = ((ProjectListEntity) mEntity).getData().getiTotal();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return totalNum;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected ArrayList<ProjectListItem> getDataList() {
		// Returns null when the entity or its data is missing.
		ArrayList<ProjectListItem> dataItems = null;
		try {
			dataItems = ((ProjectListEntity) mEntity).getData().getList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dataItems;
	}

	/*初始化多选*/
	private void initProjectFilter() {
		// A new parameter object on each call, so running initFragment again drops any earlier
		// filter state.
		mProjectFilterParam = new ProjectFilterParam();
		mProjectMultiFilterFragment_ = new ProjectMultiFilterFragment_();
		// The filter fragment gets the city known now, and a later city switch must pass the new
		// one through updateProjectFilter, as reLoadProjectList does.
		mProjectMultiFilterFragment_.initCityID(mCityID);
		mProjectMultiFilterFragment_.setProjectFilterListener(new IProjectFilterListener() {
			// Blanks the search box and runs clearAll before copying the five filter IDs, so no
			// keyword is set again here, and then refreshes the list with the new parameters.
			@Override
			public void onSelectFilterSuccess(ProjectFilterParam projectFilterData) {
				// 清空搜索框的内容
				mIconEdtSearch.setText("");

				// 赋值
				mProjectFilterParam.clearAll();
				mProjectFilterParam.setRegionID(projectFilterData.getRegionID());
				mProjectFilterParam.setOpenTypeID(projectFilterData.getOpenTypeID());
				mProjectFilterParam.setInfoBuildID(projectFilterData.getInfoBuildID());
				mProjectFilterParam.setSaleProgressID(projectFilterData.getSaleProgressID());
				mProjectFilterParam.setOpenTimeID(projectFilterData.getOpenTimeID());

				// 刷新
				quickAutoRefreash();
			}

			@Override
			public void onSelectFilterFail() {

			}
		});
		// Fragment添加
		mContext.libAddOrSwitchFragment(R.id.selected_bar_rl, mProjectMultiFilterFragment_);
	}

	private void initTitle() {
		// Uses the same three conditions as initProjectListpageHead, so the city name is filled in
		// exactly when the city picker is visible; otherwise the title text is left untouched
		// here.
		if (WorkModeType.MANAGE == mWorkModeType && isHeadquartersManage()) {
			initShowCityInfo();
		} else if (WorkModeType.MANAGE == mWorkModeType && !isHeadquartersManage() && getCityIDTotal(userInfo.getsCityID()) > 1) {
			initShowCityInfo();
		} else if (WorkModeType.BUSINESS == mWorkModeType && getCityIDTotal(userInfo.getsCityID()) > 1) {
			initShowCityInfo();
		}

		// 设置图标
		IconfontUtil.setIcon(mContext, mTvArrowDown, FangjiaAssistantIcon.ARROW_DOWN);
		IconfontUtil.setIcon(mContext, mIconEdtSearch.getLeftIcon(), FangjiaAssistantIcon.ICON_SEARCH);

		// 设置搜索框颜色
		mIconEdtSearch.getEditext().setTextColor(Color.parseColor("#aaaaaa"));
		mIconEdtSearch.getLeftIcon().setTextColor(Color.parseColor("#666666"));

		// 不获取焦点
		mIconEdtSearch.getEditext().clearFocus();
		// With the cursor hidden and TYPE_NULL input, a tap brings up no keyboard, so the box acts
		// as a button for the click listeners below that open the search screen.
		mIconEdtSearch.getEditext().setCursorVisible(false);
		mIconEdtSearch.getEditext().setInputType(InputType.TYPE_NULL); 
		// 搜索框绑定监听器
		mIconEdtSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 跳转到搜索 Activity
				SearchActivity_.intent(mContext)
						.sCityID(mCityID)
						.start();
			}
		});

		// The inner edit text takes its own taps, so it needs the same listener as the wrapper, or
		// a tap on the text area would not open the search screen.
		mIconEdtSearch.getEditext().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SearchActivity_.intent(mContext)
						.sCityID(mCityID)
						.start();
			}
		});

	}

	private void initShowCityInfo() {
		// Prefers the city saved as current in FangJiaAssistantConfig and falls back to the user's
		// own city name when none is saved.
		CityInfoBean cityBean = FangJiaAssistantConfig.getInstance().getCurrentCityBean(mContext);
		if (cityBean != null) {
			mTvCityName.setText(cityBean.getsName());
		} else {
			mTvCityName.setText(userInfo.getsCityName());
		}
	}

	/*获得城市个数*/
	private int getCityIDTotal(String userCityIDList) {
		// Counts entries in a comma-separated list: "12,34,56" gives 3 and "12" gives 1. A null
		// list throws inside the try and yields 0. String.split drops trailing empties, so
		// "12,34," gives 2, while "" still gives 1.
		int num = 0;
		try {
			String[] ret = userCityIDList.split(",");
			num = ret.length;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return num;
	}

	/*城市管理监听*/
	public void onEvent(CityInfoBean cityBean) {
		// EventBus calls this for each CityInfoBean posted to the default bus while the fragment
		// is registered, between onCreate and onDestroy.
		if (cityBean != null) {
			reLoadProjectList(cityBean);
		}
	}

	/*搜索框监听*/
	public void onEvent(SearchKeyWordData searchKeyWordData) {
		// Only events whose type equals BUILDING_LIST_DATA apply here, and events with any other
		// type value are ignored.
		if (searchKeyWordData != null
				&& SearchKeyWordDataType.BUILDING_LIST_DATA.getType() == searchKeyWordData.type) {
			String keyword = searchKeyWordData.keyword;
			mIconEdtSearch.setText(keyword);
			// 重置多选条件
			mProjectMultiFilterFragment_.resetProjectFilter();

			mProjectFilterParam.clearAll();
			// An empty keyword leaves the keyword unset after clearAll, so the refresh has no text
			// condition; the multi-filter selection is reset either way.
			if (!"".equals(keyword)) {
				mProjectFilterParam.setKeyWord(keyword);
			}
			// 刷新数据
			quickAutoRefreash();
		}
	}

	/**
	 * Switches the screen to another city: the title text, mCityID, the filter fragment and the
	 * parameters all change before the first page is requested again.
	 */
	private void reLoadProjectList(CityInfoBean cityBean) {
		// 刷新数据
		mTvCityName.setText(cityBean.getsName());
		mCityID = cityBean.getiCodeID();
		/*刷新多选数据*/
		mProjectMultiFilterFragment_.resetProjectFilter();
		mProjectMultiFilterFragment_.updateProjectFilter(mCityID);
		/*刷新List*/
		mProjectFilterParam.clearAll();
		// Removes the old city's items right away, so they don't show while the first page
		// reloads. The old total goes too, or the emptied list would load page 2 of the new city.
		if (mDataItems.size() != 0) {
			mDataItems.clear();
			itotalNum = 0;
			mAdapter.notifyDataSetChanged();
		}
		firstAutoRefreash();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration spans onCreate to onDestroy, so events still reach this fragment while it
		// is off screen.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		// Unregisters before super.onDestroy, so no event arrives while the base class tears down.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	private void setListViewItemListener() {
		mLvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ProjectListItem projectListItem = mAdapter.getItem(position);
				// 跳转至楼盘详情页
				BuildingInfoDetailActivity_.intent(mContext)
						.mBuildingID(projectListItem.getiBuildingID())
						.mBuildingName(projectListItem.getsName())
						.start();
			}
		});
	}

	@Override
	public void initCityID(String cityID) {
		mCityID = cityID;
	}

	@Override
	public void initWorkType(WorkModeType workType) {
		mWorkModeType = workType;
	}

	@Override
	public boolean isHeadquartersManage() {
		boolean isManage = false;
		if (userInfo != null) {
			// Only the child roles ZB_FJ_ADMIN and ZB_WZ_PFY count, and without userInfo the
			// answer is false.
			if (UserChildRole.ZB_FJ_ADMIN.roleType() == userInfo.getiChildRole() || UserChildRole.ZB_WZ_PFY.roleType() == userInfo.getiChildRole()) {
				isManage = true;
			}
		}
		return isManage;
	}
}
