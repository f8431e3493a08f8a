/*
 * Drives ChatAccountSdk against EMClient and checks what reaches Lua through
 * Cocos2dxLuaJavaBridge. Each test registers its Lua callback ids first, then logs in or enters
 * rooms, and reads the ids' values only after waitForGLThread has run the queued calls. Setup
 * builds AppActivity before init, and teardown logs out so no session carries into the next test.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hyphenate.chat.EMChatRoomManager;
import com.hyphenate.chat.EMClient;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ChatAccountSdkTest {
    @Before
    public void startChat() {
        Robolectric.buildActivity(AppActivity.class).setup();
        ChatAccountSdk.init();
    }

    @After
    public void logout() {
        if (ChatAccountSdk.isLoggedIn()) {
            ChatAccountSdk.loginOut();
        }
    }

    @Test
    public void wrongPasswordGivesTheCodeThenLoginAndLogoutReachLua() throws Exception {
        // Registered before any call, so every login result goes to 101 and every logout result to
        // 102.
        ChatAccountSdk.handleAccountLoginBack(101);
        ChatAccountSdk.handleAccountLoginOutBack(102);
        EMClient.getInstance().createAccount("ann", "secret");
        // The wrong password gives "202" at 101 and the right one "0", in that order.
        ChatAccountSdk.loginAccount("ann", "wrong");
        ChatAccountSdk.loginAccount("ann", "secret");
        assertEquals("ann", ChatAccountSdk.getCurrentUser());
        assertTrue(ChatAccountSdk.isLoggedIn());

        // Two logouts in a row each report to 102, giving "1" and then "0"; afterwards the current
        // user reads as the empty string.
        ChatAccountSdk.loginOut();
        ChatAccountSdk.loginOut();
        Cocos2dxGLSurfaceView.waitForGLThread();
        assertEquals(Arrays.asList("202", "0"), Cocos2dxLuaJavaBridge.valuesFor(101));
        assertEquals(Arrays.asList("1", "0"), Cocos2dxLuaJavaBridge.valuesFor(102));
        assertEquals("", ChatAccountSdk.getCurrentUser());
        assertFalse(ChatAccountSdk.isLoggedIn());
    }

    @Test
    public void chatRoomEnterLeaveAndMemberExitOrRemovalReachLua() throws Exception {
        ChatAccountSdk.handleEnterChatRoomBack(111);
        ChatAccountSdk.handleRemoveChatRoomBack(112);
        EMClient.getInstance().createAccount("ben", "pw");
        ChatAccountSdk.loginAccount("ben", "pw");
        EMChatRoomManager rooms = EMClient.getInstance().chatroomManager();
        rooms.createChatRoom("world", "World", "cat");

        // A room that was never created is tried first, so 111 gets "700" ahead of the two "0"
        // values from the real entries.
        ChatAccountSdk.enterChatRoom("nowhere");
        ChatAccountSdk.enterChatRoom("world");
        assertTrue(rooms.getChatRoom("world").getMemberList().contains("ben"));
        ChatAccountSdk.leaveChatRoom("world");
        assertFalse(rooms.getChatRoom("world").getMemberList().contains("ben"));

        ChatAccountSdk.enterChatRoom("world");
        // An exit and a removal both report to 112 as room_member_number, e.g. world_cat_0 for the
        // exit and world_ben_2 with the number passed to removeMember.
        rooms.memberExited("world", "cat");
        rooms.removeMember("world", "ben", 2);
        Cocos2dxGLSurfaceView.waitForGLThread();
        assertEquals(Arrays.asList("700", "0", "0"), Cocos2dxLuaJavaBridge.valuesFor(111));
        assertEquals(Arrays.asList("world_cat_0", "world_ben_2"), Cocos2dxLuaJavaBridge.valuesFor(112));
    }
}
