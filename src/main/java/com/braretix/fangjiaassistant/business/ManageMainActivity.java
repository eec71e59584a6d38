/*
 * Hosts the four-tab management main screen, where a FragmentTabHost switches between
 * ManageProjectListFragment_, WorkDynamicFragment_, DataTableFragment_ and ManageMyFragment_. init
 * adds one tab per index of the parallel tag and fragment arrays and selects the project tab. It
 * then wires all four tab views to onTouch and creates one shared spring. Every tab click resets
 * all tabs to the gray, unselected look through initTab, then makes the chosen tab blue and
 * switches the host to its index. Presses scale the tab touched last through the spring listener,
 * and the back key exits only on a second press within three seconds, after clearing the stored
 * user info.
 */
package com.braretix.fangjiaassistant.business;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.BaseProjectActivity;
import com.braretix.fangjiaassistant.business.buildinglist.fragment.ManageProjectListFragment_;
import com.braretix.fangjiaassistant.business.datatable.fragment.DataTableFragment_;
import com.braretix.fangjiaassistant.business.my.fragment.ManageMyFragment_;
import com.braretix.fangjiaassistant.business.usercenter.utils.UserManager;
import com.braretix.fangjiaassistant.business.workdynamic.fragment.WorkDynamicFragment_;
import com.braretix.fangjiaassistant.util.iconfont.FangjiaAssistantIcon;
import com.braretix.fangjiaassistant.widget.FragmentTabHost;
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

@EActivity(R.layout.activity_manage_main)
public class ManageMainActivity extends BaseProjectActivity implements View.OnTouchListener {

    @ViewById(android.R.id.tabhost)
    FragmentTabHost mTabHost;

    /**
     * Host indexes in the order tabs are added; onTouch and the spring listener switch on these
     * values, so each must equal its position in both arrays.
     */
    private static final int TAB_PROJ = 0;
    private static final int TAB_WORK_FLOW = 1;
    private static final int TAB_DATA_REPORTS = 2;
    private static final int TAB_MY = 3;

    @ViewById(R.id.tab_1)
    View tabProj;
    @ViewById(R.id.tab_2)
    View tabWorkFlow;
    @ViewById(R.id.tab_3)
    View tabDataReports;
    @ViewById(R.id.tab_4)
    View tabMy;
    @ViewById(R.id.tab_proj_ic)
    TextView icProj;
    @ViewById(R.id.tab_work_flow_ic)
    TextView icWorkFlow;
    @ViewById(R.id.tab_data_reports_ic)
    TextView icDataReports;
    @ViewById(R.id.tab_my_ic)
    TextView icMy;
    @ViewById(R.id.tab_proj_tv)
    TextView tvProj;
    @ViewById(R.id.tab_work_flow_tv)
    TextView tvWorkFlow;
    @ViewById(R.id.tab_data_reports_tv)
    TextView tvDataReports;
    @ViewById(R.id.tab_my_tv)
    TextView tvMy;

    /**
     * Tags that also serve as indicator labels; index i pairs with fragmentArray[i] and with the
     * TAB_ constant whose value is i.
     */
    private String mTextviewArray[] = {
            "TAB_PROJ",
            "TAB_WORK_FLOW",
            "TAB_DATA_REPORTS",
            "TAB_MY"
    };

    /**
     * The tab view the spring listener scales; -1 matches no case, so no tab scales until one is
     * touched.
     */
    private int currentTab = -1;
    private final TabSpringListener mSpringListener = new TabSpringListener();
    private final BaseSpringSystem mSpringSystem = SpringSystem.create();
    private Spring mScaleSpring;

    /**
     * Fragment class for each tab, by index; the loop in init takes its tab count from this
     * array's length.
     */
    private Class<?> fragmentArray[] = {
            ManageProjectListFragment_.class,
            WorkDynamicFragment_.class,
            DataTableFragment_.class,
            ManageMyFragment_.class
    };

    /**
     * Time of the back press that last showed the exit toast; starting at 0 makes the first press
     * always toast.
     */
    private long preBackTime = 0;

    @AfterViews
    void init() {
        UmengUpdateAgent.silentUpdate(this);

        // setup must come before any addTab call, because adding tabs needs the fragment manager
        // and the realtabcontent container.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

        int count = fragmentArray.length;
        // The loop count comes from fragmentArray, so mTextviewArray needs at least as many
        // entries or the lookup throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < count; i++) {
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mTextviewArray[i])
                    .setIndicator(mTextviewArray[i]);
            mTabHost.addTab(tabSpec, fragmentArray[i], null);
        }

        // Runs once the tabs exist, so setCurrentTab has a target; it also styles the project tab
        // as selected.
        clickTabProj();

        // The spring exists before any touch can reach onTouch, since the listeners are set only
        // below.
        mScaleSpring = mSpringSystem.createSpring();

        // Each of the four tab views forwards its touches here; a view left out would still switch
        // tabs on click but would not scale.
        tabMy.setOnTouchListener(this);
        tabProj.setOnTouchListener(this);
        tabWorkFlow.setOnTouchListener(this);
        tabDataReports.setOnTouchListener(this);

        mScaleSpring.addListener(mSpringListener);
    }

    @Click(R.id.tab_1)
    void onClickTab1() {
        clickTabProj();
    }

    private void clickTabProj() {
        // The reset has to come first; if it ran after, its gray would overwrite this tab's blue.
        initTab();
        tvProj.setTextColor(getResources().getColor(R.color.color_of_blue));
        icProj.setTextColor(getResources().getColor(R.color.color_of_blue));
        IconfontUtil.setIcon(this, icProj, new Icon[]{FangjiaAssistantIcon.PROJ_TAB_IC});
        mTabHost.setCurrentTab(TAB_PROJ);
    }

    @Click(R.id.tab_2)
    void onClickTab2() {
        initTabWorkFlow();
    }

    private void initTabWorkFlow() {
        initTab();
        tvWorkFlow.setTextColor(getResources().getColor(R.color.color_of_blue));
        icWorkFlow.setTextColor(getResources().getColor(R.color.color_of_blue));
        IconfontUtil.setIcon(this, icWorkFlow, new Icon[]{FangjiaAssistantIcon.WORK_FLOW_TAB_IC});
        // Index 1 of the host holds WorkDynamicFragment_, matching fragmentArray.
        mTabHost.setCurrentTab(TAB_WORK_FLOW);
    }

    @Override
    protected void onDestroy() {
        // Detaches the listener so spring updates stop scaling tab views once the activity is
        // destroyed.
        mScaleSpring.removeListener(mSpringListener);
        super.onDestroy();
    }

    @Click(R.id.tab_3)
    void onClickTab3() {
        initDataReports();
    }

    private void initDataReports() {
        initTab();
        tvDataReports.setTextColor(getResources().getColor(R.color.color_of_blue));
        icDataReports.setTextColor(getResources().getColor(R.color.color_of_blue));
        IconfontUtil.setIcon(this, icDataReports, new Icon[]{FangjiaAssistantIcon.DATA_REPORTS_TAB_IC});
        // Index 2 of the host holds DataTableFragment_.
        mTabHost.setCurrentTab(TAB_DATA_REPORTS);
    }

    @Click(R.id.tab_4)
    void onClickTab4() {
        // Repeats the reset-then-highlight sequence of the other handlers inline, selecting
        // ManageMyFragment_ at index 3.
        initTab();
        tvMy.setTextColor(getResources().getColor(R.color.color_of_blue));
        icMy.setTextColor(getResources().getColor(R.color.color_of_blue));
        IconfontUtil.setIcon(this, icMy, new Icon[]{FangjiaAssistantIcon.MY_TAB_IC});
        mTabHost.setCurrentTab(TAB_MY);
    }

    //初始化Tab
    private void initTab() {
        // Puts all four tabs in the unselected state, so exactly one tab looks selected after the
        // caller highlights its own.
        int grayColor = getResources().getColor(R.color.color_of_gray);
        tvProj.setTextColor(grayColor);
        tvWorkFlow.setTextColor(grayColor);
        tvDataReports.setTextColor(grayColor);
        tvMy.setTextColor(grayColor);

        icProj.setTextColor(grayColor);
        icWorkFlow.setTextColor(grayColor);
        icDataReports.setTextColor(grayColor);
        icMy.setTextColor(grayColor);
        // Every icon returns to 35sp and its unselected glyph; the caller swaps in the selected
        // glyph for the chosen tab only.
        icProj.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
        icWorkFlow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
        icDataReports.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
        icMy.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
        IconfontUtil.setIcon(this, icProj, new Icon[]{FangjiaAssistantIcon.PROJ_TAB_N_IC});
        IconfontUtil.setIcon(this, icWorkFlow, new Icon[]{FangjiaAssistantIcon.WORK_FLOW_N_TAB_IC});
        IconfontUtil.setIcon(this, icDataReports, new Icon[]{FangjiaAssistantIcon.DATA_REPORTS_N_TAB_IC});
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
                currentTab = TAB_WORK_FLOW;
                break;
            case R.id.tab_3:
                currentTab = TAB_DATA_REPORTS;
                break;
            case R.id.tab_4:
                currentTab = TAB_MY;
                break;
        }
        // Returning false lets the view go on handling the touch, so the @Click handlers still
        // fire.
        return false;
    }

    private class TabSpringListener extends SimpleSpringListener {
        @Override
        public void onSpringUpdate(Spring spring) {
            // Maps a spring value in 0..1 to a scale in 1..0.8: at 0 the tab is full size, at 1 it
            // is 80%, and at 0.25 it is 0.95.
            float mappedValue = (float) SpringUtil.mapValueFromRangeToRange(
                    spring.getCurrentValue(), 0, 1, 1, 0.8);
            switch (currentTab) {
                case TAB_PROJ:
                    tabProj.setScaleX(mappedValue);
                    tabProj.setScaleY(mappedValue);
                    break;
                case TAB_WORK_FLOW:
                    tabWorkFlow.setScaleX(mappedValue);
                    tabWorkFlow.setScaleY(mappedValue);
                    break;
                case TAB_DATA_REPORTS:
                    tabDataReports.setScaleX(mappedValue);
                    tabDataReports.setScaleY(mappedValue);
                    break;
                case TAB_MY:
                    tabMy.setScaleX(mappedValue);
                    tabMy.setScaleY(mappedValue);
                    break;
            }
        }
    }

    /**
     * Down targets 1, which shrinks the tab; up or cancel targets 0, full size; other actions
     * leave the target as it was.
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
                // Example: a press at 50000 ms toasts and stores 50000; a press at 52999 ms (2999
                // apart) exits; a press at 53000 ms (3000 apart) toasts again.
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
        // Only keys other than back fall through to the default handling.
        if (!handled) {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }
}
