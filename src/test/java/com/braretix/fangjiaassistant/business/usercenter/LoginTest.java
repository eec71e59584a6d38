/*
 * Drives the login screen end to end under Robolectric. Each test reaches LoginActivity_ through
 * the loading screen, fills the account and password fields and taps the submit button. It then
 * checks the latest toast, the UserInfo row in the app database, a shared preference and the next
 * started activity. openLogin must run first, because submit, storedUser and nextStarted all act
 * on the activity or database state that it sets up.
 */
package com.braretix.fangjiaassistant.business.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.braretix.fangjiaassistant.AppTestBase;
import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.business.LoadingActivity_;
import com.braretix.fangjiaassistant.business.ManageMainActivity_;
import com.braretix.library.api.entity.fangjiaassistant.usercenter.UserInfo;
import com.melbetor.library.helper.SharedPreferencesHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * 登录：补全账号后缀、本地校验、用户存库、管理员子角色保存；密码错误被拒；忘记密码入口
 */
public class LoginTest extends AppTestBase {

    /**
     * Skips the guide so the loading screen routes to login. After a 1200 ms idle, the loading
     * screen's next intent must name LoginActivity_, and that same intent starts the returned
     * activity, so any extras it carries reach the login screen.
     */
    private LoginActivity_ openLogin() {
        skipGuide();
        LoadingActivity_ loading = start(LoadingActivity_.class);
        idle(1200);
        Intent next = nextStarted(loading);
        assertEquals(LoginActivity_.class.getName(), next.getComponent().getClassName());
        return start(LoginActivity_.class, next);
    }

    /**
     * Both fields are written before the click, then a 1500 ms idle lets the login request and its
     * UI callbacks finish before the caller asserts.
     */
    private void submit(LoginActivity_ login, String account, String password) {
        ((EditText) login.findViewById(R.id.login_edit_account)).setText(account);
        ((EditText) login.findViewById(R.id.login_edit_password)).setText(password);
        login.findViewById(R.id.login_btn_resovle).performClick();
        idle(1500);
    }

    /**
     * Reads back the first UserInfo row the login saved; the refused-login test expects null here
     * when nothing was stored.
     */
    private UserInfo storedUser() throws Exception {
        return app.getDb().findFirst(UserInfo.class);
    }

    @Test
    public void managerLogsInWithoutSuffixAndOpensManageMain() throws Exception {
        LoginActivity_ login = openLogin();
        submit(login, "jigou", PASSWORD);
        assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
        UserInfo stored = storedUser();
        // "jigou" was typed without a domain, so this stored account shows that the suffix was
        // appended before the login went out.
        assertEquals("jigou@corp.example", stored.getsAccount());
        assertTrue(stored.getsToken().length() > 0);
        // The login saved child role 3 for this manager; the 0 passed in is only the fallback when
        // the key was never written.
        assertEquals(3, SharedPreferencesHelper.getInstance(app).getInteger("manage_child_role_key", 0));
        assertEquals(ManageMainActivity_.class.getName(), nextStarted(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        LoginActivity_ login = openLogin();
        submit(login, "fenxi@corp.example", "654321");
        assertEquals("账号或密码错误[1001]", ShadowToast.getTextOfLatestToast());
        // A refused login must leave no user in the database and start no screen.
        assertNull(storedUser());
        assertNull(nextStarted(login));
    }

    @Test
    public void invalidAccountOrEmptyPasswordStopsTheForm() {
        LoginActivity_ login = openLogin();
        EditText account = (EditText) login.findViewById(R.id.login_edit_account);
        EditText password = (EditText) login.findViewById(R.id.login_edit_password);
        // "no one" fails the local account check, so the error lands on the account field and no
        // request is made.
        submit(login, "no one", PASSWORD);
        assertEquals(login.getString(R.string.login_account_error), String.valueOf(account.getError()));
        submit(login, "fenxi", "");
        assertEquals(login.getString(R.string.login_pwd_error), String.valueOf(password.getError()));
        // Neither failure reached the server, so no toast was shown at all.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(login));
    }

    @Test
    public void forgetPasswordLinkCarriesTheAccount() {
        LoginActivity_ login = openLogin();
        ((EditText) login.findViewById(R.id.login_edit_account)).setText("fenxi");
        // The forget link must pass the typed account along; starting ForgetPswActivity_ with that
        // intent shows it prefilled.
        login.findViewById(R.id.login_btn_forget_psw).performClick();
        Intent next = nextStarted(login);
        assertEquals(ForgetPswActivity_.class.getName(), next.getComponent().getClassName());
        ForgetPswActivity_ forget = start(ForgetPswActivity_.class, next);
        assertEquals("fenxi", ((EditText) forget.findViewById(R.id.forget_psw_edit_account)).getText().toString());
    }
}
