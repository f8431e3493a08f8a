/*
 * Serializable holder that pairs a config body with an int type and has no logic of its own.
 */
package com.zalnovio.sdk.bean;

import java.io.Serializable;

/**
 * Wraps the config body, with type choosing the request kind.
 */
public class SocketToHttpConfigBean implements Serializable {
    public SocketToHttpConfigBodyBean data;
    public int type;
}
