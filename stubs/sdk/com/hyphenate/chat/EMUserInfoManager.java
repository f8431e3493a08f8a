/*
 * Stand-in for the Hyphenate IM SDK's EMUserInfoManager (the SDK is an AAR that cannot be had here):
 * the profiles the chat server holds. Callbacks come on the calling thread.
 */
package com.hyphenate.chat;

import com.hyphenate.EMValueCallBack;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EMUserInfoManager {
    private final Map<String, EMUserInfo> infos = new ConcurrentHashMap<>();

    /** Hands on the profiles of the ids that have one; ids without one are left out. */
    public void fetchUserInfoByUserId(String[] userIds, EMValueCallBack<Map<String, EMUserInfo>> callback) {
        if (!EMClient.getInstance().isLoggedIn()) {
            callback.onError(EMClient.USER_NOT_LOGIN, "User is not logged in");
            return;
        }
        Map<String, EMUserInfo> found = new HashMap<>();
        for (String userId : userIds) {
            if (infos.containsKey(userId)) {
                found.put(userId, infos.get(userId));
            }
        }
        callback.onSuccess(found);
    }

    /** Test hook: the profile a user has set on the server. */
    public void setUserInfo(String userId, String nickname, String avatarUrl, String ext) {
        infos.put(userId, new EMUserInfo(userId, nickname, avatarUrl, ext));
    }
}
