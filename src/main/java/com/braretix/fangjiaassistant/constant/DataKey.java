/*
 * Groups string keys used across the app, plus an account suffix that starts with '@'; as
 * interface fields they are implicitly static and final, so any class reads them as DataKey.NAME.
 */
package com.braretix.fangjiaassistant.constant;

public interface DataKey {
	
	public final static String CITY_DATA_KEY = "city_data_key";
	public final static String CURRENT_ADDRESS_DATA_KEY = "address_data_key";
	public final static String VERSION_CODE = "vesionCode";
	public final static String IS_FIRST_SHOW = "isFirstIn";
	public final static String FILE_PATH_KEY = "file_path_key";
	public final static String ACCOUNT_SUFFIX = "@braretix.com";
	public final static String LATLNG_DATA_KEY = "latlng_data_key";
	/**
	 * This value and the next three end with a trailing space, so every store and read must use
	 * these constants rather than a retyped literal.
	 */
	public final static String KEY_OF_CANMODIFY = "key_of_canmodify ";
	public final static String KEY_OF_CONTRACTBEAN = "key_of_contractbean ";
	public final static String KEY_OF_SALEPROGRESS_ID = "key_of_saleprogress_id ";
	public final static String CITY_DATA_WORK_DYNAMIC_KEY = "city_data_work_dynamic_key ";
	
	public final static String MANAGE_CHILD_ROLE_KEY = "manage_child_role_key"; //管理端 子角色
	
	//户型图添加 楼宇名称key
	public static final String BUILDING_NAME = "buildingName";
	//户型图添加楼宇ID
	public static final String BUILDING_ID = "buildingID";
	
	
}
