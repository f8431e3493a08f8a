// Stands in for the game socket server (TCP, 14-byte big-endian frame header
// [cmd int16][flag int32][msgId int32][bodyLength int32], body XORed with flag bytes 2 and 3 alternately).
package server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class GameSocketServer implements AutoCloseable {
    public static final int PORT = 8041;

    public static class Frame {
        public final int cmd;
        public final int flag;
        public final int msgId;
        public final String body;

        Frame(int cmd, int flag, int msgId, String body) {
            this.cmd = cmd;
            this.flag = flag;
            this.msgId = msgId;
            this.body = body;
        }

        @Override
        public String toString() {
            return "cmd=" + cmd + " flag=" + flag + " msgId=" + msgId + " body=" + body;
        }
    }

    private final ServerSocket serverSocket = new ServerSocket();
    private final List<Socket> clients = new ArrayList<>();
    private final List<Frame> frames = new ArrayList<>();
    private int disconnections;

    public GameSocketServer() throws IOException {
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new InetSocketAddress(InetAddress.getByAddress(new byte[]{127, 0, 0, 1}), PORT));
        Thread acceptor = new Thread(this::accept, "game-socket-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** Every frame received so far, in order. */
    public synchronized List<Frame> frames() {
        return new ArrayList<>(frames);
    }

    /** How many clients have connected so far. */
    public synchronized int connections() {
        return clients.size();
    }

    /** How many clients have closed their connection so far. */
    public synchronized int disconnections() {
        return disconnections;
    }

    /** Waits up to timeoutMillis for the first frame with this cmd; null if none came. */
    public synchronized Frame await(int cmd, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            for (Frame frame : frames) {
                if (frame.cmd == cmd) {
                    return frame;
                }
            }
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                return null;
            }
            wait(left);
        }
    }

    private void accept() {
        while (!serverSocket.isClosed()) {
            try {
                Socket client = serverSocket.accept();
                synchronized (this) {
                    clients.add(client);
                }
                Thread reader = new Thread(() -> serve(client), "game-socket-client");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try {
            DataInputStream in = new DataInputStream(client.getInputStream());
            DataOutputStream out = new DataOutputStream(client.getOutputStream());
            while (true) {
                int cmd = in.readShort();
                int flag = in.readInt();
                int msgId = in.readInt();
                byte[] body = new byte[in.readInt()];
                in.readFully(body);
                for (int i = 0; i < body.length; i++) {
                    body[i] ^= (byte) (i % 2 == 0 ? flag >> 8 : flag);
                }
                Frame frame = new Frame(cmd, flag, msgId, new String(body, StandardCharsets.UTF_8));
                System.out.println("[game socket] " + frame);
                synchronized (this) {
                    frames.add(frame);
                    notifyAll();
                }
                if (cmd == 100) {
                    // heartbeat answered with an empty heartbeat
                    out.writeShort(100);
                    out.writeInt(0);
                    out.writeInt(msgId);
                    out.writeInt(0);
                    out.flush();
                }
            }
        } catch (IOException e) {
            // client gone
            synchronized (this) {
                disconnections++;
            }
        }
    }

    @Override
    public synchronized void close() throws IOException {
        serverSocket.close();
        for (Socket client : clients) {
            client.close();
        }
    }
}
