/*
 * Lets the user pick one contract-flow status from the ContractExchange enum and save it as a
 * sale-progress record for a building. afterView builds the ContractExchangeBean that the other
 * methods read or write, applies read-only mode from Modifiability, and, when SaleProgressID is
 * positive, loads the saved status in the background and shows it on the UI thread. Tapping the
 * label opens a single-choice dialog whose pick updates both the label and the bean. Saving checks
 * that a code is set, uploads the bean as JSON, then posts a refresh event and closes the screen.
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
import com.braretix.fangjiaassistant.business.buildingsaleprogress.data.ContractExchange;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.data.SaleProgressType;
import com.braretix.fangjiaassistant.dialog.adapter.ChooseDataAdapter;
import com.braretix.fangjiaassistant.dialog.entity.DataChoose;
import com.braretix.fangjiaassistant.widget.RightArrowIcon;
import com.braretix.library.api.FangjiaAssistantApi;
import com.braretix.library.api.entity.BaseApiEntity;
import com.braretix.library.api.entity.fangjiaassistant.saleprogress.ContractExchangeBean;
import com.braretix.library.api.entity.fangjiaassistant.saleprogress.ContractExchangeEntity;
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
 * 合同节点
 */
@EActivity(R.layout.activity_update_contract_exchange)
public class UpdateContractExchangeActivity extends BaseProjectActivity {

    /**
     * Building the record is saved against; passed unchanged to updateSaleProgress.
     */
    @Extra
    int BuildingID;

    /**
     * Copied into the bean in afterView, so it travels inside the uploaded JSON rather than as a
     * separate argument.
     */
    @Extra
    int COProcessID;

    /**
     * ID of an existing record to load; at the default 0 afterView skips the detail request and
     * the screen starts with no status shown.
     */
    @Extra
    int SaleProgressID = 0;

    /**
     * When false the screen is view-only: afterView hides the save button and arrow, and the
     * label's click handler ignores taps.
     */
    @Extra
    boolean Modifiability = true;

    @ViewById(R.id.tv_contract_exchange)
    TextView mTvContractExchange;

    @ViewById(R.id.right_arrow_contract_exchange)
    RightArrowIcon Ra_contract_exchange;

    @ViewById(R.id.btn_save_contract_exchange)
    Button mBtnSaveContractExchange;

    @ViewById(R.id.lin_contract_exchange_node_wrap)
    LinearLayout mLlContractExchangeNode;

    /**
     * Holds the chosen status code and the process ID; created in afterView, and every handler
     * here reads or writes it afterwards.
     */
    private ContractExchangeBean mContractExchangeBean;

    /*合同流转情况选项卡*/
    private Dialog mDialog;


    @Click(R.id.tv_contract_exchange)
    void selectContractExchange() {
        // Checked here because disabling the wrapper layout in afterView does not disable clicks
        // on this child TextView.
        if (Modifiability) {
            initContractExchangeDialog();
        }
    }

    @Click(R.id.btn_save_contract_exchange)
    void updateContractExchange() {

        // Nothing is sent until a status code above zero has been chosen or loaded.
        if (vadiateNecess()) {
            updateContractExchangeToServer();
        }
    }

    @AfterViews
    void afterView() {
        // The bean must exist before getContractExchangeDetail starts, because its UI-thread
        // callback writes the loaded code into it.
        mContractExchangeBean = new ContractExchangeBean();
        mContractExchangeBean.initCode();
        mContractExchangeBean.setiProcessID(COProcessID);
        displayPageTitle("合同节点");
        if (!Modifiability) {
            mBtnSaveContractExchange.setVisibility(View.GONE);
            mLlContractExchangeNode.setEnabled(false);
            Ra_contract_exchange.setVisibility(View.GONE);
        } else {
            mBtnSaveContractExchange.setVisibility(View.VISIBLE);
            mLlContractExchangeNode.setEnabled(true);
            Ra_contract_exchange.setVisibility(View.VISIBLE);
        }
        // An ID of 0 or less has no saved record to fetch.
        if (SaleProgressID > 0) {
            getContractExchangeDetail();
        }
    }


    /**
     * 初始化合同流转情况
     *
     * @param statusCode
     */
    @UiThread
    void initContractExchangeStatus(int statusCode) {
        // Runs on the UI thread because the background loader calls it and it touches the
        // TextView; it scans the enum for a matching code, and if none matches, the label and bean
        // keep their previous values.
        for (ContractExchange item : ContractExchange.values()) {
            if (statusCode == item.getCode()) {
                mTvContractExchange.setText(item.getName());
                mContractExchangeBean.setiContractExchangeCode(item.getCode());
                break;
            }
        }
    }

    /**
     * 合同流转情况选择Dialog
     */
    private void initDialog(final ArrayList<DataChoose> datas, int chooseID) {
        // Any earlier dialog is dismissed first, so at most one chooser is showing and mDialog
        // always refers to the visible one, which the item listener dismisses.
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
        // Hands the adapter the code currently stored in the bean as the chosen ID.
        adapter.setChooseID(chooseID);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int postion, long id) {

                // The row's DataID is a ContractExchange code, because initContractExchangeDialog
                // built the list from getCode(); storing it is what lets vadiateNecess pass when
                // that code is positive.
                DataChoose bean = adapter.getItem(postion);
                int dataID = bean.getDataID();
                String des = bean.getDataDes();
                mTvContractExchange.setText(des);
                mContractExchangeBean.setiContractExchangeCode(dataID);
                mDialog.dismiss();
            }
        });
        mDialog.setContentView(chooseLayout);
        mDialog.show();
    }

    private void initContractExchangeDialog() {
        // One DataChoose per ContractExchange entry, in declaration order, pairing its code with
        // its display name.
        ArrayList<DataChoose> dataChooses = new ArrayList<DataChoose>();
        for (ContractExchange item : ContractExchange.values()) {
            DataChoose dataChoose = new DataChoose();
            dataChoose.setDataID(item.getCode());
            dataChoose.setDataDes(item.getName());
            dataChooses.add(dataChoose);
        }
        initDialog(dataChooses, mContractExchangeBean.getiContractExchangeCode());
    }


    /**
     * 添加合同流转情况
     */
    @Background
    void updateContractExchangeToServer() {
        // Runs off the UI thread; the bean is serialised to JSON and sent with the CONTRACT_FLOW
        // type code and BuildingID.
        libShowLoadingProgress();
        BaseApiEntity entity = FangjiaAssistantApi.getInstance(mContext)
                .updateSaleProgress(userInfo, SaleProgressType.CONTRACT_FLOW.getCode(),
                        BuildingID,
                        JsonUtil.toJSONString(mContractExchangeBean));
        // Only a result accepted by commonDealWithNetData leads to refresh-and-close; otherwise
        // the screen stays open with the selection intact.
        if (commonDealWithNetData(entity)) {
            renderResult();
        }
        // Reached for accepted and rejected results alike, so the indicator is closed either way.
        libCloseLoadingProgress();
    }


    /**
     * 获取合同流转情况详情
     */
    @Background
    void getContractExchangeDetail() {
        libShowLoadingProgress();
        // Loads the stored record by SaleProgressID; a null data payload leaves the label and bean
        // untouched.
        ContractExchangeEntity entity = FangjiaAssistantApi.getInstance(mContext)
                .getContractExchangeDetail(userInfo, SaleProgressID);
        if (commonDealWithNetData(entity)) {
            ContractExchangeBean contractExchangeBean = entity.getData();
            if (contractExchangeBean != null) {
                initContractExchangeStatus(contractExchangeBean.getiContractExchangeCode());
            }
        }
        libCloseLoadingProgress();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void renderResult() {
        // Lets subscribers reload before this screen closes; with REUSE the method runs inline
        // when already on the UI thread, while the call from the background saver is posted to it.
        EventBus.getDefault().post(new RefreashEvent(1));
        finish();
    }


    private boolean vadiateNecess() {
        boolean valid = true;
        // Codes of 0 or below count as no selection: a stored code of 3 passes, while 0 shows the
        // toast and returns false.
        if (mContractExchangeBean.getiContractExchangeCode() <= 0) {
            libShowToast("请选择合同流转情况");
            valid = false;
        }
        return valid;
    }
}
