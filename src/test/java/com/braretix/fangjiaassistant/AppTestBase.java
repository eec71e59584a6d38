package com.braretix.fangjiaassistant;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.braretix.apistub.ApiStubServer;
import com.braretix.fangjiaassistant.business.usercenter.utils.UserManager;
import com.braretix.library.api.FangjiaAssistantApi;
import com.braretix.library.api.FangjiaAssistantUCApi;
import com.braretix.library.api.entity.fangjiaassistant.usercenter.UserInfo;
import com.melbetor.library.helper.SharedPreferencesHelper;
import com.melbetor.library.util.DevUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;

/**
 * 应用的测试基类：应用按清单启动（ProjectApp_），接口指向替身服务端，单例按每个测试的新应用重建
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * The single password that loginAs sends for every account.
     */
    protected static final String PASSWORD = "123456";
    protected ProjectApp app;

    @Before
    public void setUpApp() {
        app = (ProjectApp) RuntimeEnvironment.getApplication();
        // 单例留着上一个测试的应用：换成这次的
        ReflectionHelpers.setStaticField(SharedPreferencesHelper.class, "instance", null);
        // Cleared for the same reason as SharedPreferencesHelper's instance above.
        ReflectionHelpers.setStaticField(UserManager.class, "sInstance", null);
        // Runs after both singletons are cleared, with this test's application.
        ApiStubServer.pointApis(app);
    }

    /** 像登录页那样登录并存下用户，跳过引导 */
    protected UserInfo loginAs(String account) {
        // Calls the login API directly and reads its data straight from the returned result. It
        // then stores the user through UserManager, as the screen would.
        UserInfo user = FangjiaAssistantUCApi.getInstance(app).loginToSever(account, PASSWORD).getData();
        UserManager.getInstance().login(app, user);
        skipGuide();
        return user;
    }

    protected void skipGuide() {
        SharedPreferencesHelper prefs = SharedPreferencesHelper.getInstance(app);
        // Storing isFirstIn false together with the current version code is what routes the
        // loading screen past the guide. LoadingRouteTest shows that a different stored code
        // brings the guide back.
        prefs.putBoolean("isFirstIn", false);
        prefs.putInteger("vesionCode", DevUtil.getAppVersionCode(app));
    }

    protected <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(app, cls));
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start, resume and visible. idle(300) then
        // lets its first requests and posted messages run before the activity is returned.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle(300);
        return activity;
    }

    /**
     * 跑主线程消息和后台任务：模拟时钟每步走 10 ms（下拉刷新的滚动等反复投递的消息靠它结束），
     * 每步真等几毫秒让后台线程（接口请求）跑
     */
    public static void idle(long millis) {
        ShadowLooper looper = Shadows.shadowOf(Looper.getMainLooper());
        // Works in 10 ms steps. For example, idle(300) does 30 steps, and each step runs up to 50
        // pending tasks, advances the clock by 10 ms and sleeps 3 ms of real time.
        for (long t = 0; t < millis; t += 10) {
            // The cap of 50 keeps a message that keeps reposting itself from holding one step
            // forever.
            for (int n = 0; n < 50 && !looper.isIdle(); n++) {
                looper.runOneTask();
            }
            // Advancing the fake clock makes messages delayed by up to 10 ms due for the next
            // step.
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            try {
                // The real sleep gives background threads time to finish and post their results to
                // the main looper. An interrupt is restored rather than swallowed.
                Thread.sleep(3);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // A final drain picks up anything posted during the last step's sleep.
        for (int n = 0; n < 50 && !looper.isIdle(); n++) {
            looper.runOneTask();
        }
    }

    /** 本机一个没人监听的端口的地址（像断网） */
    protected static String closedPortUrl() throws IOException {
        // Port 0 lets the system choose a free port; closing the socket at once leaves an address
        // where connections are refused.
        ServerSocket socket = new ServerSocket(0);
        socket.close();
        return "http://127.0.0.1:" + socket.getLocalPort();
    }

    /** 接口指向一个没人监听的端口，返回原来的域名以便恢复 */
    protected static String apiDown() throws IOException {
        String host = FangjiaAssistantApi.hostUrl;
        // hostUrl is static, so the caller puts the returned value back when done.
        FangjiaAssistantApi.hostUrl = closedPortUrl();
        return host;
    }

    /** 加载更多列表底部的“正在加载”视图 */
    protected static View loadingFooter(ListView lv) {
        ListAdapter adapter = lv.getAdapter();
        // Takes the adapter's last position as the footer row and returns its first child.
        return ((ViewGroup) adapter.getView(adapter.getCount() - 1, null, lv)).getChildAt(0);
    }

    protected static Intent nextStarted(Activity activity) {
        // Each call consumes the next intent the activity started, so a later call sees the
        // following one, or null.
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /**
     * 相机请求前系统要媒体库把输出文件换成媒体库地址（目标 SDK 低于 30 时），Robolectric 没有媒体库：
     * 这个替身把文件地址原样交回，并记下文件
     */
    public static class MediaStandIn extends ContentProvider {
        /**
         * Static so a test can read the path the last call received.
         */
        public static String scanned;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            scanned = arg;
            Bundle out = new Bundle();
            // Returns a file Uri for the very same path under Intent.EXTRA_STREAM.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            // Only call carries data; the query and change methods below do nothing and return
            // null or 0.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    protected static void setupMediaStandIn() {
        Robolectric.setupContentProvider(MediaStandIn.class, MediaStore.AUTHORITY);
    }
}
