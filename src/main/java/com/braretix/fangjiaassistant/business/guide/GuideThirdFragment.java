/*
 * Last guide page. Its enter button ends the guide through the host activity's endActivity, which
 * holds the navigation and the first-launch bookkeeping.
 */
package com.braretix.fangjiaassistant.business.guide;

import android.app.Activity;

import com.braretix.fangjiaassistant.R;
import com.melbetor.library.base.BaseFragment;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.fragment_third_guide)
public class GuideThirdFragment extends BaseFragment {

    /**
     * Set only when the host is a GuideActivity. Otherwise it stays null and the button click does
     * nothing.
     */
    private GuideActivity mGuideActivity;

    @Click(R.id.enter_tip)
    void jumpToMainActivity() {
        if (mGuideActivity != null) {
            mGuideActivity.endActivity();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof GuideActivity) {
            mGuideActivity = (GuideActivity) activity;
        }
    }
}
