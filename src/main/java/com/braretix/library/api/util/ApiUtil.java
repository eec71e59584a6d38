/*
 * Builds request parameters: a shared map of common values, and the user's identity pair added to
 * a caller's map.
 */
package com.braretix.library.api.util;

import com.braretix.library.api.entity.fangjiaassistant.usercenter.UserInfo;

import java.util.HashMap;

/**
 * 功能：接口参数工具
 */
public class ApiUtil {

    /**
     * 请求地址签名（当前不做处理，原样返回）
     */
    public static String getSignatureUrl(String url) {
        return url;
    }

    /**
     * 每个请求都带的公共参数（随请求头发送）
     */
    public static HashMap<String, String> getCommonParameters() {
        // Builds a new map on each call, so callers may add to it without affecting other
        // requests.
        HashMap<String, String> props = new HashMap<>();
        props.put("platform", "android");
        return props;
    }

    /**
     * 放入房价助手用户的身份参数：userid（账号）和 token
     */
    public static void getUserKeyValueFJZS(UserInfo userInfo, HashMap<String, String> map) {
        // Does nothing when either argument is null; otherwise it overwrites any existing userid
        // and token keys, and stores a null account or token as a null value.
        if (userInfo != null && map != null) {
            map.put("userid", userInfo.getsAccount());
            map.put("token", userInfo.getsToken());
        }
    }
}
