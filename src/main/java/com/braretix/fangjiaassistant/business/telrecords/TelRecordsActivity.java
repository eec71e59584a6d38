/*
 * Shows the call records of one building by filling in the hooks of BaseApiDataListActivity: it
 * supplies the request, the adapter, the empty view, and how to read the total count and the items
 * from the response. The building ID arrives as an intent extra.
 */
package com.braretix.fangjiaassistant.business.telrecords;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.BaseApiDataListActivity;
import com.braretix.fangjiaassistant.base.HBaseAdapter;
import com.braretix.fangjiaassistant.business.telrecords.adapter.TelRecordsAdapter;
import com.braretix.fangjiaassistant.util.iconfont.FangjiaAssistantIcon;
import com.braretix.library.api.FangjiaAssistantApi;
import com.braretix.library.api.entity.BaseApiEntity;
import com.braretix.library.api.entity.fangjiaassistant.telrecords.TelRecord;
import com.braretix.library.api.entity.fangjiaassistant.telrecords.TelRecordEntity;
import com.melbetor.library.util.iconfont.IconfontUtil;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

@EActivity(R.layout.activity_listview_common)
public class TelRecordsActivity extends BaseApiDataListActivity<TelRecord> {

    @Extra
    int iBuildingID;

    @AfterViews
    void initActivty() {
        initTitle(R.string.tel_records_title);
        init();
    }

    @Override
    protected void initEmptyView() {
        IconfontUtil.setIcon(mContext, mEmptyLogo,
                FangjiaAssistantIcon.CRY_IC);

        mEmptyText.setText("暂无数据");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected HBaseAdapter<TelRecord> getAdapter() {
        return new TelRecordsAdapter(mContext, mDataItems);
    }

    @Override
    protected BaseApiEntity getApiEntity() {
        // Requests the records of iBuildingID for the current userInfo; as a primitive extra,
        // iBuildingID stays 0 if the intent did not carry it.
        return FangjiaAssistantApi.getInstance(mContext).getTelRecordsData(
                userInfo, iBuildingID);
    }

    @Override
    protected int getTotalNum() {
        // Both readers cast mEntity to TelRecordEntity, so they work only while mEntity holds the
        // response of the request above.
        return ((TelRecordEntity) mEntity).getData().getiTotalNum();
    }

    @Override
    protected ArrayList getDataList() {
        return ((TelRecordEntity) mEntity).getData().getList();
    }
}
