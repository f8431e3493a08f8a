/*
 * Reads the body length from a 14-byte frame header and passes outgoing bytes through unchanged.
 */
package com.zalnovio.sdk.bean;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SocketMessageLengthProtocol {

    public int getBodyLength(byte[] header, ByteOrder byteOrder) {
        if (header == null || header.length < getHeaderLength()) {
            return 0;
        }
        ByteBuffer buff = ByteBuffer.wrap(header);
        buff.order(byteOrder);
        // Offset 10 skips the 2-byte command and two 4-byte ints; a null or short header returns 0
        // instead.
        return buff.getInt(10);
    }

    /**
     * cmd+flag+msgId+body.lenght
     */
    public int getHeaderLength() {
        return 2 + 8 + 4;
    }

    /**
     * 打包数据，原样返回
     */
    public byte[] pack(byte[] source) {
        return source;
    }

}
