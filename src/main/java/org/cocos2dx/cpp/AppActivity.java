package org.cocos2dx.cpp;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's main activity: the engine's activity, reachable by the Lua bridges.
 */
public class AppActivity extends Cocos2dxActivity {
    private static AppActivity sAppActivity;

    public static AppActivity getAppActivity() {
        return sAppActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sAppActivity = this;
    }
}
