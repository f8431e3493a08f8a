/*
 * Rewarded ad callbacks for load, start, click, close, completion and reward verification, with
 * messages for load and display failures.
 */
package com.zalnovio.sdk.callback;

public interface RewardedAdListener {
    void onRewardedLoaded();

    void onRewardedLoadFailed(String msg);

    void onRewardedStart();

    void onRewardedClicked();

    void onRewardedClosed();

    void onRewardedDisplayFailed(String msg);

    void onRewardedCompleted();

    void onRewardedVerify();
}
