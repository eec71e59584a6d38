/*
 * Forwards object parsing and serialization to fastjson's JSON class, adding no options or error
 * handling.
 */
package com.melbetor.library.util;

import com.alibaba.fastjson.JSON;

/**
 * 功能：JSON解析（fastjson）
 */
public class JsonUtil {

    public static <T> T parseObject(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    public static String toJSONString(Object object) {
        return JSON.toJSONString(object);
    }
}
