/*
 * Shows an evaluation report as a pager of web pages, one per chapter, for the building given by
 * BuildingID. After the views are bound, a background request fetches the chapter list. If the
 * list is non-empty, it fills mChapters, then builds the adapter on the UI thread and jumps to the
 * chapter named by ChapterCode. Chapters are switched through the indicator or a drop-down chapter
 * popup, whose show and dismiss callbacks toggle a mask layer. The back key first walks back
 * through the current page's web history before leaving the activity.
 */
package com.braretix.fangjiaassistant.business.evaluation;

import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.BaseProjectActivity;
import com.braretix.fangjiaassistant.business.evaluation.adapter.EvaluateDetailAdapter;
import com.braretix.fangjiaassistant.util.iconfont.FangjiaAssistantIcon;
import com.braretix.fangjiaassistant.widget.EvaluateChapterTab;
import com.braretix.fangjiaassistant.widget.ViewPagerForWebView;
import com.braretix.library.api.FangjiaAssistantApi;
import com.braretix.library.api.entity.fangjiaassistant.evaluation.ChapterItem;
import com.braretix.library.api.entity.fangjiaassistant.evaluation.EvaluationTabEntity;
import com.melbetor.library.util.iconfont.IconfontUtil;
import com.melbetor.library.widget.pageIndicator.TabPageIndicator;
import com.melbetor.library.widget.webview.LibWebViewFragment;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 查看评测报告
 */

@EActivity(R.layout.activity_evaluate_detail)
public class EvaluateDetailActivity extends BaseProjectActivity {

    @ViewById(R.id.pager_indicator)
    TabPageIndicator mTitlePageIndicator;
    @ViewById(R.id.pager_content)
    ViewPagerForWebView mViewPager;
    @ViewById(R.id.fl_mask_layer)
    FrameLayout mFlMaskLayer;
    @ViewById(R.id.tv_chapter_tab)
    TextView mTVChapterTab;
    @ViewById(R.id.view_pop)
    View mView_pop;

    private EvaluateChapterTab mEvaluateTab;
    private EvaluateDetailAdapter mEvaluateDetailAdapter;

    /**
     * Filled only by getTabData, and stays null until a non-empty chapter list arrives, so
     * chooseChapter and initTab depend on it having been set.
     */
    ArrayList<ChapterItem> mChapters;
    /**
     * -1 means no chapter was preselected; setDefaultIndex then leaves the pager on its first
     * page.
     */
    @Extra
    int ChapterCode = -1;
    /**
     * Sent as a string to the chapter-list request; stays -1 if the caller passed none.
     */
    @Extra
    int BuildingID = -1;

    @Click(R.id.tv_chapter_tab)
    void chooseChapter() {
        // Before the chapter data has loaded, tapping the chapter tab does nothing.
        if (mChapters != null && mChapters.size() > 0) {
            // The popup is built once, with the chapters present at the first tap, and is reused
            // afterwards.
            if (mEvaluateTab == null) {
                mEvaluateTab = new EvaluateChapterTab(mContext, mChapters);
                mEvaluateTab.setClickTabListener(new EvaluateChapterTab.clickTabListener() {
                    @Override
                    public void clickTab(int chapterCode) {
                        setDefaultIndex(chapterCode);
                    }

                    @Override
                    public void onDisMiss() {
                        mFlMaskLayer.setVisibility(View.GONE);
                    }

                    @Override
                    public void onShow() {
                        mFlMaskLayer.setVisibility(View.VISIBLE);
                    }
                });
            }
            mEvaluateTab.showAsDropDown(mView_pop);
            // The pager position indexes mChapters directly because the adapter was filled from
            // the same list in the same order.
            int position = mViewPager.getCurrentItem();
            ChapterItem chapter = mChapters.get(position);
            if (chapter != null) {
                mEvaluateTab.selectTabByCode(chapter.getsChapterCode());
            }
        }
    }

    @AfterViews
    void init() {
        displayPageTitle("评测报告");
        IconfontUtil.setIcon(mContext, mTVChapterTab, FangjiaAssistantIcon.ARROW_DOWN);
        getTabData();
    }

    /**
     * REUSE runs the method at once when already on the UI thread, otherwise posts it; getTabData
     * calls it from a background thread.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void initTab() {
        mEvaluateDetailAdapter = new EvaluateDetailAdapter(getSupportFragmentManager(), mContext);
        mEvaluateDetailAdapter.setData(mChapters);
        mViewPager.setAdapter(mEvaluateDetailAdapter);

        mTitlePageIndicator.setViewPager(mViewPager);
        mTitlePageIndicator.setVisibility(View.VISIBLE);
        mViewPager.setPagingEnabled(false);
        //预加载标签
        mViewPager.setOffscreenPageLimit(mChapters.size());
        setDefaultIndex(ChapterCode);
    }

    /**
     * Linear scan for the first chapter whose code matches. Example: codes [3, 7, 9] with
     * chapterCode 7 selects index 1, while -1 or an unknown code leaves the current page
     * unchanged.
     */
    private void setDefaultIndex(int chapterCode) {
        if (chapterCode != -1) {
            for (int i = 0; i < mChapters.size(); i++) {
                if (mChapters.get(i).getsChapterCode() == chapterCode) {
                    mViewPager.setCurrentItem(i);
                    break;
                }
            }
        }
    }

    /**
     * Runs on a background thread. The loading indicator is closed on every path, and a failed
     * response or an empty chapter list simply builds no tabs.
     */
    @Background
    void getTabData() {
        libShowLoadingProgress();

        EvaluationTabEntity entity = FangjiaAssistantApi.getInstance(mContext).postTabData(String.valueOf(BuildingID), userInfo);

        // Only a response that passes the base class's common check and carries data is used.
        if (commonDealWithNetData(entity) && entity.getData() != null) {
            ArrayList<ChapterItem> mChapterArrayList = entity.getData().getChapter();
            if (mChapterArrayList != null && mChapterArrayList.size() > 0) {
                if (mChapters == null) {
                    mChapters = new ArrayList<ChapterItem>();
                }
                // Replaces the contents of the existing list instead of assigning a new one.
                mChapters.clear();
                mChapters.addAll(mChapterArrayList);
                initTab();
            }
        }
        libCloseLoadingProgress();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The adapter is null until the chapters load, so before that the back key behaves
        // normally.
        if (mEvaluateDetailAdapter != null) {
            LibWebViewFragment mLibWebViewFragment = mEvaluateDetailAdapter.getCurrentFragment();
            // Back is consumed only when the currently shown page's web view has history to return
            // to.
            if (keyCode == KeyEvent.KEYCODE_BACK && mLibWebViewFragment != null && mLibWebViewFragment.canGoBack()) {
                mLibWebViewFragment.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
