/*
 * Wraps an info request body with an integer type chosen by the caller.
 */
package com.zalnovio.sdk.bean;

import java.io.Serializable;

public class SocketToHttpInfoBean implements Serializable {
    public SocketToHttpInfoBodyBean data;

    public int type;
}
