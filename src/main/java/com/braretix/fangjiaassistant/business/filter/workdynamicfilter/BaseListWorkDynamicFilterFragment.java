/*
 * Shows a two-tab selection bar, city at index 0 and publish time at index 1, and records choices
 * in one shared ListWorkDynamicFilterParam. onActivityCreated creates the param and calls
 * updateFilter, which starts getListWorkDynamicFilter on a background thread; that method fetches
 * the city list only if none is held, then the UI-thread intiFilterUI builds a ProjectFilterData
 * and updateFilterData adds or refreshes both tabs. If a data-load listener is set,
 * updateFilterData then seeds the param with the user's city and an unlimited time interval,
 * reports it and highlights those items. A tab click updates the param and calls the select
 * listener only when the chosen id differs from the stored one.
 */
package com.braretix.fangjiaassistant.business.filter.workdynamicfilter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.BaseProjectFragment;
import com.braretix.fangjiaassistant.business.buildinglist.data.CityInfo;
import com.braretix.fangjiaassistant.business.filter.IFilter;
import com.braretix.fangjiaassistant.business.filter.projectfilter.data.ProjectFilterData;
import com.braretix.fangjiaassistant.business.filter.workdynamicfilter.data.ListWorkDynamicFilterParam;
import com.braretix.fangjiaassistant.business.filter.workdynamicfilter.data.TimeInterval;
import com.braretix.fangjiaassistant.business.workdynamic.utils.WorkDynamicCityInfoManager;
import com.braretix.library.api.FangjiaAssistantApi;
import com.braretix.library.api.entity.fangjiaassistant.cityinfo.CityInfoBean;
import com.braretix.library.api.entity.fangjiaassistant.cityinfo.CityListEntity;
import com.melbetor.library.util.UIUtil;
import com.melbetor.library.widget.select.SelectBar;
import com.melbetor.library.widget.select.depend.SelectItemModel;
import com.melbetor.library.widget.select.depend.SelectTab;
import com.melbetor.library.widget.select.depend.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;

@EFragment
public abstract class BaseListWorkDynamicFilterFragment extends BaseProjectFragment implements IFilter, IWorkDynamicFilter {

    /**
     * Created in onCreateView and returned as the fragment's whole view; methods that may run
     * before that check it for null.
     */
    private SelectBar bar;

    /**
     * Subclasses can fill this before updateFilter to skip the network request, since
     * getListWorkDynamicFilter fetches only when it is null or empty.
     */
    protected ArrayList<CityInfoBean> mCityDataList;

    /**
     * One param object is changed in place by both tab listeners and by updateFilterData, and that
     * same instance is passed on every listener call.
     */
    private ListWorkDynamicFilterParam mListWorkDynamicFilterParam;

    private IListWorkDynamicFilterListener mListener;

    private IListWorkDynamicFilterDataLoad mListWorkDynamicFilterDataLoad;

    /**
     * Passed as the third argument of getCityList, so it must be set before updateFilter runs to
     * take effect.
     */
    private String sCityID;

    /**
     * Cached so resetFilterData can restore the tab label after a pick replaced it; when empty, a
     * built-in default label is used instead.
     */
    private String tab1_name;

    private String tab2_name;

    public void setsCityID(String sCityID) {
        this.sCityID = sCityID;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        bar = new SelectBar(getActivity());
        bar.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, UIUtil.dip2px(getActivity(), 50)));
        bar.setIndicatorColor(getResources().getColor(R.color.default_blue_color));
        bar.setBackgroundColor(getResources().getColor(R.color.color_of_f8f8f8f8));
        bar.hideDivider();
        return bar;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The param must exist before the tabs are built, because updateFilterData and the tab
        // listeners write into it.
        initFilterParam();
        updateFilter();
        // Runs before the background fetch finishes, so this redraw does not yet include the tabs;
        // they are added later by intiFilterUI.
        bar.invalidate();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes any open dropdown when the fragment leaves the foreground.
        closeSeclectBar();
    }

    private void initFilterParam() {
        mListWorkDynamicFilterParam = new ListWorkDynamicFilterParam();
    }

    /**
     * Tab names are cached first so a later reset can restore them. Defaults are applied only when
     * mListWorkDynamicFilterDataLoad is set; otherwise the param keeps whatever it holds and no
     * one is notified.
     */
    protected void updateFilterData(ProjectFilterData projectFilterData) {
        tab1_name = projectFilterData.getFirstTabName();
        tab2_name = projectFilterData.getSecondTabName();

        // The city tab must be added before the time tab so they land at indices 0 and 1, the
        // indices every other method here uses.
        updateFirstTab(projectFilterData);
        updateSecondTab(projectFilterData);

        if(mListWorkDynamicFilterDataLoad != null){
            // The param is reset and seeded before onLoadFilterSuccess so the listener receives
            // the defaults, and selectFilterByID runs afterwards with the same ids so the
            // highlighted items match what was reported.
            mListWorkDynamicFilterParam.initListType();
            // iCityID is turned into a string so it can match the string ids of the city items;
            // for example, 12 becomes "12".
            mListWorkDynamicFilterParam.setCity(String.valueOf(userInfo.getiCityID()));
            mListWorkDynamicFilterParam.setTimeInterval(TimeInterval.UNLIMITED.getCode());
            mListWorkDynamicFilterDataLoad.onLoadFilterSuccess(mListWorkDynamicFilterParam);
            selectFilterByID(String.valueOf(userInfo.getiCityID()), TimeInterval.UNLIMITED.getCode());
        }
    }

    private void updateFirstTab(ProjectFilterData projectFilterData) {
        //城市
        if (bar.getTab(0) != null) {
            // An existing tab keeps the click listener it was given when first added; only its
            // label and items are replaced.
            bar.updateTabSingleList(0, projectFilterData.getFirstTabName(), projectFilterData.getFirstRootList());
        } else {
            bar.addTabSingleList(
                    projectFilterData.getFirstTabName(),
                    projectFilterData.getFirstRootList(),
                    new OnItemClickListener() {
                        @Override
                        public void OnItemClick(ListView lv, SelectItemModel item, int position) {
                            // With no listener attached, the param is not updated either, so picks
                            // made while mListener is null are not recorded. Picking the city
                            // already stored skips the callback.
                            if (mListener != null
                                    && !item.getId().equals(mListWorkDynamicFilterParam.getCity())) {
                                mListWorkDynamicFilterParam.setCity(item.getId());
                                mListener.onSelectFilterSuccess(mListWorkDynamicFilterParam);
                            }
                            // The label and popup are updated whether or not the selection
                            // changed.
                            if (BaseListWorkDynamicFilterFragment.this.bar.getTab(0) != null) {
                                BaseListWorkDynamicFilterFragment.this.bar.getTab(0).setText(item.getName());
                            }
                            BaseListWorkDynamicFilterFragment.this.bar.hidePopup();
                        }
                    });
        }
    }

    private void updateSecondTab(ProjectFilterData filterData) {
        //时间
        if (bar.getTab(1) != null) {
            // As with the city tab, only the label and items change here.
            bar.updateTabSingleList(1, filterData.getSecondTabName(), filterData.getSecondRootList());
        } else {
            bar.addTabSingleList(
                    filterData.getSecondTabName(),
                    filterData.getSecondRootList(),
                    new OnItemClickListener() {
                        @Override
                        public void OnItemClick(ListView lv, SelectItemModel item, int position) {
                            // Same rule as the city tab: with no listener, or when the current
                            // interval is picked again, the param stays unchanged.
                            if (mListener != null
                                    && !item.getId().equals(mListWorkDynamicFilterParam.getTimeInterval())) {
                                mListWorkDynamicFilterParam.setTimeInterval(item.getId());
                                mListener.onSelectFilterSuccess(mListWorkDynamicFilterParam);
                            }
                            if (BaseListWorkDynamicFilterFragment.this.bar.getTab(1) != null) {
                                BaseListWorkDynamicFilterFragment.this.bar.getTab(1).setText(item.getName());
                            }
                            BaseListWorkDynamicFilterFragment.this.bar.hidePopup();
                        }
                    });
        }
    }

    /**
     * 筛选器选择操作
     */
    public void selectFilterByID(String cityID, String timeInterval) {
        // Does nothing before onCreateView. Each tab is matched on its own, so a city id that
        // matches no item leaves the city tab as it was while the time tab can still change.
        if (bar != null) {
            setSingleItemPosition(cityID, 0);
            setSingleItemPosition(timeInterval, 1);
        }
    }


    /**
     * Linear search where the first item whose id equals code wins. For example, items with ids
     * "1", "5", "9" and code "5" select position 1 and show that item's name. A null code, an
     * empty item list or no match leaves the tab unchanged.
     */
    private void setSingleItemPosition(String code, int tabIndex) {
        SelectTab selectTab = bar.getTab(tabIndex);
        if (selectTab != null) {
            List<SelectItemModel> itemModels = selectTab.getWrap().getItemData();
            if (itemModels == null || itemModels.size() <= 0) {
                return;
            }
            for (int i = 0; i < itemModels.size(); i++) {
                if (itemModels.get(i) != null && code != null && code.equals(itemModels.get(i).getId())) {
                    selectTab.getWrap().setSelectedItemPosition(i);
                    // The name is read through the adapter at the same position; an empty name
                    // keeps the current tab text.
                    String name = selectTab.getWrap().getItemAdapter().getItem(i).getName();
                    if (!TextUtils.isEmpty(name)) {
                        selectTab.setText(name);
                    }
                    return;
                }
            }
        }
    }

    /**
     * 选择栏弹出状态
     */
    private boolean isSelectBarShowing() {
        // Reports false when the bar has not been created yet.
        return bar != null ? bar.isShowingPopup() : false;
    }

    /**
     * 关闭条件栏
     */
    private void closeSeclectBar() {
        if (bar != null) {
            bar.hidePopup();
        }
    }

    /**
     * 设置条件框可见性
     */
    @UiThread
    protected void setBarVisible(boolean isShow) {
        if (bar != null) {
            // GONE removes the bar from the layout instead of only hiding it.
            bar.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 重置筛选器
     */
    private void resetFilterData() {
        // Resets only the tab selection and the param; no listener is notified, so any reload
        // after a reset is up to the caller.
        if (bar != null) {
            if (bar.getTab(0) != null) {
                bar.getTab(0).getGroupWrap().setSelectedItemPosition(0);
                // Falls back to the default city label when no tab name was cached yet.
                bar.getTab(0).setText(TextUtils.isEmpty(tab1_name) ? "选择城市" : tab1_name);
            }
            if (bar.getTab(1) != null) {
                bar.getTab(1).getWrap().setSelectedItemPosition(0);
                bar.getTab(1).setText(TextUtils.isEmpty(tab2_name) ? "发布时间" : tab2_name);
            }

            // Only initListType is applied here; the user's city and the unlimited interval that
            // updateFilterData sets are not re-applied.
            mListWorkDynamicFilterParam.initListType();
        }
    }

    public void setFilterListener(IListWorkDynamicFilterListener listener) {
        mListener = listener;
    }

    public void setFilterDataLoad(IListWorkDynamicFilterDataLoad listener) {
        mListWorkDynamicFilterDataLoad = listener;
    }

    @UiThread
    void intiFilterUI() {
        // A fresh data object is built on each call, so the tabs receive new item lists and old
        // items do not pile up.
        ProjectFilterData projectFilterData = new ProjectFilterData();
        convertFirstTabData(projectFilterData);
        convertSecondTabData(projectFilterData);
        updateFilterData(projectFilterData);
    }

    private void convertSecondTabData(ProjectFilterData filterData) {
        // Items follow TimeInterval declaration order, so the first constant is at position 0, the
        // one resetFilterData selects.
        filterData.setSecondTabName("发布时间");
        for (TimeInterval item : TimeInterval.values()) {
            SelectItemModel selectItemModel = new SelectItemModel(item.getCode(), item.getName());
            filterData.getSecondRootList().add(selectItemModel);
        }
    }

    private void convertFirstTabData(ProjectFilterData filterData) {
        filterData.setFirstTabName("选择城市");

        // With no cities, the tab is still built, empty and under the default label, and nothing
        // is saved.
        if (mCityDataList == null || mCityDataList.size() == 0) {
            return;
        }

        // The full list is saved, including any all-city entry that the loop below leaves out of
        // the tab.
        WorkDynamicCityInfoManager.saveCityInfoListForUser(mCityDataList);

        for (CityInfoBean item : mCityDataList) {
            if (!isAllCity(item)) {
                String label = item.getsName();
                SelectItemModel selectItemModel = new SelectItemModel(item.getiCodeID(), label);
                filterData.getFirstRootList().add(selectItemModel);
            }
        }
    }

    private boolean isAllCity(CityInfoBean cityInfo) {
        // Matches on either code or name, so an entry carrying the all-city name with a different
        // code is still excluded.
        return CityInfo.ALL_CITY.getCode().equals(cityInfo.getiCodeID()) || CityInfo.ALL_CITY.getName().equals(cityInfo.getsName());
    }


    @Background(id = "getListWorkDynamicFilter")
    protected void getListWorkDynamicFilter() {
        // 城市列表为空时才请求
        if (mCityDataList == null || mCityDataList.size() == 0) {
            // A blocking call, which is why it sits in this background method. On failure or an
            // empty list, mCityDataList is left as it was.
            CityListEntity entity = FangjiaAssistantApi.getInstance(mContext).getCityList("", "", sCityID);
            if (entity != null && entity.isOk() && entity.getData() != null && entity.getData().getList() != null && entity.getData().getList().size() != 0) {
                mCityDataList = entity.getData().getList();
            }
        }
        // Ensures a non-null list for later code even when the request failed.
        if (mCityDataList == null) {
            mCityDataList = new ArrayList<CityInfoBean>();
        }
        // The bar is shown even when no cities were loaded; both this call and intiFilterUI are
        // passed to the UI thread.
        setBarVisible(true);
        intiFilterUI();
    }

    //------------------------------------IFilter-------------------------------------

    @Override
    public void updateFilter() {
        if (bar != null) {
            // Each call reruns the background task; when cities are already held, it skips the
            // request and only rebuilds the tabs.
            getListWorkDynamicFilter();
            bar.invalidate();
        }
    }

    @Override
    public void initFilterType() {

    }

    @Override
    public void resetFilter() {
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
