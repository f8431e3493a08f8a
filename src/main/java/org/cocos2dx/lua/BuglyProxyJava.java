/*
 * Exposes crash reporting to Lua. initBugly starts CrashReport with the application context,
 * setUserId tags later reports, and reportException posts a script error with its category, type,
 * reason and traceback.
 */
package org.cocos2dx.lua;

import android.content.Context;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;

public class BuglyProxyJava {

	private static String TAG = "BuglyProxyJava";

	public static void initBugly(String appId) {
		Log.d(TAG, "initBugly appId: " + appId);
		Context context = org.cocos2dx.cpp.AppActivity.getContext().getApplicationContext();
		CrashReport.initCrashReport(context, appId, true);
	}

	public static void setUserId(String userId) {
		Log.d(TAG, "setUserId userId: " + userId);
		CrashReport.setUserId(userId);
	}
	
	public static void reportException(int category,String type, String reason, String traceback) { 
		 CrashReport.postException(category, type, reason,traceback,null); 
	}
}
