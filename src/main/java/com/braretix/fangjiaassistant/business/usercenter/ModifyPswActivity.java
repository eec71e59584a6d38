/*
 * Change-password screen: the user enters the old password and a new one twice. Only the new pair
 * is checked on the device, then modifyPswRequest sends the old password, the new one and the
 * current userInfo on a background task. A valid user returned by the server replaces the stored
 * login through UserManager before the screen closes; onDestroy cancels the task by id.
 */
package com.braretix.fangjiaassistant.business.usercenter;

import android.widget.EditText;
import android.widget.TextView;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.BaseProjectActivity;
import com.braretix.fangjiaassistant.business.usercenter.utils.UserManager;
import com.braretix.library.api.FangjiaAssistantUCApi;
import com.braretix.library.api.entity.fangjiaassistant.usercenter.UserInfo;
import com.braretix.library.api.entity.fangjiaassistant.usercenter.UserInfoEntity;
import com.melbetor.library.util.UIUtil;
import com.melbetor.library.util.ValidateUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;

@EActivity(R.layout.activity_modify_psw)
public class ModifyPswActivity extends BaseProjectActivity {

    /**
     * Reuses the reset screen's view ids: the field with id forget_psw_edit_account holds the old
     * password here.
     */
    @ViewById(R.id.forget_psw_edit_account)
    EditText mEtOldPsw;

    @ViewById(R.id.forget_psw_edit_password)
    EditText mEtPassword;

    @ViewById(R.id.forget_psw_edit_password_confirm)
    EditText mEtPasswordConfirm;

    @ViewById(R.id.forget_psw_label_account)
    TextView mOldPswLabel;

    @ViewById(R.id.forget_psw_label_password)
    TextView mPwdLabel;

    @ViewById(R.id.forget_psw_label_password_confirm)
    TextView mPwdLabelConfirm;

    @AfterViews
    void init(){
        initTitle(R.string.m_pwd_title);

        // The confirm label is the widest, so its measured width is copied to the other two labels
        // to align the inputs.
        UIUtil.measureView(mPwdLabelConfirm);
        int width = mPwdLabelConfirm.getMeasuredWidth();
        mOldPswLabel.setWidth(width);
        mPwdLabel.setWidth(width);
    }

    @Click(R.id.forget_psw_btn_resovle)
    void onClickModifyPsw(){
        toggleSoftInput(mEtOldPsw);
        String password = mEtPassword.getText().toString();
        String password2 = mEtPasswordConfirm.getText().toString();
        String oldpsw = mEtOldPsw.getText().toString();
        // Only the new password pair is validated; the old password is sent as typed, even when
        // empty.
        if( validatePassword(password, password2)){
            modifyPswRequest(oldpsw, password);
        }
    }

    @Background(id = "modifyPswRequest")
    void modifyPswRequest(String oldpsw, String password){
        libShowLoadingProgress();
        // userInfo here is the inherited field holding the current user, read before the local
        // variable of the same name is declared below.
        UserInfoEntity mEntity =  FangjiaAssistantUCApi.getInstance(mContext).modifyPsw(oldpsw,
                password, userInfo);
        libCloseLoadingProgress();
        if(commonDealWithNetData(mEntity)){
            UserInfo userInfo = mEntity.getData();
            // The returned user must pass checkUserInfo before it replaces the stored login;
            // otherwise the screen stays open with a failure toast.
            if(checkUserInfo(userInfo)){
                UserManager.getInstance().login(app, userInfo);
                libShowToast(R.string.pwd_m_success);
                onUiFinish();
            } else {
                libShowToast("修改密码失败，请重试！");
            }

        }
    }

    @Override
    protected void onDestroy() {
        BackgroundExecutor.cancelAll("modifyPswRequest", true);
        super.onDestroy();
    }

    private boolean validatePassword(String password,String pwd2){
        boolean result = false;
             // A mismatch is reported first; a matching pair must then be letters or digits only
             // and at least 6 long, so "abc12" fails and "abc123" passes if isNumberOrLetter
             // accepts it.
             if(!password.equals(pwd2)){
                mEtPassword.setError(getString(R.string.pwd_m_pwd_not_same));
                mEtPassword.requestFocus();
            } else if(!ValidateUtil.isNumberOrLetter(password) || password.length()<6) {
                 mEtPassword.setError(getString(R.string.pwd_m_new_hint));
                 mEtPassword.requestFocus();
             } else {
                 result = true;
             }

        return result;
    }
}
