/*
 * Timer task that reports an interstitial load failure with the message Time Out.
 */
package app.ads2;

import java.util.TimerTask;

public final class InterstitialTimeoutTask extends TimerTask {
    @Override
    public void run() {
        InterstitialAdState.notifyLoadFailed("Time Out");
    }
}
