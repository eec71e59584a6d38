/*
 * Edits one project-map contact for a building and sends it to the server as the PROJ_MAP
 * sale-progress type. On start, arguments give the building ID, an optional contact bean, the edit
 * permission and a sale-progress ID. A positive ID fetches the contact in the background, while
 * zero uses the passed-in bean. Either way initData copies the bean's codes into projMapBean and
 * fills the form. Four picker dialogs and the card-image upload then write into projMapBean, and
 * confirm copies the text fields in, validates, posts it as JSON, broadcasts a refresh event and
 * finishes the host activity. canModify gates every picker, the card controls, the text fields and
 * the confirm button.
 */
package com.braretix.fangjiaassistant.business.buildingsaleprogress.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.envetbus.entity.RefreashEvent;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.data.DepartmentDict;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.data.RelationLevelDict;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.data.SaleProgressType;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.data.TitleDict;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.data.TitleLevelDict;
import com.braretix.fangjiaassistant.business.my.fragment.BaseChooseImageFragment;
import com.braretix.fangjiaassistant.constant.DataKey;
import com.braretix.fangjiaassistant.dialog.adapter.ChooseDataAdapter;
import com.braretix.fangjiaassistant.dialog.entity.DataChoose;
import com.braretix.fangjiaassistant.widget.RightArrowIcon;
import com.braretix.library.api.FangjiaAssistantApi;
import com.braretix.library.api.FangjiaAssistantUCApi;
import com.braretix.library.api.entity.BaseApiEntity;
import com.braretix.library.api.entity.fangjiaassistant.saleprogress.ContractBean;
import com.braretix.library.api.entity.fangjiaassistant.saleprogress.ContractEntity;
import com.braretix.library.api.entity.fangjiaassistant.saleprogress.ProjMapBean;
import com.braretix.library.api.entity.upload.UploadResult;
import com.melbetor.library.helper.ImageLoader.ImageLoader;
import com.melbetor.library.util.DevUtil;
import com.melbetor.library.util.JsonUtil;
import com.melbetor.library.util.ValidateUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_update_proj_map)
public class UpdateProjMapFragment extends BaseChooseImageFragment {
    /**
     * Field selectors passed to initDialog, so that one shared item-click listener knows which
     * projMapBean code and which label to update.
     */
    private static final int TYPE_OF_TITLE =1 ;  //职务
    private static final int TYPE_OF_TITLE_LEVEL = 2;  //重要级别
    private static final int TYPE_OF_DEPARTMENT = 3;  //部门
    private static final int TYPE_OF_RELATION_LEVEL = 4;   //关系级别
    @ViewById(R.id.right_arrow_scmp)
    RightArrowIcon RaScmp;
    @ViewById(R.id.right_arrow_bm)
    RightArrowIcon RaBm;
    @ViewById(R.id.right_arrow_zw)
    RightArrowIcon RaZw;
    @ViewById(R.id.right_arrow_zwjb)
    RightArrowIcon RaZwJB;
    @ViewById(R.id.right_arrow_gxjb)
    RightArrowIcon RaGxJB;
    @ViewById(R.id.up_tel_et)
    EditText upPhoneEt;
    @ViewById
    EditText upNameEt, upCellphoneEt, upFaxEt;
    @ViewById
    TextView upDepartment, upTitle, upTitleLevel, upRelationLevel;

    @ViewById(R.id.card_img)
    ImageView cardImg;
    @ViewById(R.id.update_btn_confirm)
    Button mConfirm;
    @ViewById(R.id.card_del)
    ImageView cardDel;

    /**
     * Payload sent on confirm, shared by the UI-thread handlers and the background upload methods.
     * It is created in init, before any handler can write to it.
     */
    private ProjMapBean projMapBean;
    /**
     * 有修改权限
     */
    boolean canModify = true;
    /**
     * Zero means there is no record to fetch, and only values above zero make init call
     * getDataByID.
     */
    int iSaleProgressID = 0;
    /**
     * Local path or URL of the card shown. An empty value means no card, which makes checkDelIcon
     * hide the delete icon.
     */
    private String urlPath = "";


    /**
     * Falls back to -1 when the arguments lack the key, and is sent unchanged by
     * UpdateSaleProjMapToserver.
     */
    private int buildingID;

    @AfterViews
    void init() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            buildingID = bundle.getInt(DataKey.BUILDING_ID, -1);
            // Used as the form source only when iSaleProgressID is zero. Otherwise getDataByID
            // replaces it with the fetched record.
            mContractBean = bundle.getParcelable(DataKey.KEY_OF_CONTRACTBEAN);
            canModify = bundle.getBoolean(DataKey.KEY_OF_CANMODIFY, true);
            iSaleProgressID = bundle.getInt(DataKey.KEY_OF_SALEPROGRESS_ID, 0);
        }

        // Must exist before initData or any picker runs, because both write into it.
        projMapBean = new ProjMapBean();
        initTitle(R.string.proj_map_title);
        setArrowVisible(canModify);

        if (iSaleProgressID > 0) {
            getDataByID();
        } else {
            initData();
            checkDelIcon();
        }
    }

    /**
     * Runs off the UI thread, so initData and checkDelIcon post their view work back. If
     * commonDealWithNetData rejects the response or it carries no data, the form stays unfilled
     * and only the progress indicator is closed.
     */
    @Background
    void getDataByID() {
        libShowLoadingProgress();
        ContractEntity result = FangjiaAssistantApi.getInstance(mContext).getProjMapDataByID(userInfo, SaleProgressType.PROJ_MAP.getCode(), iSaleProgressID);
        if (mContext.commonDealWithNetData(result) && result.getData() != null) {
            mContractBean = result.getData();
            initData();
            checkDelIcon();
        }
        libCloseLoadingProgress();
    }

    /**
     * Source record for the form. When it is null, initData only applies canModify to the inputs.
     */
    ContractBean mContractBean;

    /**
     * With REUSE this runs inline when called from init on the UI thread, and is posted when
     * called from getDataByID. Copying the codes into projMapBean first means the pickers
     * preselect the stored values and an unchanged form still submits them.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void initData() {
        if (mContractBean != null) {
            projMapBean.setiContactID(mContractBean.getiContactID());
            projMapBean.setiRelationLevel(mContractBean.getiRelationLevel());
            projMapBean.setiTitle(mContractBean.getiTitle());
            projMapBean.setiDepartMent(mContractBean.getiDepartMent());
            projMapBean.setiTitleLevel(mContractBean.getiTitleLevel());
            projMapBean.setsImageKey(mContractBean.getsImageKey());

            // A null or empty card URL becomes "", so checkDelIcon hides the delete icon and the
            // loader gets the card_default drawable.
            urlPath = mContractBean.getsContactCard();
            if (TextUtils.isEmpty(urlPath)) {
                urlPath = "";
            }
            ImageLoader.getInstance(mContext).loadImage(cardImg, urlPath, R.drawable.card_default);

            // Prefers the contact name and falls back to sName when it is empty.
            String name = TextUtils.isEmpty(mContractBean.getsContactName()) ? mContractBean.getsName() : mContractBean.getsContactName();
            setEtContent(upNameEt, name);
            // Each dict maps the stored code to a label. An empty label leaves the view's current
            // text, because setTvContent skips empty content.
            setTvContent(upDepartment, DepartmentDict.valueOf(mContractBean.getiDepartMent()));
            projMapBean.setiDepartMent(mContractBean.getiDepartMent());
            setTvContent(upTitle, TitleDict.valueOf(mContractBean.getiTitle()));
            projMapBean.setiTitle(mContractBean.getiTitle());
            setTvContent(upTitleLevel, TitleLevelDict.valueOf(mContractBean.getiTitleLevel()));
            projMapBean.setiTitleLevel(mContractBean.getiTitleLevel());
            setTvContent(upRelationLevel, RelationLevelDict.valueOf(mContractBean.getiRelationLevel()));
            projMapBean.setiRelationLevel(mContractBean.getiRelationLevel());
            setEtContent(upCellphoneEt, mContractBean.getsTelNum());
            setEtContent(upPhoneEt, mContractBean.getsPhoneNum());
            setEtContent(upFaxEt, mContractBean.getsFax());
        }
        // The dict labels are not disabled here; their pickers are blocked by the canModify checks
        // in the click handlers instead.
        if (!canModify) {
            upNameEt.setEnabled(false);
            upCellphoneEt.setEnabled(false);
            upPhoneEt.setEnabled(false);
            upFaxEt.setEnabled(false);
            mConfirm.setVisibility(View.GONE);
        } else {
            upNameEt.setEnabled(true);
            upCellphoneEt.setEnabled(true);
            upPhoneEt.setEnabled(true);
            upFaxEt.setEnabled(true);
            mConfirm.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Only hides or shows the arrows. The click handlers check canModify separately.
     */
    private void setArrowVisible(boolean canModify) {
        int visibleSign = canModify ? View.VISIBLE : View.GONE;
        RaBm.setVisibility(visibleSign);
        RaZw.setVisibility(visibleSign);
        RaZwJB.setVisibility(visibleSign);
        RaGxJB.setVisibility(visibleSign);
        RaScmp.setVisibility(visibleSign);
    }

    private Dialog dialog = null;

    /**
     * Dismisses any open picker first, so at most one is shown. selectID is the current code,
     * handed to the adapter as the chosen entry. A type matching no case updates nothing but still
     * closes the dialog.
     */
    private void initDialog(ArrayList<DataChoose> datas, int selectID, final int type) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new Dialog(mContext, R.style.no_title_dialog);
        final ChooseDataAdapter adapter = new ChooseDataAdapter(mContext, datas);
        View chooseLayout = LayoutInflater.from(mContext).inflate(R.layout.layout_choose_list, null);
        final ListView listView = (ListView) chooseLayout.findViewById(R.id.choose_list_view);
        listView.setAdapter(adapter);
        adapter.setChooseID(selectID);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
                DataChoose bean = adapter.getItem(postion);
                int dataID = bean.getDataID();
                String des = bean.getDataDes();
                switch (type) {
                    case TYPE_OF_TITLE:
                        projMapBean.setiTitle(dataID);
                        upTitle.setText(des);
                        break;
                    case TYPE_OF_TITLE_LEVEL:
                        projMapBean.setiTitleLevel(dataID);
                        upTitleLevel.setText(des);
                        break;
                    case TYPE_OF_DEPARTMENT:
                        projMapBean.setiDepartMent(dataID);
                        upDepartment.setText(des);
                        break;
                    case TYPE_OF_RELATION_LEVEL:
                        projMapBean.setiRelationLevel(dataID);
                        upRelationLevel.setText(des);
                        break;
                }
                dialog.dismiss();
            }
        });
        dialog.setContentView(chooseLayout);
        dialog.show();
    }

    /**
     * Name and cellphone are stored as typed, while phone and fax pass through getValue. The
     * server call starts only if vadiateNecess accepts the collected values.
     */
    @Click(R.id.update_btn_confirm)
    void updateSaleProjMap() {
        projMapBean.setsName(upNameEt.getText().toString());
        projMapBean.setsTelNum(upCellphoneEt.getText().toString());
        String tel = upPhoneEt.getText().toString();
        projMapBean.setsPhoneNum(getValue(tel));
        String fax = upFaxEt.getText().toString();
        projMapBean.setsFax(getValue(fax));
        if (vadiateNecess()) {
            UpdateSaleProjMapToserver();
        }
    }

    /**
     * Empty content leaves the field's existing text. Otherwise the cursor is moved to the end of
     * the inserted text.
     */
    private void setEtContent(EditText editText, String content) {
        if (!TextUtils.isEmpty(content)) {
            editText.setText(content);
            editText.setSelection(content.length());
        }
    }

    private void setTvContent(TextView textView, String content) {
        if (!TextUtils.isEmpty(content)) {
            textView.setText(content);
        }
    }

    /**
     * Posts projMapBean as JSON under the PROJ_MAP code for buildingID. renderResult runs only
     * when commonDealWithNetData accepts the response.
     */
    @Background
    void UpdateSaleProjMapToserver() {
        libShowLoadingProgress();
        DevUtil.v("dev", "buildingID-->" + buildingID + ",sDataKey--->" + JsonUtil.toJSONString(projMapBean));
        BaseApiEntity result = FangjiaAssistantApi.getInstance(mContext).updateSaleProgress(userInfo, SaleProgressType.PROJ_MAP.getCode(), buildingID, JsonUtil.toJSONString(projMapBean));
        if (mContext.commonDealWithNetData(result)) {
            renderResult();
        }
        libCloseLoadingProgress();
    }

    /**
     * Type 1 is the value VisitCtrFragment.onEvent reacts to by reloading its list, before this
     * screen's activity closes.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void renderResult() {
        EventBus.getDefault().post(new RefreashEvent(1));
        mContext.libShowToast("更新销售状态成功！");
        mContext.finish();
    }

    /**
     * Checks run in order and stop at the first failure: name first, then all four codes at zero
     * or above, then cellphone. For example, a filled name with department -1 shows the toast,
     * leaves the cellphone unchecked and returns false.
     */
    private boolean vadiateNecess() {
        boolean result = false;
        String cellphone = projMapBean.getsTelNum();
        String name = projMapBean.getsName();
        int titleID = projMapBean.getiTitle();
        int titleLevel = projMapBean.getiTitleLevel();
        int department = projMapBean.getiDepartMent();
        int relationLevel = projMapBean.getiRelationLevel();

        if (TextUtils.isEmpty(name)) {
            upNameEt.requestFocus();
            upNameEt.setError("姓名为必填项");
        } else if (titleID >= 0 && titleLevel >= 0 && department >= 0 && relationLevel >= 0) {
            if (!TextUtils.isEmpty(cellphone) && ValidateUtil.isPhoneNumber(cellphone)) {
                result = true;
            } else {
                upCellphoneEt.requestFocus();
                upCellphoneEt.setError("手机号为必填项,并确保填写合法的手机号码！");
            }
        } else {
            mContext.libShowToast("带*号都为必填项");
        }
        return result;
    }

    /**
     * Builds one DataChoose per department from its code and name, and preselects the code already
     * in projMapBean.
     */
    @Click(R.id.department_layout)
    void onClickDepartment() {
        if (canModify) {
            ArrayList<DataChoose> datas = new ArrayList<DataChoose>();
            for (DepartmentDict department : DepartmentDict.values()) {
                DataChoose bean = new DataChoose();
                bean.setDataDes(department.getName());
                bean.setDataID(department.getCode());
                datas.add(bean);
            }
            initDialog(datas, projMapBean.getiDepartMent(), TYPE_OF_DEPARTMENT);
        }
    }

    /**
     * Turns null as well as empty into "", since TextUtils.isEmpty treats both as empty.
     */
    private String getValue(String value) {
        return TextUtils.isEmpty(value) ? "" : value;
    }

    /**
     * Same list-building as the department picker, over TitleDict.
     */
    @Click(R.id.title_layout)
    void onClickTitle() {
        if (canModify) {
            ArrayList<DataChoose> datas = new ArrayList<DataChoose>();
            for (TitleDict title : TitleDict.values()) {
                DataChoose bean = new DataChoose();
                bean.setDataDes(title.getName());
                bean.setDataID(title.getCode());
                datas.add(bean);
            }
            initDialog(datas, projMapBean.getiTitle(), TYPE_OF_TITLE);
        }
    }

    /**
     * Same list-building as the department picker, over TitleLevelDict.
     */
    @Click(R.id.title_level_layout)
    void onClickTitleLevel() {
        if (canModify) {
            ArrayList<DataChoose> datas = new ArrayList<DataChoose>();
            for (TitleLevelDict titleLevel : TitleLevelDict.values()) {
                DataChoose bean = new DataChoose();
                bean.setDataDes(titleLevel.getName());
                bean.setDataID(titleLevel.getCode());
                datas.add(bean);
            }
            initDialog(datas, projMapBean.getiTitleLevel(), TYPE_OF_TITLE_LEVEL);
        }
    }

    /**
     * Same list-building as the department picker, over RelationLevelDict.
     */
    @Click(R.id.relationlevel_layout)
    void onClickRelationLevel() {
        if (canModify) {
            ArrayList<DataChoose> datas = new ArrayList<DataChoose>();
            for (RelationLevelDict relationLevel : RelationLevelDict.values()) {
                DataChoose bean = new DataChoose();
                bean.setDataDes(relationLevel.getName());
                bean.setDataID(relationLevel.getCode());
                datas.add(bean);
            }
            initDialog(datas, projMapBean.getiRelationLevel(), TYPE_OF_RELATION_LEVEL);
        }
    }
    /**
     * Opens the base fragment's picture options only when editing is allowed.
     */
    @Click(R.id.upadte_btn_card_layout)
    void onClickCard(){
        if (canModify){
            showChoosePicOptions();
        }
    }
    /**
     * On a null upload result the image key is cleared rather than left at its earlier value, and
     * a retry toast is shown. The key is set only when the upload finishes, so confirming earlier
     * sends whatever key was there before.
     */
    @Background
    void uploadImage(File file) {
        libShowLoadingProgress();
        UploadResult uploadResult = FangjiaAssistantUCApi.getInstance(mContext).UploadFileToServer(file, "files", null);
        if (uploadResult != null) {
            DevUtil.v("dev",uploadResult.toString());
            projMapBean.setsImageKey(uploadResult.getsFile());
        } else {
            projMapBean.setsImageKey("");
            mContext.libShowToast("上传名片失败，请重试！");
        }
        libCloseLoadingProgress();
    }
    /**
     * Shows the cropped local file at once and marks a card as present for the delete icon. The
     * loader's entry for this file is dropped before loading it. The upload that sets the server
     * key then starts in the background.
     */
    @Override
    protected void afterCrop(File file) {
        super.afterCrop(file);
        String filePath = file.getAbsolutePath();
        DevUtil.e("dev", "filePath --->" + filePath);
        urlPath = filePath;
        checkDelIcon();
        ImageLoader.getInstance(mContext).remove(file);
        ImageLoader.getInstance(mContext).loadImage(cardImg,filePath, R.drawable.card_default);
        uploadImage(file);
    }

    /**
     * The delete icon is visible only when a card path exists and editing is allowed.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void checkDelIcon() {
        if (!TextUtils.isEmpty(urlPath) && canModify) {
            cardDel.setVisibility(View.VISIBLE);
        } else {
            cardDel.setVisibility(View.GONE);
        }
    }
    /**
     * Clearing both the path and the key means the next update sends an empty image key. Loading
     * "" resets the view with the card_default drawable.
     */
    @Click(R.id.card_del)
    void onClickDelCard() {
        urlPath = "";
        projMapBean.setsImageKey("");
        checkDelIcon();
        ImageLoader.getInstance(mContext).loadImage(cardImg, urlPath, R.drawable.card_default);
    }

    /**
     * Each picked picture goes to crop with 200 and 150 instead of being uploaded directly.
     * Uploading starts from afterCrop.
     */
    @Override
    protected void afterPickPic(File pic) {
        super.afterPickPic(pic);
        crop(pic, 200, 150);
    }
}
