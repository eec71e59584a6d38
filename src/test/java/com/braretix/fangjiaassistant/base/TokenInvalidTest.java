/*
 * Logs a user in, then ends that session on the stub server while the local copy stays. It opens
 * the business main screen and waits. It then checks that the stored user is gone, the screen is
 * finishing, and the login screen was started.
 */
package com.braretix.fangjiaassistant.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.braretix.fangjiaassistant.AppTestBase;
import com.braretix.fangjiaassistant.business.BusinessMainActivity_;
import com.braretix.fangjiaassistant.business.usercenter.LoginActivity_;
import com.braretix.library.api.FangjiaAssistantUCApi;
import com.braretix.library.api.entity.fangjiaassistant.usercenter.UserInfo;

import org.junit.Test;

/**
 * 任一界面收到 code 20000（token 失效）：删除用户、关闭界面、回到登录
 */
public class TokenInvalidTest extends AppTestBase {

    @Test
    public void expiredTokenLogsOutToLogin() throws Exception {
        UserInfo user = loginAs("fenxi@corp.example");
        // 服务端的会话已结束，本地仍存着用户
        FangjiaAssistantUCApi.getInstance(app).postLogout(user);
        BusinessMainActivity_ main = start(BusinessMainActivity_.class);
        // 2000 ms lets the main screen's requests come back and the response handling run.
        idle(2000);
        // findFirst returning null means no UserInfo row is left in the app database.
        assertNull(app.getDb().findFirst(UserInfo.class));
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity_.class.getName(), nextStarted(main).getComponent().getClassName());
    }
}
