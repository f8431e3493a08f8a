/*
 * Reads the id at byte offset 6 of a frame's header, big-endian by ByteBuffer's default. The
 * header must hold at least 10 bytes, or getInt throws IndexOutOfBoundsException.
 */
package socket;

import com.zalnovio.sdk.bean.SocketReadData;

import java.nio.ByteBuffer;

/**
 * Reads the msgId of a received frame, so a reply can be matched with its request.
 */
public class SocketProtocol {

    public int getMsgId(SocketReadData data) {
        // cmd (2 bytes) and header (4) come first
        return ByteBuffer.wrap(data.getHeaderData()).getInt(6);
    }
}
