/*
 * Pages through a building's evaluation articles using the inherited list-fragment machinery.
 * getApiEntity asks the API for one page, getTotalNum and getDataList read the reply, and
 * ArticlesAdapter draws the rows. Tapping a row opens the article's detail page, and a refresh
 * event of the matching type starts a quick refresh of the list.
 */
package com.braretix.fangjiaassistant.business.buildingdetail.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.BaseApiDataListFragment;
import com.braretix.fangjiaassistant.base.HBaseAdapter;
import com.braretix.fangjiaassistant.base.envetbus.entity.RefreashEvent;
import com.braretix.fangjiaassistant.business.buildingdetail.EvaluateArticleDetailActivity;
import com.braretix.fangjiaassistant.business.buildingdetail.adapter.ArticlesAdapter;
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
public class EvaluateArticleListFragment extends BaseApiDataListFragment<EvaluateArticlelistbean> {

	/**
	 * Runs once the layout's views are bound and hands off to the inherited init.
	 */
	@AfterViews
	void initFragment() {
        init();
    }

    @Override
    protected void initEmptyView() {
    	IconfontUtil.setIcon(mContext, mEmptyLogo, FangjiaAssistantIcon.CRY_IC);
        mEmptyText.setText("暂无数据");
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// Registered here and unregistered in onDestroy, so refresh events reach the fragment only
    	// between its creation and destruction.
    	EventBus.getDefault().register(this); 
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	EventBus.getDefault().unregister(this);
    }
    
    public void onEvent(RefreashEvent event){
    	// type 3: refresh of the evaluation article list
    	if (event.getType() == 3) {
    		quickAutoRefreash();
		}
    }

	@Override
	protected void initData() {
		initParam();
		mLvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// A null bean starts nothing.
				EvaluateArticlelistbean bean = mAdapter.getItem(position);
				if (bean != null) {
					// Keys and values are paired by array index, so both arrays must keep the same
					// order and length. The news id travels as a string.
					mContext.libStartActivity(EvaluateArticleDetailActivity.class,
							new String[] {
									"ACTIVITY_EXTRA_KEY_URL",
									"ACTIVITY_EXTRA_KEY_TITLE",
									"activity_tag",
									"activity_newsid"
							},
							new String[] {
									bean.getsJumpToUrl(),
									"文章详情", "EvaluateArticleListFragment",
									String.valueOf(bean.getiNewsID())
							});
				}
			}
		});
	}

	@Override
	protected HBaseAdapter<EvaluateArticlelistbean> getAdapter() {
		return new ArticlesAdapter(mContext, mDataItems);
	}

	@Override
	protected BaseApiEntity getApiEntity() {
		// userInfo, mBuildingID and pageIndex are inherited fields; pageIndex selects the page and
		// PAGE_SIZE is sent as the page size.
		return FangjiaAssistantApi.getInstance(mContext).getEvaluateArticlesData(userInfo, mBuildingID, pageIndex, PAGE_SIZE);
	}

	@Override
	protected int getTotalNum() {
		// Expects mEntity to be the EvaluateArticlesEntity answering getApiEntity's request; any
		// other type makes the cast throw ClassCastException.
		return ((EvaluateArticlesEntity) mEntity).getData().getiTotalNum();
	}

	@Override
	protected ArrayList getDataList() {
		return ((EvaluateArticlesEntity) mEntity).getData().getList();
	}
}
