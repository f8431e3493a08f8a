/*
 * Gives one eagerly built instance that all callers share, plus a static pool that lives apart
 * from that instance. Its config, application and client fields are public and stay null until
 * some caller assigns them.
 */
package socket;

import android.app.Application;

import client.SocketClient;
import config.SocketConfig;
import pool.SocketPool;

/**
 * Holds the one game connection and its options.
 */
public class SocketManager {
    private static final SocketManager instance = new SocketManager();
    public static SocketPool pool = new SocketPool();

    public SocketConfig config;
    public Application application;
    public SocketClient client;

    public static SocketManager getInstance() {
        return instance;
    }
}
