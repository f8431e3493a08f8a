/*
 * Stand-in for the emulator-detection library's task posted after its check service stops: the
 * service's own process then ends.
 */
package com.snail.antifake.jni;

import android.os.Process;

public class a_2 implements Runnable {
    @Override
    public void run() {
        Process.killProcess(Process.myPid());
    }
}
