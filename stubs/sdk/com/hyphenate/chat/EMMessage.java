/*
 * Stand-in for the Hyphenate IM SDK's EMMessage (the SDK is an AAR that cannot be had here): one
 * message with its body, attributes, direction, send status and unread, acked and listened marks.
 */
package com.hyphenate.chat;

import android.net.Uri;

import com.hyphenate.EMCallBack;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class EMMessage {
    public enum ChatType { Chat, GroupChat, ChatRoom }

    public enum Type { TXT, VOICE, CUSTOM }

    public enum Direct { SEND, RECEIVE }

    public enum Status { SUCCESS, FAIL, INPROGRESS, CREATE }

    private static final AtomicLong NEXT_ID = new AtomicLong(System.currentTimeMillis());

    private final String msgId = String.valueOf(NEXT_ID.incrementAndGet());
    private final long msgTime = System.currentTimeMillis();
    private final Map<String, String> attributes = new ConcurrentHashMap<>();
    private final Type type;
    private final EMMessageBody body;
    private final String to;
    private ChatType chatType = ChatType.Chat;
    String from;
    Direct direct = Direct.SEND;
    Status status = Status.CREATE;
    EMCallBack statusCallback;
    boolean unread;
    boolean acked;
    boolean listened;

    private EMMessage(Type type, EMMessageBody body, String to) {
        this.type = type;
        this.body = body;
        this.to = to;
        this.from = EMClient.getInstance().getCurrentUser();
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        return new EMMessage(Type.TXT, new EMTextMessageBody(content), to);
    }

    public static EMMessage createVoiceSendMessage(Uri localUri, int timeLength, String to) {
        return new EMMessage(Type.VOICE, new EMVoiceMessageBody(localUri, timeLength), to);
    }

    /**
     * Only string attributes are kept here. The real EMMessage also has setAttribute overloads for
     * int, long, boolean and JSON values.
     */
    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public String getStringAttribute(String key, String defaultValue) {
        String value = attributes.get(key);
        return value == null ? defaultValue : value;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        statusCallback = callback;
    }

    public String getMsgId() {
        return msgId;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public Status status() {
        return status;
    }

    public Type getType() {
        return type;
    }

    public Direct direct() {
        return direct;
    }

    public boolean isListened() {
        return listened;
    }

    public boolean isAcked() {
        return acked;
    }

    /** The conversation id: the peer of a one-to-one chat, otherwise the group or room id. */
    public String getUserName() {
        return chatType == ChatType.Chat && direct == Direct.RECEIVE ? from : to;
    }

    public String conversationId() {
        return getUserName();
    }
}
