/*
 * Before each test, the Robolectric application is taken, DeviceInfo is initialized with it, and
 * the API clients are sent to ApiStubServer. The host that pointApis returns is kept so tests can
 * compare URLs in replies. login gives subclasses a signed-in UserInfo.
 */
package com.braretix.library.api;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.braretix.apistub.ApiStubServer;
import com.braretix.library.api.entity.fangjiaassistant.usercenter.UserInfo;
import com.braretix.library.api.entity.fangjiaassistant.usercenter.UserInfoEntity;
import com.melbetor.library.DeviceInfo;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * 启动接口服务替身，并把两个接口客户端指向它（与启动器相同）
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class ApiStubTestBase {
    protected Application app;
    protected String host;

    @Before
    public void pointApisAtStub() {
        app = RuntimeEnvironment.getApplication();
        DeviceInfo.initialize(app, "");
        host = ApiStubServer.pointApis(app);
    }

    protected UserInfo login(String account) {
        UserInfoEntity entity = FangjiaAssistantUCApi.getInstance(app).loginToSever(account, "123456");
        // A refused login fails the test with the server's message, so callers can use the
        // returned user without checking it.
        assertTrue(entity.getMsg(), entity.isOk());
        return entity.getData();
    }
}
