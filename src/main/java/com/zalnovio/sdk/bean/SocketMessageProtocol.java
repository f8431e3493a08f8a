/*
 * Outgoing socket message. pack encodes the body using two bytes of the header int, then writes a
 * 14-byte header of command, header, message id and body length, followed by the body.
 */
package com.zalnovio.sdk.bean;

import com.zalnovio.sdk.util.SocketUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import socket.BaseProtocol;

public class SocketMessageProtocol extends BaseProtocol {
    public short cmd;                            //指令类型
    public int header;                        //协议规定的头部字段
    public int bodyLength;                    //消息长度
    public byte[] body;                        //消息内容
    public int msgId;                        //消息id，Http转Socket时使用

    public SocketMessageProtocol() {
    }

    public SocketMessageProtocol(short cmd, int header, byte[] body) {
        this.cmd = cmd;
        this.header = header;
        this.body = body;
    }

    public SocketMessageProtocol(short cmd, int header, int msgId, byte[] body) {
        this.cmd = cmd;
        this.header = header;
        this.msgId = msgId;
        this.body = body;
    }

    public byte[] getBody() {
        return body;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public void setCmd(short cmd) {
        this.cmd = cmd;
    }

    public void setHeader(int header) {
        this.header = header;
    }

    public int getHeader() {
        return header;
    }

    public void setBodyLength(int bodyLength) {
        this.bodyLength = bodyLength;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    @Override
    public int getMsgId() {
        return msgId;
    }

    @Override
    public byte[] pack() {
        // pack replaces body with its encoded form, so calling pack twice encodes the body twice.
        byte[] flagBytes = SocketUtils.intToByteArray(header);
        //消息加密
        body = SocketUtils.encodeBody(body, flagBytes[2], flagBytes[3]);

        //构建socket包
        ByteBuffer buffer;
        if (body != null) {
            // Example: a 5-byte encoded body gives a 19-byte frame; ByteBuffer writes big-endian
            // by default.
            buffer = ByteBuffer.allocate(14 + body.length);
        } else {
            buffer = ByteBuffer.allocate(14);
        }
        ((Buffer) buffer).clear();
        buffer.putShort(cmd);
        buffer.putInt(header);
        buffer.putInt(msgId);
        if (body != null)
            bodyLength = body.length;
        // With a null body, the previously set bodyLength is written, 0 by default.
        buffer.putInt(bodyLength);
        if (body != null)
            buffer.put(body);
        return buffer.array();
    }

}
