package com.braretix.fangjiaassistant.business.filter.articlefilter;

/**
 * 文章批阅 筛选条件规范 所需要的 基本接口
 */
public interface IArticleFilter {

    /**
     * 更新筛选
     */
    public void updateFilter();

    /**
     * 重置筛选
     */
    public void resetFilter();

}
