/*
 * Lets the user create or edit one "visit customer" sale-progress record for a building, and can
 * also show it read-only. afterView builds an empty VisitCustomerDataBean keyed by SaleProgressID
 * and starts a background load of the project's contacts. When SaleProgressID is positive, it also
 * fetches the saved record and copies it into both the bean and the views on the UI thread. Picker
 * dialogs, the feedback grid and the location callback write into the shared bean as the user
 * chooses. The three text boxes are copied into it only when a submit button is pressed.
 * Submitting validates the bean, serializes it to JSON and uploads it with a draft flag; on
 * success it posts a refresh event and closes the screen.
 */
package com.braretix.fangjiaassistant.business.buildingsaleprogress;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.BaseProjectActivity;
import com.braretix.fangjiaassistant.base.envetbus.entity.RefreashEvent;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.adapter.VisitFeedBackGdAdapter;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.data.CustomerFeedBack;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.data.DialogTypeOfVisitCustomer;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.data.ReportSatisfy;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.data.SaleProgressType;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.data.VisitPurpose;
import com.braretix.fangjiaassistant.business.map.IGetLocation;
import com.braretix.fangjiaassistant.business.map.MapConfig;
import com.braretix.fangjiaassistant.business.map.amap.utils.MapUtils;
import com.braretix.fangjiaassistant.dialog.adapter.ChooseDataAdapter;
import com.braretix.fangjiaassistant.dialog.entity.DataChoose;
import com.braretix.fangjiaassistant.widget.GridViewInScrollView;
import com.braretix.fangjiaassistant.widget.RightArrowIcon;
import com.braretix.library.api.FangjiaAssistantApi;
import com.braretix.library.api.entity.BaseApiEntity;
import com.braretix.library.api.entity.fangjiaassistant.saleprogress.ContractBean;
import com.braretix.library.api.entity.fangjiaassistant.saleprogress.ContractListEntity;
import com.braretix.library.api.entity.fangjiaassistant.saleprogress.ContractManBean;
import com.braretix.library.api.entity.fangjiaassistant.saleprogress.FeedbackBean;
import com.braretix.library.api.entity.fangjiaassistant.saleprogress.VisitCustomerDataBean;
import com.braretix.library.api.entity.fangjiaassistant.saleprogress.VisitCustomerDetailBean;
import com.braretix.library.api.entity.fangjiaassistant.saleprogress.VisitCustomerEntity;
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

@EActivity(R.layout.activity_update_visit_customer)
public class UpdateVisitCustomerActivity extends BaseProjectActivity implements IGetLocation {

    @ViewById(R.id.tv_location_position)
    TextView mTvLocationPosition;
    @ViewById(R.id.tv_contact_man)
    TextView mTvContactMan;
    @ViewById(R.id.tv_visit_purpose)
    TextView mTvVisitPurpose;
    @ViewById(R.id.tv_in_charge_man)
    TextView mTvInChargeMan;
    @ViewById(R.id.tv_report_degree_of_satisfaction)
    TextView mTvReportSatisfy;
    @ViewById(R.id.edt_visit_content)
    EditText mEdtVisitContent;
    @ViewById(R.id.edt_customer_feedback)
    EditText mEdtCustomerFeedBack;
    @ViewById(R.id.prj_feedback_gd)
    GridViewInScrollView mPrjFeedBackGd;
    @ViewById(R.id.edt_report_feedback)
    EditText mEdtReportFeedback;

    /**
     * Arrow icons beside the pickers; setArrowVisible shows all five in editable mode and hides
     * them all in read-only mode.
     */
    @ViewById(R.id.right_arrow_location)
    RightArrowIcon RaLocation;
    @ViewById(R.id.right_arrow_visit_purpose)
    RightArrowIcon RaVisitPurpose;
    @ViewById(R.id.right_arrow_in_charge_man)
    RightArrowIcon RaInChargeMan;
    @ViewById(R.id.right_arrow_contact_man)
    RightArrowIcon RaContactMan;
    @ViewById(R.id.right_arrow_myd)
    RightArrowIcon RaManYiDU;

    @ViewById(R.id.Ll_submit)
    LinearLayout mLlSubmit;

    /**
     * Building the record belongs to; it is sent with both the contact-list request and the update
     * request.
     */
    @Extra
    public int BuildingID;
    /**
     * Zero means a new record and skips the detail fetch; a positive value loads that record and
     * is also written into the bean as its item ID.
     */
    @Extra
    int SaleProgressID = 0;
    /**
     * When false, every click handler except the two submit buttons does nothing, and afterView
     * hides the submit bar that holds them.
     */
    @Extra
    boolean Modifiability = true;

    /**
     * Contacts shared by the decision-maker and contact pickers. It stays null until
     * getContactData gets a successful response with data, so a tap before then shows the
     * add-contacts toast instead of a dialog.
     */
    private ArrayList<ContractBean> mContractBeans;
    /**
     * At most one picker dialog is kept; initDialog dismisses any earlier one before building the
     * next.
     */
    private Dialog mDialog;

    /**
     * Single source of truth for the form, created in afterView. Pickers, the feedback grid, the
     * location callback and the detail loader all write into it, and it is serialized as-is on
     * submit.
     */
    private VisitCustomerDataBean mVisitCustomerDataBean;

    private VisitFeedBackGdAdapter mFeedbackGdAdapter;

    /**
     * The location result comes back asynchronously through the reverse-geocode callback in
     * requestLocation, not from this call.
     */
    @Click(R.id.tv_location_position)
    void getLocationAddress() {
        if (Modifiability) {
            requestLocation();
        }
    }

    @Click(R.id.tv_in_charge_man)
    void selectInChargeMan() {
        if (Modifiability) {
            // Both person pickers draw from the same contact list, so each needs it loaded and
            // non-empty.
            if (mContractBeans != null && mContractBeans.size() > 0) {
                initInChargeManDialog();
            } else {
                libShowToast("请到项目地图添加联系人");
            }
        }
    }

    @Click(R.id.tv_contact_man)
    void selectContactMan() {
        if (Modifiability) {
            if (mContractBeans != null && mContractBeans.size() > 0) {
                initContactManDialog();
            } else {
                libShowToast("请到项目地图添加联系人");
            }
        }
    }

    @Click(R.id.tv_visit_purpose)
    void selectVisitPurpose() {
        if (Modifiability) {
            initVisitPurposeDialog();
        }
    }

    @Click(R.id.tv_report_degree_of_satisfaction)
    void selectReportSatisfy() {
        if (Modifiability) {
            initReportSatisfyDialog();
        }
    }

    /**
     * The edit texts are not mirrored into the bean as the user types, so they are copied here
     * before validating. A full submit requires every mandatory choice and is sent with draft flag
     * 0.
     */
    @Click(R.id.text_opera_update)
    void updateVisitCustomer() {
        mVisitCustomerDataBean.setsVisitContent(mEdtVisitContent.getText().toString());
        mVisitCustomerDataBean.setsFeedBackOther(mEdtCustomerFeedBack.getText().toString());
        mVisitCustomerDataBean.setsReportContent(mEdtReportFeedback.getText().toString());
        if (vadiateNecess()) {
            updateVisitCustomerToserver(false);
        }
    }

    /**
     * A draft only needs a visit purpose; the texts are copied first for the same reason as in
     * updateVisitCustomer, and the upload carries draft flag 1.
     */
    @Click(R.id.text_opera_save)
    void saveVisitCustomer() {
        mVisitCustomerDataBean.setsVisitContent(mEdtVisitContent.getText().toString());
        mVisitCustomerDataBean.setsFeedBackOther(mEdtCustomerFeedBack.getText().toString());
        mVisitCustomerDataBean.setsReportContent(mEdtReportFeedback.getText().toString());
        if (vadiateDraft()) {
            updateVisitCustomerToserver(true);
        }

    }

    /**
     * initFeedbackUI runs before the detail fetch because initVisitDetail later restores the grid
     * selection through mFeedbackGdAdapter, which must already exist. Both background calls run
     * independently, so either may finish first.
     */
    @AfterViews
    void afterView() {
        mVisitCustomerDataBean = new VisitCustomerDataBean();
        mVisitCustomerDataBean.setiItemID(SaleProgressID);
        getContactData();
        displayPageTitle("拜访客户");
        initFeedbackUI();
        if(SaleProgressID>0){
            getVisitCustomerDetail();
        }
        // Read-only mode disables the text boxes and the feedback grid, and hides the submit bar
        // and the arrows. The picker click handlers check Modifiability themselves.
        if (Modifiability == false) {
            mLlSubmit.setVisibility(View.GONE);
            mEdtVisitContent.setEnabled(false);
            mEdtCustomerFeedBack.setEnabled(false);
            mEdtReportFeedback.setEnabled(false);
            mPrjFeedBackGd.setEnabled(false);
            setArrowVisible(false);
        } else {
            mLlSubmit.setVisibility(View.VISIBLE);
            mEdtVisitContent.setEnabled(true);
            mEdtCustomerFeedBack.setEnabled(true);
            mEdtReportFeedback.setEnabled(true);
            mPrjFeedBackGd.setEnabled(true);
            setArrowVisible(true);
        }
    }

    /**
     * Maps the flag to VISIBLE or GONE, so the arrows take no layout space when hidden.
     */
    private void setArrowVisible(boolean visible) {
        int isVisible = visible ? View.VISIBLE : View.GONE;
        RaLocation.setVisibility(isVisible);
        RaVisitPurpose.setVisibility(isVisible);
        RaInChargeMan.setVisibility(isVisible);
        RaContactMan.setVisibility(isVisible);
        RaManYiDU.setVisibility(isVisible);
    }

    /**
     * Builds and shows a list dialog for one kind of choice. The contact-man type uses
     * multi-select with cancel and confirm buttons, and its preselection comes from the bean's
     * contact-ID string. All other types are single-select, preselect chooseID, and commit on the
     * first tap.
     */
    private void initDialog(ArrayList<DataChoose> datas, final int chooseID, final DialogTypeOfVisitCustomer dialogType) {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        mDialog = new Dialog(mContext, R.style.no_title_dialog);
        final ChooseDataAdapter adapter = new ChooseDataAdapter(mContext, datas);
        View ChooseLayout = LayoutInflater.from(mContext).inflate(R.layout.layout_choose_list_with_bottom, null);
        ListView listView = (ListView) ChooseLayout.findViewById(R.id.choose_list_view);
        TextView tvCancel = (TextView) ChooseLayout.findViewById(R.id.tv_cancel);
        TextView tvConfirm = (TextView) ChooseLayout.findViewById(R.id.tv_confirm);
        LinearLayout LlBottom = (LinearLayout) ChooseLayout.findViewById(R.id.ll_bottom);
        View ViewDiv = ChooseLayout.findViewById(R.id.view_div);
        listView.setAdapter(adapter);
        // Dialog kinds are compared by their getType codes rather than by enum identity.
        if (DialogTypeOfVisitCustomer.CONTACT_MAN.getType() == dialogType.getType()) {
            LlBottom.setVisibility(View.VISIBLE);
            ViewDiv.setVisibility(View.VISIBLE);
            adapter.setChooseMode(ChooseDataAdapter.CHOOSE_MODE_OF_MUTIL);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
            });

            // The bean and label change only on confirm; cancel just closes. Because the adapter
            // is rebuilt on every open, unconfirmed ticks are lost.
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    mVisitCustomerDataBean.setiContactID(adapter.getChooseIDs());
                    mTvContactMan.setText(adapter.getChooseDes());
                }
            });
            // Restores the saved selection from the comma-separated ID string, for example "3,7"
            // ticks contacts 3 and 7. An unparsable string yields null.
            String str = mVisitCustomerDataBean.getiContactID();
            if (!TextUtils.isEmpty(str)) {
                adapter.setChooseIDs(StringToIntegerArray(str));
            }
        } else {
            LlBottom.setVisibility(View.GONE);
            ViewDiv.setVisibility(View.GONE);
            // In single mode the current value is preselected; a code of 0 or one not in the list
            // simply matches no row.
            adapter.setChooseID(chooseID);
        }


        // For the three single-select kinds a tap writes the code and label into the bean and the
        // view, then closes the dialog. For contact-man the ID is only handed to the adapter, and
        // the dialog stays open until confirm.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                DataChoose bean = adapter.getItem(position);
                int dataID = bean.getDataID();
                String des = bean.getDataDes();
                if (DialogTypeOfVisitCustomer.VISIT_PURPOSE.getType() == dialogType.getType()) {
                    mVisitCustomerDataBean.setiPurposeCode(dataID);
                    mTvVisitPurpose.setText(des);
                } else if (DialogTypeOfVisitCustomer.IN_CHARGE_MAN.getType() == dialogType.getType()) {
                    mVisitCustomerDataBean.setiInChargeManID(dataID);
                    mTvInChargeMan.setText(des);
                } else if (DialogTypeOfVisitCustomer.REPORT_SATISFY.getType() == dialogType.getType()) {
                    mVisitCustomerDataBean.setiSatisfyCode(dataID);
                    mTvReportSatisfy.setText(des);
                }
                if (DialogTypeOfVisitCustomer.CONTACT_MAN.getType() == dialogType.getType()) {
                    adapter.setChooseID(dataID);
                } else {
                    mDialog.dismiss();
                }

            }


        });
        // Long lists are capped at about five and a half rows high
        if (adapter.getCount() > 7) {
            // Measures the first row with an unspecified spec to get its natural height. For
            // example, with 8 rows of 100 px the list is fixed at 550 px, while lists of 7 or
            // fewer rows keep their own height.
            View item = adapter.getView(0, null, listView);
            item.measure(0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (5.5 * item.getMeasuredHeight()));
            listView.setLayoutParams(params);
        }
        mDialog.setContentView(ChooseLayout);
        mDialog.show();
    }


    /**
     * Parses a comma-separated ID string: "3,7" gives [3, 7], "5" gives [5], and null or empty
     * gives null. A trailing comma such as "3," gives [3], because split drops trailing empty
     * pieces. Any non-numeric piece, such as "3,x", ",3" or " 3", throws NumberFormatException,
     * which is caught, and the method returns null.
     */
    private ArrayList<Integer> StringToIntegerArray(String str) {
        try {
            if (!TextUtils.isEmpty(str)) {
                String[] ret = null;
                ArrayList<Integer> list = new ArrayList<Integer>();
                if (str.contains(",")) {
                    ret = str.split(",");
                    for (int i = 0; i < ret.length; ++i) {
                        list.add(Integer.valueOf(ret[i]));
                    }
                } else {
                    list.add(Integer.valueOf(str));
                }
                return list;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Options come from ReportSatisfy in declaration order, with the bean's current satisfaction
     * code preselected.
     */
    private void initReportSatisfyDialog() {
        ArrayList<DataChoose> dataChooses = new ArrayList<DataChoose>();
        for (ReportSatisfy item : ReportSatisfy.values()) {
            DataChoose dataChoose = new DataChoose();
            dataChoose.setDataID(item.getCode());
            dataChoose.setDataDes(item.getName());
            dataChooses.add(dataChoose);
        }
        initDialog(dataChooses, mVisitCustomerDataBean.getiSatisfyCode(), DialogTypeOfVisitCustomer.REPORT_SATISFY);
    }

    private void initVisitPurposeDialog() {
        ArrayList<DataChoose> dataChooses = new ArrayList<DataChoose>();
        for (VisitPurpose item : VisitPurpose.values()) {
            DataChoose dataChoose = new DataChoose();
            dataChoose.setDataID(item.getCode());
            dataChoose.setDataDes(item.getName());
            dataChooses.add(dataChoose);
        }
        initDialog(dataChooses, mVisitCustomerDataBean.getiPurposeCode(), DialogTypeOfVisitCustomer.VISIT_PURPOSE);
    }

    /**
     * Labels read "name(title)", and each row's ID is the contact ID, so the decision-maker ID
     * comes from the same pool as the contacts.
     */
    private void initInChargeManDialog() {
        ArrayList<DataChoose> dataChooses = new ArrayList<DataChoose>();
        for (ContractBean item : mContractBeans) {
            DataChoose dataChoose = new DataChoose();
            dataChoose.setDataID(item.getiContactID());
            dataChoose.setDataDes(String.format("%s(%s)", item.getsContactName(), item.getsContactTitle()));
            dataChooses.add(dataChoose);
        }
        initDialog(dataChooses, mVisitCustomerDataBean.getiInChargeManID(), DialogTypeOfVisitCustomer.IN_CHARGE_MAN);
    }

    private void initContactManDialog() {
        ArrayList<DataChoose> dataChooses = new ArrayList<DataChoose>();
        for (ContractBean item : mContractBeans) {
            DataChoose dataChoose = new DataChoose();
            dataChoose.setDataID(item.getiContactID());
            dataChoose.setDataDes(String.format("%s", item.getsContactName()));
            dataChooses.add(dataChoose);
        }
        // The -1 is never used, because the contact-man branch of initDialog ignores chooseID and
        // reads the bean's ID string instead.
        initDialog(dataChooses, -1, DialogTypeOfVisitCustomer.CONTACT_MAN);
    }


    /**
     * The feedback grid is multi-select over CustomerFeedBack. Each tap passes the ID to the
     * adapter and then rewrites sFeedBackCode from the adapter's chosen IDs, so the bean always
     * matches the grid.
     */
    private void initFeedbackUI() {
        ArrayList<FeedbackBean> feedbackBeans = new ArrayList<FeedbackBean>();
        for (CustomerFeedBack item : CustomerFeedBack.values()) {
            FeedbackBean feedbackBean = new FeedbackBean();
            feedbackBean.setiFeedBackID(item.getCode());
            feedbackBean.setsFeedBackDes(item.getName());
            feedbackBeans.add(feedbackBean);
        }
        mFeedbackGdAdapter = new VisitFeedBackGdAdapter(mContext, feedbackBeans);
        mFeedbackGdAdapter.setChooseMode(VisitFeedBackGdAdapter.CHOOSE_MODE_OF_MUTIL);
        mPrjFeedBackGd.setAdapter(mFeedbackGdAdapter);
        mPrjFeedBackGd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                FeedbackBean bean = mFeedbackGdAdapter.getItem(position);
                mFeedbackGdAdapter.setChooseID(bean.getiFeedBackID());
                mVisitCustomerDataBean.setsFeedBackCode(mFeedbackGdAdapter.getChooseIDs());
            }
        });

    }

    /**
     * Runs on a background thread. The list is replaced only when commonDealWithNetData accepts
     * the response and it carries data; otherwise mContractBeans keeps its earlier value.
     */
    @Background
    void getContactData() {
        ContractListEntity entity = FangjiaAssistantApi.getInstance(mContext).getProjMapContractData(userInfo, BuildingID);
        if (commonDealWithNetData(entity)) {
            if (entity.getData() != null) {
                mContractBeans = entity.getData().getList();
            }
        }
    }

    /**
     * The draft flag is 1 for save and 0 for submit, and the whole bean is sent as JSON under the
     * visit sale-progress type code. renderResult runs only on an accepted response, and the
     * progress indicator is closed after the call either way.
     */
    @Background
    void updateVisitCustomerToserver(boolean isDraft) {
        libShowLoadingProgress();
        if (isDraft) {
            mVisitCustomerDataBean.setiDraft(1);
        } else {
            mVisitCustomerDataBean.setiDraft(0);
        }
        BaseApiEntity entity = FangjiaAssistantApi.getInstance(mContext).updateSaleProgress(userInfo, SaleProgressType.VISTIT_CTR.getCode(), BuildingID, JsonUtil.toJSONString(mVisitCustomerDataBean));
        if (commonDealWithNetData(entity)) {
            renderResult();

        }
        libCloseLoadingProgress();
    }

    /**
     * Only called when SaleProgressID is positive. A response without data leaves the form as
     * afterView built it.
     */
    @Background
    void getVisitCustomerDetail() {
        libShowLoadingProgress();
        VisitCustomerEntity entity = FangjiaAssistantApi.getInstance(mContext).getVisitCustomerDetail(userInfo, SaleProgressID);
        if (commonDealWithNetData(entity)) {
           VisitCustomerDetailBean bean = entity.getData();
            if(bean != null){
                initVisitDetail(bean);
            }
        }
        libCloseLoadingProgress();
    }

    /**
     * Copies a saved record into the bean and the views, so an untouched form re-submits the same
     * values. Purpose and satisfaction are matched against the enum codes; an unknown code leaves
     * the bean field at its default and the label unchanged.
     */
    @UiThread
    void initVisitDetail(VisitCustomerDetailBean bean){
        mVisitCustomerDataBean.setsLat(bean.getsLat());
        mVisitCustomerDataBean.setsLon(bean.getsLon());
        mVisitCustomerDataBean.setsSignAddr(bean.getsSignAddr());
        setTvContent(mTvLocationPosition,bean.getsSignAddr());
        
        for (VisitPurpose item : VisitPurpose.values()) {
            if(bean.getiPurposeCode()==item.getCode()){
                mVisitCustomerDataBean.setiPurposeCode(item.getCode());
                setTvContent(mTvVisitPurpose,item.getName());
                break;
            }
        }
               
        // The decision-maker label is "name(title)" when both are present and just the name when
        // the title is empty. When the name is empty the label is left untouched, but the ID is
        // still stored.
        if(bean.getInChargeManDetail()!=null){
            mVisitCustomerDataBean.setiInChargeManID(bean.getInChargeManDetail().getiContactID());
            if(!TextUtils.isEmpty(bean.getInChargeManDetail().getsName())&&TextUtils.isEmpty(bean.getInChargeManDetail().getsTitle())){
                mTvInChargeMan.setText(String.format("%s",bean.getInChargeManDetail().getsName()));
            }
            if(!TextUtils.isEmpty(bean.getInChargeManDetail().getsName())&&!TextUtils.isEmpty(bean.getInChargeManDetail().getsTitle())){
                mTvInChargeMan.setText(String.format("%s(%s)",bean.getInChargeManDetail().getsName(),bean.getInChargeManDetail().getsTitle()));
            }
        }
        // The contact IDs are stored as the server's string, which the contact picker later
        // parses. The display names are built separately from the detail list.
        mVisitCustomerDataBean.setiContactID(bean.getiContactID());
        ArrayList<ContractManBean> contractManDetail = bean.getContactManDetail();
        if(contractManDetail!=null && contractManDetail.size()>0 && !contractManDetail.isEmpty()){
            StringBuffer sbContractMan = new StringBuffer();
            for (ContractManBean item : contractManDetail) {
                // The first name is appended without a separator, and later ones are preceded by
                // "、". For example, names A and B give "A、B".
                if(TextUtils.isEmpty(sbContractMan)){
                    sbContractMan.append(item.getsName());
                }else{
                    sbContractMan.append("、");
                    sbContractMan.append(item.getsName());
                }
            }
            mTvContactMan.setText(sbContractMan.toString());
        }

        setEtContent(mEdtVisitContent,bean.getsVisitContent());
        mVisitCustomerDataBean.setsVisitContent(bean.getsVisitContent());
        
        // Parses the stored feedback codes into the grid's selection; an unparsable string passes
        // null to the adapter.
        mFeedbackGdAdapter.setChooseIDs(StringToIntegerArray(bean.getsFeedBackCode()));
        mVisitCustomerDataBean.setsFeedBackCode(bean.getsFeedBackCode());
        mVisitCustomerDataBean.setsFeedBackOther(bean.getsFeedBackOther());
        setEtContent(mEdtCustomerFeedBack,bean.getsFeedBackOther());
        
        for (ReportSatisfy item : ReportSatisfy.values()) {
            if(bean.getiSatisfyCode()==item.getCode()){
                mVisitCustomerDataBean.setiSatisfyCode(item.getCode());
                setTvContent(mTvReportSatisfy, item.getName());
                break;
            }
        }

        mVisitCustomerDataBean.setsReportContent(bean.getsReportContent());
        setEtContent(mEdtReportFeedback,bean.getsReportContent());

        
    }

    /**
     * Skips empty or null content, so the field keeps whatever text or hint it already had.
     */
    private void setEtContent(EditText et,String content){
        if(!TextUtils.isEmpty(content)){
            et.setText(content);
        }
    }
    private void setTvContent(TextView tv,String content){
        if(!TextUtils.isEmpty(content)){
            tv.setText(content);
        }
    }

    /**
     * With REUSE the body runs at once if the caller is already on the UI thread, and is posted
     * there otherwise. Here it is always reached from the background upload.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void renderResult() {
        EventBus.getDefault().post(new RefreashEvent(1));
        finish();
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, showing one toast for it.
     * Purpose, decision-maker and satisfaction count as missing when 0 or negative; contacts and
     * feedback count as missing when the string is empty. For example, a purpose with no
     * decision-maker fails on the decision-maker.
     */
    private boolean vadiateNecess() {
        boolean isAllow = false;
        if (mVisitCustomerDataBean.getiPurposeCode() <= 0) {
            libShowToast("请选择拜访目的");
        } else if (mVisitCustomerDataBean.getiInChargeManID() <= 0) {
            libShowToast("请选择甲方决策人");
        } else if (TextUtils.isEmpty(mVisitCustomerDataBean.getiContactID())) {
            libShowToast("请选择本次联系人");
        } else if (TextUtils.isEmpty(mVisitCustomerDataBean.getsFeedBackCode())) {
            libShowToast("请选择客户反馈情况");
        } else if (mVisitCustomerDataBean.getiSatisfyCode() <= 0) {
            libShowToast("请选择客户满意度");
        } else {
            isAllow = true;
        }
        return isAllow;
    }

    private boolean vadiateDraft() {
        boolean isAllow = false;
        if (mVisitCustomerDataBean.getiPurposeCode() <= 0) {
            libShowToast("请选择拜访目的");
        } else {
            isAllow = true;
        }
        return isAllow;
    }


    /**
     * Only the reverse-geocode callback updates the bean's latitude, longitude and address and the
     * label. The success and failure callbacks do nothing, so a failed lookup leaves any earlier
     * location in place.
     */
    @Override
    public void requestLocation() {
        MapUtils.getInstance(mContext).requestLocation(mContext, MapConfig.LocationMODE.MULTY, MapConfig.LocationTIME.ONE, MapConfig.minTime, MapConfig.minDistance, new MapUtils.OnLocationListener() {
            @Override
            public void OnLocationSuccess(AMapLocation aMapLocation) {

            }

            @Override
            public void OnLocationSuccess(String lat, String lng) {

            }

            @Override
            public void OnRegeoCodeSearched(String lat, String lng, String address) {
                mVisitCustomerDataBean.setsLat(lat);
                mVisitCustomerDataBean.setsLon(lng);
                mVisitCustomerDataBean.setsSignAddr(address);
                mTvLocationPosition.setText(address);
            }

            @Override
            public void OnLocationFail() {

            }
        });

    }
}
