/*
 * Turns one chat SDK message into plain fields, and then into a JSON object for the Lua side.
 * setMsg must be called first: it copies the sender, recipient, id, time, status, chat type and
 * text out of the message. setJsonObj then reads those fields and the message itself. It adds the
 * voice length and listened flag, or the custom event and parameters, depending on the message
 * type.
 */
package com.norvitec.strategy.gp.chatSdk;

import android.util.Log;

import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatContentData {
    //========聊天消息的相关信息----------------------------

    public EMMessage.ChatType chatType;
    /**
     * Set in setMsg from the message's user name, not read from a conversation object.
     */
    public String conversationId; //会话id
    public String msg;
    public EMMessage message = null;
    public long msgTime = 0;
    public String msgId = "";
    public String getToId = "";
    public String fromId = "";
    /**
     * Stays "SUCCESS" only until setMsg overwrites it with the message's real status.
     */
    public String msgStatus = EMMessage.Status.SUCCESS.toString();
    /**
     * Kept as 0 or 1 instead of a boolean, so the JSON sends a number. 1 marks a message pushed by
     * the receive listener; 0 marks one loaded from local history.
     */
    public int isNewReceived = 0;

    public void setMsg(EMMessage msg) {
        this.message = msg;
        // Cleared first, so a non-text message sends an empty msg rather than text left over from
        // an earlier setMsg call.
        this.msg = "";
        if ((this.message.getBody() instanceof EMTextMessageBody)) {
            EMTextMessageBody txtBody = (EMTextMessageBody) this.message.getBody();
            if (txtBody != null) {
                this.msg = txtBody.getMessage();
            }
        }
        this.chatType = this.message.getChatType();
        this.fromId = this.message.getFrom();
        this.msgId = this.message.getMsgId();
        this.getToId = this.message.getTo();
        this.msgTime = this.message.getMsgTime();
        this.msgStatus = this.message.status().toString();
        this.conversationId = this.message.getUserName();
    }

    public void setIsNewReceived(boolean isNewReceived) {
        if (isNewReceived) {
            this.isNewReceived = 1;
        } else {
            this.isNewReceived = 0;
        }
    }

    /**
     * Needs setMsg to have run before it, because it reads this.message, which is null until then.
     * It writes into the caller's object, so keys the caller already put there, such as
     * refreshType, are kept.
     */
    public void setJsonObj(JSONObject jsonObject) throws JSONException {
        String atrributeJsonStr = this.message.getStringAttribute(ChatUIConstant.chat_attribute_json, "");
        if (this.message.getType() == EMMessage.Type.VOICE) {
            if (this.message.getBody() instanceof EMVoiceMessageBody) {
                int tiem = ((EMVoiceMessageBody) this.message.getBody()).getLength();
                jsonObject.putOpt("time", tiem);
                // A voice body starts with hasRed 0. The check below raises it to 1 for a received
                // voice message that has not been listened to; a sent voice message stays 0.
                jsonObject.putOpt("hasRed", 0);
            }
            if (this.message.direct() == EMMessage.Direct.RECEIVE) {
                if (!this.message.isListened()) {
                    jsonObject.putOpt("hasRed", 1);
                }
            }
        } else if (this.message.getType() == EMMessage.Type.CUSTOM) {
            if (this.message.getBody() instanceof EMCustomMessageBody) {
                EMCustomMessageBody body = (EMCustomMessageBody) this.message.getBody();
                String custom_event = body.event();
                Map<String, String> custom_params = body.getParams();
                // The parameter map is turned into JSON and then sent as a string, so Lua gets
                // nested JSON text inside the outer object.
                JSONObject params = new JSONObject(custom_params);
                jsonObject.putOpt("custom_event", custom_event);
                jsonObject.putOpt("custom_params", params.toString());
            }
        }

        Log.e("setMsg", "fromId:" + this.fromId);
        Log.e("setMsg", "getToId:" + this.getToId);
        Log.e("setMsg", "conversationId:" + this.conversationId);
        jsonObject.putOpt("messageType", this.message.getType().toString());
        jsonObject.putOpt("chatType", this.chatType);
        jsonObject.putOpt("conversationId", this.conversationId);
        jsonObject.putOpt("atrributeJsonStr", atrributeJsonStr);
        jsonObject.putOpt("msg", this.msg);
        jsonObject.putOpt("msgTime", this.msgTime);
        jsonObject.putOpt("msgId", this.msgId);
        jsonObject.putOpt("getToId", this.getToId);
        jsonObject.putOpt("fromId", this.fromId);
        jsonObject.putOpt("msgStatus", this.msgStatus);
        jsonObject.putOpt("isNewReceived", isNewReceived);
    }

    public String getMsgId() {
        return this.msgId;
    }

    public EMMessage getMessage() {
        return this.message;
    }
}
