/*
 * Asks the update SDK whether an update is available and passes its integer result, as a string,
 * to a Lua function on the GL thread.
 */
package org.cocos2dx.lua;

import android.util.Log;

import com.excelliance.assetsonly.IQueryUpdateCallback;
import com.excelliance.assetsonly.LebianSdk;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class LebianProxyJava {
    private static String TAG = "LebianProxyJava";
    public static void queryUpdate(int callback) {
        Log.d(TAG, "queryUpdate callback=" + callback);
        final int LuaFunctionId = callback;
        IQueryUpdateCallback updateCallback = new IQueryUpdateCallback() {
            @Override
            public void onUpdateResult(int result) {
                Log.d(TAG, "queryUpdate result=" + result);
                org.cocos2dx.cpp.AppActivity.getAppActivity().runOnGLThread(new Runnable() {
                    public void run() {
                        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(LuaFunctionId, "" + result);
                        // Releases the Lua function after one delivery, so each queryUpdate call
                        // needs a freshly registered callback id.
                        Cocos2dxLuaJavaBridge.releaseLuaFunction(LuaFunctionId);
                    }
                });
            }
        };
        LebianSdk.queryUpdate(org.cocos2dx.cpp.AppActivity.getContext(), updateCallback, null);
    }
}
