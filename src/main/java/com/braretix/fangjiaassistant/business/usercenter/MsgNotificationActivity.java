/*
 * Shows the user's message notifications as a paged list and opens a building's detail screen when
 * a row is tapped. The class fills in hooks of BaseApiDataListActivity: it builds the page request
 * from userInfo, pageIndex and PAGE_SIZE, unpacks the total count and the item list from the
 * returned MsgNotificationListEntity, and wraps mDataItems in a MsgNotificationAdapter. afterView
 * sets the title and runs init before it attaches the row click listener.
 */
package com.braretix.fangjiaassistant.business.usercenter;

import android.view.View;
import android.widget.AdapterView;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.BaseApiDataListActivity;
import com.braretix.fangjiaassistant.base.HBaseAdapter;
import com.braretix.fangjiaassistant.business.buildingdetail.BuildingInfoDetailActivity_;
import com.braretix.fangjiaassistant.business.usercenter.adapter.MsgNotificationAdapter;
import com.braretix.fangjiaassistant.util.iconfont.FangjiaAssistantIcon;
import com.braretix.library.api.FangjiaAssistantApi;
import com.braretix.library.api.entity.BaseApiEntity;
import com.braretix.library.api.entity.fangjiaassistant.msgnotification.MsgNotificationItem;
import com.braretix.library.api.entity.fangjiaassistant.msgnotification.MsgNotificationListEntity;
import com.melbetor.library.util.iconfont.IconfontUtil;
import com.melbetor.library.util.iconfont.depend.Icon;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * 消息通知
 *
 */
@EActivity(R.layout.activity_msg_notification)
public class MsgNotificationActivity extends BaseApiDataListActivity<MsgNotificationItem> {

    @AfterViews
    void afterView() {
        displayPageTitle("消息通知");
        init();
        //设置项点击
        setListViewItemListener();
    }

    @Override
    protected void initEmptyView() {
        IconfontUtil.setIcon(mContext, mEmptyLogo, new Icon[]{FangjiaAssistantIcon.CRY_IC});
        mEmptyText.setText("暂无消息通知");
    }

    @Override
    protected void initData() {

    }

    /**
     * 设置项的点击事件
     */
    private void setListViewItemListener() {
        mLvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter's data directly, and the tapped item's building
                // ID and name are handed to the detail screen.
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
        return new MsgNotificationAdapter(mContext, mDataItems);
    }

    @Override
    protected BaseApiEntity getApiEntity() {
        // Asks for the page at pageIndex with PAGE_SIZE rows for the current userInfo; all three
        // values come from the base class.
        return FangjiaAssistantApi
                .getInstance(mContext)
                .getMsgNotificationData(userInfo,pageIndex,PAGE_SIZE);
    }

    @Override
    protected int getTotalNum() {
        // A missing entity, an entity of another type or a null data block throws inside this
        // block, and the total is then reported as 0.
        try {
            return ((MsgNotificationListEntity)mEntity).getData().getiTotal();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    protected ArrayList getDataList() {
        // Unpacks the list the same way as getTotalNum, but a failure yields null rather than an
        // empty list, so callers must handle null.
        try {
            return ((MsgNotificationListEntity)mEntity).getData().getList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
