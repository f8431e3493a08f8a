/*
 * Stand-in for the Hyphenate IM SDK's EMMessageListener (the SDK is an AAR that cannot be had here).
 */
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);
}
