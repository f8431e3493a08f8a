/*
 * Groups message subclasses that each fix a command code and, for some, a message id, then pass
 * their string payload to the base message as bytes. The heartbeat sends an empty body, and the
 * outer class holds nothing itself.
 */
package com.zalnovio.sdk.bean;

import java.io.Serializable;

public class SocketMessageEnums implements Serializable {
    public static class LoginMsg extends SocketMessageProtocol {
        public LoginMsg(int flag, String token) {
            // Encodes with the platform default charset; a null token throws NullPointerException.
            super((short) 201, flag, token.getBytes());
        }
    }

    public static class HeartBeatMsg extends SocketMessageProtocol {
        public HeartBeatMsg() {
            super((short) 100, 0, new byte[0]);
        }
    }

    public static class SaveUserInfoMsg extends SocketMessageProtocol {
        public SaveUserInfoMsg(int flag, String jsonData) {
            super((short) 204, flag, jsonData.getBytes());
        }
    }

    public static class GetUserGameMsg extends SocketMessageProtocol {
        public GetUserGameMsg(int flag, String jsonData) {
            // Uses the four-argument constructor so the fixed id 10086 is written into the header;
            // constructors without an id send 0.
            super((short) 205, flag, 10086, jsonData.getBytes());
        }
    }

    public static class SaveGameConfigMsg extends SocketMessageProtocol {
        public SaveGameConfigMsg(int flag, String data) {
            super((short) 206, flag, data.getBytes());
        }
    }

    public static class GetGameConfigMsg extends SocketMessageProtocol {
        public GetGameConfigMsg(int flag, String jsonData) {
            super((short) 207, flag, 10087, jsonData.getBytes());
        }
    }

    public static class ActiveReportMsg extends SocketMessageProtocol {
        public ActiveReportMsg(int flag, String jsonData) {
            super((short) 208, flag, 10088, jsonData.getBytes());
        }
    }

    public static class AdReportMsg extends SocketMessageProtocol {
        public AdReportMsg(int flag, int msgId, String jsonData) {
            // Unlike the others, the caller supplies the message id here.
            super((short) 203, flag, msgId, jsonData.getBytes());
        }
    }

}
