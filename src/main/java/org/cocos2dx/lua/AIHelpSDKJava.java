/*
 * Forwards calls from Lua to the AIHelpSupport customer-support API, and most methods log their
 * arguments under TAG first. initialize gives the SDK the activity context with the domain, app id
 * and language. updateUserInfo logs a user in, and resetUserInfo or logout clears that state.
 * Message-arrival events come back asynchronously and are passed to a Lua function, identified by
 * its registry id, on the engine thread.
 */
package org.cocos2dx.lua;

import android.util.Log;

import net.aihelp.config.LoginConfig;
import net.aihelp.config.UserConfig;
import net.aihelp.config.enums.PushPlatform;
import net.aihelp.event.Acknowledgment;
import net.aihelp.event.AsyncEventListener;
import net.aihelp.event.EventType;
import net.aihelp.init.AIHelpSupport;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/*
 * AIHelp SDK java版本
 */
public class AIHelpSDKJava {
	private static String TAG = "AIHelpSDKJava";

	public static void initialize(String domainName, String appId, String language) {
		Log.d(TAG, "initialize domainName=" + domainName + ",appId=" + appId + ",language=" + language);
		AIHelpSupport.initialize(org.cocos2dx.cpp.AppActivity.getContext(), domainName, appId, language);
	}

	public static void show(String entranceId) {
		Log.d(TAG, "show entranceId=" + entranceId);
		AIHelpSupport.show(entranceId);	
	}

	public static void logout() {
		Log.d(TAG, "logout");
		AIHelpSupport.logout();
	}

	public static void enableLogging(boolean bEnable) {
		Log.d(TAG, "enableLogging bEnable=" + bEnable);
		AIHelpSupport.enableLogging(bEnable);
	}

	/**
	 * The per-user profile is built first and nested inside the login config, so serverId,
	 * userName, userTags and customData reach the SDK only through the login call at the end.
	 */
	public static void updateUserInfo(String userId, String userName, String serverId, String userTags, String customData, boolean bEnterpriseAuth) {
		Log.d(TAG, "updateUserInfo userId=" + userId + ",userName=" + userName + ",serverId=" + serverId);
		// 用户信息
		UserConfig userConfig = new UserConfig.Builder()
			.setServerId(serverId)
			.setUserName(userName)
			.setUserTags(userTags)
			.setCustomData(customData)
			.build();

        // 登录配置信息
        final LoginConfig loginConfig = new LoginConfig.Builder()
			.setUserId(userId)
			.setUserConfig(userConfig)
			.setEnterpriseAuth(bEnterpriseAuth)
			.build();
        AIHelpSupport.login(loginConfig);
	}

	public static void resetUserInfo() {
		Log.d(TAG, "resetUserInfo");
		AIHelpSupport.resetUserInfo();
	}

	public static void updateSDKLanguage(String language) {
		Log.d(TAG, "updateSDKLanguage language=" + language);
		AIHelpSupport.updateSDKLanguage(language);
	}

	public static void setPushTokenAndPlatform(String pushToken, int platform) {
		Log.d(TAG, "setPushTokenAndPlatform pushToken=" + pushToken + ",platform=" + platform);
		// platform is used as an ordinal into PushPlatform.values(). 0 picks the first declared
		// constant, and any value below 0, or at or above the number of constants, throws
		// ArrayIndexOutOfBoundsException before the SDK is called.
		AIHelpSupport.setPushTokenAndPlatform(pushToken, PushPlatform.values()[platform]);
	}

	public static void registerMsgArriveListener(final int luaFunctionId) {
		Log.d(TAG, "registerMsgArriveListener luaFunctionId=" + luaFunctionId);
    	AIHelpSupport.registerAsyncEventListener(EventType.MESSAGE_ARRIVAL, new AsyncEventListener(){
			@Override
			public void onAsyncEventReceived(final String message, Acknowledgment acknowledgment) {
				// The Lua call is posted through runOnGLThread instead of being made on the SDK's
				// callback thread. luaFunctionId and message are captured by the nested Runnable,
				// which is why both are final.
				org.cocos2dx.cpp.AppActivity.getAppActivity().runOnGLThread(new Runnable() {
					@Override
					public void run() {
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, message);
					}
				});
		    }
		});
	}



	public static void fetchUnreadMessageCount()  { 
		AIHelpSupport.fetchUnreadMessageCount();
	}
}
