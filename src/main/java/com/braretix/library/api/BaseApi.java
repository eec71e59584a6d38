/*
 * Base for the HTTP API classes. It sends GET or POST requests, or reads a local asset file in
 * test mode, and parses the JSON into the requested entity type. Context and keys are static and
 * shared by every subclass, so initialize must run before any request. A failure other than a
 * main-thread network call yields an entity built from the internet error message. Every result is
 * then checked for an expired token, which triggers a broadcast.
 */
package com.braretix.library.api;

import android.content.Context;
import android.content.Intent;
import android.os.NetworkOnMainThreadException;

import com.braretix.library.R;
import com.braretix.library.api.constant.Keys;
import com.braretix.library.api.entity.BaseApiEntity;
import com.braretix.library.api.util.ApiUtil;
import com.melbetor.library.util.DevUtil;
import com.melbetor.library.util.FileUtil;
import com.melbetor.library.util.JsonUtil;
import com.melbetor.library.util.UIUtil;
import com.melbetor.library.util.http.HttpUtil;
import com.melbetor.library.util.http.depend.HttpResponseHandle;

import java.util.HashMap;

/**
 * 功能：基类
 * 说明：业务子类需继承后才能使用http相关的方法
 */
public abstract class BaseApi implements Keys {
    /**
     * Set by initialize and read by request and broadcastTokenTimeOut. Because it is static, the
     * last initialize call from any subclass wins.
     */
    protected static Context mContext;

    /**
     * Stored by initialize. Because they are static, they are shared by all subclasses.
     */
    protected static String mApikey, mPrivateKey;


    // 默认开发环境的域名
    public static final String DEV_HOST_URL = "http://cms.dev-api.example";
    // 默认开发环境的域名(访问用户中心的服务器登陆状态)
    public static final String DEV_UC_HOST_URL = "http://cms.online-api.example";
    public static final String DEV_UPLOAD_FILE_URL = "http://file.dev-api.example/file/bannerupload/";
    // 默认开发环境的上传文件的地址
    public static final String DEV_CRIC_UPLOAD_FILE_URL = "http://upload.files.example/FileWriterInner.php";
    // 房价助手默认开发环境的域名
    public static final String DEV_FJZS_HOST_URL = "http://cms.dev-api.example";
    // 房价助手默认开发环境的域名(访问用户中心的服务器登陆状态)
    public static final String DEV_FJZS_UC_HOST_URL = "http://cms.dev-api.example";

    // 线上环境的域名
    public static final String ONLINE_HOST_URL = "http://cms.online-api.example";
    // 线上环境的域名(访问用户中心的服务器登陆状态)
    public static final String ONLINE_UC_HOST_URL = "http://cms.online-api.example";
    public static final String ONLINE_UPLOAD_FILE_URL = "http://file.online-api.example/file/bannerupload/";
    public static final String ONLINE_CRIC_UPLOAD_FILE_URL = "http://upload.files.example/FileWriterInner.php";

    // 房价助手线上环境的域名
    public static final String ONLINE_FJZS_HOST_URL = "http://cms.online-api.example";
    // 房价助手线上环境用户中心的域名
    public static final String ONLINE_FJZS_UC_HOST_URL = "http://cms.online-api.example";

    public void initialize(Context context, String apikey, String privateKey) {
        mContext = context.getApplicationContext();
        mApikey = apikey;
        mPrivateKey = privateKey;
    }

    protected <T> T get(Class<T> classOfT, String url, HashMap<String, String> parameters, HttpResponseHandle handle) {
        return request("get", classOfT, url, parameters, handle);
    }

    protected <T> T post(Class<T> classOfT, String url, HashMap<String, String> parameters, HttpResponseHandle handle) {
        return request("post", classOfT, url, parameters, handle);
    }

    /**
     * Test mode treats the url argument as the name of an asset file and reads it instead of going
     * over the network.
     */
    protected <T> T testlocal(Class<T> classOfT, String fileName, HashMap<String, String> parameters, HttpResponseHandle handle) {
        return request("test", classOfT, fileName, parameters, handle);
    }

    protected <T> T request(String method, Class<T> classOfT, String url, HashMap<String, String> parameters, HttpResponseHandle handle) {
        {
            try {
                // Checks up front that the entity has a String constructor, because both failure
                // paths below build the entity through it. Without one, request throws before any
                // network work.
                classOfT.getDeclaredConstructor(String.class);
            } catch (SecurityException e) {
                DevUtil.v(FangjiaAssistantApi.class.getName(), e.getMessage());
            } catch (NoSuchMethodException e) {
                String errorString = String.format("%s实体类必须要实现带参构造函数（用于处理api错误信息等）", classOfT.getSimpleName());
                throw new RuntimeException(errorString);
            }
        }
        String json = "";
        T object = null;
        try {
            url = ApiUtil.getSignatureUrl(url);
            // Common parameters plus the screen size in pixels are sent as props. The caller's own
            // values go in parameters.
            HashMap<String, String> props = ApiUtil.getCommonParameters();

            int displayWidthPixels = UIUtil.getWindowWidth(mContext);
            int displayHeightPixels = UIUtil.getWindowHeight(mContext);

            props.put("disPlayWidth", String.valueOf(displayWidthPixels));
            props.put("disPlayHeight", String.valueOf(displayHeightPixels));

            if ("get".equals(method)) {
                json = HttpUtil.getMethod(url, props, parameters, handle);
            } else if ("post".equals(method)) {
                json = HttpUtil.postMethod(url, props, null, parameters, handle);
            } else if ("test".equals(method)) {
                json = FileUtil.getFromAssets(mContext, url);
                DevUtil.v("HttpRequest", json);
            }

            object = JsonUtil.parseObject(json, classOfT);
        } catch (Exception e) {
            // A network call on the main thread is rethrown rather than turned into an error
            // entity, so the mistake surfaces at once.
            if (NetworkOnMainThreadException.class.isInstance(e)) {
                throw new RuntimeException("不要在主线程中使用网络请求：" + e);
            } else {
                try {
                    // Any other failure, whether network or parse, becomes an entity built from
                    // the internet error string.
                    object = classOfT.getDeclaredConstructor(String.class).newInstance(mContext.getResources().getString(R.string.internet_error));
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
        // Also covers the case where parsing succeeded but produced null.
        if (null == object) {
            try {
                object = classOfT.getDeclaredConstructor(String.class).newInstance(mContext.getResources().getString(R.string.internet_error));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        // 查看token有没有失效
        checkTokeneEffective((BaseApiEntity) object);
        return object;
    }

    /**
     * 判断token有没有失效
     *
     * @param apiEntity 接口返回的实体
     */
    protected void checkTokeneEffective(BaseApiEntity apiEntity) {
        if (null != apiEntity) {
            // Only code 20000 on a response that is not OK counts as an expired token. Other error
            // codes pass through silently.
            if (!apiEntity.isOk() && 20000 == apiEntity.getCode()) {
                broadcastTokenTimeOut();
            }
        }
    }

    /**
     * 广播token失效
     */
    public void broadcastTokenTimeOut() {
        // 发送token失效广播
        Intent intent = new Intent(TOKEN_INVALID_BROADCAST_KEY);
        // Uses the static context, so initialize must have run first.
        mContext.sendBroadcast(intent);
    }
}
