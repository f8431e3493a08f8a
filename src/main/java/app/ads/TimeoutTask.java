/*
 * When the timer fires, reports a rewarded ad load failure with the message Time Out.
 */
package app.ads;

import java.util.TimerTask;

public final class TimeoutTask extends TimerTask {

    @Override
    public final void run() {
        RewardedAdLoader.notifyLoadFailed("Time Out");
    }

}
