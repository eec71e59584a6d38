/*
 * Tests the forgot-password screen against the user-center server. The screen is started with the
 * account filled in. requestCode taps the code button and pulls the six-digit code out of the tip
 * text the screen shows, and submit fills code, password and confirmation, then taps the reset
 * button. The tests cover a full reset (undone afterwards through the API), an unknown account,
 * and each form check plus a wrong code.
 */
package com.braretix.fangjiaassistant.business.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.braretix.fangjiaassistant.AppTestBase;
import com.braretix.fangjiaassistant.R;
import com.braretix.library.api.FangjiaAssistantUCApi;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 找回密码：取验证码（倒计时按钮），用验证码和新密码重设；表单校验、错误验证码被拒
 */
public class ForgetPswTest extends AppTestBase {

    /**
     * Uses the generated intent builder to pass the account, which the screen shows in its account
     * field.
     */
    private ForgetPswActivity_ open(String account) {
        return start(ForgetPswActivity_.class,
                ForgetPswActivity_.intent(app).dataAccount(account).get());
    }

    private String requestCode(ForgetPswActivity_ forget) {
        forget.findViewById(R.id.get_auth_code_btn).performClick();
        idle(1000);
        String tip = ((TextView) forget.findViewById(R.id.forget_psw_send_captcha_tip)).getText().toString();
        // Takes the first run of six digits from the tip; the assertion message is the tip, so a
        // failure shows what the screen said.
        Matcher m = Pattern.compile("\\d{6}").matcher(tip);
        assertTrue(tip, m.find());
        return m.group();
    }

    private void submit(ForgetPswActivity_ forget, String code, String password, String confirm) {
        ((EditText) forget.findViewById(R.id.forget_psw_edit_text_auth_code)).setText(code);
        ((EditText) forget.findViewById(R.id.forget_psw_edit_password)).setText(password);
        ((EditText) forget.findViewById(R.id.forget_psw_edit_password_confirm)).setText(confirm);
        forget.findViewById(R.id.forget_psw_btn_resovle).performClick();
        // Waits for the server reply before the caller reads toasts or field errors.
        idle(1000);
    }

    @Test
    public void codeAndNewPasswordResetThePassword() {
        ForgetPswActivity_ forget = open("fenxi2");
        String code = requestCode(forget);
        // The button stays disabled while its countdown runs.
        assertFalse(forget.findViewById(R.id.get_auth_code_btn).isEnabled());
        submit(forget, code, "abc123", "abc123");
        assertEquals(forget.getString(R.string.pwd_m_success), ShadowToast.getTextOfLatestToast());
        assertTrue(forget.isFinishing());
        FangjiaAssistantUCApi api = FangjiaAssistantUCApi.getInstance(app);
        // After the reset the seeded password is refused and the new one is accepted.
        assertFalse(api.loginToSever("fenxi2@corp.example", PASSWORD).isOk());
        assertTrue(api.loginToSever("fenxi2@corp.example", "abc123").isOk());
        // 改回种子密码
        String again = api.getAuthcode("fenxi2@corp.example").getData().getsTipMsg().replaceAll(".*(\\d{6}).*", "$1");
        assertTrue(api.postFindPsw("fenxi2@corp.example", again, PASSWORD).isOk());
    }

    @Test
    public void unknownAccountGetsNoCodeAndTheTimerResets() {
        ForgetPswActivity_ forget = open("nobody");
        forget.findViewById(R.id.get_auth_code_btn).performClick();
        idle(1000);
        assertEquals(forget.getString(R.string.pwd_m_captcha_sent_fail), ShadowToast.getTextOfLatestToast());
        // A failed send re-enables the button instead of leaving it in countdown.
        assertTrue(forget.findViewById(R.id.get_auth_code_btn).isEnabled());
    }

    @Test
    public void formChecksAndWrongCodeStopTheReset() {
        ForgetPswActivity_ forget = open("fenxi2");
        EditText account = (EditText) forget.findViewById(R.id.forget_psw_edit_account);
        EditText code = (EditText) forget.findViewById(R.id.forget_psw_edit_text_auth_code);
        EditText password = (EditText) forget.findViewById(R.id.forget_psw_edit_password);
        submit(forget, "", "abc123", "abc123");
        assertEquals(forget.getString(R.string.pwd_m_captcha_hint), String.valueOf(code.getError()));
        submit(forget, "123456", "abc123", "abc124");
        // A mismatched confirmation sets the error on the password field. The error is cleared
        // next so that the following check's error is seen on its own.
        assertEquals(forget.getString(R.string.pwd_m_pwd_not_same), String.valueOf(password.getError()));
        password.setError(null);
        submit(forget, "123456", "ab1", "ab1");
        assertEquals(forget.getString(R.string.pwd_m_new_hint), String.valueOf(password.getError()));
        // None of these form errors reached the server, so no toast was shown.
        assertNull(ShadowToast.getTextOfLatestToast());
        account.setText("a b");
        submit(forget, "123456", "abc123", "abc123");
        // An account containing a space is rejected on the account field.
        assertEquals(forget.getString(R.string.login_account_error), String.valueOf(account.getError()));
        account.setText("fenxi2");
        String right = requestCode(forget);
        // Chooses a code that differs from the real one: 999999, or 999998 when the real code is
        // 999999.
        submit(forget, right.equals("999999") ? "999998" : "999999", "abc123", "abc123");
        assertEquals("验证码错误[1001]", ShadowToast.getTextOfLatestToast());
        assertFalse(forget.isFinishing());
        // A wrong code keeps the screen open and leaves the seeded password working.
        assertTrue(FangjiaAssistantUCApi.getInstance(app).loginToSever("fenxi2@corp.example", PASSWORD).isOk());
    }
}
