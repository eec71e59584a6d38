/*
 * Process-wide holder for the user's current address, coordinates and city, plus the city chosen
 * for the work-dynamic screen. Each getter returns an in-memory value and, when that is null,
 * loads it once from SharedPreferences; beans are stored as JSON through JsonUtil. Each setter
 * writes SharedPreferences first and then replaces the cached value, so the cache and storage stay
 * in step. The two city lists live only in memory and are never persisted.
 * setCitySelectByWorkDynamic depends on setCityDataListForUser having been called first.
 */
package com.braretix.fangjiaassistant;

import android.content.Context;

import com.braretix.fangjiaassistant.constant.DataKey;
import com.braretix.library.api.entity.fangjiaassistant.cityinfo.CityInfoBean;
import com.braretix.library.api.entity.fangjiaassistant.map.CustomLatLng;
import com.melbetor.library.helper.SharedPreferencesHelper;
import com.melbetor.library.util.JsonUtil;

import java.util.ArrayList;

public class FangJiaAssistantConfig {
    private static FangJiaAssistantConfig sInstance = new FangJiaAssistantConfig();
    private CityInfoBean mCurrentCityBean;
    private CityInfoBean mCitySelectByWorkDynamic;
    private CustomLatLng mCurrentLatLng;
    private String mCurrentAddress;
    private ArrayList<CityInfoBean> mCityDataListForUser;
    private ArrayList<CityInfoBean> mCityDataList;

    /**
     * 获取实例
     */
    public static FangJiaAssistantConfig getInstance() {
        // sInstance is created when the class loads, so the synchronized branch only runs if the
        // field is null at call time.
        if (sInstance == null) {
            synchronized (FangJiaAssistantConfig.class) {
                if (sInstance == null) {
                    sInstance = new FangJiaAssistantConfig();
                }
            }
        }
        return sInstance;
    }

    public String getCurrentAddress(Context context) {
        // A missing key yields "", which is non-null, so preferences are read at most once per
        // process for the address.
        if(mCurrentAddress == null) {
            SharedPreferencesHelper mSharedPreferencesHelper = SharedPreferencesHelper.getInstance(context);
            mCurrentAddress = mSharedPreferencesHelper.getString(DataKey.CURRENT_ADDRESS_DATA_KEY, "");
        }
        return mCurrentAddress;
    }

    public void setCurrentAddress(String address, Context context) {
        SharedPreferencesHelper mSharedPreferencesHelper = SharedPreferencesHelper.getInstance(context);
        mSharedPreferencesHelper.putString(DataKey.CURRENT_ADDRESS_DATA_KEY, address);
        mCurrentAddress = address;
    }

    public CustomLatLng getCurrentLatLng(Context context) {
        // If parsing yields null, the cache stays null and every call reads and parses preferences
        // again.
        if(mCurrentLatLng == null) {
            SharedPreferencesHelper mSharedPreferencesHelper = SharedPreferencesHelper.getInstance(context);
            String value = mSharedPreferencesHelper.getString(DataKey.LATLNG_DATA_KEY, "");
            mCurrentLatLng = JsonUtil.parseObject(value, CustomLatLng.class);
        }
        return mCurrentLatLng;
    }

    public void setCurrentLatLng(CustomLatLng latLng, Context context) {
        SharedPreferencesHelper mSharedPreferencesHelper = SharedPreferencesHelper.getInstance(context);
        // The JSON form is what getCurrentLatLng parses back into a CustomLatLng on the next cold
        // start.
        mSharedPreferencesHelper.putString(DataKey.LATLNG_DATA_KEY, JsonUtil.toJSONString(latLng));
        mCurrentLatLng = latLng;
    }

    public CityInfoBean getCurrentCityBean(Context context) {
        if(mCurrentCityBean == null) {
            SharedPreferencesHelper mSharedPreferencesHelper = SharedPreferencesHelper.getInstance(context);
            String value = mSharedPreferencesHelper.getString(DataKey.CITY_DATA_KEY, "");
            mCurrentCityBean = JsonUtil.parseObject(value, CityInfoBean.class);
        }
        return mCurrentCityBean;
    }

    public void setCurrentCityBean(CityInfoBean cityInfoBean, Context context) {
        SharedPreferencesHelper mSharedPreferencesHelper = SharedPreferencesHelper.getInstance(context);
        mSharedPreferencesHelper.putString(DataKey.CITY_DATA_KEY, JsonUtil.toJSONString(cityInfoBean));
        mCurrentCityBean = cityInfoBean;
    }

    /**
     * The key is overwritten with "" rather than removed, and the cache is nulled so the next
     * getCurrentCityBean rereads preferences.
     */
    public void clearCurrentCityBean(Context context) {
        SharedPreferencesHelper mSharedPreferencesHelper = SharedPreferencesHelper.getInstance(context);
        mSharedPreferencesHelper.putString(DataKey.CITY_DATA_KEY, "");
        mCurrentCityBean = null;
    }

    public CityInfoBean getCitySelectByWorkDynamic(Context context) {
        if(mCitySelectByWorkDynamic == null) {
            SharedPreferencesHelper mSharedPreferencesHelper = SharedPreferencesHelper.getInstance(context);
            // When nothing is stored, the default JSON for Shanghai is parsed.
            String value = mSharedPreferencesHelper.getString(DataKey.CITY_DATA_WORK_DYNAMIC_KEY, "{" +
                    "\"sName\": \"上海\"," +
                    "\"sPinyin\": \"shanghai\"," +
                    "\"sPinyinShort\": \"sh\"," +
                    "\"sLat\": \"31.2382\"," +
                    "\"sLon\": \"121.469\"," +
                    "\"iCodeID\": \"12\"" +
                    "}");
            // Once parsed, the value is kept for the life of the process; later changes only
            // arrive through setCitySelectByWorkDynamic.
            mCitySelectByWorkDynamic = JsonUtil.parseObject(value, CityInfoBean.class);
        }
        return mCitySelectByWorkDynamic;
    }

    /**
     * Looks the code up only in mCityDataListForUser; if that list is null or empty, or holds no
     * match, nothing is stored and the previous selection stays.
     */
    public void setCitySelectByWorkDynamic(String iCodeID, Context context) {
        if (mCityDataListForUser != null && mCityDataListForUser.size() > 0) {
            for (CityInfoBean item : mCityDataListForUser) {
                // The first item whose code equals iCodeID wins; iCodeID must be non-null whenever
                // the list has items, because equals is called on it.
                if (iCodeID.equals(item.getiCodeID())) {
                    SharedPreferencesHelper mSharedPreferencesHelper = SharedPreferencesHelper.getInstance(context);
                    mSharedPreferencesHelper.putString(DataKey.CITY_DATA_WORK_DYNAMIC_KEY, JsonUtil.toJSONString(item));
                    mCitySelectByWorkDynamic = item;
                    return;
                }
            }
        }
    }
    
    /**
     * Returns the live list, not a copy, so callers that modify it change the shared state.
     */
    public ArrayList<CityInfoBean> getCityDataListForUser() {
		return mCityDataListForUser;
	}

	public void setCityDataListForUser(ArrayList<CityInfoBean> dataList) {
		this.mCityDataListForUser = dataList;
	}
	
	public ArrayList<CityInfoBean> getCityDataList() {
		return mCityDataList;
	}

	/**
	 * Held in memory only, like the user list; it is empty again after the process restarts.
	 */
	public void setCityDataList(ArrayList<CityInfoBean> dataList) {
		this.mCityDataList = dataList;
	}
}
