/*
 * Hosts three tabbed pages for one building. Each page is created the first time its tab is chosen
 * and afterwards only shown or hidden. Each page is tagged with its index as a string, and both
 * switchFragment and the event handler use that tag to find it. The activity stays registered on
 * the event bus for its lifetime. When a cover address event arrives, it stores the address and
 * passes it to the second and third pages if their views exist.
 */
package com.braretix.fangjiaassistant.business.buildingdetail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.BaseProjectActivity;
import com.braretix.fangjiaassistant.base.envetbus.entity.RefreashEvent;
import com.braretix.fangjiaassistant.business.buildingdetail.fragment.ProjBriefFagment_;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.fragment.SaleProgressFragment;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.fragment.SaleProgressFragment_;
import com.braretix.fangjiaassistant.business.infobuild.fragment.InfoBuildFragment;
import com.braretix.fangjiaassistant.business.infobuild.fragment.InfoBuildFragment_;
import com.braretix.fangjiaassistant.constant.DataKey;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 楼盘详情：项目概况、销售进度、信息建设三页。各页只在第一次切换到时创建，之后隐藏/显示
 */
@EActivity(R.layout.activity_building_info_detail)
public class BuildingInfoDetailActivity extends BaseProjectActivity {

    @Extra
    int mBuildingID;

    @Extra
    String mBuildingName;

    @ViewById(R.id.tv_building_tab_brief)
    TextView mTvTabBrief;
    @ViewById(R.id.tv_building_tab_sale_progress)
    TextView mTvTabSaleProgress;
    @ViewById(R.id.tv_building_tab_info_build)
    TextView mTvTabInfoBuild;

    /**
     * 下标即页面序号和Fragment的tag
     */
    private Class<?>[] fragmentArray = {
            ProjBriefFagment_.class,
            SaleProgressFragment_.class,
            InfoBuildFragment_.class};

    private TextView[] mTabs;
    /**
     * -1 means no tab has been shown yet, so the first switchFragment(0) is not skipped by the
     * same-tab check.
     */
    private int mCurrentTab = -1;
    /**
     * Remembered so that the next switch can hide this page in the same transaction.
     */
    private Fragment mCurrentFragment;

    /**
     * 封面地址，项目概况加载后通过 RefreashEvent(4) 送来
     */
    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events are delivered only while
        // the activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @AfterViews
    void afterViews() {
        displayPageTitle(mBuildingName);
        mTabs = new TextView[]{mTvTabBrief, mTvTabSaleProgress, mTvTabInfoBuild};
        switchFragment(0);
    }

    @Click({R.id.tv_building_tab_brief, R.id.tv_building_tab_sale_progress, R.id.tv_building_tab_info_build})
    void onClickTab(View view) {
        // Compares by identity to map the clicked view to its tab index.
        for (int i = 0; i < mTabs.length; i++) {
            if (mTabs[i] == view) {
                switchFragment(i);
            }
        }
    }

    private void switchFragment(int id) {
        // Re-selecting the current tab returns early and avoids a redundant transaction.
        if (mCurrentTab == id) {
            return;
        }
        mCurrentTab = id;
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setTextColor(getResources().getColor(i == id ? R.color.color_of_blue : R.color.color_of_333333));
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Looks the page up by its tag, so a page the fragment manager already holds is reused
        // rather than created again.
        Fragment fragment = fm.findFragmentByTag(String.valueOf(id));
        if (fragment == null) {
            // Each page is created with the building id and name as its arguments.
            Bundle args = new Bundle();
            args.putInt(DataKey.BUILDING_ID, mBuildingID);
            args.putString(DataKey.BUILDING_NAME, mBuildingName);
            fragment = Fragment.instantiate(mContext, fragmentArray[id].getName(), args);
            ft.add(R.id.building_detail_content, fragment, String.valueOf(id));
        } else {
            ft.show(fragment);
        }
        if (mCurrentFragment != null) {
            ft.hide(mCurrentFragment);
        }
        mCurrentFragment = fragment;
        // Allows the commit even after state is saved, accepting that the change may be lost if
        // the activity is restored.
        ft.commitAllowingStateLoss();
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * 封面到达后交给已经显示过的销售进度、信息建设页
     */
    public void onEventMainThread(RefreashEvent event) {
        // Only type 4 carries a cover address; other refresh kinds are ignored here.
        if (event.getType() != 4) {
            return;
        }
        mUrl = event.getData();
        FragmentManager fm = getSupportFragmentManager();
        Fragment saleProgress = fm.findFragmentByTag("1");
        // Pages that were never opened, or have no view, are skipped; mUrl stays stored and getUrl
        // returns it.
        if (saleProgress instanceof SaleProgressFragment && saleProgress.getView() != null) {
            ((SaleProgressFragment) saleProgress).setOnUrlLoaded(mUrl);
        }
        Fragment infoBuild = fm.findFragmentByTag("2");
        if (infoBuild instanceof InfoBuildFragment && infoBuild.getView() != null) {
            ((InfoBuildFragment) infoBuild).setOnUrlLoaded(mUrl);
        }
    }
}
