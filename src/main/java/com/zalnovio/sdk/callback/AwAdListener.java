/*
 * Callback set for an ad's lifecycle: init, load outcome, click, video start, close and
 * completion, and reward verification.
 */
package com.zalnovio.sdk.callback;

public interface AwAdListener {
    void initSuccess();

    void loadSuccess();

    void loadFailed(String msg);

    void onAdClick();

    void onVideoStart();

    void onVideoClosed();

    void onVideoCompleted();

    void onRewardVerify();
}
