/*
 * Receives the outcome of a rewarded ad request. A failure resets RewardedAdState and passes the
 * error's toString to notifyLoadFailed. A success stores the ad, id, data and a derived platform
 * name, cancels the timeout timer and notifies the listener. Unless keepOnLoad is set, it then
 * attaches the paid, content and reward listeners and shows the ad right away.
 */
package app.ads2;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public final class RewardedLoadCallback extends RewardedAdLoadCallback {

    public final String adId;
    public final String adData;
    public final boolean keepOnLoad;

    public RewardedLoadCallback(String adId, String adData, boolean keepOnLoad) {
        this.adId = adId;
        this.adData = adData;
        this.keepOnLoad = keepOnLoad;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // The listener gets the whole error's toString, not just its message as in the app-open
        // path.
        String errorMessage = loadAdError.toString();
        LogTool.d("广告失败onAdFailed: " + FastJsonUtils.toJson(loadAdError));
        RewardedAdState.resetState();
        RewardedAdState.notifyLoadFailed(errorMessage);
    }

    @Override
    public void onAdLoaded(RewardedAd rewardedAd) {
        RewardedAdState.rewardedAd = rewardedAd;
        LogTool.d("onAdReady");
        LogTool.d("adapter class name: " + rewardedAd.getResponseInfo().getMediationAdapterClassName());
        RewardedAdState.adId = RewardedAdState.loadingAdId = adId;
        RewardedAdState.adData = adData;
        RewardedAdState.isLoaded = true;
        String mediationName = rewardedAd.getResponseInfo().getMediationAdapterClassName();
        if (mediationName != null) {
            try {
                // The platform is the adapter class name after its last dot; a name with no dot is
                // kept whole.
                RewardedAdState.adPlatform = mediationName.substring(mediationName.lastIndexOf(".") + 1);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } else {
            RewardedAdState.adPlatform = "AdMob";
        }
        LogTool.d("callLoadSuccess");
        // Only the timer is cancelled; timeoutTask stays referenced until the next
        // notifyLoadFailed.
        if (RewardedAdState.timeoutTimer != null) {
            RewardedAdState.timeoutTimer.cancel();
        }
        if (AwInSDK.rewardedAdListener != null) {
            AwInSDK.rewardedAdListener.onRewardedLoaded();
        }

        if (!keepOnLoad) {
            if (RewardedAdState.rewardedAd != null) {
                RewardedAdState.rewardedAd.setOnPaidEventListener(new RewardedPaidListener(RewardedAdState.rewardedAd));
                RewardedAdState.rewardedAd.setFullScreenContentCallback(new RewardedContentCallback());
                RewardedAdState.rewardedAd.show(AwInSDK.mActivity, new RewardEarnedListener());
            } else {
                LogTool.d("广告未加载");
            }
            // This reset runs once show() returns. It clears the stored ad and the loaded flag but
            // keeps the id, place, platform and data that the later reports read.
            RewardedAdState.resetState();
        }
    }
}
