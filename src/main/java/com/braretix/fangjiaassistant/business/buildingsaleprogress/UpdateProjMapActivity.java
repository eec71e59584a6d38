/*
 * Hosts UpdateProjMapFragment_ in content_container and forwards this screen's intent extras to it
 * in a Bundle, so the fragment does the actual work.
 */
package com.braretix.fangjiaassistant.business.buildingsaleprogress;

import android.os.Bundle;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.BaseProjectActivity;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.fragment.UpdateProjMapFragment_;
import com.braretix.fangjiaassistant.constant.DataKey;
import com.braretix.library.api.entity.fangjiaassistant.saleprogress.ContractBean;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

@EActivity(R.layout.activity_update_proj_map)
public class UpdateProjMapActivity extends BaseProjectActivity {

    @Extra
    int buildingID;

    @Extra
    ContractBean mContractBean;

    @Extra
    boolean canModify = true;

    @Extra
    int iSaleProgressID = 0;

    @AfterViews
    void init() {
        UpdateProjMapFragment_ updateProjMapFragment = new UpdateProjMapFragment_();
        Bundle bundle = new Bundle();
        bundle.putInt(DataKey.BUILDING_ID, buildingID);
        // The contract bean key is added only when a bean was passed, so the fragment sees no such
        // key otherwise.
        if (mContractBean != null) {
            bundle.putParcelable(DataKey.KEY_OF_CONTRACTBEAN, mContractBean);
        }
        // Forwarded only when positive; at the default 0 the key is left out of the Bundle.
        if(iSaleProgressID>0){
            bundle.putInt(DataKey.KEY_OF_SALEPROGRESS_ID,iSaleProgressID);
        }
        // Always forwarded, true unless the intent supplied false.
        bundle.putBoolean(DataKey.KEY_OF_CANMODIFY,canModify);
        libAddOrSwitchFragment(R.id.content_container, updateProjMapFragment, bundle);
    }
}
