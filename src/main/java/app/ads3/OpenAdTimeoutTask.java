/*
 * Runs on the load timer and reports the open ad load as failed with "Time Out".
 */
package app.ads3;

import java.util.TimerTask;

/**
 * 开屏广告加载超时任务
 */
public final class OpenAdTimeoutTask extends TimerTask {

    @Override
    public final void run() {
        OpenAdManager.notifyLoadFailed("Time Out");
    }
}
