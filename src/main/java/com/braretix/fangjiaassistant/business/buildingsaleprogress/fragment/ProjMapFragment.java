/*
 * Lists the project-map contract records for the host activity's building under a header whose add
 * button opens UpdateProjMapActivity_ with just the building ID. getContactData fetches the
 * contracts on a background thread, and renderUI installs a ContractListAdapter and the row click
 * handler on the UI thread. Tapping a row reopens UpdateProjMapActivity_ with that ContractBean as
 * modifiable. delContractByBean asks the server to delete one contract and, on success, removes it
 * from the current adapter; a RefreashEvent of type 1 triggers a reload.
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
import com.braretix.fangjiaassistant.business.buildingsaleprogress.UpdateProjMapActivity_;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.UpdateSaleProgressActivity;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.adapter.ContractListAdapter;
import com.braretix.library.api.FangjiaAssistantApi;
import com.braretix.library.api.entity.BaseApiEntity;
import com.braretix.library.api.entity.fangjiaassistant.saleprogress.ContractBean;
import com.braretix.library.api.entity.fangjiaassistant.saleprogress.ContractListEntity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 项目地图
 */
@EFragment(R.layout.fragment_proj_map)
public class ProjMapFragment extends BaseProjectFragment {

    /**
     * Replaced on each render. Both the row handler and delContract act on whichever adapter is
     * current.
     */
    private ContractListAdapter mContractListAdapter;

    @ViewById
    ListView contractList;

    /**
     * Set in onAttach only for an UpdateSaleProgressActivity host. While it is null, loads and
     * deletes skip their requests and taps are ignored.
     */
    private UpdateSaleProgressActivity mUpdateSaleProgressActivity;

    @AfterViews
    void initUi() {
        // The header goes in before the load so it precedes the adapter that renderUI sets.
        initHeadView();
        getContactData();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (activity != null && activity instanceof UpdateSaleProgressActivity) {
            mUpdateSaleProgressActivity = (UpdateSaleProgressActivity) activity;
        }
    }

    private void initHeadView() {
        View rootView=LayoutInflater.from(mContext).inflate(R.layout.layout_add_proj_map_head, null);
        View add=rootView.findViewById(R.id.add);
        add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(mUpdateSaleProgressActivity != null){
                    int buildingID = mUpdateSaleProgressActivity.mBuildingID;
                    // No ContractBean is passed, so the target opens with only the building ID,
                    // while row taps also pass canModify and the bean.
                    UpdateProjMapActivity_.intent(mContext).buildingID(buildingID).start();
                }
            }
        });
        contractList.addHeaderView(rootView);
    }
    @Background
    void getContactData() {
    	// Closed at the end whichever branch runs, including when there is no host.
    	libShowLoadingProgress();
        if (mUpdateSaleProgressActivity != null) {
            int buildingID = mUpdateSaleProgressActivity.mBuildingID;
            ContractListEntity entity = FangjiaAssistantApi.getInstance(mContext).getProjMapContractData(userInfo, buildingID);
            // A failed check clears the list through renderUI(null). Success with a null data
            // object renders nothing and keeps the current rows.
            if (mContext.commonDealWithNetData(entity)) {
                if (entity.getData() != null) {
                    ArrayList<ContractBean> datas = entity.getData().getList();
                    renderUI(datas);
                }
            } else {
                renderUI(null);
            }
        }
        libCloseLoadingProgress();
    }

    @UiThread
    void renderUI(ArrayList<ContractBean> datas) {
        // Null and empty lists both get an adapter over a new empty list, so old rows are cleared
        // rather than kept.
        if (datas != null && datas.size() > 0) {
            mContractListAdapter = new ContractListAdapter(mContext, datas);
            contractList.setAdapter(mContractListAdapter);
        } else {
            mContractListAdapter = new ContractListAdapter(mContext, new ArrayList<ContractBean>());
            contractList.setAdapter(mContractListAdapter);
        }
        // Set again on every render, replacing the previous listener. Unlike the other lists, the
        // listener is attached here rather than in initHeadView.
        contractList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the header view
                if(position == 0) return;
                if(mUpdateSaleProgressActivity != null){
                    int buildingID = mUpdateSaleProgressActivity.mBuildingID;
                    // Position 0 is the header, so position 2 reads adapter item 1.
                    ContractBean contractBean=mContractListAdapter.getItem(position-1);
                    UpdateProjMapActivity_.intent(mContext).buildingID(buildingID).canModify(true).mContractBean(contractBean).start();
                }
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so refresh events reach the fragment for
        // its whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus dispatches to this by method name rather than through a direct call. Only type 1
     * reloads, and the reload runs on a background thread.
     */
    @SuppressWarnings("unused")
	public void onEvent(RefreashEvent event) {
        if (event.getType() == 1) {
        	getContactData();
        }
    }
    /**
     * The id groups this task so it can be cancelled together with others of the same id through
     * AndroidAnnotations' BackgroundExecutor. The delete sends the bean's contact ID with the
     * host's building ID.
     */
    @Background(id = "clear_all_collect_lp")
    void delContractByBean(ContractBean bean) {
    	libShowLoadingProgress();
        if (mUpdateSaleProgressActivity != null) {
            int buildingID = mUpdateSaleProgressActivity.mBuildingID;
            BaseApiEntity entity = FangjiaAssistantApi.getInstance(mContext).delContract(userInfo, buildingID,bean.getiContactID() );
            // The row is removed locally only when the response passes the check, so a failed
            // delete leaves the list unchanged.
            if (mContext.commonDealWithNetData(entity)) {
            	delContract(bean);
            }
        }
        libCloseLoadingProgress();
    }
    
    /**
     * REUSE runs the body at once when already on the UI thread and posts it otherwise. Called
     * from the background delete, it is posted, and the row leaves the adapter without a reload
     * from the server.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void delContract(ContractBean bean){
    	mContractListAdapter.remove(bean);
    }
}
