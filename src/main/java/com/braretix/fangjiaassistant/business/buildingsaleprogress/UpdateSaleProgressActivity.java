/*
 * Lets the user pick a building's sale stage and submit it to the server. After the views are
 * bound, init creates the request with the building ID and fills a grid with six fixed stages. It
 * then preselects the passed item's stage, or the first stage when no item is passed, and shows
 * that stage's fragment. Tapping a grid cell writes the stage code into the shared request and
 * swaps fragments by using the code minus one as the index into fragmentArray. updateSaleProgess
 * sends the request off the UI thread; on success it posts a refresh event and closes the screen.
 */
package com.braretix.fangjiaassistant.business.buildingsaleprogress;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.BaseProjectActivity;
import com.braretix.fangjiaassistant.base.envetbus.entity.RefreashEvent;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.adapter.SaleStatusGdAdapter;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.data.SaleProgressType;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.fragment.CommericalConfirmFragment_;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.fragment.ProjExcuteFragment_;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.fragment.ProjMapFragment_;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.fragment.ProjMoneyFragment_;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.fragment.VisitCtrFragment_;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.fragment.WorkFlowFragment_;
import com.braretix.fangjiaassistant.widget.GridViewInScrollView;
import com.braretix.library.api.FangjiaAssistantApi;
import com.braretix.library.api.entity.BaseApiEntity;
import com.braretix.library.api.entity.fangjiaassistant.saleprogress.SaleProgressItem;
import com.braretix.library.api.entity.fangjiaassistant.saleprogress.SaleStatusBean;
import com.braretix.library.api.entity.fangjiaassistant.saleprogress.UpdateSaleParam;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * @ClassName UpdateSaleProgressActivity
 * @Description 更新销售进度
 */
@EActivity(R.layout.activity_update_sale_progress)
public class UpdateSaleProgressActivity extends BaseProjectActivity {

	@ViewById
	GridViewInScrollView prjSaleStatus;

	@ViewById
	TextView lpName;

	@Extra
	public int mBuildingID;

	@Extra
	String lpNameValue;

	@Extra
	SaleProgressItem saleProgressItem;

	private SaleStatusGdAdapter mSaleStatusGdAdapter;

	/**
	 * Shared request body: init sets the building ID, and every stage selection overwrites its
	 * data type. updateSaleProgess sends whatever it holds at that moment.
	 */
	private UpdateSaleParam updateSaleParam;
	
	/**
	 * 当前tab位置
	 */
	private int mCurrentTab = 0;
	/**
	 * The fragment now visible; the next switch hides it before this field is reassigned.
	 */
	private Fragment mCurrentFragment;
	private FragmentManager mFragmentManager;
	/**
	 * Order must follow the stage codes, because the index is the code minus one. For example,
	 * code 3 gives index 2, which is CommericalConfirmFragment_. A code outside one to six would
	 * make switchFragment index past the array.
	 */
	private Class<?>[] fragmentArray = new Class<?>[]{ProjMapFragment_.class, VisitCtrFragment_.class, CommericalConfirmFragment_.class, WorkFlowFragment_.class,
			ProjExcuteFragment_.class, ProjMoneyFragment_.class};
	
	@AfterViews
	void init(){
		initTitle(R.string.usp_title);
		
		lpName.setText(String.format("当前项目：%s", lpNameValue));
		// Must be assigned before renderSaleStatusUI, because that call reaches switchFragment,
		// which uses the manager.
		mFragmentManager = getSupportFragmentManager();
		updateSaleParam = new UpdateSaleParam();
		updateSaleParam.setBuildingID(mBuildingID);
		renderSaleStatusUI();
	}
	
	/**
	 * 更新销售进度
	 */
	@Background(id="updateSaleProgess")
	public void updateSaleProgess(){
		libShowLoadingProgress();
		BaseApiEntity result = FangjiaAssistantApi.getInstance(mContext).updateSaleProgress(userInfo, updateSaleParam);
		// The refresh event and closing happen only when the result is accepted. The loading
		// indicator is closed either way, so a failed request leaves the page usable.
		if(commonDealWithNetData(result)){
			renderResult();
		}
		libCloseLoadingProgress();
	}
	
	/**
	 * With REUSE the method runs at once when already on the UI thread and is posted to it
	 * otherwise. Toast and finish need the UI thread.
	 */
	@UiThread(propagation = UiThread.Propagation.REUSE)
	void renderResult(){
		// Posted before finish so subscribers to RefreashEvent can reload. The argument 1 is
		// passed as is.
		EventBus.getDefault().post(new RefreashEvent(1));
		libShowToast("更新销售状态成功！");
		finish();
	}

	void renderSaleStatusUI() {
		ArrayList<SaleStatusBean> saleStatusBeans = new ArrayList<SaleStatusBean>();
		SaleStatusBean saleStatusBean = new SaleStatusBean();
		saleStatusBean.setiSaleStatusID(SaleProgressType.PROJ_MAP.getCode());
		saleStatusBean.setsSaleStatusDes("项目地图");
		saleStatusBeans.add(saleStatusBean);

		saleStatusBean = new SaleStatusBean();
		saleStatusBean.setiSaleStatusID(SaleProgressType.VISTIT_CTR.getCode());
		saleStatusBean.setsSaleStatusDes("拜访客户");
		saleStatusBeans.add(saleStatusBean);

		saleStatusBean = new SaleStatusBean();
		saleStatusBean.setiSaleStatusID(SaleProgressType.OPPOR_CONFIRM.getCode());
		saleStatusBean.setsSaleStatusDes("商机确认");
		saleStatusBeans.add(saleStatusBean);
		
		saleStatusBean = new SaleStatusBean();
		saleStatusBean.setiSaleStatusID(SaleProgressType.CONTRACT_FLOW.getCode());
		saleStatusBean.setsSaleStatusDes("合同流转");
		saleStatusBeans.add(saleStatusBean);
		
		saleStatusBean = new SaleStatusBean();
		saleStatusBean.setiSaleStatusID(SaleProgressType.PROJ_EXCUTE.getCode());
		saleStatusBean.setsSaleStatusDes("项目执行");
		saleStatusBeans.add(saleStatusBean);
		
		saleStatusBean = new SaleStatusBean();
		saleStatusBean.setiSaleStatusID(SaleProgressType.PROJ_MONEY.getCode());
		saleStatusBean.setsSaleStatusDes("项目回款");
		saleStatusBeans.add(saleStatusBean);

		// 更新销售状态UI
		if (saleStatusBeans != null && saleStatusBeans.size() > 0) {
			updateSaleStatus(saleStatusBeans);
		}

	}

	private void updateSaleStatus(ArrayList<SaleStatusBean> saleStatusBeans) {
		mSaleStatusGdAdapter = new SaleStatusGdAdapter(mContext, saleStatusBeans);
		prjSaleStatus.setAdapter(mSaleStatusGdAdapter);
		// A passed item decides both the highlighted cell and the sent data type. For example,
		// data type 2 gives mCurrentTab 1, which shows VisitCtrFragment_.
		if(saleProgressItem != null){
			mSaleStatusGdAdapter.setChooseID(saleProgressItem.getiDataType());
			updateSaleParam.setiDataType(saleProgressItem.getiDataType());
			mCurrentTab = saleProgressItem.getiDataType() - 1;
		}else{
			// Without an item, the first stage's code is sent and mCurrentTab keeps its initial 0,
			// so the first fragment is shown.
			updateSaleParam.setiDataType(saleStatusBeans.get(0).getiSaleStatusID());
		}
		// 根据选中的项目阶段显示对应的fragment
		switchFragment(mCurrentTab);

		prjSaleStatus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SaleStatusBean item = mSaleStatusGdAdapter.getItem(position);
				// The highlight and the request are updated even when the same cell is tapped
				// again. Only the fragment transaction is skipped.
				mSaleStatusGdAdapter.setChooseID(item.getiSaleStatusID());
				updateSaleParam.setiDataType(item.getiSaleStatusID());
				// Comparing with the current tab avoids hiding and reshowing the same fragment in
				// an extra transaction.
				if (mCurrentTab != item.getiSaleStatusID() - 1) {
					mCurrentTab = item.getiSaleStatusID() - 1;
					// 根据选中的项目阶段显示对应的fragment
					switchFragment(item.getiSaleStatusID() - 1);
				}
			}
		});
	}
	
	private void switchFragment(int position) {
		switchFragment(position, false);
	}
	
	private void switchFragment(int position, boolean refreshFragment) {
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		// Fragments are tagged with their position as a string, so each stage's fragment is
		// created once. Later switches only show or hide it, which keeps its state.
		Fragment fragment = mFragmentManager.findFragmentByTag(String.valueOf(position));
		if (fragment == null) {
			// The arguments are null, so the fragment gets no bundle from this screen.
			fragment = Fragment.instantiate(this, fragmentArray[position].getName(), null);
			ft.add(R.id.content_container, fragment, String.valueOf(position));
		} else {
			ft.show(fragment);
		}
		if (mCurrentFragment != null) {
			ft.hide(mCurrentFragment);
		}
		mCurrentFragment = fragment;
		// Allowing state loss lets the switch commit even after the activity has saved its state.
		// In that case the change may be missing when the state is restored.
		ft.commitAllowingStateLoss();
	}
}
