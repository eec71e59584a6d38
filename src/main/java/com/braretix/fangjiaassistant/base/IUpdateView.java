/*
 * Single callback used to refresh the screen once API data has been fetched.
 */
package com.braretix.fangjiaassistant.base;

public interface IUpdateView
{
    /** 获取数据完成后更新界面 */
    void updateViewAfterGetApiData();
}
