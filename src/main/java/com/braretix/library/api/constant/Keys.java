package com.braretix.library.api.constant;

/**
 * 功能：接口层公用的键值
 */
public interface Keys {
    // token失效的广播
    String TOKEN_INVALID_BROADCAST_KEY = "com.braretix.library.api.TOKEN_INVALID";
}
