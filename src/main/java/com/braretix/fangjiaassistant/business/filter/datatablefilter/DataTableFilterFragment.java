/*
 * Data-table filter bar with a city tab and a month tab, hosted in a fragment whose whole view is
 * a SelectBar. After the activity is created, a fresh DataTableFilterParam is made and
 * updateFilter starts getDataTableFilter on a background thread. That method loads the city list
 * once through FangjiaAssistantApi, then hands off to intiFilterUI on the UI thread. intiFilterUI
 * builds a ProjectFilterData from the cities and twelve month entries, reports the defaults
 * through IDataLoaded, and adds or refreshes the two tabs. Tab clicks write the choice into the
 * shared DataTableFilterParam and notify IDataTableFilterListener only when the value changed.
 */
package com.braretix.fangjiaassistant.business.filter.datatablefilter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.BaseProjectFragment;
import com.braretix.fangjiaassistant.business.filter.IFilter;
import com.braretix.fangjiaassistant.business.filter.datatablefilter.data.DataTableFilterParam;
import com.braretix.fangjiaassistant.business.filter.projectfilter.data.ProjectFilterData;
import com.braretix.library.api.FangjiaAssistantApi;
import com.braretix.library.api.entity.fangjiaassistant.cityinfo.CityInfoBean;
import com.braretix.library.api.entity.fangjiaassistant.cityinfo.CityListEntity;
import com.melbetor.library.util.DateUtil;
import com.melbetor.library.util.UIUtil;
import com.melbetor.library.widget.select.SelectBar;
import com.melbetor.library.widget.select.depend.SelectItemModel;
import com.melbetor.library.widget.select.depend.listener.OnItemClickListener;

import java.util.ArrayList;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;

@EFragment
public class DataTableFilterFragment extends BaseProjectFragment implements IFilter, IDataTableFilter {

    /**
     * Root view, created in onCreateView; it is null before that, which is why the helpers below
     * check it.
     */
    private SelectBar bar;
    /**
     * When null, tab clicks still relabel the tab and close the popup but leave
     * mDataTableFilterParam unchanged.
     */
    private IDataTableFilterListener mDataTableFilterListener;
    /**
     * Shared filter state written by intiFilterUI and both tab listeners and cleared by
     * resetFilterData; onSelectFilterSuccess always receives this same object.
     */
    private DataTableFilterParam mDataTableFilterParam;

    /**
     * Cities for the first tab; once it is non-empty, getDataTableFilter reuses it and makes no
     * further API call.
     */
    protected ArrayList<CityInfoBean> mCityDataList;

    private String sCityID;
    /**
     * Tab titles from the last updateFilterData, used by resetFilterData to restore the labels.
     */
    private String tab1_name, tab2_name;
    /**
     * Code of the first loaded city; stays -1 while no city has been loaded.
     */
    private int defaultCityID = -1;
    /**
     * Defaults reported through IDataLoaded; convertSecondTabData sets both to "0", the same
     * values the 全部 item writes.
     */
    private String year = "";
    private String month = "";

    /**
     * The month tab's listener relies on this pattern giving names with one '-', so they split
     * into year and month.
     */
    private static final String TIME_FORMAT = "yyyy-MM";

    /**
     * Must be set before getDataTableFilter runs; it is passed as the third argument of
     * getCityList, and only while the city list is still empty.
     */
    public void setsCityID(String sCityID) {
        this.sCityID = sCityID;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //初始化筛选头部
        bar = new SelectBar(getActivity());
        // Full width and 50dp tall; the bar itself is returned as the fragment's view.
        bar.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                UIUtil.dip2px(getActivity(), 50)));
        bar.setIndicatorColor(getResources().getColor(R.color.default_blue_color));
        bar.setBackgroundColor(getResources().getColor(R.color.color_of_f3f3f3));
        bar.hideDivider();
        return bar;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The param must exist before updateFilter, because intiFilterUI and the tab listeners
        // write into it.
        super.onActivityCreated(savedInstanceState);

        //初始化筛选选项
        initFilterParam();

        //创建筛选条件View
        updateFilter();
        bar.invalidate();
    }

    /**
     * Optional; when null, intiFilterUI also skips copying the default city, year and month into
     * mDataTableFilterParam.
     */
    private IDataLoaded iDataLoaded;

    public void setiDataLoaded(IDataLoaded iDataLoaded) {
        this.iDataLoaded = iDataLoaded;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes any open drop-down so it is not left showing while the fragment is paused.
        closeSeclectBar();
    }

    private void initFilterParam() {
        mDataTableFilterParam = new DataTableFilterParam();
    }

    /**
     * 更新筛选显示信息
     */
    protected void updateFilterData(ProjectFilterData projectFilterData) {
        //更新筛选条件
        tab1_name = projectFilterData.getFirstTabName();
        tab2_name = projectFilterData.getSecondTabName();
        // City tab first, then month tab: this add order gives them the indexes 0 and 1 used
        // everywhere else in the class.
        updateFirstTab(projectFilterData);
        updateSecondTab(projectFilterData);
    }

    /**
     * 更新第一个筛选项
     */
    private void updateFirstTab(ProjectFilterData projectFilterData) {
        // After the first run tab 0 exists, so later runs only replace its items. The click
        // listener is attached once, when the tab is added, and keeps working because it reads the
        // fields rather than this method's argument.
        if (bar.getTab(0) != null) {
            bar.updateTabSingleList(
                    0,
                    projectFilterData.getFirstTabName(),
                    projectFilterData.getFirstRootList()
            );
        } else {
            bar.addTabSingleList(
                    projectFilterData.getFirstTabName(),
                    projectFilterData.getFirstRootList(),
                    new OnItemClickListener() {
                        @Override
                        public void OnItemClick(ListView lv, SelectItemModel item, int position) {
                            if (mDataTableFilterListener != null) {
                                // Item ids are city codes and must be numeric strings, or parseInt
                                // throws. Picking the city already in the param fires no callback.
                                int iCityID = Integer.parseInt(item.getId());
                                if (iCityID != mDataTableFilterParam.getiCityID()) {
                                    mDataTableFilterParam.setiCityID(iCityID);
                                    mDataTableFilterListener.onSelectFilterSuccess(mDataTableFilterParam);
                                }
                            }
                            // The label follows the clicked item even when no listener is set or
                            // the city did not change.
                            if (bar.getTab(0) != null)
                                bar.getTab(0).setText(item.getName());
                            bar.hidePopup();
                        }
                    }
            );
        }
    }

    /**
     * 更新第二个筛选项
     */
    private void updateSecondTab(ProjectFilterData projectFilterData) {
        if (bar.getTab(1) != null) {
            bar.updateTabSingleList(
                    1,
                    projectFilterData.getSecondTabName(),
                    projectFilterData.getSecondRootList()
            );
        } else {
            bar.addTabSingleList(
                    projectFilterData.getSecondTabName(),
                    projectFilterData.getSecondRootList(),
                    new OnItemClickListener() {
                        @Override
                        public void OnItemClick(ListView lv, SelectItemModel item, int position) {
                            if (mDataTableFilterListener != null) {
                                // Re-picking the current sDataID is ignored. Id "-1" is the 全部
                                // item and maps to year and month "0"; any other item's yyyy-MM
                                // name is split on '-' into its year and month parts.
                                if (!item.getId().equals(mDataTableFilterParam.getsDataID())) {
                                    if (item.getId().equals("-1")) {
                                        mDataTableFilterParam.setsDataID(item.getId());
                                        mDataTableFilterParam.setsYear("0");
                                        mDataTableFilterParam.setsMonth("0");
                                        mDataTableFilterListener.onSelectFilterSuccess(mDataTableFilterParam);
                                    } else {
                                        String[] yearAndMonth = item.getName().split("-");
                                        // A name that does not split into exactly two parts leaves
                                        // the param untouched and fires nothing, though the label
                                        // below still changes.
                                        if (yearAndMonth.length == 2) {
                                            mDataTableFilterParam.setsDataID(item.getId());
                                            mDataTableFilterParam.setsYear(yearAndMonth[0]);
                                            mDataTableFilterParam.setsMonth(yearAndMonth[1]);
                                            mDataTableFilterListener.onSelectFilterSuccess(mDataTableFilterParam);
                                        }
                                    }
                                }
                            }
                            if (bar.getTab(1) != null)
                                bar.getTab(1).setText(item.getName());
                            bar.hidePopup();
                        }
                    }
            );
        }
    }

    private boolean isSelectBarShowing() {
        // Reports false while the view has not been created.
        return bar != null ? bar.isShowingPopup() : false;
    }

    private void closeSeclectBar() {
        if (bar != null) {
            bar.hidePopup();
        }
    }

    @UiThread
    protected void setBarVisible(boolean isShow) {
        if (bar != null) {
            bar.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Puts both tabs back on their first item and restores the titles from the last load, falling
     * back to fixed placeholders when none was stored. It then clears the param. It does nothing
     * before the view exists and never calls the listener.
     */
    private void resetFilterData() {
        if (bar != null) {
            if (bar.getTab(0) != null) {
                bar.getTab(0).getGroupWrap().setSelectedItemPosition(0);
                bar.getTab(0).setText(TextUtils.isEmpty(tab1_name) ? "选择城市" : tab1_name);
            }
            if (bar.getTab(1) != null) {
                bar.getTab(1).getWrap().setSelectedItemPosition(0);
                bar.getTab(1).setText(TextUtils.isEmpty(tab2_name) ? "选择时间" : tab2_name);
            }

            if (mDataTableFilterParam != null) {
                mDataTableFilterParam.clearAll();
            }
        }
    }

    public void setmDataTableFilterListener(IDataTableFilterListener mDataTableFilterListener) {
        this.mDataTableFilterListener = mDataTableFilterListener;
    }

    @UiThread
    void intiFilterUI() {
        // Called from the background loader and runs on the UI thread because it changes the bar.
        // Both convert calls must come before the callback, since only they set defaultCityID,
        // year and month.
        ProjectFilterData projectFilterData = new ProjectFilterData();
        convertFirstTabData(projectFilterData);
        convertSecondTabData(projectFilterData);
        // Without an IDataLoaded callback, the param keeps whatever city, year and month it
        // already had.
        if (iDataLoaded != null) {
            iDataLoaded.loaded(defaultCityID, year, month);
            mDataTableFilterParam.setsYear(year);
            mDataTableFilterParam.setsMonth(month);
            mDataTableFilterParam.setiCityID(defaultCityID);
        }
        updateFilterData(projectFilterData);
    }

    private void convertSecondTabData(ProjectFilterData projectFilterData) {
        //设置第二个选项显示内容
        projectFilterData.setSecondTabName("全部");
        // With 全部 as the default title, the reported year and month are both "0".
        year = "0";
        month = "0";

        String tempMonth;
        SelectItemModel selectItemModel;

        //设置第二个下拉列表数据
        for (int i = 0; i < 12; i++) {
            // Ids are the loop index as a string, "0" to "11"; names are the yyyy-MM text returned
            // by DateUtil.
            tempMonth = DateUtil.getPreviousMonth(-i, TIME_FORMAT);
            selectItemModel = new SelectItemModel(
                    String.valueOf(i),
                    tempMonth
            );
            projectFilterData.getSecondRootList().add(selectItemModel);
        }

        selectItemModel = new SelectItemModel(
                "-1",
                "全部"
        );
        // Inserted at index 0 after the loop, so the list holds 13 items with 全部 first.
        // resetFilterData's position 0 therefore returns this tab to 全部.
        projectFilterData.getSecondRootList().add(0, selectItemModel);
    }

    private void convertFirstTabData(ProjectFilterData projectFilterData) {
        String tempCityName;
        SelectItemModel selectItemModel;
        //设置第1个选项显示内容
        if (mCityDataList == null || mCityDataList.size() == 0) {
            return;
        }

        projectFilterData.setFirstTabName(mCityDataList.get(0).getsName());
        // The first city is the default; its code must be numeric, or parseInt throws.
        defaultCityID = Integer.parseInt(mCityDataList.get(0).getiCodeID());

        //设置第1个下拉列表数据
        for (int i = 0; i < mCityDataList.size(); i++) {
            tempCityName = mCityDataList.get(i).getsName();
            selectItemModel = new SelectItemModel(
                    mCityDataList.get(i).getiCodeID(),
                    tempCityName
            );
            projectFilterData.getFirstRootList().add(selectItemModel);
        }
    }

    /**
     * Runs on a background thread. The network is hit only while the city list is empty, so
     * repeated updateFilter calls reuse the cached list.
     */
    @Background(id = "getDataTableFilter")
    protected void getDataTableFilter() {
        if (mCityDataList == null || mCityDataList.size() == 0) {
            //获取城市列表
            CityListEntity cityListEntity = FangjiaAssistantApi.getInstance(mContext).getCityList(
                    "",
                    "",
                    sCityID
            );
            // A null response, a not-ok result or an empty list each leave mCityDataList as it
            // was.
            if (cityListEntity != null && cityListEntity.isOk() &&
                    cityListEntity.getData() != null &&
                    cityListEntity.getData().getList() != null &&
                    cityListEntity.getData().getList().size() != 0
                    ) {
                mCityDataList = cityListEntity.getData().getList();
            }
        }

        // Guarantees a non-null list, so convertFirstTabData returns early and the city tab stays
        // empty instead of failing.
        if (mCityDataList == null) {
            mCityDataList = new ArrayList<CityInfoBean>();
        }

        //设置BAR可见性
        setBarVisible(true);
        //初始化筛选UI
        intiFilterUI();
    }

    @Override
    public void updateFilter() {
        // Does nothing before onCreateView has built the bar. The redraw below runs right after
        // the load is queued, before the tabs exist.
        if (bar != null) {
            //加载城市列表信息
            getDataTableFilter();
            bar.invalidate();
        }
    }

    @Override
    public void resetFilter() {
        //重置筛选条件
        resetFilterData();
    }

    @Override
    public boolean isFilterShowing() {
        return isSelectBarShowing();
    }

    @Override
    public void closedFilter() {
        closeSeclectBar();
    }
}
