/*
 * Paged list screen of ideal VIP entries for one building, built on BaseApiDataListActivity. The
 * base class drives loading. This subclass supplies the request through getApiEntity, then reads
 * the total count and the item list from the returned entity, and binds the items through
 * IdealVipAdapter. initActivty sets the title before calling the inherited init. initData is left
 * empty, so all data comes from the API request.
 */
package com.braretix.fangjiaassistant.business.idealvip;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.BaseApiDataListActivity;
import com.braretix.fangjiaassistant.base.HBaseAdapter;
import com.braretix.fangjiaassistant.business.idealvip.adapter.IdealVipAdapter;
import com.braretix.fangjiaassistant.util.iconfont.FangjiaAssistantIcon;
import com.braretix.library.api.FangjiaAssistantApi;
import com.braretix.library.api.entity.BaseApiEntity;
import com.braretix.library.api.entity.fangjiaassistant.idealvip.IdealVip;
import com.braretix.library.api.entity.fangjiaassistant.idealvip.IdealVipEntity;
import com.melbetor.library.util.iconfont.IconfontUtil;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

@EActivity(R.layout.activity_listview_common)
public class IdealVipActivity extends BaseApiDataListActivity<IdealVip> {

    @Extra
    int iBuildingID;

    @AfterViews
    void initActivty() {
        initTitle(R.string.ideal_vip_title);

        init();
    }

    @Override
    protected void initEmptyView() {
        // The empty view shows a cry icon from the app's icon font together with a fixed text
        // message.
        IconfontUtil.setIcon(mContext, mEmptyLogo, FangjiaAssistantIcon.CRY_IC);
        mEmptyText.setText("暂无数据");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected HBaseAdapter<IdealVip> getAdapter() {
        // The adapter receives the shared mDataItems list, so it displays whatever entries that
        // list holds.
        return new IdealVipAdapter(mContext, mDataItems);
    }

    @Override
    protected BaseApiEntity getApiEntity() {
        // Builds the request from the inherited userInfo and the building id passed in as an
        // extra.
        return FangjiaAssistantApi.getInstance(mContext)//
                .getIdealVipData(userInfo, iBuildingID);
    }

    @Override
    protected int getTotalNum() {
        // Casts mEntity to IdealVipEntity. It assumes mEntity holds the response to the request
        // built in getApiEntity, and takes the total count from its data body.
        return ((IdealVipEntity) mEntity).getData().getiTotalNum();
    }

    @Override
    protected ArrayList getDataList() {
        // Returns a raw ArrayList taken from the same data body as getTotalNum.
        return ((IdealVipEntity) mEntity).getData().getList();
    }
}
