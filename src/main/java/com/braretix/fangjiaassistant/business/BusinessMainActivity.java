/*
 * Hosts the two-tab main screen, where a FragmentTabHost switches between
 * BusinessProjectListFragment_ and BusinessMyFragment_. init builds one tab per index of the
 * parallel tag and fragment arrays and then selects the project tab. Each tab click first resets
 * both tabs to the gray, unselected look, then paints the chosen tab blue before switching the
 * host. Touches on either tab drive one shared Rebound spring, whose listener scales the tab
 * touched last. The back key exits only on a second press within three seconds, after clearing the
 * stored user info.
 */
package com.braretix.fangjiaassistant.business;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.BaseProjectActivity;
import com.braretix.fangjiaassistant.business.buildinglist.fragment.BusinessProjectListFragment_;
import com.braretix.fangjiaassistant.business.my.fragment.BusinessMyFragment_;
import com.braretix.fangjiaassistant.business.usercenter.utils.UserManager;
import com.braretix.fangjiaassistant.util.iconfont.FangjiaAssistantIcon;
import com.braretix.fangjiaassistant.widget.FragmentTabHost;
import com.melbetor.library.util.DevUtil;
import com.melbetor.library.util.iconfont.IconfontUtil;
import com.melbetor.library.util.iconfont.depend.Icon;
import com.facebook.rebound.BaseSpringSystem;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.facebook.rebound.SpringUtil;
import com.umeng.update.UmengUpdateAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_business_main)
public class BusinessMainActivity extends BaseProjectActivity implements View.OnTouchListener {

    @ViewById(android.R.id.tabhost)
    FragmentTabHost mTabHost;

    /**
     * Host indexes in the order init adds the tabs; each must match its position in mTextviewArray
     * and fragmentArray.
     */
    private static final int TAB_PROJ = 0;
    private static final int TAB_MY = 1;

    @ViewById(R.id.tab_1)
    View tabProj;
    @ViewById(R.id.tab_2)
    View tabMy;
    @ViewById(R.id.tab_proj_ic)
    TextView icProj;
    @ViewById(R.id.tab_my_ic)
    TextView icMy;
    @ViewById(R.id.tab_proj_tv)
    TextView tvProj;
    @ViewById(R.id.tab_my_tv)
    TextView tvMy;


    /**
     * Tab tags that also serve as indicator labels; entry i pairs with fragmentArray[i].
     */
    private String mTextviewArray[] = {
            "TAB_PROJ",
            "TAB_MY"
    };

    /**
     * Selects which tab view the spring listener scales; -1 matches no case, so nothing scales
     * before the first touch.
     */
    private int currentTab = -1;
    private final TabSpringListener mSpringListener = new TabSpringListener();
    private final BaseSpringSystem mSpringSystem = SpringSystem.create();
    private Spring mScaleSpring;

    private Class<?> fragmentArray[] = {
            BusinessProjectListFragment_.class,
            BusinessMyFragment_.class
    };

    /**
     * Time of the back press that last showed the exit toast; starting at 0 makes the first press
     * always toast.
     */
    private long preBackTime = 0;

    @AfterViews
    void init() {
        UmengUpdateAgent.silentUpdate(this);
        // setup has to run before addTab, because adding tabs needs the fragment manager and the
        // realtabcontent container.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

        int count = fragmentArray.length;
        for (int i = 0; i < count; i++) {
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mTextviewArray[i])
                    .setIndicator(mTextviewArray[i]);
            mTabHost.addTab(tabSpec, fragmentArray[i], null);
        }

        // Runs after the tabs exist, so setCurrentTab(TAB_PROJ) has a tab to select; it also gives
        // the project tab its selected look.
        clickTabProj();

        // The spring is created here, and its listener is attached only after both tabs forward
        // their touches to onTouch.
        mScaleSpring = mSpringSystem.createSpring();

        tabMy.setOnTouchListener(this);
        tabProj.setOnTouchListener(this);

        mScaleSpring.addListener(mSpringListener);
    }

    @Click(R.id.tab_1)
    void onClickTab1() {
        clickTabProj();
    }

    private void clickTabProj() {
        // The reset must come first; otherwise its gray would overwrite the blue applied below.
        initTab();
        tvProj.setTextColor(getResources().getColor(R.color.color_of_blue));
        icProj.setTextColor(getResources().getColor(R.color.color_of_blue));
        IconfontUtil.setIcon(this, icProj, new Icon[]{FangjiaAssistantIcon.PROJ_TAB_IC});
        mTabHost.setCurrentTab(TAB_PROJ);
    }

    @Click(R.id.tab_2)
    void onClickTab2() {
        initTabMy();
    }

    private void initTabMy() {
        initTab();
        icMy.setTextColor(getResources().getColor(R.color.color_of_blue));
        tvMy.setTextColor(getResources().getColor(R.color.color_of_blue));
        IconfontUtil.setIcon(this, icMy, new Icon[]{FangjiaAssistantIcon.MY_TAB_IC});
        mTabHost.setCurrentTab(TAB_MY);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Detaches the listener so spring updates no longer scale the tab views once the activity
        // is destroyed.
        mScaleSpring.removeListener(mSpringListener);
        super.onDestroy();
    }

    //初始化Tab
    private void initTab() {
        int grayColor = getResources().getColor(R.color.color_of_gray);

        tvProj.setTextColor(grayColor);
        tvMy.setTextColor(grayColor);

        icProj.setTextColor(grayColor);
        icMy.setTextColor(grayColor);
        // Every icon gets the same 35sp size and its unselected glyph; the click method then swaps
        // in the selected glyph for one tab.
        icProj.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
        icMy.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
        IconfontUtil.setIcon(this, icProj, new Icon[]{FangjiaAssistantIcon.PROJ_TAB_N_IC});
        IconfontUtil.setIcon(this, icMy, new Icon[]{FangjiaAssistantIcon.MY_N_TAB_IC});
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The spring target follows the gesture; the id switch then records which tab the listener
        // should scale.
        setSpringValue(event.getAction());
        switch (v.getId()) {
            case R.id.tab_1:
                currentTab = TAB_PROJ;
                break;
            case R.id.tab_2:
                currentTab = TAB_MY;
                break;
        }
        // Returning false lets the view still handle the touch itself, so the @Click handlers fire
        // on release.
        return false;
    }

    private class TabSpringListener extends SimpleSpringListener {
        @Override
        public void onSpringUpdate(Spring spring) {
            // Maps a spring value in 0..1 to a scale in 1..0.8: at rest (0) the tab is full size,
            // fully pressed (1) gives 80%, and halfway (0.5) gives 0.9.
            float mappedValue = (float) SpringUtil.mapValueFromRangeToRange(
                    spring.getCurrentValue(), 0, 1, 1, 0.8);
            switch (currentTab) {
                case TAB_PROJ:
                    tabProj.setScaleX(mappedValue);
                    tabProj.setScaleY(mappedValue);
                    break;
                case TAB_MY:
                    tabMy.setScaleX(mappedValue);
                    tabMy.setScaleY(mappedValue);
                    break;
            }
        }
    }

    /**
     * Down pulls the spring toward 1, which shrinks the tab; up or cancel returns it to 0, full
     * size; move and other actions leave the target unchanged.
     */
    private void setSpringValue(int action) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mScaleSpring.setEndValue(1);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mScaleSpring.setEndValue(0);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                long tempTime = System.currentTimeMillis();
                // Example: a press at 10000 ms toasts and stores 10000; a press at 12500 ms (2500
                // apart) exits; a press at 13000 ms (3000 apart) toasts again and restarts the
                // window.
                if (tempTime - preBackTime >= 3 * 1000) {
                    preBackTime = tempTime;
                    libShowToast(getString(R.string.app_exit));
                } else {
                    // The stored user info is cleared before the app exits.
                    UserManager.getInstance().setUserInfo(null);
                    exitApp();
                }
                handled = true;
                break;
        }
        // Only keys other than back reach the default handling.
        if (!handled) {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Logs the request code after super has processed the result.
        DevUtil.v("dale", "requestCode-->" + requestCode);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }
}
