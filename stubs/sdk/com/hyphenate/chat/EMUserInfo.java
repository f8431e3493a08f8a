/*
 * Stand-in for the Hyphenate IM SDK's EMUserInfo (the SDK is an AAR that cannot be had here).
 */
package com.hyphenate.chat;

public class EMUserInfo {
    private final String userId;
    private final String nickname;
    private final String avatarUrl;
    private final String ext;

    EMUserInfo(String userId, String nickname, String avatarUrl, String ext) {
        this.userId = userId;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
        this.ext = ext;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getExt() {
        return ext;
    }
}
