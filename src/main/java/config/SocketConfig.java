/*
 * Holds what a socket client needs to connect: the target address, the packet protocols and a
 * connect timeout. create fills in everything except the address, which the caller sets.
 */
package config;

import com.zalnovio.sdk.bean.SocketAddress;
import com.zalnovio.sdk.bean.SocketMessageLengthProtocol;

import socket.SocketProtocol;

/**
 * Options of the game socket. timeout is the connect timeout in milliseconds.
 */
public class SocketConfig {
    public SocketAddress address;
    public SocketProtocol protocol;
    public SocketMessageLengthProtocol messageProtocol;
    public long timeout;

    public static SocketConfig create() {
        SocketConfig config = new SocketConfig();
        config.protocol = new SocketProtocol();
        config.messageProtocol = new SocketMessageLengthProtocol();
        // Ten seconds.
        config.timeout = 10000L;
        return config;
    }
}
