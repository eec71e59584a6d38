/*
 * Calls the user-center endpoints: login, logout, registration, captcha, password change and
 * recovery, favorites, and building remarks. Each method builds hostUrl plus a fixed path, fills a
 * parameter map, and posts it through BaseApi.post with no response handle, so the call blocks and
 * must run off the main thread. Instances come from getInstance, which picks the debug or online
 * host when the singleton is first created.
 */
package com.braretix.library.api;

import android.content.Context;
import android.text.TextUtils;

import com.braretix.library.api.entity.BaseApiEntity;
import com.braretix.library.api.entity.usercenter.CaptchaEntity;
import com.braretix.library.api.entity.usercenter.CollectedEntity;
import com.braretix.library.api.entity.usercenter.UserCommonEntity;
import com.braretix.library.api.entity.usercenter.UserInfo;
import com.braretix.library.api.entity.usercenter.UserInfoEntity;
import com.braretix.library.api.util.ApiUtil;
import com.melbetor.library.DeviceInfo;
import com.melbetor.library.util.DevUtil;

import java.util.HashMap;

/**
 * 功能：用户中心接口
 */
public class FangjiaDpUCApi extends BaseApi {
    /**
     * api域名
     */
    public static String hostUrl = ONLINE_UC_HOST_URL;
    /**
     * 静态对象，用于生成单例模式
     */
    private static volatile FangjiaDpUCApi sInstance = null;

    /**
     * 生成单例对象
     *
     * @return Api实例对象
     */
    public static FangjiaDpUCApi getInstance(Context ctx) {
        // Double-checked locking. The volatile field lets threads that skip the lock see a fully
        // built instance.
        if (sInstance == null) {
            synchronized (FangjiaDpUCApi.class) {
                if (sInstance == null) {
                    // Creation fails fast if the library's device info has not been initialized.
                    if (DeviceInfo.mOutContext == null) {
                        throw new RuntimeException(DeviceInfo.NOT_INITIALIZE_ERROR_STRING);
                    }
                    sInstance = new FangjiaDpUCApi();
                }
                // The host is chosen only while the instance is being created. Later debug-state
                // changes do not switch it.
                if (DevUtil.isDebug()) {
                    hostUrl = DEV_UC_HOST_URL;
                } else {
                    hostUrl = ONLINE_UC_HOST_URL;
                }
            }
        }
        // Runs on every call, not just the first. Because BaseApi's context and keys are static,
        // each call replaces them for every BaseApi subclass and sets both keys to empty strings.
        sInstance.initialize(ctx, "", "");
        return sInstance;
    }

    /**
     * 登录接口
     *
     * @param userName 手机号码
     * @param password 密码
     * @return UserInfoEntity
     */
    public UserInfoEntity postUserInfo(String userName, String password) {
        String url = String.format("%s%s", hostUrl, "/mapi/common/login");
        HashMap<String, String> props = new HashMap<>();
        props.put("mobile", userName);
        props.put("pwd", password);

        return post(UserInfoEntity.class, url, props, null);
    }

    /**
     * 修改密码
     *
     * @param userInfo
     * @param authcode    验证码
     * @param newPassword 新密码
     * @return BaseApiEntity
     */
    public BaseApiEntity postChangePsw(UserInfo userInfo, String authcode, String newPassword) {
        String url = String.format("%s%s", hostUrl, "/mapi/user/changepwd");
        HashMap<String, String> props = new HashMap<>();
        props.put("verifyCode", authcode);
        props.put("newPwd", newPassword);
        // userInfo is dereferenced here, so it must not be null.
        props.put("userid", String.valueOf(userInfo.getiUserID()));
        props.put("token", userInfo.getsToken());

        return post(BaseApiEntity.class, url, props, null);

    }

    /**
     * 获取验证码
     *
     * @param mobileNum
     * @return CaptchaEntity
     */
    public CaptchaEntity getAuthcode(String mobileNum, int ModuleID) {
        String url = String.format("%s%s", hostUrl, "/mapi/common/verifycode");
        HashMap<String, String> props = new HashMap<>();
        props.put("mobile", mobileNum);
        // The module ID is sent as the type field.
        props.put("type", String.valueOf(ModuleID));
        return post(CaptchaEntity.class, url, props, null);
    }

    /**
     * 注销接口
     *
     * @param userInfo
     * @return UserCommonEntity
     */
    public UserCommonEntity postLogout(UserInfo userInfo) {
        String url = String.format("%s%s", hostUrl, "/mapi/common/logout");
        HashMap<String, String> props = new HashMap<>();
        // Fills the user's identifying fields into props before the request is sent.
        ApiUtil.getUserKeyValue(userInfo, props);

        return post(UserCommonEntity.class, url, props, null);
    }

    /**
     * 用户注册
     *
     * @param mobile        手机号码
     * @param code          验证码
     * @param password      密码
     * @param ownerCityCode 城市
     * @return UserCommonEntity
     */
    public UserCommonEntity postRegister(String mobile, String code, String password, String ownerCityCode) {
        String url = String.format("%s%s", hostUrl, "/mapi/common/register");
        HashMap<String, String> props = new HashMap<>();
        props.put("mobile", mobile);
        props.put("code", code);
        props.put("pwd", password);
        // Sends the city code as the city field.
        props.put("city", ownerCityCode);
        return post(UserCommonEntity.class, url, props, null);

    }

    /**
     * 找回密码接口
     *
     * @param mobileNum
     * @param smsCode
     * @param passWord
     * @return BaseApiEntity
     */
    public BaseApiEntity postFindPsw(String mobileNum, String smsCode, String passWord) {
        String url = String.format("%s%s", hostUrl, "/mapi/user/forgetpwd");
        HashMap<String, String> props = new HashMap<>();
        props.put("mobile", mobileNum);
        props.put("verifyCode", smsCode);
        props.put("newPwd", passWord);
        return post(BaseApiEntity.class, url, props, null);
    }

    /**
     * 获取已收藏的数据
     *
     * @param page
     * @param pageSize
     * @param type
     * @return CollectedEntity
     */
    public CollectedEntity postMyCollectData(UserInfo userInfo, int type, int page, int pageSize) {
        String url = String.format("%s%s", hostUrl, "/mapi/user/favbuildings");
        HashMap<String, String> props = new HashMap<>();
        ApiUtil.getUserKeyValue(userInfo, props);
        // Paging goes in iPage and iRows. The type value selects which kind of favorite is listed.
        props.put("iPage", String.valueOf(page));
        props.put("iRows", String.valueOf(pageSize));
        props.put("type", String.valueOf(type));

        return post(CollectedEntity.class, url, props, null);

    }

    /**
     * 清除用户的收藏
     *
     * @return BaseApiEntity
     */
    public BaseApiEntity postClearAllMyCollect(UserInfo userInfo, int type) {
        String url = String.format("%s%s", hostUrl, "/mapi/user/removeallfav");
        HashMap<String, String> props = new HashMap<>();
        ApiUtil.getUserKeyValue(userInfo, props);
        // Removes all favorites of this type for the user.
        props.put("type", String.valueOf(type));
        return post(BaseApiEntity.class, url, props, null);

    }

    /**
     * 取消收藏
     *
     * @param type
     * @param id
     * @return BaseApiEntity
     */
    public BaseApiEntity postCancleMyCollectByTargetID(UserInfo userInfo, int type, String id) {
        String url = String.format("%s%s", hostUrl, "/mapi/user/removefav");
        HashMap<String, String> props = new HashMap<>();
        ApiUtil.getUserKeyValue(userInfo, props);
        props.put("type", String.valueOf(type));
        // targetID names the single favorite to remove. type says which kind it is.
        props.put("targetID", id);
        return post(BaseApiEntity.class, url, props, null);
    }

    /**
     * 添加收藏
     *
     * @param type
     * @param targetID
     * @return BaseApiEntity
     */
    public BaseApiEntity postAddCollect(UserInfo userInfo, int type, String targetID) {
        String url = String.format("%s%s", hostUrl, "/mapi/user/addfav");
        HashMap<String, String> props = new HashMap<>();
        ApiUtil.getUserKeyValue(userInfo, props);
        props.put("type", String.valueOf(type));
        // Uses the same type and targetID fields as removal, but posts to addfav.
        props.put("targetID", targetID);
        return post(BaseApiEntity.class, url, props, null);
    }

    /**
     * 楼盘备注提交接口
     *
     * @param userID     用户ID，为空时不提交
     * @param content
     * @param buildingID
     * @return BaseApiEntity
     */
    public BaseApiEntity postCommentLp(String userID, String content, String buildingID) {
        String url = String.format("%s%s", hostUrl, "/mapi/newbuilding/commitremark");
        HashMap<String, String> props = new HashMap<>();
        // TextUtils.isEmpty covers both null and empty strings. In either case the userID field is
        // left out of the request entirely.
        if (!TextUtils.isEmpty(userID)) {
            props.put("userID", userID);
        }
        props.put("content", content);
        props.put("buildingID", buildingID);

        return post(BaseApiEntity.class, url, props, null);
    }

}
