/*
 * Two field-less constants that callers compare to choose list or map behaviour.
 */
package com.braretix.fangjiaassistant.business.filter.workdynamicfilter.data;

/**
 * 工作动态筛选用于列表还是地图
 */
public enum WorkDynamicType {
    TYPE_LIST,
    TYPE_MAP
}
