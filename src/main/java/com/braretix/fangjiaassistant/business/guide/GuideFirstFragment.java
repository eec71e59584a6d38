/*
 * First guide page. Its content comes entirely from its layout, with no behaviour of its own.
 */
package com.braretix.fangjiaassistant.business.guide;

import com.braretix.fangjiaassistant.R;
import com.melbetor.library.base.BaseFragment;

import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.fragment_first_guide)
public class GuideFirstFragment extends BaseFragment {
}
