/*
 * Second guide page, driven by its layout. After its views are injected, it only writes one
 * verbose log line.
 */
package com.braretix.fangjiaassistant.business.guide;

import com.braretix.fangjiaassistant.R;
import com.melbetor.library.base.BaseFragment;
import com.melbetor.library.util.DevUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.fragment_second_guide)
public class GuideSecondFragment extends BaseFragment {

    @AfterViews
    void init() {
        DevUtil.v("dale", "GuideSecondFragment---->");
    }
}
