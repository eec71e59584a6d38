/*
 * Lists the visit-customer records of the host activity's building, under a header row for adding
 * a new record. The building ID comes from the UpdateSaleProgressActivity captured in onAttach.
 * Under any other host nothing loads and no click starts a screen. The list loads in the
 * background once the views are ready, and again whenever EventBus delivers a RefreashEvent of
 * type 1. Tapping the header opens UpdateVisitCustomerActivity for a new record, and tapping a row
 * opens it in edit mode for that record's item ID.
 */
package com.braretix.fangjiaassistant.business.buildingsaleprogress.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.BaseProjectFragment;
import com.braretix.fangjiaassistant.base.envetbus.entity.RefreashEvent;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.UpdateSaleProgressActivity;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.UpdateVisitCustomerActivity_;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.adapter.VisitCustomerListAdapter;
import com.braretix.library.api.FangjiaAssistantApi;
import com.braretix.library.api.entity.fangjiaassistant.visitcustomerrecords.VisitCustomerListEntity;
import com.braretix.library.api.entity.fangjiaassistant.visitcustomerrecords.VisitCustomerRecordsItem;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_vistit_customer)
public class VisitCtrFragment extends BaseProjectFragment {
    @ViewById(R.id.visit_customer_list)
    ListView mVisitCustomertList;
    /**
     * Set in onAttach only when the host is UpdateSaleProgressActivity. The loader and every click
     * handler check it for null.
     */
    private UpdateSaleProgressActivity mUpdateSaleProgressActivity;
    /**
     * Replaced on every renderUI call. Row clicks read their record from it.
     */
    private VisitCustomerListAdapter mVisitCustomerListAdapter;

    @AfterViews
    void initUi() {
        initHeadView();
        getVisitCustomerList();
    }

    /**
     * Both the header and its add button open the same new-record screen. The header is added
     * here, before getVisitCustomerList can set any adapter.
     */
    private void initHeadView() {
        View headView = LayoutInflater.from(mContext).inflate(R.layout.layout_add_visit_customer_head, null);
        View add = headView.findViewById(R.id.btn_add_visit_customer);
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mUpdateSaleProgressActivity != null) {
                    int buildingID = mUpdateSaleProgressActivity.mBuildingID;
                    UpdateVisitCustomerActivity_.intent(mContext).BuildingID(buildingID).start();
                }
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mUpdateSaleProgressActivity != null) {
                    int buildingID = mUpdateSaleProgressActivity.mBuildingID;
                    UpdateVisitCustomerActivity_.intent(mContext).BuildingID(buildingID).start();
                }
            }
        });
        mVisitCustomertList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header, so list position n maps to adapter item n-1. For
                // example, tapping the first record gives position 1, which reads item 0.
                if (position != 0&&mUpdateSaleProgressActivity != null) {
                    VisitCustomerRecordsItem item = mVisitCustomerListAdapter.getItem(position - 1);
                    int buildingID = mUpdateSaleProgressActivity.mBuildingID;
                    UpdateVisitCustomerActivity_.intent(mContext).BuildingID(buildingID).Modifiability(true).SaleProgressID(item.getiItemID()).start();
                }
            }
        });
        mVisitCustomertList.addHeaderView(headView);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity != null && activity instanceof UpdateSaleProgressActivity) {
            mUpdateSaleProgressActivity = (UpdateSaleProgressActivity) activity;
        }
    }

    /**
     * If commonDealWithNetData rejects the response, the list is emptied. If it accepts it but
     * data is null, renderUI is not called and the current adapter stays.
     */
    @Background
    void getVisitCustomerList() {
        libShowLoadingProgress();
        if (mUpdateSaleProgressActivity != null) {
            int buildingID = mUpdateSaleProgressActivity.mBuildingID;
            VisitCustomerListEntity result = FangjiaAssistantApi.getInstance(mContext).getVisitCustomerList(userInfo, buildingID);
            if (mContext.commonDealWithNetData(result, false)) {
                if (result.getData() != null) {
                    ArrayList<VisitCustomerRecordsItem> datas = result.getData().getList();
                    renderUI(datas);
                }
            } else {
                renderUI(null);
            }
        }
        libCloseLoadingProgress();
    }

    /**
     * Null and empty input both install an empty adapter, which leaves only the header visible and
     * keeps row clicks reading from a current adapter.
     */
    @UiThread
    void renderUI(ArrayList<VisitCustomerRecordsItem> datas) {
        if (datas != null && datas.size() > 0) {
            mVisitCustomerListAdapter = new VisitCustomerListAdapter(mContext, datas);
            mVisitCustomertList.setAdapter(mVisitCustomerListAdapter);
        }else{
            mVisitCustomerListAdapter = new VisitCustomerListAdapter(mContext, new ArrayList<VisitCustomerRecordsItem>());
            mVisitCustomertList.setAdapter(mVisitCustomerListAdapter);
        }
    }
    /**
     * Registration lasts from onCreate to onDestroy, so refresh events reach this fragment
     * throughout that span.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * The greenrobot EventBus calls this method by its onEvent name.
     * UpdateProjMapFragment.renderResult posts type 1 after a successful update, and all other
     * types are ignored.
     */
    public void onEvent(RefreashEvent event){
        if (event.getType() == 1){
            getVisitCustomerList();
        }
    }
}
