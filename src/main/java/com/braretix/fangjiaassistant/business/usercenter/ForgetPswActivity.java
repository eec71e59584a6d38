/*
 * Password-reset screen: the user enters an account, asks for a captcha, then submits a new
 * password twice with the captcha. The account field is normalised by getAccount, which appends
 * the fixed domain suffix, and the captcha and reset requests run on background tasks whose ids
 * onDestroy cancels. The captcha result either shows the server's tip text or resets the timer
 * button and shows a failure toast. validateAccountAndPassword must pass before findPswRequest is
 * sent.
 */
package com.braretix.fangjiaassistant.business.usercenter;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.BaseProjectActivity;
import com.braretix.library.api.FangjiaAssistantUCApi;
import com.braretix.library.api.entity.BaseApiEntity;
import com.braretix.library.api.entity.fangjiaassistant.usercenter.CaptchaBean;
import com.braretix.library.api.entity.fangjiaassistant.usercenter.CaptchaEntity;
import com.melbetor.library.util.UIUtil;
import com.melbetor.library.util.ValidateUtil;
import com.melbetor.library.widget.TimerButton;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;

@EActivity(R.layout.activity_forget_psw)
public class ForgetPswActivity extends BaseProjectActivity{

    @ViewById(R.id.get_auth_code_btn)
    TimerButton mBtnGetAuthCode;

    @ViewById(R.id.forget_psw_edit_account)
    EditText mEtAccount;

    @ViewById(R.id.forget_psw_edit_password)
    EditText mEtPassword;

    @ViewById(R.id.forget_psw_edit_text_auth_code)
    EditText mEtAuthCode;

    @ViewById(R.id.forget_psw_edit_password_confirm)
    EditText mEtPasswordConfirm;

    @ViewById(R.id.forget_psw_label_password_confirm)
    TextView mPwdLabelConfirm;

    @ViewById(R.id.forget_psw_label_account)
    TextView mAccountLabel;

    @ViewById(R.id.forget_psw_label_password)
    TextView mPwdLabel;

    @ViewById(R.id.label_auth_code)
    TextView mAuthLabel;

    @ViewById(R.id.forget_psw_send_captcha_tip)
    TextView mSendCaptchaTip;

    /**
     * Optional account passed in by the caller; when present it prefills the account field.
     */
    @Extra
    String dataAccount;

    @AfterViews
    void init(){
        initTitle(R.string.pwd_m_title);

        // Measures the widest label, the password-confirm one, and gives the other three the same
        // width so the input fields line up.
        UIUtil.measureView(mPwdLabelConfirm);
        int width = mPwdLabelConfirm.getMeasuredWidth();
        mAccountLabel.setWidth(width);
        mPwdLabel.setWidth(width);
        mAuthLabel.setWidth(width);

        if(!TextUtils.isEmpty(dataAccount)){
            mEtAccount.setText(dataAccount);
            // Puts the cursor after the prefilled text, e.g. index 5 for "alice".
            mEtAccount.setSelection(dataAccount.length());
        }

        // setOnTimerListener's onClick is the only path that requests a captcha, so the request is
        // tied to the button's countdown.
        mBtnGetAuthCode.setNormalDisplay(R.string.lib_verification_code_get_again);
        mBtnGetAuthCode.setOnTimerListener(new TimerButton.OnTimerListener() {
            @Override
            public void onClick() {
                String account = getAccount();
                getFindPswAuthCode(account);
            }

            @Override
            public void onTiming(int remainTime) {

            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * The id lets onDestroy cancel a pending captcha request with BackgroundExecutor.cancelAll.
     */
    @Background(id = "get_forget_psw_authcode")
    void getFindPswAuthCode(String account){
        CaptchaEntity entity = FangjiaAssistantUCApi.getInstance(mContext).getAuthcode(account);
        if(commonDealWithNetData(entity)){
            CaptchaBean mCaptchaBean = entity.getData();
            showMobileTip(mCaptchaBean);
        } else {
            // On failure the countdown is stopped so the user can ask for a new code straight away
            // instead of waiting for the timer.
            resetTimer();
            libShowToast(getString(R.string.pwd_m_captcha_sent_fail));
        }
    }

    /**
     * REUSE runs the body at once when already on the UI thread and posts it otherwise; a null
     * bean or an empty tip leaves the previous tip text in place.
     */
    @UiThread(propagation= UiThread.Propagation.REUSE)
    void showMobileTip(CaptchaBean mCaptchaBean){
        if(mCaptchaBean !=null){
            String msgTip =mCaptchaBean.getsTipMsg();
            if(!TextUtils.isEmpty(msgTip)){
                mSendCaptchaTip.setText(msgTip);
            }
        }

    }

    @UiThread(propagation=UiThread.Propagation.REUSE)
    void resetTimer(){
        mBtnGetAuthCode.reset();
    }

    @Click(R.id.forget_psw_btn_resovle)
    void onClickFindPsw(){
        // Hides the keyboard before validating, so any error set on a field is not covered by it.
        toggleSoftInput(mEtAccount);
        String password = mEtPassword.getText().toString();
        String authCode = mEtAuthCode.getText().toString();
        String password2 = mEtPasswordConfirm.getText().toString();
        String account = getAccount();
        if( validateAccountAndPassword(account, password, authCode, password2)){
            findPswRequest(account,password, authCode);
        }
    }

    private String getAccount(){
        String account = mEtAccount.getText().toString();
        if(!account.endsWith("@corp.example")){
            account += "@corp.example";
        }
        return account;
    }

    @Background(id = "forget_psw")
    void findPswRequest(String account,String password, String authCode){
        // Progress is shown and closed around the blocking call on the background thread; the
        // finish and success toast follow only when commonDealWithNetData accepts the response.
        libShowLoadingProgress();
        BaseApiEntity mEntity =  FangjiaAssistantUCApi.getInstance(mContext).postFindPsw(account,
                authCode, password);
        libCloseLoadingProgress();
        if(commonDealWithNetData(mEntity)){
            libShowToast(R.string.pwd_m_success);
            onUiFinish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels both background tasks by id, with interruption, so neither can touch this
        // activity's views after it is destroyed.
        BackgroundExecutor.cancelAll("forget_psw", true);
        BackgroundExecutor.cancelAll("get_forget_psw_authcode", true);
        super.onDestroy();
    }

    /**
     * Checks run in order and stop at the first failure, which gets an error and focus: account
     * format and suffix, then a non-empty captcha, then the two passwords matching, then
     * ValidateUtil.pswValid.
     */
    private boolean validateAccountAndPassword(String name,String password, String authcode, String pwd2){
        boolean result = false;
        if(ValidateUtil.checkEmail(name) && name.endsWith("@corp.example")) {
            if(authcode==null || authcode.length() ==0){
                mEtAuthCode.setError(getString(R.string.pwd_m_captcha_hint));
                mEtAuthCode.requestFocus();
            } else {
                // The match is checked before strength, so a mismatched pair reports only the
                // mismatch even when both are also weak.
                if(!password.equals(pwd2)){
                    mEtPassword.setError(getString(R.string.pwd_m_pwd_not_same));
                    mEtPassword.requestFocus();
                } else {
                    if(ValidateUtil.pswValid(password)) {
                        result = true;
                    } else {
                        mEtPassword.setError(getString(R.string.pwd_m_new_hint));
                        mEtPassword.requestFocus();
                    }
                }
            }

        } else {
            mEtAccount.setError(getString(R.string.login_account_error));
            mEtAccount.requestFocus();
        }

        return result;
    }
}
