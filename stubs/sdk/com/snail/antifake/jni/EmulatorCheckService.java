/*
 * Stand-in for the emulator-detection library's EmulatorCheckService: the service, run in a process of
 * its own, that answers the check over its binder. Its handler `a` runs on the main looper.
 */
package com.snail.antifake.jni;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

public class EmulatorCheckService extends Service {
    public final Handler a = new Handler(Looper.getMainLooper());

    @Override
    public IBinder onBind(Intent intent) {
        return new EmulatorCheckService$a(this);
    }
}
