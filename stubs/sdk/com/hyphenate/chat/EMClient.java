/*
 * Stand-in for the Hyphenate IM SDK's EMClient (the SDK is an AAR that cannot be had here): an
 * in-process chat server with registered users and passwords, and the login of this device.
 * Callbacks are called on the calling thread. Error codes are the SDK's EMError values.
 */
package com.hyphenate.chat;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EMClient {
    static final int INVALID_APP_KEY = 100;
    static final int USER_ALREADY_LOGIN = 200;
    static final int USER_NOT_LOGIN = 201;
    static final int USER_AUTHENTICATION_FAILED = 202;
    static final int USER_ALREADY_EXIST = 203;
    static final int USER_NOT_FOUND = 204;
    static final int CHATROOM_INVALID_ID = 700;

    private static final EMClient INSTANCE = new EMClient();

    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final EMChatManager chatManager = new EMChatManager();
    private final EMChatRoomManager chatRoomManager = new EMChatRoomManager();
    private final EMUserInfoManager userInfoManager = new EMUserInfoManager();
    private EMOptions options;
    private volatile String currentUser;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, EMOptions options) {
        this.options = options;
    }

    /** Registers a user on the chat server. */
    public void createAccount(String username, String password) throws HyphenateException {
        if (passwords.putIfAbsent(username, password) != null) {
            throw new HyphenateException(USER_ALREADY_EXIST, "User already exists");
        }
    }

    public synchronized void login(String username, String password, EMCallBack callback) {
        String stored = passwords.get(username);
        if (options == null || TextUtils.isEmpty(options.getAppKey())) {
            callback.onError(INVALID_APP_KEY, "Invalid app key");
        } else if (currentUser != null) {
            callback.onError(USER_ALREADY_LOGIN, "A user is already logged in");
        } else if (stored == null) {
            callback.onError(USER_NOT_FOUND, "User not found");
        } else if (!stored.equals(password)) {
            callback.onError(USER_AUTHENTICATION_FAILED, "Wrong password");
        } else {
            currentUser = username;
            callback.onSuccess();
        }
    }

    /**
     * The unbindToken argument is ignored here; the SDK unbinds the device's push token when it is
     * true.
     */
    public synchronized void logout(boolean unbindToken, EMCallBack callback) {
        if (currentUser == null) {
            callback.onError(USER_NOT_LOGIN, "User is not logged in");
            return;
        }
        currentUser = null;
        callback.onSuccess();
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public boolean isLoggedIn() {
        return currentUser != null;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMChatRoomManager chatroomManager() {
        return chatRoomManager;
    }

    public EMUserInfoManager userInfoManager() {
        return userInfoManager;
    }
}
