/*
 * Reports an app-open ad load failure with a timeout message when the timer fires.
 */
package app.ads2;

import java.util.TimerTask;

public final class AppOpenTimeoutTask extends TimerTask {
    @Override
    public void run() {
        // Runs on the Timer's own thread, not the Android main thread.
        AppOpenAdState.notifyLoadFailed("Time Out");
    }
}
