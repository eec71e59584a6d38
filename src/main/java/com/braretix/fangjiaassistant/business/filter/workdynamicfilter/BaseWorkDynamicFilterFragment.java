/*
 * Shows a two-tab selection bar, publish time at index 0 and role at index 1, and records picks in
 * a MapWorkDynamicFilterParam. It makes no network request: updateFilter calls intiFilterUI on the
 * UI thread, which builds items from the TimeInterval and Role enums into a WorkDynamicFilterData
 * and hands it to updateFilterData to add or refresh both tabs. mWorkDynamicType decides whether
 * the role tab includes the unlimited role and which init method a reset calls, so it must be set
 * before updateFilter or resetFilter run. Listeners are told only when a pick changes the stored
 * value.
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
import com.braretix.fangjiaassistant.business.filter.IFilter;
import com.braretix.fangjiaassistant.business.filter.workdynamicfilter.data.MapWorkDynamicFilterParam;
import com.braretix.fangjiaassistant.business.filter.workdynamicfilter.data.Role;
import com.braretix.fangjiaassistant.business.filter.workdynamicfilter.data.TimeInterval;
import com.braretix.fangjiaassistant.business.filter.workdynamicfilter.data.WorkDynamicFilterData;
import com.braretix.fangjiaassistant.business.filter.workdynamicfilter.data.WorkDynamicType;
import com.melbetor.library.util.UIUtil;
import com.melbetor.library.widget.select.SelectBar;
import com.melbetor.library.widget.select.depend.SelectItemModel;
import com.melbetor.library.widget.select.depend.listener.OnItemClickListener;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;

@EFragment
public abstract class BaseWorkDynamicFilterFragment extends BaseProjectFragment implements IFilter, IWorkDynamicFilter {

    private SelectBar bar;

    /**
     * Changed in place by both tab listeners, with the same instance passed on each callback;
     * nothing seeds it or notifies anyone when the tabs are first built.
     */
    private MapWorkDynamicFilterParam mWorkDynamicFilterParam;

    private IWorkDynamicFilterListener mWorkDynamicFilterListener;

    /**
     * Defaults to TYPE_LIST and can be changed by subclasses; it is read by convertSecondTabData
     * and resetFilterData.
     */
    protected WorkDynamicType mWorkDynamicType = WorkDynamicType.TYPE_LIST;

    /**
     * Cached so resetFilterData can restore the tab label after picks have changed it.
     */
    private String tab1_name;

    private String tab2_name;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        bar = new SelectBar(getActivity());
        bar.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, UIUtil.dip2px(getActivity(), 50)));
        bar.setIndicatorColor(getResources().getColor(R.color.default_blue_color));
        bar.setBackgroundColor(getResources().getColor(R.color.color_of_f3f3f3));
        bar.hideDivider();

        return bar;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The param is created before the tabs are built; initFilterType runs between the two
        // steps but is empty here.
        initFilterParam();
        initFilterType();
        updateFilter();
        // intiFilterUI is posted to the UI thread, so this redraw can run before the tabs exist.
        bar.invalidate();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes any open dropdown when the fragment pauses.
        closeSeclectBar();
    }

    private void initFilterParam() {
        mWorkDynamicFilterParam = new MapWorkDynamicFilterParam();
    }

    protected void updateFilterData(WorkDynamicFilterData filterData) {
        tab1_name = filterData.getFirstTabName();
        tab2_name = filterData.getSecondTabName();

        // The time tab must be added first so it sits at index 0 and the role tab at index 1.
        updateFirstTab(filterData);
        updateSecondTab(filterData);
    }

    private void updateFirstTab(WorkDynamicFilterData filterData) {
        //时间
        if (bar.getTab(0) != null) {
            // An existing tab keeps its original listener; only its label and items change.
            bar.updateTabSingleList(0, filterData.getFirstTabName(), filterData.getFirstRootList());
        } else {
            bar.addTabSingleList(
                    filterData.getFirstTabName(),
                    filterData.getFirstRootList(),
                    new OnItemClickListener() {
                        @Override
                        public void OnItemClick(ListView lv, SelectItemModel item, int position) {
                            // With no listener, the param stays unchanged too, and picking the
                            // current interval again skips the callback.
                            if (mWorkDynamicFilterListener != null
                                    && !item.getId().equals(mWorkDynamicFilterParam.getTimeInterval())) {
                                mWorkDynamicFilterParam.setTimeInterval(item.getId());
                                mWorkDynamicFilterListener.onSelectFilterSuccess(mWorkDynamicFilterParam);
                            }
                            if (BaseWorkDynamicFilterFragment.this.bar.getTab(0) != null) {
                                BaseWorkDynamicFilterFragment.this.bar.getTab(0).setText(item.getName());
                            }
                            BaseWorkDynamicFilterFragment.this.bar.hidePopup();
                        }
                    });
        }
    }

    private void updateSecondTab(WorkDynamicFilterData filterData) {
        //角色
        if (bar.getTab(1) != null) {
            bar.updateTabSingleList(1, filterData.getSecondTabName(), filterData.getSecondRootList());
        } else {
            bar.addTabSingleList(
                    filterData.getSecondTabName(),
                    filterData.getSecondRootList(),
                    new OnItemClickListener() {
                        @Override
                        public void OnItemClick(ListView lv, SelectItemModel item, int position) {
                            // Same rule for roles: no listener or an unchanged role leaves the
                            // param as it was.
                            if (mWorkDynamicFilterListener != null
                                    && !item.getId().equals(mWorkDynamicFilterParam.getRole())) {
                                mWorkDynamicFilterParam.setRole(item.getId());
                                mWorkDynamicFilterListener.onSelectFilterSuccess(mWorkDynamicFilterParam);
                            }
                            if (BaseWorkDynamicFilterFragment.this.bar.getTab(1) != null) {
                                BaseWorkDynamicFilterFragment.this.bar.getTab(1).setText(item.getName());
                            }
                            BaseWorkDynamicFilterFragment.this.bar.hidePopup();
                        }
                    });
        }
    }

    /**
     * 选择栏弹出状态
     */
    private boolean isSelectBarShowing() {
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
            bar.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 重置筛选器
     */
    private void resetFilterData() {
        if (bar != null) {
            if (bar.getTab(0) != null) {
                // Position 0 is the first item built: the first TimeInterval for this tab, and for
                // the role tab in list mode the first Role other than UNLIMITED.
                bar.getTab(0).getWrap().setSelectedItemPosition(0);
                bar.getTab(0).setText(TextUtils.isEmpty(tab1_name)?"发布时间":tab1_name);
            }
            if (bar.getTab(1) != null) {
                bar.getTab(1).getWrap().setSelectedItemPosition(0);
                bar.getTab(1).setText(TextUtils.isEmpty(tab2_name)?"业务员角色":tab2_name);
            }

            // The param is reset according to the view type and no listener is notified; if
            // mWorkDynamicType is neither type, the param is left unchanged.
            if (mWorkDynamicFilterParam != null) {
                if (WorkDynamicType.TYPE_LIST == mWorkDynamicType) {
                    mWorkDynamicFilterParam.initListType();
                } else if (WorkDynamicType.TYPE_MAP == mWorkDynamicType) {
                    mWorkDynamicFilterParam.initMapType();
                }
            }
        }
    }

    public void setFilterListener(IWorkDynamicFilterListener listener) {
        mWorkDynamicFilterListener = listener;
    }

    @UiThread
    void intiFilterUI() {

        // New data on each call, so the tabs receive fresh lists.
        WorkDynamicFilterData filterData = new WorkDynamicFilterData();
        convertFirstTabData(filterData);
        convertSecondTabData(filterData);
        updateFilterData(filterData);
    }

    private void convertSecondTabData(WorkDynamicFilterData filterData) {
        filterData.setSecondTabName("业务角色");
        for (Role item : Role.values()) {
            // In list mode the UNLIMITED role is dropped, so the role tab has one item fewer than
            // Role.values(); in map mode every Role appears.
            if (!isListTypeRoleUnlimited(mWorkDynamicType, item)) {
                SelectItemModel selectItemModel = new SelectItemModel(item.getCode(), item.getName());
                filterData.getSecondRootList().add(selectItemModel);
            }
        }
    }

    private void convertFirstTabData(WorkDynamicFilterData filterData) {
        filterData.setFirstTabName("发布时间");
        for (TimeInterval item : TimeInterval.values()) {
            SelectItemModel selectItemModel = new SelectItemModel(item.getCode(), item.getName());
            filterData.getFirstRootList().add(selectItemModel);
        }
    }

    private boolean isListTypeRoleUnlimited(WorkDynamicType workDynamicType, Role role) {
        // True only for the pair TYPE_LIST and Role.UNLIMITED.
        return (WorkDynamicType.TYPE_LIST == workDynamicType) && (Role.UNLIMITED == role);
    }

    //------------------------------------IFilter-------------------------------------

    @Override
    public void updateFilter() {
        // Rebuilds the tab items from the enums; the values stored in the param are not touched.
        intiFilterUI();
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
