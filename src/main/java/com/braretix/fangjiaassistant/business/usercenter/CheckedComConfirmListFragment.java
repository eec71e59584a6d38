/*
 * Confirmation list of audited records. It reuses the parent's loading and event-driven refresh,
 * switches mAuditCode to the audited code in initData, and opens a read-only confirmation screen
 * for a tapped record.
 */
package com.braretix.fangjiaassistant.business.usercenter;

import android.view.View;
import android.widget.AdapterView;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.UpdateComConfirmActivity_;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.data.AuditType;
import com.braretix.library.api.entity.fangjiaassistant.saleprogress.ComConfrimBean;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.fragment_check_com_confirm_list)
public class CheckedComConfirmListFragment extends BaseComConfirmListFragment {

    @AfterViews
    void afterView() {
        init();
        setListViewItemListener();
    }

    @Override
    protected void initData() {
        super.initData();
        // The code changes only when initData runs. Any request made before that still uses the
        // parent's under-audit default.
        mAuditCode = AuditType.AUDITED.getCode();
    }

    private void setListViewItemListener() {
        mLvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ComConfrimBean bean = mAdapter.getItem(position);

                // A null bean at the tapped position opens nothing.
                if (bean != null) {
                    // canModify(false) opens the screen for viewing only. The record's getiUnitID
                    // value is passed as BuildingID, and the whole bean goes along with it.
                    UpdateComConfirmActivity_
                            .intent(mContext)
                            .canModify(false)
                            .BuildingID(bean.getiUnitID())
                            .comConfrimBean(bean)
                            .start();
                }
            }
        });
    }
}
