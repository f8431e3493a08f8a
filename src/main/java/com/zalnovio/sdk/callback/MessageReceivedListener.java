/*
 * Single-method callback that hands a Firebase Cloud Messaging RemoteMessage to the implementer.
 */
package com.zalnovio.sdk.callback;

import com.google.firebase.messaging.RemoteMessage;

public interface MessageReceivedListener {
    void onMessageReceived(RemoteMessage remoteMessage);
}
