/*
 * Calls the static AIHelpSDKJava bridge the way Lua would and checks the values each call leaves
 * on AIHelpSupport, then checks that unread-message counts reach the registered Lua callback.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import net.aihelp.config.enums.PushPlatform;
import net.aihelp.init.AIHelpSupport;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AIHelpSDKJavaTest {
    @Test
    public void supportCallsReachTheSdkAndArrivalsReachLua() {
        // The activity is created first because initialize takes no context and must pick up the
        // running activity.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        AIHelpSDKJava.initialize("game.aihelp.example", "app_7", "en");
        AIHelpSDKJava.enableLogging(true);
        AIHelpSDKJava.updateUserInfo("u42", "Bob", "s3", "vip", "{\"lv\":9}", true);
        AIHelpSDKJava.updateSDKLanguage("de");
        AIHelpSDKJava.setPushTokenAndPlatform("tok", 1);
        assertSame(activity, AIHelpSupport.context);
        assertEquals("app_7", AIHelpSupport.appId);
        assertTrue(AIHelpSupport.loggingEnabled);
        assertEquals("u42", AIHelpSupport.loginConfig.userId);
        assertTrue(AIHelpSupport.loginConfig.enterpriseAuth);
        assertEquals("s3", AIHelpSupport.userConfig.serverId);
        assertEquals("{\"lv\":9}", AIHelpSupport.userConfig.customData);
        assertEquals("de", AIHelpSupport.language);
        // The platform code 1 is taken as an index into PushPlatform.values().
        assertEquals(PushPlatform.values()[1] + " tok", AIHelpSupport.pushPlatform + " " + AIHelpSupport.pushToken);

        AIHelpSDKJava.registerMsgArriveListener(301);
        // An arriving reply pushes a count of 1 to callback 301, the first fetch reports 1 as
        // well, and the fetch after show reports 0, giving the three values checked below.
        AIHelpSupport.receiveReply();
        AIHelpSDKJava.fetchUnreadMessageCount();
        AIHelpSDKJava.show("E002");
        AIHelpSDKJava.fetchUnreadMessageCount();
        // Lets queued GL-thread work finish before the Lua values are read.
        Cocos2dxGLSurfaceView.waitForGLThread();
        assertEquals(Arrays.asList("{\"msgCount\":1}", "{\"msgCount\":1}", "{\"msgCount\":0}"),
                Cocos2dxLuaJavaBridge.valuesFor(301));
        assertEquals("E002", AIHelpSupport.shownEntranceId);

        // resetUserInfo and logout each clear a different config.
        AIHelpSDKJava.resetUserInfo();
        assertNull(AIHelpSupport.userConfig);
        AIHelpSDKJava.logout();
        assertNull(AIHelpSupport.loginConfig);
    }
}
