/*
 * Lets the signed-in user switch between the business side and the management side of the app.
 * init marks the current side from the child role. Tapping business shows a dialog, built once,
 * that offers analyst or salesman. Tapping manage restores a saved child role instead. Either path
 * writes the new child role into userInfo, logs the user in again through UserManager, closes this
 * screen and the other side's home screen, and starts the chosen home screen.
 */
package com.braretix.fangjiaassistant.business.my;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.BaseProjectActivity;
import com.braretix.fangjiaassistant.business.BusinessMainActivity_;
import com.braretix.fangjiaassistant.business.ManageMainActivity_;
import com.braretix.fangjiaassistant.business.usercenter.UserChildRole;
import com.braretix.fangjiaassistant.business.usercenter.UserRole;
import com.braretix.fangjiaassistant.business.usercenter.utils.UserManager;
import com.braretix.fangjiaassistant.constant.DataKey;
import com.braretix.fangjiaassistant.dialog.adapter.ChoosePicAdapter;
import com.braretix.fangjiaassistant.util.iconfont.FangjiaAssistantIcon;
import com.melbetor.library.base.depend.ActivityManager;
import com.melbetor.library.helper.SharedPreferencesHelper;
import com.melbetor.library.util.iconfont.IconfontUtil;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 切换角色
 */
@EActivity(R.layout.activity_change_role)
public class ChangeRoleActivity extends BaseProjectActivity {

    @ViewById(R.id.tv_lable_business)
    TextView tvBusinessStatus;

    @ViewById(R.id.tv_lable_manage)
    TextView tvManageStatus;

    private Dialog dialog;

    /**
     * 切换至业务人员
     */
    @Click(R.id.rl_business_item)
    void onClickBusiness() {
        // This check uses the main role (getiRole), while the check marks in init use the child
        // role. A user whose main role is BUSINESS only gets a toast here and never sees the
        // dialog.
        if (userInfo.getiRole() == UserRole.BUSINESS.roleType()) {
            libShowToast("您已经是业务人员");
        } else {
            //弹出对话框
            showRoleOptions();
        }
    }

    /**
     * 切换至管理人员
     */
    @Click(R.id.rl_manage_item)
    void onClickManage() {
        // The same main-role test decides who may reach management. Only users whose main role
        // differs from BUSINESS get past it.
        if (userInfo.getiRole() == UserRole.BUSINESS.roleType()) {
            libShowToast("您没有权限切换至管理员");
        } else {
            // When checkUserInfo fails, nothing is changed and only the failure toast is shown.
            if (checkUserInfo(userInfo)) {
                finish();
                // The child role comes from shared preferences under MANAGE_CHILD_ROLE_KEY. If the
                // key is missing, the value is 0.
                userInfo.setiChildRole(SharedPreferencesHelper.getInstance(mContext).getInteger(DataKey.MANAGE_CHILD_ROLE_KEY, 0));
                // The login call gets the updated userInfo, so the new child role is passed to
                // UserManager before the management home starts.
                UserManager.getInstance().login(app, userInfo);
                // Asks ActivityManager to finish the business home, so the business and management
                // homes are not both left open.
                ActivityManager.getInstance().finishActivity(BusinessMainActivity_.class);
                ManageMainActivity_.intent(mContext).start();
            } else {
                libShowToast("切换失败");
            }
        }
    }

    @AfterViews
    void init() {
        if (!checkUserInfo(userInfo))
            finish();
        initTitle(R.string.change_role_title);
        IconfontUtil.setIcon(mContext, tvBusinessStatus, FangjiaAssistantIcon.CHOOSE_IC);
        IconfontUtil.setIcon(mContext, tvManageStatus, FangjiaAssistantIcon.CHOOSE_IC);
        int roleType = userInfo.getiChildRole();
        if (roleType == UserChildRole.ANALYST.roleType() || roleType == UserChildRole.SALE_MAN.roleType()) {
            //业务人员勾选
            tvBusinessStatus.setVisibility(View.VISIBLE);
            tvManageStatus.setVisibility(View.GONE);
        } else {
            tvBusinessStatus.setVisibility(View.GONE);
            tvManageStatus.setVisibility(View.VISIBLE);
        }
    }

    void showRoleOptions() {
        // The dialog is built on first use and kept in the field, so later taps reuse the same
        // list and listener.
        if (dialog == null)
            dialog = initRoleDialog();
        dialog.show();
    }

    private Dialog initRoleDialog() {
        ArrayList<String> datas = new ArrayList<>();
        datas.add("切换至分析师");
        datas.add("切换至销售员");
        datas.add("取消");
        ChoosePicAdapter adapter = new ChoosePicAdapter(mContext, datas);

        View chooseLayout = LayoutInflater.from(mContext).inflate(R.layout.layout_choose_list, null);
        ListView listView = (ListView) chooseLayout.findViewById(R.id.choose_list_view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int postion, long l) {
                // Positions follow the order of datas: 0 is analyst and 1 is salesman. Position 2,
                // cancel, skips both branches and only dismisses.
                if (postion == 0) {
                    userInfo.setiChildRole(UserChildRole.ANALYST.roleType());
                    UserManager.getInstance().login(app, userInfo);
                    jumpToBusiness();
                } else if (postion == 1) {
                    userInfo.setiChildRole(UserChildRole.SALE_MAN.roleType());
                    UserManager.getInstance().login(app, userInfo);
                    jumpToBusiness();
                }
                // Here dialog means the field, because the local of the same name is declared
                // further down. showRoleOptions has already set the field before any row can be
                // clicked.
                dialog.dismiss();
            }
        });
        Dialog dialog = new Dialog(mContext, R.style.no_title_dialog);
        dialog.setContentView(chooseLayout);
        return dialog;
    }

    private void jumpToBusiness() {
        // This shared exit is used by both dialog choices. It finishes this screen, asks
        // ActivityManager to close the management home, then starts the business home.
        finish();
        ActivityManager.getInstance().finishActivity(ManageMainActivity_.class);
        BusinessMainActivity_.intent(mContext).start();
    }
}
