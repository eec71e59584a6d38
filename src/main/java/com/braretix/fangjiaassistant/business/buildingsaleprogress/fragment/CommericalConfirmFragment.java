/*
 * Shows the commercial-confirmation records for the building held by the host
 * UpdateSaleProgressActivity, in a ListView topped by a header whose add button opens
 * UpdateComConfirmActivity_ for a new record. initUi adds the header and then starts the load.
 * getComConfirmData fetches on a background thread and hands the list to renderUI on the UI
 * thread, which installs a fresh adapter. Tapping a row opens the same activity with that record,
 * and a RefreashEvent of type 1 from EventBus reruns the load.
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
import com.braretix.fangjiaassistant.business.buildingsaleprogress.UpdateComConfirmActivity_;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.UpdateSaleProgressActivity;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.adapter.ComConfirmListAdapter;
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

@EFragment(R.layout.fragment_commerical_confirm)
public class CommericalConfirmFragment extends BaseProjectFragment {

    /**
     * Replaced by renderUI on each load. The row click handler reads whichever adapter is current,
     * so taps always map onto the last rendered list.
     */
    private ComConfirmListAdapter mCommercialListAdapter;

    @ViewById
    ListView contractList;

    /**
     * Set only in onAttach when the host is an UpdateSaleProgressActivity and left null otherwise.
     * While it is null, loads fetch nothing and taps do nothing. Every request and launched screen
     * takes its building ID from this activity's mBuildingID.
     */
    private UpdateSaleProgressActivity mUpdateSaleProgressActivity;

    @AfterViews
    void initUi() {
        // The header is added first so it is in place before renderUI sets an adapter.
        initHeadView();
        getComConfirmData();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity != null && activity instanceof UpdateSaleProgressActivity) {
            mUpdateSaleProgressActivity = (UpdateSaleProgressActivity) activity;
        }
    }

    private void initHeadView() {
        // Reuses the project-map header layout, and the title is overwritten below so this list
        // gets its own label.
        View rootView=LayoutInflater.from(mContext).inflate(R.layout.layout_add_proj_map_head, null);
        View add=rootView.findViewById(R.id.add);
        TextView tv=(TextView)rootView.findViewById(R.id.lp_name);
        tv.setText(R.string.com_confirm_record);
        add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(mUpdateSaleProgressActivity != null){
                    int buildingID = mUpdateSaleProgressActivity.mBuildingID;
                    // No record is passed here, so the target screen gets only the building ID,
                    // unlike a row tap, which also passes the record and canModify.
                    UpdateComConfirmActivity_.intent(mContext).BuildingID(buildingID).start();
                }
            }
        });
        contractList.addHeaderView(rootView);
        contractList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the header view
                if(position == 0) return;
                if(mUpdateSaleProgressActivity != null){
                    // Adapter indexes exclude the header, so list position 3 reads adapter item 2.
                    ComConfrimBean comConfrimBean=mCommercialListAdapter.getItem(position-1);
                    // Only records whose audit code equals AUDIT_FAIL's code open as editable. Any
                    // other audit state opens the record with canModify false.
                    boolean isCanModify=comConfrimBean.getiAuditCode() == AuditType.AUDIT_FAIL.getCode();
                    int buildingID = mUpdateSaleProgressActivity.mBuildingID;
                    UpdateComConfirmActivity_.intent(mContext).canModify(isCanModify).BuildingID(buildingID).comConfrimBean(comConfrimBean).start();
                }
            }
        });
    }

    @Background
    void getComConfirmData() {
    	// Shown before the host check and closed at the end whichever branch runs, so the
    	// indicator is also dismissed when there is no host or the response is rejected.
    	libShowLoadingProgress();
        if (mUpdateSaleProgressActivity != null) {
            int buildingID = mUpdateSaleProgressActivity.mBuildingID;
            // All three trailing filter arguments are -1 here, whereas the execution and payment
            // lists pass AUDIT_PASS's code in the first of them.
            ComConfirmListEntity entity = FangjiaAssistantApi.getInstance(mContext).getComConfirmData(userInfo, buildingID, -1, -1, -1);
            // On a failed check the list is cleared through renderUI(null). On success with a null
            // data object nothing is rendered and the previous rows stay.
            if (mContext.commonDealWithNetData(entity)) {
                if (entity.getData() != null) {
                    ArrayList<ComConfrimBean> datas = entity.getData().getList();
                    renderUI(datas);
                }
            } else {
                renderUI(null);
            }
        }
        libCloseLoadingProgress();
    }

    @UiThread
    void renderUI(ArrayList<ComConfrimBean> datas) {
        // Null and empty lists both get an adapter over a new empty list, so a failed reload
        // clears the old rows instead of leaving them on screen.
        if (datas != null && datas.size() > 0) {
            mCommercialListAdapter = new ComConfirmListAdapter(mContext, datas);
            contractList.setAdapter(mCommercialListAdapter);
        } else {
            mCommercialListAdapter = new ComConfirmListAdapter(mContext, new ArrayList<ComConfrimBean>());
            contractList.setAdapter(mCommercialListAdapter);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the fragment receives RefreashEvent
        // for its whole lifetime, including while it is not visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus dispatches to this by its method name. Only type 1 triggers a reload, and because
     * getComConfirmData is a background method, the request does not run on the posting thread.
     */
    public void onEvent(RefreashEvent event) {
        if (event.getType() == 1) {
            getComConfirmData();
        }
    }
}
