/*
 * A registry of socket clients keyed by address. The ConcurrentHashMap lets threads add and look
 * up clients without extra locking.
 */
package pool;

import com.zalnovio.sdk.bean.SocketAddress;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import client.SocketClient;
import config.SocketConfig;

/**
 * Socket clients by "ip:port".
 */
public class SocketPool {
    public final Map<String, SocketClient> clients = new ConcurrentHashMap<>();

    public static String keyOf(SocketAddress address) {
        return address.getIp() + ":" + address.getPort();
    }

    public SocketClient create(SocketAddress address, SocketConfig config) {
        SocketClient client = new SocketClient(address, config);
        clients.put(keyOf(address), client);
        return client;
    }
}
