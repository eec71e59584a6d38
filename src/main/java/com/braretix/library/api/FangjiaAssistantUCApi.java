/*
 * Singleton that builds user-center requests. Each method joins hostUrl with a fixed path, fills a
 * HashMap of form fields and passes them to post with the entity class to parse into. Calls for a
 * signed-in user first add the user fields from ApiUtil.getUserKeyValueFJZS. Uploads skip post and
 * send multipart through HttpUtil with the common parameters, returning the parsed entity only
 * when isOk. The static hostUrl and upload URLs are shared by every call, and getInstance sets
 * them from debug or online constants.
 */
package com.braretix.library.api;

import android.content.Context;

import com.braretix.library.api.entity.BaseApiEntity;
import com.braretix.library.api.entity.fangjiaassistant.usercenter.AvatarEntity;
import com.braretix.library.api.entity.fangjiaassistant.usercenter.CaptchaEntity;
import com.braretix.library.api.entity.fangjiaassistant.usercenter.UserInfo;
import com.braretix.library.api.entity.fangjiaassistant.usercenter.UserInfoEntity;
import com.braretix.library.api.entity.upload.CricUploadResult;
import com.braretix.library.api.entity.upload.UploadResult;
import com.braretix.library.api.util.ApiUtil;
import com.melbetor.library.DeviceInfo;
import com.melbetor.library.util.DevUtil;
import com.melbetor.library.util.JsonUtil;
import com.melbetor.library.util.http.HttpUtil;
import com.melbetor.library.util.http.depend.HttpResponseHandle;

import java.io.File;
import java.util.HashMap;

/**
 * 功能：房价助手用户中心接口（登录、密码、头像、文件上传）
 */
public class FangjiaAssistantUCApi extends BaseApi {
    /**
     * api域名
     */
    public static String hostUrl = ONLINE_FJZS_UC_HOST_URL;
    /**
     * 文件上传地址（头像、名片）
     */
    public static String uploadFileUrl = ONLINE_UPLOAD_FILE_URL;
    /**
     * 楼盘图片上传地址
     */
    public static String cricUploadFileUrl = ONLINE_CRIC_UPLOAD_FILE_URL;
    /**
     * 静态对象，用于生成单例模式
     */
    private static FangjiaAssistantUCApi sInstance = null;

    /**
     * 生成单例对象，域名和上传地址只在第一次创建时按环境设置
     *
     * @return Api实例对象
     */
    public static FangjiaAssistantUCApi getInstance(Context ctx) {
        // Double-checked locking, so only the first callers take the class lock.
        if (sInstance == null) {
            synchronized (FangjiaAssistantUCApi.class) {
                if (sInstance == null) {
                    // Creation throws unless DeviceInfo.mOutContext is already set, so that
                    // initialization must come before the first getInstance.
                    if (DeviceInfo.mOutContext == null) {
                        throw new RuntimeException(DeviceInfo.NOT_INITIALIZE_ERROR_STRING);
                    }
                    sInstance = new FangjiaAssistantUCApi();
                }
                // The environment switch sits inside the outer null check, so only calls made
                // before the instance exists set the URLs, and later calls leave them unchanged.
                if (DevUtil.isDebug()) {
                    hostUrl = DEV_FJZS_UC_HOST_URL;
                    uploadFileUrl = DEV_UPLOAD_FILE_URL;
                    cricUploadFileUrl = DEV_CRIC_UPLOAD_FILE_URL;
                } else {
                    hostUrl = ONLINE_FJZS_UC_HOST_URL;
                    uploadFileUrl = ONLINE_UPLOAD_FILE_URL;
                    cricUploadFileUrl = ONLINE_CRIC_UPLOAD_FILE_URL;
                }
            }
        }
        // Runs on every getInstance call, not just the first, with the context passed in and two
        // empty strings.
        sInstance.initialize(ctx, "", "");
        return sInstance;
    }

    /**
     * 登录接口
     *
     * @param account  账号
     * @param password 密码
     */
    public UserInfoEntity loginToSever(String account, String password) {
        // Example: the login URL is hostUrl followed by /mapi/common/login.
        String url = String.format("%s%s", hostUrl, "/mapi/common/login");
        HashMap<String, String> props = new HashMap<>();
        props.put("mobile", account);
        props.put("pwd", password);
        return post(UserInfoEntity.class, url, props, null);
    }

    /**
     * 获取用户信息
     */
    public UserInfoEntity getUserInfo(UserInfo userInfo) {
        String url = String.format("%s%s", hostUrl, "/mapi/user/info");
        HashMap<String, String> props = new HashMap<>();
        ApiUtil.getUserKeyValueFJZS(userInfo, props);
        return post(UserInfoEntity.class, url, props, null);
    }

    /**
     * 修改密码，成功后返回新的用户信息（含新token）
     *
     * @param oldPsw 旧密码
     * @param newPsw 新密码
     */
    public UserInfoEntity modifyPsw(String oldPsw, String newPsw, UserInfo userInfo) {
        String url = String.format("%s%s", hostUrl, "/mapi/user/changepwd");
        HashMap<String, String> props = new HashMap<>();
        // User fields go in first, so request keys put afterwards replace any user field of the
        // same name.
        ApiUtil.getUserKeyValueFJZS(userInfo, props);
        props.put("oldPwd", oldPsw);
        props.put("newPwd", newPsw);
        return post(UserInfoEntity.class, url, props, null);
    }

    /**
     * 获取验证码
     *
     * @param account 账号
     */
    public CaptchaEntity getAuthcode(String account) {
        String url = String.format("%s%s", hostUrl, "/mapi/common/verifycode");
        HashMap<String, String> props = new HashMap<>();
        props.put("mobile", account);
        return post(CaptchaEntity.class, url, props, null);
    }

    /**
     * 找回密码接口
     *
     * @param account  账号
     * @param authCode 验证码
     * @param password 新密码
     */
    public BaseApiEntity postFindPsw(String account, String authCode, String password) {
        String url = String.format("%s%s", hostUrl, "/mapi/user/forgetpwd");
        HashMap<String, String> props = new HashMap<>();
        props.put("mobile", account);
        props.put("verifyCode", authCode);
        props.put("newPwd", password);
        return post(BaseApiEntity.class, url, props, null);
    }

    /**
     * 注销接口
     */
    public BaseApiEntity postLogout(UserInfo userInfo) {
        String url = String.format("%s%s", hostUrl, "/mapi/common/logout");
        HashMap<String, String> props = new HashMap<>();
        ApiUtil.getUserKeyValueFJZS(userInfo, props);
        return post(BaseApiEntity.class, url, props, null);
    }

    /**
     * 修改头像
     *
     * @param sFile 上传文件后返回的文件标识
     */
    public AvatarEntity postChangeAvatar(UserInfo userInfo, String sFile) {
        String url = String.format("%s%s", hostUrl, "/mapi/user/changeavatar");
        HashMap<String, String> props = new HashMap<>();
        ApiUtil.getUserKeyValueFJZS(userInfo, props);
        props.put("sFile", sFile);
        return post(AvatarEntity.class, url, props, null);
    }

    /**
     * 上传文件（multipart，文件字段名为fileRole）
     *
     * @return 失败时返回null
     */
    public UploadResult UploadFileToServer(File file, String fileRole, HttpResponseHandle handle) {
        // fileRole is used as the multipart field name for the file.
        return upload(UploadResult.class, uploadFileUrl, fileRole, file, handle);
    }

    /**
     * 上传楼盘图片（multipart，文件字段名为file）
     *
     * @return 失败时返回null
     */
    public CricUploadResult UploadFileToCricServer(File file, HttpResponseHandle handle) {
        // Uses the楼盘 image address and the fixed field name file instead of a caller-chosen one.
        return upload(CricUploadResult.class, cricUploadFileUrl, "file", file, handle);
    }

    /**
     * multipart上传，返回不成功（isOk为false）或出错时返回null
     */
    private <T extends BaseApiEntity> T upload(Class<T> classOfT, String url, String fieldName, File file, HttpResponseHandle handle) {
        HashMap<String, File> files = new HashMap<>();
        files.put(fieldName, file);
        try {
            String json = HttpUtil.postMethod(url, ApiUtil.getCommonParameters(), files, null, handle);
            T result = JsonUtil.parseObject(json, classOfT);
            // A null parse and a result whose isOk is false both become null, so callers cannot
            // tell the two apart.
            return result != null && result.isOk() ? result : null;
        } catch (Exception e) {
            DevUtil.v(FangjiaAssistantUCApi.class.getName(), String.valueOf(e));
            return null;
        }
    }
}
