/*
 * List filter fragment with no code of its own; all behaviour is inherited from
 * BaseListWorkDynamicFilterFragment.
 */
package com.braretix.fangjiaassistant.business.filter.workdynamicfilter;

import org.androidannotations.annotations.EFragment;

@EFragment
public class InfoBuildListWorkDynamicFilterFragment extends BaseListWorkDynamicFilterFragment {
}
