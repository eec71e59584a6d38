/*
 * Shows a three-tab select bar of project filters (region, opening type, more conditions) and
 * reports each changed choice to a listener through one shared ProjectFilterParam. onCreateView
 * builds the bar, initCityID stores a city, and onActivityCreated creates the param and loads
 * filters if a city is set. Loading runs getProjectFilter on a background thread, then
 * intiFilterUI on the UI thread converts the response into ProjectFilterData, and updateFilterData
 * adds or refreshes tabs 0, 1 and 2. Tab listeners write the chosen id into the shared param and
 * notify only when it differs from the stored one. resetProjectFilter moves every tab back to its
 * first item and clears the param.
 */
package com.braretix.fangjiaassistant.business.filter.projectfilter;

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
import com.braretix.fangjiaassistant.business.filter.projectfilter.data.ProjectFilterData;
import com.braretix.fangjiaassistant.business.filter.projectfilter.data.ProjectFilterParam;
import com.braretix.library.api.FangjiaAssistantApi;
import com.braretix.library.api.entity.fangjiaassistant.filterdata.FilterCommonItem;
import com.braretix.library.api.entity.fangjiaassistant.filterdata.FilterProjectBean;
import com.braretix.library.api.entity.fangjiaassistant.filterdata.FilterProjectEntity;
import com.braretix.library.api.entity.fangjiaassistant.filterdata.FilterRegionItem;
import com.melbetor.library.util.UIUtil;
import com.melbetor.library.widget.select.SelectBar;
import com.melbetor.library.widget.select.depend.SelectItemModel;
import com.melbetor.library.widget.select.depend.listener.OnItemClickListener;
import com.melbetor.library.widget.select.depend.listener.OnSubItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;

@EFragment
public class ProjectMultiFilterFragment extends BaseProjectFragment implements IFilter, IProjectFilter {

    /**
     * The fragment's whole view, built in onCreateView. While it is null, updateProjectFilter
     * loads nothing and the show, hide and reset helpers skip their work.
     */
    private SelectBar bar;
    /**
     * Set by initCityID. onActivityCreated loads filters for it only when it is non-empty.
     */
    private String mCityID;


    private IProjectFilterListener mProjectFilterListener;
    /**
     * One object shared by all tab listeners and passed to each onSelectFilterSuccess call. A
     * listener therefore sees the region, open type, info build and sale progress ids together. It
     * is created in onActivityCreated and emptied by resetFilterData.
     */
    private ProjectFilterParam mProjectFilterParam;

    /**
     * Titles from the last loaded data. resetFilterData falls back to built-in titles when these
     * are empty.
     */
    private String tab1_name, tab2_name, tab3_name;

    /**
     * Tag that convertFirstTabData puts on region roots with no children. A group click on such a
     * root selects it directly instead of opening a child list.
     */
    private final String noChild = "noChild";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // bar初始化
        bar = new SelectBar(getActivity());
        // The bar fills the width and is 50dp tall, converted to pixels for the layout params.
        bar.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, UIUtil.dip2px(getActivity(), 50)));
        bar.setIndicatorColor(getResources().getColor(R.color.color_of_057afb));
        bar.setDefaultTextColor(getResources().getColor(R.color.color_of_828282));
        bar.setBackgroundColor(getResources().getColor(R.color.color_of_f3f3f3));
        bar.hideDivider();
        return bar;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Created before any load, so the listeners added by the load have a param to write into.
        initProjectFilterParam();

        // With no city set yet, nothing loads here; a later updateProjectFilter call loads it
        // instead.
        if (!TextUtils.isEmpty(mCityID)) {
            updateProjectFilter(mCityID);
        }

        bar.invalidate();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Closes any open dropdown when the fragment pauses, so it is not still shown on return.
        closeSeclectBar();
    }

    private void initProjectFilterParam() {
        mProjectFilterParam = new ProjectFilterParam();
    }

    /**
     * Stores the titles for resetFilterData, then refreshes the tabs in order. Each update looks a
     * tab up by a fixed index, 0, 1 or 2. The first load therefore adds them in that order, so
     * later loads update the matching tab.
     */
    protected void updateFilterData(ProjectFilterData projectFilterData) {
        tab1_name = projectFilterData.getFirstTabName();
        tab2_name = projectFilterData.getSecondTabName();
        tab3_name = projectFilterData.getThirdTabName();
        //第一个tab 更新（双类聚合列表）
        updateFirstTab(projectFilterData);
        //第二个tab 更新（单列表）
        updateSecondTab(projectFilterData);
        //第三个tab 更新（双聚合列表）
        updateThirdTab(projectFilterData);
    }

    /**
     * 更新第一个TAB
     */
    private void updateFirstTab(ProjectFilterData projectFilterData) {
        // A later load only replaces this tab's lists. The listener created below on the first
        // load stays, together with its remembered root name.
        if (bar.getTab(0) != null) {// 有则更新
            bar.updateTabDoubleList(0, projectFilterData.getFirstTabName(), projectFilterData.getFirstRootList(),
                    projectFilterData.getFirstChildList());
        } else {// 无则添加
            bar.addTabDoubleList(projectFilterData.getFirstTabName(), projectFilterData.getFirstRootList(),
                    projectFilterData.getFirstChildList(), new OnSubItemClickListener() {
                        // Name of the last clicked root, used as the tab title when the first
                        // child is picked. It stays null until any root is clicked.
                        String groups_selected_text = null;

                        @Override
                        public void OnGroupItemClick(ListView lv, SelectItemModel item,
                                                     int position) {
                            //一级列表可以点击
                            String tag = TextUtils.isEmpty(item.getTag()) ? "" : item.getTag();
                            groups_selected_text = item.getName();
                            // A root tagged noChild, or one with an empty id, is a final choice:
                            // its id becomes the region id.
                            if (tag.equals(noChild) || TextUtils.isEmpty(item.getId())) {//	无二级子项
                                // Only a changed id is stored and reported, so clicking the
                                // current region again notifies nothing. The title and popup still
                                // update.
                                if (mProjectFilterListener != null && !TextUtils.equals(item.getId(), mProjectFilterParam.getRegionID())) {
                                    mProjectFilterParam.setRegionID(item.getId());
                                    mProjectFilterListener.onSelectFilterSuccess(mProjectFilterParam);
                                }
                                if (bar.getTab(0) != null) {
                                    bar.getTab(0).setText(item.getName());
                                }
                                bar.hidePopup();
                            }
                        }

                        @Override
                        public void OnItemClick(ListView lv, SelectItemModel item, int position) {
                            //二级列表可以点击
                            if (mProjectFilterListener != null && !TextUtils.equals(item.getId(), mProjectFilterParam.getRegionID())) {
                                mProjectFilterParam.setRegionID(item.getId());
                                mProjectFilterListener.onSelectFilterSuccess(mProjectFilterParam);
                            }
                            if (bar.getTab(0) != null) {
                                // The first child is shown under its parent's name. Example: after
                                // clicking root "A", picking its first child titles the tab "A",
                                // while picking its third child uses that child's own name.
                                if (position == 0) {
                                    if (groups_selected_text != null) {
                                        bar.getTab(0).setText(groups_selected_text);
                                    } else {
                                        // No root clicked yet, so the code looks for a root whose
                                        // id equals the child's id and uses that root's name. If
                                        // none matches, the title stays as it was.
                                        List<SelectItemModel> itemModels = bar.getTab(0).getGroupWrap().getItemData();
                                        if(itemModels != null && itemModels.size()>0)
                                            for(int i = 0; i<itemModels.size(); i++) {
                                                if(item.getId().equals(itemModels.get(i).getId())) {
                                                    bar.getTab(0).setText(itemModels.get(i).getName());
                                                    break;
                                                }
                                            }
                                    }
                                } else {
                                    bar.getTab(0).setText(item.getName());
                                }
                            }
                            bar.hidePopup();
                        }
                    });
        }
    }

    /**
     * 更新第二个TAB
     *
     * @param projectFilterData
     */
    private void updateSecondTab(ProjectFilterData projectFilterData) {
        // As with the first tab, a later load replaces the list and keeps the existing listener.
        if (bar.getTab(1) != null) {
            bar.updateTabSingleList(1, projectFilterData.getSecondTabName(), projectFilterData.getSecondRootList());
        } else {
            bar.addTabSingleList(projectFilterData.getSecondTabName(), projectFilterData.getSecondRootList(),
                    new OnItemClickListener() {
                        @Override
                        public void OnItemClick(ListView lv, SelectItemModel item, int position) {
                            // The chosen item's id becomes the open type id, stored and reported
                            // only when it differs from the current one.
                            if (mProjectFilterListener != null && !item.getId().equals(mProjectFilterParam.getOpenTypeID())) {
                                mProjectFilterParam.setOpenTypeID(item.getId());
                                mProjectFilterListener.onSelectFilterSuccess(mProjectFilterParam);
                            }
                            if (bar.getTab(1) != null) {
                                bar.getTab(1).setText(item.getName());
                            }
                            bar.hidePopup();
                        }
                    });
        }
    }

    /**
     * 更新第三个TAB
     */
    private void updateThirdTab(ProjectFilterData projectFilterData) {
        if (bar.getTab(2) != null) {
            bar.updateTabDoubleList(2, projectFilterData.getThirdTabName(), projectFilterData.getThirdRootList(),
                    projectFilterData.getThirdChildList());
        } else {
            // Root ids map to fields, as convertThirdTabData sets them: 0 sets InfoBuild, 1 sets
            // SaleProgress. A missing section shifts the positions but not the ids.
            bar.addTabDoubleList(projectFilterData.getThirdTabName(), projectFilterData.getThirdRootList(),
                    projectFilterData.getThirdChildList(), new OnSubItemClickListener() {
                        // Set on each root click; it is only read in the first-child check below.
                        String groups_selected_text = null;
                        // Starts at the first root's id, whose children show before any group
                        // click.
                        int group_item = projectFilterData.getThirdRootList().isEmpty() ? 0
                                : Integer.parseInt(projectFilterData.getThirdRootList().get(0).getId());

                        @Override
                        public void OnGroupItemClick(ListView lv, SelectItemModel item,
                                                     int position) {
                            // 无子项时
                            String tag = TextUtils.isEmpty(item.getTag()) ? "" : item
                                    .getTag();
                            groups_selected_text = item.getName();
                            // Records which section was opened so OnItemClick knows which field
                            // the next child sets. It changes on every root click, before the
                            // no-child check.
                            group_item = Integer.parseInt(item.getId());
                            // convertThirdTabData sets no tags and gives each root a non-empty id,
                            // so with its data this branch does not run.
                            if (tag.equals(noChild)
                                    || TextUtils.isEmpty(item.getId())) {//	无二级子项
                                if (mProjectFilterListener != null && !item.getId().equals(mProjectFilterParam.getRegionID())) {
                                    mProjectFilterParam.setRegionID(item.getId());
                                    mProjectFilterListener.onSelectFilterSuccess(mProjectFilterParam);
                                }
                                bar.hidePopup();
                            }
                        }

                        @Override
                        public void OnItemClick(ListView lv, SelectItemModel item, int position) {
                            // Only the field for the section in group_item is set. Example: after
                            // tapping root "1", picking child "5" stores 5 as the sale progress id
                            // and leaves the info build id unchanged.
                            if (mProjectFilterListener != null) {
                                //点击第一组（InfoBuild）
                                if (0 == group_item && !item.getId().equals(mProjectFilterParam.getInfoBuildID())) {
                                    mProjectFilterParam.setInfoBuildID(item.getId());
                                    mProjectFilterListener.onSelectFilterSuccess(mProjectFilterParam);
                                }
                                //点击第二组（SaleProgress）
                                if (1 == group_item && !item.getId().equals(mProjectFilterParam.getSaleProgressID())) {
                                    mProjectFilterParam.setSaleProgressID(item.getId());
                                    mProjectFilterListener.onSelectFilterSuccess(mProjectFilterParam);
                                }
                            }

                            if (bar.getTab(2) != null) {
                                if (position == 0 && groups_selected_text == null) {
                                    List<SelectItemModel> itemModels = bar.getTab(0).getGroupWrap().getItemData();
                                    if(itemModels != null && itemModels.size()>0)
                                        for(int i = 0; i<itemModels.size(); i++) {
                                            if(item.getId().equals(itemModels.get(i).getId())) {
                                                break;
                                            }
                                        }
                                }
                            }
                            bar.hidePopup();
                        }
                    }, true);
        }
    }

    private boolean isSelectBarShowing() {
        // False before onCreateView has built the bar.
        return bar != null ? bar.isShowingPopup() : false;
    }

    private void closeSeclectBar() {
        if (bar != null) {
            bar.hidePopup();
        }
    }

    /**
     * 显示或隐藏SelectBar
     */
    @UiThread
    protected void setBarVisible(boolean isShow) {
        // @UiThread runs this on the UI thread, which lets the background getProjectFilter call
        // it. GONE hides the bar and also frees its space in the layout.
        if (bar != null) {
            bar.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Returns each existing tab to its first item and its title, then clears the shared param. No
     * listener is called, so the listener is not told that the param was cleared.
     */
    private void resetFilterData() {
        if (bar != null) {
            if (bar.getTab(0) != null) {
                bar.getTab(0).getGroupWrap().setSelectedItemPosition(0);
                // Uses the loaded title, or a built-in one when the loaded data gave none.
                bar.getTab(0).setText(TextUtils.isEmpty(tab1_name) ? "区域" : tab1_name);
            }
            if (bar.getTab(1) != null) {
                bar.getTab(1).getWrap().setSelectedItemPosition(0);
                bar.getTab(1).setText(TextUtils.isEmpty(tab2_name) ? "开盘类型" : tab2_name);
            }
            if (bar.getTab(2) != null) {
                bar.getTab(2).getGroupWrap().setSelectedItemPosition(0);
                // Taken as a tap, so the first group's children show again and the listener's
                // group follows: a child picked after the reset is stored under its own group.
                if (!bar.getTab(2).getGroupWrap().getItemData().isEmpty()) {
                    bar.getTab(2).getGroupWrap().getListView().performItemClick(null, 0, 0);
                }
                bar.getTab(2).setText(TextUtils.isEmpty(tab3_name) ? "更多条件" : tab3_name);
            }
            if (mProjectFilterParam != null) {
                // Cleared after the tabs are reset, so the param and the first-item display agree.
                mProjectFilterParam.clearAll();
            }
        }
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
     * Until a listener is set, a selection still changes the titles but is neither stored nor
     * reported. Every param write sits inside the listener null check.
     */
    public void setProjectFilterListener(IProjectFilterListener listener) {
        this.mProjectFilterListener = listener;
    }

    @UiThread
    void intiFilterUI(FilterProjectBean filterProjectBean) {
        // Must run on the UI thread because it changes the bar. Each call converts into a new
        // ProjectFilterData built from this response alone.
        ProjectFilterData projectFilterData = new ProjectFilterData();

        //【区域】 tab1
        convertFirstTabData(filterProjectBean, projectFilterData);

        //【开盘类型】 tab2
        convertSecondTabData(filterProjectBean, projectFilterData);

        //【更多条件】 tab3
        convertThirdTabData(filterProjectBean, projectFilterData);

        updateFilterData(projectFilterData);
    }

    private void convertThirdTabData(FilterProjectBean filterProjectBean, ProjectFilterData projectFilterData) {
        // This title is fixed, while the other two tabs take theirs from the response.
        projectFilterData.setThirdTabName("更多条件");


        if (filterProjectBean.getInfoBuild() != null && filterProjectBean.getInfoBuild().getList() != null) {
            ArrayList<FilterCommonItem> filterInfoBuildItems = filterProjectBean.getInfoBuild().getList();

            // Root id "0" marks the info build section for group_item in the tab listener. Each
            // root is added together with its child list, so root i pairs with child list i, even
            // when one section is missing.
            projectFilterData.getThirdRootList().add(new SelectItemModel("0", filterProjectBean.getInfoBuild().getsName()));

            ArrayList<SelectItemModel> infoBuildChildList = new ArrayList<SelectItemModel>();
            for (FilterCommonItem item : filterInfoBuildItems) {
                infoBuildChildList.add(new SelectItemModel(item.getsCodeID(), item.getsName()));
            }
            projectFilterData.getThirdChildList().add(infoBuildChildList);
        }

        if (filterProjectBean.getSaleProgress() != null && filterProjectBean.getSaleProgress().getList() != null) {
            ArrayList<FilterCommonItem> filterSaleProgressItems = filterProjectBean.getSaleProgress().getList();

            projectFilterData.getThirdRootList().add(new SelectItemModel("1", filterProjectBean.getSaleProgress().getsName()));

            ArrayList<SelectItemModel> saleProgressChildList = new ArrayList<SelectItemModel>();
            for (FilterCommonItem item : filterSaleProgressItems) {
                saleProgressChildList.add(new SelectItemModel(item.getsCodeID(), item.getsName()));
            }
            projectFilterData.getThirdChildList().add(saleProgressChildList);
        }
    }

    private void convertSecondTabData(FilterProjectBean filterProjectBean, ProjectFilterData projectFilterData) {
        // A missing open type leaves the second tab's name unset and its list empty, but
        // updateSecondTab still adds the tab.
        if (filterProjectBean.getOpenType() != null && filterProjectBean.getOpenType().getList() != null) {
            projectFilterData.setSecondTabName(filterProjectBean.getOpenType().getsName());
            ArrayList<FilterCommonItem> filterOpenTypeItems = filterProjectBean.getOpenType().getList();
            for (FilterCommonItem item : filterOpenTypeItems) {
                SelectItemModel selectItemModel = new SelectItemModel(item.getsCodeID(), item.getsName());
                projectFilterData.getSecondRootList().add(selectItemModel);
            }
        }
    }

    private void convertFirstTabData(FilterProjectBean filterProjectBean, ProjectFilterData projectFilterData) {
        if (filterProjectBean.getRegion() != null && filterProjectBean.getRegion().getList() != null) {
            projectFilterData.setFirstTabName(filterProjectBean.getRegion().getsName());
            ArrayList<FilterRegionItem> filterRegionItems = filterProjectBean.getRegion().getList();
            for (FilterRegionItem item : filterRegionItems) {
                SelectItemModel selectItemModel = new SelectItemModel(item.getsCodeID(), item.getsName());
                // Roots without children are tagged so a group click selects them. They still get
                // an empty child list, which keeps root and child positions aligned.
                if (item.getChildren() == null || item.getChildren().isEmpty()) {
                    selectItemModel.setTag(noChild);
                }
                projectFilterData.getFirstRootList().add(selectItemModel);
                ArrayList<SelectItemModel> childList = new ArrayList<SelectItemModel>();
                if (item.getChildren() != null && !item.getChildren().isEmpty()) {
                    for (FilterRegionItem itemChild : item.getChildren()) {
                        childList.add(new SelectItemModel(itemChild.getsCodeID(), itemChild.getsName()));
                    }
                }

                projectFilterData.getFirstChildList().add(childList);
            }
        }

    }

    /**
     * 列表项目筛选条件接口访问
     */
    @Background(id = "getProjectFilter")
    protected void getProjectFilter(String cityID) {
        // @Background runs this on a background thread, so the request stays off the UI thread.
        // Results return through the @UiThread methods setBarVisible and intiFilterUI.
        FilterProjectEntity entity = FangjiaAssistantApi.getInstance(mContext).getProjectFilter(cityID, userInfo);

        // A null entity, a not-ok status or null data hides the whole bar. Tabs from an earlier
        // load are not removed, only hidden.
        if (entity != null && entity.isOk() && entity.getData() != null) {
            FilterProjectBean filterBean = entity.getData();
            //刷新UI
            if (filterBean != null) {
                setBarVisible(true);
                intiFilterUI(filterBean);
            }
        } else {
            setBarVisible(false);
        }
    }

    @Override
    public void initCityID(String cityID) {
        // Only stores the id; loading happens in onActivityCreated or in an explicit
        // updateProjectFilter call.
        mCityID = cityID;
    }

    @Override
    public void updateProjectFilter(String cityID) {
        // Does nothing before onCreateView has built the bar. Each call starts a new background
        // fetch, and the tabs change only when that fetch finishes.
        if (bar != null) {
            getProjectFilter(cityID);
            // Redraws at once with the current tabs; the new data arrives later through
            // intiFilterUI.
            bar.invalidate();
        }

    }

    @Override
    public void resetProjectFilter() {
        // Resets the display and the param without reloading the filter data.
        resetFilterData();
    }
}
