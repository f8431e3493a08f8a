/*
 * Fires on the load timer and reports the rewarded load as failed with "Time Out".
 */
package app.ads3;

import java.util.TimerTask;

/**
 * 激励广告加载超时任务
 */
public final class RewardedAdTimeoutTask extends TimerTask {

    @Override
    public final void run() {
        RewardedAdManager.notifyLoadFailed("Time Out");
    }
}
