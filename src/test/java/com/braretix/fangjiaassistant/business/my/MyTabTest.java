/*
 * Exercises the "my" tab for business and manager users. openMy starts the right main screen,
 * waits for the project list's automatic refresh, switches to the tab and returns the tab
 * fragment's view. The tests check the profile header, including the fallback to the role name
 * when the title is empty. They also cover logout, which clears the saved city and the stored
 * user, and the settings screen's version and update check. The last test checks that a long press
 * opens a dialog only once the app reports a debuggable build.
 */
package com.braretix.fangjiaassistant.business.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braretix.fangjiaassistant.AppTestBase;
import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.business.BusinessMainActivity_;
import com.braretix.fangjiaassistant.business.ManageMainActivity_;
import com.braretix.fangjiaassistant.business.setting.SettingActivity_;
import com.braretix.fangjiaassistant.business.usercenter.LoginActivity_;
import com.braretix.fangjiaassistant.business.usercenter.utils.UserManager;
import com.braretix.library.api.FangjiaAssistantUCApi;
import com.braretix.library.api.entity.fangjiaassistant.usercenter.UserInfo;
import com.melbetor.library.helper.SharedPreferencesHelper;
import com.melbetor.library.util.DevUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 「我的」：资料（头像、姓名-头衔及角色兜底）、注销、设置（版本、检查更新）、非正式环境长按进后门
 */
public class MyTabTest extends AppTestBase {

    /**
     * Main screen from the latest openMy call, kept so the logout test can read its next started
     * intent and finishing state.
     */
    private FragmentActivity main;

    /** 打开用户所在的主界面，切到「我的」，返回它的视图 */
    private View openMy(boolean manage) {
        // The two main screens use different tab ids for "my", so the flag picks both the class
        // and the tab id.
        Class<? extends FragmentActivity> cls = manage ? ManageMainActivity_.class : BusinessMainActivity_.class;
        main = start(cls);
        // 等项目列表的自动刷新结束
        idle(2000);
        main.findViewById(manage ? R.id.tab_4 : R.id.tab_2).performClick();
        idle(1000);
        return main.getSupportFragmentManager().findFragmentByTag("TAB_MY").getView();
    }

    /**
     * Reads the combined name-title label that the assertions compare against the expected
     * "name-title" strings.
     */
    private String nameTitle(View my) {
        return ((TextView) my.findViewById(R.id.tv_name_title)).getText().toString();
    }

    /**
     * Logging in again with an empty title overwrites the stored user, so the tab has to fall back
     * to the role text.
     */
    private void clearTitle(UserInfo user) {
        user.setsTitle("");
        UserManager.getInstance().login(app, user);
    }

    @Test
    public void profileShowsAvatarNameAndTitle() {
        loginAs("xiaoshou@corp.example");
        View my = openMy(false);
        assertEquals("张伟-业务销售", nameTitle(my));
        // 服务端的头像图是 32x24，默认头像是 48x48
        BitmapDrawable avatar = (BitmapDrawable) ((ImageView) my.findViewById(R.id.iv_user_img)).getDrawable();
        // A height of 24 shows that the server's 32x24 image replaced the 48x48 default.
        assertEquals(24, avatar.getBitmap().getHeight());
    }

    @Test
    public void emptyTitleFallsBackToTheRole() {
        clearTitle(loginAs("fenxi@corp.example"));
        assertEquals("李明-项目分析师", nameTitle(openMy(false)));
        clearTitle(loginAs("pingfen@corp.example"));
        assertEquals("孙丽-总部管理员", nameTitle(openMy(true)));
    }

    @Test
    public void logoutFromEitherTabClearsCityAndUserAndOpensLogin() throws Exception {
        for (String account : new String[]{"xiaoshou@corp.example", "zongbu@corp.example"}) {
            // The account prefix decides which main screen and which logout control the loop
            // iteration uses.
            boolean manage = account.startsWith("zongbu");
            UserInfo user = loginAs(account);
            // 选城市页存下的当前城市
            SharedPreferencesHelper.getInstance(app).putString("city_data_key", "{\"iCityID\":13}");
            View my = openMy(manage);
            my.findViewById(manage ? R.id.ll_user_logout : R.id.btn_user_logout).performClick();
            idle(1000);
            // Logout resets the saved city to the default empty string, deletes the UserInfo row,
            // opens the login screen and finishes the main screen.
            assertEquals("", SharedPreferencesHelper.getInstance(app).getString("city_data_key", ""));
            assertNull(app.getDb().findFirst(UserInfo.class));
            assertEquals(LoginActivity_.class.getName(), nextStarted(main).getComponent().getClassName());
            assertTrue(main.isFinishing());
            // Asks the server about the logged-out user with that user's old data; the test
            // expects code 20000.
            assertEquals(20000, FangjiaAssistantUCApi.getInstance(app).getUserInfo(user).getCode());
            // 让这次的 token 失效广播在下一次登录前送达
            idle(100);
        }
    }

    @Test
    public void settingsShowVersionAndFindNoUpdate() {
        loginAs("jigou@corp.example");
        openMy(true).findViewById(R.id.ll_app_seeting).performClick();
        SettingActivity_ setting = start(SettingActivity_.class, nextStarted(main));
        // The settings screen shows the version name as the literal "1.3.0".
        assertEquals("1.3.0", ((TextView) setting.findViewById(R.id.verion_name)).getText().toString());
        setting.findViewById(R.id.llyt_check_version_update).performClick();
        idle(300);
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void longPressOpensTheBackdoorOutsideReleaseOnly() {
        loginAs("fenxi@corp.example");
        View version = openMy(false).findViewById(R.id.tv_app_version_title);
        version.performLongClick();
        // Before the flag changes, the long press opens no alert dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // 可调试的包不是正式环境
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        // DevUtil is initialized again after the flag is set; the second long press then shows a
        // dialog.
        DevUtil.initialize(app);
        version.performLongClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        loginAs("jigou@corp.example");
        // The manager tab uses a different view for the long press. The check that the dialog is a
        // new instance rules out reading the earlier one.
        openMy(true).findViewById(R.id.tv_modify_psw_tag).performLongClick();
        AlertDialog manageDialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(manageDialog != dialog && manageDialog.isShowing());
    }
}
