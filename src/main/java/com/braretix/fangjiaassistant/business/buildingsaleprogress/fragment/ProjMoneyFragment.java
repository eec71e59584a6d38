/*
 * Lists project-payment records for the host activity's building, using the same
 * AUDIT_PASS-filtered request as the project-execution list and an AfterComConfirmListAdapter in
 * PROJECT_PAYMENT mode. initUi adds a text header and starts getProjectPaymentList, which fetches
 * on a background thread and passes the list to renderUI on the UI thread. Tapping a row below the
 * header opens UpdateProjectPaymentActivity_ as modifiable for that record, and a RefreashEvent of
 * type 1 reloads the list.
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
import com.braretix.fangjiaassistant.business.buildingsaleprogress.UpdateProjectPaymentActivity_;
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

@EFragment(R.layout.fragment_proj_money_back)
public class ProjMoneyFragment extends BaseProjectFragment {

	/**
	 * Rebuilt on every render. The row click handler reads whichever adapter is current.
	 */
	private AfterComConfirmListAdapter mListAdapter;

	@ViewById(R.id.list_content)
	ListView mLvContent;


	@AfterViews
	void initUi() {
		// The header is added before the load so it is in place before renderUI sets an adapter.
		initHeadView();
		getProjectPaymentList();
	}

	private void initHeadView() {
		LayoutInflater layoutInflater = LayoutInflater.from(mContext);
		final View projectPaymentHead = layoutInflater.inflate(R.layout.layout_add_sale_progress_common_head, null);
		TextView tvDes = (TextView) projectPaymentHead.findViewById(R.id.tv_sale_progress_des);
		tvDes.setText("项目回款纪录");
		// The listener is installed before the header and before any adapter exists. It only fires
		// once renderUI has set an adapter.
		mLvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// position 0 is the header view
				if (position == 0) return;
				if (mUpdateSaleProgressActivity == null) return;

				// Subtracts one for the header, so tapping position 4 reads adapter item 3.
				ComConfrimBean cb = mListAdapter.getItem(position - 1);
				int buildingID = mUpdateSaleProgressActivity.mBuildingID;
				UpdateProjectPaymentActivity_.intent(mContext)
						.Modifiability(true)
						.BuildingID(buildingID)
						.SaleProgressID(cb.getiCODataID())
						.COProcessID(cb.getiCODataID())
						.start();

			}
		});
		mLvContent.addHeaderView(projectPaymentHead);
	}

	/**
	 * Null unless the host is an UpdateSaleProgressActivity. In that case loads skip the request
	 * and row taps return early.
	 */
	private UpdateSaleProgressActivity mUpdateSaleProgressActivity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity != null && activity instanceof UpdateSaleProgressActivity) {
			mUpdateSaleProgressActivity = (UpdateSaleProgressActivity) activity;
		}
	}

	@Background
	void getProjectPaymentList() {
		// Closed at the end regardless of branch, including when there is no host.
		libShowLoadingProgress();
		if (mUpdateSaleProgressActivity != null) {
            int buildingID = mUpdateSaleProgressActivity.mBuildingID;
            // AUDIT_PASS's code is the audit filter and the two remaining filters are -1, matching
            // the execution list's request.
            ComConfirmListEntity entity = FangjiaAssistantApi.getInstance(mContext).getComConfirmData(userInfo, buildingID, AuditType.AUDIT_PASS.getCode(), -1, -1);
			// Uses the two-argument check with false. A failure clears the list, while success
			// with a null data object leaves the current rows.
			if (mContext.commonDealWithNetData(entity, false)) {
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
		// Null and empty both install an adapter over an empty list, so a failed reload shows no
		// rows rather than stale ones.
		if (datas != null && datas.size() > 0) {
			mListAdapter = new AfterComConfirmListAdapter(mContext, datas, AfterComConfirmType.PROJECT_PAYMENT);
			mLvContent.setAdapter(mListAdapter);
		} else {
			mListAdapter = new AfterComConfirmListAdapter(mContext,
					new ArrayList<ComConfrimBean>(), AfterComConfirmType.PROJECT_PAYMENT);
			mLvContent.setAdapter(mListAdapter);
		}
	}
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy so the bus holds no reference to the fragment
        // after destruction.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus dispatches to this by method name rather than through a direct call. Only type 1
     * reloads, on a background thread.
     */
    @SuppressWarnings("unused")
	public void onEvent(RefreashEvent event) {
        if (event.getType() == 1) {
            getProjectPaymentList();
        }
    }
}
