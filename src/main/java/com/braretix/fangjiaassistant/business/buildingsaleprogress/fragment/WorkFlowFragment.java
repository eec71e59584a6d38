/*
 * Shows the approved contract-transfer records for the host activity's building as a list under a
 * fixed header row. After the views are bound, initUi adds the header and starts a background
 * fetch. The fetch reads the building id from the host saved in onAttach and hands the rows to
 * renderUI on the UI thread, which replaces the adapter. A refresh event of type 1 from EventBus
 * runs the same fetch again, and tapping a row opens the detail screen for that record.
 */
package com.braretix.fangjiaassistant.business.buildingsaleprogress.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.BaseProjectFragment;
import com.braretix.fangjiaassistant.base.envetbus.entity.RefreashEvent;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.UpdateContractExchangeActivity_;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.UpdateSaleProgressActivity;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.adapter.AfterComConfirmListAdapter;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.data.AfterComConfirmType;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.data.AuditType;
import com.braretix.library.api.FangjiaAssistantApi;
import com.braretix.library.api.entity.fangjiaassistant.saleprogress.ComConfirmListEntity;
import com.braretix.library.api.entity.fangjiaassistant.saleprogress.ComConfrimBean;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 合同流转
 */
@EFragment(R.layout.fragment_work_flow)
public class WorkFlowFragment extends BaseProjectFragment{
    @ViewById(R.id.list_content)
    ListView mLvContent;
    /**
     * Replaced on every render, so it always matches what the list shows; row clicks read their
     * items from it.
     */
    private AfterComConfirmListAdapter mListAdapter;
    /**
     * Stays null when the host is any other activity, and then both the fetch and row clicks do
     * nothing.
     */
    private UpdateSaleProgressActivity mUpdateSaleProgressActivity;

    @AfterViews
    void initUi(){
        // The header is added here, before any adapter is set, so it sits at list position 0 ahead
        // of the data rows.
        initHeadView();
        getContractExchangeList();
    }

    /**
     * 添加头部视图
     */
    private void initHeadView(){
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_add_sale_progress_common_head,null);
        TextView saleProgressDesTV = (TextView) view.findViewById(R.id.tv_sale_progress_des);
        saleProgressDesTV.setText("合同流转纪录");

        /**
         * 跳转到详情
         */
        mLvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header, so data rows are shifted by one: a tap on position 3
                // reads adapter item 2.
                if(position != 0 && mUpdateSaleProgressActivity != null){
                    ComConfrimBean  item =  mListAdapter.getItem(position - 1);
                    int buildingID = mUpdateSaleProgressActivity.mBuildingID;
                    // Opens the editable detail screen for the tapped record, passing the host's
                    // building id and the record's data id.
                    UpdateContractExchangeActivity_.intent(mContext)
                                    .Modifiability(true)
                                    .BuildingID(buildingID)
                                    .SaleProgressID(item.getiCODataID())
                                    .COProcessID(item.getiCODataID())
                                    .start();
                }
            }
        });
        mLvContent.addHeaderView(view);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only this host type exposes mBuildingID, so any other host leaves the field null.
        if(activity != null && activity instanceof UpdateSaleProgressActivity){
            mUpdateSaleProgressActivity = (UpdateSaleProgressActivity) activity;
        }
    }

    @Background
    void getContractExchangeList(){
        libShowLoadingProgress();
        if(mUpdateSaleProgressActivity  != null){
            int buildingId = mUpdateSaleProgressActivity.mBuildingID;
            // Asks only for records with the passed-audit code; the two -1 arguments are sent as
            // they stand.
            ComConfirmListEntity entity = FangjiaAssistantApi.getInstance(mContext).getComConfirmData(userInfo, buildingId,AuditType.AUDIT_PASS.getCode(), -1, -1);
            // When the check fails, renderUI(null) empties the list; when it passes but the body
            // has no data, the old list is kept.
            if (mContext.commonDealWithNetData(entity, false)) {
                if (entity.getData() != null) {
                    ArrayList<ComConfrimBean> datas = entity.getData().getList();
                    renderUI(datas);
                }
            }else{
                renderUI(null);
            }
        }
        // Reached on every path that returns normally, including when there is no host.
        libCloseLoadingProgress();
    }

    @UiThread
    void renderUI(ArrayList<ComConfrimBean> datas){
        // Null and empty both fall to the else branch, so the list always gets a fresh adapter and
        // old rows never linger.
        if(datas != null && datas.size() > 0 ){
            mListAdapter = new AfterComConfirmListAdapter(mContext, datas, AfterComConfirmType.CONTRACT_EXCHANGE);
            mLvContent.setAdapter(mListAdapter);
        }else{//数据为空时设置空列表
            mListAdapter = new AfterComConfirmListAdapter(mContext, new ArrayList<ComConfrimBean>(), AfterComConfirmType.CONTRACT_EXCHANGE);
            mLvContent.setAdapter(mListAdapter);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from onCreate until onDestroy, so refresh events reach the fragment for its
        // whole life.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 收到刷新事件时重新加载列表
     */
    public void onEvent(RefreashEvent event){
        // Only type 1 triggers a reload; other refresh types are ignored.
        if(event.getType() == 1){
            getContractExchangeList();
        }
    }

}
