/*
 * Login screen: the typed account is normalised to the fixed domain suffix, checked together with
 * a non-empty password, and sent to the server on a background task. A successful response that
 * carries user data is stored through UserManager; for a manager role the child role is also saved
 * to shared preferences before jumpToMain. The forgot-password button opens ForgetPswActivity with
 * the raw account text, and onDestroy cancels the login task.
 */
package com.braretix.fangjiaassistant.business.usercenter;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.BaseProjectActivity;
import com.braretix.fangjiaassistant.business.usercenter.utils.UserManager;
import com.braretix.fangjiaassistant.constant.DataKey;
import com.braretix.fangjiaassistant.util.iconfont.FangjiaAssistantIcon;
import com.braretix.library.api.FangjiaAssistantUCApi;
import com.braretix.library.api.entity.fangjiaassistant.usercenter.UserInfo;
import com.braretix.library.api.entity.fangjiaassistant.usercenter.UserInfoEntity;
import com.melbetor.library.helper.SharedPreferencesHelper;
import com.melbetor.library.util.UIUtil;
import com.melbetor.library.util.ValidateUtil;
import com.melbetor.library.util.iconfont.IconfontUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;

@EActivity(R.layout.activity_login)
public class LoginActivity extends BaseProjectActivity {

    @ViewById(R.id.login_edit_account)
    EditText mEtAccount;

    @ViewById(R.id.login_edit_password)
    EditText mEtPassword;

    @ViewById(R.id.login_label_ic)
    TextView mAccountLabel;

    @ViewById(R.id.login_label_password_ic)
    TextView mPwdLabel;

    @AfterViews
    void init(){
        IconfontUtil.setIcon(this, mAccountLabel, FangjiaAssistantIcon.ACCOUNT_IC);
        IconfontUtil.setIcon(this, mPwdLabel, FangjiaAssistantIcon.PWD_IC);

        // Measures the account icon label and copies its width to the password label so both
        // inputs start at the same position.
        UIUtil.measureView(mAccountLabel);
        mPwdLabel.setWidth(mAccountLabel.getMeasuredWidth());
    }

    @Click(R.id.login_btn_resovle)
    void loginToSever(){
        toggleSoftInput(mEtAccount);
        String password = mEtPassword.getText().toString();
        String account = getAccount();
        if(validateAccountAndPassword(account, password)){
            loginToServer(account, password);
        }
    }

    private String getAccount(){
        String account = mEtAccount.getText().toString();
        if(!account.endsWith("@corp.example")){
            account += "@corp.example";
        }
        return account;
    }

    @Click(R.id.login_btn_forget_psw)
    void forgetPasswd(){
        String account = mEtAccount.getText().toString();
        // Passes the field text as typed, without the suffix; ForgetPswActivity appends it later.
        ForgetPswActivity_.intent(mContext).dataAccount(account).start();
    }

    /**
     * Runs off the UI thread under the id "login", which onDestroy uses to cancel it.
     */
    @Background(id = "login")
    void loginToServer(String account, String password){
        libShowLoadingProgress();
        UserInfoEntity mUserInfoEntity = FangjiaAssistantUCApi.getInstance(mContext).loginToSever(account, password);
        libCloseLoadingProgress();
        // A response accepted by commonDealWithNetData can still carry no data, so null is checked
        // separately and gets its own toast.
        if(commonDealWithNetData(mUserInfoEntity)){
            UserInfo info = mUserInfoEntity.getData();
            if(info==null){
                libShowToast("返回的用户信息出错！");
            } else {
                // The user is stored before the role check and the jump, so the next screen
                // already sees a logged-in user.
                UserManager.getInstance().login(app, info);

                // Only the manager role saves its child role; other roles leave any value saved
                // earlier in place.
                if(info.getiRole() == UserRole.MANAGE.roleType()){
                    SharedPreferencesHelper.getInstance(mContext).putInteger(
                            DataKey.MANAGE_CHILD_ROLE_KEY,info.getiChildRole());
                }
                libShowToast("登录成功！");
                jumpToMain(info);
            }
        }
    }

    @Override
    protected void onDestroy() {
        BackgroundExecutor.cancelAll("login", true);
        super.onDestroy();
    }

    private boolean validateAccountAndPassword(String email,String password){
        boolean result = false;
        if(ValidateUtil.checkEmail(email) && email.endsWith("@corp.example")) {
            if(TextUtils.isEmpty(password)){
                mEtPassword.setError(getString(R.string.login_pwd_error));
                mEtPassword.requestFocus();
            } else {
                result = true;
            }
        } else {
            mEtAccount.setError(getString(R.string.login_account_error));
            mEtAccount.requestFocus();
        }

        return result;
    }
}
