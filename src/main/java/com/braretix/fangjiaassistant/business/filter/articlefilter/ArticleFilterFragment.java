/*
 * Builds a two-tab filter bar for article review, one tab for the publishing city and one for the
 * scoring status, and reports changed selections through IArticleFilterListener. Once the activity
 * is created, a background job fetches the city list unless it is already cached. The UI thread
 * then turns the cities and the ScoreStatus values into tab items, adds or updates the tabs, and
 * preselects defaults according to the user's role. Each tab click updates the shared
 * ArticleFilterParam and notifies the listener only when the chosen id differs. The popup is
 * closed on pause and through IFilter.closedFilter.
 */
package com.braretix.fangjiaassistant.business.filter.articlefilter;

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
import com.braretix.fangjiaassistant.business.filter.articlefilter.data.ArticleFilterParam;
import com.braretix.fangjiaassistant.business.filter.articlefilter.data.ScoreStatus;
import com.braretix.fangjiaassistant.business.filter.workdynamicfilter.data.WorkDynamicFilterData;
import com.braretix.fangjiaassistant.business.usercenter.UserChildRole;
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
public class ArticleFilterFragment extends BaseProjectFragment implements IFilter, IArticleFilter {

    /**
     * Kept so resetFilterData can restore the tab captions, falling back to fixed captions when
     * they are empty.
     */
    private String tab1_name, tab2_name;
    private IArticleFilterListener mArticleFilterListener;
    /**
     * One instance, changed by both tab listeners and passed to every callback. It is created in
     * onActivityCreated before any tab exists.
     */
    private ArticleFilterParam mArticleFilterParam;
    protected ArrayList<CityInfoBean> mCityDataList;
    private SelectBar bar;

    /**
     * Passed to the city-list request, so it must be set before onActivityCreated runs the first
     * fetch.
     */
    private String sCityID;// 筛选地区

    public void setsCityID(String sCityID) {
        this.sCityID = sCityID;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The bar itself is the fragment's whole view, 50dp high and full width.
        bar = new SelectBar(getActivity());
        bar.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, UIUtil.dip2px(getActivity(), 50)));
        bar.setIndicatorColor(getResources().getColor(R.color.default_blue_color));
        bar.setBackgroundColor(getResources().getColor(R.color.color_of_f3f3f3));
        bar.hideDivider();
        return bar;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The param must exist before updateFilter, because the tab listeners and resetFilterData
        // use it.
        initFilterParam();
        updateFilter();
        bar.invalidate();
    }

    @Override
    public void onPause() {
        super.onPause();
        closeSeclectBar();
    }

    /**
     * Fetches cities only when none are cached, so later updateFilter calls rebuild the tabs from
     * the cached list. A failed or empty response leaves an empty list, and the city tab then gets
     * no caption or items.
     */
    @Background(id = "getArticleFilter")
    protected void getArcitleFilter() {
        if (mCityDataList == null || mCityDataList.size() == 0) {
            CityListEntity entity = FangjiaAssistantApi.getInstance(mContext)
                    .getCityList("", "", sCityID);
            if (null != entity) {
                if (entity.isOk() && null != entity.getData()) {
                    if (null != entity.getData().getList()
                            && entity.getData().getList().size() != 0) {
                        mCityDataList = entity.getData().getList();
                    }
                }
            }
        }
        if (mCityDataList == null) {
            mCityDataList = new ArrayList<CityInfoBean>();
        }
        // The bar is made visible even when the city fetch returned nothing.
        setBarVisible(true);
        intiFilterUI();
    }


    /**
     * 初始化筛选参数
     */
    private void initFilterParam() {
        mArticleFilterParam = new ArticleFilterParam();
    }

    /**
     * 更新筛选数据源
     */
    private void updateFilterData(WorkDynamicFilterData filterData) {
        tab1_name = filterData.getFirstTabName();
        tab2_name = filterData.getSecondTabName();
        updateFirstTab(filterData);
        updateSecondTab(filterData);
        // These defaults are reapplied every time the tabs are rebuilt. They change only each
        // tab's selected position and text; mArticleFilterParam and the listener are not touched.
        if (isHeadquartersManage()) {
            // 总部管理人员 默认选择 全部城市 - 未评分状态
            selectFilterByID(CityInfo.ALL_CITY.getCode(), ScoreStatus.STATUS_NOT_DONE.getCode());
        } else {
            // 其他人员 默认刷选出所在城市中 未评分文章
            selectFilterByID(String.valueOf(userInfo.getiCityID()),
                    ScoreStatus.STATUS_NOT_DONE.getCode());
        }
    }

    private void updateFirstTab(WorkDynamicFilterData filterData) {
        // The first build adds the tab with its click listener, and later builds only swap the
        // caption and items, keeping that listener.
        if (bar.getTab(0) != null) {
            bar.updateTabSingleList(0, filterData.getFirstTabName(),
                    filterData.getFirstRootList());
        } else {
            bar.addTabSingleList(filterData.getFirstTabName(), filterData.getFirstRootList(),
                    new OnItemClickListener() {
                        @Override
                        public void OnItemClick(ListView lv, SelectItemModel item, int position) {
                            // Choosing the city that is already in the param sends no callback;
                            // the tab text is still updated and the popup closed.
                            if (mArticleFilterListener != null
                                    && !item.getId().equals(
                                    mArticleFilterParam.getCityID())) {
                                mArticleFilterParam.setCityID(item
                                        .getId());
                                mArticleFilterListener.onSelectFilterSuccess(mArticleFilterParam);
                            }
                            if (bar.getTab(0) != null) {
                                bar.getTab(0).setText(
                                        item.getName());
                            }
                            bar.hidePopup();
                        }
                    });
        }
    }

    private void updateSecondTab(WorkDynamicFilterData filterData) {
        if (bar.getTab(1) != null) {
            bar.updateTabSingleList(1, filterData.getSecondTabName(),
                    filterData.getSecondRootList());
        } else {
            bar.addTabSingleList(filterData.getSecondTabName(), filterData.getSecondRootList(),
                    new OnItemClickListener() {
                        @Override
                        public void OnItemClick(ListView lv, SelectItemModel item, int position) {
                            // Same rule as the city tab: a callback is sent only when the status
                            // id actually changes.
                            if (mArticleFilterListener != null
                                    && !item.getId().equals(mArticleFilterParam.getScoreStatus())) {
                                mArticleFilterParam.setScoreStatus(item
                                        .getId());
                                mArticleFilterListener.onSelectFilterSuccess(mArticleFilterParam);
                            }
                            if (bar.getTab(1) != null) {
                                bar.getTab(1).setText(
                                        item.getName());
                            }
                            bar.hidePopup();
                        }
                    });
        }
    }

    /**    根据 id 选择筛选条件
     * @param cityID - 城市ID
     * @param scoreStatusID - 状态ID
     */
    public void selectFilterByID(String cityID, String scoreStatusID) {
        // Ignored until onCreateView has created the bar.
        if (bar != null) {
            setSingleItemPosition(cityID, 0);
            setSingleItemPosition(scoreStatusID, 1);
        }
    }


    /**
     * Selects the first item whose id equals code. Example: code "2" with item ids ["0", "2"]
     * selects index 1 and sets the tab text to that item's name unless the name is empty. A null
     * or unmatched code leaves the tab unchanged.
     */
    private void setSingleItemPosition(String code, int tabIndex) {
        SelectTab selectTab = bar.getTab(tabIndex);
        if (selectTab != null) {
            List<SelectItemModel> itemModels = selectTab.getWrap().getItemData();
            if (itemModels != null && itemModels.size() > 0) {
                for (int index = 0; index < itemModels.size(); index++) {
                    if (itemModels.get(index) != null && code != null && code.equals(itemModels.get(index).getId())) {
                        selectTab.getWrap().setSelectedItemPosition(index);
                        String text = selectTab.getWrap().getItemAdapter().getItem(index).getName();
                        if (!TextUtils.isEmpty(text)) {
                            selectTab.setText(text);
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * 判断筛选条件是否显示
     *
     * @return true 为 显示状态， false 为隐藏状态
     */
    private boolean isSelectBarShowing() {
        return bar != null ? bar.isShowingPopup() : false;
    }

    /**
     * 关闭筛选条件
     */
    private void closeSeclectBar() {
        if (bar != null) {
            bar.hidePopup();
        }
    }

    /**
     * Marked for the UI thread because getArcitleFilter calls it from its background job.
     */
    @UiThread
    protected void setBarVisible(boolean isShow) {
        if (bar != null) {
            bar.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 重置筛选内容
     */
    private void resetFilterData() {
        // Moves each tab back to its first item and restores its caption without notifying the
        // listener, then clears the param through its own initFilterParam.
        if (bar != null) {
            if (bar.getTab(0) != null) {
                bar.getTab(0).getWrap().setSelectedItemPosition(0);
                bar.getTab(0).setText(TextUtils.isEmpty(tab1_name) ? "发布城市" : tab1_name);
            }
            if (bar.getTab(1) != null) {
                bar.getTab(1).getWrap().setSelectedItemPosition(0);
                bar.getTab(1).setText(TextUtils.isEmpty(tab2_name) ? "评分状态" : tab2_name);
            }

            mArticleFilterParam.initFilterParam();
        }
    }

    /**
     * 设置筛选回调
     *
     * @param listener 筛选回调
     */
    public void setFilterListener(IArticleFilterListener listener) {
        mArticleFilterListener = listener;
    }

    /**
     * 筛选
     */
    @UiThread
    void intiFilterUI() {
        WorkDynamicFilterData filterData = new WorkDynamicFilterData();
        convertFirstTabData(filterData);
        convertSecondTabData(filterData);
        updateFilterData(filterData);
    }

    private void convertSecondTabData(WorkDynamicFilterData filterData) {
        filterData.setSecondTabName("评分状态");

        // One item per ScoreStatus value, in declaration order, using the status code as the item
        // id.
        for (ScoreStatus item : ScoreStatus.values()) {
            SelectItemModel selectItemModel = new SelectItemModel(item.getCode(), item.getName());
            filterData.getSecondRootList().add(selectItemModel);
        }
    }

    private void convertFirstTabData(WorkDynamicFilterData filterData) {
        // With no cities, the first tab's name and items are left empty.
        if (mCityDataList != null && mCityDataList.size() != 0) {
            filterData.setFirstTabName("发布城市");
            SelectItemModel selectItemModel = null;
            for (CityInfoBean item : mCityDataList) {
                String label = item.getsName();
                // The item id is the city's code id, which the default selection compares against
                // the user's city id as a string.
                selectItemModel = new SelectItemModel(item.getiCodeID(), label);
                filterData.getFirstRootList().add(selectItemModel);
            }
        }
    }

    @Override
    public void updateFilter() {
        getArcitleFilter();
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

    /**
     * 判断是否为总部人员
     *
     * @return true 为 是，否则为 false
     */
    private boolean isHeadquartersManage() {
        // True only for the two headquarters child roles; a null userInfo counts as false, so such
        // users get their own city as the default.
        return userInfo != null
                &&(UserChildRole.ZB_FJ_ADMIN.roleType() == userInfo.getiChildRole()||
                UserChildRole.ZB_WZ_PFY.roleType()==userInfo.getiChildRole());
    }
}
