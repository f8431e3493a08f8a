/*
 * getInstance builds the one instance lazily under double-checked locking. getPlaceholderValue
 * asks the package manager for this package's ApplicationInfo with meta-data on every call and
 * caches nothing.
 */
package com.norvitec.strategy.gp.chatSdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * Reads the values that the build puts into the manifest's application meta-data.
 */
public class AppMetaDataHelper {
    private static final String TAG = AppMetaDataHelper.class.getSimpleName();
    private static AppMetaDataHelper mInstance;

    private AppMetaDataHelper() {
    }

    public static AppMetaDataHelper getInstance() {
        if (mInstance == null) {
            synchronized (AppMetaDataHelper.class) {
                if (mInstance == null) {
                    mInstance = new AppMetaDataHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * The meta-data value under key, or null when the manifest has none.
     */
    public String getPlaceholderValue(String key) {
        // The context comes statically from AppActivity, not from the caller.
        Context context = org.cocos2dx.cpp.AppActivity.getContext();
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // getString also gives null when the key holds a value that is not a string.
            return info.metaData == null ? null : info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getPlaceholderValue:" + e);
            return null;
        }
    }
}
