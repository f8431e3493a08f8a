/*
 * Forwards the lifecycle of a shown AdMob rewarded ad to the game's listener in AwInSDK and
 * reports show, click and close actions through AdReporter. Ad id, placement and platform are read
 * from RewardedAdLoader's static fields. RewardedLoadCallback attaches this callback just before
 * show, so those fields still describe the displayed ad. Dismissal and show failure both reset
 * that loader state.
 */
package app.ads;

import app.request.AdReporter;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.AdReportData;
import com.zalnovio.sdk.util.LogTool;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class FullScreenCallback extends FullScreenContentCallback {

    @Override
    public void onAdClicked() {
        LogTool.d("点击广告");
        LogTool.d("callAdClick");
        if (AwInSDK.awAdListener != null) {
            AwInSDK.awAdListener.onAdClick();
        }
        AdReportData data = new AdReportData();
        data.ad_id = RewardedAdLoader.reportAdId;
        data.ad_place = RewardedAdLoader.placementId;
        // Every report sent from this class uses ad_type "0".
        data.ad_type = "0";
        data.ad_platform = RewardedAdLoader.adPlatform;
        data.action_type = "click";
        AdReporter.reportAd(data);
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        LogTool.d("广告被撤销");
        LogTool.d("callVideoClose");
        if (AwInSDK.awAdListener != null) {
            AwInSDK.awAdListener.onVideoClosed();
        }
        AdReportData data = new AdReportData();
        // rewardEarned is set by UserRewardListener during playback, so status is 1 only when the
        // reward fired before dismissal; it must be read before resetState below.
        if (RewardedAdLoader.rewardEarned) {
            data.status = 1;
        } else {
            data.status = 0;
        }
        data.ad_id = RewardedAdLoader.reportAdId;
        data.ad_place = RewardedAdLoader.placementId;
        data.ad_type = "0";
        data.ad_platform = RewardedAdLoader.adPlatform;
        data.action_type = "closed";
        AdReporter.reportAd(data);
        //播放结束之后，要重置状态
        RewardedAdLoader.resetState();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        LogTool.d("广告播放失败");
        //播放结束之后，要重置状态
        RewardedAdLoader.resetState();
        // State is reset before the failure is reported, so a listener that reacts by loading
        // again starts from a cleared loader.
        RewardedAdLoader.notifyLoadFailed("播放失败");
    }

    @Override
    public void onAdImpression() {
        LogTool.d("Ad recorded an impression.");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        LogTool.d("onAdVideoStart");
        LogTool.d("callVideoStart");
        if (AwInSDK.awAdListener != null) {
            AwInSDK.awAdListener.onVideoStart();
        }
        //play ad
        LogTool.d("callAdClick");
        if (AwInSDK.awAdListener != null) {
            AwInSDK.awAdListener.onAdClick();
        }
        AdReportData data = new AdReportData();
        data.ad_id = RewardedAdLoader.reportAdId;
        data.ad_place = RewardedAdLoader.placementId;
        data.ad_type = "0";
        data.ad_platform = RewardedAdLoader.adPlatform;
        data.action_type = "show";
        AdReporter.reportAd(data);
    }
}
