/*
 * Holds one received frame split into header and body bytes; getOriginDataBytes rejoins them
 * header first.
 */
package com.zalnovio.sdk.bean;

import com.zalnovio.sdk.util.SocketUtils;

import java.io.Serializable;
import java.util.Arrays;

public class SocketReadData implements Serializable {
    private byte[] headerData;
    private byte[] bodyData;

    public byte[] getHeaderData() {
        return headerData;
    }

    public byte[] getBodyBytes() {
        return bodyData;
    }

    public String getBodyString() {
        // Gives the bracketed list of byte values, e.g. [104, 105], not decoded text.
        return Arrays.toString(getBodyBytes());
    }

    public void setHeaderData(byte[] headerData) {
        this.headerData = headerData;
    }

    public void setBodyData(byte[] bodyData) {
        this.bodyData = bodyData;
    }

    public byte[] getOriginDataBytes() {
        return SocketUtils.concatBytes(getHeaderData(), getBodyBytes());
    }
}
