package com.braretix.fangjiaassistant.business.filter.articlefilter;

import com.braretix.fangjiaassistant.business.filter.articlefilter.data.ArticleFilterParam;

/**
 * 文章批阅 筛选条件 回调
 */
public interface IArticleFilterListener {

    /**
     * 筛选成功
     *
     * @param data 筛选条件
     */
    public void onSelectFilterSuccess(ArticleFilterParam data);

    /**
     * 筛选失败
     */
    public void onSelectFilterFail();

}
