/*
 * Starts a MAX game whose Adjust config carries an ad_reward token, shows a rewarded ad at once
 * and checks that the reward event reached ThinkingData, Adjust, Firebase and AppsFlyer.
 */
package app.ads;

import static org.junit.Assert.assertEquals;

import cn.thinkingdata.analytics.TDAnalytics;

import com.adjust.sdk.Adjust;
import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import app.ads3.AdLoader;

/** A rewarded ad's reward as the trackers get it (EventReporter.reportAdReward). */
@RunWith(RobolectricTestRunner.class)
public class RewardTrackingTest {

    @Test
    public void aRewardReachesEveryTracker() throws Exception {
        try (AdsGame ads = new AdsGame()) {
            // The reward token must be in the config before start, because start reads the config.
            ads.backend.config.put("adjust", Map.of("client", Map.of("apptoken", "adjapptoken1", "ad_reward", "tok_reward")));
            ads.start();
            // false shows the ad straight away. onRewardedVerify marks the point where the reward
            // has been tracked.
            AdLoader.loadRewardedVideo("daily", "daily_reward", false, 5, "");
            ads.await("onRewardedVerify");

            assertEquals("te_mobile_adreward", TDAnalytics.EVENTS.get(TDAnalytics.EVENTS.size() - 1).name);
            assertEquals("max-rewardedAd-daily daily_reward", ads.rewardEvent());
            // Adjust's last event carries the token taken from the config's ad_reward entry.
            assertEquals("tok_reward", Adjust.EVENTS.get(Adjust.EVENTS.size() - 1).eventToken);
            assertEquals(1, FirebaseAnalytics.getInstance(ads.game.get()).events.stream().filter(e -> e.name.equals("ad_reward")).count());
            assertEquals(1, AppsFlyerLib.getInstance().events.stream().filter(e -> e.name.equals("ad_reward")).count());
        }
    }
}
