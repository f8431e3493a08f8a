/*
 * Stand-in for the Hyphenate IM SDK's EMConversation (the SDK is an AAR that cannot be had here):
 * the messages with one peer, group or room, oldest first; the unread count is that of its unread
 * messages.
 */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMConversation {
    public enum EMConversationType { Chat, GroupChat, ChatRoom }

    private final String id;
    final List<EMMessage> messages = new CopyOnWriteArrayList<>();

    EMConversation(String id) {
        this.id = id;
    }

    public String conversationId() {
        return id;
    }

    public List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    public EMMessage getLastMessage() {
        List<EMMessage> all = getAllMessages();
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    public int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : messages) {
            if (message.unread) {
                count++;
            }
        }
        return count;
    }

    public void markAllMessagesAsRead() {
        for (EMMessage message : messages) {
            message.unread = false;
        }
    }

    public EMMessage getMessage(String msgId, boolean markAsRead) {
        for (EMMessage message : messages) {
            if (message.getMsgId().equals(msgId)) {
                if (markAsRead) {
                    message.unread = false;
                }
                return message;
            }
        }
        return null;
    }

    /** Up to pageSize messages stored before startMsgId; the latest ones when startMsgId is unknown. */
    public List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        List<EMMessage> all = getAllMessages();
        int end = all.size();
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).getMsgId().equals(startMsgId)) {
                end = i;
            }
        }
        return all.subList(Math.max(0, end - pageSize), end);
    }
}
