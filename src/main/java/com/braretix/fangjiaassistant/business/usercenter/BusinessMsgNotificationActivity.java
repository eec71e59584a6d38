/*
 * Activity that shows paged message notifications. BaseApiDataListActivity drives loading and
 * paging, while this class supplies the adapter, the request, and parsers for the response. Once
 * the views are bound, it sets the title, calls init and attaches a row click listener. Tapping a
 * row opens the building detail screen with the item's building id and name.
 */
package com.braretix.fangjiaassistant.business.usercenter;

import android.view.View;
import android.widget.AdapterView;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.BaseApiDataListActivity;
import com.braretix.fangjiaassistant.base.HBaseAdapter;
import com.braretix.fangjiaassistant.business.buildingdetail.BuildingInfoDetailActivity_;
import com.braretix.fangjiaassistant.business.usercenter.adapter.BusinessMsgNotificationAdapter;
import com.braretix.fangjiaassistant.util.iconfont.FangjiaAssistantIcon;
import com.braretix.library.api.FangjiaAssistantApi;
import com.braretix.library.api.entity.BaseApiEntity;
import com.braretix.library.api.entity.fangjiaassistant.msgnotification.MsgNotificationItem;
import com.braretix.library.api.entity.fangjiaassistant.msgnotification.MsgNotificationListEntity;
import com.melbetor.library.util.iconfont.IconfontUtil;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_business_msg_notification)
public class BusinessMsgNotificationActivity extends BaseApiDataListActivity<MsgNotificationItem> {

    @AfterViews
    void afterView() {
        // The title is set before init, and the click listener is attached after it.
        displayPageTitle("消息通知");
        init();
        setListViewItemListener();
    }

    @Override
    protected void initEmptyView() {
        IconfontUtil.setIcon(mContext, mEmptyLogo, FangjiaAssistantIcon.CRY_IC);
        mEmptyText.setText("暂无消息通知");
    }

    @Override
    protected void initData() {

    }

    /**
     * 设置listview的item监听事件
     */
    private void setListViewItemListener() {
        mLvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is used directly as the adapter index.
                MsgNotificationItem item = mAdapter.getItem(position);
                BuildingInfoDetailActivity_
                        .intent(mContext)
                        .mBuildingID(item.getiBuildingID())
                        .mBuildingName(item.getsBuildingName())
                        .start();
            }
        });
    }

    @Override
    protected HBaseAdapter<MsgNotificationItem> getAdapter() {
        return new BusinessMsgNotificationAdapter(mContext, mDataItems);
    }

    @Override
    protected BaseApiEntity getApiEntity() {
        // Page index is passed before page size here, the reverse of the order used by the
        // confirmation-list request.
        return FangjiaAssistantApi.getInstance(mContext).getMsgNotificationData(userInfo, pageIndex, PAGE_SIZE);
    }

    @Override
    protected int getTotalNum() {
        int getiTotal = 0;
        // Any failure reading the entity yields 0 after printing the stack trace.
        try {
            getiTotal = ((MsgNotificationListEntity)mEntity).getData().getiTotal();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getiTotal;
    }

    @Override
    protected ArrayList getDataList() {

        ArrayList<MsgNotificationItem> datas = null;
        try {
            // Returns null when the entity cannot be read.
            datas = ((MsgNotificationListEntity)mEntity).getData().getList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return datas;
    }
}
