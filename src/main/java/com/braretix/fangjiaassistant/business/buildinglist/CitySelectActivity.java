/*
 * Loads the cities a user may pick and shows them in a plain list. On tap it stores the chosen
 * city, posts it on the event bus and closes. The fetch runs on a background thread, and its
 * result is filtered and bound on the UI thread. mCities stays aligned with the displayed names,
 * so a tapped position maps straight to its city. Which request is sent depends on the user's
 * child role.
 */
package com.braretix.fangjiaassistant.business.buildinglist;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.braretix.fangjiaassistant.FangJiaAssistantConfig;
import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.BaseProjectActivity;
import com.braretix.fangjiaassistant.business.buildinglist.data.CityInfo;
import com.braretix.fangjiaassistant.business.usercenter.UserChildRole;
import com.braretix.library.api.FangjiaAssistantApi;
import com.braretix.library.api.entity.fangjiaassistant.cityinfo.CityInfoBean;
import com.braretix.library.api.entity.fangjiaassistant.cityinfo.CityListEntity;
import com.braretix.library.api.entity.fangjiaassistant.map.CustomLatLng;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 选择城市：总部管理人员可选全部城市，其他人员只能选自己负责的城市。
 * 选中后保存为当前城市，并发出 CityInfoBean 事件让楼盘列表切换
 */
@EActivity(R.layout.activity_city_select)
public class CitySelectActivity extends BaseProjectActivity {

    @ViewById(R.id.lv_city)
    ListView mLvCity;

    /**
     * Has the same order and length as the adapter's names and is written only in updateCityList.
     */
    private ArrayList<CityInfoBean> mCities = new ArrayList<>();

    @AfterViews
    void afterViews() {
        initTitle(R.string.city_select_title);
        mLvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CityInfoBean city = mCities.get(position);
                FangJiaAssistantConfig.getInstance().setCurrentCityBean(city, mContext);
                EventBus.getDefault().post(city);
                finish();
            }
        });
        libShowLoadingProgress();
        getCityList();
    }

    @Background(id = "get_city_list")
    void getCityList() {
        CityListEntity entity;
        if (isHeadquartersManage()) {
            CustomLatLng latLng = FangJiaAssistantConfig.getInstance().getCurrentLatLng(mContext);
            // Without a known location, both coordinates are sent as empty strings.
            entity = latLng == null ? FangjiaAssistantApi.getInstance(mContext).getCityList("", "")
                    : FangjiaAssistantApi.getInstance(mContext).getCityList(latLng.getmLat(), latLng.getmLng());
        } else {
            // Other roles send empty coordinates plus their own city id.
            entity = FangjiaAssistantApi.getInstance(mContext).getCityList("", "", userInfo.getsCityID());
        }
        // A failed response, or one with no data or list, leaves the displayed list unchanged.
        if (commonDealWithNetData(entity) && entity.getData() != null && entity.getData().getList() != null) {
            updateCityList(entity.getData().getList());
        }
        // Closed on every path, success or failure, after the list update is scheduled.
        libCloseLoadingProgress();
    }

    @UiThread
    void updateCityList(ArrayList<CityInfoBean> cities) {
        // Cleared first, so a repeated load does not duplicate entries.
        mCities.clear();
        ArrayList<String> names = new ArrayList<>();
        for (CityInfoBean city : cities) {
            // 楼盘列表只能按具体城市查询，跳过“全部城市”
            if (!CityInfo.ALL_CITY.getCode().equals(city.getiCodeID())) {
                mCities.add(city);
                names.add(city.getsName());
            }
        }
        mLvCity.setAdapter(new ArrayAdapter<>(mContext, R.layout.item_city_select, R.id.tv_city_name, names));
    }

    private boolean isHeadquartersManage() {
        // False when no user is loaded; true only for the two headquarters child roles.
        return userInfo != null && (UserChildRole.ZB_FJ_ADMIN.roleType() == userInfo.getiChildRole()
                || UserChildRole.ZB_WZ_PFY.roleType() == userInfo.getiChildRole());
    }
}
