/*
 * Stand-in for the Hyphenate IM SDK's EMCursorResult (the SDK is an AAR that cannot be had here):
 * one page of a server list.
 */
package com.hyphenate.chat;

import java.util.List;

public class EMCursorResult<T> {
    private final List<T> data;

    EMCursorResult(List<T> data) {
        this.data = data;
    }

    public List<T> getData() {
        return data;
    }
}
