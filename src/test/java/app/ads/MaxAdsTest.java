/*
 * Runs the AppLovin MAX side of the ad SDK through AdLoader, with a fresh AdsGame that is already
 * started before each test. The tests follow the AdMob suite's steps, so differences in event
 * order and report fields between the two networks show up side by side. The timeout test uses a
 * 1-second limit with real sleeps. The last test checks that destroying the game clears the static
 * MAX ads and empties the banner container.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.thinkingdata.analytics.TDAnalytics;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.mediation.ads.StandInMaxFullscreenAd;
import com.zalnovio.sdk.bean.AdType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Set;

import app.ads3.AdLoader;
import app.ads3.BannerState;
import app.ads3.InterstitialState;
import app.ads3.RewardedAdManager;
import support.GameHarness;

/** AppLovin MAX: the four formats, a failed load, the load timeout and the release on destroy. */
@RunWith(RobolectricTestRunner.class)
public class MaxAdsTest {
    private AdsGame ads;

    @Before
    public void setUp() throws Exception {
        ads = new AdsGame();
        // start runs in setUp, so every test begins with both networks up and an empty heard list.
        ads.start();
    }

    @After
    public void tearDown() throws Exception {
        ads.close();
    }

    @Test
    public void rewardedIsPreloadedShownFromTheCacheAndItsRevenueSentAtTheReward() {
        // true preloads and keeps the ad. The later false call shows that cached ad, after which
        // isAdReady turns false.
        AdLoader.loadRewardedVideo("daily", "daily_reward", true, 5, "lv3");
        ads.await("onRewardedLoaded");
        assertTrue(AdLoader.isAdReady(AdType.REWARDED));

        AdLoader.loadRewardedVideo("daily", "daily_reward", false, 5, "lv3");
        ads.await("onRewardedClosed");
        StandInMaxFullscreenAd.lastShown.simulateClick();

        // MAX's rewarded path emits no start or completed events, only verify before the close.
        assertEquals(List.of("onRewardedLoaded", "onRewardedVerify", "onRewardedClosed", "onRewardedClicked"), ads.heard);
        assertFalse(AdLoader.isAdReady(AdType.REWARDED));
        assertEquals(Set.of("show 0 daily_reward max-rewardedAd-daily 1 0.01", "close 0 daily_reward max-rewardedAd-daily 0 null",
                "click 0 daily_reward max-rewardedAd-daily 0 null"), ads.reports(3));
        assertEquals("applovin_max_sdk 0.01 USD, af 1, td 1, firebase 1", ads.revenue());
        // The last third-party sharing extra handed to ThinkingData must be the MaxAd object
        // itself.
        assertTrue(TDAnalytics.THIRD_PARTY_SHARING_EXTRAS.get(TDAnalytics.THIRD_PARTY_SHARING_EXTRAS.size() - 1) instanceof MaxAd);
    }

    @Test
    public void interstitialLoadedToShowAtOnceIsShownAndReported() {
        AdLoader.loadInterstitial("shop", "shop_exit", false, 5, "lv3");
        ads.await("onInterstitialClosed");
        StandInMaxFullscreenAd.lastShown.simulateClick();

        assertEquals(List.of("onInterstitialLoadSuccess", "onInterstitialDisplayed", "onInterstitialClosed",
                "onInterstitialClicked"), ads.heard);
        assertEquals(Set.of("show 2 shop_exit max-interstitialAd-shop 1 0.0", "close 2 shop_exit max-interstitialAd-shop 0 null",
                "click 2 shop_exit max-interstitialAd-shop 0 null"), ads.reports(3));
        assertEquals("applovin_max_sdk 0.01 USD, af 1, td 1, firebase 1", ads.revenue());
    }

    @Test
    public void appOpenLoadedToShowAtOnceIsShownOnceAndTheNextOneKept() throws Exception {
        AdLoader.loadOpenAd("daily", false, 5, "lv3");
        ads.await("onOpenAdClose");
        // After the close a new app open ad loads by itself. Waiting for it to be ready is what
        // puts the second onOpenAdLoaded before the click.
        GameHarness.settleUntil(() -> AdLoader.isAdReady(AdType.OPENAD));
        StandInMaxFullscreenAd.lastShown.simulateClick();

        assertEquals(List.of("onOpenAdLoaded", "onOpenAdDisplayed", "onOpenAdClose", "onOpenAdLoaded", "onOpenAdClicked"), ads.heard);
        assertEquals(Set.of("show 3 null max-appOpenAd-daily 1 0.0", "close 3 null max-appOpenAd-daily 0 null",
                "click 3 null max-appOpenAd-daily 0 null"), ads.reports(3));
        assertEquals("applovin_max_sdk 0.01 USD, af 1, td 1, firebase 1", ads.revenue());

        // This preload with a 1-second limit is answered at once. Sleeping past the limit shows
        // the last event is still the load success, not a timeout.
        AdLoader.loadOpenAd("shop", true, 1, "");
        GameHarness.settleUntil(() -> ads.heard.size() == 6);
        Thread.sleep(1100);
        assertEquals("onOpenAdLoaded", ads.heard.get(ads.heard.size() - 1));
    }

    @Test
    public void bannerLoadsIntoTheContainerAndItsRevenueGoesWithTheShowReport() {
        AdLoader.loadBanner("daily", ads.container, "lv3");
        ads.await("onBannerLoadedSuccess");
        assertTrue(AdLoader.isAdReady(AdType.BANNER));
        assertEquals("applovin_max_sdk 0.01 USD, af 1, td 1, firebase 1", ads.revenue());

        ((MaxAdView) ads.container.getChildAt(0)).simulateClick();
        // Unlike AdMob, the MAX banner also reports onBannerCollapsed after the click.
        assertEquals(List.of("onBannerLoadedSuccess", "onBannerClicked", "onBannerExpanded", "onBannerCollapsed"), ads.heard);
        assertEquals(Set.of("click 1 daily max-bannerAd-daily 0 null", "show 1 daily max-bannerAd-daily 1 0.01"), ads.reports(2));

        // Loading another scene adds one event and moves the stored unit id to the shop id.
        AdLoader.loadBanner("shop", ads.container, "lv3");
        GameHarness.settleUntil(() -> ads.heard.size() == 5);
        assertEquals("max-bannerAd-shop", BannerState.adUnitId);
    }

    @Test
    public void anUnknownSceneFailsAndOnlyAPendingLoadTimesOut() throws Exception {
        // "arena" has no configured unit, so it fails at once. The two shop loads both succeed,
        // and the sleep confirms no timeout follows them.
        AdLoader.loadInterstitial("arena", "arena_exit", true, 1, "");
        AdLoader.loadInterstitial("daily", "daily_exit", true, 1, "");
        ads.await("onInterstitialLoadSuccess");
        AdLoader.loadInterstitial("shop", "shop_exit", true, 1, "");
        GameHarness.settleUntil(() -> ads.heard.size() == 3);
        AdLoader.loadInterstitial("shop", "shop_exit", true, 1, "");
        Thread.sleep(1100);
        assertEquals(List.of("onInterstitialLoadFailed:服务端未配置该广告id", "onInterstitialLoadSuccess",
                "onInterstitialLoadSuccess", "onInterstitialLoadSuccess"), ads.heard);

        // This daily load is not answered within 1 second, so the timeout failure becomes the
        // fifth event heard.
        AdLoader.loadInterstitial("daily", "daily_exit", true, 1, "");
        Thread.sleep(1100);
        assertEquals("onInterstitialLoadFailed:Time Out", ads.heard.get(4));
    }

    @Test
    public void destroyingTheGameReleasesTheAds() {
        AdLoader.loadRewardedVideo("daily", "daily_reward", true, 5, "");
        AdLoader.loadInterstitial("daily", "daily_exit", true, 5, "");
        AdLoader.loadBanner("daily", ads.container, "");
        GameHarness.settleUntil(() -> ads.heard.size() == 3);
        // References are taken before destroy, because destroy nulls the static fields that point
        // to them.
        MaxRewardedAd rewarded = RewardedAdManager.rewardedAd;
        MaxInterstitialAd interstitial = InterstitialState.interstitialAd;

        ads.game.destroy();
        assertNull(RewardedAdManager.rewardedAd);
        assertNull(InterstitialState.interstitialAd);
        assertNull(BannerState.bannerView);
        assertEquals(0, ads.container.getChildCount());
        // The kept ads report not ready, showing they were released as well as unlinked.
        assertFalse(rewarded.isReady() || interstitial.isReady());
    }
}
