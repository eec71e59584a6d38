/*
 * Exercises the change-password screen reached from the business main screen's "my" tab.
 * openFromMyTab logs in as a seeded user, switches tabs, taps the modify row and starts
 * ModifyPswActivity_ with the intent that tap produced; submit fills the old, new and confirm
 * fields and presses the button. The success test changes the password through the UI, then sets
 * PASSWORD back through the API so that later logins with PASSWORD still work. The failure test
 * ends by proving that the server still accepts PASSWORD.
 */
package com.braretix.fangjiaassistant.business.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.braretix.fangjiaassistant.AppTestBase;
import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.business.BusinessMainActivity_;
import com.braretix.fangjiaassistant.business.usercenter.utils.UserManager;
import com.braretix.library.api.FangjiaAssistantUCApi;
import com.braretix.library.api.entity.fangjiaassistant.usercenter.UserInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * 修改密码：从「我的」进入，校验新密码，服务端返回的用户替换存下的用户；原密码错误被拒
 */
public class ModifyPswTest extends AppTestBase {

    private ModifyPswActivity_ openFromMyTab() {
        loginAs("xiaoshou2@corp.example");
        BusinessMainActivity_ main = start(BusinessMainActivity_.class);
        // 等项目列表的自动刷新结束
        idle(2000);
        main.findViewById(R.id.tab_2).performClick();
        idle(300);
        // The "my" tab fragment is found by its tag "TAB_MY"; its view holds the modify-password
        // row.
        Fragment my = main.getSupportFragmentManager().findFragmentByTag("TAB_MY");
        my.getView().findViewById(R.id.rl_modify_psw).performClick();
        Intent next = nextStarted(main);
        assertEquals(ModifyPswActivity_.class.getName(), next.getComponent().getClassName());
        return start(ModifyPswActivity_.class, next);
    }

    /**
     * The first field, despite its account id, holds the old password on this screen.
     */
    private void submit(ModifyPswActivity_ modify, String old, String password, String confirm) {
        ((EditText) modify.findViewById(R.id.forget_psw_edit_account)).setText(old);
        ((EditText) modify.findViewById(R.id.forget_psw_edit_password)).setText(password);
        ((EditText) modify.findViewById(R.id.forget_psw_edit_password_confirm)).setText(confirm);
        modify.findViewById(R.id.forget_psw_btn_resovle).performClick();
        // 1000 ms lets the request finish and the toast or finish() take effect before asserting.
        idle(1000);
    }

    @Test
    public void newPasswordIsSavedAndTheReturnedUserStored() throws Exception {
        ModifyPswActivity_ modify = openFromMyTab();
        UserInfo before = UserManager.getInstance().getUserInfo(app);
        submit(modify, PASSWORD, "abc123", "abc123");
        assertEquals(modify.getString(R.string.pwd_m_success), ShadowToast.getTextOfLatestToast());
        assertTrue(modify.isFinishing());
        UserInfo after = UserManager.getInstance().getUserInfo(app);
        // The stored user is a different object after the change, taken from the server response
        // rather than the one held before.
        assertNotSame(before, after);
        assertEquals("xiaoshou2@corp.example", app.getDb().findFirst(UserInfo.class).getsAccount());
        FangjiaAssistantUCApi api = FangjiaAssistantUCApi.getInstance(app);
        // The new password now logs in on the server side, independent of the UI.
        assertTrue(api.loginToSever("xiaoshou2@corp.example", "abc123").isOk());
        // 改回种子密码
        assertTrue(api.modifyPsw("abc123", PASSWORD, after).isOk());
    }

    @Test
    public void wrongOldPasswordAndBadNewPasswordAreRefused() {
        ModifyPswActivity_ modify = openFromMyTab();
        EditText password = (EditText) modify.findViewById(R.id.forget_psw_edit_password);
        // "abc12" differs from "abc123", so the mismatch error goes on the new-password field.
        submit(modify, PASSWORD, "abc123", "abc12");
        assertEquals(modify.getString(R.string.pwd_m_pwd_not_same), String.valueOf(password.getError()));
        // Clears the error so the next assertion sees only what the next submit sets.
        password.setError(null);
        // "abc-12" matches its confirmation but still fails the new-password rule, reported with
        // the hint text as the error.
        submit(modify, PASSWORD, "abc-12", "abc-12");
        assertEquals(modify.getString(R.string.pwd_m_new_hint), String.valueOf(password.getError()));
        // None of the local failures made a request, so no toast exists yet.
        assertNull(ShadowToast.getTextOfLatestToast());
        // Only this submit reaches the server, whose wrong-old-password message with code 1001
        // comes back as a toast while the screen stays open.
        submit(modify, "654321", "abc123", "abc123");
        assertEquals("原密码错误[1001]", ShadowToast.getTextOfLatestToast());
        assertFalse(modify.isFinishing());
        // The refused attempts left the seed password unchanged.
        assertTrue(FangjiaAssistantUCApi.getInstance(app).loginToSever("xiaoshou2@corp.example", PASSWORD).isOk());
    }
}
