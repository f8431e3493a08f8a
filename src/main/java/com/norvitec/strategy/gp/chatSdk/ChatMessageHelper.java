/*
 * Connects the chat SDK to the Lua layer through ChatMessageSdk: each message, conversation
 * summary and user profile becomes a JSON string handed to a ChatMessageSdk static method. A
 * single shared instance keeps a map from message id to the last ChatContentData that loadMsgBack
 * sent. init registers one receive listener that forwards new messages with refreshType 1.
 * refreshLocalContentByCid clears the Lua list for a conversation and resends all of its local
 * messages, and loadMsgFromServer fetches a page from the server and then runs that refresh.
 * Conversation types arrive as strings and are mapped by getEMConversationType.
 */
package com.norvitec.strategy.gp.chatSdk;

import android.text.TextUtils;
import android.util.Log;

import com.hyphenate.EMMessageListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMCursorResult;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMUserInfo;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lua.ChatMessageSdk;
import org.json.JSONObject;

public class ChatMessageHelper {
    private static final String TAG = ChatMessageHelper.class.getSimpleName();
    private static ChatMessageHelper mInstance;
    /**
     * Static and created once in init, so repeated init calls do not register the listener a
     * second time.
     */
    private static EMMessageListener msgListener;
    /**
     * Page size shared by the server history fetch and the follow-up database load in
     * loadMsgFromServer.
     */
    private static int pageSize = 10;

    private Boolean isTestSdk = false;
    /**
     * Filled only by loadMsgBack, after a message's JSON has reached Lua. A repeated message id
     * replaces the earlier entry.
     */
    Map<String, ChatContentData> allContentData = new HashMap<String, ChatContentData>();

    private ChatMessageHelper() {


    }

    /**
     * Created lazily on the first call; the second null check inside the lock stops two threads
     * that both saw null from creating two instances.
     */
    public static ChatMessageHelper getInstance() {
        if (mInstance == null) {
            synchronized (ChatMessageHelper.class) {
                if (mInstance == null) {
                    mInstance = new ChatMessageHelper();
                }
            }
        }
        return mInstance;
    }

    public void init() {
        if (msgListener == null) {
            msgListener = new EMMessageListener() {
                @Override
                public void onMessageReceived(List<EMMessage> messages) {
                    Log.d(TAG, "UI——onMessageReceived=");
                    for (EMMessage message : messages) {
                        Log.d(TAG, "UI——onMessageReceived2=" + messages.toString());
                        ChatContentData ed = new ChatContentData();
                        ed.setIsNewReceived(true);
                        ed.setMsg(message);
                        // refreshType 1 is the value a non-loading refresh uses for its final
                        // message, so a live message is treated like the end of a refresh.
                        ChatMessageHelper.getInstance().loadMsgBack(ed, 1);
                    }
                }
            };
            EMClient.getInstance().chatManager().addMessageListener(msgListener);
        }
    }


    /**
     * The Lua list is reset before any message is sent, then each local message is sent in order.
     * Only the last one carries a refresh flag: with three messages and showLoading false, the
     * types are 0, 0, 1; with showLoading true, they are 0, 0, 2. An empty conversation sends the
     * empty marker instead.
     */
    public void refreshLocalContentByCid(String converId, String chatType, boolean showLoading) {
        Log.d(TAG, "refreshLocalContentByCid=" + converId + ",chatType:" + chatType + "," + showLoading);
        EMConversation.EMConversationType conversationType = getEMConversationType(chatType);
        // The true argument asks the SDK to create the conversation if it does not exist.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(converId, conversationType, true);
        if (conversation != null) {
            ChatMessageSdk.resetContentListToLua(converId);
            // All messages are marked read locally before they are sent, so a refresh also clears
            // the unread count.
            conversation.markAllMessagesAsRead();
            List<EMMessage> allMsg = conversation.getAllMessages();
            Log.d(TAG, "refreshLocalContentByCid2=" + allMsg.size());
            if (allMsg.isEmpty()) ChatMessageHelper.getInstance().loadMsgEmptyBack(converId);
            for (int i = 0; i < allMsg.size(); i++) {
                EMMessage msg = allMsg.get(i);
                ChatContentData ed = new ChatContentData();
                ed.setMsg(msg);
                int refreshType = 0;
                if (i == allMsg.size() - 1) {
                    if (showLoading) {
                        refreshType = 2;
                    } else {
                        refreshType = 1;
                    }
                }
                Log.d(TAG, "refreshCurrentConversation=" + msg.getMsgId());
                ChatMessageHelper.getInstance().loadMsgBack(ed, refreshType);
            }
        } else {
            ChatMessageHelper.getInstance().loadMsgEmptyBack(converId);
        }
    }

    /**
     * msgId is passed to the SDK as the position to start the history fetch from. On success, the
     * same number of messages is loaded from the local database, starting at msgId, and then the
     * whole conversation is resent through refreshLocalContentByCid without the loading flag. On
     * error, only a log line is written.
     */
    public void loadMsgFromServer(String converId, String chatType, String msgId) {
        EMConversation.EMConversationType conversationType = getEMConversationType(chatType);
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(converId, conversationType, true);
        Log.e(TAG, "loaderMsgFromSever:" + conversationType + ",converId:" + converId + ",msgId:" + msgId + ",pageSize:" + pageSize);
        EMClient.getInstance().chatManager().asyncFetchHistoryMessage(converId, conversationType, pageSize, msgId,
                new EMValueCallBack<EMCursorResult<EMMessage>>() {
                    @Override
                    public void onSuccess(EMCursorResult<EMMessage> value) {
                        Log.e("loaderMsgFromSever", "收到消息:" + value.getData().toString());
                        if (conversation != null) {
                            Log.e("tag", "缓存成功：" + msgId);
                            conversation.loadMoreMsgFromDB(msgId, pageSize);
                        }
                        ChatMessageHelper.getInstance().refreshLocalContentByCid(converId, chatType, false);
                    }

                    @Override
                    public void onError(int error, String errorMsg) {
                        Log.e("loaderMsgFromSever", "onError:" + error + "," + errorMsg);
                    }
                });
    }


    /**
     * The emptyconvertId key tells Lua that the conversation has no messages, and sends the same
     * message channel as loadMsgBack.
     */
    public void loadMsgEmptyBack(String converId) {
        try {
            JSONObject obj = new JSONObject();
            obj.putOpt("emptyconvertId", converId);
            ChatMessageSdk.loaderMsgBackToLua(obj.toString());
        } catch (Exception e) {
            Log.e("sendMsg——err", e.toString());
        }
    }

    /**
     * refreshType is put first and setJsonObj adds the message fields. The entry is stored in
     * allContentData only after the string reaches Lua, so a failure during serialization leaves
     * the map unchanged.
     */
    public void loadMsgBack(ChatContentData contentData, int refreshType) {
        try {
            JSONObject obj = new JSONObject();
            obj.putOpt("refreshType", refreshType);
            contentData.setJsonObj(obj);
            ChatMessageSdk.loaderMsgBackToLua(obj.toString());
            this.allContentData.put(contentData.getMsgId(), contentData);
        } catch (Exception e) {
            Log.e("sendMsg——err", e.toString());
        }
    }


    /**
     * Sends one summary per conversation. Conversations with no messages and the system message
     * conversation are skipped. The loop runs while holding this helper's lock.
     */
    public void loaderConversationMsg() {
        Map<String, EMConversation> allConv = EMClient.getInstance().chatManager().getAllConversations();
        if (allConv.isEmpty()) {
            return;
        }
        synchronized (this) {
            Iterator<Map.Entry<String, EMConversation>> iterator = allConv.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, EMConversation> convo = iterator.next();
                EMConversation conversation = convo.getValue();
                if (conversation.getAllMessages().size() == 0)
                    continue;
                Log.e("收到消息", "---loaderConversationMsg收到消息1," + conversation.getLastMessage());
                if (TextUtils.equals(conversation.conversationId(), ChatUIConstant.DEFAULT_SYSTEM_MESSAGE_ID)) {
                    //系统消息不做处理
                    continue;
                }
                Log.e("收到消息", "---loaderConversationMsg收到消息2," + conversation.getLastMessage());
                loadConverMsgBack(conversation);
            }
        }
    }

    /**
     * Builds the summary from the conversation's last message: its text (empty when it is not a
     * text message), its time, its attribute JSON and the conversation's unread count. hasUserData
     * is always sent as 0.
     */
    public void loadConverMsgBack(EMConversation conversation) {
        String msg = "";
        try {
            JSONObject obj = new JSONObject();
            EMMessage message = conversation.getLastMessage();
            String userName = conversation.conversationId();
            String atrributeJsonStr = message.getStringAttribute(ChatUIConstant.chat_attribute_json, "");
            Log.d(TAG, "loadConverMsgBack,message.conversationId: " + conversation.conversationId());
            obj.putOpt("chatType", message.getChatType());
            obj.putOpt("conversationId", message.conversationId());
            obj.putOpt("userName", userName);
            if ((message.getBody() instanceof EMTextMessageBody)) {
                EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
                if (txtBody != null) {
                    msg = txtBody.getMessage();
                }
            }
            obj.putOpt("msg", msg);
            obj.putOpt("msgTime", message.getMsgTime());
            obj.putOpt("unreadCount", conversation.getUnreadMsgCount());
            obj.putOpt("hasUserData", 0);
            obj.putOpt("atrributeJsonStr", atrributeJsonStr);
            ChatMessageSdk.loaderConverMsgBackToLua(obj.toString());
        } catch (Exception e) {
            Log.e("sendMsg——err", e.toString());
        }

    }


    public void deleteConversationFromServer(String userName, String converType) {
        EMConversation.EMConversationType conversationType = getEMConversationType(converType);
        EMClient.getInstance().chatManager().deleteConversation(userName, false);
    }

    /**
     * Asks for one user's profile. The callback forwards each returned profile separately through
     * loaderUserInfoBack; an empty result is only logged.
     */
    public void requestUserInfo(String userid) {
        String[] userIds = new String[]{userid};
        EMValueCallBack<Map<String, EMUserInfo>> callBack = new EMValueCallBack<Map<String, EMUserInfo>>() {
            @Override
            public void onSuccess(Map<String, EMUserInfo> userInfos) {
                Log.d(TAG, "fetchUserInfoByUserId userInfo:" + userInfos.keySet().toString());
                Log.d(TAG, "userInfos:" + userInfos.toString());
                if (userInfos != null && userInfos.size() > 0) {
                    for (String userId : userInfos.keySet()) {
                        EMUserInfo userInfo = userInfos.get(userId);
                        loaderUserInfoBack(userInfo);

                    }
                } else {
                    Log.d(TAG, "fetchUserInfoByUserId userInfo is null=" + userid);
                }
            }

            @Override
            public void onError(int error, String errorMsg) {
                Log.d(TAG, userid + "fetchUserInfoByUserId  error" + error + "  errorMsg" + errorMsg);
                // 获取用户属性失败。
            }
        };
        EMClient.getInstance().userInfoManager().fetchUserInfoByUserId(userIds, callBack);
    }

    public void loaderUserInfoBack(EMUserInfo userInfo) {
        try {
            Log.d(TAG, "loaderUserInfoBack_user_ext:" + userInfo.getExt());
            JSONObject obj = new JSONObject();
            obj.putOpt("userId", userInfo.getUserId());
            obj.putOpt("userName", userInfo.getNickname());
            obj.putOpt("headUrl", userInfo.getAvatarUrl());
            obj.putOpt("ext", userInfo.getExt());
            ChatMessageSdk.loaderUserInfoBack(obj.toString());
        } catch (Exception e) {
            Log.e("sendMsg——err", e.toString());
        }
    }

    /**
     * Sends a read acknowledgement to the server only when the local unread count is above zero.
     * An SDK failure is printed and otherwise ignored.
     */
    public void setConversationRead(String userid, String chatType) {
        EMConversation.EMConversationType conversationType = getEMConversationType(chatType);
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(userid, conversationType, true);
        if (conversation == null) {
            Log.e("setConversationRead", "setConversationRead=conversation == null");
            return;
        }
        Log.e("setConversationRead", "getUnreadMsgCount:" + conversation.getUnreadMsgCount());
        if (conversation.getUnreadMsgCount() > 0) {
            try {
                Log.e("setConversationRead", "setConversationRead=成功设置--" + userid + "," + chatType);
                EMClient.getInstance().chatManager().ackConversationRead(userid);
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Any string other than the Chat and GroupChat constants, including null, maps to ChatRoom.
     */
    public EMConversation.EMConversationType getEMConversationType(String converType) {
        if (TextUtils.equals(converType, ChatUIConstant.Chat)) {
            return EMConversation.EMConversationType.Chat;
        }

        if (TextUtils.equals(converType, ChatUIConstant.GroupChat)) {
            return EMConversation.EMConversationType.GroupChat;
        }
        return EMConversation.EMConversationType.ChatRoom;

    }

    /**
     * Returns null for an id that loadMsgBack has not stored.
     */
    public ChatContentData getContentDataByMsgId(String msgId) {
        if (this.allContentData.containsKey(msgId)) {
            return this.allContentData.get(msgId);
        }
        return null;
    }
}
