/*
 * Runs the AdMob side of the ad SDK inside a Robolectric game whose backend config and trackers
 * come from AdsGame. Each test starts the SDK and asks AdmobManager, or the older
 * RewardedAdLoader, to load or show an ad. It then waits for the host listener calls and checks
 * their order, the ad reports posted to /h5/gg, the revenue the trackers got and the ready flags.
 * Every wait goes through settleUntil or await, so queued main-looper and background work runs
 * before anything is asserted.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.StandInFullScreenAd;
import com.google.android.ump.UserMessagingPlatform;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.AdType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Set;

import app.ads2.AdmobManager;
import app.ads2.BannerState;
import app.ads3.AdLoader;
import support.GameHarness;

/** AdMob: the start after consent, the four formats, the older rewarded path, a failed load and the load timeout. */
@RunWith(RobolectricTestRunner.class)
public class AdmobAdsTest {
    private AdsGame ads;

    /**
     * A fresh AdsGame per test resets the static ad state and installs the recording proxy.
     * tearDown closes it so the rule's cleanup runs.
     */
    @Before
    public void setUp() throws Exception {
        ads = new AdsGame();
    }

    @After
    public void tearDown() throws Exception {
        ads.close();
    }

    @Test
    public void consentGivenBeforeStartsEachNetworkOnceAndTellsTheHostOnceMarkedInitialised() {
        // AdsGame turns the consent form on, so this test turns it off again. That lets the
        // consent request finish at once, without a form.
        UserMessagingPlatform.setFormRequired(false);
        UserMessagingPlatform.getConsentInformation(null).requestConsentInfoUpdate(null, null, () -> { }, e -> { });
        // Idling here settles consent before start, so the networks can begin as soon as the SDK
        // starts.
        shadowOf(Looper.getMainLooper()).idle();
        // Replaces the proxy's init listener so that each callback records both started flags. The
        // expected list shows AdMob already up at the first callback and MAX up by the second.
        AwInSDK.adInitListener = () -> ads.heard.add("initAdSuccess admob=" + AdmobManager.initialized + " max=" + AdLoader.sdkInitialized);

        assertEquals(List.of("initAdSuccess admob=true max=false", "initAdSuccess admob=true max=true", "initSuccess"), ads.start());
        // Running the looper again after start must add nothing, which shows each network
        // announced itself only once.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ads.heard.isEmpty());
    }

    @Test
    public void rewardedIsPreloadedShownFromTheCacheAndItsRevenueReachesTheTrackers() {
        ads.start();
        // Passing true preloads the ad into the cache. The call with false then shows the cached
        // ad instead of loading a new one.
        AdmobManager.loadRewarded("daily", "daily_reward", true, 5, "lv3");
        ads.await("onRewardedLoaded");
        assertTrue(AdmobManager.isReady(AdType.REWARDED));

        AdmobManager.loadRewarded("daily", "daily_reward", false, 5, "lv3");
        ads.await("onRewardedClosed");
        // The click is simulated after the close, which is why onRewardedClicked comes last in the
        // heard list.
        StandInFullScreenAd.lastShown.simulateClick();

        assertEquals(List.of("onRewardedLoaded", "onRewardedStart", "onRewardedCompleted", "onRewardedVerify",
                "onRewardedClosed", "onRewardedClicked"), ads.heard);
        assertFalse(AdmobManager.isReady(AdType.REWARDED));
        // Each report reads action, ad type, place, ad id, status, revenue. Ad types here are 0
        // rewarded, 1 banner, 2 interstitial and 3 app open. Only the show report carries status 1
        // and a revenue.
        assertEquals(Set.of("show 0 daily_reward admob-rewardedAd-daily 1 0.01", "close 0 daily_reward admob-rewardedAd-daily 0 null",
                "click 0 daily_reward admob-rewardedAd-daily 0 null"), ads.reports(3));
        assertEquals("admob_sdk 0.01 USD, af 1, td 1, firebase 1", ads.revenue());
        // At this 0.01 impression the test-suffixed total event fires once on each tracker, while
        // the _010 one is not sent.
        assertEquals("td 1, firebase 1", ads.tracked("Total_Ads_Renenue_test"));
        assertEquals("td 0, firebase 0", ads.tracked("Total_Ads_Renenue_010"));
        assertEquals("admob-rewardedAd-daily daily_reward", ads.rewardEvent());
    }

    @Test
    public void interstitialLoadedToShowAtOnceIsShownAndReported() {
        ads.start();
        AdmobManager.loadInterstitial("shop", "shop_exit", false, 5, "lv3");
        ads.await("onInterstitialClosed");
        StandInFullScreenAd.lastShown.simulateClick();

        assertEquals(List.of("onInterstitialLoadSuccess", "onInterstitialDisplayed", "onInterstitialClosed",
                "onInterstitialClicked"), ads.heard);
        // The interstitial's show report carries revenue 0.0, even though the trackers below still
        // receive 0.01.
        assertEquals(Set.of("show 2 shop_exit admob-interstitialAd-shop 1 0.0", "close 2 shop_exit admob-interstitialAd-shop 0 null",
                "click 2 shop_exit admob-interstitialAd-shop 0 null"), ads.reports(3));
        assertEquals("admob_sdk 0.01 USD, af 1, td 1, firebase 1", ads.revenue());
    }

    @Test
    public void appOpenLoadedToShowAtOnceIsShown() {
        ads.start();
        AdmobManager.loadAppOpen("daily", false, 5, "lv3");
        ads.await("onOpenAdClose");
        StandInFullScreenAd.lastShown.simulateClick();

        assertEquals(List.of("onOpenAdLoaded", "onOpenAdDisplayed", "onOpenAdClose", "onOpenAdClicked"), ads.heard);
        // loadAppOpen takes no place, so every app open report has a null place.
        assertEquals(Set.of("show 3 null admob-appOpenAd-daily 1 0.0", "close 3 null admob-appOpenAd-daily 0 null",
                "click 3 null admob-appOpenAd-daily 0 null"), ads.reports(3));
        assertEquals("admob_sdk 0.01 USD, af 1, td 1, firebase 1", ads.revenue());
    }

    @Test
    public void bannerLoadsIntoTheContainerAndItsRevenueGoesWithTheShowReport() {
        ads.start();
        AdmobManager.loadBanner("daily", ads.container, "lv3");
        ads.await("onBannerLoadedSuccess");
        assertTrue(AdmobManager.isReady(AdType.BANNER));
        // For banners the revenue reaches the trackers as soon as the load completes, before any
        // click.
        assertEquals("admob_sdk 0.01 USD, af 1, td 1, firebase 1", ads.revenue());

        ((AdView) ads.container.getChildAt(0)).simulateClick();
        // AdMob's banner reports clicked and then expanded, with no collapse. The MAX test expects
        // one more event here.
        assertEquals(List.of("onBannerLoadedSuccess", "onBannerClicked", "onBannerExpanded"), ads.heard);
        assertEquals(Set.of("click 1 daily admob-bannerAd-daily 0 null", "show 1 daily admob-bannerAd-daily 1 0.01"), ads.reports(2));

        // A second load for another scene adds exactly one event and moves BannerState onto the
        // shop unit's id.
        AdmobManager.loadBanner("shop", ads.container, "lv3");
        GameHarness.settleUntil(() -> ads.heard.size() == 4);
        assertEquals("admob-bannerAd-shop", BannerState.adId);
    }

    @Test
    public void olderRewardedPathPreloadsAndShowsWithItsPlacement() {
        ads.start();
        // The older path uses the same flag: true preloads and false shows. Its events differ, for
        // example onAdClick comes between start and completion.
        RewardedAdLoader.loadOrShowAd("reward_daily", 5, true);
        ads.await("loadSuccess");
        RewardedAdLoader.loadOrShowAd("reward_daily", 5, false);
        ads.await("onVideoClosed");

        assertEquals(List.of("loadSuccess", "onVideoStart", "onAdClick", "onVideoCompleted", "onRewardVerify", "onVideoClosed"), ads.heard);
        // This path reports a "closed" action instead of "close", and status 1 sits on the close
        // rather than on the show.
        assertEquals(Set.of("show 0 reward_daily admob-legacy-daily 0 null", "closed 0 reward_daily admob-legacy-daily 1 null"), ads.reports(2));
        assertEquals("admob-legacy-daily reward_daily", ads.rewardEvent());
        assertEquals("admob_sdk 0.01 USD, af 1, td 1, firebase 1", ads.revenue());
    }

    @Test
    public void anUnknownSceneFailsAndOnlyAPendingLoadTimesOut() throws Exception {
        ads.start();
        // The timeout is 1 second. "arena" has no id in the backend config, so it fails at once
        // with the backend's unconfigured-id message instead of timing out.
        AdmobManager.loadRewarded("arena", "arena_reward", true, 1, "");
        AdmobManager.loadRewarded("daily", "daily_reward", true, 1, "");
        ads.await("onRewardedLoaded");
        AdmobManager.loadRewarded("shop", "shop_reward", true, 1, "");
        GameHarness.settleUntil(() -> ads.heard.size() == 3);
        // A repeated shop load still answers onRewardedLoaded. Sleeping past the 1-second limit
        // then shows that loads already answered never fire a timeout.
        AdmobManager.loadRewarded("shop", "shop_reward", true, 1, "");
        Thread.sleep(1100);
        assertEquals(List.of("onRewardedLoadFailed:服务端未配置该广告id", "onRewardedLoaded", "onRewardedLoaded",
                "onRewardedLoaded"), ads.heard);

        // This daily load gets no answer within its 1 second, so the fifth event heard is the
        // timeout failure.
        AdmobManager.loadRewarded("daily", "daily_reward", true, 1, "");
        Thread.sleep(1100);
        assertEquals("onRewardedLoadFailed:Time Out", ads.heard.get(4));
    }
}
