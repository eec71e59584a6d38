/*
 * Lets a project list take its city id and work mode, and report whether the user is headquarters
 * management.
 */
package com.braretix.fangjiaassistant.business.buildinglist;

import com.braretix.fangjiaassistant.business.usercenter.WorkModeType;

/**
 * 楼盘列表的初始化参数
 */
public interface IProjectList {
    void initCityID(String cityID);

    void initWorkType(WorkModeType workType);

    boolean isHeadquartersManage();
}
