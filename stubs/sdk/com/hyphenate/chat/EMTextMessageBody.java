/*
 * Stand-in for the Hyphenate IM SDK's EMTextMessageBody (the SDK is an AAR that cannot be had here).
 */
package com.hyphenate.chat;

public class EMTextMessageBody extends EMMessageBody {
    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
