/*
 * Paged list of confirmation records filtered by audit status, built on BaseApiDataListFragment.
 * It supplies the adapter, the API request, and parsers that read the total count and page items
 * from the response entity mEntity. mAuditCode starts at the under-audit code and is sent with
 * every request, and subclasses may change it. While created, the fragment is registered on
 * EventBus, and a RefreashEvent of type 1 triggers a quick refresh.
 */
package com.braretix.fangjiaassistant.business.usercenter;

import android.os.Bundle;

import com.braretix.fangjiaassistant.base.BaseApiDataListFragment;
import com.braretix.fangjiaassistant.base.HBaseAdapter;
import com.braretix.fangjiaassistant.base.envetbus.entity.RefreashEvent;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.data.AuditType;
import com.braretix.fangjiaassistant.business.usercenter.adapter.CheckComConfirmListAdapter;
import com.braretix.fangjiaassistant.util.iconfont.FangjiaAssistantIcon;
import com.braretix.library.api.FangjiaAssistantApi;
import com.braretix.library.api.entity.BaseApiEntity;
import com.braretix.library.api.entity.fangjiaassistant.saleprogress.ComConfirmListEntity;
import com.braretix.library.api.entity.fangjiaassistant.saleprogress.ComConfrimBean;
import com.melbetor.library.util.iconfont.IconfontUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.androidannotations.annotations.EFragment;

@EFragment
public class BaseComConfirmListFragment extends BaseApiDataListFragment<ComConfrimBean> {
    /**
     * iAuditCode 审核状态
     */
    public int mAuditCode = AuditType.UNDER_AUDIT.getCode();

    @Override
    protected void initEmptyView() {
        IconfontUtil.setIcon(mContext, mEmptyLogo, FangjiaAssistantIcon.CRY_IC);
        mEmptyText.setText("暂无内容");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected HBaseAdapter<ComConfrimBean> getAdapter() {
        return new CheckComConfirmListAdapter(mContext, mDataItems);
    }

    @Override
    protected BaseApiEntity getApiEntity() {
        // Each request carries the current audit code, page size and page index.
        return FangjiaAssistantApi.getInstance(mContext).getComConfirmData(userInfo, -1, mAuditCode, PAGE_SIZE, pageIndex);
    }

    @Override
    protected int getTotalNum() {
        int getiTotal =0;
        // Any failure, such as a different entity type or missing data, yields 0 after printing
        // the stack trace.
        try{
            getiTotal = ((ComConfirmListEntity)mEntity).getData().getiTotal();
        }catch (Exception e) {
            e.printStackTrace();
        }
        return getiTotal;
    }

    @Override
    protected ArrayList getDataList() {

        ArrayList<ComConfrimBean> list = null;
        // Returns null when the entity cannot be read.
        try{
            list = ((ComConfirmListEntity)mEntity).getData().getList();
        }catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with the unregister in onDestroy, so events stop arriving
        // once the fragment is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus finds this handler by its onEvent name and parameter type. Any other event type is
     * ignored.
     */
    public void onEvent(RefreashEvent event) {
        if (event.getType() == 1) {
            quickAutoRefreash();
        }
    }
}
