/*
 * Starts the loading screen under different stored states and reads which activity it launches. An
 * empty or old state leads to the guide, a skipped guide with no user leads to login, and each
 * account role leads to its own main screen. For the main screens it also starts the routed intent
 * and checks the first fragment and the one a tab click adds under TAB_MY. For the manager it also
 * checks that routing refreshed the stored name and city ids.
 */
package com.braretix.fangjiaassistant.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.braretix.fangjiaassistant.AppTestBase;
import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.business.buildinglist.fragment.BusinessProjectListFragment_;
import com.braretix.fangjiaassistant.business.buildinglist.fragment.ManageProjectListFragment_;
import com.braretix.fangjiaassistant.business.guide.GuideActivity_;
import com.braretix.fangjiaassistant.business.my.fragment.ManageMyFragment_;
import com.braretix.fangjiaassistant.business.usercenter.LoginActivity_;
import com.braretix.fangjiaassistant.business.usercenter.utils.UserManager;
import com.melbetor.library.helper.SharedPreferencesHelper;

import org.junit.Test;

/**
 * 启动页的分流：首次或新版本进引导，无有效用户进登录，按角色进两个主界面（带各自的标签页）
 */
public class LoadingRouteTest extends AppTestBase {

    private Intent route() {
        LoadingActivity_ loading = start(LoadingActivity_.class);
        // 1200 ms covers any delay or request before the loading screen moves on.
        idle(1200);
        assertTrue(loading.isFinishing());
        // nextStarted consumes the intent, so each call to route sees only its own launch.
        Intent next = nextStarted(loading);
        assertNotNull(next);
        return next;
    }

    @Test
    public void firstRunAndNewVersionOpenTheGuide() {
        // Nothing is stored yet, since setUpApp left fresh singletons, so the guide opens.
        assertEquals(GuideActivity_.class.getName(), route().getComponent().getClassName());
        loginAs("fenxi@corp.example");
        // Replaces the version code that loginAs stored with 1, so even a logged-in user is sent
        // to the guide when that differs from the app's code.
        SharedPreferencesHelper.getInstance(app).putInteger("vesionCode", 1);
        assertEquals(GuideActivity_.class.getName(), route().getComponent().getClassName());
    }

    @Test
    public void noValidUserOpensLogin() {
        // Only the guide flags are set and no user is stored.
        skipGuide();
        assertEquals(LoginActivity_.class.getName(), route().getComponent().getClassName());
    }

    @Test
    public void businessUserOpensBusinessMainWithItsTabs() {
        loginAs("xiaoshou@corp.example");
        Intent next = route();
        assertEquals(BusinessMainActivity_.class.getName(), next.getComponent().getClassName());
        // Starts the routed intent itself, so any extras the loading screen added reach the main
        // screen.
        BusinessMainActivity_ main = start(BusinessMainActivity_.class, next);
        Fragment current = main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
        assertTrue(String.valueOf(current), current instanceof BusinessProjectListFragment_);
        // This screen's tab_2 and the manage screen's tab_4 both lead to the fragment tagged
        // TAB_MY.
        main.findViewById(R.id.tab_2).performClick();
        idle(300);
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("TAB_MY"));
    }

    @Test
    public void managerOpensManageMainWithItsTabsAndRefreshesTheProfile() {
        loginAs("jigou@corp.example");
        // The local name and city ids are overwritten first, so the later asserts prove they were
        // replaced from the server ("12" becomes "12,13").
        UserManager.getInstance().getUserInfo(app).setsUserName("旧名字");
        UserManager.getInstance().getUserInfo(app).setsCityID("12");
        Intent next = route();
        assertEquals(ManageMainActivity_.class.getName(), next.getComponent().getClassName());
        // The extra wait lets the profile refresh finish after routing.
        idle(500);
        assertEquals("王强", UserManager.getInstance().getUserInfo(app).getsUserName());
        assertEquals("12,13", UserManager.getInstance().getUserInfo(app).getsCityID());
        ManageMainActivity_ main = start(ManageMainActivity_.class, next);
        Fragment current = main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
        assertTrue(String.valueOf(current), current instanceof ManageProjectListFragment_);
        main.findViewById(R.id.tab_4).performClick();
        idle(300);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("TAB_MY") instanceof ManageMyFragment_);
    }
}
