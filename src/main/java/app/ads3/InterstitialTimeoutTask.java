/*
 * Runs on InterstitialState.timer's thread once the preload timeout passes and reports a "Time
 * Out" load failure.
 */
package app.ads3;

import java.util.TimerTask;

public final class InterstitialTimeoutTask extends TimerTask {
    @Override
    public void run() {
        InterstitialState.notifyLoadFailed("Time Out");
    }
}
