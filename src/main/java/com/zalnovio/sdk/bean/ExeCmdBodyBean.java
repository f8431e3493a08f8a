/*
 * Wraps a single body string in a serializable object.
 */
package com.zalnovio.sdk.bean;

import java.io.Serializable;

public class ExeCmdBodyBean implements Serializable {

    public String body;
}
