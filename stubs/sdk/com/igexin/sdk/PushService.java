/*
 * Stand-in for the Getui push SDK's PushService (vendor Maven repo): a plain Service that the app's
 * subclass hosts; no push connection, nothing to bind.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
