/*
 * Holds the string keys shared with the Lua side: chat type names, the system conversation id, and
 * the attribute key for extra message JSON.
 */
package com.norvitec.strategy.gp.chatSdk;

public interface ChatUIConstant {

    //Single chat
    public static final String Chat = "Chat";

    //群聊
    public static final String GroupChat = "GroupChat";

    //聊天室
    public static final String ChatRoom = "ChatRoom";

    //系统消息 ID
    public static final String DEFAULT_SYSTEM_MESSAGE_ID = "em_system";

    public static final String chat_attribute_json = "chat_attribute_json";
}
