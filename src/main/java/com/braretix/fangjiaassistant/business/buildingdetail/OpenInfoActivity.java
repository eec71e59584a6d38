/*
 * Supplies the pieces a paged list base class asks for: the empty view, the adapter, the request
 * for one page, and how to read the total and the items from its response. afterViews sets the
 * title and then calls init.
 */
package com.braretix.fangjiaassistant.business.buildingdetail;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.BaseApiDataListActivity;
import com.braretix.fangjiaassistant.base.HBaseAdapter;
import com.braretix.fangjiaassistant.business.buildingdetail.adapter.OpenInfoAdapter;
import com.braretix.fangjiaassistant.util.iconfont.FangjiaAssistantIcon;
import com.braretix.library.api.FangjiaAssistantApi;
import com.braretix.library.api.entity.BaseApiEntity;
import com.braretix.library.api.entity.fangjiaassistant.openInfo.OpenInfoItem;
import com.braretix.library.api.entity.fangjiaassistant.openInfo.OpenInfoListEntity;
import com.melbetor.library.util.iconfont.IconfontUtil;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

/**
 * 楼盘的开盘信息列表，分页加载
 */
@EActivity(R.layout.activity_listview_common)
public class OpenInfoActivity extends BaseApiDataListActivity<OpenInfoItem> {

    @Extra
    int iBuildingID;

    @AfterViews
    void initActivty() {
        initTitle(R.string.open_info_title);
        init();
    }

    @Override
    protected void initEmptyView() {
        IconfontUtil.setIcon(mContext, mEmptyLogo, FangjiaAssistantIcon.CRY_IC);
        mEmptyText.setText("暂无数据");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected HBaseAdapter<OpenInfoItem> getAdapter() {
        return new OpenInfoAdapter(mContext, mDataItems);
    }

    @Override
    protected BaseApiEntity getApiEntity() {
        // 第三个参数是页码，第四个是每页数量
        return FangjiaAssistantApi.getInstance(mContext).getOpenInfoListData(userInfo, iBuildingID, pageIndex, PAGE_SIZE);
    }

    @Override
    protected int getTotalNum() {
        // Casts mEntity to the open-info response, so mEntity must hold the result of getApiEntity
        // before this runs.
        return ((OpenInfoListEntity) mEntity).getData().getiTotal();
    }

    @Override
    protected ArrayList getDataList() {
        // Uses the same cast as getTotalNum and returns the raw item list for this page.
        return ((OpenInfoListEntity) mEntity).getData().getList();
    }
}
