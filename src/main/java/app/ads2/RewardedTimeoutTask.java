/*
 * Timer task that reports a rewarded load failure with the message Time Out, which also clears
 * both timeout references.
 */
package app.ads2;

import java.util.TimerTask;

public final class RewardedTimeoutTask extends TimerTask {
    @Override
    public void run() {
        RewardedAdState.notifyLoadFailed("Time Out");
    }
}
