/*
 * Shows a paged list of info-build work-dynamic items filtered by city, time interval and analyst
 * name. The base list fragment calls getApiEntity, getTotalNum and getDataList to fetch and read
 * each page, and all of them use the shared mListWorkDynamicFilterParam. That filter object is
 * changed by the embedded filter fragment's callbacks and by search-keyword events received
 * through EventBus, and quickAutoRefreash reloads the list after such changes. Tapping a row opens
 * the building detail screen when the item has a building ID.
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
import com.braretix.fangjiaassistant.business.buildingdetail.BuildingInfoDetailActivity_;
import com.braretix.fangjiaassistant.business.filter.workdynamicfilter.IListWorkDynamicFilterDataLoad;
import com.braretix.fangjiaassistant.business.filter.workdynamicfilter.IListWorkDynamicFilterListener;
import com.braretix.fangjiaassistant.business.filter.workdynamicfilter.InfoBuildListWorkDynamicFilterFragment_;
import com.braretix.fangjiaassistant.business.filter.workdynamicfilter.data.ListWorkDynamicFilterParam;
import com.braretix.fangjiaassistant.business.workdynamic.adapter.InfoBuildWorkDynamicListAdapter;
import com.braretix.fangjiaassistant.business.workdynamic.data.WorkDynamicType;
import com.braretix.fangjiaassistant.business.workdynamic.utils.WorkDynamicCityInfoManager;
import com.braretix.fangjiaassistant.util.iconfont.FangjiaAssistantIcon;
import com.braretix.library.api.FangjiaAssistantApi;
import com.braretix.library.api.entity.BaseApiEntity;
import com.braretix.library.api.entity.fangjiaassistant.infobuild.InfoBuildItem;
import com.braretix.library.api.entity.fangjiaassistant.infobuild.ListInfoBuildEntity;
import com.melbetor.library.util.iconfont.IconfontUtil;
import com.melbetor.library.util.iconfont.depend.Icon;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.fragment_info_build_list_work_dynamic)
public class ListInfoBuildWorkDynamicFragment extends BaseApiDataListFragment<InfoBuildItem> {

    @AfterViews
    void afterView() {
        // initFilter runs first so that mListWorkDynamicFilterParam exists before init runs and
        // before any request reads it in getApiEntity.
        initFilter();
        init();
        setLoadDataListener();
        setListViewItemListener();
    }

    /**
     * Created in initFilter, so it is null until afterView has run.
     */
    private InfoBuildListWorkDynamicFilterFragment_ mListWorkDynamicFilterFragment_;

    /**
     * Shared filter state read by getApiEntity. City and time interval come from the filter
     * fragment; the user name comes from search events.
     */
    private ListWorkDynamicFilterParam mListWorkDynamicFilterParam;

    @Override
    protected void initEmptyView() {
        IconfontUtil.setIcon(mContext, mEmptyLogo, new Icon[]{FangjiaAssistantIcon.CRY_IC});
        mEmptyText.setText("暂无数据");
    }

    @Override
    protected void initData() {
    }

    @Override
    protected HBaseAdapter<InfoBuildItem> getAdapter() {
        return new InfoBuildWorkDynamicListAdapter(mContext, mDataItems);
    }

    @Override
    protected BaseApiEntity getApiEntity() {
        // userInfo, pageIndex and PAGE_SIZE are inherited state; the three filter values are
        // passed as they are currently held.
        return FangjiaAssistantApi.getInstance(mContext).getWorkDynamicInfoBuildListData(mListWorkDynamicFilterParam
                .getTimeInterval(), mListWorkDynamicFilterParam.getCity(), mListWorkDynamicFilterParam.getUserName(),
                userInfo, pageIndex, PAGE_SIZE);
    }

    @Override
    protected int getTotalNum() {
        int totalNum = 0;
        try {
            // Any failure, such as mEntity not being a ListInfoBuildEntity or its data part being
            // null, yields a total of 0.
            totalNum = ((ListInfoBuildEntity) mEntity).getData().getiTotal();
        } catch (Exception e) {
            e.printStackTrace();
            totalNum = 0;
        }
        return totalNum;
    }

    @Override
    protected ArrayList getDataList() {
        ArrayList<InfoBuildItem> dataList = null;
        try {
            // On any failure this returns null rather than an empty list.
            dataList = ((ListInfoBuildEntity) mEntity).getData().getList();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dataList;
    }

    private void initFilter() {
        mListWorkDynamicFilterParam = new ListWorkDynamicFilterParam();
        mListWorkDynamicFilterParam.initListType();
        // Starts from the logged-in user's city ID, converted to the string form the filter holds.
        mListWorkDynamicFilterParam.setCity(String.valueOf(userInfo.getiCityID()));

        mListWorkDynamicFilterFragment_ = new InfoBuildListWorkDynamicFilterFragment_();
        mListWorkDynamicFilterFragment_.setsCityID(userInfo.getsCityID());
        mListWorkDynamicFilterFragment_.setFilterListener(new IListWorkDynamicFilterListener() {
            @Override
            public void onSelectFilterSuccess(ListWorkDynamicFilterParam listWorkDynamicFilterParam) {
                mListWorkDynamicFilterParam.setCity(listWorkDynamicFilterParam.getCity());
                mListWorkDynamicFilterParam.setTimeInterval(listWorkDynamicFilterParam.getTimeInterval());

                quickAutoRefreash();

                WorkDynamicCityInfoManager.saveCityInfo(listWorkDynamicFilterParam.getCity(), mContext);
            }

            @Override
            public void onSelectFilterFail() {
            }
        });
        mListWorkDynamicFilterFragment_.setFilterDataLoad(new IListWorkDynamicFilterDataLoad() {
            @Override
            public void onLoadFilterSuccess(ListWorkDynamicFilterParam listWorkDynamicFilterParam) {
                mListWorkDynamicFilterParam.setCity(listWorkDynamicFilterParam.getCity());
                mListWorkDynamicFilterParam.setTimeInterval(listWorkDynamicFilterParam.getTimeInterval());
                WorkDynamicCityInfoManager.saveCityInfo(listWorkDynamicFilterParam.getCity(), mContext);
            }

            @Override
            public void onLoadFilterFail() {
            }
        });

        // Puts the filter fragment into the selection-bar container of this fragment's layout.
        mContext.libAddOrSwitchFragment(R.id.list_infobuild_work_dynamic_selected_bar_rl, mListWorkDynamicFilterFragment_);
    }

    // 列表Item点击监听
    private void setListViewItemListener() {
        mLvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InfoBuildItem infoBuildItem = mAdapter.getItem(position);

                // Only positive building IDs have a detail page; other items get a toast saying
                // the project is not yet online.
                if(infoBuildItem.getiBuildingID() > 0) {
                    BuildingInfoDetailActivity_
                            .intent(mContext)
                            .mBuildingID(infoBuildItem.getiBuildingID())
                            .mBuildingName(infoBuildItem.getsBuildingName())
                            .start();
                } else {
                    mContext.libShowToast("该项目暂未上线");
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
                // A failed load shows an explanatory toast only when an analyst-name filter is
                // active.
                if(!TextUtils.isEmpty(mListWorkDynamicFilterParam.getUserName())) {
                    mContext.libShowToast("没有符合当前分析师姓名的数据");
                }
            }
        });
    }

    public void onEvent(SearchKeyWordData searchKeyWordData) {
        //防止活跃多个fragment接受事件
        if (searchKeyWordData == null) {
            return;
        }
        if (searchKeyWordData != null) {
            // Only searches from the info-build source with the work-dynamic type apply here, so
            // search events meant for other list fragments are ignored.
            if (WorkDynamicType.INFO_BUILD.getCode() == searchKeyWordData.source &&
                    SearchKeyWordDataType.WORK_DYNAMIC.getType() == searchKeyWordData.type) {
                String userName = searchKeyWordData.keyword;
                if (!"".equals(searchKeyWordData)) {
                    mListWorkDynamicFilterParam.setUserName(userName);
                }
                quickAutoRefreash();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy. Without this registration, onEvent would never
        // receive search events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    protected void closeFilterBar() {
        // Guards against calls made before afterView has created the filter fragment.
        if(mListWorkDynamicFilterFragment_ != null) {
            mListWorkDynamicFilterFragment_.closedFilter();
        }
    }
}
