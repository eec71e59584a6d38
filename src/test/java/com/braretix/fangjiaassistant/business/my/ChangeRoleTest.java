/*
 * Drives the role-switch screen end to end under Robolectric. Each test logs in, starts the main
 * screen for its side, taps the "my" tab and its switch-role row, then starts the switch screen
 * from the intent that tap produced. The manager test switches to the business side through the
 * dialog's first option and checks the child role written to the local database. It then reopens
 * the screen from the business main screen and switches back, expecting the child role saved in
 * shared preferences to be restored. The business test checks that both rows only show a refusal
 * toast.
 */
package com.braretix.fangjiaassistant.business.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.braretix.fangjiaassistant.AppTestBase;
import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.business.BusinessMainActivity_;
import com.braretix.fangjiaassistant.business.ManageMainActivity_;
import com.braretix.library.api.entity.fangjiaassistant.usercenter.UserInfo;
import com.melbetor.library.helper.SharedPreferencesHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 切换角色：管理员切到业务（分析师/销售员）再切回保存的管理子角色；业务人员的两种拒绝
 */
public class ChangeRoleTest extends AppTestBase {

    /**
     * Main screen started by the latest openChangeRole call; it is replaced on every call, so the
     * finishing checks always look at the screen that launched the switch.
     */
    private FragmentActivity main;

    /** 从主界面的「我的」打开切换角色页 */
    private ChangeRoleActivity_ openChangeRole(Class<? extends FragmentActivity> mainClass, Intent intent) {
        main = start(mainClass, intent);
        idle(2000);
        // Manager and business main screens place the "my" tab and the switch row under different
        // ids, so the main-screen class picks both ids.
        boolean manage = mainClass == ManageMainActivity_.class;
        main.findViewById(manage ? R.id.tab_4 : R.id.tab_2).performClick();
        idle(1000);
        View my = main.getSupportFragmentManager().findFragmentByTag("TAB_MY").getView();
        my.findViewById(manage ? R.id.ll_switch_role : R.id.rl_switch_role).performClick();
        // The tap only records an intent; starting the switch screen from it keeps the launch
        // under the test's control.
        return start(ChangeRoleActivity_.class, nextStarted(main));
    }

    private int storedChildRole() throws Exception {
        // Reads the child role from the first UserInfo row in the app database, which is where the
        // switch screen stores the chosen role.
        return app.getDb().findFirst(UserInfo.class).getiChildRole();
    }

    @Test
    public void managerSwitchesToAnalystAndBack() throws Exception {
        loginAs("jigou@corp.example");
        // 登录页为管理员存下的子角色
        SharedPreferencesHelper.getInstance(app).putInteger("manage_child_role_key", 3);
        ChangeRoleActivity_ change = openChangeRole(ManageMainActivity_.class, new Intent(app, ManageMainActivity_.class));
        assertEquals(View.VISIBLE, change.findViewById(R.id.tv_lable_manage).getVisibility());
        change.findViewById(R.id.rl_business_item).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView options = (ListView) dialog.findViewById(R.id.choose_list_view);
        options.performItemClick(options.getAdapter().getView(0, null, options), 0, 0);
        // Picking the first option stores child role 1, replacing the 3 saved before.
        assertEquals(1, storedChildRole());
        assertTrue(main.isFinishing() && change.isFinishing());
        Intent business = nextStarted(change);
        assertEquals(BusinessMainActivity_.class.getName(), business.getComponent().getClassName());

        // Starts the business main screen from the intent the switch emitted, so it runs with
        // whatever extras the app passed.
        change = openChangeRole(BusinessMainActivity_.class, business);
        assertEquals(View.VISIBLE, change.findViewById(R.id.tv_lable_business).getVisibility());
        change.findViewById(R.id.rl_manage_item).performClick();
        // The 3 put into shared preferences at the start comes back once the user switches to
        // manager again.
        assertEquals(3, storedChildRole());
        assertTrue(main.isFinishing() && change.isFinishing());
        assertEquals(ManageMainActivity_.class.getName(), nextStarted(change).getComponent().getClassName());
    }

    @Test
    public void businessUserCannotSwitch() throws Exception {
        loginAs("fenxi@corp.example");
        ChangeRoleActivity_ change = openChangeRole(BusinessMainActivity_.class, new Intent(app, BusinessMainActivity_.class));
        change.findViewById(R.id.rl_business_item).performClick();
        idle(100);
        assertEquals("您已经是业务人员", ShadowToast.getTextOfLatestToast());
        change.findViewById(R.id.rl_manage_item).performClick();
        idle(100);
        assertEquals("您没有权限切换至管理员", ShadowToast.getTextOfLatestToast());
        // Both refusals leave navigation untouched, and the stored child role stays at 1.
        assertNull(nextStarted(change));
        assertEquals(1, storedChildRole());
    }
}
