/*
 * Owns one TCP socket. connect, send and disconnect only queue tasks on a single daemon writer
 * thread, so they run in call order. Each successful connect also starts a daemon reader thread
 * that parses length-framed messages and only logs them. The volatile socket field is shared by
 * both threads and is the only connection state.
 */
package client;

import com.zalnovio.sdk.bean.SocketAddress;
import com.zalnovio.sdk.bean.SocketMessageLengthProtocol;
import com.zalnovio.sdk.bean.SocketReadData;
import com.zalnovio.sdk.util.LogTool;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteOrder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import config.SocketConfig;
import socket.BaseProtocol;

/**
 * TCP connection to the game socket server. Connecting and sending run in order on one background
 * thread, so a message sent before the connection is up goes out once it is.
 */
public class SocketClient {
    private final SocketAddress address;
    /**
     * Not final: updateConfig swaps it, and each task and each frame read picks up the current
     * value.
     */
    private SocketConfig config;
    private volatile Socket socket;
    private final ExecutorService writer = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "aw_socket");
        thread.setDaemon(true);
        return thread;
    });

    public SocketClient(SocketAddress address, SocketConfig config) {
        this.address = address;
        this.config = config;
    }

    public void updateConfig(SocketConfig config) {
        this.config = config;
    }

    public void connect() {
        writer.execute(() -> {
            // A connect while a socket is set does nothing; once disconnect has cleared the field,
            // it opens a new socket.
            if (socket != null) {
                return;
            }
            try {
                Socket s = new Socket();
                s.connect(new InetSocketAddress(address.getIp(), address.getPort()), (int) config.timeout);
                socket = s;
                Thread reader = new Thread(() -> read(s), "aw_socket_read");
                reader.setDaemon(true);
                reader.start();
                LogTool.d("aw_socket", "connected " + address.getIp() + ":" + address.getPort());
            } catch (IOException e) {
                LogTool.e("aw_socket", "connect failed: " + e);
            }
        });
    }

    public void send(BaseProtocol message) {
        writer.execute(() -> {
            // Read once so the task writes to one socket; if the queued connect failed, the
            // message is dropped, not kept.
            Socket s = socket;
            if (s == null) {
                LogTool.e("aw_socket", "not connected, message " + message.getMsgId() + " dropped");
                return;
            }
            try {
                OutputStream out = s.getOutputStream();
                out.write(config.messageProtocol.pack(message.pack()));
                out.flush();
            } catch (IOException e) {
                LogTool.e("aw_socket", "send failed: " + e);
            }
        });
    }

    /**
     * The close is queued behind pending sends, and the reconnect task after the close, so the
     * reconnect finds the field cleared and opens a fresh socket.
     */
    public void disconnect(boolean reconnect) {
        writer.execute(() -> {
            Socket s = socket;
            socket = null;
            if (s != null) {
                try {
                    s.close();
                } catch (IOException ignored) {
                }
            }
        });
        if (reconnect) {
            connect();
        }
    }

    private void read(Socket s) {
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            while (true) {
                // Each frame is a header of fixed length, from which the protocol derives the body
                // length, then that many body bytes; readFully blocks until each part is complete.
                SocketMessageLengthProtocol lengthProtocol = config.messageProtocol;
                byte[] header = new byte[lengthProtocol.getHeaderLength()];
                in.readFully(header);
                byte[] body = new byte[lengthProtocol.getBodyLength(header, ByteOrder.BIG_ENDIAN)];
                in.readFully(body);
                SocketReadData data = new SocketReadData();
                data.setHeaderData(header);
                data.setBodyData(body);
                LogTool.d("aw_socket", "received msgId " + config.protocol.getMsgId(data) + " " + data.getBodyString());
            }
        } catch (IOException e) {
            // Closing the socket also ends this loop with an exception; the check then leaves the
            // field alone, since disconnect already cleared it or a newer socket is in it.
            if (socket == s) {
                socket = null;
                LogTool.e("aw_socket", "connection lost: " + e);
            }
        }
    }
}
