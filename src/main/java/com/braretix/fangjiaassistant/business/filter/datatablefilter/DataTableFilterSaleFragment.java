/*
 * Sales data-table filter with a city tab and a month tab, shown as a SelectBar that is the
 * fragment's whole view. Once the activity is created, a new DataTableFilterParam is made and
 * updateFilter queues getDataTableFilter on a background thread. That method fetches the city list
 * once, then intiFilterUI runs on the UI thread. intiFilterUI builds the tab data, defaulting to
 * the first city and the month from DateUtil.getPreviousMonth(0), and reports both through
 * IDataLoaded. Tab clicks update the shared param and notify IDataTableFilterListener only on a
 * real change.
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

/**
 * 销售数据表筛选
 */
@EFragment
public class DataTableFilterSaleFragment extends BaseProjectFragment implements IFilter, IDataTableFilter {

    /**
     * Null until onCreateView, so every helper that touches it checks first.
     */
    private SelectBar bar;
    /**
     * Without it, clicks only relabel the tab and hide the popup; the param is not written.
     */
    private IDataTableFilterListener mDataTableFilterListener;
    /**
     * The one filter object the tabs edit and the listener receives; resetFilterData clears it.
     */
    private DataTableFilterParam mDataTableFilterParam;

    /**
     * Once filled with at least one city, later loads skip the API call.
     */
    protected ArrayList<CityInfoBean> mCityDataList;

    private String sCityID;
    /**
     * Remembered by updateFilterData so a reset can put the original titles back.
     */
    private String tab1_name, tab2_name;
    /**
     * Holds the first city's code, or -1 while no city has been loaded.
     */
    private int defaultCityID = -1;
    /**
     * Set from the default month text by convertSecondTabData and handed to IDataLoaded.
     */
    private String year = "";
    private String month = "";

    /**
     * Produces text containing '-', which both convertSecondTabData and the month listener split
     * into year and month.
     */
    private static final String TIME_FORMAT = "yyyy-MM";

    /**
     * Used as the third getCityList argument, and only on loads where no cities are cached yet;
     * set it before updateFilter runs.
     */
    public void setsCityID(String sCityID) {
        this.sCityID = sCityID;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //初始化筛选头部
        bar = new SelectBar(getActivity());
        // Bar fills the width at 50dp high and is the view this fragment returns.
        bar.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                UIUtil.dip2px(getActivity(), 50)));
        bar.setIndicatorColor(getResources().getColor(R.color.default_blue_color));
        bar.setBackgroundColor(getResources().getColor(R.color.color_of_f3f3f3));
        bar.hideDivider();
        return bar;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The param is created first because the loader and the tab listeners write into it.
        super.onActivityCreated(savedInstanceState);

        //初始化筛选选项
        initFilterParam();

        //创建筛选条件View
        updateFilter();
        bar.invalidate();
    }

    /**
     * When unset, the defaults are neither reported nor copied into mDataTableFilterParam.
     */
    private IDataLoaded iDataLoaded;

    public void setiDataLoaded(IDataLoaded iDataLoaded) {
        this.iDataLoaded = iDataLoaded;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides an open drop-down so it does not remain while the fragment is paused.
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
        // Adding the city tab before the month tab is what makes them tabs 0 and 1 for the lookups
        // below.
        updateFirstTab(projectFilterData);
        updateSecondTab(projectFilterData);
    }

    /**
     * 更新第一个筛选项
     */
    private void updateFirstTab(ProjectFilterData projectFilterData) {
        // On reloads the existing tab only gets new items; its listener, added once, reads the
        // fields and stays valid.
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
                                // City codes must parse as int, or this throws; choosing the
                                // current city sends no callback.
                                int iCityID = Integer.parseInt(item.getId());
                                if (iCityID != mDataTableFilterParam.getiCityID()) {
                                    mDataTableFilterParam.setiCityID(iCityID);
                                    mDataTableFilterListener.onSelectFilterSuccess(mDataTableFilterParam);
                                }
                            }
                            // Relabels the tab even when the listener is absent or nothing
                            // changed.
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
                                // Choosing the month already stored in sDataID sends nothing.
                                // Otherwise the yyyy-MM name is split on '-' into year and month.
                                if (!item.getId().equals(mDataTableFilterParam.getsDataID())) {
                                    if (item.getId().equals("-1")) {
                                        mDataTableFilterParam.setsDataID(item.getId());
                                        mDataTableFilterParam.setsYear("0");
                                        mDataTableFilterParam.setsMonth("0");
                                        mDataTableFilterListener.onSelectFilterSuccess(mDataTableFilterParam);
                                    } else {
                                        String[] yearAndMonth = item.getName().split("-");
                                        // Names without exactly one '-' leave the param and
                                        // listener alone; only the label changes.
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
        // False before the view exists.
        return bar != null ? bar.isShowingPopup() : false;
    }

    private void closeSeclectBar() {
        if (bar != null) {
            bar.hidePopup();
        }
    }

    /**
     * Called from the background loader; the annotation moves the change onto the main thread.
     */
    @UiThread
    protected void setBarVisible(boolean isShow) {
        if (bar != null) {
            bar.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Both tabs return to position 0 and their stored titles, or fixed placeholders if none was
     * stored, and the param is cleared. For the month tab, position 0 is the getPreviousMonth(0)
     * entry. No callback is made.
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
        // Runs on the UI thread since it edits the bar. The convert steps must come first because
        // they set defaultCityID, year and month.
        ProjectFilterData projectFilterData = new ProjectFilterData();
        convertFirstTabData(projectFilterData);
        convertSecondTabData(projectFilterData);
        // Without the callback, the param keeps its earlier city, year and month.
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
        String preMonth = DateUtil.getPreviousMonth(0, TIME_FORMAT);
        // The default month is both the tab title and, split on '-', the reported year and month;
        // split()[1] needs that '-' from TIME_FORMAT.
        projectFilterData.setSecondTabName(preMonth);
        year = preMonth.split("-")[0];
        month = preMonth.split("-")[1];

        String tempMonth;
        SelectItemModel selectItemModel;

        //设置第二个下拉列表数据
        for (int i = 0; i < 12; i++) {
            // Ids run "0" to "11" and names are DateUtil's yyyy-MM text; the list has exactly 12
            // items, with id "0" (getPreviousMonth(0)) first.
            tempMonth = DateUtil.getPreviousMonth(-i, TIME_FORMAT);
            selectItemModel = new SelectItemModel(
                    String.valueOf(i),
                    tempMonth
            );
            projectFilterData.getSecondRootList().add(selectItemModel);
        }
    }

    private void convertFirstTabData(ProjectFilterData projectFilterData) {
        String tempCityName;
        SelectItemModel selectItemModel;
        //设置第1个选项显示内容
        if (mCityDataList == null || mCityDataList.size() == 0) {
            return;
        }

        projectFilterData.setFirstTabName(mCityDataList.get(0).getsName());
        // Default is the first city; a non-numeric code makes parseInt throw.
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
     * Background thread. The API is called only while no cities are cached, so later updateFilter
     * calls reuse the list.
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
            // On a null, not-ok or empty response the cached list is left unchanged.
            if (cityListEntity != null && cityListEntity.isOk() &&
                    cityListEntity.getData() != null &&
                    cityListEntity.getData().getList() != null &&
                    cityListEntity.getData().getList().size() != 0
                    ) {
                mCityDataList = cityListEntity.getData().getList();
            }
        }

        // Ensures a non-null list, so convertFirstTabData simply returns early and leaves the city
        // tab empty.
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
        // Skipped before the bar exists. The invalidate below runs as soon as the load is queued,
        // before any tab is built.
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
