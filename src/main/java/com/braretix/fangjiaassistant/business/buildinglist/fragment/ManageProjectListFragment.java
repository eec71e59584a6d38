/*
 * Manage-mode project list that picks its starting city, sets the MANAGE mode and runs the shared
 * initFragment set-up.
 */
package com.braretix.fangjiaassistant.business.buildinglist.fragment;

import com.braretix.fangjiaassistant.FangJiaAssistantConfig;
import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.business.usercenter.WorkModeType;
import com.braretix.library.api.entity.fangjiaassistant.cityinfo.CityInfoBean;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;

/**
 * 管理模式-楼盘列表
 */
@EFragment(R.layout.fragment_building_projectlist)
public class ManageProjectListFragment extends BaseProjectListFragment {

    @AfterViews
    void afterView() {
        // 初始化CityID
        if (userInfo != null) {
            // Headquarters managers start on the code ID of the city saved as current in
            // FangJiaAssistantConfig, and fall back to the user's own city when none is saved.
            // Other users always use their own city, and without userInfo mCityID stays "".
            if (isHeadquartersManage()) {
                CityInfoBean cityBean = FangJiaAssistantConfig.getInstance().getCurrentCityBean(mContext);
                if (cityBean != null) {
                    initCityID(cityBean.getiCodeID());
                } else {
                    initCityID(String.valueOf(userInfo.getiCityID()));
                }
            } else {
                initCityID(String.valueOf(userInfo.getiCityID()));
            }
        }
        // 初始化模式
        initWorkType(WorkModeType.MANAGE);
        initFragment();
    }
}
