/*
 * Lists confirmation sheets that are waiting for audit and opens a read-only audit screen when a
 * row is tapped. initData narrows the base list to the pending-audit code. Once the views are
 * bound, afterView runs the base init() and then attaches the row click handler. The handler sends
 * the tapped ComConfrimBean and its unit ID to UpdateComConfirmActivity_.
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

/**
 * 说明：待审核管家确认单管理列表
 */
@EFragment(R.layout.fragment_check_com_confirm_list)
public class UnCheckedComConfirmListFragment extends BaseComConfirmListFragment {

    @Override
    protected void initData() {
        // The audit code is set after super.initData(), so any value the base assigns there is
        // replaced by the pending-audit code.
        super.initData();

        //1：待审核
        mAuditCode = AuditType.UNDER_AUDIT.getCode();
    }

    /***
     * AfterViews注解后的api执行
     */
    @AfterViews
    void afterView(){
        init();

        // The listener reads mAdapter only when a row is tapped, so the adapter only has to exist
        // by the first click.
        setListViewItemListener();
    }

    private void setListViewItemListener(){
        mLvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final ComConfrimBean comConfrimBean = mAdapter.getItem(position);
                // A tap on a row whose item is null does nothing.
                if(comConfrimBean!=null){
                    // The screen opens with editing off and audit mode on. The bean's unit ID is
                    // passed as BuildingID.
                    UpdateComConfirmActivity_.intent(mContext)
                            .canModify(false)
                            .isAudit(true)
                            .BuildingID(comConfrimBean.getiUnitID())
                            .comConfrimBean(comConfrimBean)
                            .start();
                }
            }
        });
    }
}
