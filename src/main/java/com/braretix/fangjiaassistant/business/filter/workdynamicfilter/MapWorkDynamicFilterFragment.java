/*
 * Map variant of the work dynamic filter fragment. Its only override is initFilterType, which
 * stores TYPE_MAP in the inherited mWorkDynamicType so the base fragment works in map mode.
 */
package com.braretix.fangjiaassistant.business.filter.workdynamicfilter;

import com.braretix.fangjiaassistant.business.filter.workdynamicfilter.data.WorkDynamicType;

import org.androidannotations.annotations.EFragment;

@EFragment
public class MapWorkDynamicFilterFragment extends BaseWorkDynamicFilterFragment {

    @Override
    public void initFilterType() {
        mWorkDynamicType = WorkDynamicType.TYPE_MAP;
    }
}
