/*
 * Holds the avatar image URL string returned after the user's avatar is changed.
 */
package com.braretix.library.api.entity.fangjiaassistant.usercenter;

/**
 * 头像
 */
public class AvatarBean {
    private String sAvatarUrl;

    public String getsAvatarUrl() {
        return sAvatarUrl;
    }

    public void setsAvatarUrl(String sAvatarUrl) {
        this.sAvatarUrl = sAvatarUrl;
    }
}
