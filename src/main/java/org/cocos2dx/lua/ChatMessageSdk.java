/*
 * Bridges a Lua game layer to the Hyphenate chat SDK. Lua registers callback function ids through
 * the handle methods, and the matching delivery methods later pass string results to those ids on
 * the GL thread, through the activity given to init. Outgoing requests either go to
 * ChatMessageHelper, ChatVoiceHelper and HttpUtils, or build an EMMessage here, copy JSON
 * attributes onto it, set its chat type and send it. A voice message depends on startRecording
 * having stored the recipient, chat type and attributes in static fields, which sendVoiceMessage
 * reads later. All state is static, so init must run before any result is delivered.
 */
package org.cocos2dx.lua;

import android.net.Uri;
import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMCursorResult;
import com.hyphenate.chat.EMMessage;
import com.norvitec.strategy.gp.chatSdk.ChatMessageHelper;
import com.norvitec.strategy.gp.chatSdk.ChatVoiceHelper;
import com.norvitec.strategy.gp.chatSdk.HttpUtils;

import java.util.Iterator;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;

public class ChatMessageSdk {


    private static final String TAG = "ChatMessageSdk";
    private static org.cocos2dx.cpp.AppActivity sContext;
    /**
     * Lua function ids, one per kind of result, each -1 until its handle method stores the id Lua
     * passes in; a delivery made before registration passes -1 to the bridge.
     */
    private static int LuaFunctionId_loaderMsgBackToLua = -1;
    private static int LuaFunctionId_ClearContentListToLua = -1;
    private static int LuaFunctionId_loaderConverMsgBackToLua = -1;
    private static int LuaFunctionId_UserInfoToLua = -1;
    private static int LuaFunctionId_translateHttp = -1;
    private static int LuaFunctionId_ErrorCode = -1;

    /**
     *  初始化引用
     */
    public static void init(org.cocos2dx.cpp.AppActivity context) {
        // Must run before any delivery method, since each one dereferences sContext to call
        // runOnGLThread and would throw NullPointerException otherwise.
        Log.d(TAG,"init");
        sContext = context;
    }
    //获取消息发回lua
    public static void handleLoaderMsgBackToLua(int callback) {
        Log.d(TAG,"handleLoaderMsgBackToLua——callback="+callback);
        LuaFunctionId_loaderMsgBackToLua = callback;
    }
    public static void loaderMsgBackToLua(final String msg) {
        sContext.runOnGLThread(new Runnable() {
            public void run() {
                // Lua is called from the runnable posted to the GL thread, not from the caller's
                // thread; the string concatenation turns a null msg into the text "null" instead
                // of passing null.
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(LuaFunctionId_loaderMsgBackToLua, ""+msg);
            }
        });
    }
    //获取会话列表发回lua
    public static void handleLoaderConverMsgBackToLua(int callback) {
        Log.d(TAG,"handleLoaderConverMsgBackToLua——callback="+callback);
        LuaFunctionId_loaderConverMsgBackToLua = callback;
    }
    public static void loaderConverMsgBackToLua(String msg) {
        sContext.runOnGLThread(() -> Cocos2dxLuaJavaBridge.callLuaFunctionWithString(LuaFunctionId_loaderConverMsgBackToLua, ""+msg));
    }
    //清空lua的 消息列表
    public static void handleResetContentList(int callback) {
        Log.d(TAG,"LuaFunctionId_ClearContentListToLua——callback="+callback);
        LuaFunctionId_ClearContentListToLua = callback;
    }
    public static void resetContentListToLua(String msg) {
        sContext.runOnGLThread(() -> Cocos2dxLuaJavaBridge.callLuaFunctionWithString(LuaFunctionId_ClearContentListToLua, ""+msg));
    }
    //用户信息数据 从服务器加载到发回到lua
    public static void handleUserInfoToLua(int callback) {
        Log.d(TAG, "handleUserInfoToLua——callback="+callback);
        LuaFunctionId_UserInfoToLua = callback;
    }
    public static void loaderUserInfoBack(String msg) {
        sContext.runOnGLThread(() -> Cocos2dxLuaJavaBridge.callLuaFunctionWithString(LuaFunctionId_UserInfoToLua, ""+msg));
    }
    //翻译http消息返回
    public static void handleTranslateHttpBackToLua(int callback) {
        Log.d(TAG,"handleTranslateHttpBackToLua——callback="+callback);
        LuaFunctionId_translateHttp = callback;
    }
    public static void translateHttpBack(String msg) {
        sContext.runOnGLThread(() -> Cocos2dxLuaJavaBridge.callLuaFunctionWithString(LuaFunctionId_translateHttp, ""+msg));
    }

    //环信出错 返回错误码
    public static void handleErrorCodeBackToLua(int callback) {
        Log.d(TAG,"handleErrorCodeBackToLua——callback="+callback);
        LuaFunctionId_ErrorCode = callback;
    }
    /**
     * 以 code_errorInfo_stateCode 的形式发回lua
     * @param errorInfo 详细信息
     */
    public static void errorCodeBack(String code, String errorInfo,int stateCode) {
        sContext.runOnGLThread(() -> {
            // Joins the parts with underscores, e.g. code "302", errorInfo "timeout" and stateCode
            // 1 give "302_timeout_1".
            String msg = code+"_"+errorInfo+"_"+stateCode;
            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(LuaFunctionId_ErrorCode, ""+msg);
        });
    }

    public static void loaderMsgFromSever(String converId, String chatType, String msgId) {
        Log.d(TAG,"loaderMsgFromSever="+converId);
        ChatMessageHelper.getInstance().loadMsgFromServer(converId, chatType, msgId);
    }
    public static void loaderMsgFromLocal(String converId, String chatType) {
        Log.d(TAG,"loaderMsgFromLocal="+converId);
        ChatMessageHelper.getInstance().refreshLocalContentByCid(converId, chatType,true);
    }

    //发送 文字
    public static void sendTextMessage(String content,String toChatUsername,String chatType,String attributeStr){
        Log.e(TAG, "toChatUsername:"+toChatUsername);
        Log.e(TAG, "content:"+content);
        Log.e(TAG, "chatType:"+chatType);
        Log.e(TAG, "attributeStr:"+attributeStr);

        // Attributes are copied before sendMessage so that they travel with the message.
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        setMessageBaseData(message, attributeStr);
        sendMessage(message,chatType,toChatUsername);
    }

    /**
     * Recipient, chat type and attribute JSON captured by startRecording and read by
     * sendVoiceMessage, so a voice message goes to whoever the last startRecording named; if no
     * recording was started, both sides see these empty defaults.
     */
    private static String curChatType = "";
    private static String curChatUsername ="";
    private static String curChatAttributeStr = "";
    public static void sendVoiceMessage(Uri uri, int length){
        Log.e(TAG, "sendVoiceMessage1:"+ curChatUsername);
        EMMessage message = EMMessage.createVoiceSendMessage(uri,length, curChatUsername);
        setMessageBaseData(message, curChatAttributeStr);
        sendMessage(message, curChatType, curChatUsername);
    }

    public static void setMessageBaseData(EMMessage message, String attributeStr){
        // Each top-level key becomes a string attribute through toString, so {"lv":3,"vip":true}
        // sets lv="3" and vip="true", and nested objects become their JSON text; the whole input
        // is also stored under chat_attribute_json. If attributeStr does not parse as a JSON
        // object, the constructor throws before any attribute is set, the error is only logged,
        // and the caller still sends the message without attributes.
        try {
            JSONObject jObj = new JSONObject(attributeStr);
            Iterator it = jObj.keys();
            while (it.hasNext()) {
                String key = (String)it.next();
                String value = jObj.get(key).toString();
                Log.e(TAG, "setMessageBaseData_JSONObject"+key+","+value);
                message.setAttribute(key, value);
            }
            message.setAttribute("chat_attribute_json", attributeStr);

        }catch (Exception e){
            Log.e(TAG, "setMessageBaseData_JSONObject_ERROR"+e.toString());
        }
    }

    private static void sendMessage(EMMessage message, String chatType, String toChatUsername){
        if(message == null) {
            return;
        }
        // Only the exact strings GroupChat and ChatRoom select those types; any other value,
        // including an empty one, sends a one-to-one Chat. chatType must not be null, because
        // equals is called on it.
        if (chatType.equals("GroupChat")){
            message.setChatType(EMMessage.ChatType.GroupChat);
        }else if (chatType.equals("ChatRoom")) {
            message.setChatType(EMMessage.ChatType.ChatRoom);
        } else {
            message.setChatType(EMMessage.ChatType.Chat);
        }
        // The status callback is registered before the send. Both outcomes reload the local
        // conversation so that the message's final state reaches Lua.
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "sendMessage=onSuccess:"+message.getMsgId());
                ChatMessageHelper.getInstance().refreshLocalContentByCid( toChatUsername, chatType, true);
            }
            @Override
            public void onError(int code, String error) {
                Log.d(TAG, "sendMessage=onError:"+message.getMsgId()+",code:"+code);
                ChatMessageHelper.getInstance().refreshLocalContentByCid( toChatUsername, chatType, true);
                // Failures also reach Lua's error callback with stateCode 1.
                errorCodeBack(""+code, error.toString(), 1);
            }
            @Override
            public void onProgress(int progress, String status) {
            }
        });
        Log.d(TAG, "sendMessage=star:"+message.getMsgId()+",chattYPE:"+message.getChatType());
        EMClient.getInstance().chatManager().sendMessage(message);
        // Refreshes as soon as the send is handed off, so the outgoing message appears before its
        // status arrives; the refresh therefore runs twice per message.
        ChatMessageHelper.getInstance().refreshLocalContentByCid(toChatUsername, chatType, true);
    }

    //拉取会话消息
    public static void loaderConversationsFromServer(){
        Log.d(TAG,"loaderConversationsFromServer=");
        // Asks for up to 30 conversations with an empty cursor; the returned page is not read, and
        // success only triggers loaderConversationMsg.
        EMClient.getInstance().chatManager().asyncFetchConversationsFromServer(30, "", new EMValueCallBack<EMCursorResult<EMConversation>>() {
            @Override
            public void onSuccess(EMCursorResult<EMConversation> result) {

                Log.d(TAG,"asyncFetchConversationsFromServer=服务器拉起列表成功");
                loaderConversationMsg();
            }
            @Override
            public void onError(int error, String errorMsg) {

            }
        });
    }
    //拉取会话消息
    public static void loaderConversationMsg(){
        Log.d(TAG,"loaderConversationMsg=");
        ChatMessageHelper.getInstance().loaderConversationMsg();
    }
    //删除
    public static void deleteConversationFromServer(String converId, String chatType){
        Log.d(TAG,"deleteConversationFromServer="+converId+",chatType:"+chatType);
        ChatMessageHelper.getInstance().deleteConversationFromServer(converId, chatType);
    }
    //拉取用户信息
    public static void requestUserInfo(String userId){
        Log.d(TAG,"requestUserInfo="+userId);
        ChatMessageHelper.getInstance().requestUserInfo(userId);
    }
    //设置单个 会话已读
    public static void setConversationRead(String conversationId, String chatType){
        Log.d(TAG,"setConversationRead="+conversationId+",chatType："+chatType);
        ChatMessageHelper.getInstance().setConversationRead(conversationId, chatType);
    }
    //翻译http请求
    public static void translateHttp(String tranlationUrl,final String qStr){
        Log.d(TAG,"translateHttp,tranlationUrl="+tranlationUrl);
        Log.d(TAG,"translateHttp,qStr="+qStr);
        // The response arrives through HttpGetCallback; a null body ends the request without
        // sending anything to Lua.
        HttpUtils.httpGet(tranlationUrl, new HttpUtils.HttpGetCallback() {
            @Override
            public void onResult(String body) {
                Log.e(TAG, "翻译——onResult:"+body);
                if(body == null){
                    Log.e(TAG, "onResult:翻译失败");
                    return;
                }
                try {

                    JSONObject jObjRet = new JSONObject(body);

                    // 没有 code 字段时抛出异常
                    jObjRet.getString("code");
                    // Carries the original query text back with the reply, e.g.
                    // {"code":"0","text":"hi"} with qStr "hola" becomes that object plus
                    // "qStr":"hola"; putOpt skips the key when qStr is null.
                    jObjRet.putOpt("qStr", qStr);
                    translateHttpBack(jObjRet.toString());

                    return;
                } catch (Exception e1) {
                    // Invalid JSON or a missing code is only logged, and Lua gets no reply in that
                    // case.
                    Log.e("翻译——shareByJson——err", e1.toString());
                }
            }

        });
    }
    /**************录音相关**************/
    //开始录音
    public static void startRecording(String toChatUsername,String chatType,String attributeStr){
        // Stored before recording starts, because sendVoiceMessage reads these fields when the
        // finished recording is sent.
        curChatType = chatType;
        curChatUsername = toChatUsername;
        curChatAttributeStr = attributeStr;
        ChatVoiceHelper.getInstance().startRecording();
    }
    //取消录音
    public static void discardRecording(){
        ChatVoiceHelper.getInstance().discardRecording();
    }
    //停止录音
    public static void stopRecoding(){
        ChatVoiceHelper.getInstance().stopRecording();
    }

    //播放语音根据消息
    public static void playVoiceByMsgId(String msgId,String chatType,String cid){
        Log.e("playVoiceByMsgId---" , msgId);
        // Maps the Lua chat type string to a conversation type and loads the conversation;
        // playback happens only when both the conversation and the message are found, and
        // otherwise the method only logs.
        EMConversation.EMConversationType conversationType = ChatMessageHelper.getInstance().getEMConversationType(chatType);
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(cid,conversationType,true);
        if(conversation != null){
            Log.e("playVoiceByMsgId-2--" , msgId);
            EMMessage msg = conversation.getMessage(msgId,true);
            if(msg != null){
                Log.e("playVoiceByMsgId-3--" , msgId);
                ChatVoiceHelper.getInstance().play(msg);
            }
        }else{
            Log.e("playVoiceByMsgId=null--" , msgId);
        }
    }
    public static void stopPalyVoice(){
        ChatVoiceHelper.getInstance().stop();
    }
}
