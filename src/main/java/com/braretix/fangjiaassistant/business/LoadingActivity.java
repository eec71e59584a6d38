/*
 * Splash screen that waits one second, sends the user to the guide, the login screen or the main
 * screen, and then finishes itself. The guide opens on first launch or when the stored version
 * code differs from the installed one. Otherwise, a user accepted by checkUserInfo goes to the
 * main screen while a background call refreshes their data, and anyone else goes to login.
 */
package com.braretix.fangjiaassistant.business;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.BaseProjectActivity;
import com.braretix.fangjiaassistant.constant.DataKey;
import com.braretix.fangjiaassistant.business.guide.GuideActivity_;
import com.braretix.fangjiaassistant.business.usercenter.LoginActivity_;
import com.braretix.fangjiaassistant.business.usercenter.utils.UserManager;
import com.braretix.library.api.FangjiaAssistantUCApi;
import com.braretix.library.api.entity.fangjiaassistant.usercenter.UserInfo;
import com.braretix.library.api.entity.fangjiaassistant.usercenter.UserInfoEntity;
import com.melbetor.library.helper.SharedPreferencesHelper;
import com.melbetor.library.util.DevUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;

@EActivity(R.layout.activity_loading)
public class LoadingActivity extends BaseProjectActivity {


    @AfterViews
    void init() {
        appStart();
    }

    @UiThread(delay = 1000)
    void appStart() {
        // IS_FIRST_SHOW defaults to true, so an install with no stored flag opens the guide.
        if (SharedPreferencesHelper.getInstance(mContext).getBoolean(DataKey.IS_FIRST_SHOW, true)) {
            GuideActivity_.intent(this).start();
        } else {
            int curVersionCode = DevUtil.getAppVersionCode(mContext);
            // The default of -100 cannot equal a valid, positive version code, so a missing entry
            // also leads to the guide.
            int preVersionCode = SharedPreferencesHelper.getInstance(mContext).getInteger(DataKey.VERSION_CODE, -100);
            if (curVersionCode == preVersionCode) {// 正常流程
                if (checkUserInfo(userInfo)) {
                    jumpToMain(userInfo);
                    // Started after jumpToMain; it runs on a background thread and keeps going
                    // after this activity finishes.
                    updateUserInfo(userInfo);// 用户信息刷新
                } else {
                    LoginActivity_.intent(this).start();
                }
            } else {
                GuideActivity_.intent(this).start();
            }
        }
        // Runs on every branch, so the splash screen is not left on the back stack.
        finish();
    }


    /**
     * 更新用户信息。
     */
    @Background
    void updateUserInfo(UserInfo userInfo) {
        UserInfoEntity userInfoEntity = FangjiaAssistantUCApi.getInstance(mContext).getUserInfo(userInfo);
        // The response is used only when commonDealWithNetData returns true for it; false is
        // passed through as its second argument.
        boolean judgeNoShowToast = commonDealWithNetData(userInfoEntity, false);
        if (judgeNoShowToast) {
            UserInfo info = userInfoEntity.getData();
            // The refreshed info must be non-null and pass the same checkUserInfo test before it
            // is stored through UserManager.
            if (info != null && checkUserInfo(info))
                UserManager.getInstance().updateUserNecessInfo(app, info);
        }
    }
}
