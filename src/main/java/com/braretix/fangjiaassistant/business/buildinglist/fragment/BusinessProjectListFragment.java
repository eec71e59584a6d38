/*
 * Business-mode project list that takes its city from the user's numeric city ID, sets the
 * BUSINESS mode and then runs the shared initFragment set-up.
 */
package com.braretix.fangjiaassistant.business.buildinglist.fragment;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.business.usercenter.WorkModeType;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.fragment_building_projectlist)
public class BusinessProjectListFragment extends BaseProjectListFragment {

    @AfterViews
    void afterView() {
        // 初始化CityID
        if (userInfo != null) {
            // Without userInfo, mCityID stays "".
            initCityID(String.valueOf(userInfo.getiCityID()));
        }
        // 初始化模式
        initWorkType(WorkModeType.BUSINESS);
        initFragment();
    }

}
