/*
 * Switches between two report tabs with a segment control and keeps each tab's fragment alive in
 * the child fragment manager. afterViews shows tab 0 first and then listens for segment taps. A
 * tap on a different segment hides the current tab, closes its filter bar, and shows or creates
 * the chosen tab.
 */
package com.braretix.fangjiaassistant.business.datatable.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.BaseProjectFragment;
import com.melbetor.library.util.DevUtil;
import com.melbetor.library.widget.sevenheaven.segmentcontrol.SegmentControl;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 数据报表
 *
 */
@EFragment(R.layout.fragment_data_table)
public class DataTableFragment extends BaseProjectFragment {

    @ViewById(R.id.segment_control)
    SegmentControl mSegmentControlTab;

    /**
     * Index into fragmentArray and the tag of the child fragment being shown, so it must stay 0 or
     * 1.
     */
    private int mCurrentTab = 0;

    private Class<?>[] fragmentArray = { InfoBuildDataTableFragment_.class ,SaleProgressTableFragment_.class};

    private Fragment mCurrentFragment;

    private FragmentManager mFragmentManager;

    @AfterViews
    void afterViews(){
        mFragmentManager = getChildFragmentManager();
        switchFragment(mCurrentTab);
        registerSegmentControlSelect();
    }

    /**
     * 注册分段控件切换监听
     */
    private void  registerSegmentControlSelect() {
        mSegmentControlTab.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                // A tap on the segment already showing does nothing, so no empty transaction is
                // committed.
                if(mCurrentTab != index){
                    mCurrentTab = index;
                    switchFragment(mCurrentTab);
                    DevUtil.v("devtag",index+"==="+mCurrentTab);
                }
            }
        });
    }


    private void switchFragment(int index) {
        switchFragment(index, false);
    }
    private void switchFragment(int index , boolean bindOldFragment) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        // Children are tagged with their index as text, so a tab created once is found and shown
        // again instead of being rebuilt.
        Fragment f = mFragmentManager.findFragmentByTag(String.valueOf(index));
        if (f == null) {
            f = Fragment.instantiate(getActivity(), fragmentArray[index].getName(), null);
            ft.add(R.id.content_container, f, String.valueOf(index));
        } else {
            ft.show(f);
        }
        // Null only on the first switch, when there is nothing to hide; closing the filter bar
        // keeps a hidden tab from leaving its filter open.
        if (mCurrentFragment != null) {
            ft.hide(mCurrentFragment);
            if(mCurrentFragment instanceof InfoBuildDataTableFragment){
                ((InfoBuildDataTableFragment)mCurrentFragment).closeFilterBar();
            }else if(mCurrentFragment instanceof SaleProgressTableFragment){
                ((SaleProgressTableFragment)mCurrentFragment).closeFilterBar();
            }
        }
        mCurrentFragment = f;
        // Commits even after the activity state has been saved, without throwing; in that case the
        // change can be lost on restore.
        ft.commitAllowingStateLoss();
    }

}
