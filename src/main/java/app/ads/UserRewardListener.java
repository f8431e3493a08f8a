/*
 * Runs when the user earns the reward. It sets RewardedAdLoader.rewardEarned so the close report
 * carries status 1, and reports the reward through EventReporter. It then calls the game
 * listener's onVideoCompleted, followed by onRewardVerify.
 */
package app.ads;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.LogTool;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

public final class UserRewardListener implements OnUserEarnedRewardListener {
    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        // Handle the reward.
        LogTool.d("onUserRewarded");
        RewardedAdLoader.rewardEarned = true;
        EventReporter.reportAdReward();
        LogTool.d("callVideoCompleted");
        if (AwInSDK.awAdListener != null) {
            AwInSDK.awAdListener.onVideoCompleted();
        }
        LogTool.d("callRewardVerify");
        if (AwInSDK.awAdListener != null) {
            AwInSDK.awAdListener.onRewardVerify();
        }

    }
}
