/*
 * Shows a paged list of sales-progress work items fetched from the API and filtered by time
 * interval, city and user name. A filter bar fragment embedded in the layout writes its time and
 * city choices into a shared filter object and triggers a refresh, while search-keyword events
 * received over EventBus set the user name. Each page request reads that filter object, so it must
 * exist before the list first loads, which is why afterView builds the filter before anything
 * else. Tapping a row opens a read-only detail screen chosen by the item's data type.
 */
package com.braretix.fangjiaassistant.business.workdynamic.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.BaseApiDataListFragment;
import com.braretix.fangjiaassistant.base.HBaseAdapter;
import com.braretix.fangjiaassistant.base.ILoadDataResult;
import com.braretix.fangjiaassistant.base.envetbus.entity.SearchKeyWordData;
import com.braretix.fangjiaassistant.base.envetbus.entity.SearchKeyWordDataType;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.UpdateComConfirmActivity_;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.UpdateContractExchangeActivity_;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.UpdateProjMapActivity_;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.UpdateProjectPaymentActivity_;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.UpdateVisitCustomerActivity_;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.data.SaleProgressType;
import com.braretix.fangjiaassistant.business.filter.workdynamicfilter.IListWorkDynamicFilterDataLoad;
import com.braretix.fangjiaassistant.business.filter.workdynamicfilter.IListWorkDynamicFilterListener;
import com.braretix.fangjiaassistant.business.filter.workdynamicfilter.SaleProgressListWorkDynamicFilterFragment_;
import com.braretix.fangjiaassistant.business.filter.workdynamicfilter.data.ListWorkDynamicFilterParam;
import com.braretix.fangjiaassistant.business.workdynamic.adapter.SaleProgressWorkDynamicListAdapter;
import com.braretix.fangjiaassistant.business.workdynamic.data.WorkDynamicType;
import com.braretix.fangjiaassistant.business.workdynamic.utils.WorkDynamicCityInfoManager;
import com.braretix.fangjiaassistant.util.iconfont.FangjiaAssistantIcon;
import com.braretix.library.api.FangjiaAssistantApi;
import com.braretix.library.api.entity.BaseApiEntity;
import com.braretix.library.api.entity.fangjiaassistant.workdynamic.list.SaleProgressWorkDynamicEntity;
import com.braretix.library.api.entity.fangjiaassistant.workdynamic.list.SaleProgressWorkDynamicItem;
import com.melbetor.library.util.iconfont.IconfontUtil;
import com.melbetor.library.util.iconfont.depend.Icon;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;

@EFragment (R.layout.fragment_sale_progress_list_work_dynamic)
public class ListSaleProcessWorkDynamicFragment extends BaseApiDataListFragment<SaleProgressWorkDynamicItem> {

    // Filter bar placed in list_sale_work_dynamic_selected_bar_rl; its callbacks copy the user's
    // choices into mListWorkDynamicFilterParam.
    private SaleProgressListWorkDynamicFilterFragment_ mListWorkDynamicFilterFragment_;


    // Filter state read on every page request: time interval, city and user name. It is written by
    // the filter callbacks and by search events, and stays null until initFilter runs.
    private ListWorkDynamicFilterParam mListWorkDynamicFilterParam;

    @AfterViews
    void afterView() {
        // initFilter must come first because getApiEntity dereferences mListWorkDynamicFilterParam
        // once loading starts.
        initFilter();
        init();
        setLoadDataListener();
        setListViewItemListener();
    }


    @Override
    protected void initEmptyView() {
        IconfontUtil.setIcon(mContext, mEmptyLogo, new Icon[]{FangjiaAssistantIcon.CRY_IC});
        mEmptyText.setText("暂无数据");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected HBaseAdapter<SaleProgressWorkDynamicItem> getAdapter() {
        return new SaleProgressWorkDynamicListAdapter(mContext, mDataItems);
    }

    @Override
    protected BaseApiEntity getApiEntity() {
        // Each page is requested with the current filter values plus userInfo, pageIndex and
        // PAGE_SIZE, so any filter change takes effect on the next request.
        return FangjiaAssistantApi.getInstance(mContext).getWorkDynamicSaleProgressList(mListWorkDynamicFilterParam.getTimeInterval(), mListWorkDynamicFilterParam.getCity(), mListWorkDynamicFilterParam.getUserName(), userInfo,pageIndex,PAGE_SIZE);
    }

    @Override
    protected int getTotalNum() {
        // If mEntity is not a SaleProgressWorkDynamicEntity or its data is null, the exception is
        // printed and the total is reported as 0.
        try {
            return ((SaleProgressWorkDynamicEntity) mEntity).getData().getiTotal();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    protected ArrayList getDataList() {
        // The same failures yield null instead of a list.
        try {
            return ((SaleProgressWorkDynamicEntity) mEntity).getData().getList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void initFilter() {
        mListWorkDynamicFilterParam = new ListWorkDynamicFilterParam();
        mListWorkDynamicFilterParam.initListType();
        // The initial city is the user's numeric city id as a string, while the filter bar is
        // given the user's string city id.
        mListWorkDynamicFilterParam.setCity(String.valueOf(userInfo.getiCityID()));
        mListWorkDynamicFilterFragment_ = new SaleProgressListWorkDynamicFilterFragment_();
        mListWorkDynamicFilterFragment_.setsCityID(userInfo.getsCityID());

        mListWorkDynamicFilterFragment_.setFilterListener(new IListWorkDynamicFilterListener() {
            @Override
            public void onSelectFilterSuccess(ListWorkDynamicFilterParam filterParam) {

                // Only time interval and city are copied, so a user name set by search survives
                // filter changes; the list then refreshes and the chosen city is saved.
                mListWorkDynamicFilterParam.setTimeInterval(filterParam.getTimeInterval());
                mListWorkDynamicFilterParam.setCity(filterParam.getCity());
                quickAutoRefreash();
                WorkDynamicCityInfoManager.saveCityInfo(filterParam.getCity(),mContext);
            }

            @Override
            public void onSelectFilterFail() {

            }
        });

        mListWorkDynamicFilterFragment_.setFilterDataLoad(new IListWorkDynamicFilterDataLoad() {
            @Override
            public void onLoadFilterSuccess(ListWorkDynamicFilterParam filterParam) {
                // The filter bar's initial load syncs the filter values and saves the city but
                // does not trigger a refresh.
                mListWorkDynamicFilterParam.setCity(filterParam.getCity());
                mListWorkDynamicFilterParam.setTimeInterval(filterParam.getTimeInterval());

                WorkDynamicCityInfoManager.saveCityInfo(filterParam.getCity(),mContext);
            }

            @Override
            public void onLoadFilterFail() {

            }
        });

        // The host activity places the filter bar in its container inside this fragment's layout.
        mContext.libAddOrSwitchFragment(R.id.list_sale_work_dynamic_selected_bar_rl,
                mListWorkDynamicFilterFragment_);

    }

    private void setListViewItemListener() {
        //listview设置item的点击事件
        mLvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's data type selects the detail activity; every target opens with
                // modification disabled, and a type matching no branch opens nothing.
                SaleProgressWorkDynamicItem item = mAdapter.getItem(position);
                int saleProgressType = item.getiDataType();
                int saleProgressID = item.getiSaleProgressID();
                if (SaleProgressType.PROJ_MAP.getCode() == saleProgressType) {
                    UpdateProjMapActivity_.intent(mContext).buildingID(item.getiBuildingID()).canModify(false).iSaleProgressID(saleProgressID).start();
                } else if (SaleProgressType.VISTIT_CTR.getCode() == saleProgressType) {
                    UpdateVisitCustomerActivity_.intent(mContext).BuildingID(item.getiBuildingID()).SaleProgressID(saleProgressID).Modifiability(false).start();
                } else if (SaleProgressType.OPPOR_CONFIRM.getCode() == saleProgressType) {
                    UpdateComConfirmActivity_.intent(mContext).BuildingID(item.getiBuildingID()).iSaleProgressID(saleProgressID).canModify(false).start();
                } else if (SaleProgressType.CONTRACT_FLOW.getCode() == saleProgressType) {
                    UpdateContractExchangeActivity_.intent(mContext).SaleProgressID(saleProgressID).Modifiability(false).start();
                } else if (SaleProgressType.PROJ_EXCUTE.getCode() == saleProgressType) {
                    // project execution items open no page
                } else if (SaleProgressType.PROJ_MONEY.getCode() == saleProgressType) {
                    UpdateProjectPaymentActivity_.intent(mContext).SaleProgressID(saleProgressID).Modifiability(false).start();
                }
            }
        });
    }

    private void setLoadDataListener() {
        setILoadDataResultListener(new ILoadDataResult() {
            @Override
            public void LoadDataSuccess() {

            }

            @Override
            public void LoadDataFail() {
                // The toast appears only when a name search is active; failures without a name
                // stay silent.
                if(!TextUtils.isEmpty(mListWorkDynamicFilterParam.getUserName())){
                    mContext.libShowToast("没有符合当前销售人员姓名的数据");
                }

            }
        });
    }

    // EventBus delivers SearchKeyWordData posts to this method while the fragment is registered.
    public void onEvent(SearchKeyWordData searchKeyWord) {
        if (null != searchKeyWord) {
            // Only events whose source is the sale dynamic list and whose type is work dynamic are
            // handled, so searches aimed at other lists are ignored.
            if (null != searchKeyWord && WorkDynamicType.SALE_DYNAMIC.getCode() == (searchKeyWord.source) && SearchKeyWordDataType.WORK_DYNAMIC.getType() == searchKeyWord.type) {
                String keyWords = searchKeyWord.keyword;
                if(!"".equals(searchKeyWord)){
                   mListWorkDynamicFilterParam.setUserName(keyWords);
                }
                // A matching event always triggers a refresh, which runs 100 ms later through
                // quickAutoRefreash.
                quickAutoRefreash();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate and unregistered in onDestroy, so events arrive only
        // during that span.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    protected void closeFilterBar(){
        // Does nothing before afterView has created the filter bar.
        if(mListWorkDynamicFilterFragment_!=null) {
            mListWorkDynamicFilterFragment_.closedFilter();
        }
    }

}
