/*
 * Connects Lua to a chat SDK for account login, logout and chat-room membership. init initializes
 * the message helper and the client, then registers one chat-room listener that forwards member
 * exits and removals. Each asynchronous result goes through setResultToLua to a Lua function whose
 * id was saved by a handle*Back method. Results are plain strings: codes for login and room entry,
 * a flag for logout, and an underscore-joined key for room departures.
 */
package org.cocos2dx.lua;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMChatRoomChangeListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.norvitec.strategy.gp.chatSdk.AppMetaDataHelper;
import com.norvitec.strategy.gp.chatSdk.ChatMessageHelper;

import java.util.Iterator;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class ChatAccountSdk {
    /**
     * Set by initSdk after the main-process check, so the client's init runs at most once. A call
     * from any other process returns before reaching it.
     */
    private static boolean isInitSdk;
    private static final String TAG = "ChatAccountSdk";

    /**
     * These are the Lua function ids for the four callbacks. -1 means none has been registered
     * yet, and setResultToLua passes the id to the bridge as it is.
     */
    private static int LuaFunctionId_AccountloginBack = -1;
    private static int LuaFunctionId_enterChatRoomBack = -1;
    private static int LuaFunctionId_RemoveChatRoomBack = -1;
    private static int LuaFunctionId_loginout = -1;

    public static void init() {
        Log.d(TAG, "init");
        ChatMessageSdk.init(org.cocos2dx.cpp.AppActivity.getAppActivity());
        initSdk();
        ChatMessageHelper.getInstance().init();
        // The null check keeps repeated init calls from registering a second listener. The field
        // remembers the instance that was added to the chat-room manager.
        if(chatRoomMsgListener == null){
            chatRoomMsgListener = new EMChatRoomChangeListener() {
                @Override
                public void onChatRoomDestroyed(final String roomId, final String roomName) {
                }

                @Override
                public void onMemberJoined(final String roomId, final String participant) {
                    Log.d(TAG, "EMChatRoomChangeListener_onMemberJoined=" + roomId + ",participant:" + participant);
                }

                @Override
                public void onMemberExited(final String roomId, final String roomName, final String participant) {
                    Log.d(TAG, "EMChatRoomChangeListener_onMemberExited=" + roomId + ",participant:" + participant);
                    // A voluntary exit is reported with reason 0; for example, room "r1" and
                    // member "u7" give "r1_u7_0". The removal handler below puts the SDK's reason
                    // in the same position.
                    String key = roomId + "_" + participant + "_" + 0;
                    setResultToLua(LuaFunctionId_RemoveChatRoomBack, "" + key);
                }

                @Override
                public void onRemovedFromChatRoom(final int reason, final String roomId, final String roomName, final String participant) {
                    Log.d(TAG, "EMChatRoomChangeListener_onRemovedFromChatRoom=" + roomId + ",participant:" + participant + ",reason:" + reason);
                    String key = roomId + "_" + participant + "_" + reason;
                    setResultToLua(LuaFunctionId_RemoveChatRoomBack, "" + key);
                }

                @Override
                public void onMuteListAdded(final String chatRoomId, final List<String> mutes, final long expireTime) {
                }

                @Override
                public void onMuteListRemoved(final String chatRoomId, final List<String> mutes) {
                }

                @Override
                public void onAdminAdded(final String chatRoomId, final String admin) {
                }

                @Override
                public void onAdminRemoved(final String chatRoomId, final String admin) {
                }

                @Override
                public void onOwnerChanged(final String chatRoomId, final String newOwner, final String oldOwner) {
                }

                @Override
                public void onAnnouncementChanged(final String chatRoomId, final String announcement) {
                }

                @Override
                public void onWhiteListAdded(final String chatRoomId, final List<String> whitelist) {
                }

                @Override
                public void onWhiteListRemoved(final String chatRoomId, final List<String> whitelist) {
                }

                @Override
                public void onAllMemberMuteStateChanged(final String chatRoomId, final boolean isMuted) {
                }
            };
            EMClient.getInstance().chatroomManager().addChatRoomChangeListener(chatRoomMsgListener);
        }
    }

    /**
     * 登录账号返回
     * @param luaFuncId
     */
    public static void handleAccountLoginBack(final int luaFuncId){
        LuaFunctionId_AccountloginBack = luaFuncId;
    }

    /**
     * 登录聊天室返回
     * @param luaFuncId
     */
    public static void handleEnterChatRoomBack(final int luaFuncId){
        LuaFunctionId_enterChatRoomBack = luaFuncId;
    }

    public static void handleRemoveChatRoomBack(final int luaFuncId){
        LuaFunctionId_RemoveChatRoomBack = luaFuncId;
    }

    public static void handleAccountLoginOutBack(final int luaFuncId){
        LuaFunctionId_loginout = luaFuncId;
    }

    /**
     * handleNum is a Lua function id. The call is posted with runOnGLThread instead of calling Lua
     * on the SDK callback thread. "" + msg turns a null msg into "null".
     */
    public static void setResultToLua(int handleNum ,String msg){
        Log.d("loginBackToLua",""+handleNum+"登录返回给lua:"+msg);
        org.cocos2dx.cpp.AppActivity.getAppActivity().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(handleNum, "" + msg);
            }
        });
    }

    private static EMChatRoomChangeListener chatRoomMsgListener;

    public static String getCurrentUser() {
        String user = EMClient.getInstance().getCurrentUser();
        // An empty string replaces null so the Lua side always gets a string.
        if (user == null) {
            user = "";
        }
        return user;
    }

    public static boolean isLoggedIn(){
        return EMClient.getInstance().isLoggedIn();
    }



    /**
     * Sends "0" to the login callback on success and the SDK error code as text on failure, so "0"
     * means success here. Only the user name is logged, never the password.
     */
    public static void loginAccount(final String curUserName,final String curPassword){
        Log.e("EMOptions3333","请求登录，curUserName:"+curUserName);
        EMClient.getInstance().login(curUserName, curPassword, new EMCallBack() {
            @Override
            public void onSuccess() {
                Log.e("EMOptions3333","登录成功，玩家名字:"+curUserName);
                setResultToLua(LuaFunctionId_AccountloginBack,""+0);
            }

            @Override
            public void onError(int code, String error) {
                Log.e("EMOptions3333","code:"+code+"玩家名字："+curUserName);
                setResultToLua(LuaFunctionId_AccountloginBack,""+code);
            }
        });
    }

    /**
     * The flag convention is the reverse of login: logout success sends "1" and failure sends "0".
     * Progress updates are ignored.
     */
    public static void loginOut(){
        EMClient.getInstance().logout(true,new EMCallBack() {
            @Override
            public void onSuccess() {
                setResultToLua(LuaFunctionId_loginout,""+1);
            }

            @Override
            public void onError(int code, String error) {
                setResultToLua(LuaFunctionId_loginout,""+0);
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }

    /**
     * Room entry reports "0" on success and the numeric error code on failure. errorMsg is only
     * logged and never sent to Lua.
     */
    public static void enterChatRoom(final String groupId){
        Log.d("enterChatRoom" , "聊天室groupId:" + groupId);
        EMClient.getInstance().chatroomManager().joinChatRoom(groupId, new EMValueCallBack<EMChatRoom>() {
            @Override
            public void onSuccess(EMChatRoom emChatRoom) {
                Log.d("enterChatRoom" , "聊天室登录成功:" + groupId);
                setResultToLua(LuaFunctionId_enterChatRoomBack,"" + 0);
            }

            @Override
            public void onError(int error, String errorMsg) {
                String key = error+"_"+errorMsg;
                Log.d("error:", "enterChatRoom_error:" + key);
                setResultToLua(LuaFunctionId_enterChatRoomBack,"" + error);
            }
        });
    }

    /**
     * No Lua callback is invoked from this method.
     */
    public static void leaveChatRoom(final String groupId){
        EMClient.getInstance().chatroomManager().leaveChatRoom(groupId);
    }

    /**
     * 初始化环信SDK
     */
    private static void initSdk() {
        // The SDK is initialized only when the process name found for this pid equals the package
        // name, ignoring case. A null name, meaning no matching pid, also counts as a non-main
        // process and returns early.
        int pid = android.os.Process.myPid();
        String processAppName = getAppName(pid);
        // 只在以包名为进程名的主进程中初始化，避免SDK被初始化多次
        if (processAppName == null ||!processAppName.equalsIgnoreCase(org.cocos2dx.cpp.AppActivity.getContext().getPackageName())) {
            Log.e(TAG, "enter the service process!");
            return;
        }

        if (!isInitSdk) {
            EMOptions options = new EMOptions();
            // The app key is looked up under EASEMOB_APPKEY through AppMetaDataHelper and set on
            // the options before the client's init.
            String easemobAppKey = AppMetaDataHelper.getInstance().getPlaceholderValue("EASEMOB_APPKEY");
            Log.d(TAG, "EMClient.getInstance().init：" +easemobAppKey);
            options.setAppKey(easemobAppKey);
            //初始化app
            EMClient.getInstance().init(org.cocos2dx.cpp.AppActivity.getContext(), options);
        }
        // This is set outside the if, so it stays true on later calls. It is reached only after
        // the main-process check has passed.
        isInitSdk = true;
    }



    /**
     * Scans the running app processes for the one whose pid matches and returns its name, or null
     * when none matches.
     */
    private static String getAppName(int pID) {
        String processName = null;
        ActivityManager am = ((ActivityManager) org.cocos2dx.cpp.AppActivity.getContext().getSystemService(Context.ACTIVITY_SERVICE));
        List l = am.getRunningAppProcesses();
        Iterator i = l.iterator();
        PackageManager pm = org.cocos2dx.cpp.AppActivity.getContext().getPackageManager();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
            try {
                if (info.pid == pID) {
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
            }
        }
        return processName;
    }
}
