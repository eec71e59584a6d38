/*
 * Static helpers that read and write the city chosen for the work-dynamic screens, and the user's
 * city list, through the FangJiaAssistantConfig singleton.
 */
package com.braretix.fangjiaassistant.business.workdynamic.utils;

import android.content.Context;

import com.braretix.fangjiaassistant.FangJiaAssistantConfig;
import com.braretix.library.api.entity.fangjiaassistant.cityinfo.CityInfoBean;

import java.util.ArrayList;

public class WorkDynamicCityInfoManager {

    /**
     * Only static methods are used, so the private constructor blocks instances.
     */
    private WorkDynamicCityInfoManager(){

    }

    public static void saveCityInfo(String cityID, Context context){
        FangJiaAssistantConfig.getInstance().setCitySelectByWorkDynamic(cityID, context);
    }

    public static CityInfoBean getCityInfo(Context context){
        // Gives back whatever FangJiaAssistantConfig stores for the ID passed to saveCityInfo.
        return FangJiaAssistantConfig.getInstance().getCitySelectByWorkDynamic(context);
    }

    public  static void saveCityInfoListForUser(ArrayList<CityInfoBean> dataList){
        FangJiaAssistantConfig.getInstance().setCityDataListForUser(dataList);
    }
}
