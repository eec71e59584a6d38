/*
 * Hosts two list tabs inside a single container and switches between them with a segment control.
 * It keeps both child fragments under the tags "0" and "1", matching their index in fragmentArray,
 * and shows or hides them rather than replacing them. It also closes the hidden list's filter bar.
 * It tracks which list type is showing so the filter button can open the search screen for that
 * type. A second button opens the map screen.
 */
package com.braretix.fangjiaassistant.business.workdynamic.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.BaseProjectFragment;
import com.braretix.fangjiaassistant.business.workdynamic.MapWorkDynamicActivity_;
import com.braretix.fangjiaassistant.business.workdynamic.SearchWorkDynamicActivity_;
import com.braretix.fangjiaassistant.business.workdynamic.data.WorkDynamicType;
import com.braretix.fangjiaassistant.util.iconfont.FangjiaAssistantIcon;
import com.melbetor.library.util.iconfont.IconfontUtil;
import com.melbetor.library.util.iconfont.depend.Icon;
import com.melbetor.library.widget.sevenheaven.segmentcontrol.SegmentControl;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_workdynamic)
public class WorkDynamicFragment extends BaseProjectFragment {

    @ViewById(R.id.tv_more_filter)
    TextView mTvMoreFilter;

    @ViewById(R.id.tv_map_work_dynamic)
    TextView mTvMapWorkDynamic;

    @ViewById(R.id.workdynamic_segment_control)
    SegmentControl mSegmentControlTab;

    private Fragment mCurrentFragment;

    private FragmentManager mFragmentManager;

    /**
     * Index of the shown tab; it is both the position in fragmentArray and the fragment tag.
     */
    private int mCurrentTab = 0;

    /**
     * Starts as INFO_BUILD to match tab 0, which afterViews shows first.
     */
    private WorkDynamicType mWorkDynamicType = WorkDynamicType.INFO_BUILD;

    private Class<?>[] fragmentArray = new Class<?>[]{ListInfoBuildWorkDynamicFragment_.class, ListSaleProcessWorkDynamicFragment_.class};

    @Click(R.id.tv_map_work_dynamic)
    void checkWorkDynamicMapData(){
        MapWorkDynamicActivity_.intent(mContext).start();
    }

    @Click(R.id.tv_more_filter)
    void searchMoreFilter(){
        // Passes the code of the tab type currently showing.
        SearchWorkDynamicActivity_.intent(mContext).mJumpFlage(mWorkDynamicType.getCode()).start();
    }

    @AfterViews
    void afterViews() {
        IconfontUtil.setIcon(mContext, mTvMapWorkDynamic, new Icon[]{FangjiaAssistantIcon.ICON_MAP_LOCATION});
        IconfontUtil.setIcon(mContext, mTvMoreFilter, new Icon[]{FangjiaAssistantIcon.ICON_MORE_FILTER});
        // Must be set before switchFragment, which reads it.
        mFragmentManager = getChildFragmentManager();
        switchFragment(mCurrentTab);
        registerSegmentControlSelect();
    }

    private void registerSegmentControlSelect(){
        mSegmentControlTab.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                // Clicking the tab that is already selected does nothing, so no empty transaction
                // is committed.
                if(mCurrentTab != index) {
                    mCurrentTab = index;
                    switchFragment(mCurrentTab);
                }
            }
        });
    }

    private void switchFragment(int id) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        // After a recreation the restored fragments come back shown and mCurrentFragment is null,
        // so the other tab's restored fragment is the one to hide.
        if (mCurrentFragment == null) {
            // 1 - id holds only for two tabs: showing tab 0 looks for tag "1", and tab 1 looks for
            // tag "0".
            mCurrentFragment = mFragmentManager.findFragmentByTag(String.valueOf(1 - id));
        }
        Fragment fragment = mFragmentManager.findFragmentByTag(String.valueOf(id));
        if (fragment == null) {
            // The first visit builds the fragment by class name from fragmentArray and tags it
            // with its index.
            fragment = Fragment.instantiate(getActivity(), fragmentArray[id].getName(), null);
            ft.add(R.id.content_container, fragment, String.valueOf(id));
        } else {
            ft.show(fragment);
        }
        // When the view is rebuilt with this fragment kept, the shown tab's fragment is already
        // mCurrentFragment and stays shown.
        if (mCurrentFragment != null && mCurrentFragment != fragment) {
            ft.hide(mCurrentFragment);
            //更新关闭筛选操作
            if(mCurrentFragment instanceof ListInfoBuildWorkDynamicFragment){
                ((ListInfoBuildWorkDynamicFragment) mCurrentFragment).closeFilterBar();
                // The type is set from the fragment being hidden. Leaving the info list means the
                // sale tab is now shown, so the type becomes SALE_DYNAMIC, and the reverse for the
                // sale list.
                mWorkDynamicType = WorkDynamicType.SALE_DYNAMIC;
            }else if(mCurrentFragment instanceof ListSaleProcessWorkDynamicFragment){
                ((ListSaleProcessWorkDynamicFragment) mCurrentFragment).closeFilterBar();
                mWorkDynamicType = WorkDynamicType.INFO_BUILD;
            }
        }
        mCurrentFragment = fragment;
        // Commits even when state has already been saved; in that case the switch can be lost on
        // restore instead of throwing.
        ft.commitAllowingStateLoss();
    }
}
