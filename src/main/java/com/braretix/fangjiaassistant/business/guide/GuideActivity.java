/*
 * Shows a full-screen first-launch guide: three pages in a ParallaxViewPager with a row of dot
 * indicators below. After view injection, initViews builds the pages and the dots. A page listener
 * then keeps the dots in sync and ends the guide when the user drags past the last page.
 * endActivity is also called by the third page's button. It routes the user to the main screen or
 * to login, records in shared preferences that the guide has been shown and which version code
 * ran, and then finishes.
 */
package com.braretix.fangjiaassistant.business.guide;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.BaseProjectActivity;
import com.braretix.fangjiaassistant.constant.DataKey;
import com.braretix.fangjiaassistant.business.usercenter.LoginActivity_;
import com.braretix.fangjiaassistant.widget.ParallaxViewPager;
import com.melbetor.library.helper.SharedPreferencesHelper;
import com.melbetor.library.util.DevUtil;
import com.melbetor.library.util.UIUtil;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_guide_layout)
public class GuideActivity extends BaseProjectActivity {

    private GuideAdapter mGuideAdapter;

    @ViewById(R.id.pager)
    ParallaxViewPager mViewPager;

    @ViewById(R.id.indicator)
    LinearLayout mIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags are set before super.onCreate so full-screen mode is in place before any
        // content is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void initViews() {
        // The order in which pages are added fixes the page order. The generated underscore
        // subclasses are used so AndroidAnnotations wires their layouts and click handlers.
        ArrayList<Fragment> lists = new ArrayList<>();
        GuideFirstFragment f1 = new GuideFirstFragment_();
        GuideSecondFragment f2 = new GuideSecondFragment_();
        GuideThirdFragment f3 = new GuideThirdFragment_();
        lists.add(f1);
        lists.add(f2);
        lists.add(f3);
        mGuideAdapter = new GuideAdapter(getSupportFragmentManager(), lists);
        mViewPager.setAdapter(mGuideAdapter);
        // Must run after mGuideAdapter is assigned, because initIndicator takes the dot count from
        // the adapter; called earlier, it would add no dots.
        initIndicator();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // A drag clears isScrolled and a settle sets it. At idle, false means the finger
                // was released without the pager settling on a page. Example: on the last page,
                // index 2 of 3, the check is 2 == 3 - 1. Dragging further and releasing gives no
                // settle, so the guide ends. Arriving at index 2 by a normal swipe settles first,
                // so the guide stays open.
                switch (state) {
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        isScrolled = false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        isScrolled = true;
                        break;
                    case ViewPager.SCROLL_STATE_IDLE:
                        // Swiping past the last page without a settle leaves the guide
                        if (mViewPager.getCurrentItem() == mViewPager.getAdapter().getCount() - 1 && !isScrolled) {
                            endActivity();
                        }
                        // Set back to true after every idle so that only a fresh drag can re-arm
                        // the exit check.
                        isScrolled = true;
                        break;
                }
            }
        });
    }

    private void initIndicator() {
        if (mGuideAdapter != null) {
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each dot gets a 10dp left margin converted to pixels. One LayoutParams object is
            // shared by all the dots.
            p.setMargins(UIUtil.dip2px(mContext, 10), 0, 0, 0);
            for (int i = 0; i < mGuideAdapter.getCount(); i++) {
                ImageView imageView = new ImageView(this);
                imageView.setLayoutParams(p);
                // Dot 0 starts selected because the pager opens on the first page.
                if (i == 0) {
                    imageView.setBackgroundResource(R.drawable.index_p);
                } else {
                    imageView.setBackgroundResource(R.drawable.index_n);
                }
                mIndicator.addView(imageView);
            }
        }
    }

    /**
     * Marks only the dot whose index equals the selected page. This relies on initIndicator having
     * added one dot per page, in page order.
     */
    private void updateIndicator(int position) {
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            ImageView imageView = (ImageView) mIndicator.getChildAt(i);
            if (position == i) {
                imageView.setBackgroundResource(R.drawable.index_p);
            } else {
                imageView.setBackgroundResource(R.drawable.index_n);
            }
        }
    }

    /**
     * Protected so GuideThirdFragment can call it. Navigation starts first, then the first-show
     * flag is cleared and the version code is saved, and finally the guide is finished.
     */
    protected void endActivity() {
        enterApp();
        SharedPreferencesHelper.getInstance(this).putBoolean(DataKey.IS_FIRST_SHOW, false);
        //保存最近一次启动版本号
        int version = DevUtil.getAppVersionCode(this);
        SharedPreferencesHelper.getInstance(this).putInteger(DataKey.VERSION_CODE, version);
        finish();
    }

    /**
     * Shared by the page-change callbacks to remember whether the latest gesture reached the
     * settling state; defaults to false.
     */
    private boolean isScrolled;

    private void enterApp() {
        // userInfo and checkUserInfo are inherited. A valid user goes straight to the main screen;
        // otherwise the login screen is started and this activity finishes.
        if (checkUserInfo(userInfo)) {
            jumpToMain(userInfo);
        } else {
            LoginActivity_.intent(this).start();
            finish();
        }
    }


}
