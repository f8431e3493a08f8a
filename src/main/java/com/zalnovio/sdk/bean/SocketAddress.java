/*
 * Fixed host and port for a socket endpoint, with a settable backup address. The backup can hold
 * its own backup, forming a fallback chain that ends at null.
 */
package com.zalnovio.sdk.bean;

import java.io.Serializable;

public class SocketAddress implements Serializable {
    private final String ip;
    private final int port;

    private SocketAddress backupAddress;

    public SocketAddress(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public void setBackupAddress(SocketAddress backupAddress) {
        this.backupAddress = backupAddress;
    }

    public SocketAddress getBackupAddress() {
        return backupAddress;
    }
}
