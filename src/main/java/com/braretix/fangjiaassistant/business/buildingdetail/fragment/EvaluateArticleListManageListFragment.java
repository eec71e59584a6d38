/*
 * Shows a paged list of evaluation articles loaded from the API, filtered by a city and a score
 * status picked in an embedded filter fragment. initData attaches the filter fragment and the item
 * click handler. A filter pick copies its values into articleFilterParam and starts a quick
 * refresh, and getApiEntity reads that same object to build the next request. The response is read
 * back through getTotalNum and getDataList. An EventBus RefreashEvent of type 3 also forces a
 * refresh, so registration in onCreate must stay paired with unregistration in onDestroy.
 */
package com.braretix.fangjiaassistant.business.buildingdetail.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.BaseApiDataListFragment;
import com.braretix.fangjiaassistant.base.HBaseAdapter;
import com.braretix.fangjiaassistant.base.envetbus.entity.RefreashEvent;
import com.braretix.fangjiaassistant.business.buildingdetail.EvaluateArticleDetailActivity;
import com.braretix.fangjiaassistant.business.buildingdetail.adapter.ArticlesAdapter;
import com.braretix.fangjiaassistant.business.buildinglist.data.CityInfo;
import com.braretix.fangjiaassistant.business.filter.articlefilter.ArticleFilterFragment_;
import com.braretix.fangjiaassistant.business.filter.articlefilter.IArticleFilterListener;
import com.braretix.fangjiaassistant.business.filter.articlefilter.data.ArticleFilterParam;
import com.braretix.fangjiaassistant.business.filter.articlefilter.data.ScoreStatus;
import com.braretix.fangjiaassistant.business.usercenter.UserChildRole;
import com.braretix.fangjiaassistant.util.iconfont.FangjiaAssistantIcon;
import com.braretix.library.api.FangjiaAssistantApi;
import com.braretix.library.api.entity.BaseApiEntity;
import com.braretix.library.api.entity.fangjiaassistant.buildingInfo.EvaluateArticlelistbean;
import com.braretix.library.api.entity.fangjiaassistant.buildingInfo.EvaluateArticlesEntity;
import com.melbetor.library.util.iconfont.IconfontUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.fragment_evaluate_article)
public class EvaluateArticleListManageListFragment extends BaseApiDataListFragment<EvaluateArticlelistbean> {

    /**
     * Filter UI placed into the selected_bar_rl container; it reports the user's picks through the
     * listener set in initFilter.
     */
    private ArticleFilterFragment_ articleFilterFragment_;
    /**
     * Last filter selection. Empty fields mean "use defaults" in getApiEntity, which dereferences
     * this object, so initFilter must run before the first request.
     */
    private ArticleFilterParam articleFilterParam;

    @Override
    protected void initEmptyView() {
        IconfontUtil.setIcon(mContext, mEmptyLogo, FangjiaAssistantIcon.CRY_IC);
        mEmptyText.setText("暂无数据");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this registration onEvent is never called; the matching unregister in onDestroy
        // stops the bus from holding this fragment after it is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @AfterViews
    void initFragment() {
        init();
    }

    /**
     * EventBus finds this handler by its onEvent name; every event type other than 3 is ignored.
     */
    public void onEvent(RefreashEvent event){
        if(event.getType() == 3){
            quickAutoRefreash();
        }
    }

    @Override
    protected void initData() {
        initFilter();
        mLvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row may yield no item, hence the null check before opening the detail
                // screen.
                EvaluateArticlelistbean info = mAdapter.getItem(position);
                if(info!=null){
                    // Keys and values are matched by index, so both arrays must keep the same
                    // length and order; the news id is passed as a string.
                    mContext.libStartActivity(EvaluateArticleDetailActivity.class,
                            new String[]{"ACTIVITY_EXTRA_KEY_URL","ACTIVITY_EXTRA_KEY_TITLE","activity_tag","activity_newsid"},
                            new String[]{info.getsJumpToUrl(),"文章详情","EvaluateArticleListManageListFragment",String.valueOf(info.getiNewsID())});
                }
            }
        });
    }

    private void initFilter() {
        articleFilterParam = new ArticleFilterParam();
        articleFilterFragment_ = new ArticleFilterFragment_();
        articleFilterFragment_.setsCityID(userInfo.getsCityID());
        articleFilterFragment_.setFilterListener(new IArticleFilterListener() {
            @Override
            public void onSelectFilterSuccess(ArticleFilterParam filterParam) {
                // Only the two fields are copied, so this fragment keeps its own param object
                // rather than the filter's instance.
                articleFilterParam.setCityID(filterParam.getCityID());
                articleFilterParam.setScoreStatus(filterParam.getScoreStatus());
                quickAutoRefreash();
            }

            // A failed pick changes nothing; the list keeps its current filter values.
            @Override
            public void onSelectFilterFail() {
            }
        });

        mContext.libAddOrSwitchFragment(R.id.selected_bar_rl,articleFilterFragment_);
    }

    @Override
    protected HBaseAdapter<EvaluateArticlelistbean> getAdapter() {
        return new ArticlesAdapter(mContext,mDataItems);
    }

    @Override
    protected BaseApiEntity getApiEntity() {
        // Example: with a fresh filter and a user who is not ZB_FJ_ADMIN or ZB_WZ_PFY and has
        // iCityID 12, the request uses cityId "12" and the STATUS_NOT_DONE code; a headquarters
        // user gets the ALL_CITY code instead.
        String cityId;
        String scoreStatus;
        if (TextUtils.isEmpty(articleFilterParam.getCityID())) {
            if (isHeadquartersManage()) {
                cityId = CityInfo.ALL_CITY.getCode();
            } else {
                cityId = String.valueOf(userInfo.getiCityID());
            }
        } else {
            cityId = articleFilterParam.getCityID();
        }

        if (TextUtils.isEmpty(articleFilterParam.getScoreStatus())) {
            scoreStatus = ScoreStatus.STATUS_NOT_DONE.getCode();
        } else {
            scoreStatus = articleFilterParam.getScoreStatus();
        }

        return FangjiaAssistantApi.getInstance(this.mContext).getEvaluateArticlesAllData(userInfo, cityId, pageIndex, PAGE_SIZE,scoreStatus);
    }

    @Override
    protected int getTotalNum() {
        // Assumes mEntity holds the response of the request built in getApiEntity, so the cast
        // matches.
        return ((EvaluateArticlesEntity)mEntity).getData().getiTotalNum();
    }

    @Override
    protected ArrayList getDataList() {
        return ((EvaluateArticlesEntity)mEntity).getData().getList();
    }

    /**
     * Returns false when userInfo is null, which selects the per-city branch in getApiEntity.
     */
    private boolean isHeadquartersManage() {
        return userInfo != null && (UserChildRole.ZB_FJ_ADMIN.roleType() == userInfo.getiChildRole() || UserChildRole.ZB_WZ_PFY.roleType() == userInfo.getiChildRole());
    }
}
