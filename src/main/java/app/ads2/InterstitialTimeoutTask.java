package app.ads2;

import java.util.TimerTask;

/**
 * Runs on the Timer thread and reports an interstitial load failure with "Time Out".
 */
public final class LoadTimeoutTask extends TimerTask {
    @Override
    public void run() {
        String errMsg = "Time Out";
        InterstitialAdState.notifyLoadFailed(errMsg);
    }
}
