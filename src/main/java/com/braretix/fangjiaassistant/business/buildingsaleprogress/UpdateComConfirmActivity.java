/*
 * Shows a sale-progress record as a form and either submits it or records an audit verdict on it,
 * depending on isAudit. afterView sets the arrow icons from canModify, then initData fills the
 * form from either the extra bean or one fetched in the background by iSaleProgressID. After that,
 * editUi and auditUi set which fields are editable and what the confirm button does. The picker
 * dialogs and the date popup write codes into comConfrimBean at once, but the text fields are
 * copied into it only when confirm is pressed. On a successful request, renderResult broadcasts a
 * refresh event and closes the screen.
 */
package com.braretix.fangjiaassistant.business.buildingsaleprogress;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.BaseProjectActivity;
import com.braretix.fangjiaassistant.base.envetbus.entity.RefreashEvent;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.adapter.FeedBackGdAdapter;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.data.AuditResult;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.data.IntentDict;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.data.MainComType;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.data.SaleProgressType;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.data.YesOrNoDict;
import com.braretix.fangjiaassistant.dialog.adapter.ChooseDataAdapter;
import com.braretix.fangjiaassistant.dialog.entity.DataChoose;
import com.braretix.fangjiaassistant.widget.GridViewInScrollView;
import com.braretix.fangjiaassistant.widget.RightArrowIcon;
import com.braretix.fangjiaassistant.widget.TimePopupWindow;
import com.braretix.library.api.FangjiaAssistantApi;
import com.braretix.library.api.entity.BaseApiEntity;
import com.braretix.library.api.entity.fangjiaassistant.saleprogress.ComConfirmEntity;
import com.braretix.library.api.entity.fangjiaassistant.saleprogress.ComConfrimBean;
import com.braretix.library.api.entity.fangjiaassistant.saleprogress.FeedbackBean;
import com.melbetor.library.util.DateUtil;
import com.melbetor.library.util.JsonUtil;
import com.melbetor.library.widget.pickview.WheelTime;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 填写主商机页面
 */
@EActivity(R.layout.activity_update_com_confirm)
public class UpdateComConfirmActivity extends BaseProjectActivity {

    /**
     * 主商机类型数据字典
     */
    private static final int TYPE_OF_MAIN_COM_TYPE = 1;

    /**
     * 意向度数据字典
     */
    private static final int TYPE_OF_INTENT = 2;

    /**
     * 是否需要选房
     */
    private static final int TYPE_OF_OPTION = 3;

    /**
     * 是否授权评测报告
     */
    private static final int TYPE_OF_AUDIT_EV = 4;


    /**
     * When false, the picker clicks do nothing, the text fields are disabled and the arrow icons
     * are hidden. The confirm button stays visible only in audit mode.
     */
    @Extra
    /**
     * 表单权限
     */
    boolean canModify = true;

    /**
     * Its text is set by auditUi and its visibility by editUi, and its clicks go to
     * updateComConfirm.
     */
    @ViewById(R.id.update_btn_confirm)
    Button mConfirm;

    /**
     * The form model that pickers, the date listener and updateComConfirm write into. It may be
     * replaced by the server copy in getDataByID, and initData creates an empty one when it is
     * still null.
     */
    @Extra
    ComConfrimBean comConfrimBean;
    /**
     * Used only as the building argument of updateSaleProgress, not in the audit request.
     */
    @Extra
    int BuildingID;
    /**
     * Switches the confirm action from submitting the record to posting a pass or fail verdict,
     * and shows the audit result grid.
     */
    @Extra
    boolean isAudit = false;

    /**
     * A value above zero makes afterView load the record from the server instead of using only the
     * extra bean.
     */
    @Extra
    int iSaleProgressID = 0;

    @ViewById
    TextView mainComType;

    @ViewById
    TextView comSignDate;

    @ViewById(R.id.com_sign_date_wrap)
    View comSignDateWrap;
    @ViewById
    TextView intentPossibility;
    @ViewById
    TextView canOption;
    @ViewById
    TextView productPcbgjsq;

    @ViewById
    EditText edtCtrContent;
    @ViewById
    EditText comTotalAccountEt;
    @ViewById
    EditText productPcwzEt;
    @ViewById
    EditText productDgwzEt;
    @ViewById
    EditText productFxsjacEt;
    @ViewById
    EditText productMfjjtEt;
    @ViewById
    EditText productOther;

    /**
     * These five arrows are shown or hidden together by setArrowVisible.
     */
    @ViewById(R.id.right_arrow_zsjnx)
    RightArrowIcon Razsjnx;
    @ViewById(R.id.right_arrow_yjqysj)
    RightArrowIcon RaYjqysj;
    @ViewById(R.id.right_arrow_yxcd)
    RightArrowIcon RaYxcd;
    @ViewById(R.id.right_arrow_sfxy)
    RightArrowIcon RaSfxy;
    @ViewById(R.id.right_arrow_pcbgsq)
    RightArrowIcon RaPcbgsq;
    @ViewById
    Button updateBtnConfirm;
    @ViewById(R.id.yes_or_no_wrap)
    View wrapResult;

    /**
     * Read only when auditID is FAIL, both in vadiateAuditParam and when building the audit
     * request.
     */
    @ViewById(R.id.audit_fail_reason)
    EditText etAuditReason;
    /**
     * 依据组件显示隐藏
     */

    @ViewById(R.id.audit_fail_reason_wrap)
    View wrapResultReason;

    /**
     * Holds one choice per AuditResult value, and a tap on one updates auditID.
     */
    @ViewById(R.id.audit_result_choose)
    GridViewInScrollView mAuditResultChoose;

    /**
     * 选择数据公用ListView的dialog
     */
    private Dialog dialog = null;

    /**
     * 时间选择器
     */
    private TimePopupWindow timePopupWindow = null;

    /**
     * Starts as PASS, so the reason field stays invisible until FAIL is chosen. This value is sent
     * as the verdict by AuditComConfirmToserver.
     */
    private int auditID = AuditResult.PASS.getCode();//默认通过


    @AfterViews
    void afterView() {
        // The arrows depend only on the extra, so they can be set before any data arrives.
        setArrowVisible(canModify);
        // Zero or a negative ID keeps the bean passed in the intent, which may be null.
        if (iSaleProgressID > 0) {
            getDataByID();
        } else {
            initData();
        }
    }

    /**
     * Runs off the UI thread. The bean is replaced only when the response passes
     * commonDealWithNetData and carries data; otherwise the form keeps the extra bean, or a new
     * one. initData runs either way, so the form is always set up.
     */
    @Background
    void getDataByID() {
        libShowLoadingProgress();
        ComConfirmEntity entity = FangjiaAssistantApi.getInstance(mContext).getComConfirmDataByID(userInfo,
                SaleProgressType.OPPOR_CONFIRM.getCode(), iSaleProgressID);
        // The server copy replaces the bean only when both checks pass.
        if (commonDealWithNetData(entity) && entity.getData() != null) {
            comConfrimBean = entity.getData();
        }
        initData();
        libCloseLoadingProgress();
    }


    /**
     * 选择主商机类型
     */
    @Click(R.id.mainComType)
    void onClickComType() {
        // Builds the choices from every MainComType value and marks the bean's current code as
        // selected.
        if (canModify) {
            ArrayList<DataChoose> datas = new ArrayList<DataChoose>();
            for (MainComType mainComType : MainComType.values()) {
                DataChoose bean = new DataChoose();
                bean.setDataDes(mainComType.getName());
                bean.setDataID(mainComType.getCode());
                datas.add(bean);
            }
            // The type tag tells the shared dialog's listener which bean field and label to
            // update.
            initDialog(datas, comConfrimBean.getiCOTypeCode(), TYPE_OF_MAIN_COM_TYPE);
        }
    }

    /**
     * 选择时间
     */
    @Click(R.id.com_sign_date_wrap)
    void onClickDate() {
        if (canModify) {
            // The popup is created lazily and then reused on later clicks, so onKeyDown can check
            // it.
            if (timePopupWindow == null) {
                timePopupWindow = new TimePopupWindow(mContext, WheelTime.Type.YEAR_MONTH_DAY);
            }
            if (!timePopupWindow.isShowing()) {
                timePopupWindow.showAtLocation(comSignDateWrap, Gravity.BOTTOM, 0, 0, new Date());
            }
            // Stored times are in seconds, and the 1000L makes the multiplication long so it
            // cannot overflow int. For example, 1500000000 becomes 1500000000000 ms, which
            // overrides the current date shown just above.
            if (comConfrimBean != null && comConfrimBean.getiSignTime() > 0) {
                Long timestamp = comConfrimBean.getiSignTime() * 1000L;
                timePopupWindow.setTime(new Date(timestamp));
            }
            // The listener is set again on each click. It stores seconds, so a pick of
            // 1500000000123 ms is saved as 1500000000, and the label is shown as yyyy-MM-dd.
            timePopupWindow.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date) {
                    comConfrimBean.setiSignTime((int) (date.getTime() / 1000));
                    comSignDate.setText(DateUtil.getDateString(date, "yyyy-MM-dd"));
                }
            });
        }
    }

    /**
     * 选择意向度
     */
    @Click(R.id.intentPossibility)
    void onClickIntent() {
        if (canModify) {
            ArrayList<DataChoose> datas = new ArrayList<DataChoose>();
            for (IntentDict intent : IntentDict.values()) {
                DataChoose bean = new DataChoose();
                bean.setDataDes(intent.getName());
                bean.setDataID(intent.getCode());
                datas.add(bean);
            }
            initDialog(datas, comConfrimBean.getiIntentCode(), TYPE_OF_INTENT);
        }
    }

    /**
     * Offers the YesOrNoDict choices for the need-option field.
     */
    @Click(R.id.canOption)
    void onClickOption() {
        if (canModify) {
            ArrayList<DataChoose> datas = new ArrayList<DataChoose>();
            for (YesOrNoDict yesOrNo : YesOrNoDict.values()) {
                DataChoose bean = new DataChoose();
                bean.setDataDes(yesOrNo.getName());
                bean.setDataID(yesOrNo.getCode());
                datas.add(bean);
            }
            initDialog(datas, comConfrimBean.getiNeedOption(), TYPE_OF_OPTION);
        }
    }

    /**
     * Uses the same yes/no list as onClickOption but writes the evaluation-authorization field.
     */
    @Click(R.id.productPcbgjsq)
    void onClickPCWZSFSQ() {
        if (canModify) {
            ArrayList<DataChoose> datas = new ArrayList<DataChoose>();
            for (YesOrNoDict yesOrNo : YesOrNoDict.values()) {
                DataChoose bean = new DataChoose();
                bean.setDataDes(yesOrNo.getName());
                bean.setDataID(yesOrNo.getCode());
                datas.add(bean);
            }
            initDialog(datas, comConfrimBean.getiAuthEv(), TYPE_OF_AUDIT_EV);
        }
    }


    /**
     * REUSE runs the method at once when called from afterView, which is already on the UI thread,
     * and posts it to the UI thread when called from getDataByID.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void initData() {
        // The set helpers skip empty strings, so layout defaults remain for missing text. Numbers
        // go through String.valueOf, so a stored 0 shows as "0".
        if (comConfrimBean != null) {
            setEtContent(edtCtrContent, comConfrimBean.getsCtrNeed());
            // The stored code is turned into display text, which setTvContent ignores when it is
            // empty.
            setTvContent(mainComType, MainComType.valueOf(comConfrimBean.getiCOTypeCode()));
            setEtContent(comTotalAccountEt, String.valueOf(comConfrimBean.getiCOMoneyMount()));
            // An unset time of 0 leaves the date label untouched.
            if (comConfrimBean.getiSignTime() > 0) {
                Long timestamp = comConfrimBean.getiSignTime() * 1000L;
                setTvContent(comSignDate, DateUtil.getDateString(timestamp, "yyyy-MM-dd"));
            }
            setTvContent(intentPossibility, IntentDict.valueOf(comConfrimBean.getiIntentCode()));
            setTvContent(canOption, YesOrNoDict.valueOf(comConfrimBean.getiNeedOption()));
            setTvContent(productPcbgjsq, YesOrNoDict.valueOf(comConfrimBean.getiAuthEv()));
            setEtContent(productPcwzEt, String.valueOf(comConfrimBean.getiEvaluateNum()));
            setEtContent(productDgwzEt, String.valueOf(comConfrimBean.getiBuyHelpNum()));
            setEtContent(productFxsjacEt, String.valueOf(comConfrimBean.getiAnalystOn()));
            setEtContent(productMfjjtEt, String.valueOf(comConfrimBean.getiJJTNum()));
            setEtContent(productOther, comConfrimBean.getsOther());
        } else {
            // An empty bean gives pickers, the date listener and updateComConfirm an object to
            // write into.
            comConfrimBean = new ComConfrimBean();
        }
        // Both helpers touch mConfirm: editUi sets its visibility and auditUi sets its text.
        editUi();
        auditUi();
    }

    //审核部分，为确定，否在为"提交审批"
    private void auditUi() {
        if (isAudit) {
            mConfirm.setText(R.string.ok);
            wrapResult.setVisibility(View.VISIBLE);
            wrapResultReason.setVisibility(View.VISIBLE);
            // Builds one feedback entry per AuditResult value, with its code as the ID.
            ArrayList<FeedbackBean> feedbackBeans = new ArrayList<FeedbackBean>();
            for (AuditResult item : AuditResult.values()) {
                FeedbackBean feedbackBean = new FeedbackBean();
                feedbackBean.setiFeedBackID(item.getCode());
                feedbackBean.setsFeedBackDes(item.getName());
                feedbackBeans.add(feedbackBean);
            }
            mFeedbackGdAdapter = new FeedBackGdAdapter(mContext, feedbackBeans);
            mAuditResultChoose.setAdapter(mFeedbackGdAdapter);
            // Marks the current auditID, which is PASS on first display.
            mFeedbackGdAdapter.setChooseID(auditID);
            renderReasonUi();
            // A tap stores the chosen code, shows or hides the reason field, and moves the
            // highlight.
            mAuditResultChoose.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    FeedbackBean bean = mFeedbackGdAdapter.getItem(position);
                    auditID = bean.getiFeedBackID();
                    renderReasonUi();
                    mFeedbackGdAdapter.setChooseID(auditID);

                }
            });
            displayPageTitle(R.string.com_confirm_audit_title);
        } else {
            displayPageTitle(R.string.com_confirm_title);
            mConfirm.setText(R.string.com_confirm_commit_audit);
            wrapResult.setVisibility(View.GONE);
            wrapResultReason.setVisibility(View.GONE);
        }
    }

    /**
     * Enables or disables the seven text fields together, while the pickers are guarded separately
     * by canModify in their click handlers.
     */
    private void editUi() {
        if (canModify) {
            edtCtrContent.setEnabled(true);
            comTotalAccountEt.setEnabled(true);
            productPcwzEt.setEnabled(true);
            productDgwzEt.setEnabled(true);
            productFxsjacEt.setEnabled(true);
            productMfjjtEt.setEnabled(true);
            productOther.setEnabled(true);
            mConfirm.setVisibility(View.VISIBLE);
        } else {
            edtCtrContent.setEnabled(false);
            comTotalAccountEt.setEnabled(false);
            productPcwzEt.setEnabled(false);
            productDgwzEt.setEnabled(false);
            productFxsjacEt.setEnabled(false);
            productMfjjtEt.setEnabled(false);
            productOther.setEnabled(false);
            // A read-only reviewer still needs the button to submit a verdict, so it is hidden
            // only outside audit mode.
            if (isAudit) {
                mConfirm.setVisibility(View.VISIBLE);
            } else {
                mConfirm.setVisibility(View.GONE);
            }
        }
    }

    private void setArrowVisible(boolean visible) {
        int visibility = visible == true ? View.VISIBLE : View.GONE;
        Razsjnx.setVisibility(visibility);
        RaYjqysj.setVisibility(visibility);
        RaYxcd.setVisibility(visibility);
        RaSfxy.setVisibility(visibility);
        RaPcbgsq.setVisibility(visibility);
    }

    private FeedBackGdAdapter mFeedbackGdAdapter;

    /**
     * PASS makes the reason field INVISIBLE, which keeps its space in the layout. Any other code
     * shows it.
     */
    private void renderReasonUi() {
        if (auditID == AuditResult.PASS.getCode()) {
            wrapResultReason.setVisibility(View.INVISIBLE);
        } else {
            wrapResultReason.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 填写数据选择器
     */
    private void initDialog(ArrayList<DataChoose> datas, int chooseID, final int type) {
        // Closes any previous picker so that only one dialog exists, and the listener's reference
        // to dialog always points to the current one.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new Dialog(mContext, R.style.no_title_dialog);
        final ChooseDataAdapter adapter = new ChooseDataAdapter(mContext, datas);
        View chooseLayout = LayoutInflater.from(mContext).inflate(R.layout.layout_choose_list, null);
        ListView listView = (ListView) chooseLayout.findViewById(R.id.choose_list_view);
        listView.setAdapter(adapter);
        // Highlights the entry whose ID equals the bean's current code, and a code of 0 matches
        // nothing unless a dictionary uses 0.
        adapter.setChooseID(chooseID);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int postion, long l) {
                DataChoose bean = adapter.getItem(postion);
                int dataID = bean.getDataID();
                String des = bean.getDataDes();
                // The bean code and the visible label are updated together, so the screen matches
                // what will be submitted. Unknown types change nothing but still close the dialog.
                switch (type) {
                    case TYPE_OF_MAIN_COM_TYPE:
                        comConfrimBean.setiCOTypeCode(dataID);
                        mainComType.setText(des);
                        break;
                    case TYPE_OF_INTENT:
                        comConfrimBean.setiIntentCode(dataID);
                        intentPossibility.setText(des);
                        break;
                    case TYPE_OF_OPTION:
                        comConfrimBean.setiNeedOption(dataID);
                        canOption.setText(des);
                        break;
                    case TYPE_OF_AUDIT_EV:
                        comConfrimBean.setiAuthEv(dataID);
                        productPcbgjsq.setText(des);
                        break;
                    default:
                        break;
                }
                dialog.dismiss();
            }
        });
        dialog.setContentView(chooseLayout);
        dialog.show();
    }


    /**
     * 设置下方输入框内容
     */
    private void setEtContent(EditText et, String content) {
        // Null or empty content leaves the field as it is. Otherwise the cursor moves to the end
        // of the new text.
        if (!TextUtils.isEmpty(content)) {
            et.setText(content);
            et.setSelection(content.length());
        }
    }

    private void setTvContent(TextView tv, String content) {
        if (!TextUtils.isEmpty(content)) {
            tv.setText(content);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        // While the date popup is showing, Back only closes it and the event is consumed, so the
        // activity stays open.
        if (KeyEvent.KEYCODE_BACK == keyCode && timePopupWindow != null && timePopupWindow.isShowing()) {
            timePopupWindow.dismiss();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Click(R.id.update_btn_confirm)
    void updateComConfirm() {
        // The text fields are copied into the bean only here. Numeric fields go through
        // getIntparam, so non-numbers are stored as 0.
        comConfrimBean.setsCtrNeed(edtCtrContent.getText().toString());
        comConfrimBean.setiCOMoneyMount(getIntparam(comTotalAccountEt.getText().toString()));
        comConfrimBean.setiEvaluateNum(getIntparam(productPcwzEt.getText().toString()));
        comConfrimBean.setiBuyHelpNum(getIntparam(productDgwzEt.getText().toString()));
        comConfrimBean.setiAnalystOn(getIntparam(productFxsjacEt.getText().toString()));
        comConfrimBean.setiJJTNum(getIntparam(productMfjjtEt.getText().toString()));
        comConfrimBean.setsOther(productOther.getText().toString());


        // Each path sends its request only after its own validation passes.
        if (!isAudit) {
            if (vadiateNecess()) {
                UpdateComConfirmToserver();
            }
        } else {
            if (vadiateAuditParam()) {
                AuditComConfirmToserver();
            }

        }

    }

    @Background
    void UpdateComConfirmToserver() {
        libShowLoadingProgress();
        // The whole bean, including the picker codes and sign time, is serialized to JSON and sent
        // as the record body.
        BaseApiEntity entity = FangjiaAssistantApi.getInstance(mContext).updateSaleProgress(
                userInfo,
                SaleProgressType.OPPOR_CONFIRM.getCode(),
                BuildingID,
                JsonUtil.toJSONString(comConfrimBean)
        );
        // The screen closes only on success, and the loading indicator is closed in every case.
        if (commonDealWithNetData(entity)) {
            renderResult();
        }
        libCloseLoadingProgress();

    }

    @Background
    void AuditComConfirmToserver() {
        libShowLoadingProgress();
        // PASS sends an empty reason, and only FAIL sends the typed text.
        String reason = "";
        if (auditID == AuditResult.FAIL.getCode()) {
            reason = etAuditReason.getText().toString();
        }
        // The record is identified by the bean's iCODataID, not by BuildingID or iSaleProgressID.
        BaseApiEntity entity = FangjiaAssistantApi.getInstance(mContext).postAuditResult(userInfo, comConfrimBean.getiCODataID(), auditID, reason);
        if (commonDealWithNetData(entity)) {
            renderResult();
        }
        libCloseLoadingProgress();
    }


    /**
     * Only a FAIL verdict with an empty reason is rejected, and then the reason field is focused
     * and given an error.
     */
    private boolean vadiateAuditParam() {
        boolean result = true;
        if (auditID == AuditResult.FAIL.getCode() && (TextUtils.isEmpty(etAuditReason.getText().toString()))) {
            etAuditReason.requestFocus();
            etAuditReason.setError("不同意,请填写原因!");
            result = false;
        }
        return result;
    }

    /**
     * Posts RefreashEvent(1) on EventBus so that subscribers can reload, then shows a toast and
     * finishes the activity.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void renderResult() {
        EventBus.getDefault().post(new RefreashEvent(1));
        libShowToast("更新销售状态成功！");
        finish();
    }

    /**
     * Checks run in order and only the first failure is reported. For example, an empty need and
     * an amount of 0 show only the need error. An amount must be above 0, so input such as "abc"
     * parsed as 0 fails. Picker codes of 0 or below count as not chosen.
     */
    private boolean vadiateNecess() {
        boolean flag = false;
        if (TextUtils.isEmpty(comConfrimBean.getsCtrNeed())) {
            edtCtrContent.requestFocus();
            edtCtrContent.setError("请填写客户需求点！");
        } else if (comConfrimBean.getiCOMoneyMount() <= 0) {
            comTotalAccountEt.requestFocus();
            comTotalAccountEt.setError("请填写主商机总金额！");
        } else if (comConfrimBean.getiSignTime() <= 0) {
            libShowToast("请填写预计签约时间！");
        } else if (comConfrimBean.getiCOTypeCode() <= 0 || comConfrimBean.getiIntentCode() <= 0 || comConfrimBean.getiNeedOption() <= 0) {
            libShowToast("带*号都为必填项！");
        } else {
            flag = true;
        }
        return flag;
    }


    /**
     * Integer.parseInt accepts an optional sign and digits only. "-3" gives -3, while "", "12.5"
     * and "3000000000", which is beyond the int range, all throw and so return 0.
     */
    private int getIntparam(String content) {
        int num = 0;
        try {
            num = Integer.parseInt(content);
        } catch (NumberFormatException e) {
            // 非数字输入按0处理
        }
        return num;
    }
}
