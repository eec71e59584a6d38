/*
 * Chooses one of two article list fragments from the iBuidingID extra and places it in the content
 * container. With -1 it shows the scoring list under the scoring title and passes no arguments.
 * Any other value shows that building's list and passes the id under DataKey.BUILDING_ID.
 */
package com.braretix.fangjiaassistant.business.buildingdetail;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.BaseProjectActivity;
import com.braretix.fangjiaassistant.business.buildingdetail.fragment.EvaluateArticleListFragment_;
import com.braretix.fangjiaassistant.business.buildingdetail.fragment.EvaluateArticleListManageListFragment_;
import com.braretix.fangjiaassistant.constant.DataKey;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

/**
 * 现场文章：iBuidingID 为 -1 时是管理人员的文章评分列表，否则是该楼盘的文章列表
 */
@EActivity(R.layout.activity_evaluate_article_host)
public class EvaluateArticleActitivity extends BaseProjectActivity {

    @Extra
    int iBuidingID;

    @AfterViews
    void afterViews() {
        Fragment fragment;
        if (iBuidingID == -1) {
            initTitle(R.string.evaluate_article_score_title);
            fragment = new EvaluateArticleListManageListFragment_();
        } else {
            initTitle(R.string.evaluate_article_title);
            fragment = new EvaluateArticleListFragment_();
            Bundle args = new Bundle();
            args.putInt(DataKey.BUILDING_ID, iBuidingID);
            fragment.setArguments(args);
        }
        // Uses replace rather than add, so the container holds just this fragment;
        // commitAllowingStateLoss lets the commit go through even after state is saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.evaluate_article_content, fragment)
                .commitAllowingStateLoss();
    }
}
