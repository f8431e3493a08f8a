/*
 * Banner ad callbacks for load and display outcomes with failure messages, expand and collapse
 * changes, and clicks.
 */
package com.zalnovio.sdk.callback;

public interface BannerAdListener {
    void onBannerLoadedSuccess();

    void onBannerLoadFailed(String msg);

    void onBannerDisplayFailed(String msg);

    void onBannerExpanded();

    void onBannerCollapsed();

    void onBannerClicked();
}
