/*
 * Publishes the activity in a static for bridge code, starts the voice chat helper, and forwards
 * activity results and lifecycle events to AwInSDKJava.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lua.AwInSDKJava;

/**
 * The game's main activity: the engine's activity, reachable by the Lua bridges; it hands the
 * Android callbacks to the SDK bridge.
 */
public class AppActivity extends Cocos2dxActivity {
    private static AppActivity sAppActivity;

    public static AppActivity getAppActivity() {
        return sAppActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, so getAppActivity returns null until then. A later instance
        // replaces the stored one.
        sAppActivity = this;
        com.norvitec.strategy.gp.chatSdk.ChatVoiceHelper.getInstance().init(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after the engine's own handling, whatever the requestCode.
        AwInSDKJava.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AwInSDKJava.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AwInSDKJava.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AwInSDKJava.onStop(this);
    }

    @Override
    protected void onDestroy() {
        // The SDK is told before super.onDestroy, while the activity is still intact. The other
        // callbacks run after super.
        AwInSDKJava.onDestroy(this);
        super.onDestroy();
    }
}
