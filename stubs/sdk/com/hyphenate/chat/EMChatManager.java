/*
 * Stand-in for the Hyphenate IM SDK's EMChatManager (the SDK is an AAR that cannot be had here): each
 * user's conversations, keyed by type and id, on an in-process chat server that is also the local
 * store. Callbacks and listeners are called on the calling thread; receiveMessage is the test hook
 * through which the server delivers a message from another user.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {
    private final Map<String, Map<String, EMConversation>> conversationsByUser = new LinkedHashMap<>();
    private final List<EMMessageListener> listeners = new ArrayList<>();

    private Map<String, EMConversation> conversations() {
        String user = String.valueOf(EMClient.getInstance().getCurrentUser());
        return conversationsByUser.computeIfAbsent(user, u -> new LinkedHashMap<>());
    }

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        String key = type + "/" + id;
        EMConversation conversation = conversations().get(key);
        if (conversation == null && createIfNotExists) {
            conversation = new EMConversation(id);
            conversations().put(key, conversation);
        }
        return conversation;
    }

    private EMConversation conversationOf(EMMessage message) {
        EMConversation.EMConversationType type = EMConversation.EMConversationType.valueOf(message.getChatType().name());
        return getConversation(message.conversationId(), type, true);
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        Map<String, EMConversation> all = new LinkedHashMap<>();
        for (EMConversation conversation : conversations().values()) {
            all.put(conversation.conversationId(), conversation);
        }
        return all;
    }

    /** Stores the message in its conversation, then reports the send through its status callback. */
    public void sendMessage(EMMessage message) {
        // The status goes straight from CREATE to SUCCESS or FAIL, with no INPROGRESS step as in
        // the SDK's asynchronous send.
        conversationOf(message).messages.add(message);
        EMCallBack callback = message.statusCallback;
        if (!EMClient.getInstance().isLoggedIn()) {
            message.status = EMMessage.Status.FAIL;
            if (callback != null) {
                callback.onError(EMClient.USER_NOT_LOGIN, "User is not logged in");
            }
            return;
        }
        message.status = EMMessage.Status.SUCCESS;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public synchronized void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    /** Test hook: the server delivers message, sent by from, to the user logged in here. */
    public void receiveMessage(String from, EMMessage message) {
        message.from = from;
        message.direct = EMMessage.Direct.RECEIVE;
        message.status = EMMessage.Status.SUCCESS;
        message.unread = true;
        conversationOf(message).messages.add(message);
        List<EMMessageListener> current;
        synchronized (this) {
            current = new ArrayList<>(listeners);
        }
        for (EMMessageListener listener : current) {
            listener.onMessageReceived(Collections.singletonList(message));
        }
    }

    /**
     * The cursor is ignored here, so every call gives the first pageSize conversations again
     * rather than the next page.
     */
    public void asyncFetchConversationsFromServer(int pageSize, String cursor, EMValueCallBack<EMCursorResult<EMConversation>> callback) {
        if (!EMClient.getInstance().isLoggedIn()) {
            callback.onError(EMClient.USER_NOT_LOGIN, "User is not logged in");
            return;
        }
        List<EMConversation> all = new ArrayList<>(getAllConversations().values());
        callback.onSuccess(new EMCursorResult<>(all.subList(0, Math.min(pageSize, all.size()))));
    }

    public void asyncFetchHistoryMessage(String conversationId, EMConversation.EMConversationType type, int pageSize,
                                         String startMsgId, EMValueCallBack<EMCursorResult<EMMessage>> callback) {
        if (!EMClient.getInstance().isLoggedIn()) {
            callback.onError(EMClient.USER_NOT_LOGIN, "User is not logged in");
            return;
        }
        EMConversation conversation = getConversation(conversationId, type, true);
        callback.onSuccess(new EMCursorResult<>(conversation.loadMoreMsgFromDB(startMsgId, pageSize)));
    }

    /** Removes the conversations with this id; the server is the only store, so their messages go too. */
    public synchronized boolean deleteConversation(String conversationId, boolean deleteMessages) {
        return conversations().values().removeIf(conversation -> conversation.conversationId().equals(conversationId));
    }

    /**
     * Only this user's copies are marked read; no read receipt goes to the peer, as the SDK's ack
     * would send.
     */
    public synchronized void ackConversationRead(String conversationId) throws HyphenateException {
        checkLoggedIn();
        for (EMConversation conversation : conversations().values()) {
            if (conversation.conversationId().equals(conversationId)) {
                conversation.markAllMessagesAsRead();
            }
        }
    }

    /**
     * The to argument is ignored; the message is marked acked wherever this user holds it, and
     * nothing reaches its sender.
     */
    public synchronized void ackMessageRead(String to, String messageId) throws HyphenateException {
        checkLoggedIn();
        for (EMConversation conversation : conversations().values()) {
            EMMessage message = conversation.getMessage(messageId, false);
            if (message != null) {
                message.acked = true;
            }
        }
    }

    public void setVoiceMessageListened(EMMessage message) {
        message.listened = true;
    }

    private void checkLoggedIn() throws HyphenateException {
        if (!EMClient.getInstance().isLoggedIn()) {
            throw new HyphenateException(EMClient.USER_NOT_LOGIN, "User is not logged in");
        }
    }
}
