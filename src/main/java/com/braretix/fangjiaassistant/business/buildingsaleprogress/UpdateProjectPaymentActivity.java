/*
 * Lets the user pick one payment-collection node from the ProjectPayment enum and save it as a
 * sale-progress record for a building. afterView creates the ProjectPaymentBean shared by the
 * other methods, applies read-only mode from Modifiability, and, when SaleProgressID is positive,
 * fetches the saved node in the background and shows it on the UI thread. Tapping the label opens
 * a single-choice dialog whose pick updates both the label and the bean. Saving requires a code
 * above zero, uploads the bean as JSON under the PROJ_MONEY type, then posts a refresh event and
 * closes.
 */
package com.braretix.fangjiaassistant.business.buildingsaleprogress;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.BaseProjectActivity;
import com.braretix.fangjiaassistant.base.envetbus.entity.RefreashEvent;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.data.ProjectPayment;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.data.SaleProgressType;
import com.braretix.fangjiaassistant.dialog.adapter.ChooseDataAdapter;
import com.braretix.fangjiaassistant.dialog.entity.DataChoose;
import com.braretix.fangjiaassistant.widget.RightArrowIcon;
import com.braretix.library.api.FangjiaAssistantApi;
import com.braretix.library.api.entity.BaseApiEntity;
import com.braretix.library.api.entity.fangjiaassistant.saleprogress.ProjectPaymentBean;
import com.braretix.library.api.entity.fangjiaassistant.saleprogress.ProjectPaymentEntity;
import com.melbetor.library.util.JsonUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 回款节点
 */
@EActivity(R.layout.activity_update_project_payment)
public class UpdateProjectPaymentActivity extends BaseProjectActivity {

    /**
     * Building the record belongs to; passed unchanged to updateSaleProgress.
     */
    @Extra
    int BuildingID;

    /**
     * Put into the bean in afterView, so it is part of the uploaded JSON.
     */
    @Extra
    int COProcessID;

    /**
     * Existing record to load; at the default 0 no detail request is made.
     */
    @Extra
    int SaleProgressID = 0;

    /**
     * When false, afterView hides the save button and arrow and the label ignores taps, leaving a
     * view-only screen.
     */
    @Extra
    boolean Modifiability = true;


    @ViewById(R.id.tv_project_payment_node)
    TextView mTvProjectPaymentNode;

    @ViewById(R.id.right_arrow_project_payment)
    RightArrowIcon Ra_project_payment;

    @ViewById(R.id.btn_save_project_payment)
    Button mBtnSaveProjectPayment;

    @ViewById(R.id.lin_project_payment__wrap)
    LinearLayout mLlProjectPayment;

    /**
     * Holds the chosen payment code and the process ID; created in afterView and read by the
     * dialog, the loader and validation.
     */
    ProjectPaymentBean mProjectPaymentBean;

    /*回款节点选项卡*/
    private Dialog mDialog;


    @Click(R.id.tv_project_payment_node)
    void selectProjectPayment() {
        // Needed here because disabling the wrapper layout does not disable clicks on this child
        // TextView.
        if (Modifiability) {
            initProjectPaymentDialog();
        }
    }

    @Click(R.id.btn_save_project_payment)
    void updateProjectPayment() {
        // Blocks the upload until a payment code above zero is set.
        if (vadiateNecess()) {
            updateProjectPaymentToServer();
        }
    }

    @AfterViews
    void afterView() {
        // Created before getProjectPaymentDetail runs, because its UI-thread callback stores the
        // loaded code into this bean.
        mProjectPaymentBean = new ProjectPaymentBean();
        mProjectPaymentBean.initCode();
        mProjectPaymentBean.setiProcessID(COProcessID);
        displayPageTitle("回款节点");
        if (!Modifiability) {
            mBtnSaveProjectPayment.setVisibility(View.GONE);
            mLlProjectPayment.setEnabled(false);
            Ra_project_payment.setVisibility(View.GONE);
        } else {
            mBtnSaveProjectPayment.setVisibility(View.VISIBLE);
            mLlProjectPayment.setEnabled(true);
            Ra_project_payment.setVisibility(View.VISIBLE);
        }
        // IDs of 0 or less have no saved record to fetch.
        if (SaleProgressID > 0) {
            getProjectPaymentDetail();
        }
    }


    /**
     * 初始化项目回款情况
     *
     * @param statusCode
     */
    @UiThread
    void initProjectPayMentStatus(int statusCode) {
        // Called from the background loader, so it runs on the UI thread; a code with no matching
        // ProjectPayment entry leaves both label and bean unchanged.
        for (ProjectPayment item : ProjectPayment.values()) {
            if (statusCode == item.getCode()) {
                mTvProjectPaymentNode.setText(item.getName());
                mProjectPaymentBean.setiProjectPaymentCode(item.getCode());
                break;
            }
        }
    }

    /**
     * 项目回款情况选择Dialog
     */
    private void initDialog(final ArrayList<DataChoose> datas, int chooseID) {
        // Dismissing the previous dialog keeps at most one chooser open and keeps mDialog pointing
        // at the one the item listener must dismiss.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        mDialog = new Dialog(mContext, R.style.no_title_dialog);

        final ChooseDataAdapter adapter = new ChooseDataAdapter(mContext, datas);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        View chooseLayout = inflater.inflate(R.layout.layout_choose_list,
                null);
        ListView listView = (ListView) chooseLayout.findViewById(R.id.choose_list_view);
        listView.setAdapter(adapter);
        // The bean's current code is passed as the chosen ID.
        adapter.setChooseID(chooseID);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int postion, long id) {

                // DataID holds a ProjectPayment code because initProjectPaymentDialog filled it
                // from getCode(); saving it here is what later satisfies vadiateNecess.
                DataChoose bean = adapter.getItem(postion);
                int dataID = bean.getDataID();
                String des = bean.getDataDes();
                mTvProjectPaymentNode.setText(des);
                mProjectPaymentBean.setiProjectPaymentCode(dataID);
                mDialog.dismiss();
            }
        });
        mDialog.setContentView(chooseLayout);
        mDialog.show();
    }

    private void initProjectPaymentDialog() {
        // Builds one row per ProjectPayment entry in declaration order, each pairing the code with
        // the display name.
        ArrayList<DataChoose> dataChooses = new ArrayList<DataChoose>();
        for (ProjectPayment item : ProjectPayment.values()) {
            DataChoose dataChoose = new DataChoose();
            dataChoose.setDataID(item.getCode());
            dataChoose.setDataDes(item.getName());
            dataChooses.add(dataChoose);
        }
        initDialog(dataChooses, mProjectPaymentBean.getiProjectPaymentCode());
    }


    /**
     * 添加或修改项目回款节点
     */
    @Background
    void updateProjectPaymentToServer() {
        // Off the UI thread the bean is serialised to JSON and sent with the PROJ_MONEY type code
        // and BuildingID.
        libShowLoadingProgress();
        BaseApiEntity entity = FangjiaAssistantApi.getInstance(mContext)
                .updateSaleProgress(userInfo, SaleProgressType.PROJ_MONEY.getCode(),
                        BuildingID,
                        JsonUtil.toJSONString(mProjectPaymentBean));
        // A rejected result keeps the screen open with the chosen node still set.
        if (commonDealWithNetData(entity)) {
            renderResult();
        }
        // Runs after both outcomes, so the indicator always closes once the call returns.
        libCloseLoadingProgress();
    }


    /**
     * 获取项目回款节点详情
     */
    @Background
    void getProjectPaymentDetail() {
        libShowLoadingProgress();
        // Loads the stored node by SaleProgressID; a null data payload leaves the screen as
        // afterView set it.
        ProjectPaymentEntity entity = FangjiaAssistantApi.getInstance(mContext)
                .getProjectPaymentDetail(userInfo, SaleProgressID);
        if (commonDealWithNetData(entity)) {
            ProjectPaymentBean projectPaymentBean = entity.getData();
            if (projectPaymentBean != null) {
                initProjectPayMentStatus(projectPaymentBean.getiProjectPaymentCode());
            }
        }
        libCloseLoadingProgress();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void renderResult() {
        // Notifies subscribers before closing; REUSE runs inline only when the caller is already
        // on the UI thread, so the background saver's call is posted.
        EventBus.getDefault().post(new RefreashEvent(1));
        finish();
    }

    private boolean vadiateNecess() {
        boolean valid = true;
        // A code of 0 or below counts as unset: 2 passes, while 0 shows the toast and returns
        // false.
        if (mProjectPaymentBean.getiProjectPaymentCode() <= 0) {
            libShowToast("请选择项目回款情况");
            valid = false;
        }
        return valid;
    }
}
