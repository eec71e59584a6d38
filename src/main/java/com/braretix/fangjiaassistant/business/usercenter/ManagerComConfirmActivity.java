/*
 * Review screen with two tabs, driven by a SegmentControl, that switch between the unchecked and
 * checked confirmation list fragments inside one container. The first tab is shown once the views
 * are bound, and later clicks switch only when the chosen index differs from mCurrentTab.
 */
package com.braretix.fangjiaassistant.business.usercenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.BaseProjectActivity;
import com.melbetor.library.widget.sevenheaven.segmentcontrol.SegmentControl;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_admin_com_confirm)
public class ManagerComConfirmActivity extends BaseProjectActivity {

    @ViewById(R.id.segment_control)
    SegmentControl mSegmentControlTab;

    private FragmentManager mFragmentManager;
    /**
     * Index into fragmentArray and source of the fragment tag: 0 is the unchecked list, 1 the
     * checked one.
     */
    private int mCurrentTab = 0;
    private Fragment mCurrentFragment;
        /**
         * The array order must match the segment order, since the clicked index is used directly
         * as the array index and as the tag.
         */
        private Class<?>[] fragmentArray = {
        UnCheckedComConfirmListFragment_.class,
        CheckedComConfirmListFragment_.class};


    @AfterViews
    void afterViews(){
        displayPageTitle("商机审核");
        mFragmentManager = getSupportFragmentManager();
        switchFragment(mCurrentTab);
        registerSegmentControlSelect();
    }

    private void registerSegmentControlSelect(){
        mSegmentControlTab.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                // Clicking the tab already selected does nothing, so it creates no transaction and
                // no duplicate fragment.
                if(mCurrentTab!=index){
                    mCurrentTab =index;
                    switchFragment(mCurrentTab);
                }
            }
        });
    }


    /**
     * Each tab's fragment is created once, then hidden and shown, so its list state survives
     * switching. id must be 0 or 1. After a recreation the restored fragments come back shown
     * and mCurrentFragment is null, so the other tab's restored fragment is the one to hide.
     */
    private void switchFragment(int id){
        FragmentTransaction ft = mFragmentManager.beginTransaction();
            if(mCurrentFragment == null){
                // Only ids 0 and 1 are valid, so 1 - id names the other tab: for id 1 this looks
                // up tag "0".
                mCurrentFragment = mFragmentManager.findFragmentByTag(String.valueOf(1 - id));
            }
            Fragment fragment = mFragmentManager.findFragmentByTag(String.valueOf(id));
            if(fragment==null){
                // Created with null arguments on first use; e.g. switching to tab 1 adds
                // CheckedComConfirmListFragment_ under tag "1" and hides the tag "0" fragment.
                fragment = Fragment.instantiate(mContext, fragmentArray[id].getName(), null);
                ft.add(R.id.content_list_fragment, fragment, String.valueOf(id));
            } else {
                ft.show(fragment);
            }

            if(mCurrentFragment !=null){
                ft.hide(mCurrentFragment);
            }

            mCurrentFragment = fragment;
            // Allowing state loss lets a switch commit even after the activity state has been
            // saved.
            ft.commitAllowingStateLoss();

    }

}
