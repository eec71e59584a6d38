/*
 * Base activity for the app's screens. In onCreate it keeps itself as the shared context and loads
 * the stored user once. It offers title helpers for the shared title bar views and a common check
 * for API responses that shows toasts on failure. While it is in the foreground it listens for a
 * token-invalid broadcast, which logs the user out, finishes every activity and opens login.
 * jumpToMain sends a logged-in user to the main screen that matches their role and child role.
 */
package com.braretix.fangjiaassistant.base;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.braretix.fangjiaassistant.ProjectApp;
import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.business.BusinessMainActivity_;
import com.braretix.fangjiaassistant.business.ManageMainActivity_;
import com.braretix.fangjiaassistant.business.map.amap.utils.MapUtils;
import com.braretix.fangjiaassistant.business.usercenter.LoginActivity_;
import com.braretix.fangjiaassistant.business.usercenter.UserChildRole;
import com.braretix.fangjiaassistant.business.usercenter.UserRole;
import com.braretix.fangjiaassistant.business.usercenter.utils.UserManager;
import com.braretix.fangjiaassistant.util.iconfont.FangjiaAssistantIcon;
import com.braretix.library.api.constant.Keys;
import com.braretix.library.api.entity.BaseApiEntity;
import com.braretix.library.api.entity.fangjiaassistant.usercenter.UserInfo;
import com.braretix.library.base.BaseBusinessActivity;
import com.melbetor.library.base.depend.ActivityManager;
import com.melbetor.library.util.DevUtil;
import com.melbetor.library.util.NetworkUtil;
import com.melbetor.library.util.iconfont.IconfontUtil;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 项目中所有界面的基类，处理共通的操作
 */
@EActivity
public class BaseProjectActivity extends BaseBusinessActivity {

    /**
     * Set to this activity in onCreate, so helpers and subclasses can pass it wherever a Context
     * is needed.
     */
    public Context mContext;
    /**
     * Snapshot of the stored user, read once in onCreate and not refreshed by this class
     * afterwards.
     */
    public UserInfo userInfo;

    /**
     * 当前的经纬度
     */
    protected String mLat = null;
    protected String mLon = null;

    /**
     * Injected by AndroidAnnotations; onCreate passes it to UserManager to load the stored user.
     */
    @App
    protected ProjectApp app;

    /**
     * These views are bound only when the current layout contains the ids, so each may be null;
     * the title helpers check before use.
     */
    @ViewById(R.id.title_pagelabel_tv)
    public TextView tvPageLabel;
    @ViewById(R.id.title_back_tv)
    public TextView tvBack;
    @ViewById(R.id.right_tv)
    public TextView tvRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // A window feature must be requested before any content view is set, or the window throws;
        // here that happens ahead of the setContentView calls that subclasses make after
        // super.onCreate.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        userInfo = UserManager.getInstance().getUserInfo(app);
    }

    /**
     * Sets the title from a string resource and hides the back view; does nothing when the layout
     * has no page label.
     */
    public void displayPageTitle(int titleResId) {
        if (tvPageLabel != null) {
            tvBack.setVisibility(View.GONE);
            tvPageLabel.setText(titleResId);
        }
    }

    /**
     * Sets the title, then gives the back view its arrow icon while keeping it hidden, so a
     * subclass only has to make it visible.
     */
    public void initTitle(int titleResId) {
        displayPageTitle(titleResId);
        if (tvBack != null) {
            tvBack.setVisibility(View.GONE);
            IconfontUtil.setIcon(mContext, tvBack, FangjiaAssistantIcon.ARROW_BACK);
        }
    }

    public void displayPageTitle(String title) {
        if (tvPageLabel != null) {
            tvBack.setVisibility(View.GONE);
            tvPageLabel.setText(TextUtils.isEmpty(title) ? "" : title);
        }
    }

    /**
     * Same check with the failure toast always enabled.
     */
    public boolean commonDealWithNetData(BaseApiEntity mBaseApiEntity) {
        return commonDealWithNetData(mBaseApiEntity, true);
    }

    /**
     * Returns true only for a non-null entity whose isOk() is true. A non-OK entity toasts
     * "message[code]". A null entity toasts the data-error text with "[-1]" only when the network
     * is unavailable, so a null entity while online returns false without a toast.
     */
    public boolean commonDealWithNetData(BaseApiEntity mBaseApiEntity, boolean needTip) {
        boolean result = false;
        if (mBaseApiEntity != null) {
            if (mBaseApiEntity.isOk()) {
                result = true;
            } else {
                if (needTip) {
                    libShowToast(mBaseApiEntity.getMsg() + "[" + mBaseApiEntity.getCode() + "]");
                }
            }
        } else {
            if (!NetworkUtil.isNetworkAvailable(mContext)) {
                if (needTip) {
                    libShowToast(getString(R.string.api_data_error) + "[-1]");
                }
            }
        }
        return result;
    }

    /**
     * 关闭软键盘
     */
    public void toggleSoftInput(View view) {
        // Hides the keyboard for the window holding the given view, and only while the input
        // method is active; the view must not be null.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location updates through the MapUtils singleton whenever any screen based on this
        // class is destroyed.
        MapUtils.getInstance(mContext).closeLocation();
    }

    @Override
    protected void onResume() {
        // Registering in onResume and unregistering in onPause means only the foreground activity
        // reacts to the broadcast; the two calls must stay paired, because unregistering a
        // receiver that is not registered throws IllegalArgumentException.
        registerReceiver(receiverAction, filterTokenTimeOutAction);
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(receiverAction);
    }

    @Click(R.id.title_back_tv)
    public void backUpLevel() {
        finish();
    }

    /**
     * 针对token失效广播的监听
     */
    private ActionReceiver receiverAction = new ActionReceiver();

    /**
     * Matches only the token-invalid action.
     */
    private IntentFilter filterTokenTimeOutAction = new IntentFilter(Keys.TOKEN_INVALID_BROADCAST_KEY);

    private class ActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (Keys.TOKEN_INVALID_BROADCAST_KEY.equals(action)) {
                    // If the stored user no longer has both account and token, a logout has
                    // already run, so a repeated broadcast returns here without logging out,
                    // finishing or opening login again.
                    if (!checkUserInfo(UserManager.getInstance().getUserInfo(app))) {
                        return;
                    }

                    DevUtil.v("devlog", "token 失效拉---》》》》");
                    UserManager.getInstance().logout(app);
                    // Every activity is finished before login starts, so login becomes the only
                    // screen.
                    ActivityManager.getInstance().finishAllActivity();

                    jumpToLogin();
                }
            }
            // Reached for a null intent, for any other action, or after login has been launched;
            // in each case this activity finishes too.
            finish();
        }
    }

    /**
     * A user counts as logged in only when non-null with a non-empty account and token.
     */
    public boolean checkUserInfo(UserInfo userInfo) {
        return userInfo != null && !TextUtils.isEmpty(userInfo.getsAccount()) && !TextUtils.isEmpty(userInfo.getsToken());
    }

    /**
     * isDestroyed exists only from API 17, so it is consulted only after the version check; on
     * older devices only isFinishing counts.
     */
    @TargetApi(17)
    public boolean isActivityFinished(BaseProjectActivity activity) {
        return (DevUtil.hasJellyBean4_2() && activity.isDestroyed()) || activity.isFinishing();
    }

    /**
     * 跳转到主界面
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void jumpToMain(UserInfo userInfo) {
        // Runs directly when already on the UI thread, otherwise it is posted there. BUSINESS goes
        // to the business main screen. MANAGE with an analyst or sale-man child role also goes
        // there, and any other MANAGE child role goes to the manage main screen. Any other role
        // starts nothing, but onUiFinish still runs.
        if (!isActivityFinished(this) && checkUserInfo(userInfo)) {
            int iRole = userInfo.getiRole();
            if (iRole == UserRole.BUSINESS.roleType()) {
                BusinessMainActivity_.intent(mContext).start();
            } else if (iRole == UserRole.MANAGE.roleType()) {
                final int iChildRole = userInfo.getiChildRole();
                if (iChildRole == UserChildRole.ANALYST.roleType()
                        || iChildRole == UserChildRole.SALE_MAN.roleType()) {
                    BusinessMainActivity_.intent(mContext).start();
                } else {
                    ManageMainActivity_.intent(mContext).start();
                }
            }
            onUiFinish();
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void jumpToLogin() {
        // Starts login without finishing this activity; the receiver's finish call does that
        // afterwards.
        LoginActivity_.intent(this).start();
    }
}
