/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (an AAR): a Service whose message and
 * token callbacks do nothing; a test calls them on the app's subclass as the push service would.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    public void onDeletedMessages() {
    }
}
